/* Stand-in for the PelroVo/blueware APM agent's harvest data store (obfuscated "e"): keeps the
 * collected FPS samples until a harvest takes them. */
package com.blueware.agent.android.harvest;

import java.util.ArrayList;
import java.util.List;

public class e {

    private static final e instance = new e();

    private final List<y> fpsCollectData = new ArrayList<y>();

    public static e getInstance() {
        return instance;
    }

    public synchronized void addNewFPSCollectData(y data) {
        fpsCollectData.add(data);
    }

    /**
     * Hands over the samples collected so far and empties the store.
     */
    synchronized List<y> takeFPSCollectData() {
        List<y> data = new ArrayList<y>(fpsCollectData);
        fpsCollectData.clear();
        return data;
    }
}

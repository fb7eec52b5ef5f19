/* Stand-in for the PelroVo APM agent's ApplicationStateMonitor: keeps the registered listeners.
 * The stand-in watches no activities, so it never tells them of a state change. */
package com.pelrovo.agent.android.core.background;

import java.util.ArrayList;
import java.util.List;

public class ApplicationStateMonitor {

    private static final ApplicationStateMonitor instance = new ApplicationStateMonitor();

    private final List<ApplicationStateListener> listeners = new ArrayList<ApplicationStateListener>();

    public static ApplicationStateMonitor getInstance() {
        return instance;
    }

    public synchronized void addApplicationStateListener(ApplicationStateListener listener) {
        listeners.add(listener);
    }
}

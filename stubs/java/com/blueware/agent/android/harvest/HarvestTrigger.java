/* Stand-in for the PelroVo/blueware APM agent's HarvestTrigger: runs one harvest at once. The
 * agent would upload to its collector; here the collected FPS samples are taken and logged. */
package com.blueware.agent.android.harvest;

import com.pelrovo.agent.android.core.utils.logs.AgentLogs;

import java.util.List;

public class HarvestTrigger {

    public static void harvestNow() {
        List<y> fpsData = e.getInstance().takeFPSCollectData();
        AgentLogs.getAgentLog().info("harvest: " + fpsData.size() + " fps samples");
    }
}

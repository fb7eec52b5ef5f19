/* Stand-in for the PelroVo/blueware APM agent's AgentComponentCallbacks: the agent only logs
 * configuration changes and low-memory calls. */
package com.blueware.agent.android.util;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.pelrovo.agent.android.core.utils.logs.AgentLogs;

public class AgentComponentCallbacks implements ComponentCallbacks {

    public AgentComponentCallbacks() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AgentLogs.getAgentLog().debug("configuration changed: " + newConfig);
    }

    @Override
    public void onLowMemory() {
        AgentLogs.getAgentLog().debug("low memory");
    }
}

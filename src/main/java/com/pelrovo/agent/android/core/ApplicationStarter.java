/*
 * Starts the agent's state tracking. start reads the harvest configuration from the ServiceManager
 * singleton and, only when one exists, registers this object with the ApplicationStateMonitor and
 * adds component callbacks to the agent context. The monitor then calls the two state methods;
 * backgrounding does nothing and foregrounding only logs.
 */
package com.pelrovo.agent.android.core;

import android.os.Build;

import com.blueware.agent.android.util.AgentComponentCallbacks;
import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.background.ApplicationStateEvent;
import com.pelrovo.agent.android.core.background.ApplicationStateListener;
import com.pelrovo.agent.android.core.background.ApplicationStateMonitor;
import com.pelrovo.agent.android.core.service.HarvestConfiguration;
import com.pelrovo.agent.android.core.service.ServiceManager;
import com.pelrovo.agent.android.core.utils.logs.AgentLogs;

public class ApplicationStarter implements ApplicationStateListener {

    /**
     * Static, so every instance shares the configuration read by the most recent start call.
     */
    private static HarvestConfiguration harvestConfig;

    @Override
    public void applicationBackgrounded(ApplicationStateEvent e) {
    }

    @Override
    public void applicationForegrounded(ApplicationStateEvent e) {
        AgentLogs.getAgentLog().debug("waring  application run in foreground ");
    }


    public void start() {
        AgentLogs.getAgentLog().info(getClass().getName() + "  start ");
        ServiceManager serviceManager = ServiceManager.getInstance();
        harvestConfig = serviceManager.getHarvestConfiguration();
        // Without a configuration, start returns before registering anything, so no state events
        // arrive.
        if (harvestConfig == null) {
            AgentLogs.getAgentLog().error(" error while start for harvestConfiguration is null.");
            return;
        }

        ApplicationStateMonitor.getInstance().addApplicationStateListener(this);
        // registerComponentCallbacks on a Context needs API level 14, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 14) {
            PelroVoAgent.getContext().registerComponentCallbacks(new AgentComponentCallbacks());
        }
    }
}

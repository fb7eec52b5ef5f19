/* Stand-in for the PelroVo APM agent's ServiceManager: holds the harvest configuration. No
 * collector is asked, so it is the default configuration. */
package com.pelrovo.agent.android.core.service;

public class ServiceManager {

    private static final ServiceManager instance = new ServiceManager();

    private HarvestConfiguration harvestConfiguration = new HarvestConfiguration();

    public static ServiceManager getInstance() {
        return instance;
    }

    public HarvestConfiguration getHarvestConfiguration() {
        return harvestConfiguration;
    }
}

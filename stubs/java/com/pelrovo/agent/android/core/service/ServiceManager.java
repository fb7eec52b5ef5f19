/* Stand-in for the PelroVo APM agent's ServiceManager: holds the harvest configuration. No
 * collector is asked, so it starts as the default configuration; setHarvestConfiguration is where
 * the agent stores what its collector sends (null when the collector gave none). */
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

    public void setHarvestConfiguration(HarvestConfiguration harvestConfiguration) {
        this.harvestConfiguration = harvestConfiguration;
    }
}

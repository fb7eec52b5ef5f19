/* Stand-in for the PelroVo/blueware APM agent's PerformanceConfiguration: keeps the agent's
 * switch for FPS collection. */
package com.blueware.agent.android;

public class PerformanceConfiguration {

    private static final PerformanceConfiguration instance = new PerformanceConfiguration();

    private boolean enableFps;

    public static PerformanceConfiguration getInstance() {
        return instance;
    }

    public void setEnableFps(boolean enableFps) {
        this.enableFps = enableFps;
    }

}

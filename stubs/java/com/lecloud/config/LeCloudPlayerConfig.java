/* Stand-in for the LeCloud player SDK's LeCloudPlayerConfig: keeps the developer-mode and
 * "used inside an app" switches. */
package com.lecloud.config;

public class LeCloudPlayerConfig {

    private static final LeCloudPlayerConfig instance = new LeCloudPlayerConfig();

    private boolean developerMode;
    private boolean isApp;

    public static LeCloudPlayerConfig getInstance() {
        return instance;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public void setIsApp() {
        isApp = true;
    }
}

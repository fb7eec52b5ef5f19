/* Stand-in for the Bugtags SDK's BugtagsOptions: the tracking switches chosen with its Builder. */
package com.bugtags.library;

/**
 * Switches are only stored here and nothing reads them; the real SDK applies them when it starts.
 */
public class BugtagsOptions {

    private boolean trackingLocation;
    private boolean trackingCrashLog;
    private boolean trackingConsoleLog;
    private boolean trackingUserSteps;

    public static class Builder {

        private BugtagsOptions options = new BugtagsOptions();

        public Builder trackingLocation(boolean tracking) {
            options.trackingLocation = tracking;
            return this;
        }

        public Builder trackingCrashLog(boolean tracking) {
            options.trackingCrashLog = tracking;
            return this;
        }

        public Builder trackingConsoleLog(boolean tracking) {
            options.trackingConsoleLog = tracking;
            return this;
        }

        public Builder trackingUserSteps(boolean tracking) {
            options.trackingUserSteps = tracking;
            return this;
        }

        public BugtagsOptions build() {
            return options;
        }
    }
}

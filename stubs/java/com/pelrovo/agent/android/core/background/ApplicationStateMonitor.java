/* Stand-in for the PelroVo APM agent's ApplicationStateMonitor: keeps the registered listeners and
 * counts started activities. The agent's instrumentation calls activityStarted/activityStopped from
 * each activity's onStart/onStop; the stand-in injects no instrumentation, so only a caller of these
 * two tells the listeners that the app went to the foreground (first activity started) or the
 * background (last activity stopped). */
package com.pelrovo.agent.android.core.background;

import java.util.ArrayList;
import java.util.List;

public class ApplicationStateMonitor {

    private static final ApplicationStateMonitor instance = new ApplicationStateMonitor();

    private final List<ApplicationStateListener> listeners = new ArrayList<ApplicationStateListener>();

    private int startedActivities;

    public static ApplicationStateMonitor getInstance() {
        return instance;
    }

    public synchronized void addApplicationStateListener(ApplicationStateListener listener) {
        listeners.add(listener);
    }

    public synchronized void activityStarted() {
        if (startedActivities++ == 0) {
            for (ApplicationStateListener listener : new ArrayList<ApplicationStateListener>(listeners)) {
                listener.applicationForegrounded(new ApplicationStateEvent());
            }
        }
    }

    public synchronized void activityStopped() {
        if (--startedActivities == 0) {
            for (ApplicationStateListener listener : new ArrayList<ApplicationStateListener>(listeners)) {
                listener.applicationBackgrounded(new ApplicationStateEvent());
            }
        }
    }
}

/* Stand-in for the PelroVo/blueware APM agent's TraceMachine: holds one registered mock trace,
 * starts it on registration and completes it when the activity trace completes. */
package com.blueware.agent.android.tracing;

import com.pelrovo.agent.android.core.mock.TraceMachineMock;

public class TraceMachine {

    private static final TraceMachine instance = new TraceMachine();

    private TraceMachineMock mock;

    /**
     * Gives false while another mock is still registered.
     */
    public static synchronized boolean setMock(TraceMachineMock traceMachineMock) {
        if (instance.mock != null) {
            return false;
        }
        instance.mock = traceMachineMock;
        traceMachineMock.binTraceMachine(instance);
        traceMachineMock.start();
        return true;
    }

    public synchronized void completeActivityTrace() {
        if (mock != null) {
            mock.complete();
            mock = null;
        }
    }
}

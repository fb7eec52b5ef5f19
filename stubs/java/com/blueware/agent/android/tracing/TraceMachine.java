/* Stand-in for the PelroVo/blueware APM agent's TraceMachine: holds one registered mock trace,
 * starts it on registration and completes it when the activity trace completes. A mock whose start
 * throws is not kept. */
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
        traceMachineMock.binTraceMachine(instance);
        traceMachineMock.start();
        instance.mock = traceMachineMock;
        return true;
    }

    public synchronized void completeActivityTrace() {
        if (mock != null) {
            mock.complete();
            mock = null;
        }
    }
}

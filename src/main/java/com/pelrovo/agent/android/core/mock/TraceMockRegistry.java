/*
 * Installs a TraceMachineMock into TraceMachine through setMock; a null mock is rejected with
 * false without calling setMock.
 */
package com.pelrovo.agent.android.core.mock;

import com.blueware.agent.android.tracing.TraceMachine;

public class TraceMockRegistry {

    public static boolean register(TraceMachineMock traceMachineMock) {
        if (null != traceMachineMock) {
            return TraceMachine.setMock(traceMachineMock);
        }
        return false;
    }
}

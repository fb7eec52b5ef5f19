/* Stand-in for the PelroVo APM agent's TraceMock interface, which the agent's mock traces
 * (BaseTraceMock and its subclasses) implement. */
package com.pelrovo.agent.android.core.mock;

public interface TraceMock {

    void start();

    void complete();

    void destory();

    boolean isMock();
}

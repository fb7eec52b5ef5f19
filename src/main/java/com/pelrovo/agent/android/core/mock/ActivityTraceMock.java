/*
 * Activity-level mock owned by a TraceMachineMock; its lifecycle methods do nothing, and its FPS
 * value comes from the owner's getMockFpsValue.
 */
package com.pelrovo.agent.android.core.mock;

public class ActivityTraceMock extends BaseTraceMock {

	TraceMachineMock traceMachineMock;

	public ActivityTraceMock(TraceMachineMock traceMachineMock) {
		this.traceMachineMock = traceMachineMock;
	}

	@Override
	public void start() {
	}

	@Override
	public void complete() {

	}

	@Override
	public void destory() {

	}

	public int mockFpsValue(int count, int elapsedTime) {
		return traceMachineMock.getMockFpsValue(count, elapsedTime);
	}

}

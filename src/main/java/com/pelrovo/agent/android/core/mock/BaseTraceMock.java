/*
 * Base for trace mocks, so every subclass reports isMock as true.
 */
package com.pelrovo.agent.android.core.mock;

public abstract class BaseTraceMock implements TraceMock {

	@Override
	public boolean isMock() {
		return true;
	}

}

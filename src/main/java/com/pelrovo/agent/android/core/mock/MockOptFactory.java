/*
 * Factory for the bitmap, network and SQL option objects; each method returns null, so callers get
 * no instance.
 */
package com.pelrovo.agent.android.core.mock;

import com.pelrovo.agent.android.core.mock.opt.BitmapOpt;
import com.pelrovo.agent.android.core.mock.opt.NetOpt;
import com.pelrovo.agent.android.core.mock.opt.SqlOpt;

public class MockOptFactory {

	public MockOptFactory() {
	}

	public BitmapOpt newBitmapInstance() {

		return null;
	}

	public NetOpt newNetOptInstance() {

		return null;
	}

	public SqlOpt newSqlOptInstance() {
		return null;
	}

}

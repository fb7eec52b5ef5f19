/*
 * An activity that hosts a stack of fragments in the R.id.pushContainer view, picks the first
 * fragment from the "type" extra on first launch, and finishes once that stack is empty. The
 * location_needed flag comes from the intent on first creation and from the saved-state bundle
 * after recreation. That flag goes to dd.a on creation and with each permission result. Resume,
 * pause and touch events are also forwarded to bd.aK().
 */
package com.bugtags.library;

import android.os.Bundle;
import android.view.MotionEvent;

import com.bugtags.library.obfuscated.bd;
import com.bugtags.library.obfuscated.br;
import com.bugtags.library.obfuscated.dd;
import com.bugtags.library.obfuscated.dl;
import com.bugtags.library.obfuscated.dn;
import com.bugtags.library.obfuscated.ds;
import com.bugtags.library.obfuscated.dt;

import io.bugtags.ui.R;

public class BugtagsActivity extends ds implements br.a {

	/** 是否需要定位权限 **/
	private boolean locationNeeded;

	public static final int REQ_REPORT_TAG_ADD = 100;
	public static final int REQ_REPORT_TAG_EDIT = 200;
	/** 取消 **/
	public static final int RET_TAG_REPORT_CANCEL = 100;
	/** 提交 **/
	public static final int RET_TAG_REPORT_CONFIRM = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btg_activity);
		// Extras are read only on first creation. After recreation locationNeeded comes from the
		// saved state.
		if (savedInstanceState == null && getIntent() != null) {
			// Without a "type" extra this defaults to 100; any type other than 100 or 300 pushes
			// no fragment.
			int type = getIntent().getIntExtra("type", 100);
			if (type == 100) {
				// Type 100 passes the whole extras bundle on to the fragment, while type 300
				// passes null.
				pushFragmentToPushStack(dn.class, getIntent().getExtras(), false, 0);
			} else if (type == 300) {
				pushFragmentToPushStack(dl.class,null, false, 0);
			}
			locationNeeded = getIntent().getBooleanExtra("location_needed", false);
		} else if (savedInstanceState != null) {
			locationNeeded = savedInstanceState.getBoolean("location_needed", false);
		}

		dd.a(this, locationNeeded);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Storing the flag here is what lets onCreate read it back when savedInstanceState is
		// non-null.
		outState.putBoolean("location_needed", locationNeeded);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		dd.a(locationNeeded, requestCode, permissions, grantResults);
	}

	@Override
	public void onStackEmpty(dt packet) {
		super.onStackEmpty(packet);
		// Popping the last fragment closes the activity.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bd.aK().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		bd.aK().onPause(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is forwarded before super runs, so it is passed on whether or not super
		// consumes it.
		bd.aK().onDispatchTouchEvent(this,ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public int getFragmentContainerId() {
		return R.id.pushContainer;
	}

}

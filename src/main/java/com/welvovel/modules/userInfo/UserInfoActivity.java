/*
 * Shows a UserInfoFragment for the user id passed in the intent. linkUiVar reads uId, so init must
 * run first, or the fragment gets null.
 */
package com.welvovel.modules.userInfo;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class UserInfoActivity extends FLActivity {

	private String uId;
	
	@Override
	public void linkUiVar() {
		setContentView(R.layout.activity_user_info);
		ButterKnife.bind(this);
		
		UserInfoFragment fragment = UserInfoFragment.getInstance(uId);
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, fragment).commit();
	}
	
	@Override
	public void init() {
		super.init();
		if(getIntent().hasExtra("intent.user.id")){
			uId = getIntent().getStringExtra("intent.user.id");
		}
	}

}

/*
 * Hosts a ProfessorFragment in TYPE_MY_ORDER mode inside the layout's fragment container, and
 * closes when the back image is tapped.
 */
package com.welvovel.modules.userInfo;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.modules.professor.ProfessorFragment;

/**
 * 我的咨询
 */
public class MyOrderActivity extends FLActivity {

	@Override
	public void linkUiVar() {
		setContentView(R.layout.activity_my_order);
		ButterKnife.bind(this);
		
		ProfessorFragment professorFragment = ProfessorFragment.getInstance(ProfessorFragment.TYPE_MY_ORDER);
		// replace, not add, so calling linkUiVar again still leaves a single fragment in the
		// container.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, professorFragment).commit();
	}

	@OnClick(R.id.img_back)
	public void onBackClicked(){
		finish();
	}
}

/*
 * Header screen that shows the expert name from the "Name" intent extra and closes when the back
 * image is tapped.
 */
package com.welvovel.modules.professor;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class ColumnProfessorActivity extends FLActivity {

    /** 名称*/
    @Bind(R.id.tv_name)
    TextView tvName;

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_column_professor);
        // Must follow setContentView, because the generated binder searches the layout that was
        // just set; tvName is null until this call.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String name = intent.getStringExtra("Name");
        String expertId = intent.getStringExtra("ExpertId");

        tvName.setText(name);
    }

    /** 返回 */
    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }
}

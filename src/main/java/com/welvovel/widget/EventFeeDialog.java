/*
 * Modal dialog that lists fee ranges. setData stores the list, and the first show triggers
 * onCreate, which inflates the layout and finds the text view. show then writes one line per fee
 * into it. Only the close button dismisses it, since outside touches are turned off.
 */
package com.welvovel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvovel.R;
import com.welvovel.objects.EventFee;

import java.util.List;

public class EventFeeDialog extends Dialog  {
	private List<EventFee> fee;
	private TextView tvFee;
	
	protected EventFeeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public EventFeeDialog(Context context) {
		super(context);
	}

	public EventFeeDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Must be called before show, which reads the list without a null check.
	 */
	public void setData(List<EventFee> fee){
		this.fee = fee;
	}
	
	@Override
	public void show() {
		// Runs first so that onCreate has set tvFee before the text is written.
		super.show();
		StringBuilder feeSb = new StringBuilder();
		for(int i = 0; i < fee.size(); i++){
			// Each entry becomes one line, e.g. from "A", to "B", price 20 gives "A至B，费用为20元" plus
			// a newline.
			feeSb.append(fee.get(i).from).append("至").append(fee.get(i).to)
			.append("，费用为").append(fee.get(i).price).append("元").append("\n");
		}
		if(this.tvFee != null){
			this.tvFee.setText(feeSb.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android needs window features requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		this.setCanceledOnTouchOutside(false);
		setContentView(R.layout.window_fee_layout);
		
		tvFee = (TextView)findViewById(R.id.tv_fees);
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel rather than dismiss, so a cancel listener given to the protected
				// constructor is notified.
				cancel();
			}
		});
	}
}

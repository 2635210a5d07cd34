/*
 * Shows a borderless, untitled loading dialog that the back key and outside touches cannot
 * dismiss; each constructor builds the layout first and then sets the message text.
 */
package com.norreza.epweikeim.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.norreza.epweikeim.R;

public class Progress_Dialog extends Dialog{
	private TextView msg;
	
	public Progress_Dialog(Context context, String msg) {
		super(context);
		init();
		if(msg != null){
			this.msg.setText(msg);
		}
	}
	
	public Progress_Dialog(Context context) {
		super(context);
		init();
		setMessage(R.string.loading_value);
	}
	
	/**
	 * requestWindowFeature must run before setContentView, which Android enforces, so this order
	 * is required.
	 */
	private void init(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setContentView(R.layout.layout_loading_dialog);
		msg = (TextView) findViewById(R.id.dialog_msg);
	}
	
	public void setMessage(int resid){
		if(resid != 0){
			this.msg.setText(resid);
		}
	}
	
	public void setMessage(String msg){
		if(msg != null){
			this.msg.setText(msg);
		}
	}
	
}

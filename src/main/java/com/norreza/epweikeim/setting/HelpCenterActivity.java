/*
 * Help screen that shows layout_help and, on a tap of btn_sumbit, opens FeedBackActivity on top of
 * itself.
 */
package com.norreza.epweikeim.setting;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.setting.feedback.FeedBackActivity;

public class HelpCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help);
		// bind must follow setContentView, because the click target is looked up in the layout
		// just set.
		ButterKnife.bind(this);
		setTitleText("帮助中心");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
	@OnClick(R.id.btn_sumbit)
	public void onClick() {
		// This screen stays on the back stack, so back returns here from feedback.
		Intent mIntent = new Intent(this,FeedBackActivity.class);
		startActivity(mIntent);
	}
}

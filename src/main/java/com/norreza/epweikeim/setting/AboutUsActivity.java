/*
 * Shows the static about screen from layout_about under its own title, and initData has nothing to
 * load.
 */
package com.norreza.epweikeim.setting;

import android.os.Bundle;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;

/**
 * 关于我们界面
 *
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		setTitleText("关于APP");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}
}

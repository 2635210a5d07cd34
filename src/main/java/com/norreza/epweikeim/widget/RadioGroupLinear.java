/*
 * Builds a tab-like strip: a horizontal RadioGroup of equal-width text buttons above a thin line
 * view, stacked vertically. setTextArray rebuilds the buttons from an array of labels, and each
 * check change reaches the OnItemClickListener as a zero-based index. onMeasure gives the
 * RadioGroup all of the measured height except the line's.
 */
package com.norreza.epweikeim.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.utils.DensityUtil;

public class RadioGroupLinear extends LinearLayout implements RadioGroup.OnCheckedChangeListener{
	private RadioGroup radioG;
	private View lineView;
	/**
	 * Height of the bottom line in pixels, from 0.5 dp via DensityUtil; onMeasure subtracts it
	 * from the RadioGroup's height.
	 */
	private int lineHeight;
	private OnItemClickListener listener;
	/**
	 * A color resource id, not a color value; setTextArray resolves it to a ColorStateList for
	 * each button.
	 */
	private int textColor;
	/**
	 * Passed to RadioButton.setTextSize, so it is in sp; 14 by default.
	 */
	private float textSize;
	private Context context;

	public RadioGroupLinear(Context context) {
		this(context, null);
	}

	public RadioGroupLinear(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public RadioGroupLinear(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RadioGroupLinear(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		setOrientation(VERTICAL);
		lineHeight = DensityUtil.dp2px(context, 0.5f);
		textSize = 14;
		textColor = R.color.red;
		radioG = new RadioGroup(context);
		radioG.setOrientation(HORIZONTAL);
		lineView = new View(context);
		lineView.setBackgroundResource(R.color.de_transparent);
		addView(radioG);
		addView(lineView);
		lineView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
	}
	
	public RadioGroup getRadioG() {
		return radioG;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Button ids are index plus one, so subtracting one gives the position: checking the third
		// button (id 3) reports 2.
		if(listener != null){
			listener.onItemClick(checkedId - 1);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a height spec of 100 px with a 1 px line gives the RadioGroup 99 px, leaving
		// exactly room for the line below it.
		int height = MeasureSpec.getSize(heightMeasureSpec);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - lineHeight);
		radioG.setLayoutParams(lp);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * checkedId is a zero-based index compared with the loop counter; any value outside
	 * 0..length-1 leaves no button checked. Colors and size come from the current textColor and
	 * textSize fields.
	 */
	public void setTextArray(String[] textArray, int checkedId){
		// The listener is detached while buttons are removed and re-added, so checking the initial
		// button does not report a click; it is attached again at the end.
		radioG.setOnCheckedChangeListener(null);
		radioG.removeAllViews();
		for(int i = 0,len=textArray.length; i< len; i++){
			RadioButton tr = new RadioButton(context);
			// Ids start at 1; onCheckedChanged subtracts the same offset.
			tr.setId(i + 1);
			// An empty BitmapDrawable replaces the radio circle, so only the text shows.
			tr.setButtonDrawable(new BitmapDrawable());
			tr.setTextColor(context.getResources().getColorStateList(textColor));
			tr.setTextSize(textSize);
			tr.setSingleLine(true);
			tr.setGravity(Gravity.CENTER);
			tr.setText(textArray[i]);
			radioG.addView(tr);
			// Zero width with weight 1 splits the row equally among the buttons.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			tr.setLayoutParams(lp);
			if(i == checkedId){
				tr.setChecked(true);
			}
		}
		radioG.setOnCheckedChangeListener(this);
	}

	/**
	 * Works like the two-argument form, but first stores textColor (a color resource id) and
	 * textSize so later rebuilds reuse them.
	 */
	public void setTextArray(String[] textArray, int checkedId, int textColor, float textSize){
		this.textColor = textColor;
		this.textSize = textSize;
		radioG.setOnCheckedChangeListener(null);
		radioG.removeAllViews();
		for(int i = 0,len=textArray.length; i< len; i++){
			RadioButton tr = new RadioButton(context);
			tr.setId(i + 1);
			tr.setButtonDrawable(new BitmapDrawable());
			tr.setTextColor(context.getResources().getColorStateList(textColor));
			tr.setTextSize(textSize);
			tr.setSingleLine(true);
			tr.setGravity(Gravity.CENTER);
			tr.setText(textArray[i]);
			radioG.addView(tr);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			tr.setLayoutParams(lp);
			if(i == checkedId){
				tr.setChecked(true);
			}
		}
		radioG.setOnCheckedChangeListener(this);
	}

	/**
	 * Affects only buttons built by a later setTextArray call; existing buttons keep their size.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setRadioG(RadioGroup radioG) {
		this.radioG = radioG;
	}

	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}

	public interface OnItemClickListener{
		void onItemClick(int checkId);
	}
}

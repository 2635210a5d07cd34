/*
 * Builds year, month and day option lists from January 1970 to today, hands them to a
 * CharacterPickerWindow, and turns picker positions back into values. The three lists are parallel
 * and indexed as [year][month][day], so year index i owns month list i and day list i. One
 * initOptionData overload fills all three levels. The other fills years and months only, which
 * setOnoptionsSelectListener later uses to choose the two-value or three-value callback. Either
 * overload must run before setOnoptionsSelectListener, since it stores the window that the
 * listener is attached to.
 */
package com.norreza.epweikeim.widget.pickerpopview;

import android.text.TextUtils;

import com.norreza.epweikeim.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OptionDataHelper {
	
	/**
	 * Year labels in ascending order; each has four digits, so the zero padding leaves them
	 * unchanged.
	 */
	private List<String> data_year = new ArrayList<String>();
	/**
	 * Month labels "01" to "12" for each year; the current year stops at the current month.
	 */
	private List<List<String>> data_month = new ArrayList<List<String>>();
	/**
	 * Day labels for each month of each year, filled only by the three-column overload; the
	 * current month stops at today.
	 */
	private List<List<List<String>>> data_day = new ArrayList<List<List<String>>>();
	
	/**
	 * Set by getCurDate; curMonth is 1-based.
	 */
	private int curYear = 0;
	private int curMonth = 0;
	private int curDay = 0;
	/**
	 * Left-pads a single digit with zero, e.g. 7 becomes "07" while 12 stays "12", so labels match
	 * the strings getValueOption compares against.
	 */
	private static String changeDataStyle(int data){
		String dataStyle="";
		if(data<10){
			dataStyle = "0"+data;
		}else{
			dataStyle = data+"";
		}
		return dataStyle;
	}
	
	private void getCurDate(){
		Calendar c = Calendar.getInstance();
		curYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 keeps months in the 1 to 12 range used by the
		// label loops.
		curMonth = c.get(Calendar.MONTH)+1;
		curDay = c.get(Calendar.DATE);
	}
	
	/**
	 * Maps label strings to picker positions by exact string match, so callers must pass padded
	 * values such as "03". A label that is not found leaves its slot at 0. An empty month or day
	 * returns early with the remaining slots at 0, and an empty year returns null.
	 */
	public int[] getValueOption(String year, String month, String day){
		if(TextUtils.isEmpty(year)){
			return null;
		} else {
			int[] data = new int[3];
			if(data_year.contains(year)){
				for(int i=0;i<data_year.size();i++){
					if(data_year.get(i).equals(year)){
						data[0] = i;
						break;
					}
				}
			}
			if(TextUtils.isEmpty(month)){
				return data;
			} else {
				// Month lookup uses the year index found above, which is 0 if the year was not
				// found.
				List<String> months = data_month.get(data[0]);
				for(int i = 0; i < months.size(); i++){
					if(months.get(i).equals(month)){
						data[1] = i;
						break;
					}
				}
				if(TextUtils.isEmpty(day)){
					return data;
				} else {
                    List<String> days = data_day.get(data[0]).get(data[1]);
                    for(int i = 0; i < days.size(); i++){
                        if(days.get(i).equals(day)){
                            data[2] = i;
                            break;
                        }
                    }
                    return data;
                }
			}
		}
	}
	
	/**
	 * Window stored by either initOptionData and reused by setOnoptionsSelectListener and the
	 * two-column setPicker call.
	 */
	private CharacterPickerWindow cpw;
	
	/**
	 * Fills year, month and day columns from 1970 up to today and preselects the given date.
	 * A value that is not found is used as the index itself; a year index out of range becomes 0.
	 */
	public void initOptionData(CharacterPickerWindow view, int year, int month, int day, OnOptionsDefaultListener listener){
		// Clearing first lets the helper be initialised again without duplicate entries.
		data_year.clear();
		data_month.clear();
		data_day.clear();
		getCurDate();
		this.cpw = view;
		// Example: if today is 15 March 2024, years 1970 to 2023 get 12 months each and 2024 gets
		// months 01 to 03, with March holding days 01 to 15.
		for(int i = 1970; i<=curYear; i++){
			if(i==curYear){
				List<List<String>> dayLists = new ArrayList<>();
				List<String> monthCallback = new ArrayList<>();
				for(int j=1; j<=curMonth; j++){
					List<String> dayList = new ArrayList<>();
					if(j == curMonth){
						for(int k=1; k<=curDay; k++){
							dayList.add(changeDataStyle(k));
						}
					}else{
						// Month length comes from TimeUtils, so February's length depends on the
						// year.
						for(int k=1; k<=TimeUtils.getDaysByYearMonth(i, j); k++){
							dayList.add(changeDataStyle(k));
						}
					}
					monthCallback.add(changeDataStyle(j));
					dayLists.add(dayList);
				}
				data_day.add(dayLists);
				data_month.add(monthCallback);
				data_year.add(changeDataStyle(i));
			}else{
				List<List<String>> dayLists = new ArrayList<>();
				List<String> monthCallback = new ArrayList<>();
				for(int j=1; j<=12; j++){
					List<String> dayList = new ArrayList<>();
					for(int k=1; k<=TimeUtils.getDaysByYearMonth(i, j); k++){
						dayList.add(changeDataStyle(k));
					}
					monthCallback.add(changeDataStyle(j));
					dayLists.add(dayList);
				}
				data_day.add(dayLists);
				data_month.add(monthCallback);
				data_year.add(changeDataStyle(i));
			}
		}
		
		/*==============================*/
		int yearIndex = year;
		for(int i = 0; i < data_year.size(); i++){
			// Compares numerically, e.g. year 2020 matches label "2020" at index 50. Year 1960
			// matches nothing, so 1960 stays as the index and is reset to 0 below.
			if(year == Integer.valueOf(data_year.get(i))){
				yearIndex = i;
				break;
			}
		}
		if(yearIndex < 0 || yearIndex >= data_year.size()){
			yearIndex = 0;
		}
		int monthIndex = month;
		for(int i = 0; i < data_month.get(yearIndex).size(); i++){
			if(month == Integer.valueOf(data_month.get(yearIndex).get(i))){
				monthIndex = i;
				break;
			}
		}
		int dayIndex = day;
		for(int i = 0; i < data_day.get(yearIndex).get(monthIndex).size(); i++){
			if(day == Integer.valueOf(data_day.get(yearIndex).get(monthIndex).get(i))){
				dayIndex = i;
				break;
			}
		}
		// The listener receives the resolved indices before the picker is filled.
		if(listener != null){
			listener.onOptionDefault(yearIndex, monthIndex, dayIndex);
		}
		view.setPicker(data_year, data_month, data_day,yearIndex,monthIndex,dayIndex);
	}

	/**
	 *
	 * @param view
	 * @param year
	 * @param month 1-12
	 */
	public void initOptionData(CharacterPickerWindow view, int year, int month, OnOptionsDefaultListener listener,boolean isNext){
		// data_day is cleared here and not refilled, so setOnoptionsSelectListener will take its
		// two-value branch.
		data_year.clear();
		data_month.clear();
		data_day.clear();
		getCurDate();
		this.cpw = view;
		for(int i = 1970; i<=curYear; i++){
			if(i==curYear){
				List<String> monthCallback = new ArrayList<>();
				for(int j=1; j<=curMonth; j++){
					List<String> dayList = new ArrayList<>();
					if(j == curMonth){
						for(int k=1; k<=curDay; k++){
							dayList.add(changeDataStyle(k));
						}
					}else{
						for(int k=1; k<=TimeUtils.getDaysByYearMonth(i, j); k++){
							dayList.add(changeDataStyle(k));
						}
					}
					monthCallback.add(changeDataStyle(j));
				}
				data_month.add(monthCallback);
				String ll = changeDataStyle(i);
				if(!data_year.contains(ll)){
					data_year.add(changeDataStyle(i));
				}

			}else{
				List<String> monthCallback = new ArrayList<>();
				for(int j=1; j<=12; j++){
					List<String> dayList = new ArrayList<>();
					for(int k=1; k<=TimeUtils.getDaysByYearMonth(i, j); k++){
						dayList.add(changeDataStyle(k));
					}
					monthCallback.add(changeDataStyle(j));
				}
				data_month.add(monthCallback);
				String ll = changeDataStyle(i);
				if(!data_year.contains(ll)){
					data_year.add(changeDataStyle(i));
				}

			}
		}
		/*==============================*/
		int yearIndex = year;
		for(int i = 0; i < data_year.size(); i++){
			if(year == Integer.valueOf(data_year.get(i))){
				yearIndex = i;
				break;
			}
		}
		if(yearIndex < 0 || yearIndex >= data_year.size()){
			yearIndex = 0;
		}
		int monthIndex = month;
		for(int i = 0; i < data_month.get(yearIndex).size(); i++){
			if(month == Integer.valueOf(data_month.get(yearIndex).get(i))){
				monthIndex = i;
				break;
			}
		}
		// There is no day column here, so the default day index is 0.
		int dayIndex = 0;
		if(listener != null){
			listener.onOptionDefault(yearIndex, monthIndex, dayIndex);
		}
		// The extra entry is appended after the lookup and after the listener call, so it does not
		// affect the resolved indices. Its empty month list keeps data_month parallel to
		// data_year.
		if(isNext){
			data_year.add("至今");
			data_month.add(new ArrayList<String>());
		}
		// Passing null for the day column gives a two-column picker.
		cpw.setPicker(data_year, data_month, null,yearIndex,monthIndex,dayIndex);


	}

	/**
	 * cpw is null until an initOptionData overload has run. Positions reported by the window are
	 * turned into labels from the current lists.
	 */
	public void setOnoptionsSelectListener(final OnoptionsSelectListener onoptionsSelectListener){
		cpw.setOnoptionsSelectListener(new OnOptionChangedListener() {
			@Override
			public void onOptionChanged(int options1, int option2, int options3) {
				//返回的分别是三个级别的选中位置
				if (data_day != null && data_day.size() > 0) {
					// Three-column mode: all three indices are looked up directly in the nested
					// lists.
					onoptionsSelectListener.onOptionChanged(options1, option2, options3, data_year.get(options1), data_month.get(options1).get(option2), data_day.get(options1).get(option2).get(options3));
				} else {
					String year = "";
					// In two-column mode a failing lookup leaves that label as an empty string
					// instead of aborting the callback. This happens, for example, with the
					// appended entry, whose month list is empty.
					try {
						year = data_year.get(options1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String month = "";
					try {
						month = data_month.get(options1).get(option2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					onoptionsSelectListener.onOptionChanged(options1, option2, year, month);
				}
			}
		});

	}
	
	/**
	 * Receives both positions and labels: the six-argument method when day data exists, the
	 * four-argument one otherwise.
	 */
	public interface OnoptionsSelectListener{
		void onOptionChanged(int option1, int option2, int option3, String year, String month, String day);
		void onOptionChanged(int option1, int option2, String year, String month);
	}
	
	/**
	 * Receives the indices an initOptionData call resolved as its initial selection, before the
	 * picker is filled.
	 */
	public interface OnOptionsDefaultListener{
		void onOptionDefault(int yearIndex, int monthIndex, int dayIndex);
	}
}

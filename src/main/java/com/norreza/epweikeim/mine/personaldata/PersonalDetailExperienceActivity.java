/*
 * Adds or edits one education or work entry, chosen by the integer "type" extra. Type 12 uses the
 * school, profession and education fields with the "edu" endpoints; type 13 uses company and
 * position with the "work" endpoints. initData reads the extras, picks create or update by whether
 * a PersonalData was passed, and builds the education popup. initView uses that state to label and
 * pre-fill the form and to seed the year and month fields, then starts building the two date
 * pickers on a background thread. The picker listeners keep start and end in order through the
 * shared timeBeginLong and timeEndLong. The add button validates the form, builds JSON, sends it
 * by POST for a new entry or PUT for an update, and returns the type as the result code.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.adapter.PopAdapter;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.PublicPopWindows;
import com.norreza.epweikeim.popup.model.PublicPopModel;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.EpDialog;
import com.norreza.epweikeim.widget.pickerpopview.CharacterPickerWindow;
import com.norreza.epweikeim.widget.pickerpopview.OptionDataHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PersonalDetailExperienceActivity extends BaseActivity {

    @Bind(R.id.key1_tv)
    TextView key1_tv;
    @Bind(R.id.value1_edit)
    EditText value1_edit;
    @Bind(R.id.value1_hint_tv)
    TextView value1_hint_tv;
    @Bind(R.id.key2_tv)
    TextView key2_tv;
    @Bind(R.id.value2_edit)
    EditText value2_edit;
    @Bind(R.id.value2_hint_tv)
    TextView value2_hint_tv;
    @Bind(R.id.other_layout)
    RelativeLayout other_layout;
    @Bind(R.id.other_value_tv)
    TextView other_value_tv;
    @Bind(R.id.start_time_tv)
    TextView start_time_tv;
    @Bind(R.id.end_time_tv)
    TextView end_time_tv;
    @Bind(R.id.btn_add)
    Button btn_add;

    /**
     * Each picker pairs a window with the helper that fills its options and reports selections.
     * Both are created in initTimePicker and stay null until then, which onClick checks for.
     */
    private CharacterPickerWindow mStartCharacterPickerWindow;
    private OptionDataHelper optionStartDataHelper;
    private CharacterPickerWindow mEndCharacterPickerWindow;
    private OptionDataHelper optionEndDataHelper;
    /**
     * The entry passed in through the "personal_data" extra. When it is non-null the screen edits
     * an existing record (see setTypeString) and pre-fills the form from it.
     */
    private PersonalData personalData;
    /**
     * Value of the "type" extra. Only 12 and 13 have cases in the switches below; any other value
     * skips every type switch.
     */
    private int type;

    /**
     * Values read from the form on submit; each press of the add button overwrites them.
     */
    private String value1Str = "";
    private String value2Str = "";
    private String otherStr = "";
    private String startTimeStr = "";
    private String endTimeStr = "";

    /**
     * Year and 1-based month that the pickers open on. initView sets them before initTimePicker,
     * and the listeners reset them when a choice is rejected.
     */
    private int timeBeginY;
    private int timeBeginM;
    private int timeEndY;
    private int timeEndM;

    /**
     * Results of DataUtil.getYearMonToLong for the chosen start and end. A value of 0 means not
     * yet set, and each ordering check in the picker listeners applies only once the other bound
     * is above 0.
     */
    private long timeBeginLong;
    private long timeEndLong;

    private PopAdapter mPopAdapter;
    private PublicPopWindows mPublicPopWindows;
    /**
     * Map with keys 0 and 1, both false, passed to the popup in initData.
     */
    private HashMap<Integer, Boolean> mMap;
    /**
     * Education options in the same order as R.array.education_arr, so a popup row index maps
     * directly to an entry here.
     */
    private ArrayList<PublicPopModel> arrayList;

    /**
     * True when editing, which sends a PUT to an update path; false when creating, which sends a
     * POST. typeStr is the path appended to Urls.SERVER, and only setTypeString sets either field.
     */
    private boolean bEdit;
    private String typeStr;

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity. The
     * background picker build posts message 1 here so that the loading view is hidden on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissLoading();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the loading view and creates both picker windows and helpers on the calling thread,
     * then fills their options on a new thread. The options are seeded from timeBeginY/M and
     * timeEndY/M, so those fields must be set before this call.
     */
    private void initTimePicker() {
        showLoading();
        mStartCharacterPickerWindow = new CharacterPickerWindow(this);
        optionStartDataHelper = new OptionDataHelper();
        mEndCharacterPickerWindow = new CharacterPickerWindow(this);
        optionEndDataHelper = new OptionDataHelper();

        // picker data is built off the UI thread; message 1 hides the loading view
        new Thread(new Runnable() {
            @Override
            public void run() {
                optionStartDataHelper.initOptionData(mStartCharacterPickerWindow, timeBeginY, timeBeginM, null, false);
                optionStartDataHelper.setOnoptionsSelectListener(new OptionDataHelper.OnoptionsSelectListener() {
                    @Override
                    public void onOptionChanged(int options1, int options2, String value1, String value2) {
                        // Picker values arrive as strings, for example "2019" and "03", and are
                        // parsed to 2019 and 3 before conversion.
                        timeBeginLong = DataUtil.getYearMonToLong(Integer.valueOf(value1), Integer.valueOf(value2));
                        // When an end is set and converts below the new start, the start is
                        // rejected. It falls back to January 1970, the picker is moved to that
                        // option, and the label shows the reset value. While timeEndLong is 0, any
                        // start is accepted.
                        if (timeEndLong > 0 && timeEndLong < timeBeginLong) {
                            showToast("开始时间不能大于结束时间");
                            timeBeginY = 1970;
                            timeBeginM = 1;
                            timeBeginLong = DataUtil.getYearMonToLong(timeBeginY, timeBeginM);

                            // getValueOption turns the year and month strings into the two picker
                            // indexes that the next line applies.
                            int[] ints = optionStartDataHelper.getValueOption("1970", "01", "");
                            mStartCharacterPickerWindow.setSelectOptions(ints[0], ints[1]);
                            // The month is zero-padded here, so the text reads "1970-01",
                            // like the end field.
                            start_time_tv.setText(timeBeginY + "-" + (timeBeginM > 9 ? timeBeginM : "0" + timeBeginM));
                        } else {
                            start_time_tv.setText(value1 + "-" + value2);
                        }
                    }

                    @Override
                    public void onOptionChanged(int options1, int options2, int options3, String value1, String value2, String value3) {

                    }
                });


                optionEndDataHelper.initOptionData(mEndCharacterPickerWindow, timeEndY, timeEndM, null, false);
                optionEndDataHelper.setOnoptionsSelectListener(new OptionDataHelper.OnoptionsSelectListener() {
                    @Override
                    public void onOptionChanged(int options1, int options2, String value1, String value2) {
                        // An empty month marks the open-ended option. In that case the year is
                        // also passed as the month, and the label below shows 至今 instead of a
                        // date.
                        timeEndLong = DataUtil.getYearMonToLong(Integer.valueOf(value1),
                                TextUtils.isEmpty(value2) ? Integer.valueOf(value1) : Integer.valueOf(value2));
                        // When a start is set and the end converts below it, the end is reset to
                        // the current year and month. For example, a start of 2020-05 and a chosen
                        // end of 2019-01 shows the toast and sets the end to the current month.
                        if (timeBeginLong > 0 && timeEndLong < timeBeginLong) {
                            showToast("结束时间不能小于开始时间");
                            timeEndY = Calendar.getInstance().get(Calendar.YEAR);
                            timeEndM = Calendar.getInstance().get(Calendar.MONTH) + 1;

                            timeEndLong = DataUtil.getYearMonToLong(timeEndY, timeEndM);
                            int[] ints = optionEndDataHelper.getValueOption(String.valueOf(timeEndY), String.valueOf(timeEndM), "");
                            mEndCharacterPickerWindow.setSelectOptions(ints[0], ints[1]);
                            end_time_tv.setText(timeEndY + "-" + (timeEndM > 9 ? timeEndM : "0" + timeEndM));
                        } else {
                            if (TextUtils.isEmpty(value2)) {
                                end_time_tv.setText("至今");
                            } else {
                                end_time_tv.setText(value1 + "-" + value2);
                            }
                        }

                    }

                    @Override
                    public void onOptionChanged(int options1, int options2, int options3, String value1, String value2, String value3) {

                    }
                });
                // Sent only after both helpers are filled and have listeners, so the loading view
                // stays up for the whole build.
                handler.sendEmptyMessage(1);
            }
        }).start();

    }

    /**
     * Needs the bound views, plus type and personalData from initData. Sets up hint toggling and
     * Enter handling on both inputs, then labels the form for the type and seeds the date fields
     * before building the pickers.
     */
    private void initView() {
        value1_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The hint view acts as the input's placeholder: hidden while the input has
                    // text, shown again once it is cleared. The watcher is added before the
                    // pre-fill below, so that setText also hides the hint.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        value1_hint_tv.setVisibility(View.GONE);
                    } else {
                        value1_hint_tv.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        value1_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // Returning true for an Enter key event marks it handled, so the editor does not
                // act on it. IME actions that come without a key event have a null event and
                // return false, so they get the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        value2_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        value2_hint_tv.setVisibility(View.GONE);
                    } else {
                        value2_hint_tv.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        value2_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        switch (type) {
            case 12:
                setTitleText("教育经历");
                key1_tv.setText("学校");
                value1_hint_tv.setText("请输入您的学校");
                key2_tv.setText("专业");
                value2_hint_tv.setText("请输入您的专业");
                // Only type 12 makes other_layout visible; it is the row that opens the education
                // popup.
                other_layout.setVisibility(View.VISIBLE);

                if (personalData != null) {
                    btn_add.setText("修改");
                    value1_edit.setText(personalData.getSchool());
                    // Moves the cursor to the end of the pre-filled text.
                    value1_edit.setSelection(value1_edit.length());
                    value2_edit.setText(personalData.getProfession());
                    value2_edit.setSelection(value2_edit.length());
                    other_value_tv.setText(personalData.getEducation());
                    start_time_tv.setText(personalData.getTimeBegin());
                    end_time_tv.setText(personalData.getTimeEnd());

                    try {
                        // Saved times are split on "-", so "2018-09" gives year 2018 and month 9.
                        // A null time, a time without "-", or a non-number such as 至今 throws, and
                        // the catch then uses the current month.
                        timeBeginY = Integer.valueOf(personalData.getTimeBegin().split("-")[0]);
                        timeBeginM = Integer.valueOf(personalData.getTimeBegin().split("-")[1]);

                        timeEndY = Integer.valueOf(personalData.getTimeEnd().split("-")[0]);
                        timeEndM = Integer.valueOf(personalData.getTimeEnd().split("-")[1]);

                        // Set only when all four parts parse. After the catch both stay 0, which
                        // turns off the ordering checks in the picker listeners.
                        timeBeginLong = DataUtil.getYearMonToLong(timeBeginY, timeBeginM);
                        timeEndLong = DataUtil.getYearMonToLong(timeEndY, timeEndM);
                    } catch (Exception e) {
                        timeBeginY = Calendar.getInstance().get(Calendar.YEAR);
                        timeEndY = Calendar.getInstance().get(Calendar.YEAR);

                        // Calendar.MONTH counts from 0, hence the +1 for the picker's 1-based
                        // month.
                        timeBeginM = Calendar.getInstance().get(Calendar.MONTH)+1;
                        timeEndM = Calendar.getInstance().get(Calendar.MONTH)+1;
                    }
                } else {
                    // A new entry opens both pickers on the current year and month.
                    timeBeginY = Calendar.getInstance().get(Calendar.YEAR);
                    timeEndY = Calendar.getInstance().get(Calendar.YEAR);

                    timeBeginM = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    timeEndM = Calendar.getInstance().get(Calendar.MONTH) + 1;
                }

                initTimePicker();
                break;
            case 13:
                // Same steps as type 12, but without other_layout or the education value.
                setTitleText("工作经历");
                key1_tv.setText("公司");
                value1_hint_tv.setText("请输入公司名称");
                key2_tv.setText("职位");
                value2_hint_tv.setText("请输入您的职位");
                if (personalData != null) {
                    btn_add.setText("修改");
                    value1_edit.setText(personalData.getCompany());
                    value1_edit.setSelection(value1_edit.length());
                    value2_edit.setText(personalData.getPosition());
                    value2_edit.setSelection(value2_edit.length());

                    start_time_tv.setText(personalData.getTimeBegin());
                    end_time_tv.setText(personalData.getTimeEnd());

                    try {
                        timeBeginY = Integer.valueOf(personalData.getTimeBegin().split("-")[0]);
                        timeBeginM = Integer.valueOf(personalData.getTimeBegin().split("-")[1]);

                        timeEndY = Integer.valueOf(personalData.getTimeEnd().split("-")[0]);
                        timeEndM = Integer.valueOf(personalData.getTimeEnd().split("-")[1]);

                        timeBeginLong = DataUtil.getYearMonToLong(timeBeginY, timeBeginM);
                        timeEndLong = DataUtil.getYearMonToLong(timeEndY, timeEndM);
                    } catch (Exception e) {
                        timeBeginY = Calendar.getInstance().get(Calendar.YEAR);
                        timeEndY = Calendar.getInstance().get(Calendar.YEAR);

                        timeBeginM = Calendar.getInstance().get(Calendar.MONTH) + 1;
                        timeEndM = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    }
                } else {
                    timeBeginY = Calendar.getInstance().get(Calendar.YEAR);
                    timeEndY = Calendar.getInstance().get(Calendar.YEAR);

                    timeBeginM = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    timeEndM = Calendar.getInstance().get(Calendar.MONTH) + 1;
                }

                // Must follow the year and month assignments above, since the pickers are seeded
                // from them; a second build would race this one's thread on the same helpers.
                initTimePicker();
                break;
        }
    }


    /**
     * One handler serves all four clickable views. The soft keyboard is closed first so it does
     * not cover the picker or the popup.
     */
    @OnClick({R.id.other_layout, R.id.start_time_layout, R.id.end_time_layout, R.id.btn_add})
    public void onClick(View v) {
        UIHelperUtil.hideSoftInput(v);
        switch (v.getId()) {
            case R.id.start_time_layout:
                // The picker is null until initView builds it, which happens only for types 12 and
                // 13. A picker that is already showing is not opened again.
                if (mStartCharacterPickerWindow != null) {
                    if (!mStartCharacterPickerWindow.isShowing()) {
                        mStartCharacterPickerWindow.show(this, start_time_tv);
                    }
                }
                break;
            case R.id.end_time_layout:
                if (mEndCharacterPickerWindow != null) {
                    if (!mEndCharacterPickerWindow.isShowing()) {
                        mEndCharacterPickerWindow.show(this, end_time_tv);
                    }
                }
                break;
            case R.id.other_layout:
                // Only type 12 opens the education popup; other types ignore this click.
                switch (type) {
                    case 12:
                        mPublicPopWindows.show();
                        break;
                }
                break;
            case R.id.btn_add:
                // Validation runs in field order and stops at the first empty value with a toast,
                // so nothing is sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    switch (type) {
                        case 12:
                            value1Str = value1_edit.getText().toString();
                            value2Str = value2_edit.getText().toString();
                            otherStr = other_value_tv.getText().toString();
                            startTimeStr = start_time_tv.getText().toString();
                            endTimeStr = end_time_tv.getText().toString();
                            if (TextUtils.isEmpty(value1Str)) {
                                showToast("请输入您的学校");
                                return;
                            }
                            if (TextUtils.isEmpty(value2Str)) {
                                showToast("请输入您的专业");
                                return;
                            }
                            if (TextUtils.isEmpty(otherStr)) {
                                showToast("请选择您的学历");
                                return;
                            }
                            if (TextUtils.isEmpty(startTimeStr)) {
                                showToast("请选择开始日期");
                                return;
                            }
                            if (TextUtils.isEmpty(endTimeStr)) {
                                showToast("请选择结束日期");
                                return;
                            }
                            jsonObject.put("school", value1Str);
                            jsonObject.put("profession", value2Str);
                            jsonObject.put("education", otherStr);
                            // Start labels hold "yyyy-MM", so appending "-01" gives a full date:
                            // "2019-03" is sent as "2019-03-01". An end of 至今 is sent as
                            // "1000-01-01"; any other end also gets "-01" appended.
                            jsonObject.put("timeBegin", startTimeStr + "-01");
                            jsonObject.put("timeEnd", "至今".equals(endTimeStr) ? "1000-01-01" : endTimeStr + "-01");
                            // The record ID goes into the request only when updating.
                            if (bEdit && personalData != null) {
                                jsonObject.put("eduId", personalData.getEduId());
                            }
                            break;
                        case 13:
                            value1Str = value1_edit.getText().toString();
                            value2Str = value2_edit.getText().toString();
                            startTimeStr = start_time_tv.getText().toString();
                            endTimeStr = end_time_tv.getText().toString();
                            if (TextUtils.isEmpty(value1Str)) {
                                showToast("请输入公司名称");
                                return;
                            }
                            if (TextUtils.isEmpty(value2Str)) {
                                showToast("请输入您的职位");
                                return;
                            }
                            if (TextUtils.isEmpty(startTimeStr)) {
                                showToast("请选择开始日期");
                                return;
                            }
                            if (TextUtils.isEmpty(endTimeStr)) {
                                showToast("请选择结束日期");
                                return;
                            }
                            jsonObject.put("company", value1Str);
                            jsonObject.put("position", value2Str);
                            jsonObject.put("timeBegin", startTimeStr + "-01");
                            jsonObject.put("timeEnd", "至今".equals(endTimeStr) ? "1000-01-01" : endTimeStr + "-01");
                            if (bEdit && personalData != null) {
                                jsonObject.put("workId", personalData.getWorkId());
                            }
                            break;
                    }
                    // uid is added for every type. A JSONException from any put is only printed,
                    // and the request below still goes out with whatever keys were set.
                    jsonObject.put("uid", LocalConfigManage.getInstance(this).getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loading view stays up until one of the callbacks dismisses it.
                showLoading();
                if (bEdit) {
                    // Updates are sent by PUT to Urls.SERVER plus "edu/update" or "work/update".
                    // The activity's hashCode is passed along with the request.
                    OkGoHttpUtil.put(Urls.SERVER + typeStr, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // On failure the screen stays open and shows the exception message as
                            // a toast, so the user can retry.
                            super.onError(call, response, e);
                            dismissLoading();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                            dismissLoading();
                            showToast(voidEpResponse.msg);
                            Intent intent = new Intent();
                            // The result code is the type itself, 12 or 13. Any other type
                            // finishes without calling setResult.
                            switch (PersonalDetailExperienceActivity.this.type) {
                                case 12:
                                    setResult(12, intent);
                                    break;
                                case 13:
                                    setResult(13, intent);
                                    break;
                            }
                            finish();
                        }
                    });
                } else {
                    // New entries are logged, then sent by POST to Urls.SERVER plus "edu" or
                    // "work". The callbacks behave the same as in the update branch.
                    Log.e("str", Urls.SERVER + typeStr);
                    Log.e("str", jsonObject.toString());
                    OkGoHttpUtil.post(Urls.SERVER + typeStr, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissLoading();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                            dismissLoading();
                            showToast(voidEpResponse.msg);
                            Intent intent = new Intent();
                            switch (PersonalDetailExperienceActivity.this.type) {
                                case 12:
                                    setResult(12, intent);
                                    break;
                                case 13:
                                    setResult(13, intent);
                                    break;
                            }
                            finish();
                        }
                    });
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and the views bound before initView, which uses the bound fields.
        setContentView(R.layout.activity_personal_detail_experience);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        personalData = (PersonalData) getIntent().getSerializableExtra("personal_data");
        setTypeString(type);
        mPopAdapter = new PopAdapter(this);
        mPopAdapter.setTextRed();
        mMap = new HashMap<>();
        mMap.put(0, false);
        mMap.put(1, false);
        mPublicPopWindows = new PublicPopWindows();
        // Popup rows come from R.array.education_arr. A tap writes that row's name into
        // other_value_tv, moves the adapter's check to that row and closes the popup. arrayList is
        // filled only after this call, but the listener reads it only when a row is tapped.
        mPublicPopWindows.initPopuWindow(other_layout, this, getResources().getStringArray(R.array.education_arr),
                mMap, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        other_value_tv.setText(arrayList.get(i).getName());
                        mPopAdapter.cleanCheck();
                        mPopAdapter.setChecke(i);
                        mPublicPopWindows.dismiss();
                    }
                }, mPopAdapter, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPublicPopWindows.dismiss();
                    }
                }, null);
        arrayList = new ArrayList<>();
        String[] str = getResources().getStringArray(R.array.education_arr);
        for (int i = 0, len = str.length; i < len; ++i) {
            PublicPopModel publicPopModel = new PublicPopModel();
            publicPopModel.setName(str[i]);
            publicPopModel.setChoose(false);
            // IDs are 1-based strings, so the first option gets "1".
            publicPopModel.setId(String.valueOf(i + 1));
            arrayList.add(publicPopModel);
        }
    }

    /**
     * With a PersonalData the screen updates (bEdit true, update path); otherwise it creates. Any
     * type other than 12 or 13 leaves bEdit false and typeStr null.
     */
    private void setTypeString(int type) {
        switch (type) {
            case 12:
                if (personalData != null) {
                    bEdit = true;
                    typeStr = "edu/update";
                } else {
                    bEdit = false;
                    typeStr = "edu";
                }
                break;
            case 13:
                if (personalData != null) {
                    bEdit = true;
                    typeStr = "work/update";
                } else {
                    bEdit = false;
                    typeStr = "work";
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        new EpDialog(this, new EpDialog.OnBtnClickOnlistener() {
            @Override
            public void onBtnOk() {

            }

            @Override
            public void onBtnCancel() {
                finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1 so the handler does not dismiss loading after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}

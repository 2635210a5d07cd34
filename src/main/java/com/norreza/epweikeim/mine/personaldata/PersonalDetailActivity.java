/*
 * Edits one profile field, and the int "type" extra picks which one: nickname, sex, address, birth
 * date, years of work, role, user type, company, position, introduction, or the education and work
 * lists. initData builds the picker or popup for that type, and initView then sets the title and
 * shows either the text-edit row, the selection row or the experience list. Pickers and popups
 * write the chosen value into fields such as sex_id, role_id, city or birthDate. The submit branch
 * of onClick reads these fields, checks them and sends a PUT with a JSON body. On success it
 * returns the new value through setResult, with the type constant as the result code, and
 * finishes. The education and work types instead load entries from the server and open
 * PersonalDetailExperienceActivity, then reload when that activity returns a matching result code.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.adapter.PopAdapter;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.database.City;
import com.norreza.epweikeim.database.OpenCityDB;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.PublicPopWindows;
import com.norreza.epweikeim.popup.model.PublicPopModel;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.ExpandListView;
import com.norreza.epweikeim.widget.pickerpopview.CharacterPickerWindow;
import com.norreza.epweikeim.widget.pickerpopview.OnOptionChangedListener;
import com.norreza.epweikeim.widget.pickerpopview.OptionDataHelper;
import com.norreza.epweikeim.widget.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

//个人资料详情页
public class PersonalDetailActivity extends BaseActivity {

    /**
     * Three-level province, city and area picker, used only by the ADDRESS type. It gets its data
     * the first time the row is tapped.
     */
    private OptionsPopupWindow pwOptions;
    /**
     * Birth date picker. Its options are filled on a background thread in initTimePicker.
     */
    private CharacterPickerWindow mCharacterPickerWindow;
    private CharacterPickerWindow jobYearsPw;
    private OptionDataHelper optionDataHelper;
    /**
     * Each map goes from list position to checked flag and is passed to its popup. initView sets
     * entry 0 or 1 to true to mark the value already saved.
     */
    private HashMap<Integer, Boolean> mSexMap;
    private HashMap<Integer, Boolean> mRoleMap;
    private HashMap<Integer, Boolean> mUserTypeMap;
    private PublicPopWindows mPublicPopWindows;
    private PublicPopWindows mRolePublicPopWindows;
    private PublicPopWindows mUserTypePublicPopWindows;
    /**
     * Models built from the string arrays. Each id is its position plus one as a string, so the
     * first entry has id "1", and the chosen id is what gets submitted.
     */
    private ArrayList<PublicPopModel> sexArrayList;
    private ArrayList<PublicPopModel> roleArrayList;
    private ArrayList<PublicPopModel> userTypeArrayList;
    private PopAdapter mPopAdapter;
    private PopAdapter mRolePopAdapter;
    private PopAdapter mUserTypePopAdapter;
    private PersonalDetailExperienceAdapter adapter;
    private List<PersonalData> list = new ArrayList<>();
    private PersonalData personalData;
    /**
     * mCitiesList.get(p) holds the cities of province p, and mAreas.get(p).get(c) holds the areas
     * of city c in that province. All three come from OpenCityDB.
     */
    private ArrayList<City> mProvincesList;
    private ArrayList<ArrayList<City>> mCitiesList;
    private ArrayList<ArrayList<ArrayList<City>>> mAreas;
    /**
     * type is the screen's type code from the intent. The three index fields are the picker
     * positions that setIndex finds from the saved names.
     */
    private int province_id, city_id, type, area_index, province_index, city_index;
    private int type_one, type_two, type_three;
    /**
     * Values read at submit time. They start empty and are changed by picker callbacks or
     * initView.
     */
    private String sex_id = "", city = "", province = "", area = "", areacoding = "", citycoding = "",
            provincecoding = "", nick_name = "", birthDate = "";
    /**
     * Becomes true after the city database has loaded, so later taps on the row reuse the loaded
     * lists.
     */
    private boolean isAddressOk = false;
    @Bind(R.id.show_msg)
    TextView showMsg;
    @Bind(R.id.show_value)
    TextView show_value;
    @Bind(R.id.lin_other)
    RelativeLayout linOther;
    @Bind(R.id.value_edit)
    EditText value_edit;
    @Bind(R.id.lin_edit)
    LinearLayout lin_edit;
    @Bind(R.id.nick_name_tip)
    TextView nick_name_tip;
    @Bind(R.id.btn_sumbit)
    Button btn_sumbit;
    @Bind(R.id.experience_layout)
    LinearLayout experience_layout;
    @Bind(R.id.listview)
    ExpandListView listview;
    @Bind(R.id.experience_add_tv)
    TextView experience_add_tv;


    /**
     * Type codes passed in the "type" extra. The same values also serve as setResult result codes
     * and as the result codes checked in onActivityResult.
     */
    public static final int NICK_NAME = 1;
    public static final int SEX = 2;
    public static final int ADDRESS = 3;
    public static final int BIRTHDATE = 4;
    public static final int JOBYEARS = 7;
    public static final int ROLE = 8;
    public static final int USERTYPE = 9;
    public static final int COMPANY = 10;
    public static final int POSITION = 11;
    public static final int EDUCATION = 12;
    public static final int JOB = 13;
    public static final int INTRODUCTION = 14;
    /**
     * Request code for PersonalDetailExperienceActivity. onActivityResult reacts only to this
     * value.
     */
    private static final int REQUEST_PERSONALDATA = 99;
    /**
     * Holds the displayed text, such as "5年". It keeps the suffix in the result intent but not in
     * the JSON body.
     */
    private String jobYears;
    private String role_id = "";

    private String user_type = "";
    private String company_name = "";
    private String position_name = "";
    private String introduction = "";
    /**
     * Path segment added to Urls.USEINFO for the PUT request. It stays null for types that
     * setTypeString does not map.
     */
    private String typeStr;
    /**
     * Filled for JOBYEARS with "1年" through "50年", so index i stands for i + 1 years.
     */
    private List<String> jobYearsList = new ArrayList<>();
    /**
     * Turns the type code into the request path segment. EDUCATION, JOB and unknown codes fall to
     * default and leave typeStr unchanged, and those two list screens hide the submit button
     * anyway.
     */
    private void setTypeString(int type) {
        switch (type) {
            case 1:
                typeStr = "name";
                break;
            case 2:
                typeStr = "sex";
                break;
            case 3:
                typeStr = "place";
                break;
            case 4:
                typeStr = "birth";
                break;
            case 7:
                typeStr = "years";
                break;
            case 8:
                typeStr = "role";
                break;
            case 9:
                typeStr = "userType";
                break;
            case 10:
                typeStr = "company";
                break;
            case 11:
                typeStr = "position";
                break;
            case 14:
                typeStr = "introduction";
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife.bind must come before initView, because initView writes to the
        // bound views. initView also depends on type, personalData and the popup maps having been
        // set in initData already.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        setTypeString(type);
        personalData = (PersonalData) getIntent().getSerializableExtra("personal_data");
        switch (type) {
            case NICK_NAME:
                break;
            case SEX:
                mPopAdapter = new PopAdapter(this);
                mPopAdapter.setTextRed();
                mSexMap = new HashMap<>();
                mSexMap.put(0, false);
                mSexMap.put(1, false);
                mPublicPopWindows = new PublicPopWindows();
                // Sex choices go to OnSexClick, which sets sex_id, updates the text and closes the
                // popup.
                mPublicPopWindows.initPopuWindow(linOther, this, getResources().getStringArray(R.array.sex_arr),
                        mSexMap, new OnSexClick(), mPopAdapter, null);
                // This list follows the same sex_arr order as the popup, so position 0 gets id "1"
                // and position 1 gets id "2", which match the sex_id values that initView sets.
                sexArrayList = new ArrayList<>();
                String[] sex_stringArray = getResources().getStringArray(R.array.sex_arr);
                for (int i = 0;i < sex_stringArray.length;i++) {
                    PublicPopModel model = new PublicPopModel();
                    model.setName(sex_stringArray[i]);
                    model.setChoose(false);
                    model.setId(String.valueOf(i + 1));
                    sexArrayList.add(model);
                }
                break;
            case ADDRESS:
                // Starts from the saved names so that setIndex can preselect them when the picker
                // first opens.
                area = personalData.getArea();
                city = personalData.getCity();
                province = personalData.getProvince();
                pwOptions = new OptionsPopupWindow(this);
                //三级联动效果
                pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        //返回的分别是三个级别的选中位置
                        try {
                            // If the area lookup throws, area and areacoding become empty while
                            // province and city still apply.
                            area = mAreas.get(options1).get(options2).get(options3).getName();
                            areacoding = String.valueOf(mAreas.get(options1).get(options2).get(options3).getId());
                        } catch (Exception e) {
                            area = "";
                            areacoding = "";
                        }
                        province = mProvincesList.get(options1).getName();
                        provincecoding = String.valueOf(mProvincesList.get(options1).getId());
                        city = mCitiesList.get(options1).get(options2).getName();
                        citycoding = String.valueOf(mCitiesList.get(options1).get(options2).getId());
                        // Displays "province city area". When no area is found, the text ends with
                        // a space.
                        showMsg.setText(mProvincesList.get(options1).getName() + " " + mCitiesList.get(options1).get(options2).getName() + " " + area);
                    }
                });
                break;
            case BIRTHDATE:
                break;
            case JOBYEARS:
                // Builds 50 entries, from "1年" at index 0 to "50年" at index 49.
                for (int i = 1; i <= 50; i++) {
                    jobYearsList.add(i + "年");
                }
                jobYearsPw = new CharacterPickerWindow(this);
                jobYearsPw.setOnoptionsSelectListener(new OnOptionChangedListener() {
                    @Override
                    public void onOptionChanged(int option1, int option2, int option3) {
                        try {
                            // The first wheel's position indexes jobYearsList directly, so
                            // position 4 shows "5年".
                            show_value.setText(jobYearsList.get(option1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Preselects saved years minus one. For example, 5 saved years gives index 4,
                // which is "5年".
                jobYearsPw.setPicker(jobYearsList, null, null, (personalData.getYears() - 1),
                        0, 0);
                break;
            case ROLE:
                mRolePopAdapter = new PopAdapter(this);
                mRolePopAdapter.setTextRed();
                mRoleMap = new HashMap<>();
                mRoleMap.put(0, false);
                mRoleMap.put(1, false);
                mRolePublicPopWindows = new PublicPopWindows();
                mRolePublicPopWindows.initPopuWindow(linOther, this, getResources().getStringArray(R.array.role_arr),
                        mRoleMap, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The chosen model's id becomes role_id, so position 0 sends "1"
                                // and position 1 sends "2". These match the saved roles 1 and 2
                                // that initView checks.
                                role_id = roleArrayList.get(position).getId();
                                show_value.setText(roleArrayList.get(position).getName());
                                mRolePopAdapter.cleanCheck();
                                mRolePopAdapter.setChecke(position);
                                mRolePublicPopWindows.dismiss();
                            }
                        }, mRolePopAdapter, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRolePublicPopWindows.dismiss();
                            }
                        }, null);
                // Built right after the popup is created, before any item click can read it. Its
                // order must follow role_arr, the same array the popup shows.
                roleArrayList = new ArrayList<>();
                String[] role_stringArray = getResources().getStringArray(R.array.role_arr);
                for (int i = 0;i < role_stringArray.length;i++) {
                    PublicPopModel model = new PublicPopModel();
                    model.setName(role_stringArray[i]);
                    model.setChoose(false);
                    model.setId(String.valueOf(i + 1));
                    roleArrayList.add(model);
                }
                break;
            case USERTYPE:
                mUserTypePopAdapter = new PopAdapter(this);
                mUserTypePopAdapter.setTextRed();
                mUserTypeMap = new HashMap<>();
                mUserTypeMap.put(0, false);
                mUserTypeMap.put(1, false);
                mUserTypePublicPopWindows = new PublicPopWindows();
                mUserTypePublicPopWindows.initPopuWindow(linOther, this, getResources().getStringArray(R.array.userType_arr),
                        mUserTypeMap, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Uses the same id rule as roles: position 0 gives "1" and
                                // position 1 gives "2", which match the saved user types 1 and 2
                                // that initView checks.
                                user_type = userTypeArrayList.get(position).getId();
                                show_value.setText(userTypeArrayList.get(position).getName());
                                mUserTypePopAdapter.cleanCheck();
                                mUserTypePopAdapter.setChecke(position);
                                mUserTypePublicPopWindows.dismiss();
                            }
                        }, mUserTypePopAdapter, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mUserTypePublicPopWindows.dismiss();
                            }
                        }, null);
                userTypeArrayList = new ArrayList<>();
                String[] userType_stringArray = getResources().getStringArray(R.array.userType_arr);
                for (int i = 0;i < userType_stringArray.length;i++) {
                    PublicPopModel model = new PublicPopModel();
                    model.setName(userType_stringArray[i]);
                    model.setChoose(false);
                    model.setId(String.valueOf(i + 1));
                    userTypeArrayList.add(model);
                }
                break;
        }
    }

    /**
     * Sets the title and shows one of three areas for the type: lin_edit for free text, linOther
     * for a picked value, or experience_layout for lists. The code shows only the type's own area.
     */
    private void initView() {
        switch (type) {
            case NICK_NAME:
                setTitleText(getString(R.string.nick_name));
                value_edit.setHint("请输入您的昵称");
                value_edit.setText(personalData.getName());
                // Puts the cursor after the existing text.
                value_edit.setSelection(value_edit.length());
                // Blocks single-space input and caps the length at 15, which is the upper bound
                // the submit check enforces.
                setEditTextInhibitInputSpace(value_edit, 15);
                lin_edit.setVisibility(View.VISIBLE);
                nick_name_tip.setVisibility(View.VISIBLE);
                break;
            case SEX:
                setTitleText(getString(R.string.personal_sex));
                // Any non-empty value other than "0" or "1" counts as woman, with id "2". An empty
                // value, "0" or "1" counts as man, with id "1". For example, "2" shows woman and
                // "" shows man. The matching map entry is checked so the popup opens with it
                // marked.
                if (!personalData.getSex().isEmpty() && !personalData.getSex().equals("0") && !personalData.getSex().equals("1")) {
                    sex_id = "2";
                    showMsg.setText(getString(R.string.woman));
                    mSexMap.put(1, true);
                } else {
                    sex_id = "1";
                    showMsg.setText(getString(R.string.man));
                    mSexMap.put(0, true);
                }
                linOther.setVisibility(View.VISIBLE);
                break;
            case ADDRESS:
                setTitleText(getString(R.string.personal_address));
                showMsg.setHint(getString(R.string.personal_address));
                String sb = personalData.getProvince() + " " +  personalData.getCity() + " " + personalData.getArea();
                // Three empty names give "  ", which trims to empty, so the hint is shown instead
                // of blank text.
                if (sb.trim().isEmpty()) {
                    showMsg.setHint("地区信息");
                } else {
                    showMsg.setText(sb);
                }
                linOther.setVisibility(View.VISIBLE);
                break;
            case BIRTHDATE:
                // Starts building the date options in the background. The loading view stays until
                // the handler receives message 1.
                initTimePicker();
                setTitleText(getString(R.string.personal_birthdate));
                showMsg.setHint(getString(R.string.personal_birthdate));
                showMsg.setText(personalData.getDateOfBirth());
                birthDate = personalData.getDateOfBirth();
                linOther.setVisibility(View.VISIBLE);
                break;
            case JOBYEARS:
                setTitleText("从业年限");
                showMsg.setText("请选择从业年限");
                // With 0 years the value stays empty, so submitting requires a pick first.
                if (personalData.getYears() > 0) {
                    show_value.setText(personalData.getYears() + "年");
                } else {
                    show_value.setText("");
                }
                linOther.setVisibility(View.VISIBLE);
                break;
            case ROLE:
                setTitleText("选择角色");
                showMsg.setText("请选择角色");
                // Role 1 maps to list position 0 and role 2 to position 1, which is the reverse of
                // the id = position + 1 rule. Any other value leaves the field empty.
                if (personalData.getRole() == 1) {
                    show_value.setText("服务需求方");
                    mRoleMap.put(0, true);
                } else if (personalData.getRole() == 2) {
                    show_value.setText("服务提供方");
                    mRoleMap.put(1, true);
                } else {
                    show_value.setText("");
                }
                linOther.setVisibility(View.VISIBLE);
                break;
            case USERTYPE:
                setTitleText("用户类型");
                showMsg.setText("请选择类型");
                if (personalData.getUserType() == 1) {
                    show_value.setText("个人");
                    mUserTypeMap.put(0, true);
                } else if (personalData.getUserType() == 2) {
                    show_value.setText("公司");
                    mUserTypeMap.put(1, true);
                } else {
                    show_value.setText("");
                }
                linOther.setVisibility(View.VISIBLE);
                break;
            case COMPANY:
                setTitleText("公司名称");
                value_edit.setHint("请输入公司名称");
                value_edit.setText(personalData.getCompany());
                value_edit.setSelection(value_edit.length());
                setEditTextInhibitInputSpace(value_edit, 30);
                lin_edit.setVisibility(View.VISIBLE);
                break;
            case POSITION:
                setTitleText("职位");
                value_edit.setHint("职位，例如“平面设计师”");
                value_edit.setText(personalData.getPosition());
                value_edit.setSelection(value_edit.length());
                setEditTextInhibitInputSpace(value_edit, 12);
                lin_edit.setVisibility(View.VISIBLE);
                break;
            case EDUCATION:
                // The request fills the shared list when it answers. The adapter set up below
                // wraps that same list, and the submit button is hidden because entries are edited
                // on another screen.
                getEduData();
                setTitleText("教育经历");
                experience_add_tv.setText("添加教育经历");
                btn_sumbit.setVisibility(View.GONE);
                experience_layout.setVisibility(View.VISIBLE);
                adapter = new PersonalDetailExperienceAdapter(this, list, EDUCATION);
                listview.setAdapter(adapter);
                break;
            case JOB:
                getWorkData();
                setTitleText("工作经历");
                experience_add_tv.setText("添加工作经历");
                btn_sumbit.setVisibility(View.GONE);
                experience_layout.setVisibility(View.VISIBLE);
                adapter = new PersonalDetailExperienceAdapter(this, list, JOB);
                listview.setAdapter(adapter);
                break;
            case INTRODUCTION:
                setTitleText("个人简介");
                // Makes the introduction box 188dp tall, since it allows up to 300 characters.
                value_edit.setHeight(DensityUtil.dp2px(this, 188));
                value_edit.setHint("请输入个人简介，300个字以内");
                value_edit.setText(personalData.getIntroduction());
                value_edit.setSelection(value_edit.length());
                setEditTextInhibitInputSpace(value_edit, 300);
                lin_edit.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Parses the saved date by splitting on "-", so "1990-05-12" gives 1990, 5 and 12. An empty
     * date leaves all three at 0. A parse error keeps whatever parts were parsed before it, and
     * the rest stay 0. These values seed the date picker.
     */
    private void initTimePicker() {
        int year = 0;
        int month = 0;
        int day = 0;
        String birthdate = personalData.getDateOfBirth();
        if (!TextUtils.isEmpty(birthdate)) {
            try {
                String[] s = birthdate.split("-");
                year = Integer.valueOf(s[0]);
                month = Integer.valueOf(s[1]);
                day = Integer.valueOf(s[2]);
            } catch (RuntimeException ignored) {
            }
        }
        mCharacterPickerWindow = new CharacterPickerWindow(this);
        showLoading();
        optionDataHelper = new OptionDataHelper();
        // Final copies are needed because the anonymous Runnable captures them.
        final int finalYear = year;
        final int finalMonth = month;
        final int finalDay = day;
        // picker data is built off the UI thread; the handler hides the loading view afterwards
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fills the picker off the UI thread. The listener then rebuilds birthDate from
                // the chosen year, month and day strings, joined with "-".
                optionDataHelper.initOptionData(mCharacterPickerWindow, finalYear, finalMonth, finalDay,null);
                optionDataHelper.setOnoptionsSelectListener(new OptionDataHelper.OnoptionsSelectListener() {
                    @Override
                    public void onOptionChanged(int options1, int option2, int options3, String year, String month, String day) {
                        birthDate = year + "-" + month + "-" + day;
                        showMsg.setText(birthDate);
                    }

                    @Override
                    public void onOptionChanged(int options1, int image, String password, String nickName) {

                    }
                });
                // Sends message 1 so the handler hides the loading view on its own thread rather
                // than on this worker thread.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Built with no-argument Handler(), so it uses the looper of the thread that creates the
     * activity. It handles only message 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissLoading();
                    break;
            }
        }
    };

    /**
     * Finds the saved province by name, then the city inside that province, then the area inside
     * that city. Each search stops at the first match except the area search, which keeps the last
     * match. When a name is not found, its index keeps its earlier value, which is 0 at the start.
     * So an unknown province makes the city search run in province 0.
     */
    private void setIndex() {
        if (province != null) {
            for (int i = 0; i < mProvincesList.size(); i++) {
                if (province.equals(mProvincesList.get(i).getName())) {
                    province_index = i;
                    break;
                }
            }
        }

        if (city != null) {
            for (int i = 0; i < mCitiesList.get(province_index).size(); i++) {
                if (city.equals(mCitiesList.get(province_index).get(i).getName())) {
                    city_index = i;
                    break;
                }
            }
        }

        if (area != null) {
            for (int i = 0; i < mAreas.get(province_index).get(city_index)
                    .size(); i++) {
                if (area.equals(mAreas.get(province_index).get(city_index).get(i).getName())) {
                    area_index = i;
                }
            }
        }
        // Reads the names back from the lists at the found indices, shows them and moves the
        // picker there. Any lookup failure is ignored and leaves the picker's current position as
        // it is.
        try {
            province = (mProvincesList.get(province_index).getName());
            city = (mCitiesList.get(province_index).get(city_index).getName());
            area = (mAreas.get(province_index).get(city_index).get(area_index).getName());
            showMsg.setText(mProvincesList.get(province_index).getName() + " " +
                    mCitiesList.get(province_index).get(city_index).getName() + " " + area);
            pwOptions.setSelectOptions(province_index, city_index, area_index);
        } catch (Exception ignored) {
        }
    }

    //个人信息修改提交接口
    @OnClick({R.id.btn_sumbit, R.id.lin_other, R.id.experience_add_layout})
    public void onClick(final View view) {
        // Handles three views. btn_sumbit checks the current type's value and submits it,
        // lin_other opens that type's picker, and experience_add_layout opens the screen for
        // adding an entry.
        switch (view.getId()) {
            case R.id.btn_sumbit: //提交保存按钮
                // Each case checks its value first and returns early, with a toast, before any
                // request is sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    switch (type) {
                        case NICK_NAME:
                            nick_name = value_edit.getText().toString();
                            if (TextUtils.isEmpty(nick_name)) {
                                showToast(getString(R.string.set_nickname_err));
                                return;
                            } else if (nick_name.length() < 3 || nick_name.length() > 15) {
                                showToast("昵称由3~15个字母、数字、汉字组成");
                                return;
                            } else {
                                // Rejects the nickname if any listed ASCII or full-width
                                // punctuation character appears anywhere in it, because find()
                                // matches partway through the text.
                                String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                                Pattern p = Pattern.compile(regEx);
                                Matcher m = p.matcher(nick_name);
                                if (m.find()) {
                                    showToast(getString(R.string.nickname_err));
                                    return;
                                }
                            }
                            jsonObject.put("name", nick_name);
                            break;
                        case SEX:
                            jsonObject.put("sex", sex_id);
                            break;
                        case ADDRESS:
                            // Only city is required. area and the coding fields can be empty, as
                            // when no area was picked.
                            if (TextUtils.isEmpty(city)) {
                                showToast(getString(R.string.set_location_err));
                                return;
                            }
                            jsonObject.put("city", city);
                            jsonObject.put("area", area);
                            jsonObject.put("areacoding", areacoding);
                            jsonObject.put("citycoding", citycoding);
                            jsonObject.put("province", province);
                            jsonObject.put("provincecoding", provincecoding);
                            break;
                        case BIRTHDATE:
                            if (TextUtils.isEmpty(birthDate)) {
                                showToast(getString(R.string.set_birth_err));
                                return;
                            }
                            jsonObject.put("dateOfBirth", birthDate);
                            break;
                        case JOBYEARS:
                            jobYears = show_value.getText().toString();
                            if (TextUtils.isEmpty(jobYears)) {
                                showToast("请选择从业年限");
                                return;
                            }
                            // Strips the trailing "年", so "12年" is sent as "12".
                            jsonObject.put("years", jobYears.substring(0, jobYears.length() - 1));
                            break;
                        case ROLE:
                            if (TextUtils.isEmpty(role_id)) {
                                showToast("请选择角色");
                                return;
                            }
                            jsonObject.put("role", role_id);
                            break;
                        case USERTYPE:
                            if (TextUtils.isEmpty(user_type)) {
                                showToast("请选择类型");
                                return;
                            }
                            jsonObject.put("userType", user_type);
                            break;
                        case COMPANY:
                            company_name = value_edit.getText().toString();
                            if (TextUtils.isEmpty(company_name)) {
                                showToast("请输入公司名称");
                                return;
                            }
                            jsonObject.put("company", company_name);
                            break;
                        case POSITION:
                            position_name = value_edit.getText().toString();
                            if (TextUtils.isEmpty(position_name)) {
                                showToast("请输入职位");
                                return;
                            }
                            jsonObject.put("position", position_name);
                            break;
                        case INTRODUCTION:
                            introduction = value_edit.getText().toString();
                            if (TextUtils.isEmpty(introduction)) {
                                showToast("请输入个人简介");
                                return;
                            }
                            jsonObject.put("introduction", introduction);
                            break;
                    }
                    // Every request carries the uid. A JSON error is only printed, and the request
                    // still goes out with whatever keys were already added.
                    jsonObject.put("uid", LocalConfigManage.getInstance(this).getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showLoading();
                // Sends a PUT to USEINFO plus typeStr, tagged with this activity's hashCode().
                OkGoHttpUtil.put(Urls.USEINFO + typeStr, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> epResponse, Call call, Response response) {
                        dismissLoading();
                        showToast(epResponse.msg);
                        Intent intent = new Intent();
                        switch (type) {
                            case NICK_NAME:
                                intent.putExtra("name", nick_name);
                                setResult(NICK_NAME, intent);
                                break;
                            case SEX:
                                intent.putExtra("sex", sex_id);
                                setResult(SEX, intent);
                                break;
                            case ADDRESS:
                                intent.putExtra("city", city);
                                intent.putExtra("area", area);
                                intent.putExtra("province", province);
                                setResult(ADDRESS, intent);
                                break;
                            case BIRTHDATE:
                                intent.putExtra("dateOfBirth", birthDate);
                                setResult(BIRTHDATE, intent);
                                break;
                            case JOBYEARS:
                                intent.putExtra("years", jobYears);
                                setResult(JOBYEARS, intent);
                                break;
                            case ROLE:
                                intent.putExtra("role_id", role_id);
                                setResult(ROLE, intent);
                                break;
                            case USERTYPE:
                                intent.putExtra("user_type", user_type);
                                setResult(USERTYPE, intent);
                                break;
                            case COMPANY:
                                intent.putExtra("company", company_name);
                                setResult(COMPANY, intent);
                                break;
                            case POSITION:
                                intent.putExtra("position", position_name);
                                setResult(POSITION, intent);
                                break;
                            case INTRODUCTION:
                                intent.putExtra("introduction", introduction);
                                setResult(INTRODUCTION, intent);
                                break;

                        }
                        finish();
                    }
                });
                break;

            // Shows the picker or popup for the current type. The text-edit types and the list
            // types do nothing here.
            case R.id.lin_other:
                switch (type) {
                    case SEX:
                        mPublicPopWindows.show();
                        break;
                    case ADDRESS:
                        // The first tap loads the city database asynchronously. Later taps reuse
                        // the stored lists.
                        if (!isAddressOk) {
                            showLoading();
                            OpenCityDB.getInstance(MyApplication.getContext()).getCitysDatas(this, false,
                                    new OpenCityDB.AddressDBLoadingCallback() {
                                        @Override
                                        public void loadingSuccess(ArrayList<City> provinces, ArrayList<ArrayList<City>> cities, ArrayList<ArrayList<ArrayList<City>>> areas) {
                                            isAddressOk = true;
                                            mProvincesList = provinces;
                                            mCitiesList = cities;
                                            mAreas = areas;
                                            dismissLoading();
                                            // setPicker must run before setIndex, because setIndex
                                            // moves this picker with setSelectOptions and reads
                                            // the lists assigned just above.
                                            pwOptions.setPicker(mProvincesList, mCitiesList, mAreas, true);
                                            setIndex();
                                            pwOptions.setBackground(PersonalDetailActivity.this);
                                            pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                        }
                                    });
                        } else {
                            setIndex();
                            pwOptions.setBackground(this);
                            pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    case BIRTHDATE:
                        // Avoids opening the date picker twice, and does nothing while
                        // mCharacterPickerWindow is still null.
                        if (mCharacterPickerWindow != null && !mCharacterPickerWindow.isShowing()) {
                            mCharacterPickerWindow.show(this, showMsg);
                        }
                        break;
                    case JOBYEARS:
                        jobYearsPw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        break;
                    case ROLE:
                        mRolePublicPopWindows.show();
                        break;
                    case USERTYPE:
                        mUserTypePublicPopWindows.show();
                        break;
                }
                break;
            // Opens the entry screen without personal_data, so a new entry is added. modifyEx
            // passes an existing entry instead.
            case R.id.experience_add_layout:
                Intent intent = new Intent();
                intent.setClass(this, PersonalDetailExperienceActivity.class);
                switch (type) {
                    case EDUCATION:
                        intent.putExtra("type", EDUCATION);
                        break;
                    case JOB:
                        intent.putExtra("type", JOB);
                        break;
                }
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1, so dismissLoading is not called after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sex popup click handler. It sends sex_id "1" or "2", following the position-plus-one ids in
     * sexArrayList.
     */
    class OnSexClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            sex_id = sexArrayList.get(position).getId();
            showMsg.setText(sexArrayList.get(position).getName());
            mPopAdapter.cleanCheck();
            mPopAdapter.setChecke(position);
            mPublicPopWindows.dismiss();
        }
    }

    /**
     * Replaces any existing filters on the field with two: one that drops a typed single space,
     * and a length cap of value characters.
     */
    public void setEditTextInhibitInputSpace(EditText editText, int value) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // A source equal to a single space is replaced with nothing. Returning null keeps
                // the input unchanged, so text that contains a space among other characters gets
                // through.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(value)});
    }

    /**
     * Sends a GET to SERVER + "edu/" + uid. On success the response's education entries replace
     * the contents of the shared list and the adapter refreshes. A missing data object throws
     * inside the try and is only printed.
     */
    private void getEduData() {
        showLoading();
        OkGoHttpUtil.get(Urls.SERVER + "edu/" + LocalConfigManage.getInstance(this).getUserId(), hashCode(), new JsonCallback<EpResponse<PersonalData>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<PersonalData> epResponse, Call call, Response response) {
                dismissLoading();
                PersonalData personalData;
                try {
                    // Clearing first means reloads after onActivityResult replace the entries
                    // rather than adding duplicates.
                    list.clear();
                    personalData = epResponse.data;
                    list.addAll(personalData.getEduEntities());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as getEduData, but for work entries under the "work/" path.
     */
    private void getWorkData() {
        showLoading();
        OkGoHttpUtil.get(Urls.SERVER + "work/" + LocalConfigManage.getInstance(this).getUserId(),hashCode(), new JsonCallback<EpResponse<PersonalData>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<PersonalData> epResponse, Call call, Response response) {
                dismissLoading();
                PersonalData personalData;
                try {
                    list.clear();
                    personalData = epResponse.data;
                    list.addAll(personalData.getWorkEntities());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the edit screen for the entry at index in the shared list, passing that entry as
     * personal_data. index must be within the list's size.
     */
    public void modifyEx(int index) {
        Intent intent = new Intent();
        intent.setClass(this, PersonalDetailExperienceActivity.class);
        switch (type) {
            case EDUCATION:
                intent.putExtra("type", EDUCATION);
                break;
            case JOB:
                intent.putExtra("type", JOB);
                break;
        }
        intent.putExtra("personal_data", list.get(index));
        startActivityForResult(intent, REQUEST_PERSONALDATA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERSONALDATA:
                switch (resultCode) {
                    case EDUCATION:
                        getEduData();
                        break;
                    case JOB:
                        getWorkData();
                        break;
                }
            default:
                break;
        }
    }
}

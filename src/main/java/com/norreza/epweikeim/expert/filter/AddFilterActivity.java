/*
 * Lets the user create or edit a saved filter made of a title, an industry type, a province and
 * city, a sex and an age range, and hands it back to the caller as an activity result. initData
 * reads the industry list, the mode flag, the list position and, when editing, the existing bean
 * from the intent; initView then copies that bean into the fields and widgets. Each picker writes
 * into shared fields (type_id, province/city and their ids, sex_id, ageStart/ageEnd). Submit
 * validates those fields, copies them into etBean, posts them to the server when a token is
 * stored, then saves locally, sets the result and finishes.
 */
package com.norreza.epweikeim.expert.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.adapter.PopAdapter;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.database.City;
import com.norreza.epweikeim.database.OpenCityDB;
import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;
import com.norreza.epweikeim.expert.model.UpdateFilterData;
import com.norreza.epweikeim.mine.model.AbilityLabelData;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.AgePopWindows;
import com.norreza.epweikeim.popup.PublicPopWindows;
import com.norreza.epweikeim.popup.PublicSelecterPopWindows;
import com.norreza.epweikeim.popup.model.PublicPopModel;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.EpDialog;
import com.norreza.epweikeim.widget.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 ****************************************
 * @说明 添加/ 修改 筛选
 ****************************************
 */

public class AddFilterActivity extends BaseActivity implements AgePopWindows.OnAgePopListener {
    @Bind(R.id.edit_main)
    EditText mEditMain;
    @Bind(R.id.type_name)
    TextView mTypeName;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.sex)
    TextView mSex;
    @Bind(R.id.age)
    TextView mAge;
    /**
     * sex_id holds an index into sex_arr_filter as text ("0", "1", "2"); ages of "0" mean no range
     * has been chosen yet.
     */
    private String sex_id = "0";//性别类型
    private String type_id = "";//行业id
    private String ageStart = "0";//起始年龄
    private String ageEnd = "0";
    private String type_name = "";
    private String city;
    private String province;
    /**
     * The ids come from City entries through setIndex, or from the edited bean; 0 is used for the
     * nationwide choice.
     */
    private int city_id;
    private int province_id;
    private int city_index;
    private int province_index;
    private OptionsPopupWindow pwOptions;
    private ArrayList<City> mProvincesList;
    private ArrayList<ArrayList<City>> mCitiesList;
    /**
     * Set once the city database has loaded, so later address clicks reuse the cached lists
     * instead of loading again.
     */
    private boolean isAddressOk = false;
    /**
     * Compared only with MODIFY; any other value, including the default 0, takes the add branches.
     */
    private int flag = 0;//标识当前是 修改 还是 新增 筛选
    private PublicPopWindows mPublicPopWindows;
    private PopAdapter mPopAdapter;
    private HashMap<Integer, Boolean> mSexMap;//性别弹窗的选中数据
    private ArrayList<PublicPopModel> mTaskTypeList;
    private EpFilterEntitiesBean etBean;//当前要修改或者添加的筛选内容
    private ArrayList<PublicPopModel> sexArrayList;
    /**
     * Index of the edited filter, passed to updateLocalData; it stays -1 when the intent carries
     * none.
     */
    private int position = -1;
    public static final int MODIFY = 1;
    public static final int ADD = 2;


    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化性别窗口
        mPopAdapter = new PopAdapter(this);
        mPopAdapter.setTextRed();
        // Keys 0 to 2 match the three sex options, and all of them start unchecked.
        mSexMap = new HashMap<>();
        mSexMap.put(0, false);
        mSexMap.put(1, false);
        mSexMap.put(2, false);

        mPublicPopWindows = new PublicPopWindows();
        mPublicPopWindows.initPopuWindow(mSex, this, getResources().getStringArray(R.array.sex_arr_filter), mSexMap, new OnSexClick(), mPopAdapter, null);
        mTaskTypeList = new ArrayList<>();
        ArrayList<AbilityLabelData.IndusesBean> indusesBeanArrayList = getIntent().getParcelableArrayListExtra("list");
        sexArrayList = new ArrayList<>();
        String[] arr = getResources().getStringArray(R.array.sex_arr_filter);
        for (int i = 0; i < arr.length; i++) {
            PublicPopModel dataModel = new PublicPopModel();
            dataModel.setName(arr[i]);
            dataModel.setChoose(false);
            // Each option's id is its array index as text, so picking position 2 sets sex_id to
            // "2", which matches the switch in initView.
            dataModel.setId(String.valueOf(i));
            sexArrayList.add(dataModel);
        }
        // Each industry becomes a picker entry whose id later becomes type_id.
        for (AbilityLabelData.IndusesBean indusesBean : indusesBeanArrayList) {
            PublicPopModel popModel = new PublicPopModel();
            popModel.setName(indusesBean.getClassify());
            popModel.setId(indusesBean.getIndusId());
            mTaskTypeList.add(popModel);
        }
        flag = getIntent().getIntExtra("flag", 0);
        position = getIntent().getIntExtra("position", -1);
        if (flag == MODIFY) {
            // Only modify mode brings an existing bean; in add mode etBean stays null until submit
            // creates it.
            etBean = (EpFilterEntitiesBean) getIntent().getSerializableExtra("data");
        }
        pwOptions = new OptionsPopupWindow(this);
        // The callback receives indexes into the loaded lists; for example, options1 = 3 and
        // options2 = 1 select mCitiesList.get(3).get(1). setIndex then turns the names into ids
        // and may reset the choice to nationwide.
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int option3) {
                // 返回的信息
                province = mProvincesList.get(options1).getName();
                city = mCitiesList.get(options1).get(options2).getName();
                mAddress.setText(province + "-" + city);
                setIndex();
            }
        });

    }

    /**
     * Reads etBean and mPopAdapter, which initData fills, so it must run after initData.
     */
    private void initView() {
        //如果是修改筛选就不显示新增的标题
        if (flag == MODIFY) {
            setTitleText(getString(R.string.add_filter1));

            type_id = etBean.getIndusId();
            sex_id = etBean.getSex();
            ageStart = etBean.getAgeBegin();
            ageEnd = etBean.getAgeEnd();
            type_name = etBean.getClassify();
            province = etBean.getProvince();
            city = etBean.getCity();
            // An empty coding becomes "0" before parsing, so a bean without codes yields the id 0.
            province_id = Integer.parseInt(TextUtils.isEmpty(etBean.getProvincecoding()) ? "0" : etBean.getProvincecoding());
            city_id = Integer.parseInt(TextUtils.isEmpty(etBean.getCitycoding()) ? "0" : etBean.getCitycoding());

            mEditMain.setText(etBean.getTitle());
            mEditMain.setSelection(etBean.getTitle().length());
            mTypeName.setText(etBean.getClassify());
            // An empty province is shown as the nationwide label and stored, so the province check
            // on submit passes.
            if (TextUtils.isEmpty(province)) {
                mAddress.setText("全国-全国");
                province = "全国";
            } else {
                mAddress.setText(etBean.getProvince() + "-" + etBean.getCity());
            }

            String str = "";
            // Any value other than the three options leaves the label empty.
            switch (sex_id) {
                case "0":
                    str = getString(R.string.buxian);
                    break;
                case "1":
                    str = getString(R.string.man);
                    break;
                case "2":
                    str = getString(R.string.woman);
                    break;
            }
            // Marks the bean's sex as checked in the popup; this needs sex_id to be numeric text.
            mPopAdapter.setChecke(Integer.valueOf(sex_id));
            mSex.setText(str);
            // The age label is filled only when a start age other than "0" was saved.
            if (!etBean.getAgeBegin().equals("0")) {
                mAge.setText(getString(R.string.age_year, etBean.getAgeBegin()) + "-" + getString(R.string.age_year, etBean.getAgeEnd()));
            }

        } else {
            setTitleText(getString(R.string.add_filter));
        }
        mEditMain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end after every change, including changes made by
                // setText.
                mEditMain.setSelection(s.toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.btn_type, R.id.btn_address, R.id.btn_sex, R.id.btn_age, R.id.btn_sumbit})
    public void onClick(final View v) {
        // Closes the soft keyboard before any picker or submit action.
        KeyBoardUtil.closeKeyBoard(this);
        switch (v.getId()) {
            case R.id.btn_type:
                PublicSelecterPopWindows mWheelPopWindows = new PublicSelecterPopWindows(v, this, new PublicSelecterPopWindows.OnPopDataChangeListener() {
                    @Override
                    public void onValueChange(String value, int index) {
                        // The chosen type name also replaces the title text, so it then faces the
                        // same length check on submit.
                        mEditMain.setText(mTaskTypeList.get(index).getName());
                        mTypeName.setText(value);
                        type_id = mTaskTypeList.get(index).getId();
                        type_name = mTaskTypeList.get(index).getName();
                    }
                });
                mWheelPopWindows.setShowcount(5);
                mWheelPopWindows.setPopDate(mTaskTypeList);
                mWheelPopWindows.setValus(2);
                break;
            case R.id.btn_address:
                // The first click loads the city database asynchronously behind a loading
                // indicator and shows the picker from the callback; later clicks reuse the stored
                // lists.
                if (!isAddressOk) {
                    showLoading();
                    OpenCityDB.getInstance(MyApplication.getContext()).getCitysDatas(this, true, new OpenCityDB.AddressDBLoadingCallback() {
                        @Override
                        public void loadingSuccess(ArrayList<City> provinces, ArrayList<ArrayList<City>> cities, ArrayList<ArrayList<ArrayList<City>>> counties) {
                            isAddressOk = true;
                            mProvincesList = provinces;
                            mCitiesList = cities;
                            dismissLoading();
                            // setIndex runs after setPicker, so the preselection uses the lists
                            // just loaded.
                            pwOptions.setPicker(mProvincesList, mCitiesList, true);
                            setIndex();
                            pwOptions.setBackground(AddFilterActivity.this);
                            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        }
                    });
                } else {
                    setIndex();
                    pwOptions.setBackground(AddFilterActivity.this);
                    pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.btn_sex:
                mPublicPopWindows.show();
                break;
            case R.id.btn_age:
                final AgePopWindows windows = new AgePopWindows();
                windows.setOnAgePopListener(this);
                windows.initPopuWindow(v, this);

                // With no range yet, 18–24 is stored and shown at once; the picker always receives
                // each age minus one, so 18–24 is passed as 17, 23 and a stored "30"–"40" as 29,
                // 39.
                if ("0".equals(ageEnd) && "0".equals(ageStart)) {
                    ageStart = "18";
                    ageEnd = "24";
                    windows.setBeginAndEndAge(17, 23);
                    mAge.setText(getString(R.string.age_year, ageStart) + " - " + getString(R.string.age_year, ageEnd));
                } else {
                    windows.setBeginAndEndAge(Integer.valueOf(ageStart) - 1, Integer.valueOf(ageEnd) - 1);
                }
                windows.show();
                break;
            case R.id.btn_sumbit:
                // Checks run in order and the first failure shows its toast and stops the submit.
                String title = mEditMain.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showToast(getString(R.string.add_filter_err1));
                } else if (title.length() > 6) {
                    showToast(getString(R.string.add_filter_err4));
                } else if (TextUtils.isEmpty(type_id)) {
                    showToast(getString(R.string.add_filter_err2));
                } else if (TextUtils.isEmpty(province)) {
                    showToast(getString(R.string.add_filter_err3));
                } else {
                    // In add mode a new bean is created; in modify mode the bean from the intent
                    // is updated in place.
                    if (etBean == null) {
                        etBean = new EpFilterEntitiesBean();
                    }
                    etBean.setTitle(title);
                    etBean.setIndusId(type_id);
                    etBean.setClassify(type_name);
                    etBean.setProvince(province);
                    etBean.setProvincecoding(String.valueOf(province_id));
                    etBean.setCity(city);
                    etBean.setCitycoding(String.valueOf(city_id));
                    etBean.setAgeBegin(ageStart);
                    etBean.setAgeEnd(ageEnd);
                    etBean.setSex(sex_id);
                    // Without a stored token the filter is saved only locally; otherwise the
                    // server call runs first.
                    if (LocalConfigManage.getInstance(this).getToken().equals("")) {
                        onSavaOrUpdate();
                    } else {
                        showLoading();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("title", title);
                            object.put("classify", type_name);
                            object.put("provincecoding", province_id);
                            object.put("citycoding", city_id);
                            object.put("ageBegin", ageStart);
                            object.put("ageEnd", ageEnd);
                            object.put("indusId", type_id);
                            object.put("sex", sex_id);
                            object.put("uid",LocalConfigManage.getInstance(this).getUserId());
                            // filterId is sent only when the bean already carries one.
                            if (!TextUtils.isEmpty(etBean.getFilterId())) {
                                object.put("filterId", etBean.getFilterId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OkGoHttpUtil.post(Urls.FILTER, object, hashCode(), new JsonCallback<EpResponse<UpdateFilterData>>() {
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissLoading();
                                showToast(e.getMessage());
                            }

                            @Override
                            public void onSuccess(EpResponse<UpdateFilterData> data, Call call, Response response) {
                                dismissLoading();
                                // Takes the id returned by the server; if reading it fails, the
                                // local save still goes ahead without an updated id.
                                try {
                                    etBean.setFilterId(String.valueOf(data.data.getFilterId()));
                                } catch (Exception ignored) {
                                }
                                onSavaOrUpdate();
                            }
                        });


                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which writes to the bound views.
        setContentView(R.layout.layout_add_filter);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回按钮监听
     */
    @Override
    public void onBackPressed() {
        // Only the cancel button finishes the activity; the ok button leaves the screen open.
        EpDialog dialog = new EpDialog(this, new EpDialog.OnBtnClickOnlistener() {
            @Override
            public void onBtnOk() {

            }

            @Override
            public void onBtnCancel() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Handles taps in the sex popup: it stores the option's id, shows its name, moves the single
     * checkmark and closes the popup.
     */
    class OnSexClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            sex_id = sexArrayList.get(position).getId();
            mSex.setText(sexArrayList.get(position).getName());
            mPopAdapter.cleanCheck();
            mPopAdapter.setChecke(position);
            mPublicPopWindows.dismiss();
        }
    }

    @Override
    public void agePop(String startValue, String endValue) {
        //返回 选中的 年龄
        this.ageStart = startValue;
        this.ageEnd = endValue;
        mAge.setText(getString(R.string.age_year, ageStart) + " - " + getString(R.string.age_year, ageEnd));
    }


    /**
     * Returns the bean under "data" with result code MODIFY (1) or ADD (2), so the caller can tell
     * an edit from a new filter.
     */
    public void onSavaOrUpdate() {
        //保存或修改筛选内容
        Intent intent = new Intent();
        intent.putExtra("data", etBean);

        //更新本地存储的集合
        EpFilterEntitiesBean.updateLocalData(position, new Gson().toJson(etBean));

        if (flag == MODIFY) {
            showToast(getString(R.string.change_filter_success));
            setResult(MODIFY, intent);
        } else {
            showToast(getString(R.string.add_filter_success));
            setResult(ADD, intent);
        }
        finish();
    }

    interface AddressDBLoading {
        void loadingSuccess();
    }

    //判断地址默认的index
    private void setIndex() {
        // Needs mProvincesList and mCitiesList to be loaded; when a name is not found, the index
        // and id keep their earlier values.
        if (province != null) {
            for (int i = 0; i < mProvincesList.size(); i++) {
                if (province.equals(mProvincesList.get(i).getName())) {
                    province_index = i;
                    province_id = mProvincesList.get(i).getId();
                    break;
                }
            }
        }
        if (city != null) {
            // The city is looked up only within the list of the province just matched.
            for (int j = 0; j < mCitiesList.get(province_index).size(); j++) {
                if (city.equals(mCitiesList.get(province_index).get(j).getName())) {
                    city_index = j;
                    city_id = mCitiesList.get(province_index).get(j).getId();
                    break;
                }
            }
        }
        try {
            // Exceptions from the picker are swallowed, so a failed preselection leaves the fields
            // as they are.
            pwOptions.setSelectOptions(province_index, city_index);
            // Index 0, the first province entry, resets both names to the nationwide label with
            // both ids set to 0.
            if (province_index == 0) {
                mAddress.setText("全国-全国");
                province = "全国";
                city = "全国";
                province_id = 0;
                city_id = 0;
            }
        } catch (Exception e) {

        }

    }
}

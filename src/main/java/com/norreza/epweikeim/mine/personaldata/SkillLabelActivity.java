/*
 * Lets the user pick up to three skills, grouped by category, either as their own skill labels or
 * as a search filter. Categories fetched from the server fill the list, and tapping a category
 * copies its skills into the grid, where tapping a cell toggles that skill's selected flag. After
 * the load and after each grid tap, the code walks every category to rebuild the comma-joined
 * names and ids, the per-category counts and the remaining count. The done button returns the ids
 * and names to the caller. Outside the filter modes it first posts them to the server and caches
 * them.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.message.WkJPushInterface;
import com.norreza.epweikeim.mine.adapter.SkillLabelGridviewAdapter;
import com.norreza.epweikeim.mine.adapter.SkillLabelListviewAdapter;
import com.norreza.epweikeim.mine.model.SkillLabelData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.EpDialog;
import com.norreza.epweikeim.widget.WkRelativeLayout;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 类说明：个人资料-设置技能标签界面
 */
public class SkillLabelActivity extends BaseActivity {

    @Bind(R.id.wek_layout)
    WkRelativeLayout wek_layout;
    @Bind(R.id.label_tv)
    TextView label_tv;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.gridview)
    GridView gridview;

    /**
     * Mode read from the intent: 1 filters using the ids saved in local config, 2 filters using
     * the ids passed as searchSkillStr, and any other value edits the user's own skills.
     */
    private int type;
    /**
     * Result code passed to setResult together with the skillStr and skillIdStr extras.
     */
    public final static int SKILLLABEL = 15;
    /**
     * Comma-separated skill ids to preselect. It is read only in modes 1 and 2 and may be null.
     */
    private String filterSkillStr;

    private ArrayList<SkillLabelData> listviewList = new ArrayList<>();
    private SkillLabelListviewAdapter listviewAdapter;
    /**
     * Index of the highlighted category. It starts at 0 because a successful load marks the first
     * category selected.
     */
    private int listviewSelPositoin = 0;
    private ArrayList<SkillLabelData> gridviewList = new ArrayList<>();
    private SkillLabelGridviewAdapter gridviewAdapter;
    /**
     * How many more skills may still be picked, kept between 0 and 3. The load subtracts one for
     * each preselected skill, and each grid toggle moves it by one.
     */
    private int mSelectNum = 3;
    /**
     * Comma-joined names and ids of every selected skill across all categories, in list order. An
     * empty string means nothing is selected.
     */
    private String skillNameStr = "";
    private String skillIdStr = "";


    private LocalConfigManage localConfigManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_label);
        ButterKnife.bind(this);
        // initView reads type and attaches both adapters, so it depends on initData having set
        // them already.
        initView();
        // Shows the loading state before the request, and the callbacks switch it to success or
        // failure.
        wek_layout.loadState();
        getData();
    }

    @Override
    protected void initData(Bundle bundle) {
        localConfigManage = LocalConfigManage.getInstance(this);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            filterSkillStr = localConfigManage.getFilterSkillStr();
        } else if (type == 2) {
            filterSkillStr = getIntent().getStringExtra("searchSkillStr");
        }
        listviewAdapter = new SkillLabelListviewAdapter(this);
        gridviewAdapter = new SkillLabelGridviewAdapter(this);
    }

    private void getData() {
        String url;
        // Filter modes request the skill tree with the fixed path segment -1, while the own-skill
        // mode puts the user id in the path.
        if (type == 1 || type == 2) {
            url = Urls.SERVER + "skill/" + "-1";
        } else {
            url = Urls.SERVER + "skill/" + localConfigManage.getUserId();
        }
        OkGoHttpUtil.get(url, this.hashCode(), new JsonCallback<EpResponse<SkillLabelData>>() {
            @Override
            public void onSuccess(EpResponse<SkillLabelData> skillLabelDataEpResponse, Call call, Response response) {
                try {
                    wek_layout.loadSuccess();
                    listviewList.clear();
                    // If the category list is empty, get(0) throws. The catch below swallows that
                    // after loadSuccess, so the grid stays empty and the label is not updated.
                    listviewList.addAll(skillLabelDataEpResponse.data.getSkillEntitys());
                    // Highlights the first category and shows its skills in the grid, matching the
                    // starting listviewSelPositoin of 0.
                    listviewList.get(0).setSelected("1");

                    gridviewList.clear();
                    gridviewList.addAll(listviewList.get(0).getSkillEntity());
                    gridviewAdapter.setDatas(gridviewList);

                    skillNameStr = "";
                    skillIdStr = "";
                    // Walks every skill of every category. In filter modes it first marks the
                    // skills whose id is in filterSkillStr, then it counts and joins all selected
                    // ones.
                    for (SkillLabelData s1 : listviewList) {
                        int num = 0;
                        for (SkillLabelData s2 : s1.getSkillEntity()) {
                            if (type == 1 || type == 2) {
                                // Match whole ids in the comma-separated filter list
                                if (filterSkillStr != null
                                        && ("," + filterSkillStr + ",").contains("," + s2.getSkillId() + ",")) {
                                    // Example: the filter "3,12" becomes ",3,12,", which contains
                                    // ",12," for id 12 but not ",2," for id 2.
                                    s2.setSelected("1");
                                }
                            }
                            if ("1".equals(s2.getSelected())) {
                                num++;
                                // With more than three preselected skills the count would go below
                                // zero, so it is clamped at 0. All of those skills still stay
                                // selected and joined.
                                mSelectNum--;
                                if (mSelectNum < 0) {
                                    mSelectNum = 0;
                                }
                                if (!TextUtils.isEmpty(skillNameStr)) {
                                    skillNameStr += ",";
                                }
                                skillNameStr += s2.getSkill();
                                if (!TextUtils.isEmpty(skillIdStr)) {
                                    skillIdStr += ",";
                                }
                                skillIdStr += s2.getSkillId();
                            }
                        }
                        // Stored on each category so the list adapter can show how many of its
                        // skills are selected.
                        s1.setSelectedNum(num);
                    }
                    listviewAdapter.setDatas(listviewList);
                    // The label shows the remaining count followed by the joined names. It is
                    // worded for tags in the filter modes and for skills otherwise.
                    if (type == 1 || type == 2) {
                        label_tv.setText("您还可以添加" + mSelectNum + "个标签 " + skillNameStr);
                    } else {
                        label_tv.setText("您还可以添加" + mSelectNum + "个技能 " + skillNameStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure only the layout state changes, and the retry listener set in initView
                // reloads the data.
                wek_layout.loadFail();
            }
        });
    }

    private void initView() {
        if (type == 1 || type == 2) {
            setTitleText("筛选");
        } else {
            setTitleText("技能标签");
        }
        setR3BtnText("完成");


        // Retry goes back to the loading state and repeats the whole request.
        wek_layout.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                wek_layout.loadState();
                getData();
            }
        });

        //---在listview底部添加60dp高的footerView
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = DensityUtil.dp2px(this, 60.0F);
        View view = LayoutInflater.from(this).inflate(R.layout.list_zero_dp_footer, null);
        View v = view.findViewById(R.id.footer_v);
        v.setLayoutParams(params);
        // The footer is added before setAdapter, which ListView required of footers on older
        // platform versions. It becomes the last row, at index listviewList.size().
        listview.addFooterView(view);
        listview.setAdapter(listviewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A tap on the footer row has a position equal to listviewList.size() and is
                    // ignored.
                    if (position >= listviewList.size()) {
                        return;
                    }
                    // The highlight moves only when a different category is tapped, but the grid
                    // is reloaded and scrolled to the top either way.
                    if (listviewSelPositoin != position) {
                        listviewAdapter.setItemSelect(listviewSelPositoin, "0");
                        listviewAdapter.setItemSelect(position, "1");
                        listviewSelPositoin = position;
                    }
                    gridviewList.clear();
                    gridviewList.addAll(listviewList.get(position).getSkillEntity());
                    gridviewAdapter.setDatas(gridviewList);
                    //---滑到gridview顶部
                    gridview.smoothScrollToPositionFromTop(0, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        gridview.setAdapter(gridviewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Toggles the tapped skill. Deselecting frees a slot, capped at 3, while
                    // selecting needs a free slot. Example: with three skills picked, mSelectNum
                    // is 0, so tapping a fourth returns here with no change.
                    if ("1".equals(gridviewAdapter.getItem(position).getSelected())) {
                        gridviewAdapter.setItemSelect(position, "0");
                        mSelectNum++;
                        if (mSelectNum > 3) {
                            mSelectNum = 3;
                        }
                    } else {
                        if (mSelectNum <= 0) {
                            mSelectNum = 0;
                            return;
                        }
                        gridviewAdapter.setItemSelect(position, "1");
                        mSelectNum--;
                    }

                    // Rebuilds from all categories rather than only the grid, so skills picked in
                    // other categories stay in the strings and counts.
                    skillNameStr = "";
                    skillIdStr = "";
                    for (SkillLabelData s1 : listviewList) {
                        int num = 0;
                        for (SkillLabelData s2 : s1.getSkillEntity()) {
                            if ("1".equals(s2.getSelected())) {
                                num++;
                                if (!TextUtils.isEmpty(skillNameStr)) {
                                    skillNameStr += ",";
                                }
                                skillNameStr += s2.getSkill();
                                if (!TextUtils.isEmpty(skillIdStr)) {
                                    skillIdStr += ",";
                                }
                                skillIdStr += s2.getSkillId();
                            }
                        }
                        s1.setSelectedNum(num);
                    }
                    // Refreshes the list so the per-category selected counts set above are
                    // redrawn.
                    listviewAdapter.notifyDataSetChanged();
                    if (type == 1 || type == 2) {
                        label_tv.setText("您还可以添加" + mSelectNum + "个标签 " + skillNameStr);
                    } else {
                        label_tv.setText("您还可以添加" + mSelectNum + "个技能 " + skillNameStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Done button: filter modes need at least one id and return at once, and mode 1 also saves the
     * ids as the stored filter. The own-skill mode saves to the server first.
     */
    @Override
    protected void onR3BtnClick() {
        if (type == 1 || type == 2) {
            if (TextUtils.isEmpty(skillIdStr)) {
                showToast("至少设置一个技能标签");
            } else {
                if (type == 1) {
                    localConfigManage.setFilterSkillStr(skillIdStr);
                }
                Intent intent = new Intent();
                intent.putExtra("skillStr", skillNameStr);
                intent.putExtra("skillIdStr", skillIdStr);
                // The caller receives the joined names as skillStr and the ids as skillIdStr under
                // result code SKILLLABEL.
                setResult(SKILLLABEL, intent);
                UIHelperUtil.finishActivity(SkillLabelActivity.this);
            }
        } else {
            if (TextUtils.isEmpty(skillIdStr)) {
                showToast("请设置您的技能");
            } else {
                //---修改技能标签
                setSkilllabel();
            }
        }
    }

    /**
     * Posts the selected ids for the current user. Only on success does it cache the ids, set them
     * as push tags and return the same result as the filter modes.
     */
    private void setSkilllabel() {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body has a single field whose value is the comma-joined id string.
            jsonObject.put("skillIdStr", skillIdStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.SERVER + "skill/add/" + localConfigManage.getUserId(), jsonObject, this.hashCode(), new JsonCallback<EpResponse<SkillLabelData>>() {
            @Override
            public void onSuccess(EpResponse<SkillLabelData> skillLabelDataEpResponse, Call call, Response response) {
                try {
                    dismissLoading();
                    //--- 缓存策略
                    localConfigManage.setSkillIdStr(skillIdStr);
                    WkJPushInterface.setTags(SkillLabelActivity.this, skillIdStr);
                    Intent intent = new Intent();
                    intent.putExtra("skillStr", skillNameStr);
                    intent.putExtra("skillIdStr", skillIdStr);
                    setResult(SKILLLABEL, intent);
                    UIHelperUtil.finishActivity(SkillLabelActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the message is shown and the screen stays open, so the user can press
                // done again.
                showToast(e.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * Filter modes leave at once. Otherwise a dialog asks first: cancel finishes without setting a
     * result, and the OK callback does nothing, so the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (type == 1 || type == 2) {
            finish();
        } else {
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
    }

}

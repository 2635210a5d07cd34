/*
 * Asks the server for recommended people for a task and skill, shows them in randomly chosen slots
 * of a tag cloud, and opens a profile summary when one is tapped. onCreate binds the layout, puts
 * the screen in the searching state and calls searchData, which spins the scan icon and sends the
 * request. The response is held back until the scan has run at least two seconds, then setData
 * fills the cloud or shows the empty view and switches to the result state. The refresh, back and
 * result handlers share status and searchTimes, and they check the server-reported search count
 * against the limit of three.
 */
package com.norreza.epweikeim.releasetask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.releasetask.model.FacilitatorSearchData;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.EpDialog;
import com.lzy.okgo.model.HttpParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

//领任务人匹配页
public class FacilitatorSearchActivity extends BaseActivity {

    @Bind(R.id.back_iv)
    ImageView back_iv;
    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.refresh_iv)
    ImageView refresh_iv;
    @Bind(R.id.content_layout)
    RelativeLayout content_layout;
    @Bind(R.id.scan_iv)
    ImageView scan_iv;
    @Bind(R.id.nodata_layout)
    LinearLayout nodata_layout;
    /**
     * Parent of the ten tag slots; it is kept as a plain View because only findViewById and
     * visibility are used on it.
     */
    @Bind(R.id.tag_cloud_layout)
    View tag_cloud_layout;
    @Bind(R.id.info_layout)
    LinearLayout info_layout;
    @Bind(R.id.photo_iv)
    ImageView photo_iv;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.position_tv)
    TextView position_tv;
    @Bind(R.id.year_tv)
    TextView year_tv;
    @Bind(R.id.company_tv)
    TextView company_tv;
    @Bind(R.id.flowlayout_layout)
    LinearLayout flowlayout_layout;
    @Bind(R.id.flowlayout_tfl)
    TagFlowLayout flowlayout_tfl;//标签布局

    //搜索次数
    private final int SEARCHTIMES = 3;
    /**
     * Minimum time in milliseconds that the scan animation runs before results appear; onSuccess
     * delays setData to meet it.
     */
    private final int SCANTIMEMILLIS = 2 * 1000;
    /**
     * Holds the search count last reported by the server in setData. It is never incremented
     * locally, so refresh is blocked only once the server returns a count of 3 or more.
     */
    private int searchTimes = 0;
    //0：搜寻中 1：为您推荐解结果
    private int status = 0;

    /**
     * Results of the latest non-empty search, replaced as a whole in setData; entry i is shown in
     * the i-th randomly chosen slot.
     */
    private List<FacilitatorSearchData.TasksBean> list = new ArrayList<>();
    /**
     * The ten slot layouts found from layoutIds, kept in that order. showTagCloud draws indices 0
     * to 9 from this list, so it needs all ten.
     */
    private List<LinearLayout> tagCloudList = new ArrayList<>();
    private int[] layoutIds = new int[]{
            R.id.tag1_layout, R.id.tag2_layout, R.id.tag3_layout, R.id.tag4_layout,
            R.id.tag5_layout, R.id.tag6_layout, R.id.tag7_layout, R.id.tag8_layout,
            R.id.tag9_layout, R.id.tag10_layout
    };

    private String taskId;//任务id
    private String skillId;//技能类别id
    private LocalConfigManage mConfigManage;

    private Animation rotateAnim;

    /**
     * Number of entries in list, copied in setData and used to cap how many slots are shown.
     */
    private int scanResultNum;

    /**
     * Reads the task and skill ids sent by the caller and prepares the rotate animation.
     * searchData uses mConfigManage and rotateAnim, so this must have run before the first search.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mConfigManage = LocalConfigManage.getInstance(this);
        taskId = getIntent().getStringExtra("taskId");
        skillId = getIntent().getStringExtra("skillId");
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_facilitator_search);
        // A linear interpolator keeps the rotation speed constant instead of easing in and out on
        // each cycle.
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(interpolator);
    }

    @OnClick({R.id.back_iv, R.id.refresh_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back_iv:
                onBackPressed();
                break;
            //刷新
            case R.id.refresh_iv:
                // The limit is checked against the server-reported count; at 3 or more searches
                // the toast is shown and nothing is requested.
                if (searchTimes >= SEARCHTIMES) {
                    WKToast.show("您的搜寻次数已超过三次，无法进行再次匹配");
                    return;
                }
                // The screen returns to the searching state before the request, so the title, the
                // scan icon and the hidden refresh icon match the running scan.
                status = 0;
                changeStatus();
                searchData();
                break;
        }
    }

    /**
     * 设置状态
     */
    private void changeStatus() {
        // status 0 shows the searching title and scan icon and hides refresh; status 1 shows the
        // result title, the cross icon and refresh. Any other value leaves the views unchanged.
        if (status == 0) {
            back_iv.setImageResource(R.mipmap.icon_back_blue);
            title_tv.setText("搜寻中...");
            refresh_iv.setVisibility(View.GONE);
            scan_iv.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            back_iv.setImageResource(R.mipmap.cross_icon);
            title_tv.setText("为您推荐");
            refresh_iv.setVisibility(View.VISIBLE);
            scan_iv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标签云的view
     */
    private void initTagCloudView() {
        // The list is cleared first so a repeated call does not add the ten slots twice; each slot
        // starts hidden until showTagCloud selects it.
        tagCloudList.clear();
        for (int i = 0; i < layoutIds.length; i++) {
            LinearLayout tagCloudLayout = (LinearLayout) tag_cloud_layout.findViewById(layoutIds[i]);
            tagCloudLayout.setVisibility(View.GONE);
            tagCloudList.add(tagCloudLayout);
        }
    }

    /**
     * Runs before the first search while status is still 0, so the screen opens in the searching
     * state with every slot hidden.
     */
    private void initView() {
        setNavGone();
        changeStatus();
        initTagCloudView();
    }

    /**
     * 搜索
     */
    private void searchData() {
        //内容Layout显示
        content_layout.setVisibility(View.VISIBLE);
        //nodata_layout隐藏
        nodata_layout.setVisibility(View.GONE);
        //标签云Layout隐藏
        tag_cloud_layout.setVisibility(View.GONE);
        //简历信息Layout隐藏
        info_layout.setVisibility(View.GONE);
        //开始扫描效果
        scan_iv.startAnimation(rotateAnim);

        // The request carries the stored user id plus the task and skill ids from the intent;
        // startTimeMillis marks the start of the scan for the minimum-duration check in onSuccess.
        HttpParams param = new HttpParams();
        param.put("uid", mConfigManage.getUserId());
        param.put("skillId", skillId);
        param.put("taskId", taskId);
        final long startTimeMillis = System.currentTimeMillis();
        OkGoHttpUtil.get(Urls.SERVER + "recommend/users",
                param, hashCode(), new JsonCallback<EpResponse<FacilitatorSearchData>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On error the animation stops and the screen shows the no-data view with
                        // the refresh button. The nested try still tries to stop the animation if
                        // this or the toast throws.
                        try {
                            setData(null);
                            WKToast.show(e.getMessage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            try {
                                scan_iv.clearAnimation();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(final EpResponse<FacilitatorSearchData> resultData, Call call, Response response) {
                        try {
                            // A reply that arrives after 2 s is shown at once; an earlier one
                            // waits out the rest. Example: a reply after 500 ms is posted with a
                            // delay of about 2000 - 500 = 1500 ms, so the scan runs for 2 s in
                            // total.
                            if (System.currentTimeMillis() - startTimeMillis > SCANTIMEMILLIS) {
                                setData(resultData);
                            } else {
                                // The Runnable is posted through the scan icon and runs on the
                                // main thread; its own try keeps an exception in setData from
                                // escaping the delayed callback.
                                scan_iv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            setData(resultData);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, (SCANTIMEMILLIS - (System.currentTimeMillis() - startTimeMillis)));
                            }
                        } catch (Exception e) {
                            // If showing the result fails here, the animation is stopped
                            // separately so the icon does not keep spinning.
                            e.printStackTrace();
                            try {
                                scan_iv.clearAnimation();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 设置数据
     * @param resultData 接口返回的数据
     */
    private void setData(EpResponse<FacilitatorSearchData> resultData) {
        // Three cases end in the empty view: no response, no data, or a null or empty user list.
        // Only a non-empty list fills the cloud.
        if (resultData != null) {
            if (resultData.data != null) {
                if (resultData.data.getSearchUserEntities() != null &&
                        resultData.data.getSearchUserEntities().size() > 0) {
                    //内容Layout显示
                    content_layout.setVisibility(View.VISIBLE);
                    //nodata_layout隐藏
                    nodata_layout.setVisibility(View.GONE);
                    //标签云Layout显示
                    tag_cloud_layout.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(resultData.data.getSearchUserEntities());
                    // scanResultNum must be set before showTagCloud, which uses it to decide how
                    // many slots to show.
                    scanResultNum = list.size();
                    //显示标签云
                    showTagCloud();
                } else {
                    //内容Layout隐藏
                    content_layout.setVisibility(View.GONE);
                    //nodata_layout显示
                    nodata_layout.setVisibility(View.VISIBLE);
                    //标签云Layout隐藏
                    tag_cloud_layout.setVisibility(View.GONE);
                }
                //通过接口获得搜索的次数
                if (resultData.data.getSearchCount() > SEARCHTIMES) {
                    WKToast.show("您的搜寻次数已超过三次，无法进行再次匹配");
                }
                //记录搜索的次数
                searchTimes = resultData.data.getSearchCount();
            } else {
                //内容Layout隐藏
                content_layout.setVisibility(View.GONE);
                //nodata_layout显示
                nodata_layout.setVisibility(View.VISIBLE);
                //标签云Layout隐藏
                tag_cloud_layout.setVisibility(View.GONE);
            }
        } else {
            //内容Layout隐藏
            content_layout.setVisibility(View.GONE);
            //nodata_layout显示
            nodata_layout.setVisibility(View.VISIBLE);
            //标签云Layout隐藏
            tag_cloud_layout.setVisibility(View.GONE);
        }
        //搜索到值（或者没搜索到），都把状态换为 为您推荐
        status = 1;
        // Every path, including the null passed by onError, ends in status 1 with the animation
        // stopped. That shows refresh again and makes back ask for confirmation while the limit is
        // not reached.
        changeStatus();
        //清除扫描的动画
        scan_iv.clearAnimation();
    }

    /**
     * 显示简历信息
     * @param infoBean 专家数据
     */
    private void showInfo(final FacilitatorSearchData.TasksBean infoBean) {
        // A null bean hides the summary panel; otherwise the panel is filled and made tappable to
        // open the person's homepage.
        if (infoBean != null) {
            info_layout.setVisibility(View.VISIBLE);
            info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The uid is sent as a String through String.valueOf, along with a fixed
                    // source label and the person's name.
                    intent.putExtra("uid", String.valueOf(infoBean.getUid()));
                    intent.putExtra("source_text", "为您推荐");
                    intent.putExtra("user_name", infoBean.getName());
                    intent.setClass(FacilitatorSearchActivity.this, PersonalHomepageActivity.class);
                    startActivity(intent);
                }
            });
            GlideImageLoad.loadInRoundHead(this, infoBean.getAvatar(), photo_iv);
            name_tv.setText(infoBean.getName());
            position_tv.setText(infoBean.getPosition());
            year_tv.setText("(" + infoBean.getYears() + "年经验)");
            company_tv.setText(infoBean.getCompany());
            // Skills arrive as one comma-separated string. A null or empty split result hides the
            // tag row, so the previous person's tags are not left showing.
            List<String> list = WKStringUtil.splitString(infoBean.getSkillStr(), ",");
            if (list != null && list.size() > 0) {
                flowlayout_layout.setVisibility(View.VISIBLE);
                flowlayout_tfl.setAdapter(new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView tv = new TextView(FacilitatorSearchActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.bottomMargin = DensityUtil.dp2px(FacilitatorSearchActivity.this, 7);
                        layoutParams.rightMargin = DensityUtil.dp2px(FacilitatorSearchActivity.this, 7);
                        tv.setMinHeight(DensityUtil.dp2px(FacilitatorSearchActivity.this, 24));
                        tv.setPadding(DensityUtil.dp2px(FacilitatorSearchActivity.this, 8), 0, DensityUtil.dp2px(FacilitatorSearchActivity.this, 8), 0);
                        tv.setGravity(Gravity.CENTER_VERTICAL);
                        tv.setBackgroundResource(R.drawable.shape_e0edf1_solid_48a5b5_stroke_flowlayout_tag_bg);
                        tv.setTextSize(13);
                        tv.setTextColor(Color.parseColor("#48a5b5"));
                        tv.setText(o);
                        tv.setLayoutParams(layoutParams);
                        return tv;
                    }
                });
            } else {
                flowlayout_layout.setVisibility(View.GONE);
            }
        } else {
            info_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示标签云
     */
    private void showTagCloud() {
        // Errors while filling the slots are only logged, so a bad slot layout leaves the cloud
        // partly shown and the screen stays open.
        try {
            // All slots are hidden first so that slots used by a previous search do not stay
            // visible.
            for (LinearLayout layout : tagCloudList) {
                layout.setVisibility(View.GONE);
            }
            Random mRandom = new Random();
            //显示的标签云（索引随机且不重复）
            final List<LinearLayout> showTagCloudList = new ArrayList<>();
            //标签位最多只有tagCloudList.size()个
            int showNum = Math.min(scanResultNum, tagCloudList.size());
            // Rejection sampling: draw an index and keep it only if it was not already chosen,
            // until showNum distinct slots are picked. showNum is at most the slot count, so the
            // loop ends. Example: with 3 results, the draws 7, 2, 7, 5 give slots 7, 2 and 5, and
            // the second 7 is skipped.
            while (true) {
                if (showTagCloudList.size() == showNum) {
                    break;
                }
                //返回一个随机数，范围在 [0,10). 包含0不包含10
                int i = mRandom.nextInt(10);
                LinearLayout layout = tagCloudList.get(i);
                if (!showTagCloudList.contains(layout)) {
                    showTagCloudList.add(layout);
                }
            }
            // Result i goes into the i-th chosen slot. A null bean leaves its slot hidden, so
            // fewer slots may appear than were chosen.
            for (int i = 0; i < list.size() && i < showTagCloudList.size(); i++) {
                final FacilitatorSearchData.TasksBean bean = list.get(i);
                if (bean != null) {
                    LinearLayout bgLayout = showTagCloudList.get(i);
                    bgLayout.setVisibility(View.VISIBLE);
                    bgLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showInfo(bean);
                        }
                    });

                    // Relies on the slot layout: child 0 is a LinearLayout whose first child is
                    // the avatar ImageView, and child 1 is the name TextView. This local photo_iv
                    // shadows the field of the same name.
                    ImageView photo_iv = (ImageView) ((LinearLayout) bgLayout.getChildAt(0)).getChildAt(0);
                    GlideImageLoad.loadInRoundHead(this, bean.getAvatar(), photo_iv);
                    ((TextView) bgLayout.getChildAt(1)).setText(bean.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view must be set before ButterKnife.bind looks up the
        // views, and initView must set the searching state and collect the slots before searchData
        // runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facilitator_search);
        ButterKnife.bind(this);
        initView();
        searchData();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once while searching or once the search limit is reached; in the result state
        // with searches left it asks for confirmation first. Example: status 1 with searchTimes 2
        // shows the dialog, and searchTimes 3 finishes directly.
        if (status == 0 || searchTimes >= SEARCHTIMES) {
            finish();
        } else if (status == 1) {
            // Only the confirm button calls finish; cancel leaves the screen open.
            new EpDialog(this, "是否退出搜寻", "确定", "取消", new EpDialog.OnBtnClickOnlistener() {
                @Override
                public void onBtnOk() {
                    finish();
                }

                @Override
                public void onBtnCancel() {

                }
            }).show();
        }
    }
}

/*
 * Lets the user pick up to three industry labels from a grid and saves the choice to the server.
 * initData reads the label list from the launching intent and counts the remaining picks. initView
 * shows the list and count, and onItemClick toggles items while keeping the count between 0 and 3.
 * onClick joins the selected ids and names, posts them and returns them through the result intent.
 * initView uses the adapter and list that initData sets up, so initData has to run first.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.mine.adapter.AbilityLabelAdapter;
import com.norreza.epweikeim.mine.model.AbilityLabelData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.EpDialog;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 能力 行业标签
 */

public class AbilityLabelActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Result code that onSuccess hands to setResult.
     */
    public static final int ABILITY = 6;
    @Bind(R.id.label_num)
    TextView labelNum;
    @Bind(R.id.label_grid)
    GridView labelGrid;
    @Bind(R.id.btn_sumbit)
    Button btnSumbit;

    /**
     * Comma-joined ids and names of the selected labels, rebuilt on each submit and returned in
     * the result intent.
     */
    private String indusIdStr;
    private String indusNameStr;
    private ArrayList<AbilityLabelData.IndusesBean> indusesBeanArrayList;
    private LocalConfigManage localConfigManage;
    private AbilityLabelAdapter labelAdapter;
    //初始化可用数
    private int mSelectNum = 3;



    private void initView(){

        setTitleText(getString(R.string.label_title));

        labelGrid.setAdapter(labelAdapter);
        labelAdapter.setDatas(indusesBeanArrayList);
        labelGrid.setOnItemClickListener(this);

        // The remaining count is wrapped in a colored font tag and rendered as HTML inside the
        // label_show string.
        labelNum.setText(fromHtml(getString(R.string.label_show,"<font color=\"#75ceff\">"
                + mSelectNum + "</font>")));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        localConfigManage = LocalConfigManage.getInstance(this);
        labelAdapter = new AbilityLabelAdapter(this);
        indusesBeanArrayList = getIntent()
                .getParcelableArrayListExtra("labelData");
        // Each label already marked "1" uses up one of the three picks; the floor means four
        // preselected labels give 2, 1, 0, then -1 clamped back to 0.
        for(AbilityLabelData.IndusesBean indusesBean:indusesBeanArrayList){
            if(indusesBean.getIsSelected().equals("1"))
                --mSelectNum;
            if(mSelectNum<0)
                mSelectNum = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Only the cancel callback closes the screen, without saving; the ok callback does nothing
        // and leaves the user here.
        new EpDialog(this, new EpDialog.OnBtnClickOnlistener() {
            @Override
            public void onBtnCancel() {
                finish();
            }

            @Override
            public void onBtnOk() {

            }
        }).show();
    }

    @OnClick(R.id.btn_sumbit)
    public void onClick() {
        indusIdStr = "";
        indusNameStr = "";
        // Builds both lists in grid order with no leading comma: selected ids 3 and 7 give "3,7",
        // and names are joined the same way so the two lists stay aligned.
        for(AbilityLabelData.IndusesBean indusesBean:indusesBeanArrayList){
            if(indusesBean.getIsSelected().equals("1")){
                if(indusIdStr.isEmpty()){
                    indusIdStr  =  indusesBean.getIndusId();
                    indusNameStr  =  indusesBean.getIndusName();
                }
                else{
                    indusIdStr  +=  "," + indusesBean.getIndusId();
                    indusNameStr  +=  "," + indusesBean.getIndusName();
                }
            }
        }
        // With nothing selected, a toast is shown and no request is sent.
        if(indusIdStr.isEmpty()){
            showToast(getString(R.string.set_ability_err));
            return;
        }

        final JSONObject jsonObject = new JSONObject();
        // A failed put is only logged; the request still goes out with whatever fields were added.
        try {
            jsonObject.put("indusStr",indusIdStr);
            jsonObject.put("uid",LocalConfigManage.getInstance(this).getUserId());
            jsonObject.put("username",LocalConfigManage.getInstance(this).getUserName());
        }catch (Exception e){
            e.printStackTrace();
        }

        OkGoHttpUtil.post(Urls.USERINDUS + localConfigManage.getLoginId(), jsonObject, hashCode(),
                new DialogJsonCallback<EpResponse<Void>>(this) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> responseBody, Call call,
                                          Response response) {
                        showToast(responseBody.msg);

                        // Success returns the joined ids and names under result code ABILITY and
                        // closes the screen; on error the screen stays open and shows the
                        // exception message.
                        Intent intent = new Intent();
                        intent.putExtra("indusIdStr",indusIdStr);
                        intent.putExtra("indusNameStr",indusNameStr);
                        setResult(ABILITY,intent);
                        finish();
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ability_label);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A selected item is deselected and gives back a pick, capped at 3; an unselected one is
        // ignored when no picks remain, otherwise selected at the cost of one. With 1 left,
        // selecting gives 0 and the next unselected tap changes nothing.
        if(labelAdapter.getItem(position).getIsSelected().equals("1")){

            labelAdapter.setItemSelect(position,"0");
            ++mSelectNum;
            if(mSelectNum>3)
                mSelectNum=3;
        }
        else{
            if(mSelectNum<=0){
                mSelectNum=0;
                return;
            }
            labelAdapter.setItemSelect(position,"1");
            --mSelectNum;
        }
        // Reached only when the selection changed, since the no-picks branch returns first.
        labelNum.setText(fromHtml(getString(R.string.label_show,"<font color=\"#75ceff\">"
                + mSelectNum + "</font>")));
    }
}

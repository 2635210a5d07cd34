/*
 * Shows the user's saved filters in a list, offers the add button only below three items, and
 * shows an empty layout when there are none. Adding and editing both start by asking the presenter
 * for task types. getTaskTypeSuccess then opens AddFilterActivity, and isOnItemClick together with
 * mPostion decides whether that screen edits an existing row or adds a new one at the end. The
 * result returns through onActivityResult and updates the adapter. Deleting goes through a confirm
 * dialog and ends in setDelData, reached either directly or after the presenter reports success.
 */
package com.norreza.epweikeim.expert.filter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.datasource.FilterDataSourceImpl;
import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;
import com.norreza.epweikeim.mine.model.AbilityLabelData;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.widget.EpDialog;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity implements AdapterView.OnItemClickListener, FilterAdapter.OnDelImageClickListener, FilterContact.View {

    @Bind(R.id.filter_listview)
    ListView filterListview;
    @Bind(R.id.btn_add)
    Button btnAdd;
    private FilterAdapter filterAdapter;
    private List<EpFilterEntitiesBean> beanArrayList;
    public static final int ISMODIFY = 1;
    /**
     * Row confirmed in the delete dialog; setDelData reads it later, possibly only after the
     * presenter reports that the delete succeeded.
     */
    private int mDelPosition;
    /**
     * Row last tapped; it fills the edit request and marks the row to replace when the edit result
     * comes back.
     */
    private int mPostion;
    /**
     * True when the task-type request came from a row tap and false when it came from either add
     * button; getTaskTypeSuccess reads it to choose between edit and add.
     */
    private boolean isOnItemClick = false;
    private boolean isModify = false;
    private static final int ADDFILE = 2;
    private FilterContact.Presenter mPresenter; //P层提供的接口
    @Bind(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @Bind(R.id.btn_empty_add)
    Button mBtnEmptyAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_filter);
        ButterKnife.bind(this);
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        setTitleText(getString(R.string.filter));
        filterListview.setAdapter(filterAdapter);
        // The presenter keeps this activity as its view and later calls back getTaskTypeSuccess
        // and getDeleteFilterSuccess.
        mPresenter = new FilterPresenter(this, FilterDataSourceImpl.getInstance());
        filterAdapter.setOnDelImageClickListener(this);
        filterListview.setOnItemClickListener(this);
        filterAdapter.setData(beanArrayList);
        if (filterAdapter.getCount() == 0) {
            btnAdd.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            if (filterAdapter.getCount() >= 3) {
                btnAdd.setVisibility(View.GONE);
            } else {
                btnAdd.setVisibility(View.VISIBLE);
            }
            mLayoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        filterAdapter = new FilterAdapter(this);
        beanArrayList = EpFilterEntitiesBean.getLocalData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case ADDFILE:
                // On result code 2 the returned filter is appended and the empty layout is hidden;
                // setAddBtnVisility then hides the add button again once the count reaches 3, for
                // example going from 2 items to 3.
                if (resultCode == 2) {
                    isModify = true;
                    EpFilterEntitiesBean data = (EpFilterEntitiesBean) intent.getSerializableExtra("data");
                    filterAdapter.addData(data);
                    if (filterAdapter.getCount() == 0) {
                        btnAdd.setVisibility(View.GONE);
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        btnAdd.setVisibility(View.VISIBLE);
                        mLayoutEmpty.setVisibility(View.GONE);
                    }
                    setAddBtnVisility();

                } else if (resultCode == 1) {
                    isModify = true;
                    EpFilterEntitiesBean data = (EpFilterEntitiesBean) intent.getSerializableExtra("data");
                    filterAdapter.refreshItem(data, mPostion);
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // Returns result code 1 to the caller every time the user leaves with back, whether or not
        // isModify was set.
        setResult(1);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.mPostion = position;
        isOnItemClick = true;
        mPresenter.getTaksType();
    }

    /**
     * Removes the same index from local storage and from the adapter, so both must keep the
     * filters in the same order.
     */
    public void setDelData() {
        EpFilterEntitiesBean.deleteLocalData(mDelPosition);
        filterAdapter.reMove(mDelPosition);
        isModify = true;
        setAddBtnVisility();
    }

    @Override
    public void onDelClick(final int position) {
        // The last remaining filter can't be deleted; a toast is shown and no dialog opens.
        if (filterAdapter.getCount() == 1) {
            showToast(getString(R.string.add_filter_err5));
            return;
        }
        EpDialog epDialog = new EpDialog(FilterActivity.this, "是否删除该筛选项", getString(R.string.lib_del), new EpDialog.OnBtnClickOnlistener() {
            @Override
            public void onBtnCancel() {

            }

            @Override
            public void onBtnOk() {
                // The position is stored only once the user confirms. With an empty token the item
                // is removed at once; otherwise the presenter deletes it by filter id, and
                // setDelData runs from getDeleteFilterSuccess.
                mDelPosition = position;
                if (LocalConfigManage.getInstance(FilterActivity.this).getToken().equals("")) {
                    setDelData();
                } else {
                    mPresenter.deleteFilter(filterAdapter.getItem(mDelPosition).getFilterId());
                }

            }
        });
        epDialog.show();
    }

    public void setAddBtnVisility() {
        // Example: with 2 items the add button stays visible, and with 3 it is hidden.
        if (filterAdapter.getCount() >= 3) {
            btnAdd.setVisibility(View.GONE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(FilterContact.Presenter presenter) {
            mPresenter = presenter;
    }

    @Override
    public void getTaskTypeSuccess(ArrayList<AbilityLabelData.IndusesBean> filterEntitiesBeen) {
        Intent intent = new Intent();
        intent.setClass(this, AddFilterActivity.class);
        intent.putExtra("list", filterEntitiesBeen);//把筛选数据传给下一个活动
        // For an edit, the tapped item, flag 1 and its position are sent. For an add only the
        // position is sent, equal to the current count, which matches where onActivityResult
        // appends the new item.
        if (isOnItemClick) {
            intent.putExtra("data", filterAdapter.getItem(mPostion));
            intent.putExtra("flag", 1);
            intent.putExtra("position", mPostion);
        } else {
            intent.putExtra("position", filterAdapter.getCount());
        }
        // ADDFILE is the request code that onActivityResult matches on.
        startActivityForResult(intent, ADDFILE);
    }

    @OnClick({R.id.btn_add, R.id.btn_empty_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                isOnItemClick = false;
                mPresenter.getTaksType();
                break;
            case R.id.btn_empty_add:
                isOnItemClick = false;
                mPresenter.getTaksType();
                break;
        }
    }

    @Override
    public void getDeleteFilterSuccess() {
        setDelData();
    }
}

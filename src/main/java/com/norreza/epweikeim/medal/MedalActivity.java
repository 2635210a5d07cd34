/*
 * Shows the user's two medals, invite and contacts, as top icons on two TextViews, using flags
 * read from LocalConfigManage. Tapping the invite medal opens a full-screen popup: a "got" popup
 * if the medal is held, otherwise one that takes an invite code. The code goes to MedalPresenter,
 * which calls back onCheckFail or onCheckedSuccess. Tapping the contacts medal opens
 * MedalContactsActivity with the contacts level. All popups share one window field, so at most one
 * is tracked at a time.
 */
package com.norreza.epweikeim.medal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.PopupWindowUtil;
import com.norreza.epweikeim.utils.logger.util.StringUtils;
import com.norreza.epweikeim.widget.WkRelativeLayout;

public class MedalActivity extends BaseActivity implements MedalContract.View {

    @Bind(R.id.layout_state)
    WkRelativeLayout layoutState;

    @Bind(R.id.tv_medal_invite)
    TextView tvMedalInvite;

    @Bind(R.id.tv_medal_contacts)
    TextView tvMedalContacts;

    @Bind(R.id.view_stub)
    View viewStub;

    /**
     * Starts true, so the gold invite icon is the default until initData overwrites it from the
     * stored flag.
     */
    private boolean medalInvite = true;
    /**
     * The contacts medal level, where 1, 2 and 3 are copper, silver and gold; any other value
     * shows the empty icon.
     */
    private int medalContacts;
    /**
     * Holds the most recently shown popup; dismiss calls act on this one only.
     */
    private PopupWindow window;
    private MedalContract.Presenter mPresenter;

    /**
     * Marks the state layout loaded, picks both medal icons from the current flags, and attaches a
     * ClickerListener to each medal.
     */
    private void initView() {
        layoutState.loadSuccess();
        //邀请好友
        Drawable drawable1;
        if (medalInvite) {
            drawable1 = getResources().getDrawable(R.mipmap.icon_mymedal_invite_gold);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.icon_mymedal_invite_null);
        }
        // setCompoundDrawables draws nothing unless bounds are set first, so bounds take the
        // drawable's minimum size, for example a 96x96 icon gets 0,0,96,96.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tvMedalInvite.setCompoundDrawables(null, drawable1, null, null);
        //大咖认证
        Drawable drawable2;
        if (medalContacts == 1) {
            drawable2 = getResources().getDrawable(R.mipmap.icon_mymedal_contacts_copper);
        } else if (medalContacts == 2) {
            drawable2 = getResources().getDrawable(R.mipmap.icon_mymedal_contacts_silver);
        } else if (medalContacts == 3) {
            drawable2 = getResources().getDrawable(R.mipmap.icon_mymedal_contacts_gold);
        } else {
            drawable2 = getResources().getDrawable(R.mipmap.icon_mymedal_contacts_null);
        }
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tvMedalContacts.setCompoundDrawables(null, drawable2, null, null);
        findViewById(R.id.tv_medal_invite).setOnClickListener(new ClickerListener());
        findViewById(R.id.tv_medal_contacts).setOnClickListener(new ClickerListener());
    }

    private void showGotInvMedal() {
        View view = getLayoutInflater().inflate(R.layout.activity_medal_invite_got, null);

        // Overwrites window, so a popup opened earlier can no longer be dismissed through this
        // field.
        window = PopupWindowUtil.getPopupWindow(this, view);
        window.setAnimationStyle(R.style.popwindow_style);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.nav_back_white).setOnClickListener(new ClickerListener());
        view.findViewById(R.id.back).setOnClickListener(new ClickerListener());
        // Anchored under viewStub so the popup opens below that view.
        window.showAsDropDown(viewStub);
    }

    private void showUnGotInvMedal() {
        View view = getLayoutInflater().inflate(R.layout.activity_medal_invite, null);
        final EditText etCode = (EditText) view.findViewById(R.id.et_code);
        window = PopupWindowUtil.getPopupWindow(this, view);
        window.setAnimationStyle(R.style.popwindow_style);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable is needed so the EditText can take keyboard input, and ADJUST_RESIZE lets the
        // window shrink when the keyboard opens.
        window.setFocusable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.nav_back_white).setOnClickListener(new ClickerListener());
        view.findViewById(R.id.bac).setOnClickListener(new ClickerListener());
        view.findViewById(R.id.btn_check_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = etCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    showToast("邀请码不能为空，请重新输入");
                } else {
                    // Inside the anonymous listener, this is the listener itself, so the tag sent
                    // with the code is that listener's hash code.
                    mPresenter.CheckInviteCode(code, this.hashCode());
                }
            }
        });
        window.showAsDropDown(viewStub);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LocalConfigManage localConfigManage = LocalConfigManage.getInstance(this);
        // Only a stored flag of exactly 1 counts as held; 0 or any other value means the invite
        // medal is missing.
        medalInvite = localConfigManage.getFlagInvite() == 1;
        medalContacts = localConfigManage.getFlagContacts();
        mPresenter = new MedalPresenter(this);
    }

    /**
     * Writes the data-update flag as 1 before the normal back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        LocalConfigManage localConfigManage = LocalConfigManage.getInstance(MyApplication.getContext());
        localConfigManage.setDataUpdate(1);
        super.onBackPressed();
    }

    /**
     * ButterKnife.bind must follow setContentView so the ids exist, and initView must follow bind
     * because it uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
        ButterKnife.bind(this);
        setTitleText("我的勋章");
        layoutState.loadState();
        initView();
    }

    /**
     * One handler for both the medal TextViews and the popup buttons, chosen by view id.
     */
    class ClickerListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_medal_invite:
                    if (medalInvite) {
                        showGotInvMedal();
                    } else {
                        showUnGotInvMedal();
                    }
                    break;
                case R.id.tv_medal_contacts:
                    Intent intent = new Intent(MedalActivity.this, MedalContactsActivity.class);
                    intent.putExtra("medalContacts",medalContacts);
                    startActivity(intent);
                    break;
                case R.id.bac:
                    // Only hides the keyboard and leaves the popup open.
                    KeyBoardUtil.hideKeyBoard(view);
                    break;
                case R.id.back:
                case R.id.nav_back_white:
                    // These ids exist only inside the popups, so window has already been assigned
                    // when they are clicked.
                    window.dismiss();
                    break;
            }
        }
    }

    /**
     * Replaces the presenter that initData created.
     */
    @Override
    public void setPresenter(MedalContract.Presenter presenter) {
        mPresenter = presenter;

    }

    @Override
    public void onCheckFail(String msg) {
        showToast(msg);
    }

    /**
     * Closes the code-entry popup, marks the invite medal as held in memory only
     * (LocalConfigManage is not written here), switches the icon to gold, and opens the "got"
     * popup.
     */
    @Override
    public void onCheckedSuccess() {
        window.dismiss();
        medalInvite = true;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_mymedal_invite_gold);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMedalInvite.setCompoundDrawables(null, drawable, null, null);
        showGotInvMedal();
    }
}

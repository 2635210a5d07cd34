/*
 * Shows details of the contacts medal: a large state image, a status text and three tier buttons
 * (copper, silver, gold). The level comes from the "medalContacts" extra that MedalActivity sends.
 * initState preselects the tier the user holds. Tapping a tier resets all three buttons,
 * highlights that one, and shows it as achieved when the level is at or above that tier. The
 * detail button opens MyContactsActivity, and the back button acts as the system back.
 */
package com.norreza.epweikeim.medal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.contacts.MyContactsActivity;

public class MedalContactsActivity extends BaseActivity {

    @Bind(R.id.tv_state)
    TextView tvContactState;

    @Bind(R.id.medal_state)
    ImageView medalState;

    @Bind(R.id.btn_copper)
    ImageView imageCopper;

    @Bind(R.id.btn_silver)
    ImageView imageSilver;

    @Bind(R.id.btn_gold)
    ImageView imageGold;

    @Bind(R.id.nav_back_white)
    LinearLayout navBackWhite;

    /**
     * A value of 0, the default when the extra is missing, means no tier is held.
     */
    private int medalContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_contact);
        ButterKnife.bind(this);
        setNavGone();
        initState();
    }

    /**
     * Resets all three tier buttons to their normal image so that only one ends up highlighted.
     */
    private void initCheckBtns() {
        imageCopper.setImageResource(R.mipmap.icon_medal_contacts_copper_normal);
        imageSilver.setImageResource(R.mipmap.icon_medal_contacts_silver_normal);
        imageGold.setImageResource(R.mipmap.icon_medal_contacts_gold_normal);
    }

    /**
     * Highlights the held tier. When no tier is held, no button is highlighted, but the copper
     * "not achieved" text and the empty state image are shown.
     */
    private void initState() {
        initCheckBtns();
        if (medalContacts == 1) {
            medalState.setImageResource(R.mipmap.icon_medal_contacts_state_copper);
            tvContactState.setText("推广1-20个大咖，已获得");
            imageCopper.setImageResource(R.mipmap.icon_medal_contacts_copper_selected);
        } else if (medalContacts == 2) {
            medalState.setImageResource(R.mipmap.icon_medal_contacts_state_silver);
            tvContactState.setText("推广21-60个大咖，已获得");
            imageSilver.setImageResource(R.mipmap.icon_medal_contacts_silver_selected);
        } else if (medalContacts == 3) {
            medalState.setImageResource(R.mipmap.icon_medal_contacts_state_gold);
            tvContactState.setText("推广60个以上大咖，已获得");
            imageGold.setImageResource(R.mipmap.icon_medal_contacts_gold_selected);
        } else {
            medalState.setImageResource(R.mipmap.icon_medal_contacts_state_none);
            tvContactState.setText("推广1-20个大咖，未获得");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The key must match the extra that MedalActivity puts.
        medalContacts = getIntent().getIntExtra("medalContacts", 0);
    }

    /**
     * Uses at-or-above tests, so a holder of a higher tier sees lower tiers as achieved. For
     * example, with level 3, tapping copper shows the copper state as achieved, while with level
     * 1, tapping silver shows the silver text as not achieved.
     */
    @OnClick({R.id.btn_copper, R.id.btn_silver, R.id.btn_gold, R.id.btn_detail,R.id.nav_back_white})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                Intent intent = new Intent(this, MyContactsActivity.class);
                // Passes tab_index 2 to MyContactsActivity.
                intent.putExtra("tab_index", 2);
                startActivity(intent);
                break;
            case R.id.btn_copper:
                // Clears any earlier highlight before selecting copper.
                initCheckBtns();
                imageCopper.setImageResource(R.mipmap.icon_medal_contacts_copper_selected);
                if (medalContacts >= 1) {
                    medalState.setImageResource(R.mipmap.icon_medal_contacts_state_copper);
                    tvContactState.setText("推广1-20个大咖，已获得");
                } else {
                    tvContactState.setText("推广1-20个大咖，未获得");
                    medalState.setImageResource(R.mipmap.icon_medal_contacts_state_none);
                }
                break;
            case R.id.btn_silver:
                initCheckBtns();
                imageSilver.setImageResource(R.mipmap.icon_medal_contacts_silver_selected);
                if (medalContacts >= 2) {
                    medalState.setImageResource(R.mipmap.icon_medal_contacts_state_silver);
                    tvContactState.setText("推广21-60个大咖，已获得");
                } else {
                    tvContactState.setText("推广21-60个大咖，未获得");
                    medalState.setImageResource(R.mipmap.icon_medal_contacts_state_none);
                }
                break;
            case R.id.btn_gold:
                initCheckBtns();
                imageGold.setImageResource(R.mipmap.icon_medal_contacts_gold_selected);
                if (medalContacts >= 3) {
                    medalState.setImageResource(R.mipmap.icon_medal_contacts_state_gold);
                    tvContactState.setText("推广60个以上大咖，已获得");
                } else {
                    medalState.setImageResource(R.mipmap.icon_medal_contacts_state_none);
                    tvContactState.setText("推广60个以上大咖，未获得");
                }
                break;
            case R.id.nav_back_white:
                // The header's back button goes through the normal back handling.
                onBackPressed();
                break;
        }
    }
}

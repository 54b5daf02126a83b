/*
 * Hosts a recharge screen whose body is one fragment in the fl_recharge container, opening on the
 * longbi recharge and switching to the bed point purchase when the launching intent carries
 * recharge_type 1. The intent extras are handed to whichever fragment is shown. The header offers
 * a back action and a link to the bill history, and each tap is logged through StatUtils.
 */
package com.l99.ui.alipay.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.StatUtils;
import com.l99.navigation.ActivityStarter;
import com.l99.nyx.httpclient.request.RequestManager;
import com.l99.ui.alipay.fragment.RechargeBedPointFragment;
import com.l99.ui.alipay.fragment.RechargeLongbiFragment;
import com.l99.widget.HeaderBackTopView;

public class RechargeActivity extends BaseAct {
    private FrameLayout fragmentContainer;
    private RechargeLongbiFragment rechargeFragment;
    private View containerView;

    @Override
    protected void setTitleTop(HeaderBackTopView mHeaderBackTopView) {
        mHeaderBackTopView.setTitle("我的账户");
        mHeaderBackTopView.setBackVisible(true);
        mHeaderBackTopView.setOption("账单明细",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ActivityStarter.start(RechargeActivity.this, CSCostHistoryAct.class, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                StatUtils.onEvent(RechargeActivity.this, "myAccountP_details_click");
            }
        });
        mHeaderBackTopView.getViewTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtils.onEvent(RechargeActivity.this, "billP_back_click");
                onBackPressed();
            }
        });
    }
    @Override
    protected View getContainerView() {
        containerView = LayoutInflater.from(this).inflate(R.layout.act_recharge,null);
        TextView mTextView = (TextView) containerView.findViewById(R.id.qq_number);
        SpannableString mSpannableString = new SpannableString(mTextView.getText().toString());
        // Colours from the first "QQ" in the layout's text through the end; for a text like "联系QQ
        // 123", only "QQ 123" turns orange.
        mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_new)),mTextView.getText().toString().indexOf("QQ"), mSpannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(mSpannableString);
        return containerView;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_recharge);
        rechargeFragment  = new RechargeLongbiFragment();
        // The extras are passed on so that the fragment can read the same parameters the activity
        // was started with.
        if (null != getIntent() && null != getIntent().getExtras()) {
            rechargeFragment.setArguments(getIntent().getExtras());
        }
        // After a recreation the fragment manager restores the fragment it already had, so adding
        // here as well would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_recharge,rechargeFragment).commit();
        }
        // The longbi fragment added above is committed first and is then replaced by the bed point
        // fragment, so type 1 ends with only the bed point fragment in the container.
        if (null != getIntent() && getIntent().getIntExtra("recharge_type", 0) == 1) {
            setRechargeType(1);
        }
    }

    /**
     * 0 shows the longbi recharge, 1 the bed point purchase (RechargeBedPointFragment), in
     * fl_recharge.
     */
    public void setRechargeType(int rechargeType) {
        Fragment fragment;
        if (rechargeType == 1) {
            fragment = new RechargeBedPointFragment();
        } else {
            // A fragment instance that is already attached cannot be committed into another
            // transaction, so a fresh instance is made; a null field is replaced the same way.
            if (rechargeFragment == null || rechargeFragment.isAdded()) {
                rechargeFragment = new RechargeLongbiFragment();
            }
            fragment = rechargeFragment;
        }
        if (null != getIntent() && null != getIntent().getExtras()) {
            fragment.setArguments(getIntent().getExtras());
        }
        // Replace removes whatever fragment the container holds. commitAllowingStateLoss lets the
        // switch run even after the state has been saved, at the cost that the change may be
        // missing after a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_recharge, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // When exactly one back stack entry is left, the activity closes instead of popping that
        // entry, which would leave an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cancelled through RequestManager with this activity as the key.
        RequestManager.getInstance().cancel(this);
    }
    }

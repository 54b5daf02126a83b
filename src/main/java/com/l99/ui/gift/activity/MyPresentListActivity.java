/*
 * Shows a user's gift history as two swipeable pages, received gifts at index 0 and sent gifts at
 * index 1, with two radio tabs above them. getContainerView builds the layout through initViews,
 * which wires the pager and tabs and reads the intent extras. setTitleTop picks the title from
 * accountId, which initViews fills, so the title depends on initViews having run first. A tab
 * click moves the pager, and the pager's listener checks the matching tab, swaps the tab strip
 * background and reports the choice.
 */
package com.l99.ui.gift.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

public class MyPresentListActivity extends BaseAct  implements View.OnClickListener {
	private View contentView;
    private ViewPager viewPager;
    private RadioButton receiveTab; 
    private RadioButton sendTab;
    View listTypesView; // 切换页面时更换其背景
    /**
     * Account whose gifts are shown, read from the intent extra of the same name; 0 when absent,
     * which counts as the user's own history.
     */
    long accountId = 0;
    private GiftPagerAdapter pagerAdapter;
    /**
     * Tabs in page order: tab i is checked when page i is selected, so the add order in initViews
     * must match the adapter's pages.
     */
    List<RadioButton> tabs = new ArrayList<RadioButton>();
    /**
     * Logged-in account id, or 0 when no account is present; filled in setTitleTop.
     */
    private long myAccountId = 0;

    @Override
    protected View getContainerView() {
        initViews();
        return contentView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerTop) {
        if (DoveboxApp.getInstance().getAccount() != null) {
            myAccountId = DoveboxApp.getInstance().getAccount().account_id;
        }
        // Example: accountId 42 while logged in as 7 gives the other-user title. With no account,
        // myAccountId stays 0, so any positive accountId counts as another user.
        if (accountId > 0 && accountId != myAccountId) {
            headerTop.setTitle("Ta的礼物");
        } else {
            headerTop.setTitle(getString(R.string.gift_history));
        }
        headerTop.setBackVisible(true);
        headerTop.getViewTopBack().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.reportEvent("myGiftP_back_click");
                back();
            }
        });
        headerTop.setOption("提现", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UrlRouter.openPointShop(MyPresentListActivity.this);
                AppUtils.reportEvent("myPageGiftP_shop_click");
            }
        });
    }

    /**
     * Calls BaseAct's onBackPressed directly, after the back listener has reported its event.
     */
    final void back() {
        super.onBackPressed();
    }

    private void initViews() {
        contentView = LayoutInflater.from(this).inflate(R.layout.fragment_mygift_list, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager_gift);
        receiveTab = (RadioButton) contentView.findViewById(R.id.gift_receive);
        sendTab = (RadioButton) contentView.findViewById(R.id.gift_send);
        listTypesView = contentView.findViewById(R.id.list_types);
        receiveTab.setOnClickListener(MyPresentListActivity.this);
        sendTab.setOnClickListener(MyPresentListActivity.this);
        tabs.add(receiveTab);
        tabs.add(sendTab);
        pagerAdapter = new GiftPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
            	// Checking the tab here keeps the radio buttons in step when the user swipes
            	// instead of tapping.
            	tabs.get(i).setChecked(true);
                if (i == 0) {
                    AppUtils.reportEventWithParam("已收到的礼物", "myGiftP_type_choose");
                    listTypesView.setBackgroundResource(R.drawable.bg_mypresent_list_2);
                } else if (i == 1) {
                    AppUtils.reportEventWithParam("已送出的礼物", "myGiftP_type_choose");
                    listTypesView.setBackgroundResource(R.drawable.bg_mypresent_list_1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The gender extra is honoured only for a positive accountId. A value of 1 opens the sent
        // page and checks its tab directly, while 0 or any other value opens the received page.
        // Without extras the pager keeps its default page.
        if (getIntent() != null && getIntent().getExtras() != null) {
            accountId = getIntent().getExtras().getLong("accountId", 0);
            if (accountId > 0) {
                int gender = getIntent().getExtras().getInt("gender", -1);
                if (gender == 0) {// 收礼
                    viewPager.setCurrentItem(0);
                } else if (gender == 1) {// 送礼
                    viewPager.setCurrentItem(1);
                    receiveTab.setChecked(false);
                    sendTab.setChecked(true);
                } else {// 默认不填
                    viewPager.setCurrentItem(0);
                }
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_receive:
                viewPager.setCurrentItem(0);
                break;

            case R.id.gift_send:
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }
}

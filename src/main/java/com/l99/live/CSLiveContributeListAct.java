/*
 * Shows a two-tab contribution ranking, today's and overall, as a ViewPager whose pages come from
 * ContributePagerAdapter, with two radio buttons kept in step with the pager. getContainerView
 * builds the views and then reads the target account from the launch extras, falling back to the
 * logged-in account. Clicking a button moves the pager, and every page change, swiped or clicked,
 * checks the matching button and swaps the tab-strip background. The header's option button opens
 * the point shop.
 */
package com.l99.live;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

public class CSLiveContributeListAct extends BaseAct implements View.OnClickListener {
    View typesView;
    private ViewPager viewPager;
    private View rootView;
    /**
     * Read from the key "account_id" extra, defaulting to the logged-in account's id when the
     * extra or all extras are absent.
     */
    long accountId;
    List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * Set from the key_is_from_live extra; false when no extras were passed.
     */
    boolean isFromLive = false;

    @Override
    protected View getContainerView() {
        // Views are built before the extras are read, so the view fields are ready by the time
        // getContainerView returns rootView.
        initView();
        if (getIntent().getExtras() != null) {
            isFromLive = getIntent().getExtras().getBoolean("key_is_from_live", false);
            accountId = getIntent().getExtras().getLong("account_id", DoveboxApp.getInstance().getAccount().account_id);
        } else {
            accountId = DoveboxApp.getInstance().getAccount().account_id;
        }
        return rootView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle("我的收益");
        headerBackTopView.setBackVisible(true);
        headerBackTopView.setOption("提现", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.openPointShop(CSLiveContributeListAct.this);
            }
        });
    }

    private void initView(){
        // Inflated with no parent; the caller receives rootView and attaches it.
        rootView = LayoutInflater.from(this).inflate(R.layout.fragment_mygift_list, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_gift);

        RadioButton giftReceive = (RadioButton)rootView.findViewById(R.id.gift_receive);
        RadioButton giftSend = (RadioButton)rootView.findViewById(R.id.gift_send);
        typesView = rootView.findViewById(R.id.list_types);

        giftReceive.setOnClickListener(this);
        giftSend.setOnClickListener(this);

        giftReceive.setText("今日贡献榜");
        giftSend.setText("总贡献榜");

        // Insertion order is load-bearing: list index 0 is the receive button and 1 the send
        // button, matching pager pages 0 and 1 so onPageSelected can look up the button by page
        // index.
        radioButtons.add(giftReceive);
        radioButtons.add(giftSend);

        ContributePagerAdapter adapter = new ContributePagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(final int index) {
                // Checking the button here covers swipes as well as clicks, since onClick only
                // moves the pager.
                radioButtons.get(index).setChecked(true);
                if(index == 0){
                    typesView.setBackgroundResource(R.drawable.bg_mypresent_list_2);
                }else if(index == 1){
                    typesView.setBackgroundResource(R.drawable.bg_mypresent_list_1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only moves the pager; the resulting onPageSelected call is what checks the button and
        // changes the background, e.g. tapping gift_send selects page 1, which checks
        // radioButtons[1] and applies bg_mypresent_list_1.
        switch (view.getId()) {
            case R.id.gift_receive:
                viewPager.setCurrentItem(0);
                break;
            case R.id.gift_send:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}

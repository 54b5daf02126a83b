/*
 * Shows two cost-history fragments in a ViewPager, one per balance kind, with two radio buttons
 * acting as tabs. A radio click moves the pager, and a page change syncs the checked button, the
 * title, the yesterday-income line and the tab background. At the end of view setup, a balance
 * request runs asynchronously. Its callback stores the balance and income values in fields, pushes
 * the new balances to EventBus subscribers and refreshes the income line for the page selected at
 * that moment. selectedIndex and the income fields are the state shared between the pager listener
 * and the balance callback.
 */
package com.l99.ui.alipay.act;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.events.balance.BedBalanceEvent;
import com.l99.events.balance.GoldEvent;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.alipay.fragment.CSBedMoneyHistoryFrag;
import com.l99.ui.alipay.fragment.CSBedPointHistoryFrag;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CSCostHistoryAct extends BaseAct implements View.OnClickListener{
    ViewPager viewPager;

    HeaderBackTopView headerView;

    private RadioButton longbiRadio;

    private RadioButton bedPointRadio;

    TextView incomeText;

    View radioGroup;

    /**
     * Current page index, 0 or 1, used to index titles and radioButtons and read by updateBalance
     * to pick which income line to show.
     */
    int selectedIndex = 0;

    /**
     * Both entries are the same text, so switching pages sets the title without visibly changing
     * it.
     */
    String[] titles = {"账单记录","账单记录"};

    private CostHistoryPagerAdapter pagerAdapter;

    /**
     * Filled in getContainerView in the same order as radioButtons: index 0 is the money history
     * and index 1 is the point history.
     */
    List<Fragment> fragments = new ArrayList<>();

    List<RadioButton> radioButtons = new ArrayList<>();

    @Override
    protected void setTitleTop(HeaderBackTopView hbtv) {
        headerView = hbtv;
        hbtv.setVisibility(View.VISIBLE);
        hbtv.setBackVisible(true);
        // selectedIndex is still 0 on the first call, so this shows titles[0].
        hbtv.setTitle(titles[selectedIndex]);
    }
    @Override
    protected View getContainerView() {
        View view =  LayoutInflater.from(this).inflate(R.layout.fragment_cost_history,null);
        viewPager = (ViewPager) view.findViewById(R.id.cost_viewpager);
        radioGroup = view.findViewById(R.id.radioGroup);
        longbiRadio = (RadioButton) view.findViewById(R.id.bed_money);
        bedPointRadio = (RadioButton) view.findViewById(R.id.bed_point);
        incomeText = (TextView)view.findViewById(R.id.income);
        // The add order fixes the index mapping: longbiRadio is 0 and bedPointRadio is 1, matching
        // the setCurrentItem values in onClick.
        radioButtons.add(longbiRadio);
        radioButtons.add(bedPointRadio);
        longbiRadio.setOnClickListener(this);
        bedPointRadio.setOnClickListener(this);


        fragments.add(new CSBedMoneyHistoryFrag());
        fragments.add(new CSBedPointHistoryFrag());
        pagerAdapter = new CostHistoryPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Set before the branches below, so they and any later updateBalance call see the
                // new page. setChecked keeps the buttons in step when the user swipes instead of
                // tapping.
                selectedIndex = position;
                radioButtons.get(position).setChecked(true);
                headerView.setTitle(titles[position]);
                if(selectedIndex==0){
                    EventTracker.track(CSCostHistoryAct.this, "床币", "billP_type_click");
                    // Until the balance reply arrives, longbiLastIncome is still 0, so this shows
                    // "+0".
                    incomeText.setText("床币昨日收益： +"+longbiLastIncome);
                    incomeText.setTextColor(getResources().getColor(R.color.longbi_color));
                }else{
                    EventTracker.track(CSCostHistoryAct.this, "床点", "billP_type_click");
                    incomeText.setText("床点昨日收益： +"+bedLastIncome);
                    incomeText.setTextColor(getResources().getColor(R.color.bed_point_color));
                }
                // Only positions 0 and 1 change the background; any other position leaves it as it
                // was.
                if(position==0){
                    radioGroup.setBackgroundResource(R.drawable.bg_mypresent_list_2);
                }else if(position==1){
                    radioGroup.setBackgroundResource(R.drawable.bg_mypresent_list_1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Asynchronous: the view is returned at once and the income fields are filled later by
        // updateBalance.
        loadBalance();
        return view;
    }


    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId()){
            case R.id.bed_money:
                viewPager.setCurrentItem(0);
                break;
            case R.id.bed_point:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * load balance data
     */
    private void loadBalance() {
        ApiService.getInstance().getBalance()
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                        // body() can be null, for example on a non-success HTTP status, and
                        // updateBalance handles that by showing a toast.
                        updateBalance(response.body());
                    }
                });
    }

    /**
     * The four fields below hold values from the last successful balance reply and stay 0 until
     * one arrives.
     */
    int longbiBalance;
    int bedBalance;
    int longbiLastIncome;
    int bedLastIncome;

    /**
     * update balance data
     */
    final void updateBalance(NYXResponse response) {
        // A successful reply is applied only when a current user exists; otherwise nothing changes
        // and no toast is shown.
        if(response != null && response.isSuccess() && response.data != null){
            if(DoveboxApp.getInstance().getCurrentUser()!=null){
                // The user object receives the value without a cast, while the fields below narrow
                // it with an (int) cast.
                DoveboxApp.getInstance().getCurrentUser().user_money=response.data.longbi_money;//更新用户床币
                //update balance
                longbiBalance = (int) response.data.longbi_money;
                bedBalance =  response.data.bed_money;
                longbiLastIncome = (int)response.data.longbi_last_income;
                bedLastIncome =  (int)response.data.bed_last_income;
                // Posting both events lets other EventBus subscribers pick up the new balances
                // without requesting them again.
                EventBus.getDefault().post(new GoldEvent((int) response.data.longbi_money));
                EventBus.getDefault().post(new BedBalanceEvent(response.data.bed_money));

                radioButtons.get(0).setText("床币");
                radioButtons.get(1).setText("床点");
                // Mirrors the text choice in onPageSelected, using whichever page is selected when
                // the reply lands, but does not touch the text colour.
                if(selectedIndex==0){
                    incomeText.setText("床币昨日收益： +"+longbiLastIncome);
                }else{
                    incomeText.setText("床点昨日收益： +"+bedLastIncome);
                }

            }
        }else{
            // A null body gives an empty toast text instead of a message.
            Toaster.show(response != null ? response.message : "");
        }
    }

}

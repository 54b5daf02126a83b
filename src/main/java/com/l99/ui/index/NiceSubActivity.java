/*
 * Shows a paged list of guides for one section, picked by the "nice_bankuai_type" extra, with an
 * optional header that describes the section. setAdapter reads the section type, builds the list
 * and header, and starts the first load. Each call to loadGuides sets up the sort option and
 * publish button again and requests a page, and handleResponse and appendGuides merge the result
 * into mGuides. The shared cursor field drives paging: -1 means the next append replaces the list
 * and scrolls to the top, and a positive startId from the server allows loading more. The first
 * response that carries section info is stored in typeInfo and handed to handler, which fills the
 * header, the title and the publish button.
 */
package com.l99.ui.index;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.anim.ListAnimations;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.bedutils.image.ImageOptions;
import com.l99.bedutils.util.ClickGuard;
import com.l99.bedutils.ui.CountryPicker;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.support.ActivityNavigator;
import com.l99.support.AppPrefs;
import com.l99.interfaces.ConfirmListener;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXResponseData;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.httpclient.core.HttpClient;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.popup.ActionPopup;
import com.l99.ui.popup.OnOptionSelectedListener;
import com.l99.ui.find.adapter.GuideAdapter;
import com.l99.ui.login.Login;
import com.l99.ui.post.activity.Publish;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NiceSubActivity extends BaseRefreshListAct implements
        OnOptionSelectedListener<NiceSubActivity> {

    /**
     * Static reference to the guide list of the instance that loaded most recently.
     */
    public static List<Guide> guides;
    /**
     * Holds every page loaded so far; cleared only when an append arrives while cursor is still
     * -1.
     */
    private List<Guide> mGuides = new ArrayList<Guide>();
    /**
     * -1 asks for the first page; after each non-empty append it holds the server's startId, which
     * onRefreshMore sends to fetch the following page.
     */
    private Long cursor = -1L;

    GuideAdapter adapter;
    View headerView;

    TextView titleView, descView;
    ImageView avatarView;
    /**
     * Sort order sent with every request; starts from the saved preference (default 1) and is
     * replaced when the user picks another order in the sort popup.
     */
    private int choosePosition = AppPrefs.getInt("choosePosition", 1);
    /**
     * Set once, from the first successful response that carries section info, and never replaced,
     * so later pages don't run the header update again.
     */
    NYXResponseData.TypeInfo typeInfo;
    // Fills the header and the title once the section info has arrived.
    private Handler handler = new Handler() {
        // The message content is ignored; everything is read from typeInfo, which handleResponse
        // assigns before sending. The header views are null when no header was inflated (section
        // type not above 0), which is why each one is checked.
        public void handleMessage(final Message msg) {
            if (avatarView != null && !TextUtils.isEmpty(typeInfo.icon)) {
                ImageLoader2.getInstance().displayImage(
                        "http://photo.lounge.example/common/" + typeInfo.icon, avatarView,
                        ImageOptions.defaultOptions());
            }
            if (!TextUtils.isEmpty(typeInfo.name)) {
                if (titleView != null) {
                    titleView.setText(typeInfo.name);
                }
                top.setTitle(typeInfo.name);
                // topicName is later passed to Publish; the publish button is shown here, once the
                // section has a name.
                topicName = typeInfo.name;
                publishIv.setVisibility(View.VISIBLE);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("param", typeInfo.name);
                MobclickAgent.onEvent(NiceSubActivity.this, "bed_section", map);
            }
            if (descView != null && !TextUtils.isEmpty(typeInfo.desc)) {
                descView.setText(typeInfo.desc);
                titleView.setText(typeInfo.name);
            }

            // The header opens the section's dashboard only when the server gave a positive
            // dashboard_id and the section type is not 13.
            if (headerView != null && typeInfo.dashboard_id > 0
                    && bankuaiType != 13) {
                headerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(NiceSubActivity.this,
                                "communityP_rules_click");
                        Bundle b = new Bundle();
                        b.putLong("dashboard_id", typeInfo.dashboard_id);
                        b.putInt("dashboard_type", 0);
                        b.putLong("dashboard_data", 0);
                        ActivityNavigator.start(NiceSubActivity.this,
                                DashboardContent.class, b,
                                R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left);
                    }
                });

            }
        }

    };
    private PraiseReloadReceiver praiseReceiver;
    String topicName;
    int bankuaiType;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    protected void onRefreshMore() {
        // Nothing loads while cursor is still -1, that is, until a non-empty page has stored a
        // startId.
        if (cursor > -1) {
            loadGuides(cursor, choosePosition);
        }
    }

    @Override
    protected void onRefreshAgain() {
        // Resetting to -1 makes the next append clear the list and scroll back to the top.
        cursor = -1L;
        loadGuides(cursor, choosePosition);
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top) {
        top.setBackVisible(true);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView) {
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            // The type falls back to -1 when the extra is absent; setupTopOption and setupPublish
            // turn any value not above 0 into 0 before the first request is sent.
            bankuaiType = -1;
            if (b != null) {
                bankuaiType = b.getInt("nice_bankuai_type", bankuaiType);
            }
        }
        setBackground();
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mListView.setSelector(R.drawable.list_noitem_selector);
        mListView.setBackgroundColor(Color.TRANSPARENT);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        mListView.setLayoutAnimation(ListAnimations.createLayoutAnimation());

        // Section type 7 gets the adapter's extra flag and, in inflateHeader, its own header
        // layout.
        if (bankuaiType == 7)
            adapter = new GuideAdapter(NiceSubActivity.this, true);
        else
            adapter = new GuideAdapter(NiceSubActivity.this);

        mListView.setAdapter(adapter);
        mListView.setDivider(null);

        // Without a header, avatarView, titleView and descView stay null, and handler skips them.
        if (bankuaiType > 0) {
            inflateHeader(inflater);
        }
        cursor = -1L;
        loadGuides(cursor, choosePosition);
    }

    private void inflateHeader(LayoutInflater inflater) {
        if (bankuaiType == 7)
            headerView = inflater.inflate(R.layout.secret_bankuai_headview,
                    null);
        else {
            headerView = inflater.inflate(R.layout.bankuai_headview, null);
            ImageView iv = (ImageView) headerView
                    .findViewById(R.id.iv_neihan_pic);
            iv.setVisibility(View.GONE);
        }
        // view_divider is taken from the header here, so it is set only when a header exists.
        view_divider = headerView.findViewById(R.id.view_divider);
        mListView.addHeaderView(headerView);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        descView = (TextView) headerView.findViewById(R.id.tv_title_content);
    }

    /**
     * Runs before every request (from loadGuides), so the click listener is attached again on each
     * load; the popup reports the chosen order back through onSelectionChanged.
     */
    private void setupTopOption() {
        if (bankuaiType > 0) {
            top.setBackVisible(true);
            ImageView optionView = (ImageView) top
                    .findViewById(R.id.iv_iv_top_option);
            optionView
                    .setBackgroundResource(R.drawable.btn_top_sort_option_selector);
            optionView.setScaleX(1);
            optionView.setScaleY(1);
            ViewGroup.LayoutParams param = optionView.getLayoutParams();
            // The icon is sized to 20 dp wide and 18 dp high.
            param.height = ClickGuard.dpToPx(18);
            param.width = ClickGuard.dpToPx(20);
            optionView.setLayoutParams(param);
            RelativeLayout optionFrame = (RelativeLayout) top
                    .findViewById(R.id.iv_top_option);
            optionFrame.setVisibility(View.VISIBLE);
            optionFrame.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Avoids showing a popup on an activity that is already closing.
                    if (isFinishing()) {
                        return;
                    }
                    ActionPopup<NiceSubActivity> menu = new ActionPopup<NiceSubActivity>(
                            NiceSubActivity.this, null, NiceSubActivity.this);
                    menu.setOwner(NiceSubActivity.this);
                    menu.show(v);
                }
            });
        } else {
            bankuaiType = 0;
        }
    }

    private void setupPublish() {
        if (bankuaiType > 0) {
            publishIv.setBackgroundResource(R.drawable.selector_category_publish);
            publishIv.setVisibility(View.GONE);
            // Clicks are routed in order: type 13 asks for confirmation and then opens a web link;
            // a missing user goes to Login (request 1) with a toast; a user below level 1 gets a
            // warning dialog; anyone else opens Publish (request 6).
            publishIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bankuaiType == 7) {//如果是秘密分类
                        EventTracker.onEvent(NiceSubActivity.this, "secretP_release_click");
                    }
                    if(bankuaiType == 13){
                        DialogUtil.createConfirmDialog(NiceSubActivity.this, "您是否下载“内涵段子”？", new ConfirmListener() {
                            @Override
                            public void confirmListener() {
                                EventTracker.onEvent(NiceSubActivity.this, "nhdz_click_to_open");
                                Uri uri = Uri.parse("http://d.toutiao.com/dhRc/");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);

                            }
                        }).show();
                    }
                    else if (DoveboxApp.getInstance().getCurrentUser() == null) {
                        ActivityNavigator.startForResult(NiceSubActivity.this, Login.class,
                                1,
                                R.anim.slide_in_from_bottom,
                                R.anim.slide_out_to_top);
                        Toaster.show(getResources().getString(
                                R.string.unlogin_can_not_do));

                    } else if (DoveboxApp.getInstance().getCurrentUser() != null
                            && DoveboxApp.getInstance().getCurrentUser().level < 1) {
                        DialogUtil
                                .createAlertDialog(NiceSubActivity.this,
                                        android.R.drawable.ic_dialog_alert, 0,
                                        android.R.string.ok,
                                        getString(R.string.publish_level_0_warn))
                                .show();

                    } else {
                        if (bankuaiType >= 0) {
                            EventTracker.onValueEvent(NiceSubActivity.this,
                                    "" + DoveboxApp.getInstance().getCurrentUser().gender,
                                    "click_community_publish");

                            // Publish gets the section type and the topic name that handler filled
                            // in from typeInfo.
                            Bundle bundle = new Bundle();
                            bundle.putInt("type_id", bankuaiType);
                            bundle.putBoolean("from_jingxuan", true);
                            bundle.putString("topic_name", topicName);
                            ActivityNavigator.startForResultWithExtras(NiceSubActivity.this,
                                    Publish.class, bundle,
                                    6,
                                    R.anim.slide_in_from_right,
                                    R.anim.slide_out_to_left);
                        }
                    }
                }
            });
        } else {
            bankuaiType = 0;
        }
    }

    /**
     * The cursor parameter shadows the field; only appendGuides and the refresh callbacks change
     * the field. bankuaiType is read after the two setup calls have normalized it.
     */
    private void loadGuides(long cursor, int order) {
        setupTopOption();
        setupPublish();
        ApiService
                .getInstance()
                .getGuides(cursor, 0, bankuaiType, order)
                .enqueue(
                        new ApiCallback<NYXResponse>() {
                            @Override
                            public void onResponse(
                                    Call<NYXResponse> call,
                                    Response<NYXResponse> response) {
                                // body() is null for unsuccessful HTTP responses, and
                                // handleResponse treats null as a failure.
                                handleResponse(response.body());
                            }
                        });
    }

    final void handleResponse(NYXResponse response) {
        // A response that arrives after the activity starts finishing is dropped.
        if (isFinishing()) {
            return;
        }
        // The refresh indicator stops on success and on failure alike.
        setFinishRefresh();
        if (response != null && response.isSuccess()) {
            // The typeInfo null check means only the first response that carries section info
            // updates the header.
            if (response.data != null && response.data.type != null && typeInfo == null) {
                typeInfo = response.data.type;
                handler.sendEmptyMessage(0);
            }
            appendGuides(response);
        } else {
            Toaster.makeText(DoveboxApp.getInstance(),
                    R.string.http_error_message,
                    Toast.LENGTH_SHORT).show();
        }
    }

    protected void appendGuides(NYXResponse response) {
        if (response == null || response.data == null
                || response.data.guides == null
                || response.data.guides.isEmpty()) {
            // An empty or missing page ends paging without touching the current list or cursor.
            setNotifyHasMore(false);
            return;
        } else {
            // More pages are offered only for a positive startId; for example startId 0 turns
            // paging off.
            setNotifyHasMore(response.data.startId > 0);
        }
        if (cursor == -1) {
            mGuides.clear();
        }
        mGuides.addAll(response.data.guides);
        // The static field points at the same list object as mGuides.
        guides = mGuides;
        if (mGuides.size() > 0 && adapter != null) {
            adapter.setGuides(mGuides);
            if (cursor == -1) {
                mListView.setSelection(0);
            }
            // The cursor moves forward only when the adapter exists and the list has entries.
            cursor = response.data.startId;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; registering without that call would leak
        // the receiver.
        praiseReceiver = new PraiseReloadReceiver(this);
        IntentFilter filter = new IntentFilter("praise_reload_1");
        registerReceiver(praiseReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(praiseReceiver);
        super.onDestroy();
        // Cancels requests HttpClient still holds for this activity.
        HttpClient.getInstance().cancel(this);
    }

    public CountryPicker countryPicker;

    @Override
    public void onSelectionChanged(NiceSubActivity site, long timestamp,
                                   int sortOrder) {
        // The new order is kept for later paging. When timestamp is -1 the next append replaces
        // the list, for example an order of 2 reloads the first page sorted that way.
        choosePosition = sortOrder;
        cursor = timestamp;
        loadGuides(timestamp, sortOrder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 77 is forwarded to countryPicker only with RESULT_OK, a non-empty country code
        // and a picker set.
        if (requestCode == 77 && RESULT_OK == resultCode
                && !TextUtils.isEmpty(data.getStringExtra("countryCode"))
                && countryPicker != null)// 国家选择
        {
            countryPicker.onCountrySelected(data.getStringExtra("countryCode"),
                    data.getStringExtra("countryName"),
                    data.getStringExtra("country"));
        }
    }
}

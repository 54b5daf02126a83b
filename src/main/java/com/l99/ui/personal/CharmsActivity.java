/*
 * Shows the logged-in user's profile header together with charm and spending ("tuhao") totals and
 * their today, week and month rankings. getContainerView inflates the layout and binds every view,
 * which also fills the header from the current user. It then starts the ranking request through
 * CommentService. RankingListener writes the reply straight into this activity's package-private
 * view and value fields, and RankingErrorListener may show a toast. Clicks on the rows open the
 * conversion, VIP, charm-log or ranking screens. The ranking openers store pager and rank-type
 * preferences, finish the existing IndexTabHostActivity and start a fresh one before closing this
 * screen.
 */
package com.l99.ui.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.api.CommentService;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.bedutils.image.ImageOptions;
import com.l99.bedutils.net.ErrorMessages;
import com.l99.bedutils.net.NetworkUtil;
import com.l99.dovebox.common.httpclient.UrlBuilder;
import com.l99.util.ActivityNavigator;
import com.l99.util.AppPrefs;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.find.adapter.LevelIcon;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.post.activity.selectphoto.CharmsRankInfo;
import com.l99.ui.post.activity.selectphoto.MoneyRankInfo;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;
import com.l99.widget.WebLimitImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CharmsActivity extends BaseAct implements View.OnClickListener {

    private View container;
    private WebLimitImageView avatar;
    private ImageView vipFlag;
    private TextView nameView;
    private TextView convertButton;
    private ImageView genderView;
    private TextView ageView;
    TextView longNoView;
    private TextView levelNoView;
    private ImageView levelView;
    TextView pointsView;
    TextView todayCharms;
    TextView todayRankMoney;
    TextView weekCharms;
    TextView weekRankMoney;
    TextView monthCharms;
    TextView monthRankMoney;
    /**
     * Current charm text from the last ranking reply; null until a reply arrives, and passed on as
     * current_charms by the convert button and both lottery entries.
     */
    String currentCharm;
    ImageView allPayTip;
    ImageView totalCharmTip;
    TextView allPayCharms;
    TextView monthMoney;
    TextView weekMoney;
    TextView todayMoney;
    TextView todayRank;
    TextView weekRank;
    TextView monthRank;
    /**
     * charmValue and rankNo are scratch values overwritten for each ranking entry. After a reply,
     * rankNo holds the rank of the last entry processed (the last money entry when any exist), and
     * both ranking openers pass it on as the rankNo extra.
     */
    String charmValue = "";
    String rankNo = "";
    private ImageView luckSweepstakeImage;
    private RelativeLayout convertVipLayer;
    private RelativeLayout luckSweepstakeLayer;
    private RelativeLayout todayCharmsLayer;
    private RelativeLayout weekCharmsLayer;
    private RelativeLayout monthCharmsLayer;
    private RelativeLayout todayMoneyLayer;
    private RelativeLayout weekMoneyLayer;
    private RelativeLayout monthMoneyLayer;
    private RelativeLayout allPayCharmsLayer;

    private NYXUser user;
    private int fromType;

    FrameLayout guideView = guide;

    @Override
    protected View getContainerView() {
        // Views must be bound before loadRankings starts, because RankingListener writes into
        // these fields as soon as the reply comes back.
        container = getLayoutInflater().inflate(R.layout.charms_person_layer, null);
        bindViews();
        loadRankings();
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt("from_type");
        }
    }

    @Override
    protected void setTitleTop(HeaderBackTopView titleTopView) {
        titleTopView.setLeftButton(this, R.drawable.header_back_btn,
                new BackClickListener(this));
        titleTopView.setTitle("我的排行");
    }

    private void bindViews() {
        avatar = (WebLimitImageView) container.findViewById(R.id.charm_aaiv_avatar);
        vipFlag = (ImageView) container.findViewById(R.id.charm_iv_avatar_vip_flag);

        convertButton = (TextView) container.findViewById(R.id.charm_now_convert);
        nameView = (TextView) container.findViewById(R.id.charm_name);
        ageView = (TextView) container.findViewById(R.id.charm_age);
        genderView = (ImageView) container.findViewById(R.id.charm_gender);
        longNoView = (TextView) container.findViewById(R.id.charm_longno);
        pointsView = (TextView) container.findViewById(R.id.ji_fen);
        levelNoView = (TextView) container.findViewById(R.id.charm_levelno);
        levelView = (ImageView) container.findViewById(R.id.charm_iv_level);

        todayCharms = (TextView) container.findViewById(R.id.today_charms_show);
        weekCharms = (TextView) container.findViewById(R.id.week_charms_show);
        monthCharms = (TextView) container.findViewById(R.id.month_charms_show);
        luckSweepstakeImage = (ImageView) container.findViewById(R.id.luck_sweepstake_img);

        todayMoney = (TextView) container.findViewById(R.id.today_money_show);
        weekMoney = (TextView) container.findViewById(R.id.week_money_show);
        monthMoney = (TextView) container.findViewById(R.id.month_money_show);

        allPayCharms = (TextView) container.findViewById(R.id.all_pay_charms_show);
        todayRank = (TextView) container.findViewById(R.id.today_rank_show);
        weekRank = (TextView) container.findViewById(R.id.week_rank_show);
        monthRank = (TextView) container.findViewById(R.id.month_rank_show);
        todayRankMoney = (TextView) container.findViewById(R.id.today_rank_money_show);
        weekRankMoney = (TextView) container.findViewById(R.id.week_rank_money_show);
        monthRankMoney = (TextView) container.findViewById(R.id.month_rank_money_show);

        convertVipLayer = (RelativeLayout) container.findViewById(R.id.convert_vip_layer);
        luckSweepstakeLayer = (RelativeLayout) container.findViewById(R.id.luck_sweepstake_layer);
        todayCharmsLayer = (RelativeLayout) container.findViewById(R.id.today_charms_layer);
        weekCharmsLayer = (RelativeLayout) container.findViewById(R.id.week_charms_layer);
        monthCharmsLayer = (RelativeLayout) container.findViewById(R.id.month_charms_layer);
        todayMoneyLayer = (RelativeLayout) container.findViewById(R.id.today_money_layer);
        weekMoneyLayer = (RelativeLayout) container.findViewById(R.id.week_money_layer);
        monthMoneyLayer = (RelativeLayout) container.findViewById(R.id.month_money_layer);

        allPayCharmsLayer = (RelativeLayout) container.findViewById(R.id.all_pay_charms_layer);
        allPayTip = (ImageView) container.findViewById(R.id.all_pay_charms_tip);

        // Every clickable row, the lottery image and the convert button share this activity's
        // onClick, which tells them apart by view id.
        convertButton.setOnClickListener(this);

        convertVipLayer.setOnClickListener(this);
        luckSweepstakeLayer.setOnClickListener(this);
        todayCharmsLayer.setOnClickListener(this);
        weekCharmsLayer.setOnClickListener(this);
        monthCharmsLayer.setOnClickListener(this);
        todayMoneyLayer.setOnClickListener(this);
        weekMoneyLayer.setOnClickListener(this);
        monthMoneyLayer.setOnClickListener(this);
        allPayCharmsLayer.setOnClickListener(this);
        luckSweepstakeImage.setOnClickListener(this);
        bindUser();
    }

    /**
     * Leaves the header as laid out when no user is logged in.
     */
    private void bindUser() {
        user = DoveboxApp.getInstance().getCurrentUser();
        if (user != null) {
            // A path that already contains an http URL is used as is; any other path is expanded
            // to a full photo URL by UrlBuilder.
            String replacedUrl = user.photo_path.contains("http://") ? user.photo_path
                    : UrlBuilder.buildPhotoUrl(user.photo_path);
            ImageLoader2.getInstance().displayImage(replacedUrl, avatar,
                    ImageOptions.getAvatarOptions(), null);

            nameView.setText(user.name);
            // A vip_flag of 1 colours the name red; any other value uses dark grey.
            if (user.vip_flag == 1) {
                nameView.setTextColor(Color.parseColor("#ee4056"));
            } else {
                nameView.setTextColor(Color.parseColor("#333333"));
            }
            EventTracker.showVipFlag(vipFlag, user.vip_flag,
                    user.vip_type, R.drawable.icon_vip_2, R.drawable.icon_super_vip_2);

            if (user.gender == 1) {
                genderView.setImageResource(R.drawable.gender_boy);
            } else {
                genderView.setImageResource(R.drawable.gender_girl);
            }

            // Age source, in order: the stored age if above 16; otherwise the age computed from
            // the birthday, if it is all digits and above 16, at the larger small size; otherwise
            // the placeholder "保密" at the smallest size. A stored age of 16 or below is never
            // shown directly.
            if (user.age > 16) {
                ageView.setText(user.age + "");
            } else if (!TextUtils.isEmpty(user.birthday)
                    && TextUtils.isDigitsOnly(formatAge(user.birthday))
                    && Integer.valueOf(formatAge(user.birthday)) > 16) {
                ageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.text_size_11));
                ageView.setText(formatAge(user.birthday));
            } else {
                ageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.text_size_8));
                ageView.setText("保密");
            }
            // A level of 0 leaves the level text and icon as laid out.
            if (user.level != 0) {
                levelNoView.setText(("LV" + user.level));
                // Enum.valueOf throws IllegalArgumentException when no constant is named "level_"
                // plus the level, so every level sent by the server needs a matching LevelIcon
                // constant.
                levelView.setImageResource(LevelIcon.valueOf(LevelIcon.class,
                        ("level_" + user.level)).getResId());
                levelView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadRankings() {
        // Results go to RankingListener and failures to RankingErrorListener.
        CommentService.getInstance().getCharmRanks((Object) this, createRankingListener(),
                createErrorListener());
    }

    private Response.Listener<NYXResponse> createRankingListener() {
        return new RankingListener(this);
    }

    private Response.ErrorListener createErrorListener() {
        return new RankingErrorListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Both lottery views open the same CSConvertAct screen as the convert button, carrying the
        // charm text from the last reply.
        switch (v.getId()) {
            case R.id.charm_now_convert:
                bundle.putString("current_charms", currentCharm);
                ActivityNavigator.startActivity(CharmsActivity.this, CSConvertAct.class, bundle,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.convert_vip_layer:
                // Marks the VIP screen as opened from a user list.
                bundle.putBoolean("is_from_userlist", true);
                ActivityNavigator.startActivity(CharmsActivity.this, VIPCenterAct.class, bundle,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.luck_sweepstake_layer:
                openLottery(bundle);
                break;
            case R.id.luck_sweepstake_img:
                openLottery(bundle);
                break;
            case R.id.today_charms_layer:
                openCharmRank("1", "tag_day");
                break;
            case R.id.week_charms_layer:
                openCharmRank("1", "tag_week");
                break;
            case R.id.month_charms_layer:
                openCharmRank("1", "tag_month");
                break;
            case R.id.all_pay_charms_layer:
                // Charm logs are opened with income_flag 0.
                openCharmLogs(0);
                break;
            case R.id.today_money_layer:
                openMoneyRank("1", "tag_day");
                break;
            case R.id.week_money_layer:
                openMoneyRank("1", "tag_week");
                break;
            case R.id.month_money_layer:
                openMoneyRank("1", "tag_month");
                break;
            default:
                break;
        }
    }

    private void openLottery(Bundle bundle) {
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The analytics event carries the user's gender as a string parameter; it is skipped
            // when nobody is logged in, but the screen still opens.
            map.put("param", "" + DoveboxApp.getInstance().getCurrentUser().gender);
            MobclickAgent.onEvent(this, "click_lottery", map);
        }
        bundle.putString("current_charms", currentCharm);
        ActivityNavigator.startActivity(CharmsActivity.this, CSConvertAct.class, bundle,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private void openCharmLogs(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("income_flag", index);
        ActivityNavigator.startActivity(CharmsActivity.this, CharmLogsActivity.class, bundle,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private void openCharmRank(String findType, String charmTag) {
        new IndexTabHostActivity();
        IndexTabHostActivity.getInstance().finish();
        Bundle bundle = new Bundle();
        bundle.putString("rankNo", rankNo);
        bundle.putString("find_type", findType);
        // Type 0 marks the charm ranking; openMoneyRank sends 1 for the same extras.
        bundle.putInt("type", 0);
        bundle.putString("charm_tag_flag", charmTag);
        bundle.putString("charm_type", "charm_type");

        // Pager page chosen from the tag: tag_day gives 0, tag_week 1, tag_month 2. Page 0 is
        // stored by removing the preference rather than writing 0.
        int index = 0;
        if (charmTag.equals("tag_week")) {
            index = 1;
        } else if (charmTag.equals("tag_month")) {
            index = 2;
        }
        if (index > 0) {
            AppPrefs.putInt("charm_pager_num", index);
            AppPrefs.commit();
        } else {
            AppPrefs.remove("charm_pager_num");
            AppPrefs.commit();
        }

        Intent intent = new Intent("action_change_charm_rank");
        intent.putExtra("charm_tag", charmTag);
        // The broadcast carries the tag unchanged, while the stored charm_type maps tag_month to
        // tag_all. So for tag_month the intent says tag_month but the preference says tag_all;
        // tag_day and tag_week pass through both unchanged.
        charmTag = "tag_month".equals(charmTag) ? "tag_all" : charmTag;
        AppPrefs.putString("charm_type", charmTag);
        // Marks the next ranking screen as opened from this page and as the charm ranking rather
        // than the rich one; committed before the broadcast and the launch.
        AppPrefs.putBoolean("is_from_my_rank", true);
        AppPrefs.putBoolean("is_rank_type_rich", false);
        AppPrefs.commit();

        // Sent through the application context, before the new IndexTabHostActivity is started.
        DoveboxApp.appContext.sendBroadcast(intent);

        ActivityNavigator.startActivity(CharmsActivity.this, IndexTabHostActivity.class, bundle,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        // Taking this screen off the back stack after the launch means back from the ranking does
        // not return here.
        finish();
    }

    /**
     * Mirrors openCharmRank: same pager, charm_type and from-my-rank preferences, but with type 1
     * and is_rank_type_rich set to true.
     */
    private void openMoneyRank(String findType, String charmTag) {
        new IndexTabHostActivity();
        IndexTabHostActivity.getInstance().finish();
        Bundle bundle = new Bundle();
        bundle.putString("rankNo", rankNo);
        bundle.putInt("type", 1);
        bundle.putString("find_type", findType);
        bundle.putString("charm_tag_flag", charmTag);
        bundle.putString("charm_type", "charm_type");

        int index = 0;
        if (charmTag.equals("tag_week")) {
            index = 1;
        } else if (charmTag.equals("tag_month")) {
            index = 2;
        }
        if (index > 0) {
            AppPrefs.putInt("charm_pager_num", index);
            AppPrefs.commit();
        } else {
            AppPrefs.remove("charm_pager_num");
            AppPrefs.commit();
        }

        Intent intent = new Intent("action_change_charm_rank");
        intent.putExtra("charm_tag", charmTag);
        charmTag = "tag_month".equals(charmTag) ? "tag_all" : charmTag;
        AppPrefs.putString("charm_type", charmTag);
        AppPrefs.putBoolean("is_from_my_rank", true);
        AppPrefs.putBoolean("is_rank_type_rich", true);
        AppPrefs.commit();

        ActivityNavigator.startActivity(CharmsActivity.this, IndexTabHostActivity.class, bundle,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        finish();
    }

    /**
     * Turns a yyyy-MM-dd birthday into whole years as a string, or into the placeholder text when
     * parsing fails.
     */
    private String formatAge(String birth) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        Date currnetDate = new Date();
        String sBirthday;
        try {
            Date born = s.parse(birth);
            // The millisecond difference becomes whole days by integer division, plus one.
            // Example: 6569 full days elapsed gives 6570, and 6570 / 365f is 18.0, which the "#"
            // pattern formats as "18".
            long days = (currnetDate.getTime() - born.getTime()) / (1000 * 60 * 60 * 24) + 1;
            sBirthday = new DecimalFormat("#").format(days / 365f);
        } catch (ParseException e1) {
            e1.printStackTrace();
            // A birthday that does not parse yields the placeholder, which the digits-only check
            // in bindUser rejects.
            sBirthday = "保密";
        }
        return sBirthday;

    }

    /**
     * A charm of 0 leaves the stored charm unchanged, but the user is still saved again and the
     * refill broadcast still goes out. For any non-zero charm a current user must exist, because
     * it is written without a null check.
     */
    final void updateCharm(int charm) {
        NYXUser currentUser = DoveboxApp.getInstance().getCurrentUser();
        if (charm != 0) {
            currentUser.charm = charm;
        }
        DoveboxApp.getInstance().setUser(currentUser);
        DoveboxApp.appContext.sendBroadcast(new Intent("action_refill_charm"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the slide-back animation, the reverse of the slide used when this activity
        // launches other screens.
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }

    /**
     * Routes the header back button through onBackPressed, so it gets the same finish and
     * animation as the hardware back key.
     */
    static class BackClickListener implements View.OnClickListener {
        final CharmsActivity activity;

        BackClickListener(CharmsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onBackPressed();
        }
    }

    /**
     * Raw Volley listener; onResponse casts each reply to NYXResponse, so the request must deliver
     * that type.
     */
    static class RankingListener implements Response.Listener {
        final CharmsActivity activity;

        RankingListener(CharmsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object response) {
            handleRankResponse((NYXResponse) response);
        }

        public void handleRankResponse(NYXResponse response) {
            // Nothing is shown for a non-success code. total_charm, consume_charm, current_charm
            // and charm_ranks are dereferenced without null checks, so they must be present;
            // tuhao_ranks alone may be null.
            if (response.code == ResponseCode.NYX_CODE_SUCCESS) {

                List<CharmsRankInfo> charmRankInfo = response.data.charm_ranks;
                List<MoneyRankInfo> moneyRankInfo = response.data.tuhao_ranks;

                if (!response.data.total_charm.equals("")) {
                }

                // Each change marker is shown only if its view was bound, so an unbound tip view
                // is simply skipped.
                if (response.data.total_charm_change_flag && activity.totalCharmTip != null) {
                    activity.totalCharmTip.setVisibility(View.VISIBLE);
                }

                if (response.data.consume_charm_change_flag && activity.allPayTip != null) {
                    activity.allPayTip.setVisibility(View.VISIBLE);
                }

                if (!response.data.consume_charm.equals("")) {
                    activity.allPayCharms.setText(response.data.consume_charm);
                }

                // current_charm must be an integer string. It is shown in the header, then parsed
                // and saved on the global user through updateCharm, which also broadcasts the
                // refill.
                if (!response.data.current_charm.equals("")) {
                    activity.currentCharm = response.data.current_charm;
                    activity.longNoView.setText("魅力值：" + activity.currentCharm);
                    activity.updateCharm(Integer.parseInt(activity.currentCharm));
                }

                // Points are shown only when positive; zero leaves the view's existing text.
                if (response.data.points_profit > 0) {
                    long points = response.data.points_profit;
                    activity.pointsView.setText("积分：" + points);
                }

                if (charmRankInfo.size() > 0) {
                    for (int i = 0; i < charmRankInfo.size(); i++) {
                        activity.charmValue = charmRankInfo.get(i).charm_value;
                        activity.rankNo = charmRankInfo.get(i).charm_rank;
                        // Ranks must parse as long; any rank above 1000 is shown as "1000+". For
                        // example "1532" becomes "1000+" while "87" stays "87".
                        if (Long.parseLong(activity.rankNo) > 1000) {
                            activity.rankNo = "1000+";
                        }
                        // rank_type 0 fills the week row, 3 the month row and 2 the today row;
                        // entries of any other type are skipped but still overwrite charmValue and
                        // rankNo.
                        if (charmRankInfo.get(i).rank_type.equals("0")) {
                            activity.weekCharms.setText(activity.charmValue);
                            activity.weekRank.setText(activity.rankNo);
                        } else if (charmRankInfo.get(i).rank_type
                                .equals("3")) {
                            activity.monthCharms.setText(activity.charmValue);
                            activity.monthRank.setText(activity.rankNo);
                        } else if (charmRankInfo.get(i).rank_type
                                .equals("2")) {
                            activity.todayCharms.setText(activity.charmValue);
                            activity.todayRank.setText(activity.rankNo);
                        }
                    }
                }
                if (moneyRankInfo != null && moneyRankInfo.size() > 0) {
                    for (int j = 0; j < moneyRankInfo.size(); j++) {
                        // Spending values are parsed as double and truncated toward zero, so
                        // "128.9" shows as "128".
                        activity.charmValue = (int) Double.parseDouble(moneyRankInfo.get(j).tuhao_value) + "";
                        activity.rankNo = moneyRankInfo.get(j).tuhao_rank;
                        if (Long.parseLong(activity.rankNo) > 1000) {
                            activity.rankNo = "1000+";
                        }
                        if (moneyRankInfo.get(j).rank_type.equals("0")) {
                            activity.weekMoney.setText(activity.charmValue);
                            activity.weekRankMoney.setText(activity.rankNo);
                        } else if (moneyRankInfo.get(j).rank_type
                                .equals("3")) {
                            activity.monthMoney.setText(activity.charmValue);
                            activity.monthRankMoney.setText(activity.rankNo);
                        } else if (moneyRankInfo.get(j).rank_type
                                .equals("2")) {
                            activity.todayMoney.setText(activity.charmValue);
                            activity.todayRankMoney.setText(activity.rankNo);
                        }
                    }
                }
            }
        }
    }

    static class RankingErrorListener implements Response.ErrorListener {
        final CharmsActivity activity;

        RankingErrorListener(CharmsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The toast appears only when the activity is still open, a network is available and
            // the error carries a message; offline failures and errors without a message stay
            // silent.
            if (!activity.isFinishing() && NetworkUtil.isNetworkAvailable()
                    && error != null && !TextUtils.isEmpty(error.getMessage())) {
                Toaster.show(ErrorMessages.getMessage(error, activity));
            }
        }
    }
}

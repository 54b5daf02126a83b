/*
 * Shows the member center web page inside the member_center layout, with a native button that
 * opens VIPCenterAct. onCreate registers on EventBus, then loadUserInfo gathers VIP level, status,
 * expiry, name, type, id and avatar. loadVipPage encodes those fields into the page URL and sets
 * the button label, so it must run after loadUserInfo. Any Rect2 event posted on EventBus closes
 * the screen. onDestroy unregisters and reports a back event.
 */
package com.l99.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.CSBaseWebViewAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.msg.time.Rect2;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CSMembersCenterAct extends CSBaseWebViewAct implements View.OnClickListener {

    private String url = "https://app.example/vip/index.html";
    /**
     * Taken from the "vipLevelNum" extra; falls back to the stored preference when it is missing
     * or "-1".
     */
    private String vipLevel;//vip等级
    private String vipFlag;//1代表是vip 0代表不是
    private TextView tobeMemberButton;
    private String buttonText;
    private String expiredTime;
    private String accountId;
    private String photoPath;
    /**
     * Fixed values sent in the query string as colorType; vipType is overwritten from the current
     * user.
     */
    private String colorType = "1";
    private String userName = "";
    private String vipType = "0";

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected void setupWebView(WebView webView) {

    }

    @Override
    protected RelativeLayout getContainer() {
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.member_center, null);
        return relativeLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        loadUserInfo();
        loadVipPage();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppUtils.reportEvent("VIPCenterP_back_click");
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vipLevel = bundle.getString("vipLevelNum");
        }
        // Example: an extra of " -1 " trims to "-1", so the stored preference is used, with "0" as
        // its default.
        if (vipLevel == null || vipLevel.trim().equals("-1")) {
            vipLevel = PrefsHelper.getString("vipLevelNum", "0");
        }
        NYXUser nyxUser = DoveboxApp.getInstance().getCurrentUser();
        if (!nyxUser.isVip()) {
            // For non-members the expiry slot carries the member_tag text instead of a date.
            expiredTime = getString(R.string.member_tag);
            vipFlag = "0";
        } else {
            expiredTime = nyxUser.vip_expired;
            vipFlag = "1";
        }
        userName = nyxUser.name;
        vipType = "" + nyxUser.vip_type;
        accountId = "" + nyxUser.account_id;
        // The label chosen here later decides which analytics event onClick reports.
        if (!nyxUser.isVip()) {
            buttonText = getResources().getString(R.string.open_member);
        } else {
            buttonText = getResources().getString(R.string.renew);
        }
        photoPath = AvatarUrls.avatar90Url(nyxUser.photo_path);
    }


    /**
     * 加载会员中心的网页
     */
    private void loadVipPage() {
        // container is the base class's field. The button lookup is null-checked, so a layout
        // without it still loads the page.
        tobeMemberButton = (TextView) container.findViewById(R.id.tobe_member);
        if (tobeMemberButton != null) {
            tobeMemberButton.setText(buttonText);
            tobeMemberButton.setOnClickListener(CSMembersCenterAct.this);

        }
        try {
            // Every value must be non-null, because URLEncoder.encode throws NullPointerException
            // on null input.
            url += "?vipFlag=" + URLEncoder.encode(vipFlag, "UTF-8");
            url += "&level=" + URLEncoder.encode(vipLevel, "UTF-8");
            url += "&time=" + URLEncoder.encode(expiredTime, "UTF-8");
            url += "&target_id=" + URLEncoder.encode(accountId, "UTF-8");
            url += "&photo_path=" + URLEncoder.encode(photoPath, "UTF-8");
            url += "&name=" + URLEncoder.encode(userName, "UTF-8");
            url += "&vipType=" + URLEncoder.encode(vipType, "UTF-8");
            url += "&colorType=" + URLEncoder.encode(colorType, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webView.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_member_center", true);
        // VIPCenterAct is opened for both labels. Only the reported event differs: buy when the
        // label is open_member, renew otherwise.
        Navigator.startActivity(this, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        if (!TextUtils.isEmpty(buttonText) && buttonText.equals(getResources().getString(R.string.open_member))) {
            AppUtils.reportEvent("VIPCenterP_buy_click");

        } else {
            AppUtils.reportEvent("VIPCenterP_renew_click");
        }
    }

    /**
     * EventBus calls this on the main thread for each Rect2 posted while this activity is
     * registered.
     */
    public void onEventMainThread(Rect2 rect2) {
        finish();
    }
}

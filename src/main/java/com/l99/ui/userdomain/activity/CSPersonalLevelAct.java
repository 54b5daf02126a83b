/*
 * Shows one of three level pages (charm, wealth or VIP) in a web view, choosing the header title
 * and page URL from the "type" extra of the starting intent; setupWebView fills the title and url
 * fields, and setTitleTop reads title for the header.
 */
package com.l99.ui.userdomain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.l99.DoveboxApp;
import com.l99.base.CSBaseWebViewAct;
import com.l99.widget.HeaderBackTopView;

/**
 * 个人页面等级
 */
public class CSPersonalLevelAct extends CSBaseWebViewAct {

    /**
     * Both fields stay null until setupWebView matches one of the three type values.
     */
    private String title;
    private String url;
    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle(title);
        headerBackTopView.setBackVisible(true);
    }

    @Override
    protected void setupWebView(WebView carsWeb) {
        // A missing intent, bundle or type, or any other type value, leaves url null when it is
        // loaded below.
        if(getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                String type = bundle.getString("type");
                if(!TextUtils.isEmpty(type)){
                    if(type.equals("charm_level")){
                        title = "魅力等级";
                        // Each URL appends the account_id of DoveboxApp's current account as the
                        // target_id query parameter.
                        url = "https://app.example/ranknew/charmRank.html?target_id=" + DoveboxApp.getInstance().getAccount().account_id;
                    }else if(type.equals("gold_level")){
                        title = "财富等级";
                        url = "https://app.example/ranknew/wealthRank.html?target_id=" + DoveboxApp.getInstance().getAccount().account_id;
                    }else if(type.equals("vip_level")){
                        title = "会员等级";
                        url = "https://app.example/ranknew/vipRank.html?target_id=" + DoveboxApp.getInstance().getAccount().account_id;
                    }
                }
            }
        }
        carsWeb.loadUrl(url);
    }

    @Override
    protected RelativeLayout getContainer() {
        return null;
    }

}

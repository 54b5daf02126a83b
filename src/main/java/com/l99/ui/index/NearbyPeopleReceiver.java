package com.l99.ui.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.cache.Logger2;

import java.util.HashMap;

class NearbyPeopleReceiver extends BroadcastReceiver {

    final NearbyPeopleFragment fragment;

    NearbyPeopleReceiver(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "user_list_diy":
                // keylist is a comma-separated list of extra names. Each value is copied into
                // keyValues and is null if that extra is absent.
                fragment.keyList = intent.getStringExtra("keylist");
                // The map is reused, so keys from earlier broadcasts remain unless overwritten.
                if (fragment.keyValues == null) {
                    fragment.keyValues = new HashMap<>();
                }
                String[] allKeys = fragment.keyList.split(",");
                for (String key : allKeys) {
                    fragment.keyValues.put(key, intent.getStringExtra(key));
                }
                // Clears the old users before requesting with true; refresh_more passes false and
                // keeps them.
                if (fragment.users != null)
                    fragment.users.clear();
                fragment.requestUsers(true);
                fragment.refreshLocationTitle();
                break;
            case "refresh_more":
                fragment.requestUsers(false);
                break;
            case "refill_home_page":// 登录成功, 重填Homepage数据
                Logger2.info("NearbyPeopleFragment", "logged in!!!!");
                fragment.initData();
                break;

        }
    }
}

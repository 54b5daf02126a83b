/*
 * Hosts FriendListFragmentV2 so the user can pick a friend or an @ target, then returns the choice
 * to the calling activity as a result. onCreate passes the launching intent's extras to the
 * fragment as its arguments. finishWithAtName and finishWithFriend set different result codes and
 * extras. The two static helpers launch this screen with or without a "tag_follows" type.
 */
package com.l99.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.l99.ui.newmessage.fragment.FriendListFragmentV2;
import com.l99.widget.HeaderBackTopView;

public class CSGoodFriendsAct extends BaseAct {
    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {

    }

    @Override
    protected View getContainerView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        FriendListFragmentV2 fragment = new FriendListFragmentV2();
        fragment.setArguments(extras);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.layout_base_act,fragment).commit();
    }

    /**
     * 返回选中的@对象
     * @param at_account_id
     * @param atName
     */
    public void finishWithAtName(long at_account_id, String atName) {
        Intent intent = new Intent();
        intent.putExtra("account_id", at_account_id);
        intent.putExtra("atName", atName);
        // Result code 999 lets the caller tell an @ pick apart from a friend pick, which uses 1.
        // Both put the id under account_id.
        setResult(999, intent);
        finish();
    }

    /**
     * 返回选中的好友
     * @param id
     * @param name
     * @param photo_path
     */
    public void finishWithFriend(long id, String name, String photo_path){
        Intent intent = new Intent();
        intent.putExtra("account_id", id);
        intent.putExtra("name", name);
        intent.putExtra("photo", photo_path);
        setResult(1, intent);
        finish();
    }

    /**
     * 打开关注列表并等待结果
     */
    public static void startForResult(Activity context, int requestCode) {
        Bundle bundle = new Bundle();
        // These extras reach the fragment as its arguments in onCreate.
        bundle.putString("type","tag_follows");
        bundle.putBoolean("from_web", true);
        Navigator.startActivity(context, CSGoodFriendsAct.class,bundle,requestCode);
    }

    /**
     * 打开好友列表
     */
    public static void start(Activity context, boolean isToWeb){
        // When isToWeb is false the bundle stays null, so the fragment is given null arguments.
        Bundle bundle = null;
        if (isToWeb){
            bundle = new Bundle();
            bundle.putString("type","tag_follows");
        }
        Navigator.startActivity(context,CSGoodFriendsAct.class,bundle,R.anim.slide_in_from_right, R.anim.slide_out_to_left);

    }
}

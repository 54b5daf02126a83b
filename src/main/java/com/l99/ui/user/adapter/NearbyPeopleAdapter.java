/*
 * Shows nearby users two to a list row: row n holds a left cell for the user at index 2n and a
 * middle cell for index 2n+1. The constructor computes cell and avatar sizes once from the screen
 * width, and getView applies them only to newly inflated rows, keeping a NearbyPeopleHolder in
 * each row's tag so recycled rows skip the view lookups. Every bind rewrites each shown field and
 * re-attaches click listeners. A tap sends a signed-out viewer to Login and otherwise opens the
 * tapped user's space. setUsers swaps the list and asks the list to redraw.
 */
package com.l99.ui.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.login.Login;

import java.util.List;

public class NearbyPeopleAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because the click listener casts it to one.
     */
    Context context;

    private List<BedUser> users;

    private LinearLayout.LayoutParams leftRowParams;
    private LinearLayout.LayoutParams midRowParams;
    private RelativeLayout.LayoutParams imageParams;

    /**
     * Shared across calls and overwritten on every getView, so it only means something during the
     * current bind.
     */
    private NearbyPeopleHolder holder;

    public NearbyPeopleAdapter(Context context) {
        this.context = context;
        // Example: with a 1080 px screen and 30 dp equal to 90 px, each cell is (1080 - 90) / 2 =
        // 495 px wide, and the row height is 105 + 495 = 600 px.
        int halfWidth = (DoveboxApp.screenWidth - CommonUtils.dpToPx(30.0F)) / 2;
        int rowHeight = CommonUtils.dpToPx(35.0F) + halfWidth;

        // The avatar is square, as wide as its cell.
        imageParams = new RelativeLayout.LayoutParams(halfWidth, halfWidth);
        leftRowParams = new LinearLayout.LayoutParams(halfWidth, rowHeight);
        midRowParams = new LinearLayout.LayoutParams(halfWidth, rowHeight);
        // Only the middle cell gets this 6 dp left margin, which is the gap between the two cells.
        midRowParams.leftMargin = CommonUtils.dpToPx(6.0F);
    }

    /**
     * Call this on each data change; getView reads the list on every bind.
     */
    public void setUsers(List<BedUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up, so with an odd user count the last row holds only a left user. For
        // example, 5 users give 3 rows.
        return users != null ? (users.size() + 1) / 2 : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return users.hashCode() ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convert = convertView;
        // A null or empty list returns no view at all.
        if (users == null || users.size() < 1) {
            return null;
        }
        if (convert == null) {
            // A new row looks up each child once, applies the precomputed sizes and stores the
            // holder in its tag.
            convert = LayoutInflater.from(context).inflate(R.layout.item_3_nearby_people,
                    null);
            holder = new NearbyPeopleHolder();

            holder.divider = convert.findViewById(R.id.black_separator);
            //left item
            holder.leftContainer = (RelativeLayout) convert.findViewById(R.id.rl_people_left);
            holder.leftAvatar = (SimpleDraweeView) convert.findViewById(R.id.iv_avatar_left);
            holder.leftName = (TextView) convert.findViewById(R.id.tv_name_left);
            holder.leftDistance = (TextView) convert.findViewById(R.id.distance_left);
            holder.leftOnlineIcon = (ImageView) convert.findViewById(R.id.iv_online_status_left);
            holder.leftAge = (TextView) convert.findViewById(R.id.tv_age_left);

            //mid item
            holder.midContainer = (RelativeLayout) convert.findViewById(R.id.rl_people_mid);
            holder.midAvatar = (SimpleDraweeView) convert.findViewById(R.id.iv_avatar_mid);
            holder.midName = (TextView) convert.findViewById(R.id.tv_name_mid);
            holder.midDistance = (TextView) convert.findViewById(R.id.distance_mid);
            holder.midOnlineIcon = (ImageView) convert.findViewById(R.id.iv_online_status_mid);
            holder.midAge = (TextView) convert.findViewById(R.id.tv_age_mid);

            //set params
            holder.leftContainer.setLayoutParams(leftRowParams);
            holder.midContainer.setLayoutParams(midRowParams);
            holder.leftAvatar.setLayoutParams(imageParams);
            holder.midAvatar.setLayoutParams(imageParams);

            convert.setTag(holder);
        } else {
            holder = (NearbyPeopleHolder) convert.getTag();
        }
        //Adjust divider height by position
        ViewGroup.LayoutParams lp = holder.divider.getLayoutParams();
        // The first row gets a 12 dp divider and later rows get 6 dp. It is set on every bind
        // because a recycled row may have been row 0 before.
        if (position == 0) {
            lp.height = CommonUtils.dpToPx(12.0F);
        } else {
            lp.height = CommonUtils.dpToPx(6.0F);
        }

        //Handle the view data
        BedUser leftUser, midUser;
        // Index 2n+1 is past the end on a half-filled last row, which then has no middle user.
        leftUser = users.get(position * 2);
        midUser = position * 2 + 1 < users.size() ? users.get(position * 2 + 1) : null;

        // A null left user gives no view for the row.
        if (leftUser == null)
            return null;
        // INVISIBLE, unlike GONE, keeps the middle cell's space in the row, so a half-filled last
        // row is laid out the same as a full one.
        holder.midContainer.setVisibility(midUser == null ? View.INVISIBLE : View.VISIBLE);

        //left user
        if (!TextUtils.isEmpty(leftUser.photo_path)) {
            holder.leftAvatar.setImageURI(Uri.parse(AvatarUrls.avatar200Url(leftUser.photo_path)));
        } else {
            holder.leftAvatar.setImageResource(R.drawable.default_avatar_fourarc);
        }
        if (!TextUtils.isEmpty(leftUser.name)) {
            holder.leftName.setText(leftUser.name);
        } else {
            holder.leftName.setText("");
        }
        // A vip_flag of 1 picks the highlight color for the name; any other value picks the normal
        // one.
        if (leftUser.vip_flag==1){
            holder.leftName.setTextColor(context.getResources().getColor(R.color.ff3355));
        }else{
            holder.leftName.setTextColor(context.getResources().getColor(R.color.text_left_myinfo));
        }
        if (leftUser.online_status == 1) {
            holder.leftOnlineIcon.setVisibility(View.VISIBLE);
        } else {
            holder.leftOnlineIcon.setVisibility(View.GONE);
        }
        holder.leftAge.setText(leftUser.age + "");
        // Gender 0 gets the female badge and icon, and any other value gets the male ones.
        // setCompoundDrawables draws with the bounds already set on the drawable, which is why
        // setBounds comes first.
        if (leftUser.gender == 0){
            holder.leftAge.setBackgroundResource(R.drawable.universal_female_background);
            Drawable drawable = context.getResources().getDrawable(R.drawable.universal_femal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.leftAge.setCompoundDrawables(drawable, null, null, null);
        }
        else {
            holder.leftAge.setBackgroundResource(R.drawable.universal_male_background);
            Drawable drawable = context.getResources().getDrawable(R.drawable.universal_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.leftAge.setCompoundDrawables(drawable, null, null, null);
        }

        // The distance label shows only for a non-empty string and is hidden otherwise.
        if (leftUser.dis != null && ! TextUtils.isEmpty(leftUser.dis)) {
            holder.leftDistance.setVisibility(View.VISIBLE);
            holder.leftDistance.setText(leftUser.dis);
        } else {
            holder.leftDistance.setVisibility(View.GONE);
        }

        // With no middle user, only the left cell gets a listener and the middle fill is skipped.
        if (midUser == null) {
            holder.leftContainer.setOnClickListener(createClickListener(leftUser));
            return convert;
        }

        //right user
        if (!TextUtils.isEmpty(midUser.photo_path)) {
            holder.midAvatar.setImageURI(Uri.parse(AvatarUrls.avatar200Url(midUser.photo_path)));
        } else {
            holder.midAvatar.setImageResource(R.drawable.default_avatar_fourarc);
        }
        if (!TextUtils.isEmpty(midUser.name)) {
            holder.midName.setText(midUser.name);
        } else {
            holder.midName.setText("");
        }
        if (midUser.vip_flag==1){
            holder.midName.setTextColor(context.getResources().getColor(R.color.ff3355));
        }else{
            holder.midName.setTextColor(context.getResources().getColor(R.color.text_left_myinfo));
        }
        if (midUser.online_status == 1) {
            holder.midOnlineIcon.setVisibility(View.VISIBLE);
        } else {
            holder.midOnlineIcon.setVisibility(View.GONE);
        }
        holder.midAge.setText(midUser.age + "");
        if (midUser.gender == 0){
            holder.midAge.setBackgroundResource(R.drawable.universal_female_background);
            Drawable drawable = context.getResources().getDrawable(R.drawable.universal_femal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.midAge.setCompoundDrawables(drawable, null, null, null);
        }
        else {
            holder.midAge.setBackgroundResource(R.drawable.universal_male_background);
            Drawable drawable = context.getResources().getDrawable(R.drawable.universal_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.midAge.setCompoundDrawables(drawable, null, null, null);
        }

        if (midUser.dis != null && !TextUtils.isEmpty(midUser.dis)) {
            holder.midDistance.setVisibility(View.VISIBLE);
            holder.midDistance.setText(midUser.dis);
        } else {
            holder.midDistance.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on every bind so that each cell opens the user it shows now, not
        // one from an earlier bind.
        holder.leftContainer.setOnClickListener(createClickListener(leftUser));
        holder.midContainer.setOnClickListener(createClickListener(midUser));

        return convert;
    }

    /**
     * Builds a listener tied to one user, captured when the row is bound.
     */
    private View.OnClickListener createClickListener(final BedUser user) {
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that come too close together are dropped.
                if(CommonUtils.isRepeatedTouch()){
                    return ;
                }
                Activity currentActivity = (Activity) context;

                // Without a signed-in account, the Login screen opens with slide animations and
                // the tap goes no further.
                if(DoveboxApp.getApp().getAccount() == null){
                    Navigator.startActivity(currentActivity, Login.class, 1,
                            R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);

                    return ;
                }

                long account_id = user.account_id;
                // Only a positive account id reports the click event and opens that user's space.
                if(user != null && account_id > 0) {
                    AppUtils.reportEvent("nearbyP_avatar_click");
                    ActivityLauncher.openUserSpace(currentActivity, Long.valueOf(account_id));
                }
            }
        };

        return clickListener;
    }

}

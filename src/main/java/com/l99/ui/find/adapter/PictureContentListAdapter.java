/*
 * Binds a list of Guide items to rows of a picture feed, each showing a picture, avatar, age and
 * gender badge, VIP icon, description, like count and pinned time. setData stores the list and
 * calls notifyDataSetChanged, and getView then redraws each recycled row from its Guide through a
 * ViewHolder kept in the row's tag. Tapping the user header opens the login screen or that user's
 * profile. Tapping the like area sends a Volley request: on success, hasPraised raises the count
 * and marks the Guide liked; on error, the rows are redrawn and a toast is shown. The row position
 * reaches hasPraised through a tag set in getView.
 */
package com.l99.ui.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.data.dto.ResponseData;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.dovebox.common.httpclient.PhotoAppend;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.ui.personal.UserActivity;
import com.l99.utils.CommonUtils;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.Utility;
import com.l99.widget.ArcAvatarImageView;
import com.l99.widget.BedToast;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PictureContentListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, so hasPraised changes the caller's Guide objects.
     */
    private List<Guide> mDataInfos;
    private Context mContext;

    public PictureContentListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and asks the attached list view to redraw every visible row.
     */
    public void setData(List<Guide> listData) {
        mDataInfos = listData;
        simpleDateFormat = new SimpleDateFormat("HH:mm");
        startTime = System.currentTimeMillis();
        PictureContentListAdapter.this.notifyDataSetChanged();
    }

    private boolean isPlay;

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows before setData is called.
        return mDataInfos != null ? mDataInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mDataInfos.hashCode();
    }

    public static PictureContentListAdapter getInstane() {
        return null;
    }

    private SimpleDateFormat simpleDateFormat;
    long startTime;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Only reached with an empty list if getView is called outside the normal count, because
        // getCount already reports 0 then.
        if (mDataInfos == null || mDataInfos.size() < 1)
            return null;
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the root layout's own size attributes, which is
            // why explicit layout params are set just below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picturecontent_list, null);
            holder = new ViewHolder();
            holder.personal_layout = (RelativeLayout) convertView.findViewById(R.id.rl_basic_user_info);
            holder.iv_avatar = (ArcAvatarImageView) convertView.findViewById(R.id.item_pic_con_iv_avatar);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.item_pic_con_iv_pic);
            holder.iv_vip = (ImageView) convertView.findViewById(R.id.item_pic_con_iv_vip);
            holder.tv_pic_desc = (TextView) convertView.findViewById(R.id.item_pic_con_pic_desc);
            holder.tv_likes_num = (TextView) convertView.findViewById(R.id.item_pic_con_likes_num);
            holder.iv_gender = (TextView) convertView.findViewById(R.id.item_pic_con_iv_gender);
            holder.iv_good = (ImageView) convertView.findViewById(R.id.item_pic_con_iv_good);
            holder.tv_good = (TextView) convertView.findViewById(R.id.item_pic_con_tv_good);
            holder.rl_good = (RelativeLayout) convertView.findViewById(R.id.item_pic_con_rl_good);
            holder.tv_totop_time = (TextView) convertView.findViewById(R.id.tv_totop_time);
            // Every row gets a fixed height of 264 dp, converted to pixels for the current screen.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.dip2px(264));
            convertView.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the views looked up when it was first inflated, so every field
            // below must be reset for the new Guide.
            holder = (ViewHolder) convertView.getTag();
        }
        final Guide guide = mDataInfos.get(position);
        if (guide == null)
            return null;
        // Only pinned items show a time; an unpinned row uses INVISIBLE so it keeps the label's
        // space, while a pinned item with no time uses GONE.
        if (guide.top_flag) {
            holder.tv_totop_time.setVisibility(View.VISIBLE);
            // top_time is in seconds and is scaled to milliseconds, e.g. 90061 becomes 90061000
            // before formatting.
            long longtime = guide.top_time * 1000;
            Date date = new Date(longtime);
            if (guide.top_time < 1) {
                holder.tv_totop_time.setVisibility(View.GONE);
            } else {
                holder.tv_totop_time.setText("置顶  " + formatTotopTime(guide.top_time * 1000));
            }
        } else {
            holder.tv_totop_time.setVisibility(View.INVISIBLE);
        }

        final Guide.Account account = guide.account;
        if (!TextUtils.isEmpty(guide.desc)) {
            holder.tv_pic_desc.setVisibility(View.VISIBLE);
            holder.tv_pic_desc.setText(guide.desc);
        } else {
            holder.tv_pic_desc.setVisibility(View.GONE);
        }
        // Puts the placeholder back first so a recycled row does not keep the previous item's
        // picture while the new one loads.
        holder.iv_pic.setImageResource(R.drawable.bed_back_img);

        ViewGroup.LayoutParams params = holder.iv_pic.getLayoutParams();
        if (guide.images != null && guide.images.size() > 0) {
            // Only the first image of the Guide is shown in the row.
            PerfectImageLoader.getInstance().displayImage(PhotoAppend.appendDashboardUrl(guide.images.get(0).path, false),
                    holder.iv_pic, ImageLoaderUtils.getDefaultBgPicOptions(), new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    double w = loadedImage.getWidth();
                    double h = loadedImage.getHeight();
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // The loaded picture fills the row width.
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.setLayoutParams(params);
                }
            });

        }
        if (guide.account != null) {
            // The listener captures this row's Guide, so it is replaced on every bind to keep a
            // recycled row from opening the wrong profile.
            holder.personal_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (DoveboxApp.getInstance().getCurrentUser() == null) {
                        // Needs mContext to be a BaseAct; any other Context fails the cast when
                        // the header is tapped.
                        Start.start((BaseAct) mContext, Login.class, com.l99.R.anim.slide_in_from_bottom,
                                com.l99.R.anim.slide_out_to_top);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("account_id", guide.account.account_id);
                        Start.start((BaseAct) mContext, UserActivity.class, bundle, com.l99.R.anim.slide_in_from_right,
                                com.l99.R.anim.slide_out_to_left);
                    }

                }
            });
        } else {
            // Clears the previous item's listener so an anonymous row is not clickable.
            holder.personal_layout.setOnClickListener(null);
        }

        // A count of zero or less hides the label, not showing "0".
        if (guide.notes > 0) {
            holder.tv_likes_num.setVisibility(View.VISIBLE);
            holder.tv_likes_num.setText(guide.notes + "");
        } else {
            holder.tv_likes_num.setVisibility(View.GONE);
        }

        if (account == null) {
            // A Guide with no account is drawn as anonymous, with a fixed icon and no age, gender
            // or VIP badge.
            holder.iv_avatar.setImageResource(R.drawable.icon_release_anonymous);
        } else {
            PerfectImageLoader.getInstance().displayImage(DoveboxAvatar.avatar90(account.photo_path), holder.iv_avatar,
                    ImageLoaderUtils.getDefaultCircleAvatarOptions(), new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }

                    });
        }
        // Hidden by default and shown again only inside the account branch, so a recycled row
        // never keeps an earlier VIP icon.
        holder.iv_vip.setVisibility(View.GONE);
        if (account == null) {
            holder.iv_gender.setVisibility(View.GONE);
        } else {
            holder.iv_gender.setVisibility(View.VISIBLE);
            holder.iv_gender.setText(account.age + "");
            // The VIP icon is only shown when the account has a name.
            if (account != null && !TextUtils.isEmpty(account.name)) {
                holder.iv_vip.setVisibility(View.VISIBLE);
                Utility.setVipIcon(holder.iv_vip, account.vip_flag, account.vip_type, R.drawable.icon_vip_3,
                        R.drawable.icon_super_vip_3);
            }
            // Only the value 1 gets the boy background; any other value, including 0, gets the
            // girl background.
            if (account.gender == 1) {
                holder.iv_gender.setBackgroundResource(R.drawable.gender_boy);
            } else {
                holder.iv_gender.setBackgroundResource(R.drawable.gender_girl);
            }
        }

        // Resets the like area to the unliked look with no listener before either branch sets it
        // for this item.
        holder.tv_good.setTextColor(Color.parseColor(mContext.getResources().getString(R.string.message_praise_n)));
        holder.iv_good.setBackgroundResource(R.drawable.bg_self_shots_like_normal);
        holder.rl_good.setOnClickListener(null);
        if (guide.like_flag) {
            holder.tv_good.setTextColor(Color.parseColor(mContext.getResources().getString(R.string.message_praise_p)));
            holder.iv_good.setBackgroundResource(R.drawable.bg_self_shots_like_pressed);
            // A liked item gets no listener, so a second like cannot be sent from the list.
            holder.rl_good.setOnClickListener(null);
        } else {
            holder.tv_good.setTextColor(Color.parseColor(mContext.getResources().getString(R.string.message_praise_n)));
            holder.iv_good.setBackgroundResource(R.drawable.bg_self_shots_like_normal);
            // The tags go on the text view inside the like area; hasPraised later reads the
            // position back from the same view under first_tag.
            holder.rl_good.findViewById(R.id.item_pic_con_tv_good).setTag(guide.dashboard_id);
            holder.rl_good.findViewById(R.id.item_pic_con_tv_good).setTag(com.l99.R.id.first_tag, position);
            if (guide.account != null) {
                holder.rl_good.findViewById(R.id.item_pic_con_iv_good).setTag(guide.account.account_id);
            }
            // Only unliked items get this listener, which always sets the position tag first, so
            // hasPraised can unbox it.
            holder.rl_good.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 多次点击
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (DoveboxApp.getInstance().getCurrentUser() == null) {
                        // Needs mContext to be an IndexTabHostActivity, unlike the header click,
                        // which accepts any BaseAct.
                        Start.start((IndexTabHostActivity) mContext, Login.class, com.l99.R.anim.slide_in_from_bottom,
                                com.l99.R.anim.slide_out_to_top);
                    } else {
                        // 赞
                        if (guide != null) {
                            List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(5);
                            params.add(new ApiParam("dashboard_id", guide.dashboard_id));
                            // target_id comes from the Guide's own account_id field, not from the
                            // nested account.
                            params.add(new ApiParam("target_id", guide.account_id));
                            if (mContext != null) {
                                // v is the tapped like area, handed to the success listener so the
                                // row can be updated when the reply arrives.
                                GsonRequest<Response> request = new GsonRequest<Response>(Response.class, null, params,
                                        226, NYXApi.getInstance(), createSuccessListenerLike(v), createErrorListener());
                                // Caching is turned off so every tap reaches the server.
                                request.setShouldCache(false);
                                // The click listener is passed as the second argument, together
                                // with the request.
                                VolleyManager.getInstance().add(request, this);
                            }
                        }
                    }
                }
            });
        }
        return convertView;

    }

    /**
     * Marks the tapped row as liked, both in its list item and on screen. A negative count
     * becomes 1 rather than count + 1, e.g. -3 gives 1 and 4 gives 5. like_flag is set so the next
     * getView draws the row as liked with no listener.
     */
    private void hasPraised(View clickRlGood) {
        if (clickRlGood != null) {
            TextView tv = (TextView) clickRlGood.findViewById(R.id.item_pic_con_tv_good);
            tv.setTextColor(Color.parseColor(mContext.getResources().getString(R.string.message_praise_p)));
            // Reads the row position saved in getView, so mDataInfos must still hold that item at
            // that index when the reply arrives.
            int mPosition = (Integer) tv.getTag(com.l99.R.id.first_tag);

            if (mDataInfos.get(mPosition).notes >= 0) {
                mDataInfos.get(mPosition).notes = mDataInfos.get(mPosition).notes + 1;
            } else {
                mDataInfos.get(mPosition).notes = 1;
            }

            mDataInfos.get(mPosition).like_flag = true;
            // Removes the listener at once, so the view stays unclickable before any redraw.
            clickRlGood.setOnClickListener(null);
            TextView likes_num = (TextView) clickRlGood.findViewById(R.id.item_pic_con_likes_num);
            likes_num.setVisibility(View.VISIBLE);
            likes_num.setText(mDataInfos.get(mPosition).notes + "");
            ImageView shots_iv = (ImageView) clickRlGood.findViewById(R.id.item_pic_con_iv_good);
            shots_iv.setBackgroundResource(R.drawable.bg_self_shots_like_pressed);
        }
    }

    // 错误时执行此操作
    protected com.android.volley.Response.ErrorListener createErrorListener() {
        // Changes nothing in the list, so the item's like_flag stays false and it can be tapped
        // again.
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Redraws the rows from the list, so the tapped row stays shown as not liked.
                PictureContentListAdapter.this.notifyDataSetChanged();
                BedToast.show(mContext.getString(R.string.server_internal_error));
            }
        };
    }

    protected com.android.volley.Response.Listener<Response> createSuccessListenerLike(final View tapped) {
        return new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                // A null response does nothing, and a failed one only shows the server's message,
                // leaving the row unliked.
                if (response != null && response.isSuccess()) {
                    hasPraised(tapped);
                    ResponseData responseData = response.data;
                } else if (response != null) {
                    BedToast.show(response.msg);
                }
            }
        };
    }

    /**
     * Caches the child views of one row so binding a recycled row needs no new lookups.
     */
    private static class ViewHolder {
        public RelativeLayout personal_layout;
        public ImageView iv_avatar;
        public TextView iv_gender;
        public ImageView iv_level;
        public ImageView iv_pic;
        public ImageView iv_vip;
        public TextView tv_name;
        public TextView tv_pic_desc;
        public TextView tv_likes_num;
        public TextView tv_good;
        public RelativeLayout rl_good;
        public ImageView iv_good;
        public TextView tv_totop_time;
    }

    // formateTime
    public static String formatTotopTime(long mss) {
        StringBuilder formatToptime = new StringBuilder();
        // Each unit is taken from what is left after the larger units, e.g. minutes use the
        // remainder modulo one hour.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;

        if (days > 0) {
            formatToptime.append(days + "天");
        }

        if (hours > 0) {
            formatToptime.append(hours + "小时");
        }

        // Zero minutes is still printed, as 1, whenever the input is positive.
        if (minutes >= 0 && mss > 0) {
            formatToptime.append((minutes + 1) + "分钟");
        }
        return formatToptime.toString();
    }
}

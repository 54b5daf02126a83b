/*
 * Binds a list of Dashboard posts to list rows: each row shows the author's avatar, name and VIP
 * badge, the post time, shortened text with smileys, an image grid, and share, reply and like
 * buttons. getView inflates a row only once, keeps its views in a DashboardViewHolder2 tag, and
 * rebinds every field when the row is reused. The click listeners hold the adapter and the row
 * position, and read dashboards, context and dialog from it. handleLikeResult applies a successful
 * like to the item at likedPosition and to the pressed button, then posts a StatusInfo event on
 * the default EventBus.
 */
package com.l99.ui.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.image2.NineGridImageLoader;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.CountFormatter;
import com.l99.dovebox.common.contant.PlaceholderTextUtils;
import com.l99.dovebox.common.contant.Constants2;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.event.StatusInfo;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.cache.CommonUtil;
import com.l99.ninegridview.ImageInfo;
import com.l99.ninegridview.NineGridlayout;
import com.l99.widget.ArcFourConnerAvatarImageView;
import com.l99.widget.CustomToast;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter2 extends BaseAdapter {
    /**
     * Backing list. When it is null, getCount reports zero rows, but getItem and the listeners
     * index into it directly.
     */
    List<Dashboard> dashboards;
    Context context;
    /**
     * Index of the item a like request is for. handleLikeResult only updates an item when this is
     * above -1.
     */
    int likedPosition;
    /**
     * Share dialog, replaced by ShareClickListener on each share click.
     */
    Dialog dialog;
    /**
     * Grid cell size in pixels. It is computed on the first showNineGrid call and reused for every
     * later row; zero means it has not been computed yet.
     */
    private int imageSize = 0;
    private boolean trackPicClicks = false;
    /**
     * Default name colors, taken from the first inflated name view and used to undo the VIP red on
     * rows that are reused.
     */
    private ColorStateList nameTextColors;

    public DashboardAdapter2(Context context, boolean trackPicClicks) {
        this.context = context;
        this.trackPicClicks = trackPicClicks;
    }

    @Override
    public int getCount() {
        return dashboards == null ? 0 : dashboards.size();
    }

    @Override
    public Object getItem(int position) {
        return dashboards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no items, no row view is built.
        if (dashboards == null || dashboards.size() < 1) {
            return null;
        }
        DashboardViewHolder2 holder;
        // A new row is inflated only when no recycled view is given. The holder then stores the
        // view lookups for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_fragment_layout, null);
            holder = new DashboardViewHolder2(this);
            holder.dividerLayout = (LinearLayout) convertView.findViewById(R.id.divider_ll);
            holder.vipFlag = (ImageView) convertView.findViewById(R.id.user_vip_flag);
            holder.avatar = (ArcFourConnerAvatarImageView) convertView.findViewById(R.id.user_avatar_icon);
            holder.userName = (EmojiconTextView) convertView.findViewById(R.id.user_name);
            if (nameTextColors == null) {
                nameTextColors = holder.userName.getTextColors();
            }
            holder.publishTime = (TextView) convertView.findViewById(R.id.user_publish_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.dashboard_content_text);
            holder.contentImage = (ImageView) convertView.findViewById(R.id.dashboard_content_img);
            holder.imageGrid = (NineGridlayout) convertView.findViewById(R.id.nine_grid);
            holder.shareButton = (TextView) convertView.findViewById(R.id.dashboard_button_share);
            holder.replyButton = (TextView) convertView.findViewById(R.id.dashboard_button_replay);
            holder.likeButton = (TextView) convertView.findViewById(R.id.dashboard_button_like);
            convertView.setTag(holder);
        } else {
            holder = (DashboardViewHolder2) convertView.getTag();
        }
        // Visibility is reset first because a recycled row may come from the top position, where
        // the divider was hidden.
        holder.dividerLayout.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.dividerLayout.setVisibility(View.GONE);
        }
        Dashboard dashboardInfo = dashboards.get(position);

        if (dashboardInfo == null) return null;
        // With no account, a fixed name is shown, the avatar is cleared and the VIP flag is hidden.
        if (dashboardInfo.account == null) {
            ImageLoader2.getInstance().displayImage(null, holder.avatar, ImageOptions.defaultOptions());
            holder.vipFlag.setVisibility(View.GONE);
            holder.userName.setText("\u533f\u540d");
            holder.userName.setTextColor(nameTextColors);
        } else {
            ImageLoader2.getInstance().displayImage(AvatarUrls.avatar50Url(dashboardInfo.account.photo_path),
                    holder.avatar, ImageOptions.defaultOptions());
            holder.userName.setText(dashboardInfo.account.name);
            // 设置VIP标识
            if (dashboardInfo.account.isVip()) {
                // A VIP whose vip_type is neither 0 nor 1 keeps whatever badge image the reused
                // view last held.
                if (dashboardInfo.account.vip_type == 0) {
                    holder.vipFlag.setImageResource(R.drawable.icon_vip_2);
                } else if (dashboardInfo.account.vip_type == 1) {
                    holder.vipFlag.setImageResource(R.drawable.icon_super_vip_2);
                }
                holder.vipFlag.setVisibility(View.VISIBLE);
                holder.userName.setTextColor(Color.rgb(0xee, 0x40, 0x56));
            } else {
                holder.vipFlag.setVisibility(View.GONE);
                holder.userName.setTextColor(nameTextColors);
            }
        }

        // A missing time shows a fixed text instead of a formatted one.
        if (dashboardInfo.dashboard_time == null) {
            holder.publishTime.setText("刚刚");
        } else {
            holder.publishTime.setText(CommonUtil.formatShortTime(dashboardInfo.dashboard_time));
        }

        if (!TextUtils.isEmpty(dashboardInfo.dashboard_content)) {
            holder.contentText.setVisibility(View.VISIBLE);
            // Text is cut to 2 lines when the post also has images, and allowed up to 8 lines
            // otherwise; both cases end in an ellipsis.
            if ((dashboardInfo.text_images != null && dashboardInfo.text_images.size() != 0)
                    || !TextUtils.isEmpty(dashboardInfo.dashboard_image)) {
                holder.contentText.setMaxLines(2);
                holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                holder.contentText.setMaxLines(8);
                holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
            }
            String text = PlaceholderTextUtils.toPlainText(dashboardInfo.dashboard_content);
            // Smiley codes are turned into images only when the plain text is non-empty.
            if (!TextUtils.isEmpty(text)) {
                Spannable span = SmileUtils.getSmiledText(context, text);
                holder.contentText.setText(span, TextView.BufferType.SPANNABLE);
            } else {
                holder.contentText.setText(text);
            }
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // A list of images takes priority over the single image. With neither, the grid is hidden
        // so a reused row shows no old pictures.
        if (dashboardInfo.text_images != null && dashboardInfo.text_images.size() > 0) {
            //圖片網格
            bindImageList(holder, dashboardInfo.text_images);
        } else if (!TextUtils.isEmpty(dashboardInfo.dashboard_image)) {
            //單張圖片
            bindImageUrl(holder, dashboardInfo.dashboard_image);
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }

        // Listeners are created on each bind so they carry this row's position rather than the
        // position the reused view had before.
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        // A count of zero or less shows no number; for example, comment_num 0 leaves the reply
        // text empty.
        if (dashboardInfo.comment_num > 0) {
            holder.replyButton.setText(CountFormatter.formatCount(dashboardInfo.comment_num, 1, false));
        } else {
            holder.replyButton.setText("");
        }
        holder.replyButton.setOnClickListener(new ReplyClickListener(this, position));
        if (dashboardInfo.like_num > 0) {
            holder.likeButton.setText(CountFormatter.formatCount(dashboardInfo.like_num, 1, false));
        } else {
            holder.likeButton.setText("");
        }
        // The filled or empty like icon is given bounds equal to its own minimum size, which
        // setCompoundDrawables needs in order to draw it.
        if (dashboardInfo.like_flag) {
            Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.publish_good_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.likeButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.publish_good_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.likeButton.setCompoundDrawables(drawable, null, null, null);
        }
        holder.likeButton.setOnClickListener(new LikeClickListener(this, position));
        // A button for an item that is already liked no longer takes clicks.
        holder.likeButton.setClickable(!dashboardInfo.like_flag);

        return convertView;
    }

    /**
     * Wraps each URL in an ImageInfo, keeping the list order, for showNineGrid.
     */
    private void bindImageList(DashboardViewHolder2 holder, List<String> imgList) {//多张图网格
        holder.imageGrid.setVisibility(View.VISIBLE);
        List<ImageInfo> imagesBeans = new ArrayList<ImageInfo>();
        for (int i = 0, n = imgList.size(); i < n; i++) {
            ImageInfo beginfo = new ImageInfo(imgList.get(i));
            imagesBeans.add(beginfo);
            showNineGrid(holder.imageGrid, imagesBeans);
        }
    }

    /**
     * Shows a single image through the same nine-grid path by wrapping the URL in a one-item list.
     */
    private void bindImageUrl(DashboardViewHolder2 holder, String uriOrUrl) {//一张图网格
        List<String> imgUrls = new ArrayList<String>();
        imgUrls.add(uriOrUrl);
        if (imgUrls.size() > 0) {
            List<ImageInfo> imagesBeans = new ArrayList<ImageInfo>();
            for (int i = 0, n = imgUrls.size(); i < n; i++) {
                imagesBeans.add(new ImageInfo(imgUrls.get(i)));
            }
            holder.imageGrid.setVisibility(View.VISIBLE);
            showNineGrid(holder.imageGrid, imagesBeans);
        }
    }

    private void showNineGrid(NineGridlayout nineGridlayout, List<ImageInfo> mList) {
        if (imageSize == 0) {
            // Example: with a screen width of 1080 and dpToPx(67) giving 201, the size is (1080 -
            // 201) * 2 / 3 = 586 pixels, using integer division.
            imageSize = (BaseApplication.screenWidth - CommonUtils.dpToPx(67.0F)) * 2 / 3;
        }
        String event = !trackPicClicks ? "othersmooddetailP_pic_click" : "";
        NineGridImageLoader.show(context, nineGridlayout, mList, imageSize, event);
    }

    /**
     * Called with the server reply to a like and with the like button that was pressed, so the
     * view must be a TextView. A null response does nothing; a failed one shows its message.
     */
    void handleLikeResult(Response response, View view) {
        if (response != null && response.isSuccess()) {
            // On success the item is marked liked and its count goes up by one (for example, 9
            // becomes 10), so the next getView for that row draws the same state.
            if (response.data != null && likedPosition > -1) {
                dashboards.get(likedPosition).like_flag = true;
                dashboards.get(likedPosition).like_num++;
                view.setClickable(false);
                Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.publish_good_p);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                ((TextView) view).setText(CountFormatter.formatCount(dashboards.get(likedPosition).like_num, 1, false));
                // The like is announced on the default EventBus as a StatusInfo carrying the
                // dashboard source constant and the item's id.
                EventBus.getDefault().post(new StatusInfo(true, -1, Constants2.SOURCE_DASHBOARD, dashboards.get(likedPosition).dashboard_id));
            }
        } else if (response != null) {
            CustomToast.showMessage(response.msg);
        }
    }
}

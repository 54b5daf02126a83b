/*
 * Binds feed posts to list rows. getView inflates or recycles a row, fills in author info, time
 * and images, then picks a layout by dashboard_type: 110 gives a new-photo post and any other
 * value a text post. Click listeners hold this adapter plus a position or a post, and call back
 * into it to open detail, reply or gallery screens, show the shared report dialog, or apply a like
 * result. getView sets the holder field before the bind helpers run, and every helper writes
 * through it, so the helpers are only valid inside getView.
 */
package com.l99.ui.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.image2.NineGridImageLoader;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.CountFormatter;
import com.l99.cache.CommonUtil;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.dovebox.common.contant.Constants2;
import com.l99.dovebox.common.contant.PlaceholderTextUtils;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.nav.Navigator;
import com.l99.ninegridview.ImageInfo;
import com.l99.ninegridview.NineGridlayout;
import com.l99.ui.userdomain.activity.UserGalleryActivity;
import com.l99.widget.CustomToast;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends BaseAdapter {
    /**
     * The backing list, replaced by setDashboards. Listeners index it by position at click time,
     * so it must still match the rows when a click arrives. A null list counts as zero rows.
     */
    List<Dashboard> dashboards;
    Context context;
    /**
     * Supplies the FragmentManager for the phone-bind check and the Activity that
     * ReportSubmitListener starts from.
     */
    Fragment fragment;
    /**
     * Holds the views of the row currently being bound and is overwritten on every getView call.
     */
    DashboardViewHolder holder = null;
    /**
     * The report dialog, built on first use by showReportDialog and then reused for every row.
     */
    Dialog dialog;
    /**
     * Set by LikeClickListener to the clicked row before the like request goes out, and read by
     * handleLikeResponse to update that row. Any negative value skips the update.
     */
    int likePosition;
    /**
     * Pixel size handed to the grid image loader. It stays 0 until the first grid is shown and is
     * then computed once and kept.
     */
    private int gridItemSize;

    public DashboardAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Keeps the caller's list reference itself and refreshes the rows. Later changes made directly
     * to that list show up only after another notifyDataSetChanged.
     */
    public void setDashboards(List<Dashboard> dashboards) {
        this.dashboards = dashboards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (dashboards == null) ? 0 : dashboards.size();
    }

    @Override
    public Object getItem(int position) {
        return dashboards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes whenever the list is reordered or items are
        // inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Remains null, and is returned as null, when no list is set, the list is empty, or the
        // post at this position is null.
        View rowView = null;
        if (null != dashboards && dashboards.size() >= 1) {
            if (convertView == null) {
                // Inflated without a parent. Each child view is looked up once, cached in a new
                // holder, and stored as the row's tag.
                rowView = LayoutInflater.from(context).inflate(R.layout.item_msgfragment_dynamic, null);
                holder = new DashboardViewHolder();
                holder.avatar = (SimpleDraweeView) rowView.findViewById(R.id.iv_picture);
                holder.vipFlag = (ImageView) rowView.findViewById(R.id.iv_vip_flag);
                holder.gender = (TextView) rowView.findViewById(R.id.iv_gender);
                holder.levelIcon = (ImageView) rowView.findViewById(R.id.iv_level);
                holder.imageGrid = (NineGridlayout) rowView.findViewById(R.id.nine_grid);
                holder.name = (EmojiconTextView) rowView.findViewById(R.id.tv_name);
                holder.name.setId(R.id.tv_name);
                holder.title = (EmojiconTextView) rowView.findViewById(R.id.tv_title);
                holder.content = (EmojiconTextView) rowView.findViewById(R.id.tv_content);
                holder.content.setId(R.id.tv_content);
                holder.time = (TextView) rowView.findViewById(R.id.tv_time);
                holder.reportButton = rowView.findViewById(R.id.tv_report);
                holder.replyButton = (TextView) rowView.findViewById(R.id.rl_btn_reply);
                holder.goodButton = (TextView) rowView.findViewById(R.id.rl_btn_good);
                holder.location = (TextView) rowView.findViewById(R.id.tv_location);
                rowView.setTag(holder);
            } else {
                // A recycled row keeps the views and state of whatever row it showed before. Every
                // view that one branch changes must therefore be set again by the other branches,
                // as the anonymous and account branches do for visibility and text.
                rowView = convertView;
                holder = (DashboardViewHolder) rowView.getTag(); // tag中读取对象
            }

            Dashboard dashboard = dashboards.get(position);
            if (null != dashboard) {
                // For image handling, bindSingleImage acts on types 10 and 110, and bindImages
                // acts on type 110. For layout, 110 selects the new-photo path and any other value
                // selects the text path.
                int dashboard_type = dashboard.dashboard_type;

                // Only a value of 0 enables the row, content, reply and like click listeners in
                // the bind helpers; the new-photo content listener is set regardless.
                int sendingStatus = dashboard.sendingStatus;

                /**用户信息**/
                if (null == dashboard.account) {
                    // Anonymous rows show a fixed local resource as the avatar and drop the avatar
                    // listener, because AvatarClickListener needs an account. The name, location,
                    // badges and time are reset too, so nothing from a recycled row remains.
                    holder.avatar.setImageURI(Uri.parse("res:///2130839308"));
                    holder.avatar.setOnClickListener(null);
                    holder.name.setText("匿名用户");
                    holder.name.setTextColor(ActivityCompat.getColor(context, R.color.header_title_color));
                    holder.location.setText("");
                    holder.levelIcon.setVisibility(View.GONE);
                    holder.vipFlag.setVisibility(View.GONE);
                    holder.gender.setVisibility(View.GONE);
                    holder.time.setText("");

                } else {
                    // Undoes the GONE set for anonymous rows, in case this row was recycled from
                    // one.
                    holder.gender.setVisibility(View.VISIBLE);
                    //display user avatar
                    holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(dashboard.account.photo_path)));
                    //display user nick name
                    if (!TextUtils.isEmpty(dashboard.account.name)) {
                        // Only a non-empty name reaches this branch. Accounts that
                        // SensitiveWordFilter.isFiltered reports show the level icon and the
                        // bg_header name color. All other accounts hide the icon and use the VIP
                        // or the default color.
                        String name = dashboard.account.name;
                        holder.name.setText(name);
                        // 从名字过滤器里取状态
                        if (SensitiveWordFilter.isFiltered(dashboard.account.account_id)) {
                            holder.levelIcon.setVisibility(View.VISIBLE);
                            holder.name.setTextColor(ActivityCompat.getColor(context, R.color.bg_header));
                        } else {
                            holder.levelIcon.setVisibility(View.GONE);
                            if (dashboard.account.isVip()) {
                                holder.name.setTextColor(ActivityCompat.getColor(context, R.color.vip_text_color));
                            } else {
                                holder.name.setTextColor(ActivityCompat.getColor(context, R.color.header_title_color));
                            }
                        }
                    }

                    // Inside the account branch the account is non-null. This block sets the name
                    // again and clears it to empty when missing, so a recycled row never keeps a
                    // previous name.
                    if (dashboard.account != null) {
                        if (!TextUtils.isEmpty(dashboard.account.name)) {
                            String name = dashboard.account.name;
                            holder.name.setText(name);
                        } else {
                            holder.name.setText("");
                        }
                        int age = dashboard.account.age;
                        // The age is shown as the gender badge's text. For example, an age of 23
                        // becomes "23" with the gender icon drawn to its left.
                        holder.gender.setText("" + age);
                        // Gender 0 gets the female badge. Every other value, including unexpected
                        // ones, gets the male badge.
                        if (dashboard.account.gender == 0) {
                            holder.gender.setBackgroundResource(R.drawable.universal_female_background);//女
                            Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.universal_femal);
                            // setCompoundDrawables draws nothing without explicit bounds, so they
                            // are set to the drawable's minimum size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.gender.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            holder.gender.setBackgroundResource(R.drawable.universal_male_background);//男
                            Drawable aDrawable = ActivityCompat.getDrawable(context, R.drawable.universal_male);
                            aDrawable.setBounds(0, 0, aDrawable.getMinimumWidth(), aDrawable.getMinimumHeight());
                            holder.gender.setCompoundDrawables(aDrawable, null, null, null);
                        }
                    }
                    // 点击头像
                    holder.avatar.setOnClickListener(new AvatarClickListener(this, position));
                }

                /**时间**/
                if (!TextUtils.isEmpty(dashboard.dashboard_time)) {
                    // Skipped when dashboard_time is empty. The anonymous branch is the only one
                    // that clears this text.
                    holder.time.setText(CommonUtil.formatShortTime(dashboard.dashboard_time));
                }

                /**动态图片或文字**/
                if (dashboard.text_images != null && dashboard.text_images.size() > 0) {
                    // A non-empty text_images list takes precedence over the single
                    // dashboard_image field.
                    bindImages(dashboard.text_images, dashboard_type, dashboard);
                } else {
                    bindSingleImage(dashboard.dashboard_image, dashboard_type, dashboard);
                }

                /**根据dashboard_type类型  不同动态不同布局**/
                if (dashboard_type == 110) {
                    // Type 110 uses the new-photo layout with reply and like hidden. Every other
                    // type uses the text layout.
                    bindNewPhotoItem(rowView, dashboard, sendingStatus);
                } else {
                    bindTextItem(rowView, position, dashboard, sendingStatus);
                }

                // The listener captures the post object itself, so the report targets this post
                // even if list positions later shift.
                holder.reportButton.setOnClickListener(new ReportClickListener(this, dashboard));
            } else {
                rowView = null;
            }
        }


        return rowView;
    }

    /**
     * Shows the bottom report dialog for a post, building it on the first call and reusing it
     * afterward. A call made while the dialog is showing dismisses it instead of reporting. On
     * reuse only the report button gets a new listener, since the cancel listener holds nothing
     * but the adapter.
     */
    final void showReportDialog(Dashboard dashboard) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.title_message_dialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(context).inflate(R.layout.activity_dynamic_report_dialog, null, false);
            dialog.setContentView(view);

            Button realReportButton = (Button) view.findViewById(R.id.report);
            realReportButton.setOnClickListener(new ReportSubmitListener(this, dashboard));
            View cancelBtn = view.findViewById(R.id.cancel_btn_txt);
            cancelBtn.setOnClickListener(new CancelClickListener(this));
            Window window = dialog.getWindow();
            // The width is set to the app's stored window width, and the window is pinned to the
            // bottom with a slide animation style.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = DoveboxApp.windowWidth;
            dialog.getWindow().setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.redpacket_style);

            dialog.show();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                // 对话框复用时举报当前这条动态
                dialog.findViewById(R.id.report).setOnClickListener(new ReportSubmitListener(this, dashboard));
                dialog.show();
            }
        }
    }

    /**
     * Binds a text post: title, content, reply count and like state. The row, content, reply and
     * like listeners are each enabled only when sendingStatus is 0. The method reads and writes
     * the shared holder, so it may run only after getView has set it.
     */
    private void bindTextItem(View rowView, final int position, final Dashboard dashboard, int sendingStatus) {
        // Shown again because a recycled row may have come from a new-photo row, which hides both
        // buttons.
        holder.replyButton.setVisibility(View.VISIBLE);
        holder.goodButton.setVisibility(View.VISIBLE);

        if (sendingStatus == 0) {
            rowView.setOnClickListener(new ItemClickListener(this, position));
        } else {
            // Cleared so a recycled row cannot keep a listener that points at an older position.
            rowView.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(dashboard.dashboard_title)) {
            Spannable spannable = SmileUtils.getSmiledText(context, dashboard.dashboard_title, 0.6f);
            holder.title.setText(spannable, TextView.BufferType.NORMAL);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // Posts with images show at most 2 content lines, colored by whether a title is present.
        // Text-only posts allow 5 lines in the default color.
        if (dashboard.text_images != null && dashboard.text_images.size() > 0) {
            holder.content.setMaxLines(2);
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
            if (!TextUtils.isEmpty(dashboard.dashboard_title)) {

                holder.content.setTextColor(ActivityCompat.getColor(context, R.color.titlebar_btn_text));
            } else {

                holder.content.setTextColor(ActivityCompat.getColor(context, R.color.header_title_color));
            }
        } else {
            holder.content.setMaxLines(5);
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
            holder.content.setTextColor(ActivityCompat.getColor(context, R.color.header_title_color));
        }


        if (!TextUtils.isEmpty(dashboard.dashboard_content)) {
            holder.content.setVisibility(View.VISIBLE);

            String dashboard_content = dashboard.dashboard_content;
            // The content is first converted to plain text. If that leaves nothing, the view stays
            // visible but shrinks to 1sp with empty text rather than being hidden.
            String trim = PlaceholderTextUtils.toPlainText(dashboard_content);
            if (!TextUtils.isEmpty(trim)) {
                holder.content.setTextSize(13.0f);
                Spannable spannable = SmileUtils.getSmiledText(context, trim, 0.6f);
                holder.content.setText(spannable, TextView.BufferType.SPANNABLE);
            } else {
                holder.content.setTextSize(1.0f);
                holder.content.setText("");

            }
        } else {
            // Empty content is handled the same way: the view stays visible, shrunk to 1sp.
            holder.content.setTextSize(1.0f);
            holder.content.setText("");
            holder.content.setVisibility(View.VISIBLE);
        }

        holder.content.setOnClickListener(null);
        if (sendingStatus == 0) {
            holder.content.setOnClickListener(new ContentClickListener(this, position));

            int commentCount = dashboard.comment_num;
            // Counts above 0 are formatted with CountFormatter.formatCount(count, 1, false). A
            // count of 0 or less leaves the button without a number.
            if (commentCount > 0) {
                holder.replyButton.setText(CountFormatter.formatCount(commentCount, 1, false));
            } else {
                holder.replyButton.setText("");
            }
            holder.replyButton.setOnClickListener(new CommentClickListener(this, position));
        } else {
            holder.content.setOnClickListener(null);
            holder.replyButton.setText("");
            holder.replyButton.setOnClickListener(null);
        }
        int likeCount = dashboard.like_num;
        if (likeCount > 0) {
            holder.goodButton.setText(CountFormatter.formatCount(likeCount, 1, false));
        } else {
            holder.goodButton.setText("");
        }

        if (dashboard.like_flag) {
            Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.publish_good_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.goodButton.setCompoundDrawables(drawable, null, null, null);
            // A liked post gets the pressed icon and an unclickable button.
            holder.goodButton.setClickable(false);
        } else {
            Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.publish_good_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.goodButton.setCompoundDrawables(drawable, null, null, null);
        }
        if (sendingStatus == 0) {
            // LikeClickListener itself skips the request when like_flag is already set. The list
            // and the button change only later, in handleLikeResponse.
            holder.goodButton.setOnClickListener(new LikeClickListener(this, position));
        } else {
            holder.goodButton.setOnClickListener(null);
        }
    }


    /**
     * item 监听
     *
     * @param position
     */
    void openDashboardDetail(int position) {
        // Builds the detail-screen bundle from the post at this position: its id, a fixed type 0
        // and data 0, the source FROM_MOMENTS, and the row index. The author name and avatar path
        // are added only when the post has an account.
        AppUtils.reportEvent("momentP_item_click");
        Bundle bundle = new Bundle();
        bundle.putLong("dashboard_id", dashboards.get(position).dashboard_id);
        bundle.putInt("dashboard_type", 0);
        bundle.putLong("dashboard_data", 0);
        bundle.putInt("from_where", Constants2.FROM_MOMENTS);
        bundle.putInt("item_index", position);

        if (dashboards.get(position).account != null) {
            bundle.putString("dashboard_account_name", dashboards.get(position).account.name);
            bundle.putString("dashboard_account_avatar", dashboards.get(position).account.photo_path);
        }

        bundle.putString("dashboard_title",
                dashboards.get(position).dashboard_title);
        // openDashboardContent adds key_from and starts the screen.
        openDashboardContent(bundle);

    }

    /**
     * Binds a new-photo post. It hides the title, reply and like controls and shows a fixed
     * caption. Content taps always open the gallery, while row taps do so only when sendingStatus
     * is 0.
     */
    private void bindNewPhotoItem(View rowView, Dashboard dashboard, int sendingStatus) {
        holder.replyButton.setVisibility(View.GONE);
        holder.goodButton.setVisibility(View.GONE);

        holder.title.setVisibility(View.GONE);
        // The content is forced visible with a fixed Chinese caption announcing uploaded photos,
        // which replaces any text left from a recycled row.
        holder.content.setVisibility(View.VISIBLE);
        holder.content.setTextColor(ActivityCompat.getColor(context, R.color.header_title_color));
        holder.content.setText("我上传了新照片");

        holder.content.setOnClickListener(new PicClickListener(this, dashboard));
        if (sendingStatus == 0) {
            rowView.setOnClickListener(new GalleryClickListener(this, dashboard));
        } else {
            rowView.setOnClickListener(null);
        }
    }

    /**
     * Opens the gallery for the post's own account_id field rather than account, so a null account
     * object does not matter here. It passes false for isMyselfSpace and 105 along with the slide
     * animations.
     */
    protected void openUserGallery(Dashboard dashboard) {
        Bundle overlaybundle = new Bundle();
        overlaybundle.putBoolean("isMyselfSpace", false);
        overlaybundle.putLong("accountId", dashboard.account_id);
        Navigator.startActivity((Activity) context, UserGalleryActivity.class, overlaybundle,
                105,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 绑定灵犀图
     */
    private void bindSingleImage(String dashboard_image, int dashboard_type, Dashboard dashboard) {
        List<String> imageList = new ArrayList<>();
        // Type 10 uses the URL unchanged. Type 110 replaces every 220x220 or 200x222 token with
        // 700, so "a_220x220.jpg" becomes "a_700.jpg". Any other type, or an empty URL, hides the
        // grid.
        if (!TextUtils.isEmpty(dashboard_image) && dashboard_type == 10) {
            imageList.add(dashboard_image);
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(dashboard_image) && dashboard_type == 110) {
            //  直接取700的图，
            if (dashboard_image.contains("220x220")) {
                dashboard_image = dashboard_image.replace("220x220", "700");
            } else if (dashboard_image.contains("200x222")) {
                dashboard_image = dashboard_image.replace("200x222", "700");
            }
            imageList.add(dashboard_image);
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else {
            // 隐藏
            holder.imageGrid.setVisibility(View.GONE);
        }

        // At most one image reaches the grid from this method. Each ImageInfo carries the URL,
        // post id, account id and type.
        if (imageList.size() > 0) {
            List<ImageInfo> pList = new ArrayList<ImageInfo>();
            int imgSize = imageList.size();
            for (int i = 0; i < imgSize; i++) {
                ImageInfo imageInfo = new ImageInfo(imageList.get(i), dashboard.dashboard_id, dashboard.account_id, dashboard_type);
                pList.add(imageInfo);
            }
            showImageGrid(holder.imageGrid, pList);
        }
    }

    /**
     * Shows the grid for a non-empty image list. A single image on a type 110 post gets the same
     * swap to 700, written back into the post's own text_images list, so later binds of that row
     * already see the swapped URL.
     */
    private void bindImages(final List<String> image_list, int dashboard_type, Dashboard dashboard) {
        holder.imageGrid.setVisibility(View.VISIBLE);

        if (dashboard_type == 110 && image_list.size() == 1) {
            String url = image_list.get(0);
            if (image_list.get(0).contains("220x220")) {
                url = image_list.get(0).replace("220x220", "700");
            } else if (image_list.get(0).contains("200x222")) {
                url = image_list.get(0).replace("200x222", "700");
            }
            image_list.clear();
            image_list.add(url);
        }

        List<ImageInfo> pList = new ArrayList<ImageInfo>();
        int imgSize = image_list.size();
        for (int i = 0; i < imgSize; i++) {
            ImageInfo imageInfo = new ImageInfo(image_list.get(i), dashboard.dashboard_id, dashboard.account_id, dashboard_type);
            pList.add(imageInfo);
            // showImageGrid runs once per added image with the growing list, so for 3 images the
            // loader receives 1, 2 and then 3 items, and the last call shows the full set.
            showImageGrid(holder.imageGrid, pList);
        }
    }

    private void showImageGrid(NineGridlayout mImageGrid, List<ImageInfo> pList) {
        if (gridItemSize == 0) {
            // Integer math: screen width minus 60dp, divided by 3, times 2, plus the grid gap.
            // Example: a 1080px screen with 60dp = 180px and a gap of 6 gives (1080 - 180) / 3 * 2
            // + 6 = 606.
            gridItemSize = (BaseApplication.screenWidth - CommonUtils.dpToPx(60.0f)) / 3 * 2 + mImageGrid.getGap();
        }
        NineGridImageLoader.show(context, mImageGrid, pList, gridItemSize,"momentP_pic_click");
    }

    /**
     * 评论点赞后 点击等事件逻辑
     *
     * @param response
     * @param v
     */
    void handleLikeResponse(Response response, View v) {
        // A null response does nothing. A response that is not successful shows its msg in a
        // toast. A successful one with data updates the post at likePosition.
        if (null != response && response.isSuccess()) {
            if (null != response.data) {
                // For example, like_num 9 becomes 10, like_flag becomes true, and the clicked
                // button shows the pressed icon with the text formatted from 10.
                if (-1 < likePosition) {
                    dashboards.get(likePosition).like_flag = true;
                    dashboards.get(likePosition).like_num += 1;

                    // v is the like button that was clicked, passed through LikeCallback. It is
                    // cast to TextView to set the icon and count.
                    v.setClickable(false);
                    Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.publish_good_p);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) v).setCompoundDrawables(drawable, null, null, null);
                    ((TextView) v).setText(CountFormatter.formatCount(dashboards.get(likePosition).like_num, 1, false));
                }
            }
        } else {
            if (response != null) {
                CustomToast.showMessage(response.msg);
            }
        }
    }

    /**
     * 跳转到动态内容
     *
     * @param dashboard
     */
    void openCommentReply(Dashboard dashboard, int position) {
        // Builds the same bundle as openDashboardDetail plus isClickReply true. A null post opens
        // nothing, and unlike openDashboardDetail this method logs no event.
        if (dashboard != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("dashboard_id", dashboard.dashboard_id);
            bundle.putInt("dashboard_type", 0);
            bundle.putLong("dashboard_data", 0);
            bundle.putInt("from_where", Constants2.FROM_MOMENTS);
            bundle.putInt("item_index", position);

            if (dashboard.account != null) {
                bundle.putString("dashboard_account_name", dashboard.account.name);
                bundle.putString("dashboard_account_avatar", dashboard.account.photo_path);
            }
            bundle.putString("dashboard_title",
                    dashboard.dashboard_title);
            bundle.putBoolean("isClickReply", true);
            openDashboardContent(bundle);
        }
    }


    /**
     * Shared by the detail and reply paths. It tags the bundle with key_from 3 and starts
     * DashboardContent with slide animations, which requires the context to be an Activity.
     */
    private void openDashboardContent(Bundle bundle) {
        bundle.putInt("key_from", 3);
        Navigator.startActivity((Activity) context, DashboardContent.class, bundle,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}

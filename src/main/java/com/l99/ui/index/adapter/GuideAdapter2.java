/*
 * Shows guide entries in a two-column grid of cards inflated from select_video_layout, each with a
 * cover image, title, relative time, like count and comment count. Margins are chosen by position
 * so the first row gets top space and each column has a wide outer and a narrow inner edge. A like
 * tap sends a request through NyxApiClient; when the reply arrives, applyLikeResult updates the
 * button only if the holder still shows the same guide, otherwise just the Guide object is marked
 * liked. Taps on the card or the reply button open the guide dashboard, casting the Context to
 * BaseAct.
 */
package com.l99.ui.index.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.widget.CustomToast;

import java.util.List;

import retrofit2.Call;

public class GuideAdapter2 extends RecyclerView.Adapter<GuideHolder> {
    Context context;
    private List<Guide> guides;
    /**
     * Margins in pixels, converted from dp once when the adapter is created.
     */
    int smallStartMargin = CommonUtils.dpToPx(4);
    int zeroTopMargin = CommonUtils.dpToPx(0);
    int largeTopMargin = CommonUtils.dpToPx(12);
    int largeEndMargin = CommonUtils.dpToPx(12);

    public GuideAdapter2(Context ctx, List<Guide> guideList) {
        context = ctx;
        guides = guideList;
    }

    @Override
    public GuideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_video_layout, parent, false);
        return new GuideHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final GuideHolder holder, final int position) {
        // Even positions are the left column and odd the right: left cards get 12dp outside and
        // 4dp inside, right cards the reverse, and only positions 0 and 1 get a 12dp top margin.
        // E.g. position 5 is odd, so it gets 4dp left, 0 top and 12dp right. Every branch sets all
        // four margins because a recycled view keeps its old ones.
        if (position == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(largeTopMargin, largeTopMargin, smallStartMargin, 0);
            // The layout params are changed in place, so a new layout pass must be requested for
            // the margins to apply.
            holder.itemView.requestLayout();
        } else if (position == 1) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(smallStartMargin, largeTopMargin, largeEndMargin, 0);
            holder.itemView.requestLayout();
        } else {
            if (position % 2 == 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                params.setMargins(largeTopMargin, 0, smallStartMargin, 0);
                holder.itemView.requestLayout();
            } else {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                params.setMargins(smallStartMargin, 0, largeEndMargin, 0);
                holder.itemView.requestLayout();
            }
        }
        final Guide guide = guides.get(position);


        // Cover image priority: the dashboard's video thumbnail, then the first image, then none,
        // which clears a recycled card's old cover.
        if (guide.dashboard != null && guide.dashboard.video != null
                && !TextUtils.isEmpty(guide.dashboard.video.img.path)) {
            holder.image.setImageURI(Uri.parse(guide.dashboard.video.img.path));
        } else if (guide.images != null && guide.images.size() > 0) {
            String imgUrl = guide.images.get(0).path;

            // Paths matching either of the two URL prefixes are loaded as given; any other path is
            // turned into a full URL by MediaUrls.biggerUrl.
            if (imgUrl.startsWith("http://") && imgUrl.contains("pstatp.com")) {
                holder.image.setImageURI(Uri.parse(imgUrl));
            } else if (imgUrl.startsWith("http://avatar.media-host.example")) {
                holder.image.setImageURI(Uri.parse(imgUrl));
            } else {
                holder.image.setImageURI(Uri.parse(MediaUrls.biggerUrl(imgUrl)));
            }
        } else {
            holder.image.setImageURI((Uri) null);
        }

        holder.titleText.setText(guide.title);
        holder.timeText.setText(CommonUtil.timeAgo(context, guide.time));

        // A zero count shows an empty label, which applyLikeResult later reads as 0.
        if (guide.likeNum > 0) {
            holder.goodButton.setText("" + guide.likeNum);
        } else {
            holder.goodButton.setText("");
        }
        // The button's tag names the guide this row shows, for the like response below.
        holder.goodButton.setTag(guide);
        // An already liked guide gets the pressed icon and no click handler, so it cannot be liked
        // again from this card.
        if (guide.like_flag) {
            holder.goodButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
            holder.goodButton.setOnClickListener(null);
        } else {
            holder.goodButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_n, 0, 0, 0);
            holder.goodButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps and guides already marked liked are dropped before any request
                    // is sent.
                    if (!CommonUtils.isRepeatedTouch() && !guide.like_flag) {
                        Call<Response> call = NyxApiClient.getInstance().likeDashboard(String.valueOf(guide.dashboard_id), String.valueOf(guide.account_id));
                        call.enqueue(new ApiCallback<Response>() {
                            @Override
                            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                                // The holder may have been rebound to another guide while the
                                // request was in flight; the tag check keeps the result off a
                                // button that now shows a different row.
                                if (holder.goodButton.getTag() == guide) {
                                    applyLikeResult(response.body(), holder.goodButton, guide);
                                } else if (response.body() != null && response.body().isSuccess()) {
                                    guide.likeNum++;
                                    guide.like_flag = true;
                                }
                            }
                        });
                    }

                }
            });
        }
        if (guide.commentNum > 0) {
            holder.replyButton.setText(guide.commentNum + "");
        } else {
            holder.replyButton.setText("");
        }
        holder.replyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reply button and the card tap open the same dashboard with the guide and its
                // position, differing only in this true or false flag.
                ActivityLauncher.openGuideDashboard((BaseAct) context, guide, position, true);
            }
        });
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityLauncher.openGuideDashboard((BaseAct) context, guide, position, false);
            }
        });
    }

    /**
     * A null or failed reply stops here, showing the reply's message as a toast when a reply
     * exists. On success the count is raised by one from the button text, so "7" becomes "8" and
     * an empty label becomes "1"; the click handler is removed; and the Guide's count and flag are
     * set so a later bind shows it liked. The pressed icon is set only when the reply carries
     * data.
     */
    final void applyLikeResult(Response response, TextView goodButton, Guide guide) {
        if (null == response || !response.isSuccess()) {
            if (response != null) {
                CustomToast.showMessage(response.msg);
            }
            return;
        }
        if (response.data != null) {
            goodButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
        }
        int goodNum = 0;
        String goodtxt = goodButton.getText().toString();
        if (!TextUtils.isEmpty(goodtxt)) {
            goodNum = Integer.parseInt(goodButton.getText().toString());
            goodNum++;
        } else {
            goodNum = 1;
        }
        goodButton.setText(goodNum + "");

        goodButton.setOnClickListener(null);
        guide.likeNum++;
        guide.like_flag = true;
    }

    @Override
    public int getItemCount() {
        return guides == null ? 0 : guides.size();
    }
}

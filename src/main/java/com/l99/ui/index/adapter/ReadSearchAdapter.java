/*
 * Inflates read_video_item for each row and binds one BeanNewReadCategoryList to it. A row shows
 * the cover through Fresco, the title (or the category name from setCategory when the title is
 * empty), and the like, comment and view counts. The category id is only stored and handed back by
 * getCategoryId. A tap opens the article's dashboard through ActivityLauncher, guarded against
 * quick repeat taps and against articles without a positive dashboard id.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.javabean.BeanNewReadCategoryList;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.nyx.navigation.ActivityLauncher;

import java.util.List;

/**
 * Articles of one reading category (the category page and the reading search): cover, title, and
 * the like, comment and view counts. A tap opens the article's dashboard. The list is the
 * caller's; it fills it and calls notifyDataSetChanged.
 */
public class ReadSearchAdapter extends RecyclerView.Adapter<ReadSearchAdapter.ArticleHolder> {

    private final Activity activity;
    private final List<BeanNewReadCategoryList> articles;
    /**
     * Kept for getCategoryId; binding never reads it.
     */
    private String categoryId;
    /**
     * Row title for articles without one; until setCategory is called it is null, and such rows
     * show an empty title.
     */
    private String categoryName;

    public ReadSearchAdapter(Activity activity, List<BeanNewReadCategoryList> articles) {
        this.activity = activity;
        this.articles = articles;
    }

    /**
     * The category the rows belong to; its name is shown on rows without a title of their own.
     */
    public void setCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.read_video_item, parent, false);
        return new ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        // Rows read the caller's list live, so its changes show only after the caller notifies the
        // adapter.
        final BeanNewReadCategoryList article = articles.get(position);
        // A null entry is skipped without touching the holder's views.
        if (article == null) {
            return;
        }
        holder.title.setText(TextUtils.isEmpty(article.getTitle()) ? categoryName : article.getTitle());
        if (!TextUtils.isEmpty(article.getCover())) {
            // Absolute cover URLs are used as they are; relative ones are turned into full URLs by
            // MediaUrls.commonUrl.
            String url = MediaUrls.isExternalUrl(article.getCover()) ? article.getCover()
                    : MediaUrls.commonUrl(article.getCover());
            holder.cover.setImageURI(Uri.parse(url));
        } else {
            // Clears the picture a recycled holder may still show.
            holder.cover.setImageURI((Uri) null);
        }
        // Counts of 0 show an empty label, as in the other reading lists.
        holder.likeText.setText(article.getLike_num() > 0 ? String.valueOf(article.getLike_num()) : "");
        holder.replyText.setText(article.getComment_num() > 0 ? String.valueOf(article.getComment_num()) : "");
        // Unlike the like and comment counts, a zero view count hides its label; a count of 250 is
        // passed into the view_num string resource as its format argument.
        if (article.getView_num() > 0) {
            holder.viewText.setVisibility(View.VISIBLE);
            holder.viewText.setText(activity.getString(R.string.view_num, article.getView_num()));
        } else {
            holder.viewText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRepeatedTap drops a tap that follows another too closely, and an article
                // without a positive dashboard id opens nothing.
                if (!CommonUtils.isRepeatedTap() && article.getDashboardId() > 0) {
                    ActivityLauncher.openDashboard(activity, article.getDashboardId(), 10, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView title;
        final TextView likeText;
        final TextView replyText;
        final TextView viewText;

        ArticleHolder(View itemView) {
            super(itemView);
            // The views are mapped to values as follows: rl_btn_good holds the likes, rl_btn_reply
            // the comments and tv_sameBed the view count.
            cover = (SimpleDraweeView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            likeText = (TextView) itemView.findViewById(R.id.rl_btn_good);
            replyText = (TextView) itemView.findViewById(R.id.rl_btn_reply);
            viewText = (TextView) itemView.findViewById(R.id.tv_sameBed);
        }
    }
}

/*
 * Fills a grid of square singer cells from a list given through setSingers. Each cell shows a
 * cover image, alias, viewer count and a label strip built from the singer's labels. The cell size
 * is computed once in the constructor from the screen width. getView inflates a cell once, keeps
 * its SingerViewHolder in the tag, and rewrites every field on each bind so recycled cells do not
 * keep old data. The first label's type picks the strip background from a seven-entry table.
 */
package com.l99.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.text.CommonUtils;
import com.l99.nyx.data.dto.OnlineShowResponse;

import java.util.List;

public class SingersAdapter extends BaseAdapter {

    private List<OnlineShowResponse.SingersEntity> singers;


    private Context context;

    private AbsListView.LayoutParams itemParams;

    /**
     * Shared across calls and overwritten on every getView, so it only means something during the
     * current bind.
     */
    private SingerViewHolder holder;

    /**
     * Indexed by the first label's type, 0 through 6, so the order here must match those type
     * values.
     */
    private int[] labelBackgrounds = new int[]{R.drawable.bg_label_other,R.drawable.bg_label_goddess,
            R.drawable.bg_label_hot,R.drawable.bg_label_humour,R.drawable.bg_label_sound,
            R.drawable.bg_label_new,R.drawable.bg_label_group};

    public SingersAdapter(Context context) {
        this.context = context;
        // Example: with a 1080 px screen and 30 dp equal to 90 px, each cell is (1080 - 90) / 2 =
        // 495 px on each side.
        int width = (DoveboxApp.screenWidth - CommonUtils.dpToPx(30.0F)) / 2;
        itemParams = new AbsListView.LayoutParams(width, width);
    }

    public void setSingers(List<OnlineShowResponse.SingersEntity> singers) {
        this.singers = singers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return singers != null ? singers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return singers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return singers.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null or empty list returns no view at all.
        if (singers == null || singers.size() < 1) {
            return null;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_singers,
                    null);
            holder = new SingerViewHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.aliasView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.viewersCountView = (TextView) convertView.findViewById(R.id.tv_viewers_count);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_label);

            // Sizes are applied only when the cell is inflated; recycled cells keep them.
            convertView.setLayoutParams(itemParams);

            convertView.setTag(holder);
        } else {
            holder = (SingerViewHolder) convertView.getTag();
        }

        //Handle the view data
        final OnlineShowResponse.SingersEntity singer;
        singer = singers.get(position);

        if (singer == null)
            return null;

        // A missing cover shows a fixed fallback image instead of starting a load.
        if (!TextUtils.isEmpty(singer.cover)) {
            ImageLoader2.getInstance().displayImage(singer.cover, holder.coverView, ImageOptions.defaultOptions());
        } else {
            holder.coverView.setImageResource(R.drawable.bed_back_img);
        }
        if (!TextUtils.isEmpty(singer.alias)) {
            holder.aliasView.setText(singer.alias);
        } else {
            holder.aliasView.setText("");
        }
        if (!TextUtils.isEmpty(singer.viewersCount+"")) {
            holder.viewersCountView.setText(singer.viewersCount+"");
        } else {
            holder.viewersCountView.setText("0");
        }
        // The strip appears only when there is at least one label and the first one is non-null;
        // otherwise it is hidden.
        if(singer.labels!=null&&!singer.labels.isEmpty()&&singer.labels.get(0)!=null&&!TextUtils.isEmpty(singer.labels.get(0).desc+"")){
            // Every non-empty desc adds two spaces and then its text, so the descs A and B become
            // "  A  B".
            labelBuffer = new StringBuffer();
            for(OnlineShowResponse.Label label:singer.labels){
                if(!TextUtils.isEmpty(label.desc)){
                   labelBuffer.append("  "+label.desc);
                }
            }
            holder.labelView.setText(labelBuffer.toString());
            // A type outside 0 to 6 clears the background, using resource 0, instead of reading
            // past the table.
            if(singer.labels.get(0).type>=0&&singer.labels.get(0).type<=6) {
                holder.labelView.setBackgroundResource(labelBackgrounds[singer.labels.get(0).type]);
            } else {
                holder.labelView.setBackgroundResource(0);
            }
            holder.labelView.setVisibility(View.VISIBLE);
        }else{
            holder.labelView.setVisibility(View.GONE);
        }

        return convertView;
    }
    /**
     * A new buffer is made on each bind that shows labels.
     */
    private StringBuffer labelBuffer;

}

/*
 * Feeds a list of GuideType topics to a list view in CSSelectTopicalAct, one row per topic showing
 * its name, description and icon. Rows are recycled through a TopicViewHolder stored as each row's
 * tag, and the item id is simply the position.
 */
package com.l99.ui.post.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.nyx.data.dto.guide.GuideType;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
	final CSSelectTopicalAct activity;
    private List<GuideType> topics;
    
    public TopicAdapter(CSSelectTopicalAct activity , List topics){
    	this.activity = activity;
    	this.topics = topics;
    }
	
    @Override
    public int getCount() {
    	return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	GuideType pd = topics.get(position);
        // A fresh holder is made on each call but is replaced by the stored tag when a row is
        // recycled, so its views are looked up only on first inflation.
        TopicViewHolder holder = new TopicViewHolder(activity);
        
        if (convertView == null) {
        	convertView = LayoutInflater.from(activity).inflate(R.layout.item_topic, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.topic_icon);
            holder.name = (TextView) convertView.findViewById(R.id.topic_name);
            holder.desc = (TextView) convertView.findViewById(R.id.topic_des);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        
        holder.name.setText(pd.name);
        holder.desc.setText(pd.desc);
        // The icon is loaded only when the topic names one, by appending that name to a fixed
        // image base address.
        if (!TextUtils.isEmpty(pd.icon)){
        	String url = "http://photo.example/common/"+pd.icon;
        	ImageLoader2.getInstance().displayImage(url, holder.icon, ImageOptions.defaultOptions());
        }
        return convertView;
    }
}

/*
 * Lists show entries as fixed-height rows with a cover image, alias and viewer count. A tap posts
 * the row's SingersEntity on the default EventBus, which is how the selection reaches any
 * subscriber. When connected on a network type other than 1, it first shows a confirm dialog and
 * posts only on confirm. When offline it does nothing. setSingers swaps the list and asks the list
 * to redraw.
 */
package com.l99.ui.user.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.net.NetworkUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.nyx.data.dto.OnlineShowResponse;
import com.l99.widget.ArcFourConnerAvatarImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShowHistoryAdapter extends BaseAdapter {
    private List<OnlineShowResponse.SingersEntity> singers;
    /**
     * Full width and 65 dp tall. It is applied to the row on every bind.
     */
    private AbsListView.LayoutParams itemParams;
    Context context;

    /**
     * Holds the confirm dialog from the latest tap; each tap that needs one replaces it.
     */
    Dialog dialog;

    public ShowHistoryAdapter(Context context, List<OnlineShowResponse.SingersEntity> singers) {
        this.context = context;
        itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(65.0F));

        this.singers = singers;
    }

    public void setSingers(List<OnlineShowResponse.SingersEntity> singers) {
        this.singers = singers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return singers == null? 0 : singers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OnlineShowResponse.SingersEntity entity = singers.get(position);

        // A null entry gives no view for that row.
        if (entity == null) {
            return null;
        }
        // The holder is put in the tag only when the row is first inflated, so the getTag below
        // works for both new and recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_show_history, null);
            UserViewHolder holder = new UserViewHolder();
            holder.avatarView = (ArcFourConnerAvatarImageView) convertView.findViewById(R.id.iv_cover);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_alias);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_views_count);

            convertView.setTag(holder);
        }

        //Handle the view data
        UserViewHolder holder = (UserViewHolder) convertView.getTag();
        // The placeholder shows until the cover image loads.
        ImageLoader2.getInstance().displayImage(entity.cover,holder.avatarView, ImageOptions.withPlaceholder(R.drawable.bg_chat_img), null);
        holder.nameView.setText(entity.alias);
        // The count follows a fixed text label.
        holder.infoView.setText("粉丝数: " + entity.viewersCount);
        convertView.setLayoutParams(itemParams);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(entity == null) return;
                if(NetworkUtils.isConnected()){
                    // network type 1 plays directly, any other asks first
                    if(1 != NetworkUtils.getNetworkType()){
                        // The dialog shows the mobile_internet_tip message and two button labels.
                        // Only the confirm callback posts the entity, so the other button starts
                        // nothing.
                        dialog = DialogUtil.createConfirmDialog(context, context.getString(R.string.mobile_internet_tip), "有钱任性", "不看了", new ConfirmListener() {
                            @Override
                            public void confirmListener() {
                                // Subscribers receive the same SingersEntity object that was bound
                                // to this row.
                                EventBus.getDefault().post(entity);
                            }
                        });
                        dialog.show();
                    }else{
                        EventBus.getDefault().post(entity);
                    }
                }
            }
        });
        return convertView;
    }

    class UserViewHolder {
        public ArcFourConnerAvatarImageView avatarView;
        public TextView nameView;
        public TextView infoView;
    }
}

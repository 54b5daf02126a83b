/*
 * Binds an expandable list of sections and their tracks to the shared music service and keeps the
 * on-screen playing row in step with it. getChildView marks the row whose playlist and resource
 * ids match the player, stores that row's time and title views in currentTimeView and
 * currentTitleView, and starts TimeUpdateHandler. PlayItemClickListener moves that mark on taps,
 * and group rows copy the current title into the header of the playing section. Subscription taps
 * go through SubscribeClickListener and SubscribeCallback, and try reports go through TryCallback;
 * all of these read this adapter's package-private fields.
 */
package com.l99.ui.index.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.AppSession;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.moderation.BaseResponse2;
import com.l99.bedutils.text.TimeFormatter;
import com.l99.im_mqtt.widgetui.AutoScrollTextView;
import com.l99.music.CSMusicPlayService;
import com.l99.music.PlayState;
import com.l99.nyx.data.dto.guide.SectionslistEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sections are the groups and their resources are the children, played through the shared music
 * service. subscribeMode, removeOnSubscribe and isPlaylist choose the player load mode and the
 * event form. nightMode only applies when compact is false.
 */
public class SectionExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Group data in display order. It may be null, which gives zero groups, and SubscribeCallback
     * removes entries from it directly.
     */
    List<SectionslistEntity> sections;
    Context context;
    /**
     * The shared service is taken from AppSession once, at construction; every use checks it for
     * null.
     */
    CSMusicPlayService player;
    /**
     * Resource lists keyed by section object and refreshed from sections by rebuildChildrenMap.
     * Child counts and child lookups go through this map rather than through the sections.
     */
    private Map<SectionslistEntity, List<SectionslistEntity.ResourcelistEntity>> childrenMap;
    // for playing meta data update
    TextView currentTimeView;
    /**
     * Title view of the row marked as playing; getGroupView copies its text into the playing
     * section's header.
     */
    AutoScrollTextView currentTitleView;
    /**
     * A self-reposting one-second ticker that writes the player position into currentTimeView; it
     * stops when removeCallbacksAndMessages(null) clears its queue.
     */
    TimeUpdateHandler timeHandler;
    /**
     * The track last chosen by a tap. It stays null until the first tap, and PlayItemClickListener
     * checks it before resetting the previous row.
     */
    SectionslistEntity.ResourcelistEntity playingItem;
    private boolean nightMode;
    /**
     * Night styling applies only when nightMode is set and compact is not. In subscribe mode,
     * compact also selects the compact cancel icon.
     */
    private boolean compact;
    /**
     * Besides their other uses, removeOnSubscribe drops a section from the list once its
     * subscription succeeds, and subscribeMode or isPlaylist stop TryCallback from posting
     * SectionHolder.
     */
    boolean subscribeMode;
    boolean removeOnSubscribe;
    boolean isPlaylist;

    /**
     * These setters only store the flag, so rows already bound keep their look until they are
     * bound again.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setRemoveOnSubscribe(boolean removeOnSubscribe) {
        this.removeOnSubscribe = removeOnSubscribe;
    }

    public void setPlaylist(boolean playlist) {
        isPlaylist = playlist;
    }

    public void setSubscribeMode(boolean subscribeMode) {
        this.subscribeMode = subscribeMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * data may be null. The handler holds this adapter only weakly, so queued ticks do not keep
     * the adapter alive.
     */
    public SectionExpandableAdapter(Context context, List<SectionslistEntity> data) {
        this.context = context;
        this.sections = data;
        childrenMap = new HashMap<>();
        rebuildChildrenMap();
        timeHandler = new TimeUpdateHandler(this);
        player = AppSession.getInstance().getMusicService();
    }

    /**
     * Entries are only added or overwritten, never removed. A section taken out of sections keeps
     * its entry, but counts follow sections, so it is not shown.
     */
    private void rebuildChildrenMap() {
        if (sections != null) {
            for (SectionslistEntity section : sections) {
                childrenMap.put(section, section.getResourcelist());
            }
        }
    }

    /**
     * Rebuilding first makes the child counts read during the refresh match any resource lists
     * replaced on the sections.
     */
    @Override
    public void notifyDataSetChanged() {
        rebuildChildrenMap();
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return (sections != null) ? sections.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section with a null resource list reports zero children.
        return (childrenMap.get(sections.get(groupPosition)) != null) ? childrenMap.get(sections.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Valid only when getChildrenCount is positive for the group.
        return childrenMap.get(sections.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they do not stay stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds a section header. Background and text colors follow the night state, the subscribe
     * icon follows subscription and mode, and the title depends on whether this section is the one
     * loaded in the player.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        final SectionslistEntity entity = sections.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fm_category_group, parent, false);
            holder = new GroupViewHolder(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            holder.divider = convertView.findViewById(R.id.line);
            holder.logo = (SimpleDraweeView) convertView.findViewById(R.id.fm_img);
            holder.titleView = (AutoScrollTextView) convertView.findViewById(R.id.fm_title);
            holder.description = (TextView) convertView.findViewById(R.id.fm_des);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.play_img);
            holder.subscribeButton = (ImageView) convertView.findViewById(R.id.subscribe_btn);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (nightMode && !compact) {
            holder.divider.setVisibility(View.GONE);
            holder.container.setBackgroundColor(ActivityCompat.getColor(context, R.color.add_album_bg));
        } else {
            holder.container.setBackgroundColor(ActivityCompat.getColor(context, R.color.white));
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The logo and program name are set on every bind, because the row may be recycled from
        // another section.
        holder.logo.setImageURI(Uri.parse(entity.getLogo()));
        holder.description.setText(entity.getProgramName());
        // In subscribe mode a subscribed section shows a cancel icon, compact or normal. Otherwise
        // a subscribed section shows a has-subscribed icon, white at night and grey by day.
        if (subscribeMode) {
            if (entity.isSubscription()) {
                if (compact) {
                    holder.subscribeButton.setImageResource(R.drawable.icon_wb_cancel_selector);
                } else {
                    holder.subscribeButton.setImageResource(R.drawable.icon_cancel_selector);
                }
            } else {
                holder.subscribeButton.setImageResource(R.drawable.subscribe_red);
            }
        } else {
            if (nightMode && !compact) {
                if (entity.isSubscription()) {
                    holder.subscribeButton.setImageResource(R.drawable.has_subscribe_white);
                } else {
                    holder.subscribeButton.setImageResource(R.drawable.subscribe_gray);
                }
            } else if (entity.isSubscription()) {
                holder.subscribeButton.setImageResource(R.drawable.has_subscribe_grey);
            } else {
                holder.subscribeButton.setImageResource(R.drawable.subscribe_red);
            }
        }
        if (nightMode && !compact) {
            holder.description.setTextColor(ActivityCompat.getColor(context, R.color.white));
        } else {
            holder.description.setTextColor(ActivityCompat.getColor(context, R.color.black));
        }
        holder.titleView.setAlwaysFocused(true);
        // For the playlist the player holds, in any state but STOPPING, the header shows the
        // current track title copied from currentTitleView, or an empty title if no row has been
        // marked yet, and the play icon is visible.
        if (player != null && entity.getPid() == player.getPlaylistId() && player.getPlayState() != PlayState.STOPPING) {
            String title = (currentTitleView != null) ? currentTitleView.getText().toString() : "";
            holder.titleView.setText(title);
            if (nightMode && !compact) {
                holder.playIcon.setImageResource(R.drawable.play_white);
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.white));
            } else {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.drawable.play_white);
                holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.bg_header));
            }
        } else {
            // Otherwise shows the first resource's title, or empty when there is none or the
            // resource list is null.
            String secTitle = ((entity.getResourcelist() != null && entity.getResourcelist().size() > 0) ? entity.getResourcelist().get(0).getTitle() : "");
            holder.titleView.setText(secTitle);
            if (nightMode && !compact) {
                holder.playIcon.setVisibility(View.GONE);
                holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.half_white));
            } else {
                holder.playIcon.setVisibility(View.GONE);
                holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.header_title_color));
            }
        }
        // A new listener on each bind keeps the click tied to the section this recycled row now
        // shows.
        holder.subscribeButton.setOnClickListener(new SubscribeClickListener(this, entity));
        return convertView;
    }

    /**
     * unsubscribe tells the callback which request was sent, and v is the tapped icon that the
     * callback restyles.
     */
    @NonNull
    ApiCallback<BaseResponse2> createSubscribeCallback(boolean unsubscribe, View v, SectionslistEntity entity) {
        return new SubscribeCallback(this, unsubscribe, entity, v);
    }

    /**
     * This must cover every value getChildType returns: 0, 1 and 2.
     */
    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 1 marks a null child, type 2 the resource the player has loaded, and type 0 any
        // other child. Unlike getChildView, this does not look at the play state.
        if (getChild(groupPosition, childPosition) == null) {
            return 1;
        }
        if (player != null && sections.get(groupPosition).getPid() == player.getPlaylistId() && childrenMap.get(sections.get(groupPosition)).get(childPosition).getRid() == player.getResourceId()) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Binds a track row: title, duration, new badge and colors. If the row matches the player's
     * loaded resource and the state is not STOPPING, the row becomes the current one and the time
     * ticker restarts.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        final SectionslistEntity entity = sections.get(groupPosition);
        final SectionslistEntity.ResourcelistEntity item = childrenMap.get(entity).get(childPosition);
        // A null child gets a bare view with no holder and no click listener. Its separate type 1
        // keeps such views out of the recycling pool used for real rows.
        if (item == null) {
            return (convertView != null) ? convertView : new View(context);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fm_category_child, parent, false);
            holder = new ChildViewHolder(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            holder.currentTime = (TextView) convertView.findViewById(R.id.current_time);
            holder.titleView = (AutoScrollTextView) convertView.findViewById(R.id.fm_child_title);
            holder.newBadge = (ImageView) convertView.findViewById(R.id.new_img);
            holder.totalTime = (TextView) convertView.findViewById(R.id.total_time);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (nightMode && !compact) {
            holder.container.setBackgroundColor(ActivityCompat.getColor(context, R.color.add_album_bg));
        } else {
            holder.container.setBackgroundColor(ActivityCompat.getColor(context, R.color.bg_common));
        }

        holder.titleView.setText(item.getTitle());
        // Example: the player is on playlist 7, resource 12, PLAYING. A row of section pid 7 with
        // item rid 12 passes this test, and any other row falls through to the tried or untried
        // styling.
        if (player != null && player.getPlaylistId() == entity.getPid() && player.getResourceId() == item.getRid() && player.getPlayState() != PlayState.STOPPING) {
            holder.currentTime.setVisibility(View.VISIBLE);
            // Repointing here means a row that scrolls back into view again receives the time
            // updates and color changes.
            currentTimeView = holder.currentTime;
            currentTitleView = holder.titleView;
            currentTitleView.setAlwaysFocused(true);
            refreshPlayingColors();
            // This runs on every bind of the playing row, so clearing the queue before sending
            // leaves only one update loop.
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler.sendEmptyMessage(0);
            if (nightMode && !compact) {
                holder.totalTime.setTextColor(ActivityCompat.getColor(context, R.color.half_white));
            }
        } else {
            // By day, tried items get grey text for both title and duration, while untried ones
            // keep a grey duration but get a toast_text_color title. At night both cases use
            // half_white.
            if (item.getIsTried() == 1) {
                if (nightMode && !compact) {
                    holder.currentTime.setVisibility(View.GONE);

                    holder.totalTime.setTextColor(ActivityCompat.getColor(context, R.color.half_white));
                    holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.half_white));
                } else {
                    holder.currentTime.setVisibility(View.GONE);

                    holder.totalTime.setTextColor(ActivityCompat.getColor(context, R.color.grouplist_text_gray));
                    holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.grouplist_text_gray));
                }
                holder.titleView.setAlwaysFocused(false);
            } else {
                if (nightMode && !compact) {
                    holder.currentTime.setVisibility(View.GONE);
                    holder.totalTime.setTextColor(ActivityCompat.getColor(context, R.color.half_white));
                    holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.half_white));
                } else {
                    holder.currentTime.setVisibility(View.GONE);
                    holder.totalTime.setTextColor(ActivityCompat.getColor(context, R.color.grouplist_text_gray));
                    holder.titleView.setTextColor(ActivityCompat.getColor(context, R.color.toast_text_color));
                }
                holder.titleView.setAlwaysFocused(false);
            }
        }
        holder.totalTime.setText(TimeFormatter.formatShortDuration(item.getDuration()));
        if (item.getIsNew() == 1) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        // The listener captures this bind's positions and holder, so a tap acts on the track the
        // row shows now.
        convertView.setOnClickListener(new PlayItemClickListener(this, entity, item, holder, groupPosition, childPosition));
        return convertView;
    }

    /**
     * Reports a try of resource rid in playlist pid; TryCallback may then post a SectionHolder
     * event for parent.
     */
    void requestTryPlay(int pid, int rid, SectionslistEntity parent) {
        NyxApiClient.getInstance().reportTried(pid, rid).enqueue(createTryCallback(parent));
    }

    @NonNull
    private ApiCallback<BaseResponse2> createTryCallback(SectionslistEntity parent) {
        return new TryCallback(this, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled instead by the click listener set on each
        // row.
        return false;
    }

    /**
     * Sets highlight colors for the current row: white at night and bg_header otherwise.
     * currentTimeView and currentTitleView must already be set, as getChildView does just before
     * calling this.
     */
    private void refreshPlayingColors() {
        if (nightMode && !compact) {
            currentTimeView.setTextColor(ActivityCompat.getColor(context, R.color.white));
            currentTitleView.setTextColor(ActivityCompat.getColor(context, R.color.white));
        } else {
            currentTimeView.setTextColor(ActivityCompat.getColor(context, R.color.bg_header));
            currentTitleView.setTextColor(ActivityCompat.getColor(context, R.color.bg_header));
        }
    }

    /**
     * Restores the unhighlighted colors on the current views. PlayItemClickListener calls it while
     * those views still point at the previous row.
     */
    final void resetPlayingColors() {
        if (nightMode && !compact) {
            currentTimeView.setTextColor(ActivityCompat.getColor(context, R.color.half_white));
            currentTitleView.setTextColor(ActivityCompat.getColor(context, R.color.half_white));
        } else {
            currentTimeView.setTextColor(ActivityCompat.getColor(context, R.color.toast_text_color));
            currentTitleView.setTextColor(ActivityCompat.getColor(context, R.color.toast_text_color));
        }
    }

}

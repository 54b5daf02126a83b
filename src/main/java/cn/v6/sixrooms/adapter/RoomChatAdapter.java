/*
 * Binds each room chat message to a list row, reusing recycled rows through ChatViewHolder.
 * getView splits on the message's fid: rows without one are built here from the time, an optional
 * guard marker chosen from the badge's priv text and the HTML-stripped content, then styled by
 * type ID, and they may show a car panel from the badge. Rows with an fid take their text from
 * SpanUtils.buildMessageSpan with the room id and PrivacyLevel listener. Because rows are
 * recycled, every path sets the message text and hides the car panel whenever it does not fill it.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import cn.v6.sdk.sixrooms.ui.phone.PrivacyLevel;
import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.CarBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.utils.CarUtils;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SpanUtils;
import cn.v6.sixrooms.utils.TimeUtils;

import java.util.List;

/**
 * 房间聊天消息adapter
 *
 */
public class RoomChatAdapter extends BaseAdapter {
    protected static final String TAG = RoomChatAdapter.class.getSimpleName(); 
    Context context;
    private List<RoommsgBean> messages;
    private LayoutInflater inflater;
    /**
     * Holder of the row being bound; reassigned on every getView call rather than kept per row.
     */
    private ChatViewHolder holder;
	private String roomId;
	private PrivacyLevel listener;

    /**
     * The context must supply the layout inflater service; the message list is kept by reference,
     * so changes to it show after notifyDataSetChanged.
     */
    public RoomChatAdapter(List<RoommsgBean> messages,Context context,String roomId,PrivacyLevel listener) {
        this.messages=messages;
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.roomId=roomId;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final RoommsgBean bean= messages.get(position);
        // A new row has its child views looked up once, and the holder is stored as the row's tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
        	convertView= inflater.inflate(LayoutRes.sixrooms_phone_room_chat_item_text, null);
        	holder=new ChatViewHolder();
        	holder.messageText=(TextView) convertView.findViewById(IdRes.phone_room_chat_item_tv);
        	holder.carLayout=(RelativeLayout) convertView.findViewById(IdRes.phone_room_rl);
        	holder.carIcon=(ImageView) convertView.findViewById(IdRes.iv_car);
        	holder.logoIcon=(ImageView) convertView.findViewById(IdRes.iv_logo);
        	holder.idText=(TextView) convertView.findViewById(IdRes.tv_id);
        	holder.typeText=(TextView) convertView.findViewById(IdRes.tv_type);
        	
            convertView.setTag(holder);
        } else {
        	holder= (ChatViewHolder) convertView.getTag();
        }
        // Lets clickable spans in the message text react to taps.
        holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // 系统通知的判断
        if (LoginUtils.isNullOrEmpty(bean.getFid())) {
            //系统通知
        	String timeStr = bean.getTm();
			// A time without ":" is taken as a raw number and given three extra zeros before
			// formatting, e.g. "1400000000" becomes "1400000000000", a factor of 1000.
			if (!timeStr.contains(":")) {
				timeStr = TimeUtils.formatTimestamp(timeStr+"000");
			}
			// Both stay empty unless the priv text matches; the else-if lets at most one become
			// non-empty.
			String silver="";	
			String gold="";
			BadgeBean badge=bean.getBadgeBean();
			if (badge != null) {

				String guardLevel = badge.getPriv();
				if (guardLevel != null) {
					// Checked in this order, so priv text containing both values gets the silver
					// marker.
					if (guardLevel.contains("7569")) { 
						//银卫士
						silver = " #silver";

					} else if (guardLevel.contains("7570")) { 
						//金卫士
						gold=" #golg";
					}
				}
                
				String carid=badge.getPngcar();
				// An empty pngcar or "0" means no car panel; CarUtils may still return null for
				// other values, which also hides it.
				if (!TextUtils.isEmpty(carid)&&!carid.equals("0")) {
					//有data<-1-> 创建车数据
					CarBean car=CarUtils.createCarBean(carid,badge.getRid());
					if (car!=null) {
						
						holder.carLayout.setVisibility(View.VISIBLE);
						holder.carIcon.setBackgroundResource(car.getCar());
						holder.idText.setText(car.getRid());
						holder.typeText.setText(car.getCarName());
						holder.logoIcon.setBackgroundResource(car.getCarLogo());
					}else{
						holder.carLayout.setVisibility(View.GONE);
					}
				}else{
					// Hidden because the row may be recycled from a message that showed a car.
					if (holder.carLayout.getVisibility()==View.VISIBLE) {
						holder.carLayout.setVisibility(View.GONE);
					}
				}
			}else{
				if (holder.carLayout.getVisibility()==View.VISIBLE) {
					holder.carLayout.setVisibility(View.GONE);
				}
			}

			// With time "12:30", the silver marker and content "hi" this gives "12:30  #silver
			// hi"; with no marker it gives "12:30  hi", two spaces either way.
			String content = timeStr
					+ " "
					+ silver 
					+ gold
					+ " "
					+ LoginUtils.stripHtmlTags(bean.getContent());

			if("901".equals(bean.getTypeID())){
				SpannableStringBuilder style = new SpannableStringBuilder(content);
				// The time is grayed (it starts at index 0), and everything after it, leading
				// space included, becomes one clickable span that opens the level dialog for frid.
				style.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.gift_page_gray_text)),content.indexOf(timeStr),
						(content.indexOf(timeStr) + timeStr.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(createGuardSpan(bean.getFrid()), timeStr.length(),
						style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.messageText.setText(style);
			}else if("-2".equals(bean.getTypeID())){
				if(!LoginUtils.isNullOrEmpty(silver)){
					 SpannableStringBuilder style = new SpannableStringBuilder(content);
					 ImageSpan imageSpan = new ImageSpan(context, DrawableIds.rooms_third_guard_silver_big, ImageSpan.ALIGN_BASELINE);
					 // The +1 skips the marker's leading space, so only "#silver" becomes the
					 // image: in "12:30  #silver hi" the marker starts at 6 and the image covers 7
					 // to 14.
					 style.setSpan(imageSpan, content.indexOf(silver)+1, content.indexOf(silver) + silver.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					 holder.messageText.setText(style, BufferType.SPANNABLE);
				}else if(!LoginUtils.isNullOrEmpty(gold)){
					 SpannableStringBuilder style = new SpannableStringBuilder(content);
					 ImageSpan imageSpan = new ImageSpan(context, DrawableIds.rooms_third_guard_gold_big, ImageSpan.ALIGN_BASELINE);
					 // Same offsets as silver, using the gold marker's own length.
					 style.setSpan(imageSpan, content.indexOf(gold)+1, content.indexOf(gold) + gold.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					 holder.messageText.setText(style, BufferType.SPANNABLE);
				} else{
					 holder.messageText.setText(content);
				}
			} else {
				 SpannableStringBuilder style = new SpannableStringBuilder(content);
				 // Text from the last "(" to the end is red, e.g. a content ending in "(5)"
				 // reddens just "(5)".
				 if(content.lastIndexOf("(") != -1){
   					 style.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.red)),content.lastIndexOf("("),
   							content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
   				 }
				 // The guard image is laid over the red span with the same offsets as the -2
				 // branch.
				 if(!LoginUtils.isNullOrEmpty(silver)){
					 ImageSpan imageSpan = new ImageSpan(context, DrawableIds.rooms_third_guard_silver_big, ImageSpan.ALIGN_BASELINE);
					 style.setSpan(imageSpan, content.indexOf(silver)+1, content.indexOf(silver) + silver.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				 }else if(!LoginUtils.isNullOrEmpty(gold)){
					 ImageSpan imageSpan = new ImageSpan(context, DrawableIds.rooms_third_guard_gold_big, ImageSpan.ALIGN_BASELINE);
					 style.setSpan(imageSpan, content.indexOf(gold)+1, content.indexOf(gold) + gold.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				 } 
				 holder.messageText.setText(style, BufferType.SPANNABLE);
			}
        }else {
			//侦房消息判断
        	if (holder.carLayout.getVisibility()==View.VISIBLE) {
				holder.carLayout.setVisibility(View.GONE);
			}
			Spannable text=SpanUtils.buildMessageSpan(bean,context,roomId,listener);
			// A null span is replaced by empty text so a recycled row drops the previous message.
			if(!LoginUtils.isNull(text)){
				holder.messageText.setText(text);
			}else{
				holder.messageText.setText("");
			}

		}
        return convertView;
    }

	/**
	 * Builds the span that makes a 901 message open the level dialog; userId is captured per call,
	 * so each row's span keeps its own user.
	 */
	private ClickableSpan createGuardSpan(final String userId) {
		return new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				DialogUtils.showLevel(context, userId);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// keep the text's own color, no link color or underline
			}

		};
	}

}

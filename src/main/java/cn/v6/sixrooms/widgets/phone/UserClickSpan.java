/*
 * Clickable span on a user name in a room message, drawn in the anchor-name color without
 * underline. A tap on the selected text builds a UserInfoBean from the message's sender (type 0)
 * or receiver (type 1), then asks the RoomActivity context to show its public menu. Selected text
 * equal to 我 is ignored.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;

public class UserClickSpan extends ClickableSpan {

	private static final String TAG = UserClickSpan.class.getSimpleName();
	private UserInfoBean userInfo;
	private Context context;
	private RoommsgBean message;

	// 0 from ;1 to
	private int type = 0;

	public UserClickSpan(Context context, RoommsgBean message, int type) {
		this.context = context;
		this.message = message;
		this.type = type;

	}

	@Override
	public void onClick(View widget) {
		CharSequence text = ((TextView) widget).getText();
		int start = ((TextView) widget).getSelectionStart();
		int end = ((TextView) widget).getSelectionEnd();
		// Selection offsets are -1 when the TextView has no selection, and the tap is then
		// ignored.
		if (start != -1 && end != -1) {
			CharSequence element = text.subSequence(start, end);

			if ("我".equals(element.toString())) {
				return;
			}
			userInfo = new UserInfoBean();
			// Any type other than 0 or 1 leaves the bean empty but still opens the menu.
			if (type == 0) {
				userInfo.setUid(message.getFid());
				userInfo.setUname(message.getFrom());
				userInfo.setUrid(message.getFrid());
			} else if (1 == type) {
				userInfo.setUid(message.getToid());
				userInfo.setUname(message.getTo());
				userInfo.setUrid(message.getTorid());
			}

			((RoomActivity) context).setCurrentUser(userInfo);
			((RoomActivity) context).showPublicMenu(element.toString());
		}

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(
				ColorRes.pad_room_anchor_name_tv_roomnum_color));
		ds.setUnderlineText(false); // 去掉下划线

	}
}

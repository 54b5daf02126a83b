/*
 * Routes taps on the More page by position: 0 opens the signed-in user's profile, 1 shows the
 * room's fans page, 2 music, 3 guard, 4 the decoration shop and 5 recharge. The page's context is
 * cast to RoomActivity, so the page has to live in one.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sdk.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.pay.ui.activity.RechargeActivity;

class MorePageItemClickListener implements AdapterView.OnItemClickListener {

	final MorePage page;

	MorePageItemClickListener(MorePage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RoomActivity activity = (RoomActivity) page.context;
		switch (position) {
			case 0:
				// 个人首页
				if (UserManager.getUserBean() != null) {
					Intent intent = new Intent(page.context, PersonalActivity.class);
					intent.putExtra("uid", UserManager.getUserBean().getId());
					page.context.startActivity(intent);
				}
				break;
			case 1:
				if (activity.roomInfo != null) {
					// The fans page is created and added to fansLayout once, and later taps only
					// make it visible. Without roomInfo the tap does nothing.
					if (activity.fansPage == null) {
						activity.fansPage = new FansPage(page.context, activity.roomInfo);
						activity.fansLayout.addView(activity.fansPage);
					}
					activity.fansPage.fansPageLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				activity.showMusicPage();
				break;

			case 3:
				activity.showGuardPage();
				break;
			case 4:
				//装饰商城
				Intent decorationShopIntent = new Intent(page.context, ShopActivity.class);
				activity.startActivity(decorationShopIntent);
				break;
			case 5:
				//充值
				if (V6Coop.getUserCoopPaySDK()) {
					Intent rechargeIntent = new Intent("cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity");
					page.context.startActivity(rechargeIntent);

				} else {
					Intent rechargeIntent = new Intent(page.context, RechargeActivity.class);
					page.context.startActivity(rechargeIntent);
				}
				break;
		}
	}

}

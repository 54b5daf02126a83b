/*
 * Turns levels and car ids into drawable resource ids by building a resource name and looking it
 * up at runtime in the package of V6Coop.mActivity. The three consumer-level getters share one
 * lookup, so they return the same icon for the same level.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.bean.CarBean;

/**
 * 等级图标和座驾图片。财富等级用 rooms_third_consumer_level_0..27, 主播等级用
 * rooms_third_anchor_level_0..44 和 rooms_fourth_anchor_level_45..49; 超出范围时取最近的一级,
 * 负数返回 -1。座驾图片按名字 rooms_third_car_<id>、rooms_third_car_<id>_large、
 * rooms_third_car_logo_<id> 查找, 没有该资源时为 0。
 */
public class CarUtils {

	private static final int MAX_CONSUMER_LEVEL = 27;
	private static final int MAX_ANCHOR_LEVEL = 49;

	public static int getWealthRankIcon(int level) {
		return consumerLevel(level);
	}

	public static int getCoin6RankIcon(int level) {
		return consumerLevel(level);
	}

	public static int getRichLevelResId(int level) {
		return consumerLevel(level);
	}

	public static int getStarLevelResId(int level) {
		if (level < 0) {
			return -1;
		}
		level = Math.min(level, MAX_ANCHOR_LEVEL);
		// Level 44 uses the third-style set and 45 and above use the fourth-style set. Level 60 is
		// capped to 49 and gives rooms_fourth_anchor_level_49.
		String prefix = level >= 45 ? "rooms_fourth_anchor_level_" : "rooms_third_anchor_level_";
		return drawable(prefix + level);
	}

	/**
	 * 兑换列表第 position 行的图标: 0 六豆, 1 六币; 其它行为 -1。
	 */
	public static int getIconRes(int position) {
		if (position == 0) {
			return DrawableIds.rooms_third_phone_wealth;
		} else if (position == 1) {
			return DrawableIds.rooms_third_star;
		}
		return -1;
	}

	public static CarBean createCarBean(String carId, String rid) {
		CarBean bean = new CarBean();
		bean.setRid(rid);
		// The car name is a fixed prefix followed by the id.
		bean.setCarName("座驾" + carId);
		bean.setCar(drawable("rooms_third_car_" + carId));
		bean.setCarLarge(drawable("rooms_third_car_" + carId + "_large"));
		bean.setCarLogo(drawable("rooms_third_car_logo_" + carId));
		bean.setCarLogoLarge(drawable("rooms_third_car_logo_" + carId + "_large"));
		return bean;
	}

	private static int consumerLevel(int level) {
		if (level < 0) {
			return -1;
		}
		// Level 30 is capped to 27, so the lookup stays within the consumer-level names.
		return drawable("rooms_third_consumer_level_" + Math.min(level, MAX_CONSUMER_LEVEL));
	}

	private static int drawable(String name) {
		Context context = V6Coop.mActivity;
		// Without a current activity no lookup can run, and 0 is returned, the same value
		// getIdentifier gives for a name it cannot find.
		if (context == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}

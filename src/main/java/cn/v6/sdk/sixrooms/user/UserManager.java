/*
 * Static holder for SDK-wide state: the current UserBean in a volatile field, shared image-loading
 * objects, screen size, event flags, a gift version number and the selected gift view. All five
 * static getters return the same user field. Every setter variant delegates to setUser, so storing
 * a non-null user sets loggedIn to true. clearUser resets both the user and the flag. The instance
 * methods read fields of the current user and return null when there is none.
 */
package cn.v6.sdk.sixrooms.user;

import android.content.res.AssetManager;
import android.view.View;

import cn.v6.sixrooms.bean.UserBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * SDK 的全局状态: 当前登录用户, 房间设置的图片加载器和显示参数, 屏幕尺寸, 统计用的标记。
 * 用户为 null 表示未登录。
 */
public class UserManager {

	private static UserManager instance;

	/**
	 * volatile so a user stored on one thread is seen by readers on other threads; the getters
	 * take no lock.
	 */
	private static volatile UserBean user;

	/**
	 * 由房间页初始化的图片加载器和显示参数, 其它页面共用。
	 */
	public static ImageLoader imageLoader;
	public static DisplayImageOptions displayOptions;
	public static AssetManager assets;
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * 本次进入 SDK 后是否已登录过; 退到后台时由 BaseActivity 清除并记一次 "close"。
	 */
	public static boolean loggedIn = false;
	/**
	 * 回到前台时的 "open" 事件是否已记过。
	 */
	public static boolean openEventSent = false;
	/**
	 * 本地礼物图片包的版本; 大于 0 且文件存在时 GiftImageLoader 直接用本地文件。
	 */
	public static int giftLastModified = 0;

	private static View selectedView;

	private UserManager() {
	}

	/**
	 * 实例方法读当前用户的资料; 未登录时都返回 null。
	 */
	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	/**
	 * getUser, getLoginUser, getUserBean, getUserInfo and getCurrentUser are interchangeable; each
	 * returns this same field.
	 */
	public static UserBean getUser() {
		return user;
	}

	public static UserBean getLoginUser() {
		return user;
	}

	public static UserBean getUserBean() {
		return user;
	}

	public static UserBean getUserInfo() {
		return user;
	}

	public static UserBean getCurrentUser() {
		return user;
	}

	/**
	 * 设为当前用户; 传入 null 即退出登录。
	 */
	public static void setUser(UserBean userBean) {
		user = userBean;
		// A null argument clears the user but leaves loggedIn unchanged; clearUser resets both.
		if (userBean != null) {
			loggedIn = true;
		}
	}

	/**
	 * setUserBean, setLoginUser and saveUser behave exactly like setUser.
	 */
	public static void setUserBean(UserBean userBean) {
		setUser(userBean);
	}

	public static void setLoginUser(UserBean userBean) {
		setUser(userBean);
	}

	public static void saveUser(UserBean userBean) {
		setUser(userBean);
	}

	public static void clearUser() {
		user = null;
		loggedIn = false;
	}

	public static DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}

	/**
	 * 记下当前选中(高亮)的礼物格子。
	 */
	public static void highlightView(View view) {
		// Only the most recent view is kept; getSelectedView returns it, or null before any call.
		selectedView = view;
	}

	public static View getSelectedView() {
		return selectedView;
	}

	public String getId() {
		// Returns null when no user is stored; otherwise returns the value from the current
		// UserBean.
		return user == null ? null : user.getId();
	}

	public String getAlias() {
		return user == null ? null : user.getAlias();
	}

	public String getCoin6() {
		return user == null ? null : user.getCoin6();
	}

	public String getWealth() {
		return user == null ? null : user.getWealth();
	}
}

/*
 * Holds named int constants for style and theme resources, so callers write ResIds.Name rather
 * than a bare number. The values are written as literals, so each one points at the intended
 * resource only while it agrees with the resource table the app is built with. When resources are
 * added or renamed, these numbers have to be brought into line by hand.
 */
package cn.v6.sixrooms;

/**
 * 资源引用ID
 */
public final class ResIds {
	public static final int AppBaseTheme=2131361930;
	public static final int AppTheme=2131361931;
	/**
	 * Java treats public final static and public static final the same, so the mixed modifier
	 * order across these fields changes nothing.
	 */
	public final static int CustomProgressBarStyleLarge=2131361983;
	public static final int ImprovedDialog=2131361988;
	public static final int ImprovedProgressDialog=2131361989;
	public static final int LeftMenuMarginBig=2131361990;
	public static final int LeftMenuRadio=2131361991;
	public static final int LeftMenuSmall=2131361992;
	public static final int LeftMenuWrapper=2131361993;
	public final static int NoTitleThemeTran=2131362001;
	public static final int NoTransparent=2131362002;
	public static final int RoomLeftRadio=2131362005;
	public final static int StyleBarTitle=2131362008;
	public static final int SwitchText=2131362009;
	public static final int ThemeTranslucent=2131362090;
	public static final int Theme_dialog=2131362091;
	public static final int Transparent=2131362092;
	public static final int baseStyle=2131362192;
	public static final int fullscreendialog=2131362241;
	public static final int mySwitchStyle=2131362278;
	public static final int mySwitchText=2131362279;
	public static final int mySwitchTextAppearance=2131362280;
	public static final int onePxGrayLineVertical=2131362281;
	public static final int onePxLine=2131362282;
	public static final int onePxWhiteLine=2131362283;
	public final static int personal_left=2131362285;
	public final static int personal_right=2131362286;
	//popupwindow动画
	public static final int picsPopupAnima=2131362287;
	public final static int upStyleBarTitle=2131362310;
}

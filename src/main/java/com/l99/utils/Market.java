/*
 * Declares only string constants and no methods: KEY_MARKET plus one identifier per distribution
 * channel. Every identifier is the same fixed prefix followed by a lowercase channel tag, so
 * channels differ only in the part after the underscore. The strings are case-sensitive when
 * compared.
 */
package com.l99.utils;

public final class Market {

	public static final String KEY_MARKET = "market";

	/**
	 * Constant names follow MARKET_<channel>, except L99, whose value still uses the common prefix
	 * form.
	 */
	public static final String MARKET_360 = "wwere9D_360"; // 360市场
	public static final String MARKET_QQ = "wwere9D_qq"; // qq市场
	public static final String MARKET_91 = "wwere9D_91"; // 91市场
	public static final String MARKET_BAIDU = "wwere9D_baidu"; // 百度市场
	public static final String MARKET_GOOGLEPLAY = "wwere9D_googleplay"; // googleplay市场
	public static final String L99 = "wwere9D_l99"; // 官网
	public static final String MARKET_51 = "wwere9D_51vapp";
	public static final String MARKET_ANZHI = "wwere9D_anzhi"; // 安智
	public static final String MARKET_APPCHINA = "wwere9D_appchina";
	public static final String MARKET_LENOVO = "wwere9D_lenovo"; // 联想
	public static final String MARKET_MUMAYI = "wwere9D_mumayi"; // 木蚂蚁
	public static final String MARKET_LIQUCN = "wwere9D_liqucn"; // 历趣
	public static final String MARKET_EOEMARKET = "wwere9D_eoemarket";

	/**
	 * This second group has no inline labels; its values use the same prefix-plus-tag form as the
	 * first.
	 */
	public static final String MARKET_ANFONE = "wwere9D_anfone";
	public static final String MARKET_MOGUSTORE = "wwere9D_mogustore";
	public static final String MARKET_NDUOA = "wwere9D_nduoa";
	public static final String MARKET_CROSSMO = "wwere9D_crossmo";
	public static final String MARKET_HIAPK = "wwere9D_hiapk";
	public static final String MARKET_XDA = "wwere9D_xda";
	public static final String MARKET_SOUHU = "wwere9D_souhu";
	public static final String MARKET_BORPOR = "wwere9D_borpor";
	public static final String MARKET_GFAN = "wwere9D_gfan";
	public static final String MARKET_CHINAMOBILE = "wwere9D_chinamobile";
	public static final String MARKET_GUNXUEQIU = "wwere9D_gunxueqiu";
	public static final String MARKET_SINA = "wwere9D_sina";
}

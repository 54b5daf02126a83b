/*
 * String constants for request parameter names, plus time_types, a fixed comma-joined list of
 * message type codes rather than a key. The class has no methods or state. Several constants
 * differ only in spelling yet hold different text, such as camel case against underscores or a
 * missing underscore. Others share the same text. When adding or choosing a key, compare the
 * string value, not the constant name.
 */
package com.l99.dovebox.common.httpclient;

public class ApiParamKey {
	/**
	 * Holds the same text as CODE below, so either constant names the one "code" parameter and a
	 * map keyed by these strings would merge them.
	 */
	public static final String VERTIFICATION_CODE = "code";
	public static final String USER_ID = "user_id";//用户ID
	public static final String PHOTO_IDS = "photo_ids";//照片REF_ID列表，如：2001843075,2001842075
	public static final String INCOME_FLAG = "income_flag";//如果传递则返回交易列表，为”0”则返回花掉宠币，为”1”则返回获得宠币
	public static final String CHANNEL = "channel";//渠道号
	public static final String QUERY = "query";//关键字
	public static final String SORT = "sort";// 排序类型：0最新 1按最新发帖 2按评论≥10排序 3按距离升序 4精华
	public static final String FROM_ID = "from_id";// 用户id

	
	public static final String PHOTOS = "photos";
	public static final String OPEN_ID = "open_id";//第三方授权ID
	public static final String GENDER = "gender";
	/**
	 * The key text has no underscore ("cityname"), unlike the constant name.
	 */
	public static final String CITY_NAME = "cityname";
	public static final String REC_TYPE = "rec_type";
	public static final String COUNTRY = "country";//城市位置
	public static final String QQ = "qq";
	public static final String WX = "wx";
	public static final String CODE = "code";
    public static final String AGREE = "agree";
    public static final String VERSION = "version";
    public static final String ROLE_ID = "role_id";// 宠物唯一标识
    public static final String ACCESSTOKEN = "access_token";
    /**
     * Camel case "startId"; START_ID further down holds "start_id", and the two are different
     * keys.
     */
    public static final String STARTID = "startId";
    public static final String MARKET = "market";// 代表市场号
    public static final String BUILD_NO = "build_no";// 代表版本号
    public static final String BLOCK = "block";// 黑名单标记 "0":没切换账号 "1":已切换账号

    public static final String D_T = "d_t";	// 设备类型
    public static final String API_VERSION = "api_version";
    public static final String SMART_FLAG = "smart_flag";// =1将上传到dovebox，带此参数就=0,不带此参数上传到chemulang
	/**
	 * Holds "user_code"; USERCODE further down holds "usercode" without the underscore, a separate
	 * key.
	 */
	public static final String USER_CODE = "user_code";// 百宝灵做为客户端标示的参数
	public static final String REQUEST_ID = "request_id"; //请求ID:查询现存FAQ标题
	public static final String LOCAL_ID = "local_id"; //本地ID
	public static final String CATEGORY_ID= "category_id";
	public static final String ANONY_FLAG= "anony_flag";
	public static final String PHOTO_ID= "photo_id";
	public static final String PHOTO_TITLE= "photo_title";
	public static final String PHOTO_DESC= "photo_desc";
	public static final String PHOTO_WATER= "photo_water";
	public static final String KEY= "key";
	public static final String PHOTO_PATH= "photo_path";
	public static final String UPLOAD_FLAG= "upload_flag";
	public static final String MEDIA_FLAG= "media_flag";
	public static final String SOURCE_URL= "source_url"; //来源地址
	public static final String SELF_FLAG= "self_flag"; //本人拍摄标记
	public static final String MEDIA_TYPE= "media_type"; //媒体类型 0:普通(图片、音频、视频...全部) 1：专用扫描二维码
	/**
	 * The key text is the plural "types", while TYPE holds the singular "type".
	 */
	public static final String MSG_TYPES = "types"; 	//消息类型:0:系统,1:系统设置,2:评论,3:客服,4:别人的评论...
	//专用于查询贴比消息队列，如 20:回复，21：再贴
	//形如：10:评论，20:回复，21：再贴 (多个拼接为,)
	public static final String time_types = "10,20,21,30";
	public static final String TYPE_ID= "type_id";
	public static final String DASHBOARD_TAGS= "dashboard_tags";
	public static final String DASHBOARD_TYPE= "dashboard_type";

	public static final String SETTING = "setting";
    public static final String PURPOSES = "purposes";
    public static final String FORMAT = "format";
    public static final String PRESENT_ID = "present_id";
    public static final String PRESENT_GIVE_ID = "present_give_id";
    public static final String PRESENT_COUNT = "present_count";
    public static final String ITEM_ID = "item_id";
    public static final String BUY_FLAG = "buy_flag";
    public static final String CAT_ID = "cat_id";
    public static final String START_ID = "start_id";
    public static final String ID = "id";
    public static final String COMMENT_ID = "comment_id";
    public static final String TARGET_ID = "target_id";
    public static final String COMMENT_FLAG = "comment_flag";
    public static final String REBLOG_FLAG = "reblog_flag";
    public static final String COMMENT_CONTENT = "comment_content";
    public static final String REBLOG_CONTENT = "reblog_content";
    public static final String COMMENT_IMAGE = "comment_image";
    public static final String REBLOG_IMAGE = "reblog_image";
    public static final String COMMENT_STATUS = "comment_status";
    public static final String COUNT = "count";
	/**
	 * Holds "nowpage"; NOW_PAGE holds "now_page", CUR_PAGE "cur_page" and PAGE_NUM "page_num",
	 * each a separate paging key.
	 */
	public static final String NOWPAGE = "nowpage";
	public static final String NAME = "name";
	public static final String RAND_CODE = "rand_code";
	public static final String ARRAY_ID = "array_id";
	public static final String USERCODE = "usercode";
	public static final String FIGURE = "figure";
	public static final String HAS_LOCAL = "has_local";
    public static final String ENCRYPT_FLAG = "encrypt_flag";
    public static final String ALBUM_ID = "album_id"; // 相册Id，默认为主页相册
    public static final String PERMISSION_TYPE = "permission_type"; // 权限范围
    public static final String TEXT_ID = "text_id";
    /**
     * The key text is "local_name", without the text_ prefix that the constant name carries.
     */
    public static final String TEXT_LOCAL_NAME = "local_name";
    public static final String ACCOUNT_TYPE = "account_type";
	public static final String TOPIC_ID = "topic_id";
	public static final String PAGE_SIZE = "page_size";
	public static final String PAGE_NUM = "page_num";

	//==================================== 分割线 ===================================

	public static final String CONTENT = "content";
	public static final String EMOTION = "emotion";
	public static final String LONGNO_FLAG = "longno_flag";        //长号标记,長号為 0，短號為 1
	public static final String ACCEPT_FLAG = "accept_flag";        //接受标记
	public static final String AUTH_KEY = "auth_key";        // 解密Key
	public static final String PUSH_FLAG = "push_flag";        // 0未开启1开启
	public static final String TOP_FLAG = "top_flag";        // 0不置顶1置顶

	public static final String EXPIRES_IN = "expires_in";
	/**
	 * Camel case "accountId", whereas ACCOUNT_ID on the next line holds "account_id".
	 */
	public static final String ACCOUNTID = "accountId";
	public static final String ACCOUNT_ID = "account_id";
	public static final String CURRENT_ID = "current_id";
	public static final String END_ID = "end_id";
	public static final String MAX_ID = "max_id";
	public static final String SINCE_ID = "since_id";
	
	public static final String START = "start";
	
	public static final String IS_FRIEND = "is_friend";
	//友宠圈关键字查询时使用
	public static final String KEY_WORD = "key_word";
	//翻页获取时使用
	public static final String NOW_PAGE = "now_page";
	//友宠首页--周围
	public static final String LAT = "lat";
	/**
	 * Pairs with LAT to send a position as two separate keys; LATLNG further down names a single
	 * combined key.
	 */
	public static final String LNG= "lng";
	public static final String DISTANCE = "distance";
	public static final String SHOP_ID = "shop_id";
	public static final String VIP_TYPE = "vip_type";
    public static final String BIRTHDAY = "birthday";
    public static final String FILTER = "filter";// 身高/体重
    public static final String HEIGHT = "height";// 身高
    public static final String WEIGHT = "weight";// 体重
    public static final String VOCATION = "vocation";// 职位/学校
    public static final String MANIFESTO = "manifesto";// 宠物宣言
    public static final String LATLNG = "latlng";// 地理位置
	
	public static final String IPADDRESS = "ipaddress";
	public static final String LOCATION_NAME = "location_name";
	
	public static final String UPDATE_TIME = "update_time";
	
	public static final String UTC_TIME = "utc_time";
	
	public static final String LAST_LOGIN= "last_login";
	
	public static final String CLIENT = "client";

	//主动登录参数 1手机 2邮箱 3第三方账号登录
	public static final String AUTH_TYPE= "auth_type";

	public static final String MIME_TYPE= "mime_type";
	
	public static final String LIMIT= "limit";
 
    //第三方授权标记
    public static final String OAUTHTYPE = "oauth_type";
    
    public static final String TYPE = "type";
    
    public static final String ZT_FLAG = "zt_flag";
    //消息操作
    public static final String LOG_TYPES = "log_types";
    public static final String DAEMON = "daemon";
    
    //拉黑操作
    public static final String IS_RECEIVE = "is_receive";
    /**
     * Plural form of TARGET_ID; the key text gains an "s" ("target_ids").
     */
    public static final String TARGET_IDS = "target_ids";
    
    //第三方好友操作类型
    public static final String TYPE_IDS= "type_ids";
    public static final String VILIDATE = "vilidate";// 文件完整性验证

    public static final String TEMPERAMENT = "temperament";// 性情
    public static final String HOBBIES = "hobbies"; // 爱好
    public static final String USERNAME = "username";// 用户名
    public static final String DIS = "dis"; // 距离

    public static final String PASSWORD = "password";// 密码
    public static final String NEW_PASSWORD = "new_password";// 新密码
    public static final String OLD_PASSWORD = "old_password"; // 旧密码
    public static final String INVITE_CODE = "invite_code"; // 邀请码
    public static final String INVITE_ACCOUNT = "invite_account"; // 邀请账号
    public static final String NUM = "num";

    //查询类型
    public static final String RANK_TYPE = "rank_type";
    public static final String CUR_PAGE = "cur_page";

    public static final String TEXT_CONTENT = "text_content";
    public static final String TEXT_TITLE = "text_title";
    public static final String CONN_ID = "conn_id"; // 连接ID
    public static final String PHONES = "phones"; // 电话簿
    public static final String FROM_NAME = "from_name"; // 别名

    //照片水印
    public static final String MOBILE_IMG= "mobile_img";

    public static final String ORDER_TYPE = "order_type";

    public static final String APP_ID = "app_id";
    public static final String AVATAR_ID = "avatar_id";
    public static final String DASHBOARD_DATA = "dashboard_data";
    public static final String DASHBOARD_ID = "dashboard_id";
    public static final String DATA = "data";
    public static final String DRAFT_ID = "draft_id";
    public static final String EDITOR_ID = "editor_id";
    /**
     * Three distinct keys, "file", "file1" and "file2", for requests that carry more than one file
     * part.
     */
    public static final String FILE = "file";
    public static final String FILE1 = "file1";
    public static final String FILE2 = "file2";
    public static final String FRIEND_FLAG = "friend_flag";
    public static final String MACHINE_CODE = "machine_code";
    public static final String PATH = "path";
    /**
     * Holds "photopath" with no underscore, distinct from PHOTO_PATH's "photo_path".
     */
    public static final String PHOTOPATH = "photopath";
    public static final String REASON = "reason";
    public static final String RECHARGE_ID = "recharge_id";
    /**
     * The constant name has no underscore, but the key text does ("token_secret").
     */
    public static final String TOKENSECRET = "token_secret";
    public static final String VIDEO_ID = "video_id";
    public static final String WEIBO_TYPE = "weibo_type";

}

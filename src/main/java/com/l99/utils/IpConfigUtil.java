/*
 * Picks working server addresses for the app and serves them back with built-in fallbacks.
 * initAppConfig takes a parsed app-config response, from the network or from
 * getResponseFromLocale, stores its feature flags in ConfigWrapper, requests the sensitive-word
 * lists and then probes four server lists in turn. Each candidate is pinged with Volley, and the
 * reply is turned into a message for the static handler. The handler either stores the working
 * address under the matching key and moves to the next list, or tries the next candidate. Getters
 * such as getCsApis and getPhotoServers read those stored addresses back, and getDomain separately
 * chooses an image domain from DOMAIN_URLS, refining it on a background thread with a TCP connect
 * test.
 */
package com.l99.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.nyx.data.AntiSpamResponse;
import com.l99.nyx.data.AppConfigResponse;
import com.l99.nyx.data.CheckApiResponse;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.support.SystemSupport;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.bouncycastle.util.encoders.Base64;

/**
 * IP地址配置读取工具类
 *
 */
public class IpConfigUtil {

    /**
     * Gates log(): while false, log() writes nothing.
     */
    private static boolean isDebug = false;

    private static final String HTTP_PROTOCOL = "http";
    private static final String HTTPS_PROTOCOL = "https";

    //保存域名（备用可选）
    public static volatile String DOMAIN_URL;
    /**
     * Candidate image domains in preference order. getDomain takes the first entry and
     * findBestDomain may replace it with the first reachable one; null or empty leaves getDomain
     * on its fallback.
     */
    public static List<String> DOMAIN_URLS;
    /**
     * These four addresses are carried across process recreation by savedToBundle and
     * restoreFromBundle.
     */
    public static String DOVEBOX_URL;
    public static String FIRSTTIME_URL;
    public static String NYX_URL;
    public static String IM_URL;
    public static String IP_CONFIG_URL;

    private static volatile boolean isInitIpComplete = false;

    //服务器自动更新通知广播Action
    public static final String ACTION_IPCONFIG_UPDATE = "com.l99.bed.ipconfig.updated";

    //本地构建的IP配置文件名称
    private final static String LOCAL_IP_CONFIG = "ip_config.json";

    //assets内置的IP配置文件名称
    private final static String ASSERT_IP_CONFIG = "local_ip_config.json";

    //api接口类型：/ping
    private static String []configApis;

    //api接口类型：/ping
    private static String []csApis;

    //图片服务器地址：/ping.txt
    private static String []photoServers;
    /**
     * 头像服务器地址
     */
    private static String [] avatarServers;

    /**
     * Message codes sent by onResponseSucc and onResponseFail. arg1 carries the list index and
     * arg2 the candidate index within that list.
     */
    private final static int RESPONSE_SUCC = 10000;
    private final static int RESPONSE_FAIL = 10001;

    //获取服务器地址类型
    private static String[][] serverIps;
    /**
     * Index i names the ConfigWrapper key for serverIps[i]: 0 cs, 1 photo, 2 config, 3 avatar.
     * initAppConfig builds serverIps in the same order, and isUrlAvailableStr treats 0 and 2 as
     * JSON APIs and 1 and 3 as file servers, so all three orders must stay aligned.
     */
    private static String []keys = {ConfigWrapperKeys.CS_APIS, ConfigWrapperKeys.PHOTO_SERVERS, ConfigWrapperKeys.CONFIG_APIS, ConfigWrapperKeys.AVATAR_SERVERS};
    /**
     * Runs the probe chain one step per message. It is built with the no-argument Handler
     * constructor, so it binds to the Looper of the thread that first loads this class; that
     * thread must have a Looper, and every chain step after the first runs there.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESPONSE_SUCC:
                    //保存可用地址，然后检测下一种api类型
                    String url = (String) msg.obj;
                    int succApiType = msg.arg1;
                    ConfigWrapper.put(keys[succApiType], url);
                    ConfigWrapper.commit();
                    // After a success the rest of that list is skipped. The chain stops once list
                    // 3 has been handled.
                    if (succApiType < serverIps.length - 1) {
                        isUrlAvailableStr(++succApiType, 0);
                    }
                    break;
                case RESPONSE_FAIL:
                    int errorApiType = msg.arg1;
                    int errorApiIndex = msg.arg2;
                    // Worked example with list lengths {2,1,3,1}: a failure at (0,0) retries
                    // (0,1). A failure at (0,1) jumps to (1,0) with nothing stored for list 0, so
                    // getCsApis keeps its earlier stored or default value.
                    if (errorApiIndex < serverIps[errorApiType].length - 1) {
                        isUrlAvailableStr(errorApiType, ++errorApiIndex);
                    } else {//本api类型所有api地址都不可用
                        if (errorApiType < serverIps.length - 1) {
                            isUrlAvailableStr(++errorApiType, 0);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public static boolean isInitComplete(){
        return isInitIpComplete;
    }

    /**
     * The keys written here must match the ones read in restoreFromBundle. The probed addresses
     * are not written because they already live in ConfigWrapper.
     */
    public static void savedToBundle(Bundle bundle){
        bundle.putString("dovebox_url", DOVEBOX_URL);
        bundle.putString("firsttime_url", FIRSTTIME_URL);
        bundle.putString("nyx_url", NYX_URL);
        bundle.putString("im_url", IM_URL);
    }

    /**
     * A key missing from the bundle sets its field to null rather than keeping the current value.
     */
    public static void restoreFromBundle(Bundle savedBundle){
        DOVEBOX_URL = savedBundle.getString("dovebox_url");
        FIRSTTIME_URL = savedBundle.getString("firsttime_url");
        NYX_URL = savedBundle.getString("nyx_url");
        IM_URL = savedBundle.getString("im_url");
    }


    /*--------------------------------------------------域名 start ------------------------------------------------------*/

    /**
     * 获取原图/头像图片下载域名地址
     * @return domain
     */
    public synchronized static String getDomain(){
        // Resolves lazily: only a call that finds DOMAIN_URL empty selects one. Later calls return
        // the cached value, including any value findBestDomain writes afterwards from its thread.
        if(TextUtils.isEmpty(DOMAIN_URL)){
            log("getDomain()");
            if(DOMAIN_URLS != null && DOMAIN_URLS.size() > 0){
                //测试，直接默认为第一个有效的地址
                DOMAIN_URL =  DOMAIN_URLS.get(0);
                log("DOMAIN_URL:set the first domain. - domain_url:" + DOMAIN_URL);
                // Returns at once, so the immediate answer is the first list entry; the thread may
                // later replace it with a reachable one.
                findBestDomain();
            }
            if(TextUtils.isEmpty(DOMAIN_URL)){
                // Fallback when DOMAIN_URLS is null or empty, or when its first entry is empty.
                DOMAIN_URL =  "service.example";
                log("DOMAIN_URL:set to be service.example");
                if(isDebug){
                    new IllegalStateException("photo domain don't init correctly");
                }
            }
        }
        return DOMAIN_URL;
    }

    /**
     * 查找最佳域名地址
     */
    private synchronized static void findBestDomain(){
        if(DOMAIN_URLS != null){
            new Thread(){
                @Override
                public void run() {
                    for (String domain : DOMAIN_URLS) {
                        if(checkEnable("www." + domain)){
                            DOMAIN_URL = domain;
                            log("Find Best DOMAIN_URL:" + DOMAIN_URL);
                            break;
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Returns null when the list is null or shorter than index+1. A negative index passes the size
     * check and throws from List.get.
     */
    private static String getDomain(int index){
        String domain = null;
        if(DOMAIN_URLS != null){
            if(DOMAIN_URLS.size() > index){
                domain = DOMAIN_URLS.get(index);
            }
        }
        return domain;
    }



    /*--------------------------------------------------Volley 网络请求 ------------------------------------------------------*/

    /**
     * Volley重写的ErrorListener
     * @param listener
     * @return
     */
    private static Response.ErrorListener createErrorListener(final IpConfigListener listener){
        // Every Volley error, whatever its cause, is reported as IP_CONFIG_REQUEST_FAILED. A null
        // listener makes the error silent.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(listener != null){
                    listener.onFailed(IpConfigListener.IP_CONFIG_REQUEST_FAILED);
                }
            }
        };
    }

    /**
     * A null list yields an empty array, and entries keep list order.
     */
    private static JSONArray createJsonArray(List<String> list){
        JSONArray jsonArray = new JSONArray();
        if(list != null){
            for (String url: list) {
                jsonArray.put(url);
            }
        }
        return jsonArray;
    }

    private static void saveIpCongig(Context context, JSONObject jsonRoot){
        if(jsonRoot != null){
            FileOutputStream fos = null;
            try{
                // MODE_PRIVATE replaces any existing contents, so each call leaves only the latest
                // JSON in the file.
                fos = context.openFileOutput(LOCAL_IP_CONFIG, Context.MODE_PRIVATE);
                // getBytes() encodes with the platform default charset.
                fos.write(jsonRoot.toString().getBytes());
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 修正原始URL地址
     * @param url
     * @return
     */
    private static String reviseUrl(String url, boolean isHttps) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.startsWith(HTTP_PROTOCOL)) {
            StringBuilder sb = new StringBuilder();
            if (isHttps){
                sb.append(HTTPS_PROTOCOL);
            } else {
                sb.append(HTTP_PROTOCOL);
            }
            sb.append("://");
            sb.append(url);
            url = sb.toString();
        }
        return url;
    }

    /**
     * 采用StringRequest完成网络请求
     * @param apiIndex
     * @return
     */
    public static synchronized boolean isUrlAvailableStr(int apiType, int apiIndex){
        boolean isUrlAvailable = false;

        // HTTPS_ONLY defaults to false here, so a scheme-less API address gets http until
        // initAppConfig has stored the flag.
        boolean isHttpsOnly = ConfigWrapper.get(ConfigWrapperKeys.HTTPS_ONLY, false);;

        // Only the two JSON API lists follow HTTPS_ONLY; photo and avatar hosts without a scheme
        // always get http. apiIndex must be valid for serverIps[apiType], so an empty list throws
        // here. The revised value is written back, so the handler later stores the address
        // together with its scheme.
        if(apiType == 0 || apiType == 2) {//cs_apis || config_apis
            serverIps[apiType][apiIndex] = reviseUrl(serverIps[apiType][apiIndex], isHttpsOnly);
        } else {
            serverIps[apiType][apiIndex] = reviseUrl(serverIps[apiType][apiIndex], false);
        }
        final String[][] pinged = serverIps; // the list this ping answers for
        StringBuilder urlTest = new StringBuilder();
        urlTest.append(serverIps[apiType][apiIndex]);

        if(apiType == 0 || apiType == 2){
            urlTest.append("/ping");
        }else if(apiType == 1 || apiType == 3){
            urlTest.append("/ping.txt");
        }

        StringRequest stringRequest = new StringRequest(urlTest.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // If initAppConfig has assigned a new serverIps since this request was
                        // sent, the reply is dropped. That stops a stale reply from storing an
                        // address or advancing the new chain with indices meant for the old lists.
                        if (pinged != serverIps) return; // a newer config replaced the list
                        Gson gson = new Gson();
                        if (apiType == 0 || apiType == 2){
                            // The API ping must parse into a CheckApiResponse whose isSuccess()
                            // holds. A null parse result, as from an empty body, counts as a
                            // failure.
                            CheckApiResponse mApiResponse = gson.fromJson(response, CheckApiResponse.class);
                            if (mApiResponse != null&&mApiResponse.isSuccess()) {
                                android.util.Log.i("IP", "ApiResponse.isSuccess apiType==" + apiType);
                                onResponseSucc(apiType, apiIndex);
                            } else {
                                onResponseFail(apiType, apiIndex);
                                android.util.Log.e("TAG", "response=null");
                            }
                        }else if(apiType == 1 || apiType == 3){
                            // File servers must answer exactly "PONG", ignoring surrounding
                            // whitespace. The comparison is case-sensitive.
                            if (response.trim().equals("PONG")) {
                                android.util.Log.i("IP", "response.trim().equals pong");
                                onResponseSucc(apiType, apiIndex);
                            } else {
                                onResponseFail(apiType, apiIndex);
                                android.util.Log.e("TAG", "response=null");
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pinged != serverIps) return; // a newer config replaced the list
                        // Network errors, timeouts and HTTP error statuses all count as a failed
                        // candidate, so the chain moves on to the next address.
                        onResponseFail(apiType, apiIndex);
                        android.util.Log.e("TAG", "url:" + serverIps[apiType][apiIndex] + error.getMessage(), error);
                    }
                });
        // The request is only queued, and the method returns before any reply; results arrive
        // solely through the callbacks above and the handler.
        VolleyManager.getInstance().add(stringRequest, DoveboxApp.getInstance());
        android.util.Log.i("IP", keys[apiType] + ":" + ConfigWrapper.get(keys[apiType], null));
        android.util.Log.i("IP", "url:" + serverIps[apiType][apiIndex]);
        return isUrlAvailable;
    }

    /**
     * Posts to the handler rather than calling it, so the next probe starts on the handler's
     * thread after this callback returns. The address is read from serverIps now, while the
     * indices still refer to the current list.
     */
    private static void onResponseSucc(int apiType, int apiIndex) {
        Message msg = Message.obtain();
        msg.what = RESPONSE_SUCC;
        msg.obj = serverIps[apiType][apiIndex];
        msg.arg1 = apiType;
        msg.arg2 = apiIndex;
        handler.sendMessage(msg);
    }

    /**
     * Failure messages carry no address, because the handler only needs the indices to choose the
     * next candidate.
     */
    private static void onResponseFail(int apiType, int apiIndex) {
        Message msg = Message.obtain();
        msg.what = RESPONSE_FAIL;
        msg.arg1 = apiType;
        msg.arg2 = apiIndex;
        handler.sendMessage(msg);
        android.util.Log.e("TAG", "response=null");
    }
    /**
     * 使用JsonObjectRequest完成网络请求(未完成)
     * @param url
     * @return
     */
    public static boolean isUrlAvailableObj(String url, Context context){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url + "/ping", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                android.util.Log.e("TAG", response.toString());
                if(response!=null){
                    Gson gson = new Gson();
                    CheckApiResponse mCheckApiResponse=gson.fromJson(response.toString(), CheckApiResponse.class);
                    if(mCheckApiResponse.code==ResponseCode.NYX_CODE_SUCCESS){
                        //如果ping pong则成功
                        mCheckApiResponse.data.ping.equals("pong");

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                android.util.Log.e("TAG", error.getMessage(), error);
            }
        });
        VolleyManager.getInstance().add(jsonObjectRequest, context);
        return false;
    }

    /**
     * 检测IP地址是否有效
     * @return
     */
    public static boolean checkEnable(String address){
        boolean isSuccess = false;
        System.currentTimeMillis();
        if(!TextUtils.isEmpty(address)){
            String hostAddress;
            if(address.startsWith("http")){
                try{
                    URL url = new URL(address);
                    hostAddress = url.getHost();
                }catch (MalformedURLException e){
                    return isSuccess;
                }
            }else{
                hostAddress= address;
            }
            //三次握手测试
            isSuccess = connect(hostAddress, 80);
        }
        return isSuccess;
    }

    /**
     * ping命令检测
     * @param address
     * @return
     */
    private static boolean ping(String address){
        boolean isSuccess = false;
        Runtime runtime = Runtime.getRuntime();
        Process process;
        try{
            process = runtime.exec("ping -c 1 -i 0.2 -w 1 "+ address);// -c 1发送1次数据包 -i 0.2 隔多少秒 -w 1:截止时间
            // waitFor blocks until the process exits. Exit status 0 means a reply arrived; any
            // other status, a missing binary or an interrupt yields false.
            int status = process.waitFor();
            if (status == 0) {
                return true;
            }
        } catch (IOException e1) {
            log("ping IOException:" + e1.getMessage());
            e1.printStackTrace();
        } catch (InterruptedException e) {
            log("ping InterruptedException:" + e.getMessage());
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 三次握手测试
     * @param address
     * @param port
     * @return
     */
    private static boolean connect(String address, int port){
        if(port == 0){
            port = 80;
        }
        boolean isSuccess = false;
        Socket socket = new Socket();
        try {
            // The 500 ms timeout bounds only the connect. An unresolvable host fails with an
            // IOException, which is logged and yields false. The finally block closes the socket,
            // so this only tests reachability and keeps no connection open.
            socket.connect(new InetSocketAddress(address, port), 500);//端口可以改
            isSuccess = socket.isConnected();
        } catch (IOException e) {
            log("connect IOException:" + e.getMessage());
            e.printStackTrace();
        } finally{
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Debug helper that registers a receiver logging the ipconfig_updated extra of
     * ACTION_IPCONFIG_UPDATE broadcasts. It returns a listener that only logs the resolved
     * addresses or the failure code.
     */
    private static IpConfigListener initForTest(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                log("onReceive()");
                if(intent != null){
                    log("ipconfig_updated:" + intent.getBooleanExtra("ipconfig_updated", false));
                }
            }
        }, new IntentFilter(ACTION_IPCONFIG_UPDATE));

        return new IpConfigListener(){

            @Override
            public void onComplete() {
                log("IpConfigListener onComplete()");
                log("IpConfigListener dovebox:" + DOVEBOX_URL);
                log("IpConfigListener firsttime:" + FIRSTTIME_URL);
                log("IpConfigListener nyx:" + NYX_URL);
                if(DOMAIN_URLS != null){
                    log("IpConfigListener domain:" + DOMAIN_URLS.toString());
                }
            }

            @Override
            public void onFailed(int reason) {
                log("IpConfigListener onFailed() - reason：" + reason);
            }
        };
    }

    private static void log(String object) {
        if(isDebug){
            android.util.Log.e("CDH", object);
        }
    }

    /**
     * onFailed receives one of the two constants below; createErrorListener sends
     * IP_CONFIG_REQUEST_FAILED.
     */
    public interface IpConfigListener{

        int NETWORK_UNAVAILABLE = 1;
        int IP_CONFIG_REQUEST_FAILED = 2;
        void onFailed(int reason);

        /**
         * 初始化各个地址配置完成
         */
        void onComplete();
    }

    public static AppConfigResponse getResponseFromLocale(Context context){
        AppConfigResponse mAppConfigResponse=null;
        InputStream inputStream = null;
        try{
            inputStream = context.getResources().getAssets().open("config_data.json");
            // An empty asset or an IOException while reading leaves the result null, so callers
            // must handle null.
            if(inputStream != null && inputStream.available() > 0){
                String json = Utils.streamToString(inputStream);
                Gson gson = new Gson();
                mAppConfigResponse = gson.fromJson(json, AppConfigResponse.class);
            }
        }catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mAppConfigResponse;
    }

    public static void initAppConfig(Context context,AppConfigResponse mAppConfigResponse, boolean isCurJsonFromLoacle){
        // Leaves everything unchanged unless the response succeeded and carries a spam config URL.
        if(mAppConfigResponse==null||!mAppConfigResponse.isSuccess()||mAppConfigResponse.data==null
                ||null==mAppConfigResponse.data.configData.spam_config_url){
            return;
        }

            String spamUrl= ConfigWrapper.get(ConfigWrapperKeys.SPAM_CONFIG_URL,null);
            //若spamUrl为空或者不为空且当前json为服务器获得，则取请求敏感词
            //若当前json从本地获得则不必
            if(spamUrl!=null&&isCurJsonFromLoacle){
                // Returning here also skips the flags, addresses and probes below, so a bundled
                // config never overwrites values stored by an earlier run.
                return;
            }

            // The request is sent before the flags are stored. The word lists arrive later on the
            // Volley callback and are committed there separately.
            saveSensitiveWords(context,mAppConfigResponse.data.configData.spam_config_url);

            ConfigWrapper.put(ConfigWrapperKeys.IS_FROM_LOCALE, isCurJsonFromLoacle);
            // "1" maps to true and any other string to false. A null flag string throws here.
            ConfigWrapper.put(ConfigWrapperKeys.UPLOAD_TO_QINIU,
                    mAppConfigResponse.data.configData.functions.upload_to_qiniu.equals("1") ? true : false);
            ConfigWrapper.put(ConfigWrapperKeys.SPAM_CONFIG_URL, mAppConfigResponse.data.configData.spam_config_url);
            ConfigWrapper.put(ConfigWrapperKeys.HTTPS_ONLY, mAppConfigResponse.data.configData.functions.https_only.equals("1") ? true : false);
            ConfigWrapper.put(ConfigWrapperKeys.NEARBY_PAGES, mAppConfigResponse.data.configData.functions.nearby_pages);
            ConfigWrapper.put(ConfigWrapperKeys.OFFICIAL_IDS, mAppConfigResponse.data.configData.functions.official_ids);
            ConfigWrapper.put(ConfigWrapperKeys.FAKE, mAppConfigResponse.data.configData.functions.fake);
            ConfigWrapper.put(ConfigWrapperKeys.FAKE_BAIDU, mAppConfigResponse.data.configData.functions.fake_baidu);
            ConfigWrapper.put(ConfigWrapperKeys.YOUZAN, mAppConfigResponse.data.configData.functions.youzan);
            ConfigWrapper.put(ConfigWrapperKeys.YOUZAN_URL, mAppConfigResponse.data.configData.functions.youzan_url);
            ConfigWrapper.put(ConfigWrapperKeys.XIANBEIZI_VIP,mAppConfigResponse.data.configData.functions.xianbeizi_vip);

            ConfigWrapper.put(ConfigWrapperKeys.RECOMMENDATION, mAppConfigResponse.data.configData.functions.recommendation);
            ConfigWrapper.put(ConfigWrapperKeys.REGEX_PWD, mAppConfigResponse.data.configData.functions.regexpwd);
            ConfigWrapper.put(ConfigWrapperKeys.REGEX_MESSAGE, mAppConfigResponse.data.configData.functions.regexMessage);
            // One commit covers all the flags above and happens before the probes start, since
            // isUrlAvailableStr reads HTTPS_ONLY.
            ConfigWrapper.commit();

            csApis = listToArray(mAppConfigResponse.data.configData.server_ips.cs_apis);
            photoServers = listToArray(mAppConfigResponse.data.configData.server_ips.photo_servers);
            configApis = listToArray(mAppConfigResponse.data.configData.server_ips.config_apis);
            avatarServers = listToArray(mAppConfigResponse.data.configData.server_ips.avatar_servers);
            // Order must match keys: cs, photo, config, avatar. Assigning a new array also makes
            // callbacks from any earlier chain drop their replies.
            serverIps = new String[][]{csApis, photoServers, configApis, avatarServers};
            //有网络才去判断地址是否可用
            if(SystemSupport.getNetState(context) != SystemSupport.DoveBoxNetState.UNKOWN){
                saveAvailableIpConfig(keys, serverIps, mAppConfigResponse);
            }
    }

    private static String[] listToArray(List<String> list){
        // A null list throws. An empty list gives an empty array, which isUrlAvailableStr cannot
        // index.
        String []arr = list.toArray(new String[list.size()]);
        return arr;
    }

    private static void saveSensitiveWords(Context context,String spamUrl){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,spamUrl,(JSONObject) null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response!=null){
                    Gson gson = new Gson();
                    AntiSpamResponse mAntiSpamResponse=gson.fromJson(response.toString(), AntiSpamResponse.class);
                    if(mAntiSpamResponse.code==ResponseCode.CODE_SUCCESS&&mAntiSpamResponse.data!=null){
                        // The register entry stores its severity and ordinary words joined by a
                        // comma, while content and comment store only their severity words.
                        ConfigWrapper.put(ConfigWrapperKeys.SPAM_REGISTER_SEVERITY,mAntiSpamResponse.data.keywordslist.register.severity
                                +","+mAntiSpamResponse.data.keywordslist.register.ordinary);
                        ConfigWrapper.put(ConfigWrapperKeys.SPAM_CONTENT_SEVERITY,mAntiSpamResponse.data.keywordslist.content.severity);
                        ConfigWrapper.put(ConfigWrapperKeys.SPAM_COMMENT_SEVERITY,mAntiSpamResponse.data.keywordslist.comment.severity);
                        ConfigWrapper.commit();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                android.util.Log.e("TAG", error.getMessage(), error);
            }
        });
        VolleyManager.getInstance().add(jsonObjectRequest, context);
    }

    /**
     * 循环判断api地址是否有效
     */
    private static synchronized void saveAvailableIpConfig(String []keys, String [][]urls, AppConfigResponse mAppConfig){
        long startTime = System.currentTimeMillis();
        // Starts the chain at list 0, candidate 0 on a new thread; the handler starts every later
        // step. The logged time covers only starting the thread, not the probes.
        new Thread(){
            @Override
            public void run() {
                isUrlAvailableStr(0, 0);
            }


        }.start();
        long endTime = System.currentTimeMillis();
        android.util.Log.i("TAG", "用时：" + (endTime - startTime) + "ms");
    }


    public static boolean isUpToQiniu(){
        // Returns true until initAppConfig has stored the flag.
        return ConfigWrapper.get(ConfigWrapperKeys.UPLOAD_TO_QINIU, true);
    }

    //是否只有https
    public static boolean isHttpsOnly(){
        // Defaults to true when nothing is stored.
        return ConfigWrapper.get(ConfigWrapperKeys.HTTPS_ONLY, true);
    }

    /**
     * api类型接口: cs_apis
     * @param
     */
    public static String getCsApis() {
        // Holds the address the probe chain stored for list 0, scheme included. The fixed default
        // is used until a probe succeeds.
        String csApis = ConfigWrapper.get(ConfigWrapperKeys.CS_APIS, null);
        if(csApis==null){
            csApis="https://api.service.example";
        }
        return csApis;
    }


    /**
     * 正则验证密码
     */

    public static String getRegexPwd(){
        // Without a stored pattern, the default requires a leading letter followed by 7 to 63
        // allowed characters, giving total lengths of 8 through 64.
        String pwd = ConfigWrapper.get(ConfigWrapperKeys.REGEX_PWD, null);
        String regex;
        if(pwd==null){
            regex="(^[a-zA-Z][a-zA-Z0-9~!@#$%&*_+-]{7,63}$)";
        }else{
            // The stored pattern is Base64-decoded using the platform default charset, and its
            // &amp; and &apos; entities are then turned back into characters.
            pwd=new String(Base64.decode(pwd));
            regex=splitAndFilterString(pwd);
        }
        return regex;
    }

    public static String getRegexPwdMessage(){
        String message = ConfigWrapper.get(ConfigWrapperKeys.REGEX_MESSAGE, null);
        if(message==null){
            // Message used when the server has sent no text.
            message="密码长度为8-32个字符，首位为字母";
        }
        return message;
    }

    /**
     * api类型接口: config_apis
     * @param
     */
    public static String getConfigApis() {
        StringBuilder url = new StringBuilder();
        String domain = ConfigWrapper.get(ConfigWrapperKeys.CONFIG_APIS, null);
        if(domain==null){
            url.append("https://appconfig.service.example");
            android.util.Log.i("TAG","domain==null");
        }else{
            url.append(domain);
            android.util.Log.i("TAG","domain!=null");
        }
        return url.append("/configpush/get").toString();
    }

    /**
     * api类型接口: photo_server;
     */
    public static String getPhotoServers() {
        // Stored photo address from list 1, or the http default.
        String photoServers = ConfigWrapper.get(ConfigWrapperKeys.PHOTO_SERVERS, null);

        if(photoServers==null){
            photoServers="http://photo.service.example";
        }

        return photoServers;
    }

    /**
     * api类型接口: avatar_servers
     * @param
     */
    public static String getAvatarServers(){
        // Stored avatar address from list 3, or the http default.
        String avatarServers = ConfigWrapper.get(ConfigWrapperKeys.AVATAR_SERVERS, null);
        if(avatarServers==null){
            avatarServers="http://avatar.service.example";
        }

        return avatarServers;
    }

    public static String checkSensiWord(String str,String wordsType){
        // Builds a filter for the given word type, passes 1 as the match type and formats the
        // matches with setToString.
        SensitivewordFilter filter = new SensitivewordFilter(wordsType);
        Set<String> set = filter.getSensitiveWord(str, 1);
        return setToString(set).toString();
    }

    public static String setToString(Set<String> set) {
        // Example: {"a","b"} builds " [a b ]", which trims to "[a b ]"; an empty set gives "[]".
        // Only the leading space is trimmed, so the space before ']' stays. Word order follows the
        // set's iteration order.
        StringBuilder sensiWords = new StringBuilder();
        sensiWords.append(" [");
        for (String sensiWord : set) {
            sensiWords.append(sensiWord + " ");
        }
        sensiWords.append("]");
        return sensiWords.toString().trim();
    }

    public static Set<String> checkSensiWordsSet(String str,String wordsType){
        // Same lookup as checkSensiWord, but returns the raw set.
        SensitivewordFilter filter = new SensitivewordFilter(wordsType);
        Set<String> set = filter.getSensitiveWord(str, 1);
        return set;
    }

    /**
     * 是否为官方id
     * @param account_id
     * @return
     */
    public static boolean isOfficialId(long account_id){
        boolean isOfficialId = false;
        String officialIDs = ConfigWrapper.get(ConfigWrapperKeys.OFFICIAL_IDS, null);
        if(TextUtils.isEmpty(officialIDs)){
            officialIDs = "775644,1153579";
        }
        // Example: a stored "12,34" with account 34 splits into "12" and "34" and returns true. An
        // entry that is not a plain number, including one with spaces around it, makes
        // Long.parseLong throw NumberFormatException.
        String []arrayofficialIDs= officialIDs.split(",");
        for (String officialIdStr : arrayofficialIDs) {
            long officialID = Long.parseLong(officialIdStr);
            if(account_id==officialID){
                isOfficialId = true;
                break;
            }

        }
        return isOfficialId;
    }

    /**
     * Used by getRegexPwd to turn a decoded pattern back into literal regex text.
     */
    public static String splitAndFilterString(String input) {
        if (input == null || input.trim().equals("")) {
            return "";
        }
        String resultString=input;
        // &amp; is replaced first, so "&amp;apos;" ends as "'" after both steps. Null or blank
        // input gives "".
        resultString = resultString.replace("&amp;","&");
        resultString = resultString.replace("&apos;", "'");
        resultString = resultString.trim();
        return resultString;
    }

}

package com.l99.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.l99.DoveboxApp;
import com.l99.base.BaseApplication;
import com.l99.dovebox.common.httpclient.uploader.PhotoPostClient;
import com.l99.encryption.Cipher;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.utils.IpConfigUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the OkHttp client and the Retrofit services of the NYX api. The base url is the cs_apis
 * address of the app's settings ({@link IpConfigUtil#getCsApis()}), read again for every service
 * asked for, so a changed setting takes effect at once. Requests carry the user agent and, while a
 * user is known, the Basic authorization of that user.
 */
public class ServiceClient {
    private static final String AUTH_ENCRYPT_KEY = "AUTH_ENCRYPT_KEY_PLACEHOLDER";
    private static final Cipher mCipher = new Cipher(AUTH_ENCRYPT_KEY);
    /** default connect/read/write timeout, seconds */
    private static final int DEFAULT_TIMEOUT = 15;
    private static final String CLIENT = "key:BedForAndroid";
    private static final String VERSION = "1.0";

    /** the user saved at login; null means the app's current user */
    private static volatile NYXUser sUser;

    /** answers are handed to the callbacks on the main thread, as Retrofit does on Android */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private OkHttpClient httpClient;
    /** services by base url and timeout */
    private final Map<String, NyxApiService> services = new HashMap<>();

    ServiceClient() {
    }

    public static ServiceClient getInstance() {
        return ServiceClientHolder.client;
    }

    /**
     * Keeps the user whose account signs the following requests.
     */
    public static void saveUser(NYXUser user) {
        sUser = user;
    }

    /**
     * Forgets the saved user and the built services, so the next request uses the app's current
     * user and the current settings.
     */
    public static void reset() {
        sUser = null;
        ServiceClient client = getInstance();
        synchronized (client) {
            client.services.clear();
            client.httpClient = null;
        }
    }

    /**
     * The parameters every request sends; a new map on each call, so callers may add to it.
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        String machineCode = BaseApplication.getDeviceId_2();
        if (machineCode != null) {
            params.put("machine_code", machineCode);
        }
        params.put("client", CLIENT);
        params.put("market", PhotoPostClient.MARKET);
        params.put("version", VERSION);
        params.put("format", "json");
        return params;
    }

    /** cs_apis from the settings, ending with '/' as Retrofit wants it */
    public String getBaseUrl() {
        return withSlash(IpConfigUtil.getCsApis());
    }

    public NyxApiService getNyxService() {
        return getService(getBaseUrl(), DEFAULT_TIMEOUT);
    }

    /**
     * A service on the cs_apis address whose timeouts are the given number of seconds.
     */
    public NyxApiService getServiceByType(int type) {
        return getService(getBaseUrl(), type > 0 ? type : DEFAULT_TIMEOUT);
    }

    /**
     * A service on another address (config, anti spam, update hosts).
     */
    public NyxApiService getServiceByUrl(String urlBase) {
        return getService(withSlash(urlBase), DEFAULT_TIMEOUT);
    }

    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new AuthInterceptor())
                    .build();
        }
        return httpClient;
    }

    private synchronized NyxApiService getService(String baseUrl, int timeout) {
        String key = baseUrl + "#" + timeout;
        NyxApiService service = services.get(key);
        if (service == null) {
            OkHttpClient client = getHttpClient();
            if (timeout != DEFAULT_TIMEOUT) {
                client = client.newBuilder()
                        .connectTimeout(timeout, TimeUnit.SECONDS)
                        .readTimeout(timeout, TimeUnit.SECONDS)
                        .writeTimeout(timeout, TimeUnit.SECONDS)
                        .build();
            }
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(NyxApiService.class);
            services.put(key, service);
        }
        return service;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    private static NYXUser currentUser() {
        NYXUser user = sUser;
        if (user == null && DoveboxApp.getInstance() != null) {
            user = DoveboxApp.getInstance().getCurrentUser();
        }
        return user;
    }

    /**
     * Adds the user agent and, for a known user, "authorization: Basic base64(long_no:cipher)",
     * the cipher being the encrypted "password:day of month" as the Volley requests send it.
     */
    private static class AuthInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            DoveboxApp app = DoveboxApp.getInstance();
            if (app != null && !TextUtils.isEmpty(app.userAgent)) {
                builder.header("User-Agent", app.userAgent);
            }
            NYXUser user = currentUser();
            if (user != null && user.password != null) {
                String password = mCipher.encryptToBase64(String.format("%s:%s", user.password, new Date().getDate()));
                String usernamePassword = String.format("%s:%s", String.valueOf(user.long_no), password);
                builder.header("authorization", "Basic " + Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP));
            }
            return chain.proceed(builder.build());
        }
    }
}

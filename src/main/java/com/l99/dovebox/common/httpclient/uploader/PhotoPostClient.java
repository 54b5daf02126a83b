/*
 * Posts form fields, optionally with one file, to an API endpoint and parses the JSON body of a
 * 200 reply into a Response. onPostPhotoHttp picks the URL and appends fixed client fields to the
 * caller's list. It then builds either a URL-encoded body through encodeParameters or a multipart
 * body with the file, adds a Basic Authorization header built from the current user, and runs the
 * request on a new DefaultHttpClient. The reply is read through entityToBytes, which every call
 * shares through the static byte-array pool. Any status other than 200 yields null rather than an
 * exception.
 */
package com.l99.dovebox.common.httpclient.uploader;

import android.text.TextUtils;

import com.android.volley.ServerError;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;
import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.httpclient.DoveboxApi;
import com.l99.encryption.Cipher;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.utils.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class PhotoPostClient {

    /**
     * Joined to the user's password before encryption in the Authorization header; the "version"
     * form field sends "1.0", not this value.
     */
    public static final String VERSION = "2.2";
    public static final String FORMAT = "json";
    public static final String AUTH_ENCRYPT_KEY = "AUTH_ENCRYPT_KEY_PLACEHOLDER";
    /**
     * One cipher shared by all calls; it turns "password:VERSION" into the Base64 password half of
     * the Basic credentials.
     */
    private static Cipher mCipher = new Cipher(AUTH_ENCRYPT_KEY);
    private static PhotoPostClient instance = null;
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    public final static String CLIENT = "key:BedForAndroid";
    /**
     * Read from app resources when the class loads, so DoveboxApp.applicationContext must already
     * be set before this class is first touched.
     */
    public final static String MARKET = DoveboxApp.applicationContext.getString(R.string.app_channel);
    /**
     * Reusable byte arrays for entityToBytes, keeping at most 4096 bytes' worth between calls.
     */
    private static final ByteArrayPool mPool = new ByteArrayPool(4096);

    private PhotoPostClient() {
    }

    /**
     * Creates the single instance on first call; onPostPhotoHttp is static and does not need it.
     */
    public static PhotoPostClient getInstance() {
        if (instance == null) {
            instance = new PhotoPostClient();
        }
        return instance;
    }

    /**
     * paramTag both chooses the URL source and names the file part. params must be mutable because
     * fields are added to it, so passing the same list twice sends the client fields twice.
     */
    public static Response onPostPhotoHttp(int api,
            List<ApiParam<?>> params, String paramTag, String paramFile)
            throws ClientProtocolException, IOException, IllegalStateException,
            ServerError {

        String apiUrl = null;
        // Distributions 0, 1 and 2 choose the URL the same way: DoveboxApi when paramTag is
        // non-null, otherwise NYXApi. Any other value leaves apiUrl null.
        switch (BaseApplication.getDistribute()) {
            case 0:
                if (paramTag != null) {
                    apiUrl = DoveboxApi.getInstance().url(api);
                } else {
                    apiUrl = NYXApi.getInstance().url(api);
                }
                break;
            case 1:
            case 2:
                if (paramTag != null) {
                    apiUrl = DoveboxApi.getInstance().url(api);
                } else {
                    apiUrl = NYXApi.getInstance().url(api);
                }
                break;
        }
        HttpPost postRequest = new HttpPost(apiUrl);

        // machine_code is sent only when a device id is available.
        if (BaseApplication.getDeviceId_2() != null) {
            params.add(new ApiParam("machine_code", BaseApplication
                    .getDeviceId_2()));
        }

        params.add(new ApiParam("client", CLIENT));
        params.add(new ApiParam("market", MARKET));
        params.add(new ApiParam("version", "1.0"));
        params.add(new ApiParam("format", FORMAT));

        // A file is attached only when both tag and path are non-empty; tag "photo" with path ""
        // falls back to the form body and sends no file.
        if (TextUtils.isEmpty(paramTag) || TextUtils.isEmpty(paramFile)) {
            // Duplicate names collapse to the last value, and HashMap order decides field order in
            // the body.
            Map<String, String> paramsList = new HashMap<String, String>();
            for (ApiParam<?> apiParam : params) {
                paramsList.put(apiParam.getName(), apiParam.getValue());
            }
            byte[] body = encodeParameters(paramsList, "UTF-8");
            HttpEntity entity = new ByteArrayEntity(body);
            postRequest.setEntity(entity);
            postRequest.addHeader(HEADER_CONTENT_TYPE, "application/x-www-form-urlencoded; charset=" + "UTF-8");
        } else {
            // The file part goes first under paramTag, then each field follows as a UTF-8 text
            // part.
            MultipartEntity entity = new MultipartEntity();
            FileBody bin = new FileBody(new File(paramFile));
            entity.addPart(paramTag, bin);

            // The four fixed fields were added above, so this check passes here and the entity and
            // its header are always set.
            if (null != params && !params.isEmpty()) {
                for (ApiParam<?> apiParam : params) {
                    // A part whose encoding fails is skipped and the rest are still sent.
                    try {
                        entity.addPart(apiParam.name, new StringBody(apiParam.value.toString(), Charset.forName("UTF-8")));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                postRequest.setEntity(entity);
                // The multipart content type carries the boundary, so it must come from this
                // entity.
                postRequest.addHeader(HEADER_CONTENT_TYPE, entity.getContentType().getValue());
            }
        }

        // Requires a logged-in user; its numeric long_no becomes the username.
        UserFull user = DoveboxApp.getInstance().getCurrentUser();
        String username = String.valueOf(user.long_no);
        // For example, password "abc" becomes "abc:2.2" before encryption.
        String password = mCipher.encryptToBase64(String.format("%s:%s", user.password, VERSION));

        String usernamePassword = String.format("%s:%s", username, password);
        Credentials creds = new UsernamePasswordCredentials(usernamePassword);
        // Yields an Authorization header of "Basic " plus Base64 of "long_no:encrypted"; setHeader
        // replaces any earlier one.
        Header basicHeader = BasicScheme.authenticate(creds, "UTF-8", false);
        postRequest.setHeader(basicHeader.getName(), basicHeader.getValue());


        final HttpParams httpParams = postRequest.getParams();
        // Allows 5 s to connect and 2.5 s of read inactivity; these request params also configure
        // the new client.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 2500);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        try {
            HttpResponse httpResponse = httpClient.execute(postRequest);
            Response response = null;

            // Only a 200 reply is read; otherwise response stays null and the body is left unread.
            if (httpResponse != null && httpResponse.getStatusLine() != null && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                byte[] data = entityToBytes(httpResponse.getEntity());
                String mdataString = new String(data);
                Log.d("l99", mdataString);
                // The body is decoded with the platform default charset; the first copy is only
                // logged.
                response = new Gson().fromJson(new String(data), Response.class);
            }

            return response;
        } finally {
            // Releases this call's connections whether execute returns or throws, or the JSON
            // parse fails.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Encodes a set of arguments as a Uri-encoded string.
     */
    private static byte[] encodeParameters(Map<String, String> params,
            String paramsEncoding) {
        // Each pair is written as key=value& with both sides URL-encoded, leaving a trailing '&';
        // {a: "x y"} becomes "a=x+y&". An empty map gives an empty body.
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(),
                        paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(),
                        paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // The checked exception is rethrown unchecked, so callers need no handler for it.
            throw new RuntimeException("Encoding not supported: "
                    + paramsEncoding, uee);
        }
    }

    /**
     * Reads the contents of HttpEntity into a byte[].
     */
    private static byte[] entityToBytes(HttpEntity entity)
            throws IllegalStateException, IOException, ServerError {
        // Presizes the output stream from the entity's declared content length.
        PoolingByteArrayOutputStream bytes =
                new PoolingByteArrayOutputStream(mPool, (int) entity
                        .getContentLength());
        byte[] buffer = null;
        try {
            InputStream in = entity.getContent();
            // An entity with no stream is reported as ServerError, which propagates out of
            // onPostPhotoHttp.
            if (in == null) {
                throw new ServerError();
            }
            // Copies in 1024-byte chunks through a pooled buffer.
            buffer = mPool.getBuf(1024);
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            try {
                // Close the InputStream and release the resources by "consuming the content".
                entity.consumeContent();
            } catch (IOException e) {
                // Failures while releasing the entity are ignored.
            }
            // The read buffer and the stream's own buffer go back to the pool for the next call.
            mPool.returnBuf(buffer);
            bytes.close();
        }
    }

}

/*
 * Builds the paged picture guide list request: loadPictureGuides collects form parameters, wraps
 * them in a GsonRequest that parses into NYXResponse against the GUIDE_TYPE_CONTENT code of the
 * shared NYXApi, and queues it on the shared VolleyManager.
 */
package com.l99.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Volley requests of the picture list screen, queued with the caller as tag.
 */
public class ApiRequests {

    /** type id of the picture contents, as PictureContentListFragment sends it */
    private static final int PICTURE_TYPE_ID = 9;

    /**
     * Eagerly created single instance; the private constructor leaves getInstance as the only way
     * to reach it.
     */
    private static final ApiRequests instance = new ApiRequests();

    private ApiRequests() {
    }

    public static ApiRequests getInstance() {
        return instance;
    }

    /**
     * 图片内容列表, sort 为排序方式
     */
    public void loadPictureGuides(Object tag, long startId, int sort, Listener<NYXResponse> listener,
                                  ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<Boolean>("smart_flag", true));
        params.add(new ApiParam<Integer>("sort", sort));
        // start_id is left out for 0 or less, so startId 0 asks for the first page with only
        // smart_flag, sort and type_id.
        if (startId > 0) {
            params.add(new ApiParam<Long>("start_id", startId));
        }
        params.add(new ApiParam<Integer>("type_id", PICTURE_TYPE_ID));
        GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(NYXResponse.class, null, params,
                NYXApi.GUIDE_TYPE_CONTENT, NYXApi.getInstance(), listener, errorListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, tag);
    }
}

/*
 * Builds remote and local paths for sticker files from a label and a file name. It also fetches
 * the first page of the sticker list for a callback.
 */
package com.l99.im_mqtt.sticker;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.widget.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ImStickerPathHelper {

    private static final String mPattern = "http://static.sticker-cdn.example/expression//%s/%s";
    /**
     * This is evaluated once, when the class is loaded, so DoveboxApp.instance must already exist.
     * The result is the app's internal files directory followed by the label and the name.
     */
    private static final String mLocalStickerPattern = DoveboxApp.instance.getFilesDir().getAbsolutePath()+"/%s/%s";
    public final static String PATTERN_PRE = "http://static.sticker-cdn.example/expression/";

    /**
     * Both path helpers fill in the label first and the file name second. For example, label "a"
     * and name "b.png" ends in /a/b.png.
     */
    public   static String getNetFullPath(String label, String url) {
        return String.format(mPattern, label, url);
    }

    public  static String getLocalFullPath(String lable, String name){
        return String.format(mLocalStickerPattern,lable,name);
    }



    /**
     * Requests cursor 0, and only when a callback is given. The callback receives expression_gifs
     * only on a successful body whose data and gif_list are present. An unsuccessful body shows
     * its message as a toast, and a null body or a network failure leaves the callback uncalled.
     */
    public static void getTestStickerData(final StickerCallBack callBack) {
        if (callBack != null) {
            ApiClient.getInstance().getStickerList(0L).enqueue(new ApiCallback<BeanImStickerList>() {
                @Override
                public void onResponse(Call<BeanImStickerList> call, Response<BeanImStickerList> response) {
                    super.onResponse(call, response);
                    BeanImStickerList body = response.body();
                    if (body == null) {
                        return;
                    }
                    if (body.isSuccess()) {
                        if (body.data != null && body.data.gif_list != null) {
                            callBack.getData(body.data.gif_list.expression_gifs);
                        }
                    } else {
                        ToastUtil.show(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<BeanImStickerList> call, Throwable e) {
                    super.onFailure(call, e);
                }
            });
        }
    }

    public interface StickerCallBack {
        void getData(List<BeanImStickerList.DataBean.ExpressionGifsBean> list);
    }
}

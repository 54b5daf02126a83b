/*
 * Shows the current user's round avatar, a header of its own and a list of recommended types
 * fetched from the server. getContainerView inflates the layout, starts the avatar load, sets up
 * the header and fires the request. The Volley success listener fills the ListView and the error
 * listener shows a toast. Requests are tagged with the fragment, so onDestroy can cancel any that
 * are still pending.
 */
package com.l99.ui.user.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.ResType;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.user.adapter.RecTypeListAdapter;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecTypeListFragment extends BaseFrag {
    private View root;
    private HeaderBackTopView mRlTitle;
    private ListView mList;
    private ImageView mHead;
    
    /**
     * List handed to RecTypeListAdapter when a response carrying rec_types arrives.
     */
    private List<ResType> mData;
    
    @Override
	protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
		// The layout has its own HeaderBackTopView (rl_title), so the base class header is hidden
		// and only the layout's header shows.
		headerBackTopView.setVisibility(View.GONE);
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Starts page-time tracking under this name. onPause ends it with the same name, so the
    	// two strings must stay matched.
    	MobclickAgent.onPageStart("RecTypeListFragment");
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("RecTypeListFragment");
    }
    
    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rec_types, null);
        mRlTitle = (HeaderBackTopView)root.findViewById(R.id.rl_title);

        mList = (ListView)root.findViewById(R.id.lv_types);
        mHead = (ImageView)root.findViewById(R.id.avatar);
        
        // Loads the 200-size avatar of the current user, so a current user must exist when the
        // view is created. The default round avatar is shown while loading and again whenever the
        // load fails or is cancelled. Only a completed load puts the bitmap in place.
        PerfectImageLoader.getInstance().displayImage(
                DoveboxAvatar.avatar200(DoveboxApp.getInstance().getCurrentUser().photo_path), mHead,
                ImageLoaderUtils.getDefaultCircleAvatarOptions(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        mHead.setImageResource(R.drawable.default_round_avatar3);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    	mHead.setImageResource(R.drawable.default_round_avatar3);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    	mHead.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    	mHead.setImageResource(R.drawable.default_round_avatar3);
                    }
                });
        
        // Title setup and loading run after the views are found: setMyTitle uses mRlTitle, and the
        // success listener later writes to mList.
        setMyTitle();
        
        onLoadData();
        
        return root;
    }
    
    private void setMyTitle() {
        mRlTitle.setBackVisible(true);
        mRlTitle.setTitle(getString(R.string.nearby_recm_bid));
        // ARGB value: alpha 0x22 (34 of 255) over white, giving a faint translucent white header
        // background.
        mRlTitle.setHeadViewBg(0x22ffffff);
    }
    
    private void onLoadData() {
        Class<NYXResponse> c = NYXResponse.class;
        List<ApiParam<?>> params = new ArrayList<>();
        
        // Calls api number 229 with an empty parameter list. The request is queued with this
        // fragment as its tag so that onDestroy can cancel it.
        GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(c, null, params, 229,
                NYXApi.getInstance(), createSuccessListener(), createErrorListener());
        // With caching off, the list is fetched from the network each time the view is created,
        // not served from Volley's cache.
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, this);
    }
    
    private Response.Listener<NYXResponse> createSuccessListener() {
        return new Response.Listener<NYXResponse>() {

            @Override
            public void onResponse(NYXResponse response) {
                // A null or unsuccessful response is dropped without any message. A success with
                // data and rec_types sets a fresh adapter, and a success without them shows the
                // empty-list toast.
                if(null != response) {
                    if (response.isSuccess()) {
                        // show data list
                        if(null != response.data && null != response.data.rec_types) {
                            RecTypeListAdapter adapter = new RecTypeListAdapter(mData, getActivity());
                            mList.setAdapter(adapter);
                        } else {
                            BedToast.makeText(DoveboxApp.getInstance(), R.string.recm_list_empty, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
    }
    
    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, whether network or server, shows the same short toast and
                // leaves the list empty.
                BedToast.makeText(DoveboxApp.getInstance(), R.string.get_recm_list_error,
                        Toast.LENGTH_SHORT).show();
            }
        };
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request queued with this fragment as tag, so no listener runs against the
        // views after destruction.
        VolleyManager.getInstance().cancel(this);
    }
}

/*
 * Shows the user's current charm value on a rank-up screen and opens the charm detail screen when
 * that row is tapped. getContainerView inflates the layout, and initView wires the click and fires
 * the charm request. The success listener writes the value into tv_charm_num. The error listener
 * picks its toast according to the network state.
 */
package com.l99.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.personal.CharmsActivity;
import com.l99.utils.ResponseCode;
import com.l99.utils.StaticMethod;
import com.l99.utils.Utility;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UpRankFragment extends BaseFrag {

	private RelativeLayout rl_charm_num;
	private TextView tv_charm_num;
	private View view;
	
	@Override
	protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        // The base class header is reused here, with a back button and the up-rank title.
        headerBackTopView.setBackVisible(true);
		headerBackTopView.setTitle(getString(R.string.up_rank));
	}
	
	@Override
	protected View getContainerView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_up_rank, null);
		
		initView(view);
		return view;
	}

	private void initView(View view) {
		rl_charm_num = (RelativeLayout) view.findViewById(R.id.rl_charm_num);
		tv_charm_num = (TextView) view.findViewById(R.id.tv_charm_num);
		rl_charm_num.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//跳转到魅力值详情页面
				Bundle bundle = new Bundle();
				bundle.putInt("from_type", 1);
				// Opens CharmsActivity with from_type 1 in its bundle, sliding in from the right.
				Start.start(getActivity(), CharmsActivity.class,
						bundle, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
				// The analytics event carries the user's gender as a string. It is skipped when
				// there is no current user, because the gender read needs one.
				if (DoveboxApp.getInstance().getCurrentUser()!=null) {
					Utility.setMobclickAgent(mActivity, ""+DoveboxApp.getInstance().getCurrentUser().gender, "click_charm_in_rule");
				}
			}
		});
		
		initCharmData();
	}
	
	//initCharmData(服务器接口)
	private void initCharmData() {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		// Asks for JSON output and calls api number 291. The request is tagged with this fragment
		// in VolleyManager.
		params.add(new ApiParam("format", "json"));
		@SuppressWarnings("rawtypes")
		Class c = NYXResponse.class;
		GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(
				c, null, params, 291, NYXApi.getInstance(),
				createSuccessListener(), createErrorListener());
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}
	private Response.Listener<NYXResponse> createSuccessListener() {
		return new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse response) {
				// A value is shown only when the code equals NYX_CODE_SUCCESS and data is present,
				// and an empty current_charm leaves the layout's default text. Any other code
				// toasts the server's own msg.
				if (response.code == ResponseCode.NYX_CODE_SUCCESS && response.data != null) {
					if(!response.data.current_charm.equals(""))
						tv_charm_num.setText(response.data.current_charm);
				} else {
					BedToast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	
	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Without a network the user sees the network-unavailable toast. With a network,
				// the same failure is reported as a server error.
				if (!StaticMethod.checkNetworkState(mActivity))
					BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
				else
					BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
			}
		};
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts page tracking, which pairs with onPageEnd in onPause under the same name.
		MobclickAgent.onPageStart("UpRankFragment"); //统计页面
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UpRankFragment");
	}
}

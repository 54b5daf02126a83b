/*
 * Shows one red packet's detail: a header with the sender's avatar, name, message, amount and
 * description, above a list of everyone who took a share. getContainerView reads the launching
 * extras and takes one of two paths. With a packet id it starts a fetch, and
 * whenFetchRedpacketDetailOk then fills the header and the list. Without one it shows the amount
 * and the item list passed in the extras directly. The inner adapter reads the activity's item
 * list field on every call, so replacing that field and notifying is enough to redraw.
 */
package com.l99.im_mqtt.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.im_mqtt.bean.RedPacketRespone.RedPacketItem;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CSRedPacketBedDetailAct extends BaseAct{

	View mHeaderView;
	ListView mListView;
	/**
	 * Shared with the adapter, which reads this field directly; it must be non-null before the
	 * list is first laid out, because getCount calls size() on it.
	 */
	List<RedPacketItem> mRedPacketItems;
	RedPacketBedDetailAdapter mAdapter;
	/**获取从哪个界面跳转 过来的**/
	int mFromType;
	String mPath,mName,mText;
	/**
	 * Boxed; -1, the default when the extra is absent, selects the extras-only path instead of a
	 * fetch.
	 */
	Long mRedPacketId;
	TextView myAmountTv,myAmountType,myAmountLabelTv;
	TextView descTv;
	SimpleDraweeView mAvatarIv;
	TextView nameTv;
	View textLabel;
	TextView textTv;

	@Override
	protected void setTitleTop(HeaderBackTopView v) {
		v.setVisibility(View.GONE);
	}

	@Override
	protected View getContainerView() {
		mRootView.setBackgroundColor(Color.WHITE);
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			mFromType = bundle.getInt("redpacketfromtype");
			mRedPacketId=bundle.getLong("redpacketid",-1);
			mPath=bundle.getString("redpacketpath");
			mName=bundle.getString("redpacketname");
			mText=bundle.getString("redpackettext");
		}
		
		// An id of -1 means the caller already has the records, so the list comes from the
		// serialized "response" extra; any other id starts with an empty list that the fetch
		// fills.
		if(mRedPacketId!=-1){
			 mRedPacketItems=new ArrayList<RedPacketItem>();
		}else{
			mRedPacketItems=(List<RedPacketItem>) bundle.getSerializable("response");
		}

		mHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_redpacket_datail, null);
		mHeaderView.findViewById(R.id.view_back_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		myAmountTv = (TextView) mHeaderView.findViewById(R.id.amount);
		myAmountType= (TextView) mHeaderView.findViewById(R.id.amount_type);
		myAmountLabelTv = (TextView) mHeaderView.findViewById(R.id.amount_label);
		textLabel = mHeaderView.findViewById(R.id.text_label);
		descTv = (TextView) mHeaderView.findViewById(R.id.desc);
		mAvatarIv = (SimpleDraweeView) mHeaderView.findViewById(R.id.iamgeview);
		nameTv = (TextView) mHeaderView.findViewById(R.id.name);
		textTv = (TextView) mHeaderView.findViewById(R.id.text);
		// Full URLs are used as given; anything else is treated as an avatar key and turned into
		// the 200-size avatar URL.
		if(mPath!=null&&!mPath.equals("")){
			if(mPath.startsWith("http")){
				mAvatarIv.setImageURI(Uri.parse(mPath));
			}else{
				mAvatarIv.setImageURI(Uri.parse(AvatarUrls.avatar200Url(mPath)));
			}
		}

		// With type 3, which the sent-packets list uses, the name and message come from the server
		// response, so the header text is left blank here.
		if(mFromType!=3){
			nameTv.setText(mName+"的红包");
			textTv.setText(mText);
		}

		mListView = new ListView(this);
		mListView.setDivider(null);
		mListView.setSelector(new ColorDrawable(0));
		mListView.setCacheColorHint(0);
		// The header is added before setAdapter, which older platform versions require for header
		// views; item rows therefore start at position 1.
		mListView.addHeaderView(mHeaderView);

		mAdapter = new RedPacketBedDetailAdapter(this);
		mListView.setAdapter(mAdapter);
		
		// Without a fetch, the amount and currency come from the extras; money type 1 or 2 picks
		// one of two currency labels, and any other value leaves the label as inflated.
		if(mRedPacketId!=-1){
			initData();
		}else if(bundle!=null){
			myAmountTv.setText(""+ bundle.getLong("redpacketmoney"));
			if (bundle.getInt("redpacketmoneytype") == 1) {
				myAmountType.setText("床币");
			} else if (bundle.getInt("redpacketmoneytype") ==2) {
				myAmountType.setText("床点");
			}
			myAmountLabelTv.setVisibility(View.VISIBLE);
			descTv.setText(bundle.getString("redpacketdesc"));
		}

		return mListView;
	}

	private void initData(){
		NyxApiClient.getInstance().getRedPacketDetail(mRedPacketId).enqueue(new ApiCallback<RedPacketRespone>() {
		@Override
		public void onResponse(Call<RedPacketRespone> call, Response<RedPacketRespone> response) {
			whenFetchRedpacketDetailOk(response.body());
		}
	});
	}


	/**
	 * Runs from the API callback and ignores null bodies and any non-success code. A money of 0
	 * leaves the amount text as inflated. The item list field is replaced by reference and the
	 * adapter is notified, which works because the adapter reads the field on every call.
	 */
	final void whenFetchRedpacketDetailOk(RedPacketRespone response){
		if(response!=null&&response.data!=null&&response.code==ResponseCode.NYX_CODE_SUCCESS){

			if(response.data.money!=0){
				myAmountTv.setText(""+ response.data.money);
			}
			if (response.data.money_type == 1) {
				myAmountType.setText("床币");
			} else if (response.data.money_type == 2) {
				myAmountType.setText("床点");
			}
			descTv.setText(response.data.desc);
			if(response.data.item!=null){
				mRedPacketItems = response.data.item;
				mAdapter.notifyDataSetChanged();
			}
			
			// For type 3, mPath, mName and mText are overwritten from the response, and the avatar
			// goes through the image loader rather than setImageURI; the amount label appears only
			// when money is nonzero.
			if(mFromType==3){
				mPath=response.data.avatar;
				mName=response.data.name;
				mText=response.data.comment;
				if(mPath.startsWith("http")){
					ImageLoader2.getInstance().displayImage(mPath, mAvatarIv, ImageOptions.defaultOptions());
				}else{
					ImageLoader2.getInstance().displayImage(AvatarUrls.avatar200Url(mPath), mAvatarIv, ImageOptions.defaultOptions());
				}
				nameTv.setText(mName+"的红包");
				textTv.setText(mText);
				
				if(response.data.money!=0){
					myAmountLabelTv.setVisibility(View.VISIBLE);				
				}
				
			}

		}
	}
	
	/**
	 * Stores a ViewHolder as each row's tag, so recycled rows skip findViewById; getItem and
	 * getItemId return fixed values, and rows are built from getCount and getView.
	 */
	class RedPacketBedDetailAdapter extends BaseAdapter {

		CSRedPacketBedDetailAct activity;

		RedPacketBedDetailAdapter(CSRedPacketBedDetailAct act) {
			activity = act;
		}

		@Override
		public int getCount() {
			return activity.mRedPacketItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {

				convertView = LayoutInflater.from(activity)
						.inflate(R.layout.activity_redpacket_datail_item, null);

				holder = new ViewHolder(activity);
				holder.avatarAIV = (SimpleDraweeView) convertView.findViewById(R.id.iamgeview);
				holder.nameTv = (TextView) convertView.findViewById(R.id.name);
				holder.timeTv = (TextView) convertView.findViewById(R.id.time);
				holder.amountTv= (TextView) convertView.findViewById(R.id.amount);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Item avatars follow the header's URL rule but map keys to the 90-size avatar URL;
			// the time comes from create_time, and money_desc is shown as sent.
			if(activity.mRedPacketItems.get(position).avatar.startsWith("http")){
				holder.avatarAIV.setImageURI(Uri.parse(activity.mRedPacketItems.get(position).avatar));
			}else{
				holder.avatarAIV.setImageURI(Uri.parse(AvatarUrls.avatar90Url(activity.mRedPacketItems.get(position).avatar)));

			}
			holder.nameTv.setText(activity.mRedPacketItems.get(position).name);
			holder.timeTv.setText(CommonUtil.formatShortTime(activity.mRedPacketItems.get(position).create_time));
			holder.amountTv.setText(activity.mRedPacketItems.get(position).money_desc);

			return convertView;
		}

	}

	class ViewHolder {
		CSRedPacketBedDetailAct activity;
		public SimpleDraweeView avatarAIV;
		public TextView nameTv;
		public TextView timeTv;
		public TextView amountTv;


		ViewHolder(CSRedPacketBedDetailAct activity) {
			this.activity = activity;
		}
	}

	@Override
	protected void onDestroy() {
		// Reports a back event before teardown.
		AppUtils.reportEvent("redbag_back2");
		super.onDestroy();
	}

}

/*
 * Checks a remote version descriptor against the installed version code and, when the server
 * version is higher, shows an update notice dialog. isUpdate fetches the descriptor with a
 * blocking HTTP GET, parses it with UpdateParseXmlUtils into mHashMap and decodes its message into
 * updateMessage, both of which showNoticeDialog then reads, so the dialog is shown only after
 * isUpdate returns true. checkUpdate can also report that no update exists by posting to a handler
 * on the main looper, which shows a toast.
 */
package com.l99.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.l99.bed.R;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.widget.BedToast;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateManager {

	
	private String mSavePath;
	
	private Context mContext;
	private String updateMessage;
	HashMap<String,String>mHashMap;
	/**
	 * Bound to the main looper so the no-update toast runs on the UI thread even when checkUpdate
	 * is called from another thread.
	 */
	private MyHandler mHandler=new MyHandler(Looper.getMainLooper());
	private final int NO_UPDATE=1;
	
	
	/**
	 * When true, checkUpdate also reports the no-update case with a toast.
	 */
	private boolean reportNoUpdate;
	public UpdateManager(Context context,boolean reportNoUpdate){
		mContext=context;
		this.reportNoUpdate = reportNoUpdate;
	}
	
	
	/**
	 * The network request runs on the calling thread, so a caller on the main thread blocks until
	 * it finishes.
	 */
	public void checkUpdate(){
		if (isUpdate()){
			showNoticeDialog();
		}else if(reportNoUpdate){
			mHandler.sendEmptyMessage(NO_UPDATE);
		}
	}
	
	/**
	 * 检查是否有新版本，有则弹出更新提示
	 */
	public void checkNewUpdate(){
		// Unlike checkUpdate, this never reports the no-update case and needs an Activity context;
		// isFinishing is tested after the network check, so an activity closed meanwhile gets no
		// dialog.
		if(mContext != null && mContext instanceof Activity){
			Activity act = (Activity)mContext;
				if (isUpdate() && !act.isFinishing()){
					showNoticeDialog();
				}
		}
	}
	
	
	private boolean isUpdate(){
		int versionCode=getVersionCode(mContext);
		String path = mContext.getString(R.string.update_version_url);
		InputStream inStream=null;
		DefaultHttpClient client=null;
		try{
			client=new DefaultHttpClient();
			HttpUriRequest req=new HttpGet(path);
			HttpResponse resp=client.execute(req);
			HttpEntity ent=resp.getEntity();
			if (resp.getStatusLine().getStatusCode()==200){
				// The stream stays open past this block because the parser reads it below; it is
				// null on a non-200 status or a request failure.
				inStream=ent.getContent();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		UpdateParseXmlUtils utils=new UpdateParseXmlUtils();
		try {
			mHashMap=utils.parseXml(inStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed and the client shut down only after parsing has finished.
			CommonUtil.closeQuietly(inStream);
			if (client!=null){
				client.getConnectionManager().shutdown();
			}
		}
		if (null!=mHashMap){
			try {
				// A missing or non-numeric version throws, is caught below and yields false; e.g.
				// server 25 over installed 24 returns true, while equal codes do not.
				int serviceCode=Integer.valueOf(mHashMap.get("version"));
				if (serviceCode>versionCode){
					updateMessage=mHashMap.get("message");
					// URL-decodes the message, so fix+bugs becomes fix bugs, then turns each
					// ${lx-br} marker into a newline.
					updateMessage = URLDecoder.decode(updateMessage,"UTF-8");
					updateMessage = updateMessage.replaceAll("(\\$\\{lx\\-br\\})", "\n");
					return true;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	private int getVersionCode (Context context){
		int versionCode=0;
		try {
	        // Looks up the package by a fixed name; if it is not found the code stays 0, so any
	        // positive server version counts as newer.
	        versionCode = context.getPackageManager().getPackageInfo("com.l99.bed", 0).versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
		return versionCode;
	}
	
	private void showNoticeDialog(){
		Dialog dialog = DialogFactory.showNoticeDialog(
				mContext, updateMessage,
				mContext.getString(R.string.soft_update_title), mHashMap);
		dialog.show();
		
	}
	
	
	private void installApk(){
		File apkfile=new File(mSavePath,mHashMap.get("name"));
		if (!apkfile.exists()){
			return;
		}
		
		Intent i=new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://"+apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
	
	
	
	class MyHandler extends Handler{

		public MyHandler(Looper looper) {
			super(looper);
		}


		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message gets the same handling; the toast is skipped when the context is an
			// IndexTabHostActivity.
			if( !(mContext instanceof IndexTabHostActivity) ){
				BedToast.makeText(mContext, R.string.soft_update_no, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	


}

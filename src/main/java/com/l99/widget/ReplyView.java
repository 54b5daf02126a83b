/*
 * Drives a reply input bar. The caller gets the shared instance with a Bundle of ids, then shows
 * the bar. On publish, the text is screened for sensitive words, posted through Volley, and
 * progress appears as a notification keyed by the instance's hash code. On success, every
 * registered listener gets the new comment and a content-change broadcast goes out; on failure, a
 * toast explains why. The context, bundle and listener map are static, and flag, target_name and
 * position live on the single instance, so the latest getInstance or addOperateDoveListener call
 * sets what the next publish uses.
 */
package com.l99.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.data.dto.ResponseData;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.chat.utils.NotificationUtil;
import com.l99.ui.dashboard.adapter.CommentDialog;
import com.l99.ui.userinfo.activity.util.InputUtil;
import com.l99.utils.CommonUtils;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 回复AlertView
 * 回复的时候实现主动通知回复的结果
 */
public class ReplyView {
	/**
	 * Bundle keys read: account_id, position, dashboard_id, target_id and comment_id.
	 */
	private static Bundle mData;
	private static ReplyView instance;
	/**
	 * Holds the last text copied by the long-press dialog; its paste action appends it back.
	 */
	public static String contentComment = "";
	private static Context mContext;
	/**
	 * Weak keys let a listener be garbage-collected once nothing else references it. The String
	 * value is always "", so the map serves as a weak set.
	 */
	private static WeakHashMap<IOperateDoveResult,String> mOperateDoveListeners;
	private int mPosition;
	private long mAccountId;
	private int flag;
	/**
	 * Stays -1 unless the four-argument addOperateDoveListener supplies a position; it is passed
	 * to listeners unchanged.
	 */
	private int position = -1;
    private String target_name ;
    private String content ;
    private String mTitleStr ;
    private String notifySuccessMsg ;
    private String notifyFailtureMsg ;
    private String errMsg ;
    private int hashCode ;
    private EditTextPreIme mContentEt ;
    private View mReplyView ;
	/**
	 * Overwrites the static context and bundle even when the instance already exists, so the most
	 * recent caller's data is used by the next publish.
	 */
	public static synchronized ReplyView getInstance(Context context,Bundle data){
		mContext = context;
		mData = data;
		if(instance ==null)instance = new ReplyView();
		return instance;
		
	}
	
	public void showReplyBottomView(final View replyBottomView){
		final EditTextPreIme contentEt = (EditTextPreIme)replyBottomView.findViewById(R.id.content);
		Button publishBtn = (Button)replyBottomView.findViewById(R.id.publish);
		mContentEt=contentEt ;
		mReplyView = replyBottomView ;
        // 显示软键盘
		InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, bringing it up when it is hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		replyBottomView.setVisibility(View.VISIBLE);
		contentEt.setPadding(CommonUtils.dip2px(10), CommonUtils.dip2px(5), 0, CommonUtils.dip2px(10));
		contentEt.setFocusable(true);
		contentEt.setFocusableInTouchMode(true) ;
		contentEt.requestFocus() ;
		contentEt.setText("") ;
		// 评论长按
		contentEt.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// A long press opens CommentDialog in mode 2, positioned over the field's
						// window location and size.
						CommentDialog c = new CommentDialog(mContext,
								new CommentDialog.ICommentDialog() {
									@Override
									public void onCopy() {
										// Copies only non-blank text, storing it both in
										// contentComment and on the clipboard.
										if (!contentEt.getText()
												.toString().trim().equals("")) {
											contentComment = contentEt.getText()
													.toString();
											ClipboardManager clip = (ClipboardManager) mContext
													.getSystemService(Context.CLIPBOARD_SERVICE);
											clip.setText(contentComment);
										}
									}

									@Override
									public void onReport() {
										// Appends contentComment to the current text and moves the
										// cursor to the end; for example, field "ab" and saved
										// "cd" become "abcd".
										if (!(contentEt.getText() + contentComment)
												.toString().trim().equals("")) {

											String temp = contentEt.getText()
													+ contentComment;
											contentEt.setText(temp);
											contentEt.setSelection(temp.length());
										}
									}

									@Override
									public void onDelete() {

									}
								}, 2);
						int[] arrXY = new int[2];
						v.getLocationInWindow(arrXY);
						c.setPosition(arrXY[0], arrXY[1], v.getWidth(),
								v.getHeight());
						c.show();
						return true;
					}
		});
		
		
		
		// Tapping the bar outside the field hides the keyboard and fades the bar out.
		replyBottomView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					InputUtil.cancelSoft(mContext, contentEt.getWindowToken());
					
					Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
					replyBottomView.setVisibility(View.GONE);
					replyBottomView.startAnimation(animation);
				}
		});
		
		publishBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String replyContent=mContentEt.getText().toString().trim();
						// Only non-empty text is screened; empty text falls through to
						// publishAction, which shows the empty-content toast.
						if (!TextUtils.isEmpty(replyContent)) {
							String sensiWords = IpConfigUtil.checkSensiWord(
									replyContent,ConfigWrapperKeys.SPAM_COMMENT_SEVERITY);
							// Any result other than the literal "[]" is treated as the list of
							// matched words; it is shown in a dialog and publishing stops.
							if (!(sensiWords.equals("[]"))  ) {
								new AutoDismissDialog(mContext, "抱歉,您添加的评论包含敏感词:"
										 + sensiWords + ",请修改!", 0).show();
								return;
							}
						}
						publishAction(); 
						// Cleared only after publishAction has read the text.
						mContentEt.setText("") ;
					}
				});
	}
	/**
	 * Runs on every publish, so the latest bundle is used and errMsg is reset to the generic
	 * failure text, dropping any server message kept from an earlier failure.
	 */
	private void initData(){
		hashCode =this.hashCode();
		mAccountId = mData.getLong("account_id");
		mPosition = mData.getInt("position");
		mTitleStr =  mContext.getResources().getString(R.string.title_singledove_reply) ;
		notifySuccessMsg = mTitleStr.concat(mContext.getResources().getString(R.string.success)) ;
		notifyFailtureMsg = mTitleStr.concat(mContext.getResources().getString(R.string.failure)) ;
		errMsg = mTitleStr.concat(mContext.getResources().getString(R.string.failure)) ;
	}
    private void publishAction() {
    	initData();
    	String content = mContentEt.getText().toString().trim();
    	List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
    	// Empty text ends here with a toast, and no request is sent.
    	if (content == null || content.equals("")) {
    		BedToast.makeText(DoveboxApp.getInstance(),R.string.alert_content_empty, Toast.LENGTH_SHORT).show();
    		return;
    	}
    	// Missing keys default to -1. dashboard_id and target_id are always sent, while comment_id
    	// is sent only when the bundle has it.
    	long dashboard_id = mData.getLong("dashboard_id",-1);
    	long target_id = mData.getLong("target_id",-1);
    	long comment_id = mData.getLong("comment_id",-1);
        params.add(new ApiParam<>("dashboard_id", dashboard_id));
        params.add(new ApiParam<>("target_id", target_id));
        if (comment_id != -1) {
            params.add(new ApiParam<>("comment_id", comment_id));
        }
        params.add(new ApiParam<>("content",content));
        // Kept so the success listener can pass the sent text to listeners.
        this.content=content;
        GsonRequest<Response> request = new GsonRequest<>(Response.class, null,params, 
        		225,NYXApi.getInstance(), createSuccessListener(), createErrorListener());
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, this);
        // The sending notification uses hashCode as its id, so both listeners can update and clear
        // the same notification.
        NotificationUtil.showNotification(hashCode, android.R.drawable.stat_sys_upload, 
				 mContext.getResources().getString(R.string.sending),mContext.getResources().getString(R.string.sending));
        InputUtil.cancelSoft(mContext, mContentEt.getWindowToken());
        Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
		// The bar hides right after sending, before any response arrives.
		mReplyView.setVisibility(View.GONE);
		mReplyView.startAnimation(animation);
    }

    public Listener<Response> createSuccessListener() {
        return new Listener<Response>() {
            @Override
			public void onResponse(Response response) {
                if (response != null && response.isSuccess()) {
                    // The result notification is shown and then cleared at once, which removes the
                    // sending notification.
                    NotificationUtil.showNotification(hashCode, android.R.drawable.stat_sys_upload, 
           				 notifySuccessMsg,notifySuccessMsg);
                    NotificationUtil.clearNotification(hashCode);
                    if (mOperateDoveListeners != null) {
                        Set<Map.Entry<IOperateDoveResult,String>> set = mOperateDoveListeners.entrySet();
                        for (Map.Entry<IOperateDoveResult,String> entry : set) {
                            if (entry.getKey() != null) {
                                // Each listener gets the new comment id and floor from
                                // response.data.comment, plus the stored target_name, content,
                                // flag and position.
                                entry.getKey().onOperateDoveSuccess(response.data.comment.comment_id, target_name, content,response.data.comment.floor, flag, position);
                            }
                        }
                    }
                    ResponseData data=response.data;
					Intent intent = new Intent() ;
                	// Broadcasts the bundle's account_id and position with this action so
                	// receivers can refresh that content.
                	intent.setAction("com.l99.bed.user_domain_content_change");
                	Bundle bundle = new Bundle() ;
                	bundle.putLong("account_id", mAccountId) ;
                	bundle.putInt("position", mPosition) ;
                	intent.putExtras(bundle) ;
                	DoveboxApp.getInstance().sendBroadcast(intent);
                }else{
                	// A non-empty server message replaces the generic text in the toast only; the
                	// notification still uses notifyFailtureMsg.
                	if(response != null && response.msg!=null && !TextUtils.isEmpty(response.msg)){
                		errMsg =response.msg;
                	}
                	 NotificationUtil.showNotification(hashCode, android.R.drawable.stat_sys_upload, 
            				 notifyFailtureMsg,notifyFailtureMsg);
                	 NotificationUtil.clearNotification(hashCode);
                	 BedToast.makeText(DoveboxApp.getInstance(),errMsg, Toast.LENGTH_SHORT).show();
                }
                VolleyManager.getInstance().cancel(this);
            }
        };
    }

    public ErrorListener createErrorListener() {
        return new ErrorListener() {
            @Override
			public void onErrorResponse(VolleyError error) {
                // Chooses between the offline and server-error messages by checking the network
                // when the failure arrives.
                if (!StaticMethod.checkNetworkState(mContext)) {
                    BedToast.makeText(DoveboxApp.getInstance(), mContext.getResources().getString(R.string.network_unavailable),
							Toast.LENGTH_LONG).show();
                } else {
                    BedToast.makeText(DoveboxApp.getInstance(), mContext.getResources().getString(R.string.server_internal_error),
							Toast.LENGTH_LONG).show();
                }
                 NotificationUtil.showNotification(hashCode, android.R.drawable.stat_sys_upload, 
        				 errMsg,errMsg);
                  NotificationUtil.clearNotification(hashCode);
                VolleyManager.getInstance().cancel(this); // 取消请求
            }
        };
    }
    
    /**
     * 回复单个dove事件监听
     * @param flag
     */
    public void addOperateDoveListener(IOperateDoveResult l, int flag){
        // flag is stored on the shared instance, so the last registration sets the flag sent to
        // every listener.
        this.flag = flag ;
        if(mOperateDoveListeners == null){
            mOperateDoveListeners = new WeakHashMap<IOperateDoveResult, String>(1);
        }
        if(l != null){
            mOperateDoveListeners.put(l, "");
        }
    }
    /**
     * 回复单个dove事件监听
     * @param flag
     */
    public void addOperateDoveListener(IOperateDoveResult l, int flag, String target_name){
        // Also sets target_name, which the two-argument overload leaves at its earlier value.
        this.flag = flag ;
        this.target_name = target_name ;
        if(mOperateDoveListeners == null){
            mOperateDoveListeners = new WeakHashMap<IOperateDoveResult, String>(1);
        }
        if(l != null){
            mOperateDoveListeners.put(l, "");
        }
    }
    /**
     * 回复单个dove事件监听
     * @param flag
     */
    public void addOperateDoveListener(IOperateDoveResult l, int flag, String target_name, int position){
        // The only overload that sets position; the others keep whatever value it last had.
        this.flag = flag ;
        this.position = position ;
        this.target_name = target_name ;
        if(mOperateDoveListeners == null){
            mOperateDoveListeners = new WeakHashMap<IOperateDoveResult, String>(1);
        }
        if(l != null){
            mOperateDoveListeners.put(l, "");
        }
    }
	 /**
	  * ReplyView calls only onOperateDoveSuccess, once per live listener after a successful reply.
	  */
	 public interface IOperateDoveResult{
		    /**
		     * dove 回复成功
		     * @param comment_id
		     * @param target_name
		     * @param content
		     * @param floor
		     * @param flag
		     * @param position
		     */
		    public void onOperateDoveSuccess(long comment_id,
		                                     String target_name,
		                                     String content,
		                                     long floor,
		                                     int flag,int position);
		    /**
		     * 删除操作回调
		     * @param flag
		     * @param code_id
		     * @param position
		     */
		    public void onOperateDelete(int flag,int code_id, int position);
	}
}

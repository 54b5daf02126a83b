/*
 * Turns a JSON reply string from a Message's "result" entry into calls on the owning
 * ContentEngine's callback. The literal "fail" gives error 1006. Flag "001" hands the content
 * string to onSuccess. Any other flag goes to onFailure with flag and content, and a reply that
 * cannot be parsed gives error 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析内容的engine
 * 
 */
class ContentResultHandler extends Handler {

	/**
	 * The callback is read from the owner each time a message is handled, so the callback the
	 * owner holds at that moment receives the result.
	 */
	final ContentEngine owner;

	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so callbacks run
	 * on that thread.
	 */
	ContentResultHandler(ContentEngine onwer) {
		this.owner = onwer;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
	    if (result.equals("fail")) {
	    	owner.callback.onError(1006);
		}else {
		    try {
		    	JSONObject contentObj = new JSONObject(result);
		    	String flag = contentObj.getString("flag");
			    String content = contentObj.getString("content");
				if (flag.equals("001")) {
					owner.callback.onSuccess(content);
				} else {
					owner.callback.onFailure(flag, content);
				}
			} catch (JSONException e) {
				owner.callback.onError(1007);
				e.printStackTrace();
			}
		}
		super.handleMessage(msg);
	}
}

/*
 * Loads the gift configuration off the UI thread through the loader. Back on the UI thread it
 * hands the list to the loader's listener when one is set.
 */
package cn.v6.sixrooms.engine;

import android.os.AsyncTask;

import java.util.ArrayList;

import cn.v6.sixrooms.bean.WrapGiftItem;

/**
 * 在后台读礼物配置, 读完在主线程交给 GiftConfigLoader 的 listener(没有 listener 时只读入缓存)。
 */
class GiftConfigTask extends AsyncTask<Void, Void, ArrayList<WrapGiftItem>> {
	final GiftConfigLoader loader;

	GiftConfigTask(GiftConfigLoader loader) {
		this.loader = loader;
	}

	@Override
	protected ArrayList<WrapGiftItem> doInBackground(Void... params) {
		return loader.loadWrapGifts();
	}

	@Override
	protected void onPostExecute(ArrayList<WrapGiftItem> result) {
		// listener is read only after loading, so a listener set while the task runs still
		// receives the result.
		if (loader.listener != null) {
			loader.listener.onGiftsLoaded(result);
		}
	}
}

/*
 * A process-wide singleton that keeps transfer callbacks keyed by string and broadcasts success,
 * failure and progress events to every registered callback. Registration and removal lock the map.
 * Each broadcast copies the callbacks under that same lock and then calls them outside it, so a
 * callback may add or remove listeners while a broadcast is running.
 */
package com.l99.im.file.transfer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileTransferManager {
	private static FileTransferManager transfer_instance = new FileTransferManager();
	public static FileTransferManager getInstance(){
		return transfer_instance;
	}
	private Map<String, ITransferCallback> transferListenerMap = new HashMap<String, ITransferCallback>();
	/**
	 * A second listener under the same key replaces the first; a null listener is ignored, and so
	 * is its key.
	 */
	public void addFileTransferListener(String key,ITransferCallback transferListener){
		synchronized (transferListenerMap) {
			if(transferListener != null)
				transferListenerMap.put(key, transferListener);
		}
	}
	/**
	 * Removal goes by key alone; the listener argument is only checked for null, and a null one
	 * removes nothing.
	 */
	public void removeFileTransferListener(String key, ITransferCallback transferListener){
		synchronized (transferListenerMap) {
			if(transferListener != null)
				transferListenerMap.remove(key);
		}
	}
	private List<ITransferCallback> snapshotListeners(){
		synchronized (transferListenerMap) {
			return new ArrayList<ITransferCallback>(transferListenerMap.values());
		}
	}
	public void onFileSuccess(){
		if(transferListenerMap != null)
			for(ITransferCallback callback : snapshotListeners()){
				callback.onTransferSuccess();
			}
	}
	
	public void onFileFail(){
		if(transferListenerMap != null)
			for(ITransferCallback callback : snapshotListeners()){
				callback.onTransferFail();
			}
	}
	public void onTransferProgress(int progress){
		if(transferListenerMap != null)
			for(ITransferCallback callback : snapshotListeners()){
				callback.onProgress(progress);
			}
	}
}

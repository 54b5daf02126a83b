/*
 * Abstract payload base for file-carrying messages: it holds a file name, local and remote
 * locations and a secret, plus a download callback and a downloaded flag that are transient and so
 * are left out of serialization.
 */
package com.l99.im.entity;

import com.l99.im.listener.IMCallBack;

public abstract class FileMessageBody extends MessageBody {

	private static final long serialVersionUID = -8351742504249811414L;

	public transient IMCallBack downloadCallback = null;
	
	public transient boolean downloaded = false;
	/**
	 * 文件名
	 */
	protected String fileName = null;
	
	/**
	 * 本地Url
	 */
	protected String localUrl = null;
	
	/**
	 * 远程Url
	 */
	protected String remoteUrl = null;
	/**
	 * 文件密钥
	 */
	protected String secret = null;

	/**
	 * If the download has already finished, the callback fires at once with progress 100 and then
	 * onSuccess, and it is not stored; otherwise it is kept for a later download to use.
	 */
	public void  setDownloadCallback(IMCallBack downloadCallback){
		if(downloaded)
		{
			downloadCallback.onProgress(100, null);
			downloadCallback.onSuccess();
		}
		else{
			this.downloadCallback=downloadCallback;
		}
	}
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getLocalUrl() {
		return localUrl;
	}
	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
	public String getRemoteUrl() {
		return remoteUrl;
	}
	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}
	public void setSecret(String secret) {
		this.secret = secret;
	}
	public String getSecret() {
		return secret;
	}

}

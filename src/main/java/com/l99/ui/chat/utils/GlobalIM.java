/*
 * Holds process-wide chat state (room id, executor, chatting and connection flags, and the
 * application context) in one lazily created instance reached through getInstance.
 */
package com.l99.ui.chat.utils;

import android.content.Context;
import android.os.Handler;

import com.l99.DoveboxApp;

import java.util.concurrent.Executor;

public class GlobalIM {

	private static volatile GlobalIM instance;

	public static final int DEBUG = 1; // 调试环境
	public static final int DEBUG_REMOTE = 2; // 远程调试环境
	public static final int RELEASE = 0;// 正式环境

	/**
	 * Captured from DoveboxApp when the single instance is first built.
	 */
	private Context context = DoveboxApp.getInstance(); // context实例
	public String roomId;

	public Executor mExecutor; // 线程池

	public boolean isChating = false;// 正在聊天

	protected int s_distribute = 0;

	public Context getContext() {
		return context;
	}

	public void connectionIM(Handler mHandler) {
	}

	public void closeConnectionIM(Handler mHandler) {
	}

	class IMThread extends Thread {
		@Override
		public void run() {
		}
	}

	class IMCloseThread extends Thread {

		@Override
		public void run() {

		}

	}

	// 是否有链接
	public boolean NetConnection = true;

	private GlobalIM() {

	}

	/**
	 * 获取IM实例
	 */
	public static GlobalIM getInstance() {
		// The volatile field lets other threads see a fully constructed instance; the second check
		// inside the lock stops two threads that both passed the first check from each creating
		// one.
		if (instance == null) {
			synchronized (GlobalIM.class) {
				if (instance == null) {
					instance = new GlobalIM();
				}
			}
		}
		return instance;
	}

}

/*
 * Level-gated wrappers around Android's Log, plus fixed-tag info loggers that always write.
 */
package cn.v6.sixrooms.utils;

import android.util.Log;

public class Logger2 {
	
	public static int verboseLevel = 5;
	public static int debugLevel = 4;
	public static int infoLevel = 3;
	public static int warnLevel = 2;
	public static int errorLevel = 1;
	
	public static void debug(String tag, String msg){
		// Each gated method logs only while its public level field is below zero, which the
		// initial positive values don't meet.
		if (debugLevel < 0){
			Log.d(tag, msg);			
		}
	}

	public static void info(String tag, String msg){
		if (infoLevel < 0){
			Log.i(tag, msg);			
		}
	}
	
	public static void error(String tag, String msg){
		if (errorLevel < 0){
			Log.e(tag, msg);			
		}
	}

	public static void logSdk(String msg){
		Log.i("SDK", msg);
	}
	
	public static void logLogin(String msg){
		Log.i("Login", msg);
	}
	
	public static void logSocket(String msg){
		Log.i("scoket", msg);		
	}
	
	public static void logGift(String msg){
		Log.i("gift", msg);
	}
}

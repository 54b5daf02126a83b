/*
 * Decides whether the device CPU supports ARMv7. It checks the build ABI strings first and falls
 * back to scanning /proc/cpuinfo.
 */
package cn.v6.sixrooms.utils;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuUtils {
	/**
	 * 判断CPU是否支持armv7
	 */
	public static boolean isArmeabiV7() {
		boolean flag = false;
		String abi = Build.CPU_ABI;
		// Stays "none" below FROYO, where CPU_ABI2 does not exist, so only CPU_ABI is checked
		// there.
		String abi2 = "none";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			try {
				// CPU_ABI2 is read by reflection. Any failure makes the whole check return false
				// without consulting cpuinfo.
				abi2 = ((String) (Build.class.getDeclaredField("CPU_ABI2")
						.get(null)));
				Log.i("", "CPU_ABI/CPU_ABI2 = " + abi + "/" + abi2);
			} catch (Exception e) {
				return false;
			}
		}

		// arm64-v8a also counts as a match.
		if (abi.equals("armeabi-v7a") || abi2.equals("armeabi-v7a")
				|| abi.equals("arm64-v8a") || abi2.equals("arm64-v8a")) {
			flag = true;
		} else {
			FileReader fileReader = null;
			try {
				fileReader = new FileReader("/proc/cpuinfo");
			} catch (IOException ex) {
				ex.printStackTrace();
				return false;
			}
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String line;
			try {
				while ((line = bufferedReader.readLine()) != null) {
					// Any cpuinfo line containing "ARMv7" is enough. A read error makes the result
					// false.
					if (line.contains("ARMv7")) {
						flag = true;
						break;
					}
				}
				fileReader.close();
			} catch (IOException e) {
				flag = false;
				e.printStackTrace();
			}

		}
		return flag;
	}
}

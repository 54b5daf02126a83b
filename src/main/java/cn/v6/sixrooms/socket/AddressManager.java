/*
 * Holds a primary and a backup list of "host:port" strings, each with its own cursor, behind one
 * lazily created shared instance. A set call stores a list and resets its cursor to 0. get*Address
 * reads the current entry, and next*Address advances the cursor, wrapping to the first entry after
 * the last. Entries are parsed into a new AddressBean on every read, so the lists must be set
 * before any address is read.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.bean.AddressBean;

import java.util.List;

public class AddressManager {

	private static AddressManager instance = null;
	
	// 主备地址列表
	private List<String> primaryList;
	private List<String> backupList;
	
	// 主备地址索引
	private int primaryIndex = 0;
	private int backupIndex = 0;
	
    public static AddressManager getInstance() {
        if(instance == null) {
            instance = new AddressManager();
        }

        return instance;
    }
    
	/**
	 * 解析地址字符串
	 * @param list:地址列表
	 * @param index:指定索引值
	 * @return AddressBean:地址对象 或 null
	 */
	public AddressBean parseAddress(List<String> list, int index) {
		// Throws IndexOutOfBoundsException for an index outside the list. "host:8080" gives
		// address host and port 8080. A string without ':' gives a bean with nothing set, and a
		// non-numeric port throws NumberFormatException.
		String str = list.get(index);
		// 如果值为null或空字符串，返回空；否则解析
		if (str == null || "".equals(str)) {
			return null;
		}
		
		AddressBean bean = new AddressBean();
		int p = str.indexOf(":");
		if (p != -1) {
			bean.setAddress(str.substring(0, p));
			bean.setPort(Integer.parseInt(str.substring(p + 1)));
		}
		return bean;
	}
	
	// 获取主/备用地址
	public AddressBean getBackupAddress() {
		return parseAddress(backupList, backupIndex);
	}
	public AddressBean getPrimaryAddress() {
		return parseAddress(primaryList, primaryIndex);
	}
	
	// 获取下个主/备用地址
	public AddressBean nextPrimaryAddress() {
		int len = primaryList.size();
		primaryIndex++;
		// With three entries, index 2 steps to 3, exceeds 2 and wraps to 0. On an empty list the
		// cursor also resets, and the read that follows throws.
		if (primaryIndex > len - 1) {
			primaryIndex = 0;
		}
		return getPrimaryAddress();
	}
	/*Back up address increase*/
	public AddressBean nextBackupAddress() {
		int len = backupList.size();
		backupIndex++;
		if (backupIndex > len - 1) {
			backupIndex = 0;
		}
		return getBackupAddress();
	}
	
	/**
	 * 设置地址列表，重置地址索引
	 * @param list 地址列表
	 */
	public void setPrimaryList(List<String> list) {
		// 索引重置为0
		primaryIndex = 0;
		// 设置新的地址列表
		primaryList = list;
	}
	
	public void setBackupList(List<String> list) {
		// 索引重置为0
		backupIndex = 0;
		// 设置新的地址列表
		backupList = list;
	}

}

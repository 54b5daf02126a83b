/*
 * Location of one entry inside a ByteCache file: its byte offset and byte length, plus the cache
 * that owns it.
 */
package cn.v6.sixrooms.utils;

class CacheEntry {
	final ByteCache pack;
	public int offset;
	public int length;

	CacheEntry(ByteCache pack) {
		this.pack = pack;
	}
}

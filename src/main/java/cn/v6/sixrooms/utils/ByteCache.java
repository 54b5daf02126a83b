/*
 * Reads a packed cache file. The last four bytes point to an index of records, and each record
 * names an entry and gives its offset and length. The constructor loads that index into a map, so
 * readEntry can fetch an entry's bytes by name. The channel stays open for these reads until
 * delete closes it.
 */
package cn.v6.sixrooms.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

public class ByteCache {
	private final static String TAG = ByteCache.class.getSimpleName();

	Map<String, CacheEntry> index = new HashMap<String, CacheEntry>();
	int baseOffset;
	FileChannel channel;

	/**
	 * Reads a little-endian int: the bytes 10 00 00 00 give 16. Masking with 0xff stops negative
	 * bytes from sign-extending into the higher bits.
	 */
	private int readInt(ByteBuffer buffer) {
		return (buffer.get() & 0xff) 
				| ((buffer.get() & 0xff) << 8)
				| ((buffer.get() & 0xff) << 16) 
				| ((buffer.get() & 0xff) << 24);
	}
	
	/**
	 * Reads one little-endian 16-bit char, used for the UTF-16 names stored in index records.
	 */
	private char readChar(ByteBuffer buffer) {
		return (char)((buffer.get() & 0xff) 
				| ((buffer.get() & 0xff) << 8));
	}

	public ByteCache(String file, int size) throws IOException {
		try {
			baseOffset = 0;
			channel = new FileInputStream(new File(file)).getChannel();

			ByteBuffer temp = ByteBuffer.allocate(4);
			// The final four bytes of the file hold the offset of the first index record. The scan
			// stops before reaching them (limit).
			channel.read(temp, size - 4 + baseOffset);
			((Buffer) temp).position(0);

			int offset = readInt(temp), limit = size - 4;
			while (offset < limit) {
				// Each record starts with a 16-byte header: total record length at byte 0, entry
				// offset at byte 8 and entry length at byte 12. Bytes 4 to 7 are skipped.
				temp = ByteBuffer.allocate(16);
				channel.read(temp, baseOffset + offset);
				((Buffer) temp).position(0);

				int len = readInt(temp);
				// A zero record length ends the index, even before limit is reached.
				if (len == 0) {
					break;
				}

				CacheEntry entry = new CacheEntry(this);
				((Buffer) temp).position(8);
				entry.offset = readInt(temp);
				entry.length = readInt(temp);

				// The remaining len - 16 bytes hold the zero-terminated name. For example, len 40
				// leaves 24 bytes, enough for 11 chars plus the terminator.
				temp = ByteBuffer.allocateDirect(len - 16);
				channel.read(temp, offset + 16 + baseOffset);
				((Buffer) temp).position(0);

				String filename = "";
				for (;;) {
					char c = readChar(temp);
					if (c == 0) {
						break;
					}
					filename += c;
				}
				// A repeated name replaces the earlier entry.
				index.put(filename, entry);

				offset += len;
			}
		} catch (IOException e) {
			// On a read failure the channel is closed before the exception is rethrown.
			delete();
			throw e;
		}
	}

	public byte[] readEntry(String path) {
		if (!index.containsKey(path)) {
			// Unknown names return null, and so do read errors.
			return null;
		}

		try {
			CacheEntry entry = index.get(path);
			ByteBuffer buf = ByteBuffer.allocate(entry.length);
			channel.read(buf, entry.offset + baseOffset);
			return buf.array();
		} catch (IOException e) {
			return null;
		}
	}

	public void delete() {
		try {
			if (channel != null) {
				channel.close();
				channel = null;
			}
		} catch (IOException e) {
		}
	}
}

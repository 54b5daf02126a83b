/*
 * Filename filter that accepts only names starting with "cache_", whatever the directory.
 */
package cn.v6.sixrooms.utils;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith("cache_");
	}

}

/*
 * Comparator that orders Files by modification time, newest first, as CacheDir.trimCache needs so
 * that the oldest files are the ones deleted. Null arguments or the same reference compare as
 * equal. Non-File elements fail the cast.
 */
package com.l99.cache;

import java.io.File;
import java.util.Comparator;

final class NewestFirst implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {

        return compareLastModified((File) o1, (File) o2);

    }

    public int compareLastModified(File f1, File f2) {

        if (null == f1 || null == f2 || f1 == f2)
            return 0;

        return Long.compare(f2.lastModified(), f1.lastModified());

    }

}

/*
 * Carries one pending post: two lists of upload tasks and a list of strings, tagged with a random
 * long id, plus an optional sticker description. The constructor stores the caller's list objects
 * themselves under both the primary and the alias field names, without copying them.
 */
package com.l99.dovebox.common.contant;

import android.os.Parcel;
import android.os.Parcelable;

import com.l99.upload.UploadTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public final class PublishDump implements Parcelable {

    public final long randomId;
    public final ArrayList<UploadTask<?>> mediaItems, pendingItems;
    public final ArrayList<String> labels;
    /**
     * The same values under the names the publish service client and the space page read: dumpId
     * is randomId, mPData the photo upload fields, mOData the save fields, mFiles the photo paths.
     */
    public final long dumpId;
    public final ArrayList<UploadTask<?>> mPData, mOData;
    public final ArrayList<String> mFiles;
    /**
     * 发布的表情图片（宽、高、路径），没有时为 null
     */
    public CacaInfo cacaInfo;

    public PublishDump(ArrayList<UploadTask<?>> mediaItems, ArrayList<UploadTask<?>> pendingItems, ArrayList<String> labels) {
        // Takes the low 64 bits of a random UUID, of which 62 are random, so clashes are unlikely
        // but possible.
        randomId = UUID.randomUUID().getLeastSignificantBits();
        this.mediaItems = mediaItems;
        this.pendingItems = pendingItems;
        this.labels = labels;
        dumpId = randomId;
        // The alias fields point at the same list objects, so a change made through either name
        // shows through both.
        mPData = mediaItems;
        mOData = pendingItems;
        mFiles = labels;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PublishDump> CREATOR = new Creator<PublishDump>() {
        @Override
        public PublishDump[] newArray(int size) {
            return createArray(size);
        }

        @Override
        public PublishDump createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public PublishDump readFromParcel(Parcel source) {
            return null;
        }

        public PublishDump[] createArray(int size) {
            return null;
        }
    };

    public static class CacaInfo implements Serializable {
        public int w;
        public int h;
        public String path;
    }
}

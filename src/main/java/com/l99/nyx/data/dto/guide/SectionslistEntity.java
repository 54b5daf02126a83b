/*
 * Holds one radio program with its episodes, and each episode holds its audio files, so the data
 * nests program, then resource, then audio. status and isTried are the only fields with setters.
 * Both the status and the tried flag can therefore change on the screen without a new download.
 */
package com.l99.nyx.data.dto.guide;

import java.io.Serializable;
import java.util.List;

/**
 * 电台节目（播放列表）：pid 为节目 id，status 1 为已订阅，resourcelist 为节目里的音频。
 * Kept in the cached program data, so it stays Serializable with its lists.
 */
public class SectionslistEntity implements Serializable {

    private int pid;
    private String programName;
    private String logo;
    private int status;
    private List<ResourcelistEntity> resourcelist;

    public int getPid() {
        return pid;
    }

    public String getProgramName() {
        return programName;
    }

    public String getLogo() {
        return logo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes what isSubscription() returns: setStatus(1) makes it true, and any other value makes
     * it false.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Tests only for 1; every other status, 0 included, counts as not subscribed.
     */
    public boolean isSubscription() {
        return status == 1;
    }

    public List<ResourcelistEntity> getResourcelist() {
        return resourcelist;
    }

    /**
     * 节目中的一期音频。duration 为秒数；isNew 1 为新；isTried 1 为已经试听过。
     */
    public static class ResourcelistEntity implements Serializable {
        private int rid;
        private String title;
        /**
         * As seconds, 125 shows as 2:05.
         */
        private int duration;
        private int isNew;
        private int isTried;
        private List<AudiolistEntity> audiolist;

        public int getRid() {
            return rid;
        }

        public String getTitle() {
            return title;
        }

        public int getDuration() {
            return duration;
        }

        public int getIsNew() {
            return isNew;
        }

        public int getIsTried() {
            return isTried;
        }

        /**
         * Changes only this object, so the tried state shown comes from this field after the call.
         */
        public void setIsTried(int isTried) {
            this.isTried = isTried;
        }

        /**
         * Null when the episode has no audio list.
         */
        public List<AudiolistEntity> getAudiolist() {
            return audiolist;
        }

        /**
         * 音频文件，filePath 为播放地址
         */
        public static class AudiolistEntity implements Serializable {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}

/*
 * Holds a picture check result. The top level has a review count, a nonce, a timestamp, a code, a
 * message and a list of integers. It also has one FileListEntity per file, with that file's rate,
 * label, name and review flag. There is no logic, only setters and getters. The class implements
 * Serializable so it can be written by Java serialization.
 */
package com.l99.im_mqtt.body;

import java.io.Serializable;
import java.util.List;

public class CheckDirtyPicInfo implements Serializable {

    private int reviewCount;
    private String nonce;
    /**
     * timestamp is an int, so it can hold values only up to 2147483647.
     */
    private int timestamp;
    private int code;
    private String message;
    /**
     * statistic and fileList keep the exact lists passed in, with no copy and no null check.
     */
    private List<Integer> statistic;

    private List<FileListEntity> fileList;

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatistic(List<Integer> statistic) {
        this.statistic = statistic;
    }

    public void setFileList(List<FileListEntity> fileList) {
        this.fileList = fileList;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getNonce() {
        return nonce;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Integer> getStatistic() {
        return statistic;
    }

    public List<FileListEntity> getFileList() {
        return fileList;
    }

    /**
     * FileListEntity is a static nested class, so it can be built without an outer
     * CheckDirtyPicInfo instance.
     */
    public static class FileListEntity {
        private double rate;
        private int label;
        private String name;
        private boolean review;

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setLabel(int label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReview(boolean review) {
            this.review = review;
        }

        public double getRate() {
            return rate;
        }

        public int getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        /**
         * The review flag is read through getReview, not an is-prefixed getter.
         */
        public boolean getReview() {
            return review;
        }
    }
}

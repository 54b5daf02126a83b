/*
 * Carries one account's anonymous profile result: a code, a message and an AnonyInfoData with
 * name, avatar, two flags and a day, hour and minute shake time. isSuccess compares code with the
 * shared success constant. toString renders the nested data for logging.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

/**
 * 类描述: "name": "string",
 * "shake_flag": true,
 * "avatar": "string",
 * "account_id": 10027,
 * "shake_time": {
 * "day": 0,
 * "minute": 0,
 * "hour": 0
 * },
 * "share_flag": true
 */
public class AnonyInfoDataResponse {

    public int code;
    public AnonyInfoData data;

    public String message;

    public AnonyInfoDataResponse(int code, AnonyInfoData data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    @Override
    public String toString() {
        // Requires data to be non-null, because data.toString() is called directly; message prints
        // inside single quotes.
        return "AnonyInfoDataResponse{" +
                "code=" + code +
                ", data=" + data.toString() +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * ShakeTime defines no toString of its own, so the shake_time part of AnonyInfoData's text is
     * Object's default class-and-hash form.
     */
    public class ShakeTime {
        public int day;
        public int minute;
        public int hour;
    }

    public class AnonyInfoData {
        public String name;
        public boolean shake_flag, share_flag;
        public String avatar;
        public long account_id;
        public ShakeTime shake_time;

        @Override
        public String toString() {
            return "AnonyInfoData{" +
                    "account_id=" + account_id +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", shake_flag=" + shake_flag +
                    ", share_flag=" + share_flag +
                    ", shake_time=" + shake_time +
                    '}';
        }
    }
}

/*
 * Serializable data model for a response holding a code and a data block, where the data block has
 * number, startId and limit values and an over_logs list of entries with live image, URL, title,
 * times, watch count, duration and other values.
 */
package com.l99.api.javabean;

import java.io.Serializable;
import java.util.List;

public class BeanLiveShowOverLogList implements Serializable {

    public int code;

    public BeanLiveShowOverLogList.DataEntity data;

    public static class DataEntity implements Serializable {

        public int number;
        public int startId;
        public int limit;

        public List<BeanLiveShowOverLogList.DataEntity.OverLogsEntity> over_logs;

        /**
         * All three nested levels implement Serializable so that Java serialization can write the
         * whole object graph.
         */
        public static class OverLogsEntity implements Serializable {

            public long id;
            public long user_id;
            public String live_image;
            public String live_url;
            public String live_title;
            public String create_time;
            public String end_time;
            public long watch_num;
            public long duration;
            public boolean hide_flag;
            public long lock_id;
            public double longbi;
        }
    }

}

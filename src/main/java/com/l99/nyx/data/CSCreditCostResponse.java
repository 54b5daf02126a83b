package com.l99.nyx.data;

import java.util.List;

/**
 * 积分收支记录。startId 为下一页的起点（0 或更小表示没有下一页），last_point_income 为当前积分余额。
 * Callers compare getCode() with 1000 themselves.
 */
public class CSCreditCostResponse {

    private int code;
    private String msg;
    private CreditDataBean data;

    public int getCode() {
        return code;
    }

    public CreditDataBean getData() {
        return data;
    }

    public static class CreditDataBean {
        private long startId;
        private int last_point_income;
        private List<PointslogsBean> pointslogs;

        public long getStartId() {
            return startId;
        }

        public int getLast_point_income() {
            return last_point_income;
        }

        public List<PointslogsBean> getPointslogs() {
            return pointslogs;
        }

        /**
         * One entry: incName is what the points were for, incCount how many times, pointsInc the
         * change (negative for a cost).
         */
        public static class PointslogsBean {
            private String createTime;
            private String incName;
            private int incCount;
            private int pointsInc;

            public String getCreateTime() {
                return createTime;
            }

            public String getIncName() {
                return incName;
            }

            public int getIncCount() {
                return incCount;
            }

            public int getPointsInc() {
                return pointsInc;
            }
        }
    }
}

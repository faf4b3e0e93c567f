package com.qr.shandao.bean;

/**
 * A list of signed reports: each row's description and signing time (epoch milliseconds).
 */
public class ReportListBean {

    public static class BodyBean {

        private String descr;
        private long time;

        public String getDescr() {
            return descr;
        }

        public long getTime() {
            return time;
        }
    }
}

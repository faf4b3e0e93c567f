/*
 * Carries one page of consumption records as a reply object whose fields nothing here assigns, so
 * they hold null, 0 or false until filled from outside; the list under body holds one BodyBean per
 * record.
 */
package com.qr.shandao.bean;

import java.util.List;

/**
 * A page of the user's consumption records (AppConsumeList).
 */
public class RecordOfConsumptionBean {

    private String code;
    private String msg;
    /**
     * A string, not a number, so callers parse it before any arithmetic.
     */
    private String pageCount;
    private List<BodyBean> body;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPageCount() {
        return pageCount;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * One record; price is a double while orderNo and code are strings, and nothing here checks
     * that any of them is present.
     */
    public static class BodyBean {

        /** 1 once an invoice has been made for the record, else 0. */
        private int invoiceStatus;
        private boolean checked;
        private String code;
        private double price;
        private String orderNo;
        /** Milliseconds since 1970. */
        private long time;

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public boolean isChecked() {
            return checked;
        }

        public String getCode() {
            return code;
        }

        public double getPrice() {
            return price;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public long getTime() {
            return time;
        }
    }
}

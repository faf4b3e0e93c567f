/*
 * Has the same shape as the agent-list reply, plus orderNum. Both counts arrive as strings, so
 * callers must parse them before doing arithmetic.
 */
package com.qr.shandao.bean;

import java.util.List;

/**
 * A page of an agent's orders (AppSecondAgentOrderList), with the number of orders found.
 */
public class OrderBean {

    private String code;
    private String msg;
    private String pageCount;
    private String orderNum;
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

    public String getOrderNum() {
        return orderNum;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * One order row. Unlike the agent list, create_time here is a number, not text.
     */
    public static class BodyBean {

        private String name;
        private String user_phone;
        /** Milliseconds since 1970. */
        private long create_time;

        public String getName() {
            return name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}

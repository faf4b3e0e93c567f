/*
 * Holds the reply's code, message, page count as text, and list of agents. No code here sets the
 * fields, so they stay null or zero until a parser writes them directly.
 */
package com.qr.shandao.bean;

import java.util.List;

/**
 * A page of second-level agents (AppSecondAgentList).
 */
public class AuthorBean {

    private String code;
    private String msg;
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
     * One agent: its id, name and phone, its creation time kept as text, and its order count and
     * user_qr_type as numbers.
     */
    public static class BodyBean {

        private int id;
        private String name;
        private String user_phone;
        private String create_time;
        private int order_num;
        private int user_qr_type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getOrder_num() {
            return order_num;
        }

        public int getUser_qr_type() {
            return user_qr_type;
        }
    }
}

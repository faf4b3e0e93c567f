package com.qr.shandao.bean;

/**
 * The report reply (AppReport): code, msg, and the report's PDF address and code.
 */
public class GeRenZhongXinBean {

    private String code;
    private String msg;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String pdf_url;
        private String code;

        public String getPdf_url() {
            return pdf_url;
        }

        public String getCode() {
            return code;
        }
    }
}

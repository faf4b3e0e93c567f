/*
 * Holds the reply to a report request as eleven read-only string fields with no setters, among
 * them the PDF's link and code and the creation time; nothing here assigns them, so each stays
 * null until filled from outside.
 */
package com.qr.shandao.bean;

/**
 * The evidence-report reply (App1030).
 */
public class reportbean {

    private String code;
    private String msg;
    private String reportName;
    private String pdfUrl;
    private String pdfCode;
    private String reportType;
    /**
     * Kept as text, so any date arithmetic needs parsing first.
     */
    private String createTime;
    private String uuId;
    private String reType;
    private String versId;
    private String overseasId;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getReportName() {
        return reportName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getPdfCode() {
        return pdfCode;
    }

    public String getReportType() {
        return reportType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUuId() {
        return uuId;
    }

    public String getReType() {
        return reType;
    }

    public String getVersId() {
        return versId;
    }

    public String getOverseasId() {
        return overseasId;
    }
}

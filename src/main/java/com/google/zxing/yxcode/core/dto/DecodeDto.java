/*
 * Holds one decode outcome: either a result string with its DecodeType, or an error message with
 * the error flag set. The constructors are private and reached only through the two factories, so
 * a success leaves errorMsg null and error false, and an error leaves res and type null. toString
 * prints whichever side is filled.
 */
package com.google.zxing.yxcode.core.dto;

public class DecodeDto {

    private String res;
    private DecodeType type;

    private String errorMsg;
    private boolean error;

    private DecodeDto(String res, DecodeType type) {
        this.res = res;
        this.type = type;
    }

    private DecodeDto(String errorMsg, boolean error) {
        this.errorMsg = errorMsg;
        this.error = error;
    }

    public static DecodeDto newRightInstance(String res, DecodeType type) {
        return new DecodeDto(res, type);
    }

    public static DecodeDto newErrorInstance(String errorMsg) {
        return new DecodeDto(errorMsg, true);
    }

    public String getRes() {
        return res;
    }

    public DecodeType getType() {
        return type;
    }

    public boolean isError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        if(error) {
            return errorMsg;
        }
        else {
            return res + " | " + type;
        }
    }

    public enum DecodeType{
        string,
        url,
    }
}

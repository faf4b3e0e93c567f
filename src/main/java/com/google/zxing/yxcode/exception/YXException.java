package com.google.zxing.yxcode.exception;

/**
 * A failure of the 2D-code library; unchecked, since the methods that throw it declare nothing.
 */
public class YXException extends RuntimeException {

    public YXException(String message) {
        super(message);
    }

    public YXException(String message, Throwable cause) {
        super(message, cause);
    }
}

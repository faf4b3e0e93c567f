package com.google.zxing.yxcode.exception;

/**
 * A code that can't be read or made: bad input, a failed check or too many errors.
 */
public class YXReadException extends YXException {

    public YXReadException(String message) {
        super(message);
    }

    public YXReadException(String message, Throwable cause) {
        super(message, cause);
    }
}

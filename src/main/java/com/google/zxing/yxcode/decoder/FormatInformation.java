package com.google.zxing.yxcode.decoder;

/**
 * The format a code's metadata gives: its error-correction level.
 */
final class FormatInformation {

    private final YXErrorCorrectionLevel errorCorrectionLevel;

    FormatInformation(YXErrorCorrectionLevel errorCorrectionLevel) {
        this.errorCorrectionLevel = errorCorrectionLevel;
    }

    YXErrorCorrectionLevel getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }
}

package com.google.zxing.yxcode.decoder;

import com.google.zxing.DecodeHintType;
import com.google.zxing.common.DecoderResult;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The corrected payload bytes of a code are its text in UTF-8.
 */
final class DecodedBitStreamParser {

    static DecoderResult decode(byte[] bytes, Version version, YXErrorCorrectionLevel ecLevel, Map<DecodeHintType, ?> hints) {
        return new DecoderResult(bytes, new String(bytes, StandardCharsets.UTF_8), null, ecLevel.name());
    }
}

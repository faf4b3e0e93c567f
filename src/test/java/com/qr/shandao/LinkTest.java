/*
 * Checks AESUtil with three keys of different lengths: encrypt yields lowercase hexadecimal that
 * decrypt turns back into the same text. Decrypting with another key, decrypting null, and
 * decrypting non-hex input each return null rather than throwing.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qr.shandao.utils.AESUtil;

import org.junit.Test;

public class LinkTest {

    @Test
    public void cipherRoundTripsUnderKeysOfAnyLengthAndRefusesTheWrongKey() {
        String text = "{\"req_data\":{\"params\":{\"name\":\"张三\"},\"data_type\":\"App1020\"}}";
        for (String key : new String[]{"YOUR_AES_KEY", "YOUR_AES_KEY_16B", "AES_KEY_PLACEHOLDER"}) {
            String sealed = AESUtil.encrypt(text, key);
            assertTrue(sealed.matches("[0-9a-f]+"));
            assertEquals(text, AESUtil.decrypt(sealed, key));
        }
        assertNull(AESUtil.decrypt(AESUtil.encrypt(text, "YOUR_AES_KEY"), "REPLACE_WITH_KEY"));
        assertNull(AESUtil.decrypt(null, "YOUR_AES_KEY"));
        assertNull(AESUtil.decrypt("not hex", "YOUR_AES_KEY"));
    }
}

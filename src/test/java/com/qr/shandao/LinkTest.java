package com.qr.shandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qr.shandao.utils.AESUtil;
import com.qr.shandao.utils.HttpUtils;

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

    @Test
    public void serverSettingReplacesSchemeHostAndPortOnly() {
        String url = "https://gateway.example/appChiantEntrance.do?body=00ff";
        System.clearProperty(HttpUtils.SERVER_PROPERTY);
        assertEquals(url, HttpUtils.toServer(url));
        System.setProperty(HttpUtils.SERVER_PROPERTY, "http://127.0.0.1:8123");
        try {
            assertEquals("http://127.0.0.1:8123/appChiantEntrance.do?body=00ff", HttpUtils.toServer(url));
        } finally {
            System.clearProperty(HttpUtils.SERVER_PROPERTY);
        }
    }
}

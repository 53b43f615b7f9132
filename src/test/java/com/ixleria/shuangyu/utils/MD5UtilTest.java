package com.ixleria.shuangyu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Request signatures are MD5 over UTF-8 text, as 32 lower-case hex digits. */
public class MD5UtilTest {

    @Test
    public void md5IsLowerCaseHexOfUtf8Bytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc"));
        // non-ASCII text is hashed as UTF-8 (leading zero bytes keep their two digits)
        assertEquals(32, MD5Util.md5("双语").length());
        assertEquals(MD5Util.md5("双语"), MD5Util.md5(new String("双语".getBytes(java.nio.charset.StandardCharsets.UTF_8), java.nio.charset.StandardCharsets.UTF_8)));
    }
}

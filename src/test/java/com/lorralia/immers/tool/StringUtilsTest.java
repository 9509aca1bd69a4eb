package com.lorralia.immers.tool;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Passwords travel as this MD5, so it must be the standard one in lowercase hex. */
public class StringUtilsTest {

    @Test
    public void md5IsTheKnownLowercaseHexDigest() {
        StringUtils utils = new StringUtils();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", utils.EncoderByMd5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", utils.EncoderByMd5(""));
        // leading zero bytes keep their two digits
        assertEquals("0000000018e6137ac2caab16074784a6", utils.EncoderByMd5("jk8ssl"));
        // text is hashed as UTF-8
        assertEquals("f47bf2fb76cf064228af8ae8b5568eae", utils.EncoderByMd5("密码abc"));
    }
}

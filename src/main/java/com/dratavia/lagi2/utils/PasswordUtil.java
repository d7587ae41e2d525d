/*
 * Base64-encodes and decodes strings through a chosen charset, using UTF-8 when none is given.
 * checkPwd encodes the plain value and compares it with a stored encoded one.
 */
package com.dratavia.lagi2.utils;

import org.apache.commons.codec.binary.Base64;

public class PasswordUtil {
	/**
	 * encode password
	 * @throws Exception
	 */
    public String encode(String src) throws Exception {
    	return encode(src, "utf-8");
    }
    
    public String decode(String src) throws Exception {
    	return decode(src, "utf-8");
    }
    
    public String encode(String src, String charset) throws Exception {
        if ( charset == null || charset.length() == 0 )
            charset = "utf-8";

        // Example: "abc" encodes to "YWJj". An unknown charset name throws
        // UnsupportedEncodingException.
        return new String(Base64.encodeBase64(src.getBytes(charset)), charset);
    }

    public String decode(String src, String charset) throws Exception {
        if ( charset == null || charset.length() == 0 ) {
            charset = "utf-8";
        }

        return new String( Base64.decodeBase64(src.getBytes(charset)), charset);
    }
    
    public boolean checkPwd(String oriPwd, String encodePwd) throws Exception { 
    	if (encode(oriPwd).equals(encodePwd))
    		return true;
    	return false;
    }
}

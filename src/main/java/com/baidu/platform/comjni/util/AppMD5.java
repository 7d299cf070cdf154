/*
 * URL-encodes parameter values with Uri.encode and computes lowercase hexadecimal MD5 digests of
 * UTF-8 text.
 */
package com.baidu.platform.comjni.util;

import android.net.Uri;

import java.math.BigInteger;
import java.security.MessageDigest;

public class AppMD5 {

	public static String encodeUrlParamsValue(String value) {
		return Uri.encode(value);
	}

	public static String getSignMD5String(String text) {
		try {
			// Signum 1 keeps the number non-negative and %032x pads with zeros, so a digest
			// starting with a zero byte still gives 32 characters.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			// Any failure, including the NullPointerException from null text, comes out as an
			// unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}

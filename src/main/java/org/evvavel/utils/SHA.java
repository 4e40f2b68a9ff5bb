package org.evvavel.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * @className SHA
 * @Description: SHA-256 摘要
 */
public class SHA {

	/**
	 * 
	 * @Title: SHA256
	 * @Description: 返回字符串 UTF-8 字节的 SHA-256 摘要 (64位小写十六进制)
	 * @param str
	 * @return String
	 */
	public static String SHA256(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the digest non-negative. %064x pads with leading zeros, so a digest
			// that starts with zero bytes still gives 64 characters.
			return String.format("%064x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

package org.evvavel.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * @className MD5
 * @Description: MD5 检验码
 */
public class MD5 {

	/**
	 * 
	 * @Title: GetMD5Code
	 * @Description: 返回字符串 UTF-8 字节的 MD5 摘要 (32位小写十六进制)
	 * @param str
	 * @return String
	 */
	public static String GetMD5Code(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the digest non-negative. %032x pads with leading zeros, so a digest
			// that starts with zero bytes still gives 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

package org.evvavel.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import biz.source_code.base64Coder.Base64Coder;

/**
 * 
 * @className AESCrypt
 * @Description: AES 加密 (固定密钥, 同一明文每次得到同一密文)
 */
public class AESCrypt {

	// 固定密钥 (16字节, AES-128)
	private static final String KEY = "evvavel-security";

	/**
	 * 
	 * @Title: AES_Encrypt
	 * @Description: AES 加密, 密文以 Base64 文本返回
	 * @param str 明文
	 * @return String
	 * @throws Exception
	 */
	public static String AES_Encrypt(String str) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// KEY must encode to 16, 24 or 32 UTF-8 bytes. Any other length makes init throw
		// InvalidKeyException.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
		// A null str throws NullPointerException here.
		byte[] encrypted = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
		return new String(Base64Coder.encode(encrypted));
	}
}

/*
 * Encrypts and decrypts short strings with DES in ECB mode with PKCS5 padding under one fixed key,
 * and carries the ciphertext as single-line Base64, so encode and decode are inverses of each
 * other.
 */
package com.zalrezo.codepush.Util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密保存在本地的验证码
 */
public class DesUtil {
	private static final String KEY = "kp#code!";

	/**
	 * Builds a fresh cipher on each call, so encode and decode share no cipher state.
	 */
	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
		return cipher;
	}

	public static String encode(String text) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decode(String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}
}

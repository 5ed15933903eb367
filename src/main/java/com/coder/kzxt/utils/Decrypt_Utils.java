package com.coder.kzxt.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Decrypts the server's answers: DES/ECB/PKCS5Padding with the first 8 bytes of the caller's key,
 * Base64 text in, UTF-8 text out.
 */
public class Decrypt_Utils {

	/** The decrypted text; "" for "" and for a text that does not decrypt with the key. */
	public static String decode(String key, String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
			// Whitespace around the text is trimmed before Base64 decoding. A wrong key normally
			// fails on the padding, which gives "".
			return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}

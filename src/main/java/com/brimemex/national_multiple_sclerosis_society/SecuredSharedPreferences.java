package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brimemex.utils.io.LogCatManager;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A private preferences file whose values are stored encrypted (AES, with a key made from the
 * pass phrase), and whose keys are stored hashed when asked, so the file can't be read or edited
 * by hand.
 */
public class SecuredSharedPreferences {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private final SharedPreferences preferences;
	private final SecretKeySpec secretKey;
	private final boolean encryptKeys;

	/**
	 * @param context the app's context
	 * @param preferenceName the preferences file
	 * @param secureKey the pass phrase the values are encrypted with
	 * @param encryptKeys true to store the keys hashed too
	 */
	public SecuredSharedPreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
		this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		this.secretKey = new SecretKeySpec(Arrays.copyOf(sha256(secureKey), 16), "AES");
		this.encryptKeys = encryptKeys;
	}

	/**
	 * Stores a value, or removes the key when the value is null.
	 */
	public void put(String key, String value) {
		if (value == null) {
			preferences.edit().remove(toKey(key)).commit();
			return;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(value.getBytes(UTF8));
			byte[] stored = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, stored, 0, iv.length);
			System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
			preferences.edit().putString(toKey(key), Base64.encodeToString(stored, Base64.NO_WRAP)).commit();
		} catch (GeneralSecurityException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * @return the value stored under the key, or null when there is none or it can't be read
	 */
	public String getString(String key) {
		String stored = preferences.getString(toKey(key), null);
		if (stored == null) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(bytes, 0, IV_LENGTH));
			return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), UTF8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			LogCatManager.printLog(e);
			return null;
		}
	}

	private String toKey(String key) {
		return encryptKeys ? Base64.encodeToString(sha256(key), Base64.NO_WRAP) : key;
	}

	private static byte[] sha256(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

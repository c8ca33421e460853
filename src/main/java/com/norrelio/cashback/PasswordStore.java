/*
 * Stores and reads back one password under a single preference key, sealing it with AES-GCM. The
 * key is created by key() in the Android Keystore on first use and reused after. put only fills
 * the given editor, so the caller must still apply or commit it. get tells sealed values from
 * plain ones by the "aes:" prefix and falls back to the caller's default on any failure.
 */
package com.norrelio.cashback;

import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The e-mail login's password in default preferences ("email_pass_shared_pref"), kept encrypted
 * with AES-GCM under a key that the Android Keystore holds, so the app's storage or a backup does
 * not show it. The login dialog, the automatic login and the widget's session read it back here.
 */
public final class PasswordStore {

    private static final String KEY = "email_pass_shared_pref";
    /**
     * Keystore alias of the AES key. If that entry is gone, a new key is generated, the stored
     * values no longer decrypt, and get returns defValue.
     */
    private static final String ALIAS = "norrelio_login_password";
    // marks an encrypted value: "aes:" + base64 IV + ":" + base64 cipher text
    private static final String PREFIX = "aes:";

    private PasswordStore() {
    }

    /**
     * Puts the password, encrypted, into the editor; where it cannot be encrypted, none is kept.
     */
    public static void put(SharedPreferences.Editor editor, String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the cipher picks one itself. It is read back with getIV and
            // stored beside the cipher text, because decryption needs it.
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // A null password throws NullPointerException here, and nothing catches it. GCM
            // appends its 128-bit tag, the same length get expects, so a 6-byte password yields 22
            // sealed bytes.
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            editor.putString(KEY, PREFIX + Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(sealed, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            // Below API 23 key() always throws, so on those devices this removes any stored
            // password instead of saving one.
            editor.remove(KEY);
        }
    }

    /**
     * The stored password, or defValue when none is stored or it cannot be decrypted. A value kept
     * plain by an earlier version is returned as it is; the next login stores it encrypted.
     */
    public static String get(SharedPreferences prefs, String defValue) {
        String value = prefs.getString(KEY, null);
        if (value == null) {
            return defValue;
        }
        if (!value.startsWith(PREFIX)) {
            return value;
        }
        try {
            // Base64 output contains no ':', so the split yields the IV and the cipher text. A
            // malformed value throws a RuntimeException, which the catch turns into defValue.
            String[] parts = value.substring(PREFIX.length()).split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return defValue;
        }
    }

    /**
     * Loads the AndroidKeyStore and returns the key under ALIAS when it is present. Otherwise it
     * generates a key limited to GCM without padding. Any failure comes out as
     * GeneralSecurityException.
     */
    private static SecretKey key() throws GeneralSecurityException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new GeneralSecurityException("the Android Keystore holds AES keys from API 23 on");
        }
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        try {
            // An AndroidKeyStore instance must be loaded before use; null means no input stream
            // and no password.
            store.load(null);
        } catch (IOException e) {
            // Wrapped so that callers need to catch only GeneralSecurityException.
            throw new GeneralSecurityException(e);
        }
        SecretKey key = (SecretKey) store.getKey(ALIAS, null);
        if (key != null) {
            return key;
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}

// Stand-in for the zcx helper library's symmetric cipher (key + IV + transformation), Base64 text in and out.
package com.zcx.helper.secret;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecretAESDESede {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final String transformation;

    public SecretAESDESede(String key, String iv, String transformation) {
        this.transformation = transformation;
        this.key = new SecretKeySpec(key.getBytes(UTF8), transformation.split("/")[0]);
        this.iv = new IvParameterSpec(iv.getBytes(UTF8));
    }

    private byte[] run(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key, iv);
        return cipher.doFinal(data);
    }

    /** UTF-8 text -> Base64 (NO_WRAP) of the cipher bytes. */
    public String encrypt(String text) throws Exception {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /** Base64 of cipher bytes -> UTF-8 text. */
    public String decrypt(String base64) throws Exception {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.NO_WRAP)), UTF8);
    }
}

package com.lanvazo.alatkalkulas.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.lanvazo.alatkalkulas.bean.AKRSABean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes an encoded reply: its data is the reply's JSON text, AES/ECB/PKCS5Padding-encrypted
 * under the MD5 of the timeStamp text the request sent, in Base64.
 */
public class DataDecoder {

    /**
     * The JSON text, or null when the bean or its data is empty or does not decrypt to text.
     */
    public static String decode(AKRSABean bean, long timeStamp) {
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            return null;
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(timeStamp).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(bean.getData(), Base64.DEFAULT));
            // a wrong key that happens to end in valid padding still gives no UTF-8 text
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
        } catch (Exception e) {
            return null;
        }
    }
}

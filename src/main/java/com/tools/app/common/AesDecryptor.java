package com.tools.app.common;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密工具
 */
public class AesDecryptor {

    public static String decrypt(String decryptString, String decryptKey) {
         try {
            if (TextUtils.isEmpty(decryptKey)) {
                throw new Exception("decrypt string can't null or empty");
            }
            if (TextUtils.isEmpty(decryptString)) {
                throw new Exception("decrypt string can't null or empty");
            }
            final SecretKeySpec key = createKey(decryptKey);
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] result = cipher.doFinal(HexCodec.decode(decryptString));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static SecretKeySpec createKey(String decryptKey) {
        return new SecretKeySpec(decryptKey.getBytes(), "AES");
    }
}

/*
 * Reads an installed package's signing certificates from the PackageManager and turns them into
 * MD5 digest text. It also AES-encrypts a string into Base64. getSign builds on getSignature,
 * while encrypt works on its own.
 */
package im.yixin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SignatureUtil {

    public static String getSign(Context context, String packageName) {
        StringBuilder builder = new StringBuilder();
        // Appends one digest for each certificate, each followed by a newline. A package with no
        // readable signatures gives an empty string, not null.
        Signature[] arrSignature = getSignature(context, packageName);
        if (arrSignature == null || arrSignature.length == 0) {
            return builder.toString();
        } else {
            for (Signature signature : arrSignature) {
                builder.append(MD5.getMessageDigest(signature.toByteArray()) + "\n");
            }

            return builder.toString();
        }
    }

    public static Signature[] getSignature(Context context, String packageName) {
        if (packageName != null && packageName.length() != 0) {
            Signature[] sigs = null;

            try {
                // Any failure here is swallowed and leaves sigs null, so the caller cannot tell a
                // missing package from one without signatures. A NameNotFoundException for a
                // package that is not installed is one such failure.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo == null) {
                    return sigs;
                }

                sigs = packageInfo.signatures;
            } catch (Exception e) {
            }

            return sigs;
        } else {
            return null;
        }
    }

    public static String encrypt(String content, String key) throws Exception {
        if (key == null) {
            return null;
        } else if (key.length() != 16) {
            return null;
        } else {
            byte[] raw = key.getBytes("UTF-8");
            SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec parameterSpec = new IvParameterSpec("0102030405060708".getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, parameterSpec);
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 output on one line, with no trailing newline.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }
    }
}

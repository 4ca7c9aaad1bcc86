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

    public SignatureUtil() {
    }


    public static String getSign(Context context, String packageName) {
        StringBuilder builder = new StringBuilder();
        Signature[] arrSignature = getSignature(context, packageName);
        if (arrSignature == null || arrSignature.length == 0) {
            return builder.toString();
        } else {
            Signature[] signatures = arrSignature;
            int length = arrSignature.length;

            for (int i = 0; i < length; ++i) {
                Signature signature = signatures[i];
                String signStr = MD5.getMessageDigest(signature.toByteArray());
                builder.append(signStr + "\n");
            }

            return builder.toString();
        }
    }

    public static Signature[] getSignature(Context context, String packageName) {
        if (packageName != null && packageName.length() != 0) {
            Signature[] sigs = null;

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo == null) {
                    return sigs;
                }

                sigs = packageInfo.signatures;
            } catch (Exception e) {
                ;
            }

            return sigs;
        } else {
            return null;
        }
    }

    public static String encrypt(String content, String key) throws Exception {
        String encryptBase64 = null;
        if (key == null) {
            return encryptBase64;
        } else if (key.length() != 16) {
            return encryptBase64;
        } else {
            byte[] raw = key.getBytes("UTF-8");
            SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec parameterSpec = new IvParameterSpec("0102030405060708".getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, parameterSpec);
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            encryptBase64 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            return encryptBase64;
        }
    }
}

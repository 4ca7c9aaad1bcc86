/*
 * Computes MD5 digests of byte arrays or whole files and writes them as lower-case hex, two digits
 * per byte. Both paths share newDigest and hex. The file path reads in 8 KB chunks and turns any
 * failure into null, so callers compare strings and a null never equals a saved digest.
 */
package im.yixin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 32 lower-case hex digits.
     */
    public static String getMessageDigest(byte[] data) {
        MessageDigest md = newDigest();
        md.update(data);
        return hex(md.digest());
    }

    /**
     * The file's digest as getMessageDigest gives it, or null when the file cannot be read.
     */
    public static String getFileMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = newDigest();
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            // A 16-byte digest gives 32 characters.
            return hex(md.digest());
        } catch (Exception e) {
            // A missing or unreadable file gives null rather than an exception.
            return null;
        } finally {
            FileUtil.close(in);
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            // The Java platform is required to provide MD5, so a failure here is wrapped as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The high nibble is written first, so byte 0x3c gives '3' then 'c'. The & 0xf drops
            // the sign bits that >> carries for negative bytes: 0xf0 is -16, -16 >> 4 is -1, and
            // -1 & 0xf is 15, giving 'f'.
            out[2 * i] = HEX[(digest[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[digest[i] & 0xf];
        }
        return new String(out);
    }
}

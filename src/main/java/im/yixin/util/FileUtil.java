package im.yixin.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies source over dst, creating dst's parent directories. False when the copy failed.
     */
    public static boolean copyFile(File source, File dst) {
        InputStream in = null;
        try {
            in = new FileInputStream(source);
            return copy(in, dst);
        } catch (IOException e) {
            YXLog.e(FileUtil.class, "cannot read " + source, e);
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Writes the stream to dst, creating dst's parent directories; a failed copy leaves no dst.
     * The stream stays open.
     */
    public static boolean copy(InputStream in, File dst) {
        OutputStream out = null;
        boolean done = false;
        try {
            dst.getParentFile().mkdirs();
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            done = true;
        } catch (IOException e) {
            YXLog.e(FileUtil.class, "cannot write " + dst, e);
        } finally {
            close(out);
            if (!done) {
                dst.delete();
            }
        }
        return done;
    }

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}

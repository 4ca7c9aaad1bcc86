/*
 * Holds app-level checks used by the SDK. checkManifest verifies that the host app declares and
 * ships its yxapi entry activity and receiver, and throws otherwise. The process helpers tell
 * whether code runs in the main process. isNewVersion compares dotted numeric version strings and
 * backs PreferenceUtil's upgrade check.
 */
package im.yixin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class Util {

    /**
     * Returns quietly only in one case: packageName.yxapi.YXEntryActivity is declared exported
     * with a loadable class, and packageName.yxapi.AppRegister is declared as a receiver with a
     * loadable class. Every other path, including a NameNotFoundException, ends in the
     * IllegalArgumentException below.
     */
    public static void checkManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        boolean flag = false;
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS);
            String entryClazz = packageName + ".yxapi.YXEntryActivity";
            String receiverClazz = packageName + ".yxapi.AppRegister";
            for (ActivityInfo info : pi.activities) {
                if (TextUtils.equals(entryClazz, info.name)) {
                    // An entry activity that is not exported stops the search with flag still
                    // false, which leads to the exception.
                    if (!info.exported) {
                        break;
                    }
                    // For an activity-alias, targetActivity names the real class, so that class is
                    // the one that must be loadable.
                    if (!TextUtils.isEmpty(info.targetActivity)) {
                        flag = findClass(info.targetActivity);
                    } else {
                        flag = findClass(info.name);
                    }
                    break;
                }

            }

            if (flag) {
                // the receiver has to be declared as well
                flag = false;
                for (ActivityInfo info : pi.receivers == null ? new ActivityInfo[0] : pi.receivers) {
                    if (TextUtils.equals(receiverClazz, info.name)) {
                        flag = findClass(info.name);
                        break;
                    }
                }
            }

            if (flag) {
                return;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String msg = String.format("AndroidManifest没有正确配置%s.yxapi.YXEntryActivity 或 %s.yxapi.AppRegister，或对应的类不存在", packageName, packageName);
        throw new IllegalArgumentException(msg);
    }

    private static boolean findClass(String className) {
        boolean flag = false;
        try {
            // Class.forName with one argument also initialises the class it loads.
            Class.forName(className);
            flag = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return flag;
    }

    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();

        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If no running process has this pid, the result stays empty and isMainProcess returns
        // false.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getCurrentProcessName(context);
        // Android names the default process after the package, and extra processes carry a suffix
        // after a colon, so only the main process matches.
        return packageName.equals(processName);
    }

    /**
     * Compares numeric dot-separated parts from left to right, so 1.2.10 against 1.2.9 returns
     * true at the third part. When all shared parts match, extra parts in newVersion count only if
     * they are non-zero: 1.2.1 against 1.2 is true, but 1.2.0 against 1.2 is false. An equal or
     * shorter newVersion returns false. A non-numeric part makes parseInt throw, which is logged
     * and gives false.
     */
    public static boolean isNewVersion(String newVersion, String oldVer) {
        YXLog.d(Util.class, "newVersion :" + newVersion + ", oldVer :" + oldVer);
        if (TextUtils.isEmpty(newVersion))
            return false;
        if (TextUtils.isEmpty(oldVer))
            return true;

        try {
            String[] as1 = newVersion.split("\\.");
            String[] as2 = oldVer.split("\\.");
            int length1 = as1.length;
            int length2 = as2.length;
            int cycle = Math.min(length2, length1);
            for (int i = 0; i < cycle; i++) {
                int value1 = Integer.parseInt(as1[i]);
                int value2 = Integer.parseInt(as2[i]);
                if (value1 > value2) {
                    return true;
                } else if (value1 < value2) {
                    return false;
                }
            }

            if (length1 > length2) {
                for (int i = length2; i < length1; i++) {
                    int result = Integer.parseInt(as1[i]);
                    if (result != 0) {
                        return true;
                    }
                }

                return false;
            }
        } catch (Exception e) {
            YXLog.e(Util.class, "InstallUtil needUpgrade error: " + newVersion + " " + oldVer);
        }

        return false;

    }
}

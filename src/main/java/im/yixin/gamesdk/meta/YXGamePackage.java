/*
 * Upgrade descriptor for a game package, built from JSON text by fromJson, which also keeps the
 * raw text. Equality and hashing cover only gameId, package name, version code and version name.
 * Two records that differ just in url or force flag therefore compare equal.
 */
package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本升级信息
 */
public class YXGamePackage implements Serializable {

    private static final int UPDATE_TYPE_REMINDER = 0;//可有可无

    private static final int UPDATE_TYPE_FORCE = 1;//必须更新

    // 包名
    String packageName;

    // 版本号
    int versionCode;

    // 版本名称
    String versionName;

    // 游戏id
    String gameId;

    // 是否强制更新
    boolean forceUpgrade;

    // 下载地址
    String url;

    // json描述
    String json;

    /**
     * Empty input yields null. androidPackageName, version, gameId, updateType and
     * androidDownloadUrl are all required, and a missing one is printed and also yields null.
     */
    public static YXGamePackage fromJson(String json) {
        YXGamePackage ret = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);

                YXGamePackage gamePackage = new YXGamePackage();

                gamePackage.setPackageName(obj.getString("androidPackageName"));
                // The "version" key fills versionName; versionCode is not read and stays 0 unless
                // setVersionCode is called.
                gamePackage.setVersionName(obj.getString("version"));
                gamePackage.setGameId(obj.getString("gameId"));
                // updateType 1 sets forceUpgrade to true; 0, 2 or any other number leaves it
                // false.
                gamePackage.setForceUpgrade(obj.getInt("updateType") == UPDATE_TYPE_FORCE);
                gamePackage.setUrl(obj.getString("androidDownloadUrl"));
                gamePackage.setJson(json);

                ret = gamePackage;
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof and returns false, and TextUtils.equals treats two null
        // strings as equal.
        if (!(o instanceof YXGamePackage)) {
            return false;
        }

        YXGamePackage other = (YXGamePackage)o;

        return TextUtils.equals(this.getGameId(), other.getGameId()) &&
                TextUtils.equals(this.getPackageName(), other.getPackageName()) &&
                (this.getVersionCode() == other.getVersionCode()) &&
                TextUtils.equals(this.getVersionName(), other.getVersionName());
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal packages hash alike;
        // versionCode is boxed into the array.
        return Arrays.hashCode(new Object[] {getGameId(), getPackageName(), getVersionCode(), getVersionName()});
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Returns the exact text that fromJson parsed, including keys this class does not read.
     */
    public String getJson() {
        return json;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Leaves out url and the raw json text.
        return "PackageInfo{" +
                "packageName='" + packageName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", gameId='" + gameId + '\'' +
                ", forceUpgrade=" + forceUpgrade +
                '}';
    }
}

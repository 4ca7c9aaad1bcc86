/*
 * Module descriptor read from JSON, one ModuleInfo per object, with every key optional.
 * fromJsonArray walks an array through fromJson and skips entries that fail. The getters for name
 * and url replace null with an empty string.
 */
package im.yixin.gamesdk.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块描述
 */
public class ModuleInfo implements Serializable {

    int seq;

    String name;

    String icon;

    String url;

    //模块code
    String code;

    long updateTime;

    int status;

    /**
     * Only keys that are present are read; absent keys leave seq, status and updateTime at 0 and
     * the strings null. A present key of the wrong type, such as a non-numeric seq, throws a
     * JSONException to the caller.
     */
    public static ModuleInfo fromJson(JSONObject obj) throws JSONException {
        ModuleInfo ret = new ModuleInfo();

        if (obj.has("seq")) {
            ret.setSeq(obj.getInt("seq"));
        }

        if (obj.has("code")) {
            ret.setCode(obj.getString("code"));
        }

        if (obj.has("name")) {
            ret.setName(obj.getString("name"));
        }

        if (obj.has("icon")) {
            ret.setIcon(obj.getString("icon"));
        }

        if (obj.has("url")) {
            ret.setUrl(obj.getString("url"));
        }

        if (obj.has("updateTime")) {
            ret.setUpdateTime(obj.getLong("updateTime"));
        }

        if (obj.has("status")) {
            ret.setStatus(obj.getInt("status"));
        }

        return ret;
    }

    public static List<ModuleInfo> fromJsonArray(JSONArray array) {
        // A null array yields an empty list, never null.
        List<ModuleInfo> result = new ArrayList<ModuleInfo>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ModuleInfo info = null;
                try {
                    info = ModuleInfo.fromJson((JSONObject) array.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                result.add(info);
            }
        }

        return result;
    }

    public String getCode() {
        return code;
    }

    /**
     * Can still return null: setIcon maps null to "", but icon stays null when the key never
     * appeared.
     */
    public String getIcon() {
        return icon;
    }

    public String getName() {
        return null == name? "" : name;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return null == url? "" : url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String iconUrl) {
        this.icon = null == iconUrl? "" : iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null name or url shows as "null" here even though their
        // getters return "".
        return "ModuleInfo{" +
                "seq=" + seq +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", code=" + code +
                ", updateTime='" + updateTime + '\'' +
                ", status=" + status +
                '}';
    }
}

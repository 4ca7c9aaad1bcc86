/*
 * Builds leaderboard entries, each an account plus a score, from JSON text. fromJson and
 * fromJsonArray parse the text and pass each object to fromJsonObj, which reads the fields. Parse
 * errors are printed and produce a null result rather than an exception.
 */
package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import im.yixin.util.YXLog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易信账号信息
 */
public class BoardAccount extends Account implements Serializable {

    private static final long serialVersionUID = -4757858741333457630L;

    //游戏积分
    private BigDecimal boardScore;

    public static BoardAccount fromJson(String json) {
        BoardAccount ret = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);

                ret = fromJsonObj(obj);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Empty or null input and malformed array text both yield null, while an empty array "[]"
     * yields an empty list.
     */
    public static List<BoardAccount> fromJsonArray(String json) {
        List<BoardAccount> ret = null;

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        else {
            try {
                JSONArray array = new JSONArray(json);
                ret = new ArrayList<BoardAccount>(10);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        // fromJsonObj returns null for an element that lacks a required key, and
                        // that null is still added, so the list keeps one entry per array element.
                        ret.add(fromJsonObj(obj));
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                ret = null;
            }
        }

        return ret;
    }

    /**
     * accountId, nick, icon and value are required; if any is missing, getString or getDouble
     * throws and the method returns null.
     */
    public static BoardAccount fromJsonObj(JSONObject obj) {
        BoardAccount ret = null;

        if (obj != null) {
            try {
                BoardAccount account = new BoardAccount();

                account.setAccountId(obj.getString("accountId"));
                account.setNick(obj.getString("nick"));
                account.setIcon(obj.getString("icon"));
                // new BigDecimal(double) keeps the double's exact binary value, so a whole score
                // such as 120 comes through as 120.
                account.setBoardScore(new BigDecimal(obj.getDouble("value")));
                // yid is optional; a failure reading it is only logged, and the account is still
                // returned without it.
                if (obj.has("yid")) {
                    try {
                        account.setYid(obj.getString("yid"));
                    } catch (Exception e) {
                        YXLog.e(JSONObject.class, "json error yid");
                    }
                }

                ret = account;
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 获取游戏积分
     *
     * @return 积分
     */
    public BigDecimal getBoardScore() {
        return boardScore;
    }

    /**
     * 设置游戏积分
     *
     * @param boardScore
     */
    public void setBoardScore(BigDecimal boardScore) {
        this.boardScore = boardScore;
    }
}

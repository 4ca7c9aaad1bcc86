/*
 * Account extended with in-game presence: whether the user is in the game, when they last were,
 * and when a presence notice last arrived. fromJson reads one account from JSON text.
 * fromJsonArray turns each array element into text, parses it with fromJson and can keep only
 * in-game accounts. Parse failures are printed and produce null rather than an exception.
 */
package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import im.yixin.util.YXLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameAccount extends Account {

    private static final long serialVersionUID = -7148090554288780194L;

    private boolean           ingame           = false;

    //最后收到在玩通知的时间
    private long lastNotifyTime  = 0L;

    /**
     * Filled from the optional lastTimeInGame key and left at 0 when the key is absent.
     * lastNotifyTime, by contrast, is never read from JSON and changes only through its setter.
     */
    private long              lastTimeInGame;

    public GameAccount() {
        super();
    }

    public static GameAccount fromJson(String json) {
        GameAccount ret = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);

                GameAccount account = new GameAccount();

                // accountId, nick, icon and ingame are required; a missing one throws a
                // JSONException, which is caught below, so the whole result is null.
                account.setAccountId(obj.getString("accountId"));
                account.setNick(obj.getString("nick"));
                account.setIcon(obj.getString("icon"));
                account.setIngame(obj.getBoolean("ingame"));
                if (obj.has("yid")) {
                    try {
                        account.setYid(obj.getString("yid"));
                    } catch (Exception e) {
                        YXLog.e(JSONObject.class, "json error yid");
                    }
                }

                if (obj.has("lastTimeInGame")) {
                    try {
                        // optLong gives 0 when the value is not a number, so a bad value reads as
                        // 0 instead of failing.
                        account.setLastTimeInGame(obj.optLong("lastTimeInGame"));
                    } catch (Exception e) {
                        YXLog.e(JSONObject.class, "json error lastTimeInGame");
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

    public static List<GameAccount> fromJsonArray(boolean ingameOnly, String json) {
        List<GameAccount> ret = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                List<GameAccount> accounts = new ArrayList<GameAccount>(10);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // getString turns an object element into its JSON text, which fromJson
                        // then parses again; an element that fails to parse comes back null and is
                        // skipped.
                        String accountStr = array.getString(i);
                        GameAccount account = fromJson(accountStr);
                        if (account != null) {
                            // With ingameOnly set, an array of two accounts where only one has
                            // ingame true yields a one-element list.
                            if (ingameOnly) {
                                if (account.isIngame()) {
                                    accounts.add(account);
                                }
                            } else {
                                accounts.add(account);
                            }
                        }
                    }
                }
                ret = accounts;
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public long getLastNotifyTime() {
        return lastNotifyTime;
    }

    public long getLastTimeInGame() {
        return lastTimeInGame;
    }

    public boolean isIngame() {
        return ingame;
    }

    /**
     * 设置在玩状态
     *
     * @param ingame
     */
    public void setIngame(boolean ingame) {
        this.ingame = ingame;
    }

    public void setLastNotifyTime(long lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }

    public void setLastTimeInGame(long lastTimeInGame) {
        this.lastTimeInGame = lastTimeInGame;
    }
}

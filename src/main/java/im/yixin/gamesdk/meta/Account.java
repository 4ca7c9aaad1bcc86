package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 易信账号信息
 */
public class Account implements Serializable {

    /**
     * Changing this breaks deserialization of previously serialized accounts.
     */
    private static final long serialVersionUID = 4685241035925010665L;

    private String            accountId;

    private String            nick;

    private String            yid;

    private String            icon;

    /**
     * Accounts are equal when their accountIds match, including both being null. Otherwise it
     * falls back to identity. Because of the instanceof check, a BoardAccount and a GameAccount
     * with the same accountId also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (!(o instanceof Account)) {
            return false;
        }

        Account other = (Account) o;

        if (TextUtils.equals(accountId, other.getAccountId())) {
            return true;
        }

        return super.equals(o);
    }

    /**
     * Accounts that are equal share an accountId, so they hash alike.
     */
    @Override
    public int hashCode() {
        return accountId == null ? 0 : accountId.hashCode();
    }

    /**
     * 获取accountId
     *
     * @return accountId
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 获取易信头像的url地址
     *
     * @return url
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 获取易信昵称
     *
     * @return 昵称
     */
    public String getNick() {
        return nick;
    }

    /**
     * 获取易信ID
     *
     * @return yid
     */
    public String getYid() {
        return yid;
    }

    /**
     * 设置accountId
     *
     * @param accountId
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * 设置头像url
     *
     * @param iconUrl
     */
    public void setIcon(String iconUrl) {
        this.icon = iconUrl;
    }

    /**
     * 设置昵称
     *
     * @param nick
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * 设置易信ID
     *
     * @param yid
     */
    public void setYid(String yid) {
        this.yid = yid;
    }
}

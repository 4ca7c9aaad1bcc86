/*
 * Mutable holder for OAuth request settings: scope, state, redirect address and a transaction
 * context string, with no validation. The constructor takes state, transaction, scope and
 * redirectUrl in that order, which differs from the field order, so callers must match it.
 */
package im.yixin.gamesdk.meta;

/**
 * 第三方OAuth参数配置
 */
public class OAuthParam {


    // scope 应用授权作用域
    String scope;

    // state 用于保持请求和回调的状态
    String state;

    // redirectUrl 第三方应用授权后需要重定向的地址
    String redirectUrl;

    //上下文
    String transaction;

    public OAuthParam(String state, String transaction, String scope, String redirectUrl) {
        this.state = state;
        this.transaction = transaction;
        this.scope = scope;
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }
}

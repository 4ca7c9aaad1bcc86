// Stand-in for the Huo SDK's login result: member id, token and the extra info with the nickname.
package com.game.sdk.domain;

public class LogincallBack {

    public String mem_id;
    public String user_token;
    public ExtInfo extInfo;

    public static class ExtInfo {
        public String nickname;
    }
}

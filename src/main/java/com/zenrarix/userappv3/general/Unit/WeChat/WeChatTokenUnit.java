/*
 * A plain holder filled by reflection through its private fields; with getters only, its values
 * are read-only once parsed.
 */
package com.zenrarix.userappv3.general.Unit.WeChat;

/**
 * Reply of WeChat's oauth2/access_token call, read by Gson; the field names are the reply's JSON
 * names. Both stay null when WeChat answers with an error instead.
 */
public class WeChatTokenUnit {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}

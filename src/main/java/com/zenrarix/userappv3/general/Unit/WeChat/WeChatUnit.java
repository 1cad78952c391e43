/*
 * An immutable event value whose three fields are set once in the constructor. Receivers read the
 * type to tell a sign-in answer from a share answer before using the code.
 */
package com.zenrarix.userappv3.general.Unit.WeChat;

/**
 * What WXEntryActivity posts on the EventBus when WeChat answers: type 1 is a sign-in (auth) answer
 * carrying the authorisation code, type 2 a share answer with an empty code.
 */
public class WeChatUnit {

    private int type;
    private int errCode;
    private String code;

    public WeChatUnit(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}

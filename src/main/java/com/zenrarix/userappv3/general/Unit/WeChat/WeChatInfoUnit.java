package com.zenrarix.userappv3.general.Unit.WeChat;

/**
 * Reply of WeChat's userinfo call, read by Gson. Nothing reads the user's details yet, so no field
 * of the reply is kept.
 */
public class WeChatInfoUnit {
}

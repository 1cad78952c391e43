// Stand-in for ZopimChat of the Zopim chat SDK (a hosted chat service no registry here serves).
// Only BaseActivity's private, never-called showChatButton uses it: just enough to compile; it configures nothing.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.prechat.PreChatForm;

public class ZopimChat {

    public static DefaultConfig init(String accountKey) {
        return new DefaultConfig();
    }

    public static class DefaultConfig {

        public DefaultConfig preChatForm(PreChatForm preChatForm) {
            return this;
        }

        public DefaultConfig department(String department) {
            return this;
        }
    }
}

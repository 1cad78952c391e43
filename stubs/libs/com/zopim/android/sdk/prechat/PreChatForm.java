// Stand-in for PreChatForm of the Zopim chat SDK (a hosted chat service no registry here serves).
// Only BaseActivity's private, never-called showChatButton uses it: just enough to compile; it holds nothing.
package com.zopim.android.sdk.prechat;

public class PreChatForm {

    public enum Field { REQUIRED, OPTIONAL_EDITABLE }

    public static class Builder {

        public Builder name(Field field) {
            return this;
        }

        public Builder email(Field field) {
            return this;
        }

        public Builder phoneNumber(Field field) {
            return this;
        }

        public Builder department(Field field) {
            return this;
        }

        public PreChatForm build() {
            return new PreChatForm();
        }
    }
}

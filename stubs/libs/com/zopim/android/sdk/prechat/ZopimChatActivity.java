// Stand-in for ZopimChatActivity of the Zopim chat SDK (a hosted chat service no registry here serves).
// Only BaseActivity's private, never-called showChatButton names it: just enough to compile; it shows nothing
// and is not in the manifest.
package com.zopim.android.sdk.prechat;

import android.app.Activity;

public class ZopimChatActivity extends Activity {
}

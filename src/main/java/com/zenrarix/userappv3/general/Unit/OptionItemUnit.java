/*
 * Holds one option row, a right-hand icon resource id, an icon URL and two titles, optionally
 * filled from a map.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.Map;

public class OptionItemUnit {

    public int mRightIconResourceId;
    public String mIconUrl, mMainTitle, mSubTitle;

    public OptionItemUnit(){
    }

    public OptionItemUnit(Map<String, Object> dic) {
        // The cast unboxes into an int, so rightIconResourceId must be present as an Integer or
        // this throws NullPointerException.
        mRightIconResourceId = (Integer) dic.get("rightIconResourceId");
        mIconUrl = (String) dic.get("iconUrl");
        mMainTitle = (String) dic.get("mainTitle");
        mSubTitle = (String) dic.get("subTitle");
    }
}

/*
 * Holds one attraction's image URL, name, tag, introduction and memo, each copied from a map only
 * when its key is non-null.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.Map;

public class LionGroupAttractionsUnit
{
    public String imgUrl;
    public String name;
    public String tag;
    public String introduction;
    public String memo;

    /**
     * Leaves every field null, for callers that fill the fields directly.
     */
    public LionGroupAttractionsUnit() {}

    public LionGroupAttractionsUnit(Map<String, Object> dictionary)
    {
        // An absent key leaves the field null; a present value must be a String or the cast throws
        // ClassCastException.
        if ( dictionary.get( "imgUrl" ) != null )
        {
            imgUrl = (String) dictionary.get("imgUrl");
        }
        if ( dictionary.get( "name" ) != null )
        {
            name = (String) dictionary.get("name");
        }
        if ( dictionary.get( "tag" ) != null )
        {
            tag = (String) dictionary.get("tag");
        }
        if ( dictionary.get( "introduction" ) != null )
        {
            introduction = (String) dictionary.get("introduction");
        }
        if ( dictionary.get( "memo" ) != null )
        {
            memo = (String) dictionary.get("memo");
        }
    }
}

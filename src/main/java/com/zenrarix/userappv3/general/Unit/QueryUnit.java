/*
 * Serializable holder for a query identifier and its parameter, each stored in single and raw-List
 * form, plus a display name, level and access tag. All fields are public, and only queryId has a
 * getter.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class QueryUnit implements Serializable{

    public String queryId;
    public List queryIdArray;
    public String queryParameter;
    public List queryParameterArray;
    public String displayName;
    public int level;
    public String accessTag;

    public String getQueryId(){
        return queryId;
    }
}

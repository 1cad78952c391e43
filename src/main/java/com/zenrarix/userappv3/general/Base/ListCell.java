/*
 * Plain holder for one ListDialog row: icon resource, main text, sub text, price text and an
 * object id.
 */
package com.zenrarix.userappv3.general.Base;

/**
 * ListDialog 使用的儲存空間
 */
public class ListCell {
    public int iconResource;
    public String content;
    public String subContent;
    public String priceText;
    public String objectId;
}

/*
 * Plain holder for one description entry's topic, type and content.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage;

public class DescriptionUnit {

    public String topic;
    public String type;
    public String content;
}

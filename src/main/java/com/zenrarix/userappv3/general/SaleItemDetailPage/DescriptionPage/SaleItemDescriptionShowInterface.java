/*
 * Callback that a description page view implements to receive its text.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage;

public interface SaleItemDescriptionShowInterface {
    void showContent(String text);
}

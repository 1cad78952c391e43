/*
 * Lets the presenter hand the cart count and dialog texts back to the activity.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages;

public interface PurchaseWebViewInterface {
    public void setAlertButton(int cartListCount,String title,String message);
}

/*
 * Lists the calls a presenter makes to build the product list of a paid package order, adding one
 * row per call, and to open the QR code and tourist details dialogs or hide the tourist view. The
 * interface only declares these calls, so every row's look and behaviour is decided by the
 * implementing view.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPackage;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.ListCell;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;

import java.util.ArrayList;

/**
 * View contract of the package product list; rows are appended in the order the presenter calls
 * the add methods.
 */
public interface PaymentPackageProductListShowInterface extends BaseViewInterface {
    void addProductIndexView(int index, boolean isShowQRCodeButton, String productType);
    void addProductNameItemView(String title, String content, String productId, String descriptorId);
    void addProductContentItemView(String title, String content, boolean isShowSeparateLine);
    void addProductParticipantItemView(String title, String content, boolean isShowSeparateLine, int index, boolean showTouristInfo);
    void showQRCodeDialog(ProductOrderUnit productOrderUnit);
    void showTouristInfoDialog(ArrayList<ListCell> touristInfoArray);
    void hideTouristInfoView();
}

/*
 * Callbacks PaymentOrderListPresenter uses to update its view, on top of the base view interface.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderList;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;

import java.util.ArrayList;

public interface PaymentOrderListShowInterface extends BaseViewInterface {
    public void updatePaymentOrderTotalCount(int totalCount);
    public void updatePaymentOrderList(ArrayList<PaymentOrderUnit> list);
    public void jumpToPurchaseWebViewActivity(String URL);
    /**
     * The presenter passes its delete action code along with localized title, message and button
     * labels.
     */
    public void showFragmentAlertDialog(final int action, String title, String message,
                                        String positiveButtonTitle, String negativeButtonTitle);

}

/*
 * View type that the departure-date presenter casts to; it adds no members to BaseViewInterface.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.ChangeDepartureDate;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;

public interface ChangeDepartureDateShowInterface extends BaseViewInterface {

}

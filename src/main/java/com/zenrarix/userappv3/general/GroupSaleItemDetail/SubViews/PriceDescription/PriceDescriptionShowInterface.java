/*
 * Callbacks the price description presenter uses to give the screen its sale item and to append a
 * room style heading followed by its price rows, in call order.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.PriceDescription;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.LionGroupProductPriceUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;

public interface PriceDescriptionShowInterface extends BaseViewInterface {

    void setData(LionGroupSaleItemUnit lionGroupSaleItemUnit);

    void addRoomStyleNameView(String roomStyleName);

    void addSpecPriceDescriptionView(LionGroupProductPriceUnit lionGroupProductPriceUnit);

}

/*
 * Parses one package-tour order from a map, with its product orders built as ProductOrderUnit
 * items, and is marked Serializable. PaymentOrderUnit builds a list of these from its
 * packageTourOrderList key.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class PackageTourOrderUnit implements Serializable {

    public String packageTourOrderId, packageTourName, orderNo, paymentPaidDate, packageTourType, status, statusName;
    public int salePrice, quantity, productNotUse, totalPrice;
    public boolean purchasable;
    public String purchaseMessage;
    public ArrayList<ProductOrderUnit> productOrderList;

    public PackageTourOrderUnit(Map<String, Object> dic) {
        //純String
        packageTourOrderId = (String) dic.get("packageTourOrderId");
        packageTourName = (String) dic.get("packageTourName");

        //判斷是否無誤再導入
        if (dic.get("salePrice") != null) salePrice = ((Double) dic.get("salePrice")).intValue();
        if (dic.get("quantity") != null) quantity = ((Double) dic.get("quantity")).intValue();
        if (dic.get("productNotUse") != null) productNotUse = ((Double) dic.get("productNotUse")).intValue();
        if (dic.get("totalPrice") != null) totalPrice = ((Double) dic.get("totalPrice")).intValue();

        // Stays false when the key is absent.
        if (dic.get("purchasable") != null) purchasable = (Boolean) dic.get("purchasable");

        //獲取訊息
        purchaseMessage = (String) dic.get("purchaseMessage");


        //純String
        status = (String) dic.get("status");
        statusName = (String) dic.get("statusName");
        orderNo = (String) dic.get("orderNo");
        paymentPaidDate = (String) dic.get("paymentPaidDate");
        packageTourType = (String) dic.get("packageTourType");

        //productList
        if (dic.get("productOrderList") != null){
            //獲得array
            ArrayList<Map<String,Object>> productArrayList = (ArrayList) dic.get("productOrderList");
            //判斷array
            if (productArrayList.size() > 0){
                //create
                productOrderList = new ArrayList<>();
                //run it
                for (int i = 0; i < productArrayList.size(); i++) {
                    // An empty productOrderList leaves productOrderList null rather than an empty
                    // list, so callers must null-check both when the key is absent and when the
                    // list is empty.
                    Map<String, Object> item = productArrayList.get(i);
                    productOrderList.add(new ProductOrderUnit(item));
                }
            }
        }
    }
}

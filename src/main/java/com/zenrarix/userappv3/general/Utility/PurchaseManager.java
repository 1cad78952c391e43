/*
 * Holds the purchase in progress in static fields and looks up products and specs of the current
 * sale item. The lookups read ParametersContainer.getSaleItemUnit() on each call, so they follow
 * whichever sale item is set at that moment. The static fields last as long as the process, and
 * every step sees the same values.
 */
package com.zenrarix.userappv3.general.Utility;

import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.PaymentDataUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;

import java.util.ArrayList;

/**
 * The purchase in progress, shared by the purchase steps (sale item detail, fill order, calendar,
 * participants, fill purchase). The getters return the live objects of
 * ParametersContainer.getSaleItemUnit(), so the steps edit them in place.
 */
public class PurchaseManager {
    /**
     * Copies or persons chosen for a general tour.
     */
    public static int purchaseCount = 1;
    /**
     * Contact, delivery and invoice data typed on the fill purchase step.
     */
    public static PaymentDataUnit paymentDataUnit = new PaymentDataUnit();
    /**
     * Pay type chosen on the fill purchase step: "", "CREDIT_CARD" or "CREDIT_CARD_LINK".
     */
    public static String paymentPayType = "";

    /**
     * The main or add-on product of the sale item with this id; null when there is none.
     */
    public static ProductUnit getTargetProductUnit(String productId) {
        SaleItemUnit saleItemUnit = ParametersContainer.getSaleItemUnit();
        if (saleItemUnit == null) {
            return null;
        }
        // Main products are searched first, so an id found in both lists gives the main product.
        ProductUnit productUnit = findProductUnit(saleItemUnit.actionProductUnitArrayList, productId);
        if (productUnit == null) {
            productUnit = findProductUnit(saleItemUnit.addonProductUnitArrayList, productId);
        }
        return productUnit;
    }

    /**
     * The purchase spec of that product whose mappingSpecItemId is specId; null when there is none.
     */
    public static SpecUnit getTargetSpecUnit(String productId, String specId) {
        ProductUnit productUnit = getTargetProductUnit(productId);
        if (productUnit == null) {
            return null;
        }
        // purchaseSpecUnitList must not be null here, and specId must not be null because equals
        // is called on it.
        for (SpecUnit specUnit : productUnit.purchaseSpecUnitList) {
            if (specId.equals(specUnit.mappingSpecItemId)) {
                return specUnit;
            }
        }
        return null;
    }

    private static ProductUnit findProductUnit(ArrayList<ProductUnit> productUnitArrayList, String productId) {
        // A missing list counts as no match, so a sale item without add-ons still ends in null
        // rather than an exception.
        if (productUnitArrayList == null) {
            return null;
        }
        for (ProductUnit productUnit : productUnitArrayList) {
            // productId must not be null whenever a list has entries, because equals is called on
            // it.
            if (productId.equals(productUnit.productId)) {
                return productUnit;
            }
        }
        return null;
    }
}

/*
 * Collects checkout form values as mutable public fields, every string starting as "" rather than
 * null, needInvoice as false and invoiceType as "TRANSFER".
 */
package com.zenrarix.userappv3.general.Unit;

public class PaymentDataUnit {

    public String paymentSettingId = "", cardLinkId = "", contactFirstName = "", contactLastName = "", contactUser = "", contactEmail = "",
            contactPhone = "", address = "", receiveFirstName = "", receiveLastName = "", receiveUser = "", receiveAddress = "",
            receivePhone = "", departureDate = "", pickupDate = "",remark = "",
            successCallback = "", failCallback = "";

    /**
     * A boxed Boolean, so unlike the strings it can later be set to null and then fail when
     * unboxed.
     */
    public Boolean needInvoice = false;
    public String invoiceType = "TRANSFER", invoiceTitle = "", invoiceVatNumber = "", invoiceAddress = "", invoiceRemark = "",
            invoicePeopleCode = "", invoicePhoneCode = "", invoiceDonateCode = "";

}

/*
 * Supplies received-address list behaviour on top of FrequencyUsedObject. It turns raw result maps
 * into AddressDataUnit items and opens ReceivedAddressDetailActivity, either for an existing
 * address or to add one.
 */
package com.zenrarix.userappv3.general.FrequentUsed.List;

import android.content.Context;
import android.content.Intent;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.FrequentUsed.Detail.ReceivedAddressDetailActivity;
import com.zenrarix.userappv3.general.Unit.AddressDataUnit;

import java.util.ArrayList;
import java.util.Map;

public class FrequencyUsedAddressObject extends FrequencyUsedObject {

    public FrequencyUsedAddressObject (String queryListApiPath , String queryDeleteApiPath , String queryItemIdKey, String queryResultListKey, int itemResourceId) {
        super(queryListApiPath,queryDeleteApiPath,queryItemIdKey,queryResultListKey,itemResourceId);
    }

    @Override
    public void loadUnitList(ArrayList<Map<String, Object>> itemMap) {

        // Clearing first makes each load replace the list rather than append to it.
        mItemList.clear();
        for (int i = 0 ; i < itemMap.size() ; i++) {
            AddressDataUnit addressInfo = new AddressDataUnit(itemMap.get(i));
            mItemList.add(addressInfo);
        }
    }

    @Override
    public String getItemId(int position) {
        AddressDataUnit addressInfo = (AddressDataUnit) mItemList.get(position);
        return addressInfo.id;
    }

    /**
     * context must be a BaseActivity, since navigation goes through its nextPage. The selected
     * item travels as the "Data" extra with AddNewFlag false.
     */
    @Override
    public void jumpToDetail(Context context, int position) {

        Intent intent = new Intent(context, ReceivedAddressDetailActivity.class);
        intent.putExtra("AddNewFlag",false);
        intent.putExtra("Data", (AddressDataUnit)mItemList.get(position));
        ((BaseActivity)context).nextPage(intent);

    }

    /**
     * Only the flag is sent, so the detail screen receives no "Data" extra.
     */
    @Override
    public void addNewDetail(Context context) {
        Intent intent = new Intent(context, ReceivedAddressDetailActivity.class);
        intent.putExtra("AddNewFlag", true);
        ((BaseActivity)context).nextPage(intent);
    }

    /**
     * Builds the delete payload as the id followed by a semicolon; for example, id "a1" gives
     * "a1;".
     */
    @Override
    public String getDeleteObject(Context context, int position) {

        AddressDataUnit addressDataUnit = (AddressDataUnit) mItemList.get(position);
        String deleteObject = addressDataUnit.id + ";" ;

        return deleteObject;
    }
}

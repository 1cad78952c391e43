/*
 * Supplies tourist list behaviour on top of FrequencyUsedObject. Raw result maps become
 * TouristInformationV2Unit items, and TouristDetailActivity is opened either for an existing
 * tourist or in create mode.
 */
package com.zenrarix.userappv3.general.FrequentUsed.List;

import android.content.Context;
import android.content.Intent;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.FrequentUsed.Detail.TouristDetailActivity;
import com.zenrarix.userappv3.general.Unit.TouristInformationV2Unit;

import java.util.ArrayList;
import java.util.Map;

public class FrequencyUsedTouristObject extends FrequencyUsedObject{

    public FrequencyUsedTouristObject (String queryListApiPath , String queryDeleteApiPath , String queryItemIdKey, String queryResultListKey, int itemResourceId) {
        super(queryListApiPath,queryDeleteApiPath,queryItemIdKey,queryResultListKey,itemResourceId);
    }

    @Override
    public void loadUnitList(ArrayList<Map<String, Object>> itemMap) {

        // Clearing first makes each load replace the list rather than append to it.
        mItemList.clear();
        for (int i = 0 ; i < itemMap.size() ; i++) {
            TouristInformationV2Unit touristInfo = new TouristInformationV2Unit(itemMap.get(i));
            mItemList.add(touristInfo);
        }
    }

    @Override
    public String getItemId(int position) {
        TouristInformationV2Unit touristItem = (TouristInformationV2Unit)mItemList.get(position);
        return touristItem.id;
    }

    /**
     * context must be a BaseActivity. The item goes as "Data" with AddNewFlag false, which
     * TouristDetailActivity needs in order to open in edit mode.
     */
    @Override
    public void jumpToDetail(Context context, int position) {

        Intent intent = new Intent(context, TouristDetailActivity.class);
        intent.putExtra("AddNewFlag", false);
        intent.putExtra("Data",(TouristInformationV2Unit)mItemList.get(position));
        ((BaseActivity)context).nextPage(intent);

    }

    @Override
    public void addNewDetail(Context context) {
        Intent intent = new Intent(context, TouristDetailActivity.class);
        intent.putExtra("AddNewFlag",true);
        ((BaseActivity)context).nextPage(intent);
    }

    /**
     * The payload is id, semicolon, brief; for example, id "7" with brief "x" gives "7;x". A null
     * brief yields "7;" instead of the text "null" that concatenation would produce.
     */
    @Override
    public String getDeleteObject(Context context, int position) {
        String deleteObject = "";
        TouristInformationV2Unit touristItem = (TouristInformationV2Unit)mItemList.get(position);

        if (touristItem.brief != null) {
            deleteObject = touristItem.id + ";" + touristItem.brief;
        } else {
            deleteObject = touristItem.id + ";";
        }

        return deleteObject;
    }
}

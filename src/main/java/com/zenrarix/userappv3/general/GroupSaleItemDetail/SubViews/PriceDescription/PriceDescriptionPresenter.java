/*
 * Groups the sale item's price entries by room style and drives the view to render them. Attaching
 * a view triggers all of it: the item is read from ParametersContainer and its entries are
 * bucketed per room style. The item is then passed to the view, and each room style's name row and
 * its price rows are pushed in ascending room style order.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.PriceDescription;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.LionGroupProductPriceUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class PriceDescriptionPresenter extends MainPresenter {

    PriceDescriptionShowInterface mShowInterface;

    LionGroupSaleItemUnit mLionGroupSaleItemUnit;

    /**
     * Maps room style to display name. When several entries share a style, the last entry's name
     * wins.
     */
    HashMap<Integer,String> mRoomStyleMap = new HashMap<>();
    /**
     * Maps room style to its price entries, kept in input order.
     */
    HashMap<Integer,ArrayList> mRoomStylePriceDescriptionMap = new HashMap<>();

    public PriceDescriptionPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface baseViewInterface) {
        super.attachView(baseViewInterface);
        mShowInterface = (PriceDescriptionShowInterface) baseViewInterface;

        initViewData();
    }

    private void initViewData(){
        mLionGroupSaleItemUnit = ParametersContainer.getLionGroupSaleItemUnit();

        ArrayList<LionGroupProductPriceUnit> lionGroupProductPriceUnitList = mLionGroupSaleItemUnit.lionGroupProductUnit.lionGroupProductPriceUnitList;

        for(LionGroupProductPriceUnit lionGroupProductPriceUnit:lionGroupProductPriceUnitList){
            int roomStyle = lionGroupProductPriceUnit.roomStyle;
            String roomStyleName = lionGroupProductPriceUnit.roomStyleName;

            mRoomStyleMap.put(roomStyle,roomStyleName);

            ArrayList<LionGroupProductPriceUnit> lionGroupProductPriceUnitArrayList = mRoomStylePriceDescriptionMap.get(roomStyle);
            // The first entry for a room style starts a new list, and later entries append to the
            // stored one.
            if(lionGroupProductPriceUnitArrayList == null){
                lionGroupProductPriceUnitArrayList = new ArrayList<>();
            }
            lionGroupProductPriceUnitArrayList.add(lionGroupProductPriceUnit);

            mRoomStylePriceDescriptionMap.put(roomStyle,lionGroupProductPriceUnitArrayList);

        }

        mShowInterface.setData(mLionGroupSaleItemUnit);
        setmRoomStyleSpecPriceDescriptionView();

    }

    private void setmRoomStyleSpecPriceDescriptionView(){
        // The TreeSet sorts the room style keys ascending. Entries with styles 2, 1, 2 render as
        // style 1 with its entry, then style 2 with the first and third entries.
        Set<Integer> set = new TreeSet<>(mRoomStylePriceDescriptionMap.keySet());

        for(Integer roomStyle:set){

            String roomStyleName = mRoomStyleMap.get(roomStyle);

            ArrayList<LionGroupProductPriceUnit> lionGroupProductPriceUnitList = mRoomStylePriceDescriptionMap.get(roomStyle);

            mShowInterface.addRoomStyleNameView(roomStyleName);

            for(LionGroupProductPriceUnit lionGroupProductPriceUnit:lionGroupProductPriceUnitList){
                mShowInterface.addSpecPriceDescriptionView(lionGroupProductPriceUnit);
            }

        }
    }
}

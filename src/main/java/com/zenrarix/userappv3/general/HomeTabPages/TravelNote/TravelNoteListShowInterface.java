/*
 * Callbacks the travel note list presenter uses to drive its view: list refresh, navigation to a
 * note's detail, query choice display and page texts.
 */
package com.zenrarix.userappv3.general.HomeTabPages.TravelNote;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.TravelNoteUnit;

import java.util.ArrayList;

public interface TravelNoteListShowInterface extends BaseViewInterface {

    /**
     * Receives the presenter's whole accumulated list, not just the latest page.
     */
    public void updateList(ArrayList<TravelNoteUnit> travelNoteUnitList);
    public void jumpTravleNodeDetail(TravelNoteUnit travelNote);

    public void showQueryItemArray(String searchAction);
    public void showSelectedItem(String searchAction, String typeName);
    public void clearQueryConditions();

    public void updateSelectItemText();

    void setTitle();
    void setEmptyView();
}

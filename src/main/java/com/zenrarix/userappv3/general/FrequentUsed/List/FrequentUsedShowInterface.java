/*
 * View callbacks through which FrequentUsedPresenter updates the frequent-used list screen, asks
 * for delete confirmation and navigates.
 */
package com.zenrarix.userappv3.general.FrequentUsed.List;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;

public interface FrequentUsedShowInterface extends BaseViewInterface
{
	void updateItemList();
	void deleteObject(int position);
	void goBackWithSelectedItem(Object object);
	void showMakeSureDialog(String id, String title, String message);
	void addNewDetail();
	void jumpToDetailPage(int position);
}

/*
 * Connects the frequent-used list view to the network, using the shared FrequencyUsedObject for
 * API paths, request keys and the row list. A view event sends a list query or a delete query,
 * each carrying the login type and access token. showResult tells the two responses apart by
 * apiPath: a list response fills or clears the unit list, and a delete response shows a toast and
 * queries the list again. Both then ask the view to redraw. loadFrequencyUsedObject and attachView
 * must be called before any event, because every path uses both fields.
 */
package com.zenrarix.userappv3.general.FrequentUsed.List;

import android.content.Context;
import android.widget.Toast;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FrequentUsedPresenter extends MainPresenter
{
	Context mContext;
	FrequencyUsedObject mFrequencyUsedObject;
	FrequentUsedShowInterface mShowInterface;

	public FrequentUsedPresenter(Context context)
	{
		super(context);
		mContext = context;
	}

	public void loadFrequencyUsedObject(FrequencyUsedObject frequencyUsedObject)
	{
		mFrequencyUsedObject = frequencyUsedObject;
	}

	@Override
	public void attachView(BaseViewInterface view)
	{
		super.attachView(view);
		// The view must implement FrequentUsedShowInterface, or this cast throws.
		mShowInterface = (FrequentUsedShowInterface) view;
	}

	public void viewAppearEvent()
	{
		queryItemList();
	}

	public void deleteOnClick(int position)
	{
		mShowInterface.deleteObject(position);
	}

	public void deleteSureOnClick(String id)
	{
		queryItemDelete(id);
	}

	public void viewDetailOnClick(int position)
	{
		mShowInterface.jumpToDetailPage(position);
	}

	public void itemOnClick(int position)
	{
		// Hands the item at that list position back to the view.
		mShowInterface.goBackWithSelectedItem(mFrequencyUsedObject.getItem(position));
	}

	public void emptyButtonOnClick()
	{
		mShowInterface.addNewDetail();
	}

	// region provideData

	//region 網路
	private void queryItemList()
	{
		HashMap<String, Object> requestMap = new HashMap<>();
		requestMap.put("loginType", getLoginType());
		requestMap.put("accessToken", getLoginToken());
		query(mFrequencyUsedObject.getQueryListApiPath(), requestMap);
	}

	private void queryItemDelete(String userId)
	{
		HashMap<String, Object> requestMap = new HashMap<>();
		requestMap.put("loginType", getLoginType());
		requestMap.put("accessToken", getLoginToken());


		// The name of the id field depends on the object's kind, so it is read from the object
		// rather than fixed.
		requestMap.put(mFrequencyUsedObject.getQueryItemIdKey(), userId);

		query(mFrequencyUsedObject.getQueryDeleteApiPath(), requestMap);
	}

	@Override
	public void showResult(String apiPath, ApiResponseObj response)
	{
		super.showResult(apiPath, response);
		try
		{
			Map<String, Object> root = JsonToMapUtility.toMap(response.getResult());

			// 收到api回傳後的執行內容
			if(apiPath.equals(mFrequencyUsedObject.getQueryListApiPath()))
			{
				// The list response is cast without checking to a list of maps, under the key the
				// object names.
				ArrayList<Map<String, Object>> dataList = (ArrayList) root.get(mFrequencyUsedObject.getQueryResultListKey());
				if(checkHasData(dataList))
				{
					mFrequencyUsedObject.loadUnitList(dataList);
				}

				else
				{
					// When checkHasData rejects the result, the current rows are emptied so
					// deleted or stale rows are not shown again.
					mFrequencyUsedObject.getUnitList().clear();
				}
			}

			else if(apiPath.equals(mFrequencyUsedObject.getQueryDeleteApiPath()))
			{
				mShowInterface.showToast(LanguageService.shareInstance().getDeleteSuccess(), Toast.LENGTH_SHORT);
				// The fresh list query goes out here, but updateItemList below still runs at once,
				// so the current rows are redrawn first and redrawn again when the new list
				// arrives.
				queryItemList();
			}

			// Runs for every successful response, including a path that matches neither branch.
			mShowInterface.updateItemList();
		}

		catch(Exception ex)
		{
			// A parse or cast failure is only logged, so the view is not updated for that
			// response.
			LogUtility.ed(ex, "");
		}
	}

	@Override
	public void showError(String apiPath, Response response, String...params)
	{
		super.showError(apiPath, response, params);
		// 收到api回傳後的執行內容

		if(apiPath.equals(mFrequencyUsedObject.getQueryDeleteApiPath()))
		{
			mShowInterface.showToast(LanguageService.shareInstance().getDeleteFailed(), Toast.LENGTH_SHORT);
		}

		// Every error, whether from a list query or a delete, ends by leaving for the main
		// activity after any delete-failure toast.
		mShowInterface.goBackToMainActivity();
	}
	//endregion
	// endregion
}

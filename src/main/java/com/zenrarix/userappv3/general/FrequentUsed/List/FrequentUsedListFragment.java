/*
 * Shows one kind of frequently used entry as a list, with the kind and its rows held in a
 * FrequencyUsedObject that must be supplied through loadFrequencyUsedObject before onCreateView
 * runs. The fragment creates a FrequentUsedPresenter and hands it that same object. Whenever the
 * fragment starts or becomes visible, the presenter queries the list and then calls
 * updateItemList. Taps on rows, review, delete and the empty-state button go to the presenter,
 * which calls back into this view's interface methods. The view then navigates, confirms a delete,
 * or returns the chosen item to FrequentUsedActivity.
 */
package com.zenrarix.userappv3.general.FrequentUsed.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Adapter.FrequentUsedListViewAdapter;
import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;

public class FrequentUsedListFragment extends BaseFragment implements FrequentUsedShowInterface
{
	private static final String ARG_PAGE_NUMBER = "page_number";
	private View mEmptyView;
	private ImageView mEmptyIconView;
	private TextView mEmptyTitleView;
	private TextView mEmptySubTitleView;
	private TextView mEmptyButton;

	FrequentUsedPresenter mFragmentPresenter;
	FrequencyUsedObject mFrequencyUsedObject;

	/**
	 * Stores the page number in the arguments Bundle, which the framework keeps when it recreates
	 * the fragment.
	 */
	public static FrequentUsedListFragment newInstance(int page)
	{
		FrequentUsedListFragment fragment = new FrequentUsedListFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE_NUMBER, page);
		fragment.setArguments(args);
		return fragment;
	}


	private View mView;
	private ListView mListView;
	private FrequentUsedListViewAdapter mListAdapter;

	/**
	 * The presenter copies this reference in onCreateView, so a call made after that point does
	 * not reach the presenter.
	 */
	public void loadFrequencyUsedObject(FrequencyUsedObject frequencyUsedObject)
	{
		mFrequencyUsedObject = frequencyUsedObject;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_frequent_used_content, container, false);

//region 沒有資料顯示的View
		mEmptyView = mView.findViewById(R.id.empty_view);
		mEmptyIconView = mEmptyView.findViewById(R.id.empty_icon_view);
		mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title_view);
		mEmptySubTitleView = mEmptyView.findViewById(R.id.empty_sub_title_view);
		mEmptyButton = mEmptyView.findViewById(R.id.empty_button);

		mEmptyIconView.setBackgroundResource(R.drawable.bg_file);
		mEmptyTitleView.setText(LanguageService.shareInstance().getGeneralInfo());
		mEmptySubTitleView.setText(LanguageService.shareInstance().getDataEmpty());
		mEmptyButton.setText(LanguageService.shareInstance().getCreate());
//endregion

		mListView = mView.findViewById(R.id.content_list_view);

		// Setting the divider to null together with a height of 0 removes the row separators.
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		// Row taps do nothing until the first updateItemList installs the listener that reports
		// the selected item.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			}
		});

		// The object is loaded before attachView, so every presenter callback, including the first
		// list query from onStart, can read it.
		mFragmentPresenter = new FrequentUsedPresenter(getActivity().getApplicationContext());
		mFragmentPresenter.loadFrequencyUsedObject(mFrequencyUsedObject);
		mFragmentPresenter.attachView(FrequentUsedListFragment.this);

		mEmptyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mFragmentPresenter.emptyButtonOnClick();
			}
		});

		return mView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Re-queries the list each time the fragment starts, so the rows are refreshed after
		// returning from a detail or create page.
		mFragmentPresenter.viewAppearEvent();
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser)
		{
			// This hint can arrive before onCreateView has built the presenter, so the null check
			// skips the query in that case; onStart will trigger it later.
			if(mFragmentPresenter != null)
			{
				mFragmentPresenter.viewAppearEvent();
			}

		}
	}

	@Override
	public void updateItemList()
	{
		LogUtility.vd(mFrequencyUsedObject + "ItemList : " + mFrequencyUsedObject.getUnitList());
		// A new adapter is built on every update from the object's current unit list, rather than
		// refreshing the existing adapter.
		mListAdapter = new FrequentUsedListViewAdapter(getActivity().getApplicationContext()
				, mFrequencyUsedObject.getItemResourceId()
				, mFrequencyUsedObject.getUnitList()
				, onItemClickListener);
		mListView.setAdapter(mListAdapter);

		// The empty view is attached only when the list has no rows and is detached otherwise, so
		// the create button shows only for an empty list.
		if(mFrequencyUsedObject.getUnitList().size() == 0)
		{
			mListView.setEmptyView(mEmptyView);
		}

		else
		{
			mListView.setEmptyView(null);
		}

		// A plain row tap returns that row's item to the activity through the presenter's
		// itemOnClick.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mFragmentPresenter.itemOnClick(position);
			}
		});
	}

	@Override
	public void jumpToDetailPage(int position)
	{
		mFrequencyUsedObject.jumpToDetail(getActivity(), position);
	}

	@Override
	public void addNewDetail()
	{
		mFrequencyUsedObject.addNewDetail(getActivity());
	}

	@Override
	public void deleteObject(int position)
	{
		String itemInfo = mFrequencyUsedObject.getDeleteObject(getActivity(), position);
		// The object's string must contain a ';'. With a limit of 2, only the first ';' splits it,
		// so "12;Desk; left" gives the id "12" and the description "Desk; left".
		String itemId = itemInfo.split(";", 2)[0];
		String itemDescription = itemInfo.split(";", 2)[1];
		// The title is empty, and the message is the localized confirm prefix followed by the
		// description, while the id travels only to the positive button.
		showMakeSureDialog(itemId, "", LanguageService.shareInstance().getDeleteConfirm() + itemDescription);
	}

	@Override
	public void goBackWithSelectedItem(Object object)
	{
		((FrequentUsedActivity) getActivity()).goBackWithSelectedItem(object);
	}

	@Override
	public void showMakeSureDialog(final String itemId, String title, String message)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

		alertDialog.setTitle(title);

		alertDialog.setMessage(message);

		alertDialog.setPositiveButton(LanguageService.shareInstance().getConfirm(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Sends the delete request. The presenter's showResult then shows a toast and
				// queries the list again.
				mFragmentPresenter.deleteSureOnClick(itemId);
				dialog.dismiss();
			}
		});

		alertDialog.setNegativeButton(LanguageService.shareInstance().getCancel(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog alert = alertDialog.create();
		alert.show();
	}

	/**
	 * Callbacks from the adapter's per-row controls: review opens the detail page, delete starts
	 * the confirm dialog, and select and edit have empty bodies here.
	 */
	FrequentUsedListViewAdapter.OnItemClickListener onItemClickListener = new FrequentUsedListViewAdapter.OnItemClickListener()
	{
		@Override
		public void onItemSelected(int position)
		{

		}

		@Override
		public void onItemReview(int position)
		{
			mFragmentPresenter.viewDetailOnClick(position);
		}

		@Override
		public void onItemEdit(int position)
		{

		}

		@Override
		public void onItemDelete(int position)
		{
			mFragmentPresenter.deleteOnClick(position);
		}
	};
}

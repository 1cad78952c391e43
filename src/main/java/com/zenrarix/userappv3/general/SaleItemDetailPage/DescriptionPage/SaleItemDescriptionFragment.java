/*
 * Shows one page of a sale item description pager as HTML text. The page number from the arguments
 * is passed to SaleItemDescriptionPresenter, and viewAppearEvent asks it for content. showContent
 * puts the text it receives into the HTML text view.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.HtmlTextView;

/**
 * Page for one description type; its content is the description list entry at the page number.
 */
public class SaleItemDescriptionFragment extends BaseFragment implements SaleItemDescriptionShowInterface
{
    private static final String ARG_PAGE_NUMBER = "pageNumber";
    private static final String ARG_TYPE = "type";

    SaleItemDescriptionPresenter mFragmentPresenter;
    HtmlTextView mDescriptionTextView;

    /**
     * The arguments go in a Bundle instead of fields, so they survive the system recreating the
     * fragment.
     */
    public static SaleItemDescriptionFragment newInstance(int page, String type)
    {
        SaleItemDescriptionFragment fragment = new SaleItemDescriptionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, page);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_sale_item_description, container, false);
        mDescriptionTextView = (HtmlTextView) rootView.findViewById(R.id.item_description_text_view);

        // A missing page number falls back to 0, the first page. The type argument is not read
        // here.
        mFragmentPresenter = new SaleItemDescriptionPresenter(getContext(), getArguments().getInt(ARG_PAGE_NUMBER, 0));
        mFragmentPresenter.attachView(this);
        // A new presenter is built for every view created, so the view is attached before its
        // content is requested.
        mFragmentPresenter.viewAppearEvent();

        return rootView;
    }

    @Override
    public void showContent(String text)
    {
        // Each call replaces the text rather than adding to it.
        mDescriptionTextView.setText(text);
    }
}

/*
 * Shows the user's shopping cart as a list, either as a tab in MainActivity or inside
 * ShoppingCartContentActivity, the two told apart by mFromActivity. The view asks the presenter to
 * load through viewAppearEvent when it restarts or its tab becomes visible, and the presenter
 * calls back setShoppingCarList, showDeleteAlert, jumpToShoppingCarDetail and jumpToFragment. Row
 * taps and delete taps reach the presenter through CarListAdapterInterface as row positions. The
 * empty view follows login state: a cart prompt for signed-in users and a login prompt otherwise.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.ShoppingCar.ShoppingCartDetailActivity;
import com.zenrarix.userappv3.general.Unit.ShoppingCarPaymentUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

import java.util.List;

public class ShoppingCartContentFragment extends BaseFragment implements ShoppingCartContentShowInterface
{
    ShoppingCartContentPresenter mFragmentPresenter;
    ListView mShippingCarListView;
    /**
     * Set by the host activity before the fragment is added or after it is restored; false means
     * the fragment lives in a MainActivity tab.
     */
    boolean mFromActivity;
    /**
     * Set in onPause so the next onStart reloads the cart on return to this screen.
     */
    boolean mHasExecuteOnPause;

    private View mEmptyView;
    private ImageView mEmptyIconView;
    private TextView mEmptyButton;
    private TextView mEmptyTitleView;
    private TextView mEmptySubTitleView;

    CarListAdapter mCarListAdapter;

    public ShoppingCartContentFragment()
    {
        mFromActivity = false;
        mHasExecuteOnPause = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_shopping_cart_list, container, false);
        mShippingCarListView = (ListView) view.findViewById(R.id.cart_list_view);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // A null divider with zero height leaves no line between rows.
        mShippingCarListView.setDivider(null);
        mShippingCarListView.setDividerHeight(0);

        showActionBar(LanguageService.shareInstance().getShoppingCart(), null);
        hideToolbarBackButton();

        if(mFromActivity)
        {
            showToolbarRightSideTextView(LanguageService.shareInstance().getContinueShopping());
        }

        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyIconView = mEmptyView.findViewById(R.id.empty_icon_view);
        mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title_view);
        mEmptySubTitleView = mEmptyView.findViewById(R.id.empty_sub_title_view);
        mEmptyButton = mEmptyView.findViewById(R.id.empty_button);

        mEmptyTitleView.setText(LanguageService.shareInstance().getShoppingCart());

        // A new presenter is made with each view; the listeners below read the field, so they use
        // whichever presenter is current.
        mFragmentPresenter = new ShoppingCartContentPresenter(getActivity().getApplicationContext());
        mFragmentPresenter.attachView(this);

        mEmptyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The presenter decides what the button does; its text is set in setEmptyView by
                // login state.
                mFragmentPresenter.emptyButtonOnClick();
            }
        });

        return view;
    }

    @Override
    public void toolbarRightSideTextViewOnClick()
    {
        super.toolbarRightSideTextViewOnClick();

        // This text view is shown only when mFromActivity is set, so the tap leads from the
        // standalone cart back to the main activity.
        goBackToMainActivity();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // After a pause, any host reloads; otherwise the standalone host loads on first start, and
        // the tab host too when it was shown before its view existed.
        if(mHasExecuteOnPause)
        {
            mHasExecuteOnPause = false;

            mFragmentPresenter.viewAppearEvent();
        }
        else if(mFromActivity || getUserVisibleHint())
        {
            mFragmentPresenter.viewAppearEvent();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        mHasExecuteOnPause = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // A tab opened as MainActivity starts is shown before its view exists; onStart loads it then.
        if(isVisibleToUser && mToolbar != null) {
            // The title is reset on each tab visit so a language change reaches the toolbar.
            TextView titleTextView = (TextView) mToolbar.findViewById(R.id.title);
            titleTextView.setText(LanguageService.shareInstance().getShoppingCart());
            // After a language change, the text set only at creation follows too.
            if (((AppApplication)getActivity().getApplicationContext()).forceShoppingCarLanguageChange) {
                ((AppApplication)getActivity().getApplicationContext()).forceShoppingCarLanguageChange = false;
                mEmptyTitleView.setText(LanguageService.shareInstance().getShoppingCart());
            }

            // Reloads on every tab visit, in addition to the reload in onStart.
            mFragmentPresenter.viewAppearEvent();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void jumpToShoppingCarDetail(ShoppingCarPaymentUnit shoppingCarPaymentUnit)
    {
        // The entry is passed whole as the data extra, which putExtra accepts only as Serializable
        // or Parcelable.
        Intent intent = new Intent(getActivity(), ShoppingCartDetailActivity.class);
        intent.putExtra("data",shoppingCarPaymentUnit);
        this.nextPage(intent);
    }

    @Override
    public void showDeleteAlert(final int sn)
    {
        // Not cancelable, so back or an outside tap cannot dismiss it; only confirm deletes, using
        // the sn captured from the caller.
        new AlertDialog.Builder(getActivity())
                .setTitle(LanguageService.shareInstance().getAlertDialogTitle())
                .setMessage(LanguageService.shareInstance().getDeleteShoppingCartConfirm())
                .setCancelable(false)
                .setPositiveButton(LanguageService.shareInstance().getConfirm(),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                mFragmentPresenter.queryShoppingCartDelete(sn);
                            }
                        })
                .setNegativeButton(LanguageService.shareInstance().getCancel(), null)
                .show();
    }

    @Override
    public void setShoppingCarList(List<ShoppingCarPaymentUnit> items)
    {
        // Each load builds a new adapter instead of updating the old one; taps forward only the
        // row position to the presenter.
        CarListAdapter adapter = new CarListAdapter(getActivity().getApplicationContext(), items, new CarListAdapterInterface() {
            @Override
            public void itemOnClick(int position) {
                mFragmentPresenter.viewDetailOnClick(position);
            }

            @Override
            public void deleteOnClick(int position) {
                mFragmentPresenter.deleteOnClick(position);
            }
        });

        mCarListAdapter = adapter;

        mShippingCarListView.setAdapter(adapter);
        // Called after setAdapter so the empty view is decided for the new list.
        setEmptyView(items);
    }

    @Override
    public void setEmptyView(List<ShoppingCarPaymentUnit> list)
    {
        // Login state only picks the icon and texts; whether the prompt is attached depends on the
        // list below.
        if(mFragmentPresenter.checkIsLogin())
        {
            mEmptyIconView.setBackgroundResource(R.drawable.bg_cart_o);
            mEmptySubTitleView.setText(LanguageService.shareInstance().getShoppingCartEmpty());
            mEmptyButton.setText(LanguageService.shareInstance().getRecommendPurchase());
        }
        else
        {
            mEmptyIconView.setBackgroundResource(R.drawable.bg_user_login);
            mEmptySubTitleView.setText(LanguageService.shareInstance().getNotLoginSubtitle());
            mEmptyButton.setText(LanguageService.shareInstance().getLogin());
        }

        // A null list attaches no prompt; an empty list attaches the prompt, which ListView shows
        // only while the adapter has no rows; a non-empty list detaches it.
        if(list == null)
        {
            mShippingCarListView.setEmptyView(null);
        }
        else if(list.size() == 0)
        {
            mShippingCarListView.setEmptyView(mEmptyView);
        }
        else
        {
            mShippingCarListView.setEmptyView(null);
        }


    }

    @Override
    public void jumpToFragment(String homeTabFragmentName) {
        // The standalone cart screen has no tabs, so the main activity opens the home tab on return.
        if(mFromActivity) {
            // The flag is a static field, so it is still set when the main activity comes back.
            ParametersContainer.mShowMainActivityGoToAppIndex = true;
            goBackToMainActivity();
        }else {
            ((MainActivity)getActivity()).jumpToFragment(homeTabFragmentName);
        }
    }


    /**
     * Binds cart entries to rows, reusing row views through a ViewHolder stored in each view's
     * tag.
     */
    public class CarListAdapter extends BaseAdapter
    {
        Context mContext;
        CarListAdapterInterface mCallback;
        List<ShoppingCarPaymentUnit> mCartUnitList;

        private class ViewHolder
        {
            public ImageView icon;
            public TextView  productName;
            public TextView  price;
            public TextView  payBtn;
            public ImageView deleteBtn;
            public TextView  deliveryStatus;
        }

        public CarListAdapter(Context context, List<ShoppingCarPaymentUnit> cartUnitList, CarListAdapterInterface callback)
        {
            super();

            mContext = context;
            mCartUnitList = cartUnitList;
            mCallback = callback;
        }

        public Object getItem(int position)
        {
            return mCartUnitList.get(position);
        }

        public int getCount()
        {
            return mCartUnitList.size();
        }

        public long getItemId(int position)
        {
            // Every row reports id 0, so rows are told apart by position only.
            return 0;
        }

        public List<ShoppingCarPaymentUnit> getItems()
        {
            return mCartUnitList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ShoppingCarPaymentUnit unit = mCartUnitList.get(position);

            ViewHolder viewHolder;
            // Views are inflated only when no recycled one is offered; the pay text is set once
            // here because it is the same on every row.
            if(convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_cart_item_content, null);

                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.photo);
                viewHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);
                viewHolder.payBtn = (TextView) convertView.findViewById(R.id.pay_button);
                viewHolder.deleteBtn = (ImageView) convertView.findViewById(R.id.delete_button);
                // set delivery status
                viewHolder.deliveryStatus = (TextView) convertView.findViewById(R.id.delivery);
                convertView.setTag(viewHolder);

                viewHolder.payBtn.setText(LanguageService.shareInstance().getPurchase());
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Listeners are set on every bind, not only on inflation, so a recycled view reports
            // its new position.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCallback.itemOnClick(position);
                }
            });

            viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCallback.deleteOnClick(position);
                }
            });

            // product photo
            String url = unit.agent.imageSource;
            // For example, a source ending in photo_1024.jpg loads photo_518x293.jpg; URLs without
            // 1024.jpg load unchanged.
            url = url.replace("1024.jpg","518x293.jpg");
            ImageLoader.getInstance().displayImage(mContext, viewHolder.icon, url);

            // set delivery status
            if (unit.deliverySettingItemUnit != null) {
                // Cleared when absent so a recycled row does not keep another entry's delivery
                // text.
                viewHolder.deliveryStatus.setText(unit.deliverySettingItemUnit.mName);
            } else {
                viewHolder.deliveryStatus.setText("");
            }

            // product name
            viewHolder.productName.setText(unit.paymentName);
            // price
            viewHolder.price.setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(unit.totalPrice));

            return convertView;
        }
    }

    public interface CarListAdapterInterface
    {
        public void itemOnClick(int position);
        public void deleteOnClick(int position);
    }
}

/*
 * Lists store details (name, phone, address, opening time) for a sale item. onCreate reads a
 * StoreUnit from the "data" extra and binds a ListView to an adapter over mStoreUnitArrayList. It
 * then creates a StorePresenter, whose attachView calls updateStoreList right away. That method
 * copies the entries into the shared list and refreshes the adapter. The adapter must exist before
 * attachView, because updateStoreList calls notifyDataSetChanged on it.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.StorePage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.StoreUnit;
import com.zenrarix.userappv3.general.Utility.DataTransferUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;

public class StoreActivity extends BaseActivity implements StoreShowInterface{

    /**
     * The adapter holds this same list object, so it is changed in place and never reassigned.
     */
    ArrayList<StoreUnit> mStoreUnitArrayList = new ArrayList<>();

    @Override
    public void updateStoreList(ArrayList<StoreUnit> storeUnitArrayList) {
        // Clearing first makes each call replace the shown list instead of appending to it. Adding
        // to the same list object keeps the adapter's reference valid.
        mStoreUnitArrayList.clear();
        for(int i=0;i<storeUnitArrayList.size();i++){
            mStoreUnitArrayList.add(storeUnitArrayList.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store);
        StoreUnit storeUnit = (StoreUnit) getIntent().getSerializableExtra("data");
        showActionBar(LanguageService.shareInstance().getStoreInfo());

        mContentListView = findViewById(R.id.content_list_view);
        // Removing the divider and its height drops the separators between rows.
        mContentListView.setDivider(null);
        mContentListView.setDividerHeight(0);

        mAdapter = new StoreListAdapter(this, R.layout.view_store_info_item, mStoreUnitArrayList);
        mContentListView.setAdapter(mAdapter);

        // The presenter is created after the adapter, because attachView triggers updateStoreList
        // straight away.
        mPresenter = new StorePresenter(getApplicationContext() , storeUnit);
        mPresenter.attachView(this);
    }

    /**
     * Shares the activity's list through the constructor and reads it directly in getItem,
     * getCount and getView.
     */
    private class StoreListAdapter extends ArrayAdapter<StoreUnit> {
        Context mContext;
        ArrayList<StoreUnit> mStoreUnitArrayList;
        int mCellResource;

        /**
         * Caches the eight TextViews of a row so recycled rows skip findViewById; it is stored in
         * the row's tag.
         */
        private class ViewHolder {
            TextView nameTextTitleView;
            TextView phoneTextTitleView;
            TextView addressTextTitleView;
            TextView openTimeTextTitleView;

            TextView nameTextView;
            TextView phoneTextView;
            TextView addressTextView;
            TextView openTimeTextView;
        }

        public StoreListAdapter(@NonNull Context context, int resource, ArrayList<StoreUnit> storeUnitArrayList) {
            super(context, resource, storeUnitArrayList);
            mContext = context;
            mCellResource = resource;
            mStoreUnitArrayList = storeUnitArrayList;
        }

        @Nullable
        @Override
        public StoreUnit getItem(int position) {
            return mStoreUnitArrayList.get(position);
        }

        @Override
        public int getCount() {
            return mStoreUnitArrayList.size();
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            ViewHolder holder;

            // A new row is inflated only when no recycled view is given. A recycled view gets its
            // holder back from the tag.
            if (convertView == null) {

                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(mCellResource, null);

                holder = new ViewHolder();
                holder.nameTextTitleView = (TextView) convertView.findViewById(R.id.name_title_text_view);
                holder.phoneTextTitleView = (TextView) convertView.findViewById(R.id.phone_title_text_view);
                holder.addressTextTitleView= (TextView) convertView.findViewById(R.id.address_title_text_view);
                holder.openTimeTextTitleView = (TextView) convertView.findViewById(R.id.open_time_title_text_view);

                holder.nameTextView = (TextView) convertView.findViewById(R.id.name_text_view);
                holder.phoneTextView = (TextView) convertView.findViewById(R.id.phone_text_view);
                holder.addressTextView= (TextView) convertView.findViewById(R.id.address_text_view);
                holder.openTimeTextView = (TextView) convertView.findViewById(R.id.open_time_text_view);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StoreUnit storeUnit = mStoreUnitArrayList.get(position);

            // The label texts come from LanguageService and are set again on every bind.
            holder.nameTextTitleView.setText(LanguageService.shareInstance().getStoreName());
            holder.phoneTextTitleView.setText(LanguageService.shareInstance().getPhone());
            holder.addressTextTitleView.setText(LanguageService.shareInstance().getAddress());
            holder.openTimeTextTitleView.setText(LanguageService.shareInstance().getOpenTime());

            holder.nameTextView.setText(storeUnit.storeName);

            // A null or empty phone shows "-"; for example, "" becomes "-".
            if(storeUnit.storePhone != null && storeUnit.storePhone.length() > 0){
                holder.phoneTextView.setText(storeUnit.storePhone);
            }else{
                holder.phoneTextView.setText("-");
            }

            // Same rule for the address: null or empty shows "-".
            if(storeUnit.storeAddress != null && storeUnit.storeAddress.length() > 0){
                holder.addressTextView.setText(storeUnit.storeAddress);
            }else{
                holder.addressTextView.setText("-");
            }

            // A non-empty opening time is shown one of two ways. If isOpenTimeJsonFormat is set,
            // the text is built from openTimeObject by DataTransferUtility, and only when that
            // object is non-null. Otherwise the raw string is shown as given; for example,
            // "9:00-18:00" with the flag off appears as is.
            if(storeUnit.storeOpenTime != null && storeUnit.storeOpenTime.length() > 0){
                if(storeUnit.isOpenTimeJsonFormat){
                    if(storeUnit.openTimeObject!= null){
                        String formatTime = DataTransferUtility.getOpenTime(storeUnit.openTimeObject);
                        holder.openTimeTextView.setText(formatTime);
                    }
                }else{
                    //show the open time text as given
                    holder.openTimeTextView.setText(storeUnit.storeOpenTime);
                }
            }else{
                holder.openTimeTextView.setText("-");
            }

            return convertView;
        }
    }

    ListView mContentListView;
    StoreListAdapter mAdapter;
}

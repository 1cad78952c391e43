/*
 * Shows tourist or address entries in a list, using one of two row shapes picked by the layout
 * resource: tourist rows when it is view_frequent_used_tourist, and address rows for any other
 * value. getView inflates a row only when no recycled view is offered. It then creates the
 * matching holder, wires its view and delete buttons once and stores the holder as the view's tag.
 * Every call then casts the list element to the matching unit type and calls update. Button taps
 * report the holder's current position to the OnItemClickListener given at construction, so the
 * owning screen decides what reviewing or deleting does.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.AddressDataUnit;
import com.zenrarix.userappv3.general.Unit.TouristInformationV2Unit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;

public class FrequentUsedListViewAdapter<T> extends ArrayAdapter<T> {
    private final String TAG = this.getClass().getSimpleName();
    private final Context mContext;
    private int mLayoutResource = 0;
    /**
     * Keeps the caller's list reference rather than a copy, so getItem, getCount and getView all
     * read whatever the caller currently holds in it.
     */
    private ArrayList<T> mDataList;
    private OnItemClickListener mListener;

    public FrequentUsedListViewAdapter(Context context, int resource, ArrayList<T> unitArrayList, OnItemClickListener onItemClickListener) {
        super(context, resource, unitArrayList);
        this.mContext = context;
        this.mDataList = unitArrayList;
        this.mLayoutResource = resource;
        this.mListener = onItemClickListener;
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout resource alone decides the row type. A list of TouristInformationV2Unit must
        // be paired with view_frequent_used_tourist, and any other layout needs AddressDataUnit
        // elements, or the casts below throw ClassCastException.
        if (this.mLayoutResource == R.layout.view_frequent_used_tourist) {
            TouristViewHolder viewHolder;
            // A recycled view already carries its holder in the tag set below when it was first
            // inflated, so view lookups and button wiring happen once per inflated row.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(mLayoutResource, null);
                viewHolder = new TouristViewHolder(convertView, position);
                viewHolder.initTouristView(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TouristViewHolder) convertView.getTag();
            }

            TouristInformationV2Unit unit = (TouristInformationV2Unit) this.mDataList.get(position);
            LogUtility.vd("TouristInformationUnit[" + position + "] = " + unit.brief);

            // update also stores the new position, which is what the buttons report once a
            // recycled row shows a different element.
            viewHolder.update(unit, position);
        } else {
            AddressViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(mLayoutResource, null);
                viewHolder = new AddressViewHolder(convertView, position);
                viewHolder.initAddressView(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AddressViewHolder) convertView.getTag();
            }

            AddressDataUnit addressDataUnit = (AddressDataUnit) this.mDataList.get(position);
            LogUtils.d(TAG, "getView " + position + " >> address=" + addressDataUnit.address);

            viewHolder.update(addressDataUnit, position);
        }

        return convertView;
    }

    /**
     * Caches one tourist row's subviews so findViewById runs once per inflated row, and remembers
     * which list position the row currently shows.
     */
    class TouristViewHolder {
        public View container;
        public TextView touristName;
        public TextView touristPassportName;
        public TextView touristGender;
        public TextView touristBirthday;
        public TextView touristBirthdayTitle;
        public TextView touristPhone;
        public TextView touristPhoneTitle;
        public TextView touristEmail;
        public TextView touristEmailTitle;

        public TextView goDetail;
        public ImageView deleteImg;

        /**
         * Rewritten on every bind and read by the click listeners at tap time.
         */
        public int position;

        public TouristViewHolder(View itemView, final int position) {
            this.container = itemView;
            this.position = position;

        }

        public void initTouristView(View rowView) {
            this.touristName = rowView.findViewById(R.id.name);
            this.touristGender = rowView.findViewById(R.id.gender);
            this.touristPassportName = rowView.findViewById(R.id.passport_name);
            this.touristBirthday = rowView.findViewById(R.id.birthday_value);
            this.touristBirthdayTitle = rowView.findViewById(R.id.birthday_title);
            this.touristPhone = rowView.findViewById(R.id.phone_value);
            this.touristPhoneTitle = rowView.findViewById(R.id.phone_title);
            this.touristEmail = rowView.findViewById(R.id.email_value);
            this.touristEmailTitle = rowView.findViewById(R.id.email_title);
            this.goDetail = rowView.findViewById(R.id.go_detail_view);
            this.deleteImg = rowView.findViewById(R.id.delete_view);

            // These titles depend only on the current language, not on the row's data, so they are
            // set once here, each followed by a full-width colon.
            touristBirthdayTitle.setText(LanguageService.shareInstance().getBirthday() + "：");
            touristPhoneTitle.setText(LanguageService.shareInstance().getPhone() + "：");
            touristEmailTitle.setText(LanguageService.shareInstance().getEmail() + "：");
            goDetail.setText(LanguageService.shareInstance().getView());

            goDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This position is the holder's field, not a captured value, so a row built
                    // for position 0 and later rebound to position 7 reports 7.
                    mListener.onItemReview(position);
                }
            });

            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemDelete(position);
                }
            });
        }

        public void update(TouristInformationV2Unit unit, int position) {
            this.position = position;
            touristName.setText(unit.brief);
            // Gender is shown in parentheses, and the passport names are joined as first name,
            // comma, last name with no space.
            touristGender.setText("(" + unit.genderDisplay + ")");
            touristPassportName.setText(String.valueOf(unit.passportFirstName + "," + unit.passportLastName));
            touristBirthday.setText(unit.birthday);
            touristPhone.setText(unit.phone);
            touristEmail.setText(unit.email);
        }
    }

    /**
     * Same pattern as TouristViewHolder, for rows that show a single address line.
     */
    class AddressViewHolder {
        public View container;
        public TextView address;
        public TextView goDetail;
        public ImageView deleteImg;

        public int position;

        public AddressViewHolder(View itemView, final int position) {
            this.container = itemView;
            this.position = position;

        }

        public void initAddressView(View rowView) {
            this.address = rowView.findViewById(R.id.address_value);
            this.goDetail = rowView.findViewById(R.id.go_detail_view);
            this.deleteImg = rowView.findViewById(R.id.delete_view);

            goDetail.setText(LanguageService.shareInstance().getView());

            goDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the tourist holder, this reads the field that update refreshes, so
                    // taps follow the row's current position.
                    mListener.onItemReview(position);
                }
            });

            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemDelete(position);
                }
            });
        }

        public void update(AddressDataUnit unit, int position) {
            this.position = position;
            address.setText(unit.address);
        }
    }

    /**
     * This adapter calls onItemReview from the view button and onItemDelete from the delete image,
     * each with the element's position in the data list.
     */
    public interface OnItemClickListener {
        void onItemReview(int position);

        void onItemDelete(int position);

        void onItemEdit(int position);

        void onItemSelected(int position);
    }

}

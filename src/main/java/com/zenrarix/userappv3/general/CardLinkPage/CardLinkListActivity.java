/*
 * Lists the user's linked cards and lets them pick one, delete one, set a default or add one. The
 * activity only renders and forwards taps, while CardLinkListPresenter owns the list and the
 * server calls. Attaching the presenter in onCreate fires the first list query, and onStart asks
 * again, so the list is requested twice on launch and again on every return, such as after the add
 * page closes. Each result arrives through setCardLinkList, which builds a fresh adapter over the
 * presenter's own list, and choosing a card ends the screen with RESULT_OK and the card in the
 * "data" extra.
 */
package com.zenrarix.userappv3.general.CardLinkPage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CardUnit;
import com.zenrarix.userappv3.general.Utility.CreditFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;
import java.util.List;

public class CardLinkListActivity extends BaseActivity implements CardLinkListShowInterface {

    /**
     * The same list object the presenter owns and refills, not a copy.
     */
    ArrayList<CardUnit> mCardUnitArrayList;
    TextView mAddNewTextView;
    ListView mContentListView;

    private View mEmptyView;
    private ImageView mEmptyIconView;
    private TextView mEmptyTitleView;
    private TextView mEmptySubTitleView;
    private TextView mEmptyButton;

    CardListAdapter mCardListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_link_list);

        List<View> customItemList = new ArrayList<>();

        // Toolbar button matched by reference in doToolbarButtonClick, not by its tag.
        mAddNewTextView = new TextView(getApplicationContext());
        mAddNewTextView.setText(LanguageService.shareInstance().getCreate());
        mAddNewTextView.setTextColor(getResources().getColor(R.color.white));
        mAddNewTextView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams addNewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addNewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        mAddNewTextView.setLayoutParams(addNewLayoutParams);
        mAddNewTextView.setTag("addNewCard");
        customItemList.add(mAddNewTextView);

        showActionBar(LanguageService.shareInstance().getCardLinkMyCreditCardAndBankCard(), 0, customItemList);

        // The shared empty-state layout is filled with card texts and is attached to the list only
        // when a result is empty.
        mEmptyView = (View) findViewById(R.id.empty_view);
        mEmptyIconView = mEmptyView.findViewById(R.id.empty_icon_view);
        mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title_view);
        mEmptySubTitleView = mEmptyView.findViewById(R.id.empty_sub_title_view);
        mEmptyButton = mEmptyView.findViewById(R.id.empty_button);

        mEmptyIconView.setBackgroundResource(R.drawable.bg_card);
        mEmptyTitleView.setText(LanguageService.shareInstance().getCardLinkMyCreditCardAndBankCard());
        mEmptySubTitleView.setText(LanguageService.shareInstance().getDataEmpty());
        mEmptyButton.setText(LanguageService.shareInstance().getCreate());

        mContentListView = (ListView) findViewById(R.id.content_list_view);
        // Both calls remove the separator between rows.
        mContentListView.setDivider(null);
        mContentListView.setDividerHeight(0);
        // attachView immediately starts the list query, so the list view is looked up before it.
        mPresenter = new CardLinkListPresenter(getApplicationContext());

        mPresenter.attachView(this);

        // The empty-state button leads to the same confirm dialog as the toolbar button.
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CardLinkListPresenter)mPresenter).emptyButtonOnClick();
            }
        });

    }

    /**
     * Runs after onCreate and on every return to this screen, re-querying so changes made on the
     * add page show up.
     */
    public void onStart() {
        super.onStart();

        ((CardLinkListPresenter) mPresenter).viewAppearEvent();

    }

    @Override
    protected void doToolbarButtonClick(View sender) {
        super.doToolbarButtonClick(sender);

        // Compared by reference; other toolbar items get only the base handling.
        if(sender.equals(mAddNewTextView)) {
            ((CardLinkListPresenter) mPresenter).addNewCardOnClick();
        }
    }

    /**
     * Builds a new adapter on each result instead of notifying the old one. Positions passed back
     * index the presenter's list, which is this same object.
     */
    @Override
    public void setCardLinkList(ArrayList<CardUnit> cardArrayList) {
        mCardUnitArrayList = cardArrayList;

        mCardListAdapter = new CardListAdapter(CardLinkListActivity.this, cardArrayList, new CardListAdapterInterface() {
            @Override
            public void itemOnClick(int position) {
                ((CardLinkListPresenter) mPresenter).itemOnClick(position);
            }

            @Override
            public void deleteOnClick(int position) {
                ((CardLinkListPresenter) mPresenter).deleteOnClick(position);
            }

            @Override
            public void setDefaultOnClick(int position) {
                ((CardLinkListPresenter) mPresenter).setDefaultOnClick(position);
            }
        });
        mContentListView.setAdapter(mCardListAdapter);

        // The empty view is detached when cards exist, so it cannot linger from an earlier empty
        // result.
        if(cardArrayList.size() == 0) {
            mContentListView.setEmptyView(mEmptyView);
        } else {
            mContentListView.setEmptyView(null);
        }

    }

    /**
     * putExtra with a CardUnit compiles only if CardUnit is Serializable or Parcelable. The caller
     * reads the card from the "data" extra of the result.
     */
    @Override
    public void goBackWithSelectedCardUnit(CardUnit cardUnit) {

        Intent backIntent = new Intent();
        backIntent.putExtra("data", cardUnit);
        setResult(Activity.RESULT_OK, backIntent);
        finish();
    }

    /**
     * The URL is the full page address the presenter builds from the card-link host and the server
     * path.
     */
    @Override
    public void jumpToAddNewCardLinkPage(String url) {
        Intent linkIntent = new Intent(this, CardLinkAddActivity.class);
        linkIntent.putExtra("data", url);
        nextPage(linkIntent);
    }

    /**
     * Used for delete confirmation: confirm deletes the card remembered by the presenter's
     * deleteOnClick, and cancel only closes the dialog.
     */
    @Override
    public void showMakeSureDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(LanguageService.shareInstance().getConfirm(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((CardLinkListPresenter) mPresenter).deleteSureOnClick();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(LanguageService.shareInstance().getCancel(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    /**
     * The code value is ignored, so any positive action the base dialog routes here starts
     * card-link creation. On this screen that dialog comes from addNewCardOnClick.
     */
    @Override
    protected void doDialogPositiveAction(int code) {
        super.doDialogPositiveAction(code);
        ((CardLinkListPresenter)mPresenter).addNewSureOnClick();
    }


    /**
     * Inner adapter that renders one row per card and reports row, check-mark and delete taps by
     * position through the callback.
     */
    public class CardListAdapter extends BaseAdapter {

        List<CardUnit> mCardUnitArrayList;
        Context mContext;
        CardListAdapterInterface mCallback;

        public CardListAdapter(Context context, List<CardUnit> cardUnitArrayList, CardListAdapterInterface callback){
            this.mContext = context;
            this.mCardUnitArrayList = cardUnitArrayList;
            mCallback = callback;
        }

        public Object getItem(int position) {
            return mCardUnitArrayList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public int getCount() {
            return this.mCardUnitArrayList.size();
        }

        public List<CardUnit> getItems(){
            return mCardUnitArrayList;
        }

        /**
         * Rows are recycled through a ViewHolder kept in the view tag. Click listeners are set on
         * every call because a recycled row may now show a different position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            CardUnit unit = mCardUnitArrayList.get(position);

            if(convertView == null) {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.view_card_link_item, null);
                holder = new ViewHolder();
                holder.iconImageView = (ImageView) convertView.findViewById(R.id.icon_image_view);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.card_name_text_view);
                holder.numberTextView = (TextView) convertView.findViewById(R.id.card_number_text_view);
                holder.dateTextView = (TextView) convertView.findViewById(R.id.date_text_view);
                holder.deleteImageView = (ImageView) convertView.findViewById(R.id.delete_image_view);
                holder.checkImageView = (ImageView) convertView.findViewById(R.id.check_image_view);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.itemOnClick(position);
                }
            });

            // The brand icon is chosen from the card number.
            holder.iconImageView.setImageResource(CreditFormatUtility.getTypeImageResource(unit.cardNumber));
            holder.nameTextView.setText(unit.cardName);
            holder.numberTextView.setText(unit.cardNumber);
            // exYM is split after its fourth character, so "abcdef" shows as "abcd/ef"; a value
            // shorter than four characters would throw.
            holder.dateTextView.setText(unit.exYM.subSequence(0, 4) + "/" + unit.exYM.substring(4));

            // A filled check mark marks the default card, and tapping it asks the presenter to
            // make that card the default.
            if(unit.defaultCard) {
                holder.checkImageView.setImageResource(R.drawable.global_selected);
            } else {
                holder.checkImageView.setImageResource(R.drawable.global_unselected);
            }

            holder.checkImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.setDefaultOnClick(position);
                }
            });

            // Delete only asks for confirmation first; the presenter shows the dialog.
            holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.deleteOnClick(position);
                }
            });

            return convertView;
        }

        /**
         * Caches row subviews so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder {
            ImageView iconImageView;
            TextView nameTextView;
            TextView numberTextView;
            TextView dateTextView;
            ImageView checkImageView;
            ImageView deleteImageView;
        }

    }

    /**
     * Row callbacks; positions refer to the list the adapter was built with.
     */
    public interface CardListAdapterInterface {
        public void itemOnClick(int position);
        public void deleteOnClick(int position);
        public void setDefaultOnClick(int position);
    }
}

/*
 * Shows the user's smart cards as a vertical list, with an empty-state panel when there are none,
 * and lets the user add, open or delete cards. Rendering is driven by a PassContentPresenter: the
 * activity forwards clicks to it and asks it to refresh on every onStart. The presenter answers
 * through the PassContentShowInterface callbacks implemented here: updateSmartCardList,
 * jumpToSmartCardDetailPage, showInputCardNumberDialog and showDeleteAlert. Each card row carries
 * its SmartCardUnit as its view tag. This lets one shared click listener recover the card that was
 * tapped.
 */
package com.zenrarix.userappv3.general.HomeTabPages.SmartCard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SmartCardDetail.SmartCardDetailActivity;
import com.zenrarix.userappv3.general.UI.SmartCardItemView;
import com.zenrarix.userappv3.general.Unit.SmartCardUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;
import java.util.List;

public class SmartCardActivity extends BaseActivity implements PassContentShowInterface
{
    /**
     * Root view of the add-card input dialog; it is inflated again each time the dialog is shown.
     */
    View mInputCardNumberDialog;

    PassContentPresenter _presenter;
    private LinearLayout mCardLinearLayout;
    private ScrollView mCardListContainerView;
    private TextView mEmptyButton;
    private View mIconContainerView;
    private ImageView mIconView;
    private TextView mNoDataTitleView;
    private TextView mNoDataSubTitleView;
    private TextView mAddNewTextView;

    /**
     * One listener is shared by every card row. It works only because addSmartCardUnitView sets
     * each row's tag to its SmartCardUnit before attaching it.
     */
    private OnClickListener smartCardClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            SmartCardUnit smartCardUnit = (SmartCardUnit) v.getTag();

            _presenter.smartCardOnClick(smartCardUnit);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysmart_card_list);

        List<View> rightViewList = new ArrayList<>();
        // Toolbar action that opens the add-card dialog. doToolbarButtonClick recognises it by
        // comparing the clicked view to this field.
        mAddNewTextView = new TextView(getApplicationContext());
        mAddNewTextView.setText(LanguageService.shareInstance().getCreate());
        mAddNewTextView.setTextColor(getResources().getColor(R.color.white));
        mAddNewTextView.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        mAddNewTextView.setLayoutParams(params);
        mAddNewTextView.setTag("addNewCard");
        rightViewList.add(mAddNewTextView);
        showActionBar(LanguageService.shareInstance().getMySmartCard(), 0, rightViewList);

        // Views must be looked up before the presenter is attached, since its callbacks write into
        // them.
        initView();

        // Created in onCreate so it exists before onStart, which calls the presenter on every
        // return to the screen.
        _presenter = new PassContentPresenter(getApplicationContext());
        _presenter.attachView(this);

        mEmptyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _presenter.emptyButtonOnClick();
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on each start, including returning from the detail page, so the list is refreshed
        // after changes made elsewhere.
        _presenter.viewAppearEvent();
    }

    private void initView()
    {
        mCardLinearLayout = findViewById(R.id.cardList);
        mCardListContainerView = findViewById(R.id.card_list_container);
        mEmptyButton = findViewById(R.id.empty_button);
        mNoDataTitleView = findViewById(R.id.empty_title_view);
        mNoDataSubTitleView = findViewById(R.id.empty_sub_title_view);
        mIconContainerView = findViewById(R.id.empty_view);
        mIconView = findViewById(R.id.empty_icon_view);
        mNoDataTitleView.setText(LanguageService.shareInstance().getMySmartCard());
        mNoDataSubTitleView.setText(LanguageService.shareInstance().getEmptySmartCardPage());
        mEmptyButton.setText(LanguageService.shareInstance().getCreate());
        mIconView.setBackgroundResource(R.drawable.bg_card);
    }

    @Override
    public void updateSmartCardList(ArrayList<SmartCardUnit> smartCardUnits)
    {
        // Clears old rows first so that each refresh rebuilds the list rather than appending
        // duplicates.
        mCardLinearLayout.removeAllViews();

        // A null list and an empty list are treated the same way: the empty-state panel is shown
        // and the scroll list is hidden.
        if (smartCardUnits == null || smartCardUnits.size() == 0)
        {
            mIconContainerView.setVisibility(View.VISIBLE);
            mCardListContainerView.setVisibility(View.GONE);
        } else
        {
            mIconContainerView.setVisibility(View.GONE);
            mCardListContainerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < smartCardUnits.size(); i++)
            {
                addSmartCardUnitView(smartCardUnits.get(i));
            }
        }
    }

    @Override
    public void showNotHasSmartCardMessage()
    {

    }

    @Override
    public void jumpToSmartCardDetailPage(SmartCardUnit smartCardUnit)
    {
        Intent intent = new Intent(this, SmartCardDetailActivity.class);
        // The whole unit is passed under the key "data", so SmartCardUnit must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("data", smartCardUnit);
        nextPage(intent);
    }

    /**
     * Builds one card row: picks an icon from cardType and cardCategory, fills the text, and wires
     * the row click and the delete click to the presenter.
     */
    private void addSmartCardUnitView(final SmartCardUnit cardUnit)
    {
        SmartCardItemView smartCardItemView = new SmartCardItemView(getApplicationContext(), null);
        // Default icon, kept whenever no branch below matches. For example, cardType "EASYCARD"
        // with a category other than "NORMAL" keeps this icon.
        int iconResId = R.drawable.taipeipass_virtual_card;
        if (cardUnit.cardType.equals("EASYCARD"))
        {
            if (cardUnit.cardCategory.equals("NORMAL"))
            {
                iconResId = R.drawable.taipeipass_easycard;
            }
        } else if (cardUnit.cardType.equals("IPASS"))
        {
            if (cardUnit.cardCategory.equals("NORMAL"))
            {
                iconResId = R.drawable.taipeipass_ipass;
            }
        }
        //VIRTUAL卡類型，含「EASYCARD、IPASS」
        else if (cardUnit.cardType.equals("VIRTUAL") || cardUnit.cardType.equals("EASYCARD") || cardUnit.cardType.equals("IPASS"))
        {
            if (cardUnit.cardCategory.equals("TAIPEIPASS_UNLIMITED_1_DAY"))
            {
                iconResId = R.drawable.taipeipass_unlimited_1_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_UNLIMITED_2_DAY"))
            {
                iconResId = R.drawable.taipeipass_unlimited_2_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_UNLIMITED_3_DAY"))
            {
                iconResId = R.drawable.taipeipass_unlimited_3_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_TICKET_2_DAY"))
            {
                iconResId = R.drawable.taipeipass_ticket_2_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_TICKET_3_DAY"))
            {
                iconResId = R.drawable.taipeipass_ticket_3_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_TICKET_4_DAY"))
            {
                iconResId = R.drawable.taipeipass_ticket_4_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_1_DAY"))
            {
                iconResId = R.drawable.taipeipass_transportation_1_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_2_DAY"))
            {
                iconResId = R.drawable.taipeipass_transportation_2_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_3_DAY"))
            {
                iconResId = R.drawable.taipeipass_transportation_3_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_5_DAY"))
            {
                iconResId = R.drawable.taipeipass_transportation_5_day;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_GONDOLA"))
            {
                iconResId = R.drawable.taipeipass_transportation_gondola;
            } else if (cardUnit.cardCategory.equals("TAIPEIPASS_TICKET_CLASSIC"))
            {
                iconResId = R.drawable.taipeipass_ticket_classic;
            }
            //-----------泰呼卡漂亮圖片--------------
            else if (cardUnit.cardCategory.equals("CTPASS_ORDINARY"))
            {
                iconResId = R.drawable.ctpass_ordinary;
            }
            //-----------南投卡漂亮圖片--------------
            else if (cardUnit.cardCategory.equals("NANTOUPASS_FOREIGN"))
            {
                iconResId = R.drawable.nantoupass_foreign;//外籍旅客使用
            } else if (cardUnit.cardCategory.equals("NANTOUPASS_ORDINARY"))
            {
                iconResId = R.drawable.nantoupass_ordinary;//全民使用
            } else if (cardUnit.cardCategory.equals("NORMAL"))
            {
            }
        }


        // Only cards whose status is "ENABLE" show a number line, built as the localized
        // card-number label, a full-width colon, then outerNumber. Other statuses pass an empty
        // string.
        if (cardUnit.cardStatus.equals("ENABLE"))
        {
            smartCardItemView.setContent(iconResId,
                    LanguageService.shareInstance().getCardNumber() + "：" + cardUnit.outerNumber,
                    cardUnit.cardName,
                    cardUnit.deletable);
        } else
        {
            smartCardItemView.setContent(iconResId, "", cardUnit.cardName, cardUnit.deletable);
        }

        // Stores the chosen icon on the unit itself. The unit is also the row's tag, so it reaches
        // the presenter on click carrying its icon.
        cardUnit.iconResId = iconResId;

        smartCardItemView.setTag(cardUnit);
        smartCardItemView.setOnClickListener(smartCardClickListener);

        // The delete icon sends only the cardId to the presenter. The row stays in place until the
        // presenter refreshes the list.
        smartCardItemView.mIconDelete.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _presenter.deleteSmartCardOnClick(cardUnit.cardId);
            }
        });

        mCardLinearLayout.addView(smartCardItemView);
    }

    @Override
    public void showInputCardNumberDialog()
    {
        // Inflated with a null root, so the layout's own root layout params are not applied until
        // the view is placed in the dialog.
        mInputCardNumberDialog = getLayoutInflater().inflate(R.layout.view_input_confirm_cancel_dialog, null);

        TextView titleTextView = mInputCardNumberDialog.findViewById(R.id.title_text_view);
        titleTextView.setText(LanguageService.shareInstance().getCardAdd());

        final EditText inputText = mInputCardNumberDialog.findViewById(R.id.input_edit_text);
        inputText.setHint(LanguageService.shareInstance().getInputCardNumber());

        TextView cancelTextView = mInputCardNumberDialog.findViewById(R.id.cancel_view);
        final TextView confirmTextView = mInputCardNumberDialog.findViewById(R.id.confirm_view);

        cancelTextView.setText(LanguageService.shareInstance().getCancel());
        confirmTextView.setText(LanguageService.shareInstance().getConfirm());

        confirmTextView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The raw input text is passed as typed, with no trimming or validation here. The
                // dialog is then closed whatever the presenter does with the text.
                _presenter.addNewSmartCardOnClick(inputText.getText().toString());
                hideCustomAlertDialog();
            }
        });

        cancelTextView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideCustomAlertDialog();
            }
        });

        showCustomAlertDialog(mInputCardNumberDialog, true);
    }

    @Override
    protected void doToolbarButtonClick(View clickView)
    {
        super.doToolbarButtonClick(clickView);
        // equals on a View is identity, so only the exact TextView built in onCreate opens the
        // dialog.
        if (clickView.equals(mAddNewTextView))
        {
            showInputCardNumberDialog();
        }
    }

    @Override
    public void showDeleteAlert(final String cardId)
    {
        // The dialog is non-cancelable, so it closes only through its buttons. The negative button
        // has a null listener, so it just dismisses.
        new AlertDialog.Builder(this)
                .setTitle(LanguageService.shareInstance().getAlertDialogTitle())
                .setMessage(LanguageService.shareInstance().getDeleteShoppingCartConfirm())
                .setCancelable(false)
                .setPositiveButton(LanguageService.shareInstance().getConfirm(), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Deletion runs only after the user confirms, using the cardId captured
                        // when the alert was shown.
                        _presenter.queryUserSmartCardDelete(cardId);
                    }
                })
                .setNegativeButton(LanguageService.shareInstance().getCancel(), null)
                .show();
    }
}

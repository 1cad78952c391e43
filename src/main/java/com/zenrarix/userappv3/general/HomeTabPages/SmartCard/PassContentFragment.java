/*
 * Shows the user's smart cards as a vertical list of item rows, with a login or create prompt when
 * there is nothing to show, and routes taps to PassContentPresenter. The presenter is created in
 * onCreateView and asked to load whenever the page becomes visible or starts again after a pause.
 * It answers through updateSmartCardList, which rebuilds all rows. The toolbar create text and the
 * empty-state button lead to a card-number dialog when the user is logged in, and each row's
 * delete icon leads to a confirmation alert that asks the presenter to delete by card id.
 */
package com.zenrarix.userappv3.general.HomeTabPages.SmartCard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SmartCardDetail.SmartCardDetailActivity;
import com.zenrarix.userappv3.general.UI.SmartCardItemView;
import com.zenrarix.userappv3.general.Unit.SmartCardUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;
import java.util.List;

public class PassContentFragment extends BaseFragment implements PassContentShowInterface {

    private TextView mEmptyButton;
    private TextView mNoDataTitleView;
    private TextView mNoDataSubTitleView;
    private ScrollView mCardListContainerView;
    private LinearLayout mCardLinearLayout;
    /**
     * Container of the empty-state icon and texts; updateSmartCardList shows it or hides it in
     * place of the card list.
     */
    private View mIconContainerView;
    private ImageView mIconView;
    private TextView mAddNewTextView;

    View mContainerView;
    /**
     * Layout of the card-number dialog, inflated anew each time the dialog opens.
     */
    View mInputCardNumberDialog;

    PassContentPresenter mFragmentPresenter;
    /**
     * Stays false until the first onPause, so the first onStart after creation does not load;
     * loading then waits for the visibility hint.
     */
    boolean mHasExecuteOnPause = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pass_content, container, false);
        mContainerView = view;

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        List<View> rightButtonViewList = new ArrayList<>();

        // Built in code and given to showActionBar as the toolbar's right button;
        // doToolbarButtonClick later compares against this same instance.
        mAddNewTextView = new TextView(getActivity().getApplicationContext());
        mAddNewTextView.setText(LanguageService.shareInstance().getCreate());
        mAddNewTextView.setTextColor(getResources().getColor(R.color.white));
        mAddNewTextView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        mAddNewTextView.setLayoutParams(rightLayoutParams);
        mAddNewTextView.setTag("addNewCard");
        rightButtonViewList.add(mAddNewTextView);

        String actionBarTitle = LanguageService.shareInstance().getMySmartCard();
        showActionBar(actionBarTitle, rightButtonViewList);
        View leftButtonContainer = mToolbar.findViewById(R.id.backButton_container);
        // Alpha 0 makes the back-button area invisible while it keeps its place in the toolbar.
        leftButtonContainer.setAlpha(0f);

        initView(view);

        // Built after initView, so presenter callbacks find every view already bound.
        mFragmentPresenter = new PassContentPresenter(getActivity().getApplicationContext());
        mFragmentPresenter.attachView(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only a return after a pause reloads here: create then start does nothing, while pause
        // then start reloads.
        if(mHasExecuteOnPause) {
            mFragmentPresenter.viewAppearEvent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mHasExecuteOnPause = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs each time the page becomes visible: it resets the title, then reloads through the
        // presenter.
        if(isVisibleToUser){
            TextView titleView = (TextView) mToolbar.findViewById(R.id.title);
            titleView.setText(LanguageService.shareInstance().getMySmartCard());
            // After a language change, the text set only at creation follows too.
            if (((AppApplication)getActivity().getApplicationContext()).forceSmartCardLanguageChange) {
                ((AppApplication)getActivity().getApplicationContext()).forceSmartCardLanguageChange = false;
                // The application flag was reset just above, so this refresh runs once per
                // language change.
                mAddNewTextView.setText(LanguageService.shareInstance().getCreate());
            }
            mFragmentPresenter.viewAppearEvent();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the empty-state button is given this listener, in initView.
            if(v.getId() == R.id.empty_button) {
                mFragmentPresenter.emptyButtonOnClick();
            }
        }
    };

    private void initView(View view) {

        mEmptyButton = (TextView) view.findViewById(R.id.empty_button);
        mNoDataTitleView = (TextView) view.findViewById(R.id.empty_title_view);
        mNoDataSubTitleView = (TextView) view.findViewById(R.id.empty_sub_title_view);
        mCardListContainerView = (ScrollView) view.findViewById(R.id.card_list_container);
        mCardLinearLayout = (LinearLayout) view.findViewById(R.id.cardList);

        mIconContainerView = (View) view.findViewById(R.id.empty_view);
        mIconView = (ImageView) view.findViewById(R.id.empty_icon_view);

        // Starts with the logged-out texts; updateSmartCardList swaps them when a user is logged
        // in.
        mEmptyButton.setText(LanguageService.shareInstance().getLogin());
        mNoDataTitleView.setText(LanguageService.shareInstance().getMySmartCard());

        mEmptyButton.setOnClickListener(clickListener);
    }

    @Override
    public void updateSmartCardList(ArrayList<SmartCardUnit> smartCardUnitArrayList) {
        // Removes the previous rows first, so repeated updates do not stack duplicates.
        mCardLinearLayout.removeAllViews();

        // The login state picks the header texts and button, and the data check below then
        // overrides the list-or-empty visibility set here. Example: a logged-in user with zero
        // cards gets the list container shown by loginViewControl, then hidden again by the else
        // branch, which shows the empty icon.
        boolean isLogin = mFragmentPresenter.checkIsLogin();

        if(isLogin) {
            loginViewControl();
        }else {
            // Logged out: the create button and the list are hidden, and the empty button offers
            // login.
            mAddNewTextView.setVisibility(View.GONE);
            mCardListContainerView.setVisibility(View.GONE);

            mNoDataTitleView.setVisibility(View.VISIBLE);
            mEmptyButton.setVisibility(View.VISIBLE);

            mIconView.setBackgroundResource(R.drawable.bg_user_login);

            mEmptyButton.setText(LanguageService.shareInstance().getLogin());
            mNoDataSubTitleView.setText(LanguageService.shareInstance().getNotLoginSubtitle());
        }

        // A null list and an empty list both fall through to the empty view.
        if(smartCardUnitArrayList != null && smartCardUnitArrayList.size() != 0) {

            mIconContainerView.setVisibility(View.GONE);
            mCardListContainerView.setVisibility(View.VISIBLE);

            for (int i=0; i<smartCardUnitArrayList.size(); i++) {
                addSmartCardUnitView(smartCardUnitArrayList.get(i));
            }

        }else {
            mIconContainerView.setVisibility(View.VISIBLE);
            mCardListContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void jumpToSmartCardDetailPage(SmartCardUnit smartCardUnit){
        Intent intent = new Intent(getActivity(),
                SmartCardDetailActivity.class);
        // The detail activity receives the unit under the extra key "data".
        intent.putExtra("data", smartCardUnit);
        nextPage(intent);
    }

    private void addSmartCardUnitView(final SmartCardUnit smartCardUnit) {

        // Each row is a new item view made with the application context.
        SmartCardItemView smartCardItemView = new SmartCardItemView(getActivity().getApplicationContext(), null);

        // Default icon, kept when no type and category pair below matches. Example: a VIRTUAL card
        // with category TAIPEIPASS_TICKET_2_DAY gets taipeipass_ticket_2_day, while a VIRTUAL card
        // with category NORMAL keeps this default.
        int iconResId = R.drawable.taipeipass_virtual_card;

        if(smartCardUnit.cardType.equals("EASYCARD")) {
            if(smartCardUnit.cardCategory.equals("NORMAL")) {
                iconResId = R.drawable.taipeipass_easycard;
            }

        }else if(smartCardUnit.cardType.equals("IPASS")) {
            if(smartCardUnit.cardCategory.equals("NORMAL")) {
                iconResId = R.drawable.taipeipass_ipass;
            }
        }else if(smartCardUnit.cardType.equals("VIRTUAL") ||
                smartCardUnit.cardType.equals("EASYCARD") ||
                smartCardUnit.cardType.equals("IPASS")) {

            if(smartCardUnit.cardCategory.equals("TAIPEIPASS_UNLIMITED_1_DAY")) {
                iconResId = R.drawable.taipeipass_unlimited_1_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_UNLIMITED_2_DAY")) {
                iconResId = R.drawable.taipeipass_unlimited_2_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_UNLIMITED_3_DAY")) {
                iconResId = R.drawable.taipeipass_unlimited_3_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_TICKET_2_DAY")) {
                iconResId = R.drawable.taipeipass_ticket_2_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_TICKET_3_DAY")) {
                iconResId = R.drawable.taipeipass_ticket_3_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_TICKET_4_DAY")) {
                iconResId = R.drawable.taipeipass_ticket_4_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_1_DAY")) {
                iconResId = R.drawable.taipeipass_transportation_1_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_2_DAY")) {
                iconResId = R.drawable.taipeipass_transportation_2_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_3_DAY")) {
                iconResId = R.drawable.taipeipass_transportation_3_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_5_DAY")) {
                iconResId = R.drawable.taipeipass_transportation_5_day;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_TRANSPORTATION_GONDOLA")) {
                iconResId = R.drawable.taipeipass_transportation_gondola;
            }else if(smartCardUnit.cardCategory.equals("TAIPEIPASS_TICKET_CLASSIC")) {
                iconResId = R.drawable.taipeipass_ticket_classic;
            }else if(smartCardUnit.cardCategory.equals("CTPASS_ORDINARY")) {
                iconResId = R.drawable.ctpass_ordinary;
            }else if(smartCardUnit.cardCategory.equals("NANTOUPASS_FOREIGN")) {
                iconResId = R.drawable.nantoupass_foreign;
            }else if(smartCardUnit.cardCategory.equals("NANTOUPASS_ORDINARY")) {
                iconResId = R.drawable.nantoupass_ordinary;
            }else if(smartCardUnit.cardCategory.equals("NORMAL")) {
            }

        }

        // Only an ENABLE card shows its number line, built as the localized label, a full-width
        // colon and outerNumber; any other status shows an empty line.
        if(smartCardUnit.cardStatus.equals("ENABLE")) {
            smartCardItemView.setContent(iconResId,
                    LanguageService.shareInstance().getCardNumber() + "：" + smartCardUnit.outerNumber,
                    smartCardUnit.cardName,
                    smartCardUnit.deletable);
        }else {
            smartCardItemView.setContent(iconResId,
                    "",
                    smartCardUnit.cardName,
                    smartCardUnit.deletable);
        }


        // The chosen icon is written onto the unit itself, which is the object later passed on row
        // taps.
        smartCardUnit.iconResId = iconResId;
        // The tag carries the unit, so the single shared row listener can tell which card was
        // tapped.
        smartCardItemView.setTag(smartCardUnit);
        smartCardItemView.setOnClickListener(smartCardClickListener);

        // The delete icon captures this row's cardId, and the presenter answers by asking for
        // confirmation through showDeleteAlert.
        smartCardItemView.mIconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentPresenter.deleteSmartCardOnClick(smartCardUnit.cardId);
            }
        });

        mCardLinearLayout.addView(smartCardItemView);
    }

    /**
     * Shared by every row and relies on each row's tag being a SmartCardUnit.
     */
    private View.OnClickListener smartCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFragmentPresenter.smartCardOnClick((SmartCardUnit) v.getTag());
        }
    };

    @Override
    public void showNotHasSmartCardMessage() {
        // Called before every list request. With no rows yet, it switches to the logged-in empty
        // layout; with rows present, it leaves them visible during the reload.
        if(mCardLinearLayout.getChildCount() == 0) {
            loginViewControl();
        }
    }

    private void loginViewControl() {
        // Shows the create button and the list container and sets the create prompts, but leaves
        // mIconContainerView untouched; updateSmartCardList decides that from the data.
        mAddNewTextView.setVisibility(View.VISIBLE);
        mCardListContainerView.setVisibility(View.VISIBLE);

        mNoDataTitleView.setText(LanguageService.shareInstance().getMySmartCard());
        mNoDataSubTitleView.setText(LanguageService.shareInstance().getEmptySmartCardPage());
        mEmptyButton.setText(LanguageService.shareInstance().getCreate());
        mIconView.setBackgroundResource(R.drawable.bg_card);
    }

    @Override
    public void showInputCardNumberDialog() {

        mInputCardNumberDialog = getLayoutInflater().inflate(R.layout.view_input_confirm_cancel_dialog, null);

        TextView titleTextView = (TextView) mInputCardNumberDialog.findViewById(R.id.title_text_view);
        final EditText inputText = (EditText) mInputCardNumberDialog.findViewById(R.id.input_edit_text);
        inputText.setHint(LanguageService.shareInstance().getInputCardNumber());
        TextView cancelView = (TextView) mInputCardNumberDialog.findViewById(R.id.cancel_view);
        TextView confirmView = (TextView) mInputCardNumberDialog.findViewById(R.id.confirm_view);

        titleTextView.setText(LanguageService.shareInstance().getCardAdd());
        cancelView.setText(LanguageService.shareInstance().getCancel());
        confirmView.setText(LanguageService.shareInstance().getConfirm());

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the raw text, empty or not; the presenter sends it as an IPASS card
                // number.
                mFragmentPresenter.addNewSmartCardOnClick(inputText.getText().toString());

                // The dialog closes right after the request is started, whatever its outcome.
                hideCustomAlertDialog();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideCustomAlertDialog();
            }
        });

        showCustomAlertDialog(mInputCardNumberDialog, true);
    }

    @Override
    protected void doToolbarButtonClick(View v) {
        super.doToolbarButtonClick(v);

        // Matches the instance built in onCreateView, so only that toolbar button opens the
        // dialog.
        if(v.equals(mAddNewTextView)) {
            showInputCardNumberDialog();
        }
    }

    @Override
    public void showDeleteAlert(final String data) {
        // The alert is not cancelable, so only its two buttons close it: confirm deletes by the
        // card id captured in the row, and cancel just dismisses.
        new AlertDialog.Builder(getActivity())
                .setTitle(LanguageService.shareInstance().getAlertDialogTitle())
                .setMessage(LanguageService.shareInstance().getDeleteShoppingCartConfirm())
                .setCancelable(false)
                .setPositiveButton(LanguageService.shareInstance().getConfirm(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mFragmentPresenter.queryUserSmartCardDelete(data);
                    }
                })
                .setNegativeButton(LanguageService.shareInstance().getCancel(), null)
                .show();
    }
}

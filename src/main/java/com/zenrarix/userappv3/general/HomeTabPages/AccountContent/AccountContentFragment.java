/*
 * Fragment that serves as the view half of a presenter pair: AccountContentPresenter, created in
 * onCreateView, decides which header, gap, general and booking rows to add to one vertical
 * LinearLayout and later updates them by the tag each row was given. Taps on the header, rows and
 * option dialogs go back to the presenter, which answers through the jump, show and call methods
 * here. The presenter is asked to refresh through viewAppearEvent when the tab becomes visible and
 * when the fragment starts again after a pause. Login state from the last header update decides
 * what a header tap does. Phone calls keep the number in a field so it can be dialled again once
 * the CALL_PHONE permission is granted.
 */
package com.zenrarix.userappv3.general.HomeTabPages.AccountContent;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.AccountPages.AccountReview.AccountReviewActivity;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.BookingOrder.BookingOrderList.BookingOrderPagesActivity;
import com.zenrarix.userappv3.general.CardLinkPage.CardLinkListActivity;
import com.zenrarix.userappv3.general.CouponTicket.CouponList.CouponTicketPagesActivity;
import com.zenrarix.userappv3.general.Favorite.MyFavoriteListActivity;
import com.zenrarix.userappv3.general.FrequentUsed.List.FrequentUsedActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.HomeTabPages.SmartCard.SmartCardActivity;
import com.zenrarix.userappv3.general.HomeTabPages.WebContentActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPagesActivity;
import com.zenrarix.userappv3.general.PromoTicket.PromoList.PromoTicketPagesActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.SystemInformationUtility;

public class AccountContentFragment extends BaseFragment implements AccountContentShowInterface
{
    private LinearLayout mContentLinearLayout;

    AccountContentPresenter mFragmentPresenter;

    /**
     * Static, so one value is shared by every instance; it is passed as the request code when the
     * card link list is opened for a result.
     */
    public static int CardLinkListActivityRequestCode;

    /**
     * Set only by updateAccountContentHeaderView; it stays false until the first header update, so
     * header taps start the login path.
     */
    public boolean mIsLogin = false;

    /**
     * Set in onPause and cleared in onStart, so onStart refreshes only when returning after a
     * pause and not on the first start.
     */
    boolean mHasExecuteOnPause = false;

    public AccountContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_account_content, container, false);

        mContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.content_linear_layout);

        // The presenter gets the application context, not the activity, and attachView hands it
        // this fragment as its display target.
        mFragmentPresenter = new AccountContentPresenter(getActivity().getApplicationContext());
        mFragmentPresenter.attachView(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // On the first start this flag is false, so that appearance is left to setUserVisibleHint;
        // after a pause, such as returning from a pushed page, the presenter refreshes here.
        if (mHasExecuteOnPause) {
            mHasExecuteOnPause = false;

            if (mFragmentPresenter != null){
                mFragmentPresenter.viewAppearEvent();
            }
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
        if (isVisibleToUser == true) {
            // setUserVisibleHint can run before onCreateView has created the presenter, so a null
            // presenter just skips the refresh.
            if (mFragmentPresenter != null){
                mFragmentPresenter.viewAppearEvent();
            }
        }
    }

    @Override
    public void addGlobalGapView(){
        // Inflating with a null parent gives the view no LinearLayout params, so explicit
        // MATCH_PARENT/WRAP_CONTENT params with weight 1 are set before adding it as the next
        // child.
        LinearLayout GlobalGapView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.view_global_gap, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        GlobalGapView.setLayoutParams(layoutParams);
        mContentLinearLayout.addView(GlobalGapView);
    }

    @Override
    public void addAccountContentHeaderView(){

        LinearLayout headerView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.view_account_content_header, null);
        // The "kHeader" tag is how updateAccountContentHeaderView finds this row again through
        // getContainerView.
        headerView.setTag("kHeader");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        headerView.setLayoutParams(layoutParams);
        mContentLinearLayout.addView(headerView);

        // Drawable alpha runs from 0 to 255, so 25 makes the avatar background about 10% opaque.
        headerView.findViewById(R.id.account_image_view).getBackground().setAlpha(25);

        // A value of -1 means plain theme colour behind the header; any other value selects the
        // bundled header drawable.
        if (((AppApplication)getActivity().getApplicationContext()).mProjectObject.getAccountHeaderBackgroundResource() == -1){
            headerView.findViewById(R.id.account_container).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_main_color));
        }
        else
        {
            headerView.findViewById(R.id.account_container).setBackgroundResource(R.drawable.account_header_background01);
        }

        headerView.findViewById(R.id.account_icon_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerAccountOnClick();
            }
        });

        headerView.findViewById(R.id.account_name_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerAccountOnClick();
            }
        });

        TextView versionTextView = (TextView)headerView.findViewById(R.id.version_text_view);
        versionTextView.setText("Version : " + SystemInformationUtility.getAppVersion(getActivity()));

    }

    /**
     * Picks the action from mIsLogin: true opens account review through the presenter, false
     * starts login.
     */
    void headerAccountOnClick(){
        if (mIsLogin == true){
            mFragmentPresenter.reviewAccountOnClick();
        }
        else {
            mFragmentPresenter.loginOnClick();
        }
    }

    @Override
    public void updateAccountContentHeaderView(String base64String,String iconPath, String name, boolean isLogin){

        // Returns early if the header has not been added yet or was cleared by removeAllView;
        // mIsLogin then keeps its old value.
        LinearLayout headerView =  (LinearLayout)getContainerView("kHeader");

        if (headerView == null){
            return;
        }

        mIsLogin = isLogin;

        ImageView iconImageView = (ImageView)headerView.findViewById(R.id.account_icon_image_view);

        if (isLogin == true){

            TextView accountNameTextView = (TextView)headerView.findViewById((R.id.account_name_text_view));
            accountNameTextView.setText(name);

            // Only the exact empty string falls through to the URL branch; any other value, null
            // included, is shown as a Base64 image.
            if ("".equals(base64String) == false){
                ImageLoader.getInstance().displayCircularBase64Image(getActivity().getApplicationContext(), iconImageView,base64String);
            }
            else{
                // Every "1024" in the path becomes "100x100", e.g. ".../1024/a.png" turns into
                // ".../100x100/a.png", so the smaller image is loaded.
                String localIconPath = iconPath.replace("1024", "100x100");
                ImageLoader.getInstance().displayCircularImage(getActivity().getApplicationContext(), iconImageView,localIconPath);
            }


        }
        else{
            TextView accountNameTextView = (TextView)headerView.findViewById((R.id.account_name_text_view));
            accountNameTextView.setText(LanguageService.shareInstance().getLogin());
            // Logged-out state resets the name to the localised login label and the icon to the
            // default member drawable.
            iconImageView.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.icon_member));




        }
    }

    @Override
    public void addAccountContentGeneralItemView(int iconImageInt, String name,String tagName){

        LinearLayout itemView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.view_account_content_general_item, null);
        // The outer row carries the tag so getContainerView can find it; the inner container gets
        // the same tag for the click handler.
        itemView.setTag(tagName);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);
        mContentLinearLayout.addView(itemView);

        ImageView iconImageView = (ImageView)itemView.findViewById(R.id.icon_image_view);
        iconImageView.setImageResource(iconImageInt);

        TextView contentTextView = (TextView)itemView.findViewById((R.id.content_text_view));
        contentTextView.setText(name);

        itemView.findViewById(R.id.item_container_linear_layout).setTag(tagName);

        itemView.findViewById(R.id.item_container_linear_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the inner container, so its tag, set just above, tells the presenter which
                // row was tapped.
                mFragmentPresenter.accountContentGeneralItemOnClick(v.getTag().toString());
            }
        });
    }

    @Override
    public void updateAccountContentGeneralItemView(int focusInt, String tagName){

        // Rows are found by tag; an unknown or already removed tag makes this update do nothing.
        LinearLayout itemView =  (LinearLayout)getContainerView(tagName);

        if (itemView == null){
            return;
        }

        // Badge rule: 0 hides the badge, 1 to 99 show the number, and anything above shows "99+",
        // e.g. 150 is shown as "99+".
        if (focusInt == 0){
            TextView focusTextView = (TextView)itemView.findViewById((R.id.focus_count_text_view));
            focusTextView.setText("0");
            itemView.findViewById(R.id.focus_count_text_view).setVisibility(View.GONE);
        }
        else{
            itemView.findViewById(R.id.focus_count_text_view).setVisibility(View.VISIBLE);
            if (focusInt > 99){
                TextView focusTextView = (TextView)itemView.findViewById((R.id.focus_count_text_view));
                focusTextView.setText("99+");
            }
            else{
                TextView focusTextView = (TextView)itemView.findViewById((R.id.focus_count_text_view));
                focusTextView.setText("" + focusInt);
            }
        }

    }

    @Override
    public void addAccountContentBookingItemView(int iconImageInt, String name,String tagName){

        LinearLayout itemView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.view_account_content_booking_item, null);
        itemView.setTag(tagName);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);
        mContentLinearLayout.addView(itemView);

        ImageView iconImageView = (ImageView)itemView.findViewById(R.id.icon_image_view);
        iconImageView.setImageResource(iconImageInt);

        TextView contentTextView = (TextView)itemView.findViewById((R.id.content_text_view));
        contentTextView.setText(name);

        TextView bookingInfoTextView = (TextView)itemView.findViewById((R.id.booking_info_text_view));
        // Booking info starts empty and hidden until updateAccountContentBookingItemView gives it
        // text.
        bookingInfoTextView.setText("");
        bookingInfoTextView.setVisibility(View.GONE);

        itemView.findViewById(R.id.item_container_linear_layout).setTag(tagName);

        itemView.findViewById(R.id.item_container_linear_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking rows report taps through the same general-item callback, told apart only
                // by their tag.
                mFragmentPresenter.accountContentGeneralItemOnClick(v.getTag().toString());
            }
        });
    }

    @Override
    public void updateAccountContentBookingItemView(int focusInt, String bookingInfoString,String tagName){

        LinearLayout itemView =  (LinearLayout)getContainerView(tagName);

        if (itemView == null){
            return;
        }

        // A zero count hides both the badge and the booking info, even if bookingInfoString has
        // text.
        if (focusInt == 0){

            TextView focusTextView = (TextView)itemView.findViewById((R.id.focus_count_text_view));
            focusTextView.setText("0");

            TextView bookingInfoTextView = (TextView)itemView.findViewById((R.id.booking_info_text_view));
            bookingInfoTextView.setText("");

            itemView.findViewById(R.id.focus_count_text_view).setVisibility(View.GONE);
            itemView.findViewById(R.id.booking_info_text_view).setVisibility(View.GONE);

        }
        else{
            itemView.findViewById(R.id.focus_count_text_view).setVisibility(View.VISIBLE);
            if (focusInt > 99){
                TextView focusTextView = (TextView)itemView.findViewById((R.id.focus_count_text_view));
                focusTextView.setText("99+");
            }
            else{
                TextView focusTextView = (TextView)itemView.findViewById((R.id.focus_count_text_view));
                focusTextView.setText("" + focusInt);
            }

            // With a non-zero count, the info line shows only for a non-null, non-empty string;
            // otherwise it stays hidden, e.g. count 3 with "" shows just the badge.
            if (bookingInfoString != null && bookingInfoString.length() > 0){
                itemView.findViewById(R.id.booking_info_text_view).setVisibility(View.VISIBLE);
                TextView bookingInfoTextView = (TextView)itemView.findViewById((R.id.booking_info_text_view));
                bookingInfoTextView.setText(bookingInfoString);
            }
            else {
                itemView.findViewById(R.id.booking_info_text_view).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showOptionDialog(final String type, String titleString, final String[] itemArray){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleString);
        builder.setItems(itemArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The presenter gets back the caller's type key and the index of the chosen entry
                // in itemArray, not its text.
                mFragmentPresenter.dialogOptionsDidSelected(type,which);
            }
        });
        builder.show();
    }

    @Override
    public void removeAllView(){
        // Clears every row and so every tag; later update calls find nothing and return until rows
        // are added again.
        mContentLinearLayout.removeAllViews();
    }

    @Override
    public void changeMenuItemTitles(){

        // Needs the host to be MainActivity, which holds the tab menu.
        ((MainActivity)getActivity()).changeMenuItemTitles();
    }

    //===========================================================
    // Private Get And Set
    //===========================================================

    private View getContainerView(String tagName){

        // Checks only direct children of the content layout, in order, and returns the first whose
        // tag string equals tagName; with duplicate tags the earlier row wins, and untagged
        // children such as gap views are skipped.
        for (int i = 0;i < mContentLinearLayout.getChildCount(); i++){
            View containerView = mContentLinearLayout.getChildAt(i);
            if (containerView.getTag() != null && tagName.equals(containerView.getTag().toString())){
                return containerView;
            }
        }
        return  null;
    }

    @Override
    public void showAccountReviewActivity(){
        Intent detail = new Intent(getActivity(),AccountReviewActivity.class);
        // Opened through BaseFragment's nextPageForResult with request code 0.
        int requestCode = 0;
        nextPageForResult(detail, requestCode);
    }

    @Override
    public void jumpToPaymentOrderPage(){
        ((MainActivity)getActivity()).nextPage(PaymentOrderPagesActivity.class);
    }

    @Override
    public void jumpToBookingOrderListPage(){
        ((MainActivity)getActivity()).nextPage(BookingOrderPagesActivity.class);
    }

    @Override
    public void jumpToDiscountListPage(){
        ((MainActivity)getActivity()).nextPage(PromoTicketPagesActivity.class);
    }

    @Override
    public void jumpToCouponListPage(){
        ((MainActivity)getActivity()).nextPage(CouponTicketPagesActivity.class);
    }

    @Override
    public void jumpToSmartCardListPage(){
        ((MainActivity)getActivity()).nextPage(SmartCardActivity.class);
    }

    @Override
    public void jumpToFavoriteListPage(){
        ((MainActivity)getActivity()).nextPage(MyFavoriteListActivity.class);
    }

    @Override
    public void jumpToFrequencyUsedListPages(){
        ((MainActivity)getActivity()).nextPage(FrequentUsedActivity.class);
    }

    @Override
    public void jumpToCardLinkListPage(){
        // Unlike the other jumps, this page is opened for a result through MainActivity, using the
        // shared static request code.
        Intent detail = new Intent(getActivity(),CardLinkListActivity.class);
        ((MainActivity)getActivity()).nextPageForResult(detail, CardLinkListActivityRequestCode,false);
    }

    @Override
    public void jumpToWebContentPage(String titleString,String webContentURL){
        Intent webContentIntent = new Intent(getActivity(), WebContentActivity.class);
        webContentIntent.putExtra("webContentTitle", titleString);
        webContentIntent.putExtra("webContentURL", webContentURL);
        startActivity(webContentIntent);
        // Replaces the default activity transition with a fade after the web page is launched.
        getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Holds the last requested number so onRequestPermissionsResult can dial it once permission is
     * granted.
     */
    String mPhone;
    @Override
    public void callSupportPhone(String phoneNumber){
        mPhone = phoneNumber;
        callPhoneNumber(phoneNumber);
    }

    private void callPhoneNumber(String phoneNumber) {
        try {
            // Runtime permission checks apply only from API 23 upward; on older releases
            // CALL_PHONE is granted at install, so the call is placed directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The fragment's requestPermissions sends the answer to this fragment's
                    // onRequestPermissionsResult; 101 must match the case there.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                    return;
                }

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(callIntent);

            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(callIntent);
            }
        }
        catch(Exception ex){
            // Any failure to start the call, such as no app handling ACTION_CALL, is logged and
            // swallowed, so the user sees no error.
            LogUtility.ed(ex,"");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        switch (requestCode) {
            case 101:
                // grantResults can be empty when the request is interrupted, so the length check
                // comes before reading the first entry; on a grant the saved number is dialled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    callPhoneNumber(mPhone);
                } else {
                    // Permission not granted
                    LogUtility.vd("Permission not Granted");
                }
                break;
            default:
                break;
        }
    }

}

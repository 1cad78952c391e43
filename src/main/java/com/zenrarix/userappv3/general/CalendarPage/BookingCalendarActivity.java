/*
 * Shows a booking calendar for one product. onCreate builds a fixed 6×7 grid of day cells, creates
 * a CalendarPresenter from the intent's saleItemId, productId and minPurchaseCount, and attaches
 * itself as the view. Taps on the arrows, days, confirm button and back button go to the
 * presenter, which updates the display through the CalendarShowInterface methods here.
 * updateMonthYearDays lays out one month and records which cell holds which date in
 * dailyViewDateDictionary. The per-day update methods look cells up by that key, so they only
 * affect dates in the month on screen. The time slots for a chosen date appear in a dialog, whose
 * rows are filtered by status and by PurchaseManager.purchaseCount.
 */
package com.zenrarix.userappv3.general.CalendarPage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.BookingSettingDateDataUnit;
import com.zenrarix.userappv3.general.Unit.BookingSettingDateUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 日曆活動
 */
public class BookingCalendarActivity extends BaseActivity implements CalendarShowInterface
{
    /**
     * Holds the 42 day cells in row-major order, as created by calendarUIInit. updateMonthYearDays
     * reads indexes 0 to 41, so the list must be fully built first.
     */
    private ArrayList<View> dailyViewArray = new ArrayList();
    /**
     * Maps a zero-padded year-month-day key to the cell showing that day. It is cleared and
     * refilled on every month change, so lookups for dates outside the shown month return null and
     * the update methods skip them.
     */
    private HashMap<String, View> dailyViewDateDictionary = new HashMap<>();
    private HashMap<String, View> statusViewDictionary = new HashMap<>();
    private  View statusContainerView;
    private  View messageContainerView;

    ImageButton mNextMonthButton;
    ImageButton mPreviousMonthButton;

    /**
     * Shown in place of the previous and next arrows when updateNoBookingMessageView hides those
     * arrows.
     */
    ImageButton mNextMonthButtonGap;
    ImageButton mPreviousMonthButtonGap;

    /**
     * Both arrow buttons share this listener, and the view id decides which way the presenter
     * moves the month.
     */
    private View.OnClickListener calendarButtonsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.calendar_previous_button){
                ((CalendarPresenter)mPresenter).previousMonthOnClick();
            }else if(v.getId() == R.id.calendar_next_month_button){
                ((CalendarPresenter)mPresenter).nextMonthOnClick();
            }
        }
    };
    /**
     * Each day button's tag is the date key set in updateMonthYearDays. Blank cells have an empty
     * tag but are disabled, so they do not normally reach this listener.
     */
    private View.OnClickListener calendarDayOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((CalendarPresenter)mPresenter).dayOnClick(v.getTag().toString());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_calendar);

        // The grid must exist before the presenter is attached, because drawing a month reads
        // every one of the 42 cells.
        calendarUIInit();
        ((TextView)findViewById(R.id.booking_date_text_title_view)).setText(LanguageService.shareInstance().getBookingDate());

        // The activity must be launched with extras: saleItemId and productId as strings, plus an
        // optional minPurchaseCount int that defaults to 1 when absent.
        Bundle extras = getIntent().getExtras();
        mPresenter = new CalendarPresenter(this.getApplicationContext());
        ((CalendarPresenter)mPresenter).setAccessProductInfo(new Date(), extras.getString("saleItemId"), extras.getString("productId"));
        ((CalendarPresenter)mPresenter).setMinPurchaseCount(extras.getInt("minPurchaseCount", 1));
        // Attaching gives this activity to the presenter as the CalendarShowInterface it calls
        // back.
        mPresenter.attachView(this);



        statusContainerView = (LinearLayout)findViewById(R.id.status_container_layout);
        messageContainerView = (LinearLayout)findViewById(R.id.message_container_layout);
        ((View)findViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CalendarPresenter)mPresenter).backButtonOnClick();
            }
        });
    }

    //結束活動
    @Override
    public void exitActivity(String productId)
    {
        // An empty productId closes the screen without setting a result, so the caller gets the
        // default RESULT_CANCELED. Otherwise the launching intent goes back with RESULT_OK and the
        // productId extra. productId must not be null.
        if(productId.length() == 0){
            finish();
            return;
        }
        Intent intent = getIntent();
        intent.putExtra("productId", productId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showBookingTimeAlert(BookingSettingDateUnit bookingSettingDateUnit)
    {
        // The dialog's list is backed by this same list, so row positions in the click handler
        // below match its indexes one for one.
        ArrayList<BookingSettingDateDataUnit> bookingSettingDateDataUnitArrayList = bookingSettingDateUnit.bookingSettingDateDataUnitArrayList;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View alertView = getLayoutInflater().inflate(R.layout.alert_booking_time, null);
        builder.setView(alertView);
        ((TextView)alertView.findViewById(R.id.select_booking_time_title)).setText(LanguageService.shareInstance().getBookingTime()+"\n("+ DateFormatUtility.getDateFormat(bookingSettingDateUnit.bookingDate) +")");
        ListView listView = (ListView)alertView.findViewById(R.id.booking_time_list_view);
        listView.setAdapter(new BookingTimeAdapter(this,R.layout.view_booking_time_item, bookingSettingDateDataUnitArrayList));
        AlertDialog alertDialog =  builder.create();
        // Touches outside the dialog do not dismiss it. The cancel button and a selectable row
        // both dismiss it and notify the presenter.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        TextView cancelButton = (TextView)alertView.findViewById(R.id.cancel_button);
        cancelButton.setText(LanguageService.shareInstance().getCancel());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ((CalendarPresenter)mPresenter).bookingAlertCancelOnClick();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookingSettingDateDataUnit bookingSettingDateDataUnit = bookingSettingDateDataUnitArrayList.get(position);
                int quantity = 0;
                // WAITING slots are judged by the remaining waiting-list quantity and every other
                // status by the normal remaining quantity. The adapter uses the same rule, so what
                // is shown matches what can be picked.
                if(bookingSettingDateDataUnit.status.equals("WAITING")){
                    quantity = bookingSettingDateDataUnit.remainWaitingQuantity;
                }else{
                    quantity = bookingSettingDateDataUnit.remainQuantity;
                }

                // A FULL slot, or one with fewer places than PurchaseManager.purchaseCount,
                // ignores the tap and leaves the dialog open. For example, WAITING with
                // remainWaitingQuantity 2 and purchaseCount 3 gives 2 < 3, so nothing happens.
                if(bookingSettingDateDataUnit.status.equals("FULL") || quantity < PurchaseManager.purchaseCount){
                    return;
                }else{
                    ((CalendarPresenter)mPresenter).bookingItemDidClick(bookingSettingDateDataUnit);
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Draws one time-slot row per BookingSettingDateDataUnit. The type parameter only carries the
     * list into ArrayAdapter, and getView casts each item back.
     */
    private class BookingTimeAdapter<T> extends ArrayAdapter<T> {
        Context mContext;
        int mItemResource;

        public BookingTimeAdapter(Context context, int resource, List<T> dataArrayList) {
            super(context, resource, dataArrayList);
            mContext = context;
            mItemResource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            BookingTimeViewHolder viewHolder = null;
            // Recycled rows carry their holder in the tag, so the four child views are looked up
            // only when a row is first inflated.
            if (rowView != null) {
                viewHolder = (BookingTimeViewHolder)rowView.getTag();
            } else {
                rowView = LayoutInflater.from(getContext()).inflate(mItemResource, null);
                viewHolder = new BookingTimeViewHolder();
                viewHolder.store = (TextView)rowView.findViewById(R.id.store_name_text_view);
                viewHolder.bookingTime = (TextView)rowView.findViewById(R.id.booking_time_text_view);
                viewHolder.status = (TextView)rowView.findViewById(R.id.booking_status_text_view);
                viewHolder.quantity = (TextView)rowView.findViewById(R.id.remain_count_text_view);
                rowView.setTag(viewHolder);
            }

            BookingSettingDateDataUnit unit = (BookingSettingDateDataUnit)getItem(position);
            // The store label prefers the branch name, then the store name, and falls back to
            // empty text so that a recycled row never shows the previous slot's store.
            if(unit.storeBranchName != null && unit.storeBranchName.length() >0){
                viewHolder.store.setText(unit.storeBranchName);
            }else if(unit.storeName != null && unit.storeName.length() >0){
                viewHolder.store.setText(unit.storeName);
            }else{
                viewHolder.store.setText("");
            }
            int quantity = 0;
            if(unit.status.equals("WAITING")){
                quantity = unit.remainWaitingQuantity;
            }else{
                quantity = unit.remainQuantity;
            }

            viewHolder.bookingTime.setText(unit.bookingSessionDisplayName);
            viewHolder.status.setText(LanguageService.shareInstance().getBookingStatus(unit.status));
            // displayColor must be a colour string that Color.parseColor accepts; otherwise it
            // throws IllegalArgumentException.
            viewHolder.status.setTextColor(Color.parseColor(unit.displayColor));
            viewHolder.quantity.setText(quantity+"");
            viewHolder.quantity.setTextColor(Color.parseColor(unit.displayColor));
            // FULL hides the count. Otherwise a count below purchaseCount relabels the status as
            // INSUFFICIENT and greys both texts, matching the rows the click handler refuses.
            // Visibility is set on every call because rows are recycled.
            if(unit.status.equals("FULL")){
                viewHolder.quantity.setVisibility(View.GONE);
            }else{
                 if(quantity < PurchaseManager.purchaseCount){
                     viewHolder.status.setText(LanguageService.shareInstance().getBookingStatus("INSUFFICIENT"));
                     viewHolder.status.setTextColor(Color.parseColor("#D7DBDD"));
                     viewHolder.quantity.setTextColor(Color.parseColor("#D7DBDD"));
                 }
                viewHolder.quantity.setVisibility(View.VISIBLE);
            }

            return rowView;
        }


        private class BookingTimeViewHolder{
            public TextView store;
            public TextView bookingTime;
            public TextView status;
            public TextView quantity;
        }

    }

    @Override
    public void updateProductContent(ProductUnit productUnit)
    {
        ((TextView)findViewById(R.id.product_name_text_view)).setText(productUnit.productName);
        ImageView productImageView = (ImageView)findViewById(R.id.product_photo_image_view);
        String photoUrlString = productUnit.imageSource;
        // Only a URL containing 1024.jpg changes, to the 600x400.jpg name; any other URL is loaded
        // as given.
        photoUrlString = photoUrlString.replace("1024.jpg", "600x400.jpg");
        ImageLoader.getInstance().displayImage(this, productImageView, photoUrlString);
    }

    @Override
    public void updateDayStateAtDate(String dateString, int price, int remainQuantity)
    {
        View dailyView = dailyViewDateDictionary.get(dateString);
        if(dailyView == null){
            return;
        }
        String remainString = "";
        // Counts above 99 are capped to fit the small cell, so 150 shows as 99+ while 42 shows as
        // 42.
        if(remainQuantity > 99){
            remainString = "99+";
        }else{
            remainString = String.valueOf(remainQuantity);
        }
        ((TextView)dailyView.findViewById(R.id.day_remain_textview)).setText(remainString);
        // Any date reported through this overload becomes tappable.
        dailyView.findViewById(R.id.daily_button).setEnabled(true);
    }

    /**
     * Sets a day's label text and colour from cssColor and switches the cell between bookable and
     * not bookable. cssColor must be a string that Color.parseColor accepts.
     */
    @Override
    public void updateDayStateAtDate(String dateString, String reverseName, int availableQuantity, String cssColor, String status, boolean isMiniGroup, boolean miniGroupConfirm, boolean canBooking)
    {
        View dailyView = dailyViewDateDictionary.get(dateString);
        if(dailyView == null){
            return;
        }
        String remainString = "";
        if(availableQuantity > 99){
            remainString = "99+";
        }else{
            remainString = String.valueOf(availableQuantity);
        }

        ((TextView)dailyView.findViewById(R.id.day_remain_textview)).setText(remainString);
        ((TextView)dailyView.findViewById(R.id.day_remain_textview)).setTextColor(Color.parseColor(cssColor));
        ((TextView)dailyView.findViewById(R.id.day_remain_textview)).setText(reverseName);
        // setFlags(0) replaces all paint flags, which clears the strike-through that
        // updateMonthYearDays applies by default. Days that cannot be booked get the
        // strike-through back, with grey text and a disabled button.
        if(canBooking){
            dailyView.findViewById(R.id.daily_button).setEnabled(true);
            ((TextView)dailyView.findViewById(R.id.day_textview)).getPaint().setFlags(0);
            ((TextView)dailyView.findViewById(R.id.day_textview)).setTextColor(Color.BLACK);
        }else{
            dailyView.findViewById(R.id.daily_button).setEnabled(false);
            ((TextView)dailyView.findViewById(R.id.day_textview)).setTextColor(Color.LTGRAY);
            ((TextView)dailyView.findViewById(R.id.day_textview)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public void updateSelectDayState(boolean bEnable, String selectDayString)
    {
        // Only the background colour reflects bEnable. The click listener from calendarUIInit
        // stays active, so selectDaySureOnClick receives taps either way.
        TextView sureButton = (TextView)findViewById(R.id.select_date_sure_button);
        sureButton.setText(LanguageService.shareInstance().getSelectDay()+"："+ DateFormatUtility.getDateFormat(selectDayString));
        if(bEnable){
            sureButton.setBackgroundColor(Color.parseColor("#ff0000"));
        }else{
            sureButton.setBackgroundColor(Color.parseColor("#808080"));
        }
    }

    @Override
    public void updateDaySelectedStateAtDate(String dateString, boolean bSelect)
    {
        View dailyView = dailyViewDateDictionary.get(dateString);
        if(dailyView == null){
            return;
        }
        TextView dayTextView = (TextView)dailyView.findViewById(R.id.day_textview);
        TextView dayRemainTextView = (TextView)dailyView.findViewById(R.id.day_remain_textview);

        // Selection swaps between a framed drawable and the plain rounded one.
        if(bSelect){
            dailyView.setBackground(this.getDrawable(R.drawable.shape_rect_frame_main_color));
        }else{
            dailyView.setBackground(this.getDrawable(R.drawable.shape_rect_all_corner));
        }
    }

    @Override
    public void updateMonthYearDays(Date showingDate)
    {
        // Cleared first so that keys from the previous month no longer point at cells that are
        // about to be reused.
        dailyViewDateDictionary.clear();

        int year = CalendarUnit.getYear(showingDate);
        int month = CalendarUnit.getMonth(showingDate);
        TextView yearMonthView = (TextView)findViewById(R.id.calendar_year_month_textview);

        String yearString = String.format("%04d", year);
        String monthString = String.format("%02d", month);
        yearMonthView.setText(yearString+"/"+monthString);
        // firstDayOfWeek is compared with index after the increment, so it acts as a 1-based cell
        // number. A value of 3 leaves the first two cells blank and puts day 1 in the third.
        int firstDayOfWeek = CalendarUnit.getFirstDayOfWeekOnMonthByDate(showingDate);
        int dayCount = CalendarUnit.getDayCountOfMonthByDate(showingDate);

        int index = 0;
        int day = 0;
        boolean bShow = false;
        // Walks all 42 cells and resets colours and the group icon on each one before deciding
        // whether it holds a day.
        while(index < 42){
            View dailyView = dailyViewArray.get(index);
            TextView dayTextView = (TextView)dailyView.findViewById(R.id.day_textview);
            TextView dayRemainTextView = (TextView)dailyView.findViewById(R.id.day_remain_textview);

            dailyView.setBackgroundColor(Color.parseColor("#ffffff"));
            dayTextView.setTextColor(Color.parseColor("#000000"));

            dayRemainTextView.setTextColor(getResources().getColor(R.color.theme_main_color));
            ((ImageView)dailyView.findViewById(R.id.group_confirm_icon_imageview)).setVisibility(View.GONE);

            index++;
            // Once bShow turns on, it stays on until day equals dayCount. That last day is still
            // drawn in this pass, and every later cell stays blank.
            if(index == firstDayOfWeek){
                bShow = true;
            }
            if(bShow){
                day = day+1;
                if(day == dayCount){
                    bShow = false;
                }
                dayTextView.setText(""+day);
                dayRemainTextView.setText("");
                // The key is a four-digit year, a two-digit month and a two-digit day, all zero
                // padded, so month 3 day 5 ends in 0305. The presenter's day updates must use the
                // same format to find the cell.
                String dateString = yearString + monthString + String.format("%02d", day);
                dailyViewDateDictionary.put(dateString, dailyView);
                Button button = (Button)dailyView.findViewById(R.id.daily_button);
                button.setTag(dateString);
                // Every day starts disabled and struck through in grey. Only a later
                // updateDayStateAtDate call enables it.
                button.setEnabled(false);
                dayTextView.setTextColor(Color.LTGRAY);
                dayTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(0x00000000);
                gd.setStroke(1, Color.parseColor("#F0F0F0"));
                dailyView.setBackgroundDrawable(gd);
            }else{
                dayTextView.setText("");
                dayRemainTextView.setText("");
                Button button = (Button)dailyView.findViewById(R.id.daily_button);
                // Blank cells get an empty tag and a transparent stroke, so they show no border.
                button.setTag("");
                button.setEnabled(false);

                GradientDrawable gd = new GradientDrawable();
                gd.setColor(0x00000000);
                gd.setStroke(1, Color.TRANSPARENT);
                dailyView.setBackgroundDrawable(gd);
            }
        }
    }

    private void calendarUIInit()
    {
        LinearLayout containerLayout = (LinearLayout)findViewById(R.id.daily_container_layout);
        mPreviousMonthButton = (ImageButton)findViewById(R.id.calendar_previous_button);
        mNextMonthButton = (ImageButton)findViewById(R.id.calendar_next_month_button);

        mPreviousMonthButtonGap = (ImageButton)findViewById(R.id.calendar_previous_button_gap);
        mNextMonthButtonGap = (ImageButton)findViewById(R.id.calendar_next_month_button_gap);

        mPreviousMonthButton.setOnClickListener(calendarButtonsOnClick);
        mNextMonthButton.setOnClickListener(calendarButtonsOnClick);


        int index = 0;
        // Six rows of seven equally weighted cells give the 42 slots that updateMonthYearDays
        // fills. Each row has zero height and weight 1, so the rows share the container evenly.
        while(index<6){
            LinearLayout horizontalLayout = null;
            horizontalLayout = new LinearLayout(this);
            LinearLayout.LayoutParams lparamsH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
            lparamsH.weight = 1f;;
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setLayoutParams(lparamsH);
            containerLayout.addView(horizontalLayout);
            int i = 0;
            while(i<7){
                View dailyView = LayoutInflater.from(this).inflate(R.layout.view_calendar_daily,null);
                LinearLayout.LayoutParams lparamsV = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                lparamsV.weight = 1f;
                dailyView.setLayoutParams(lparamsV);
                horizontalLayout.addView(dailyView);
                dailyViewArray.add(dailyView);

                Button dailyButton = (Button)dailyView.findViewById(R.id.daily_button);
                // All day buttons share one listener and start disabled until a month is drawn.
                dailyButton.setOnClickListener(calendarDayOnClick);
                dailyButton.setEnabled(false);

                i++;
            }
            index++;
        }


        //択日
        TextView selectDateSureButton = (TextView)findViewById(R.id.select_date_sure_button);
        selectDateSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CalendarPresenter)mPresenter).selectDaySureOnClick();
            }
        });
    }


    //狀態視圖新增
    @Override
    public void addStatusView(ArrayList<HashMap<String, Object>> unitArray)
    {
        LogUtility.vd("objectArrayList[" + unitArray.size() + "] : " + unitArray);
        ArrayList<TextView> textViewArray = new ArrayList<>();
        textViewArray.add((TextView)statusContainerView.findViewById(R.id.status00_text_view));
        textViewArray.add((TextView)statusContainerView.findViewById(R.id.status01_text_view));
        textViewArray.add((TextView)statusContainerView.findViewById(R.id.status02_text_view));
        textViewArray.add((TextView)statusContainerView.findViewById(R.id.status03_text_view));
        textViewArray.add((TextView)statusContainerView.findViewById(R.id.status04_text_view));

        ArrayList<ImageView> imageViewArray = new ArrayList<>();
        imageViewArray.add((ImageView)statusContainerView.findViewById(R.id.status00_image_view));
        imageViewArray.add((ImageView)statusContainerView.findViewById(R.id.status01_image_view));
        imageViewArray.add((ImageView)statusContainerView.findViewById(R.id.status02_image_view));
        imageViewArray.add((ImageView)statusContainerView.findViewById(R.id.status03_image_view));
        imageViewArray.add((ImageView)statusContainerView.findViewById(R.id.status04_image_view));

        // Fills at most five status slots, in list order. Entries after the fifth are ignored, and
        // slots past the end of the list keep their current content.
        int index = 0;
        while(index < unitArray.size()){
            if(index >= textViewArray.size()){        // when statusContainerView have less text view and image view
                break;
            }
            // Each map must carry statusName, statusColor and status as strings, and statusColor
            // must be a colour string that Color.parseColor accepts.
            HashMap map = unitArray.get(index);
            TextView ui = textViewArray.get(index);
            ui.setText(((String)map.get("statusName")));
            ui.setTextColor(Color.parseColor((String)map.get("statusColor")));

            ImageView imageView = imageViewArray.get(index);
            imageView.setBackgroundColor(Color.parseColor((String)map.get("statusColor")));

            // GROUP_YES replaces the colour swatch with a star icon on a transparent background
            // and uses blue text.
            if (map.get("status").equals("GROUP_YES")) {
                ui.setTextColor(Color.parseColor("#57A1F8"));
                imageView.setImageResource(R.drawable.calendar_full_star);
                imageView.setBackgroundColor(Color.parseColor("#00000000"));
            }

            index++;
        }
        statusContainerView.setVisibility(View.VISIBLE);
    }



    //Update Tips
    @Override
    public void updateNoBookingMessageView(boolean show, String nearestDate, String latestBookingDate, String firstBookingDate, String lastBookingDate, Date currentDate)
    {
        TextView noBookingTextView = (TextView) messageContainerView.findViewById(R.id.no_booking_text_view);
        TextView nearestBookingDateView = (TextView) messageContainerView.findViewById(R.id.nearest_booking_date);
        TextView lastBookingDateView = (TextView) messageContainerView.findViewById(R.id.last_booking_date);

        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd");
        try {
            // Both month distances are absolute values. An arrow shows whenever the current month
            // differs from the first or last booking month; when they are the same month, the
            // arrow is hidden and its gap view is shown instead.
            int monthsToFirstBookingDate = monthsBetween(CalendarUnit.getDateStringByFormat(currentDate, "yyyy-MM-dd"), firstBookingDate);
            int monthsToLastBookingDate = monthsBetween(CalendarUnit.getDateStringByFormat(currentDate, "yyyy-MM-dd"), lastBookingDate);
            if(monthsToFirstBookingDate > 0){
                mPreviousMonthButton.setVisibility(View.VISIBLE);
                mPreviousMonthButtonGap.setVisibility(View.GONE);
            }else{
                mPreviousMonthButton.setVisibility(View.GONE);
                mPreviousMonthButtonGap.setVisibility(View.VISIBLE);
            }

            if(monthsToLastBookingDate > 0){
                mNextMonthButton.setVisibility(View.VISIBLE);
                mNextMonthButtonGap.setVisibility(View.GONE);
            }else{
                mNextMonthButton.setVisibility(View.GONE);
                mNextMonthButtonGap.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            // If either date string fails to parse, the arrows keep their previous visibility, but
            // the messages below are still updated.
            LogUtility.ed(e, "");
        }

        // With no nearest date there is no session at all, so the no-session text shows whatever
        // the value of show. Otherwise the tip and the nearest and latest dates appear only when
        // show is true.
        if(nearestDate == null || nearestDate.length() == 0){
            noBookingTextView.setText(LanguageService.shareInstance().getBookingNoAvailableSession());
            nearestBookingDateView.setText("");
            lastBookingDateView.setText("");
        }else{
            if(show){
                noBookingTextView.setText(LanguageService.shareInstance().getNoBookingAvailableCurrentMonth());
                nearestBookingDateView.setText(LanguageService.shareInstance().getBookingNearestAvailableDate()+"："+nearestDate);
                lastBookingDateView.setText(LanguageService.shareInstance().getBookingLastAvailableDate()+"："+latestBookingDate);
            }else{
                noBookingTextView.setText("");
                nearestBookingDateView.setText("");
                lastBookingDateView.setText("");
            }
        }
    }

    // 計算兩個日期之間相差多少個月
    private int monthsBetween(String d1, String d2) throws ParseException {
        // Only year and month count; the day of the month is ignored. Calendar.MONTH is
        // zero-based, so a first date in January and a second in November of the year before give
        // -12 + 10 - 0 = -2, returned as 2.
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd");
        Calendar firstDate = Calendar.getInstance();
        Calendar secondDate = Calendar.getInstance();
        firstDate.setTime(format.parse(d1));
        secondDate.setTime(format.parse(d2));
        int result = ((secondDate.get(Calendar.YEAR) - firstDate.get(Calendar.YEAR)) * 12) + secondDate.get(Calendar.MONTH) - (firstDate.get(Calendar.MONTH));
        if(result == 0)
        {
            return 0;
        }
        return Math.abs(result);
    }
}

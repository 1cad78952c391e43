/*
 * Hosts the home screen: a ViewPager holding the project's tab fragments, switched by a bottom
 * navigation bar, with tabs addressed by key through maps on the application's project object. On
 * creation it asks for location permission, routes a deep link either into a purchase result
 * broadcast or a sale item preview page, and opens any event link in a browser. On start, static
 * flags left in ParametersContainer pick a tab to show. Back navigation returns to the index tab
 * before a timed double press exits.
 */
package com.zenrarix.userappv3.general.HomeTabPages;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.FragmentJumpDestination;
import com.zenrarix.userappv3.general.Model.DeActiveViewPager;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Utility.BottomNavigationViewHelper;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements  MainActivityInterface {

    public BottomNavigationView mBottomNavigationView;
    /** 裝有各頁Fragment項目的ViewPager*/
    private ViewPager mFragmentViewPager;
    /**
     * Fragments for each home tab in page order. The adapter casts each element to Fragment, so
     * every element must be one.
     */
    private ArrayList<Object> mFragmentArray;

    private MainActivityPresenter mainPresenter;

    /**
     * Set by the first back press on the first page and cleared by a delayed task 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mFragmentArray = ((AppApplication)getApplicationContext()).mProjectObject.getHomeTabArray();

        //1.ViewPager Init
        contentViewPagerInit();
        //2.BottomNavigation Init
        bottomNavigationInit();

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);

        for (int i = 0; i < menuView.getChildCount(); i++){
            BottomNavigationItemView itemView = (BottomNavigationItemView)menuView.getChildAt(i);

            // Converts 22 dp to pixels for the current display. At a density of 2.0 that is 44 px,
            // truncated by the int cast.
            itemView.setIconSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics()));
        }

        BottomNavigationViewHelper.disableShiftMode(navigation);


        gpsLocationInit();

        mainPresenter = new MainActivityPresenter(getApplicationContext());
        mainPresenter.attachView(this);

        Intent intent = getIntent();
        // Only an intent carrying a scheme is treated as an external link; a plain launch skips
        // this block.
        if (intent != null && intent.getScheme() != null) {

            String deepLink = intent.getScheme();
            if (deepLink.equals("zenrarix-ntbus")) {
                Uri data = intent.getData();
                try {
                    // A URI whose text contains paymentReturn or purchase is forwarded as a
                    // broadcast limited to this app's package. This activity then finishes and
                    // returns, so the event-link handling below is skipped. Any exception here,
                    // such as absent data, is logged and control falls through to the preview
                    // path.
                    if(data.toString().contains("paymentReturn") || data.toString().contains("purchase")){
                        LogUtility.vd("Payment url from external");
                        Intent intent_webView = new Intent("com.zenrarix-ntbus.purchase.result");
                        intent_webView.putExtra("data", data.toString());
                        intent_webView.setPackage(getPackageName());

                        sendBroadcast(intent_webView);
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    LogUtility.ed(e,"");
                }


                LogUtility.vd(" ");
                LogUtility.vd(" ");
                LogUtility.vd("!!!!!! Open by external url !!!!!!");

                // Any other link under this scheme opens the sale item detail page in preview mode
                // with the raw URI.
                Intent intent_SaleItemDetail = new Intent(this, SaleItemDetailActivity.class);
                intent_SaleItemDetail.putExtra("isPreview",true);
                intent_SaleItemDetail.putExtra("previewUri",data);

                nextPage(intent_SaleItemDetail);

                LogUtility.vd("!!!!!! Open by external url !!!!!!");
                LogUtility.vd(" ");
                LogUtility.vd(" ");

            }

        }

        String uri = getIntent().getStringExtra("event-link");

        // A non-empty event-link extra is opened with an ACTION_VIEW intent.
        if (uri != null && uri.length() > 0) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("event-link")));
            startActivity(browserIntent);
        }
    }

    @Override
    public void onStart(){
        super.onStart();

        // The flags are checked in fixed priority, and only the first set flag is consumed. It is
        // cleared before jumping so the jump happens once. A lower-priority flag that was also set
        // stays set and is handled on a later onStart.
        if(ParametersContainer.mShowMainActivityFromPurchaseWebViewResult == true){
            ParametersContainer.mShowMainActivityFromPurchaseWebViewResult = false;
            jumpToFragment("Account");

        }else if(ParametersContainer.mShowMainActivityGoToShoppingCar == true){
            ParametersContainer.mShowMainActivityGoToShoppingCar = false;
            jumpToFragment("ShoppingCar");

        }else if(ParametersContainer.mShowMainActivityGoToAppIndex == true){
            ParametersContainer.mShowMainActivityGoToAppIndex = false;
            jumpToFragment("AppIndex");

        }
    }

    private void contentViewPagerInit(){
        mFragmentViewPager = (DeActiveViewPager) findViewById(R.id.main_fragment_view_pager);

        mFragmentViewPager.setEnabled(false);
        mFragmentViewPager.beginFakeDrag();
        // A limit equal to the tab count keeps every tab fragment retained once created, instead
        // of being torn down when it goes off screen.
        mFragmentViewPager.setOffscreenPageLimit(mFragmentArray.size());

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragmentArray.size();
            }
            @Override
            public Fragment getItem(int position) {
                return (Fragment) mFragmentArray.get(position);
            }
        };
        mFragmentViewPager.setAdapter(pagerAdapter);
    }

    private void bottomNavigationInit(){

        mBottomNavigationView = (BottomNavigationView)findViewById(R.id.bottom_navigation);

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);

        for (int i = 0; i < menuView.getChildCount(); i++){
            BottomNavigationItemView itemView = (BottomNavigationItemView)menuView.getChildAt(i);

            itemView.setIconSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics()));

        }


        mBottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        int menuIdn = item.getItemId();
                        // Maps the tapped menu id to its tab object and to its page index, which
                        // is its position in the id order array. It points mPresenter at that
                        // tab's fragment and then shows its page. Returning true marks the item as
                        // selected.
                        Object viewPagerRoot = ((AppApplication)getApplicationContext()).mProjectObject.mHomeTabIdVsTabObjectMap.get(menuIdn);
                        int fragmentIndex = ((AppApplication)getApplicationContext()).mProjectObject.mHomeTabIdOrderArray.indexOf(menuIdn);
                        mPresenter.attachView((BaseFragment)viewPagerRoot);
                        mFragmentViewPager.setCurrentItem(fragmentIndex);

                        return true;
                    }
                });
    }

    @Override
    protected void doDialogPositiveAction(int type) {
        super.doDialogPositiveAction(type);

        // Every positive dialog action, whatever its type, ends on the Account tab.
        jumpToFragment("Account");
    }

    @Override
    public void onBackPressed() {
        // Away from the first page, back goes to the AppIndex tab instead of leaving.
        if( mFragmentViewPager.getCurrentItem() != 0){

            jumpToFragment("AppIndex");
        }else {
            // Exits only on a second press within 2000 ms of the first. Presses at 0 s and 1.5 s
            // exit, while presses at 0 s and 2.5 s each show the toast again.
            if (doubleBackToExitPressedOnce) {
                System.exit(0);
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, LanguageService.shareInstance().getClickBackAgain(), Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }

    }

    /** Titles of the tab menu, read again from the language service so they follow the current language. */
    public void changeMenuItemTitles(){
        Menu aryMenu = mBottomNavigationView.getMenu();
        // Items whose id matches none of these branches keep their existing title.
        for (int i = 0; i < aryMenu.size(); i++) {
            MenuItem menuItem =  aryMenu.getItem(i);
            if(menuItem.getItemId() == R.id.action_app_index_content){
                menuItem.setTitle(LanguageService.shareInstance().getHome());
            }else if (menuItem.getItemId() == R.id.action_pass_content){
                menuItem.setTitle(LanguageService.shareInstance().getMySmartCard());
            }else if (menuItem.getItemId() == R.id.action_product_order_list){
                menuItem.setTitle(LanguageService.shareInstance().getRedeem());
            }else if (menuItem.getItemId() == R.id.action_shipping_cart_list){
                menuItem.setTitle(LanguageService.shareInstance().getShoppingCart());
            }else if (menuItem.getItemId() == R.id.action_account_content){
                menuItem.setTitle(LanguageService.shareInstance().getMemberCenter());
            }else if (menuItem.getItemId() == R.id.action_travel_note_list) {
                menuItem.setTitle(LanguageService.shareInstance().getTravelNoteTitle());
            }
        }
    }

    @Override
    public void jumpToFragment(String fragmentKey) {
        // Records the key in FragmentJumpDestination.destination before switching. Both map
        // lookups return boxed values that are unboxed here, so the key must exist in both the
        // key-to-index and key-to-id maps. Selecting the navigation item also runs the selection
        // listener, which sets the page again and re-points mPresenter.
        FragmentJumpDestination.destination = fragmentKey;
        mFragmentViewPager.setCurrentItem(((AppApplication)getApplicationContext()).mProjectObject.mHomeTabKeyVsTabIndexMap.get(fragmentKey));
        mBottomNavigationView.setSelectedItemId(((AppApplication)getApplicationContext()).mProjectObject.mHomeTabKeyVsTabIdnMap.get(fragmentKey));

    }

    private void gpsLocationInit(){
        // Requests both location permissions, with request code 0, only when neither fine nor
        // coarse location is granted.
        if (ActivityCompat.checkSelfPermission(this,  android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,  android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //要求權限
            String[] permission = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(this, permission, 0);
        }
    }
}

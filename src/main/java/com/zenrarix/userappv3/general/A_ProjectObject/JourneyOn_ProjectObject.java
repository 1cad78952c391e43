/*
 * Configures one app variant's home tabs and account screen by overriding the ProjectObject
 * defaults. getHomeTabArray creates five tab fragments and, as it goes, fills the four lookup
 * collections inherited from ProjectObject, so those collections are empty until it has run. The
 * other overrides return this variant's values: the header drawable, the ordered account item
 * keys, page URLs built from a language string, an account service string from LanguageService,
 * and nationality autofill switched on.
 */
package com.zenrarix.userappv3.general.A_ProjectObject;

import com.zenrarix.userappv3.general.HomeTabPages.AccountContent.AccountContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.AppIndex.AppIndexContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.ProductOrder.ProductOrderListFragment;
import com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar.ShoppingCartContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.TravelNote.TravelNoteListFragment;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JourneyOn_ProjectObject extends ProjectObject {

    @Override
    public ArrayList<Object> getHomeTabArray() {
        // Each tab is added first and then registered, so size() - 1 is the index of the tab just
        // added: AppIndex gets 0, TravelNote 1, ProductOrder 2, ShoppingCar 3 and Account 4.
        ArrayList<Object> rArray = new ArrayList<>();
        rArray.add(new AppIndexContentFragment());
        // The inherited collections are appended to and never cleared, so a second call puts every
        // id into mHomeTabIdOrderArray again and points the maps at the newer fragments.
        mHomeTabIdOrderArray.add(R.id.action_app_index_content);
        mHomeTabIdVsTabObjectMap.put(R.id.action_app_index_content, rArray.get(rArray.size() - 1));
        mHomeTabKeyVsTabIndexMap.put("AppIndex", rArray.size() - 1);
        mHomeTabKeyVsTabIdnMap.put("AppIndex", R.id.action_app_index_content);

        rArray.add(new TravelNoteListFragment());
        mHomeTabIdOrderArray.add(R.id.action_travel_note_list);
        mHomeTabIdVsTabObjectMap.put(R.id.action_travel_note_list, rArray.get(rArray.size() - 1));
        mHomeTabKeyVsTabIndexMap.put("TravelNote", rArray.size() - 1);
        mHomeTabKeyVsTabIdnMap.put("TravelNote", R.id.action_travel_note_list);

        rArray.add(new ProductOrderListFragment());
        mHomeTabIdOrderArray.add(R.id.action_product_order_list);
        mHomeTabIdVsTabObjectMap.put(R.id.action_product_order_list, rArray.get(rArray.size() - 1));
        mHomeTabKeyVsTabIndexMap.put("ProductOrder", rArray.size() - 1);
        mHomeTabKeyVsTabIdnMap.put("ProductOrder", R.id.action_product_order_list);

        rArray.add(new ShoppingCartContentFragment());
        mHomeTabIdOrderArray.add(R.id.action_shipping_cart_list);
        mHomeTabIdVsTabObjectMap.put(R.id.action_shipping_cart_list, rArray.get(rArray.size() - 1));
        mHomeTabKeyVsTabIndexMap.put("ShoppingCar", rArray.size() - 1);
        mHomeTabKeyVsTabIdnMap.put("ShoppingCar", R.id.action_shipping_cart_list);

        rArray.add(new AccountContentFragment());
        mHomeTabIdOrderArray.add(R.id.action_account_content);
        mHomeTabIdVsTabObjectMap.put(R.id.action_account_content, rArray.get(rArray.size() - 1));
        mHomeTabKeyVsTabIndexMap.put("Account", rArray.size() - 1);
        mHomeTabKeyVsTabIdnMap.put("Account", R.id.action_account_content);
        return rArray;
    }

    @Override
    public int getAccountHeaderBackgroundResource() {
        // The getter writes the field before returning it, so after the first call
        // mAccountHeaderBackgroundResource no longer holds its default of -1 for code that reads
        // the field directly.
        mAccountHeaderBackgroundResource = R.drawable.account_header_background01;
        return mAccountHeaderBackgroundResource;
    }

    @Override
    public List<String> getAccountContentItemActionNameArray() {
        // Builds a new fixed-size list of 13 entries on each call; the two empty strings split the
        // keys into three runs and count toward that size.
        return Arrays.asList(
                AccountContentItem_MyPayment,
                AccountContentItem_MyBooking,
                AccountContentItem_MyPromo,
                AccountContentItem_MyCoupon,
                "",
                AccountContentItem_MyCreditCard,
                AccountContentItem_MyFavorite,
                AccountContentItem_MyGeneralInfo,
                "",
                AccountContentItem_MyAbout,
                AccountContentItem_MyQuestion,
                AccountContentItem_MyAssistant,
                AccountContentItem_MySetting
        );
    }

    @Override
    public String getAccountContentAboutUrl(String aString) {
        // aString is appended unchanged after lang=, so the result is a usable query only if the
        // caller passes an already query-safe value.
        return "https://www.tourpartner.example/home/pages/about?preview=1&lang=" + aString;
    }

    @Override
    public String getAccountContentHelpUrl(String aString) {
        return "https://www.tourpartner.example/home/pages/qa?preview=1&lang=" + aString;
    }

    @Override
    public String getAccountService() {
        // Delegates to the LanguageService singleton, so the result follows that service's state
        // instead of being a fixed literal.
        return LanguageService.shareInstance().getAccountServicePhone();
    }

    @Override
    public boolean autoFillTWNationality() {
        return true;
    }

    @Override
    public String getAPIAppName() {
        return "USER_ANDROID_JOURNEYONAPP";
    }
}

/*
 * Defines the default variant configuration and the shared state that subclasses fill in.
 * getHomeTabArray creates the tab fragments in display order and, for each one, records its menu
 * id in an ordered list, maps that id to the fragment, and maps a string key to both the tab's
 * position and its id. Subclasses override it to choose other tabs but fill the same four
 * collections. The other methods return per-variant account-screen values, and the string
 * constants are the keys the account item lists are built from.
 */
package com.zenrarix.userappv3.general.A_ProjectObject;

import com.zenrarix.userappv3.general.HomeTabPages.AccountContent.AccountContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.AppIndex.AppIndexContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.ProductOrder.ProductOrderListFragment;
import com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar.ShoppingCartContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.SmartCard.PassContentFragment;
import com.zenrarix.userappv3.general.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProjectObject {

    /**
     * Menu ids in the order the tabs were added; element i matches element i of the list
     * getHomeTabArray returns, as long as that method has run only once.
     */
    public ArrayList<Integer>                   mHomeTabIdOrderArray = new ArrayList<Integer>();
    /**
     * Finds the fragment instance for a menu id, holding the objects from the most recent
     * getHomeTabArray call.
     */
    public HashMap<Integer, Object>             mHomeTabIdVsTabObjectMap = new HashMap<>();
    /**
     * String key to tab position, for example SmartCard maps to 1 in the default layout.
     */
    public HashMap<String, Integer>             mHomeTabKeyVsTabIndexMap = new HashMap<String, Integer>();
    public HashMap<String, Integer>             mHomeTabKeyVsTabIdnMap = new HashMap<String, Integer>();
    /**
     * Starts at -1, and the default getter only returns it without ever setting it.
     */
    public int                                  mAccountHeaderBackgroundResource = -1;

    public ArrayList<Object> getHomeTabArray()                              {
        // Each block adds a fragment and then takes its position as size() - 1, giving AppIndex 0,
        // SmartCard 1, ProductOrder 2, ShoppingCar 3 and Account 4; moving an add away from its
        // four registration lines would misalign the maps.
        ArrayList<Object> rArray = new ArrayList<>();
        rArray.add(new AppIndexContentFragment());
            // The collections are appended to and never cleared, so a repeated call doubles the id
            // list and replaces the fragments stored in the maps.
            mHomeTabIdOrderArray.add(R.id.action_app_index_content);
            mHomeTabIdVsTabObjectMap.put(R.id.action_app_index_content, rArray.get(rArray.size() - 1));
            mHomeTabKeyVsTabIndexMap.put("AppIndex", rArray.size() - 1);
            mHomeTabKeyVsTabIdnMap.put("AppIndex", R.id.action_app_index_content);

        rArray.add(new PassContentFragment());
            mHomeTabIdOrderArray.add(R.id.action_pass_content);
            mHomeTabIdVsTabObjectMap.put(R.id.action_pass_content, rArray.get(rArray.size() - 1));
            mHomeTabKeyVsTabIndexMap.put("SmartCard", rArray.size() - 1);
            mHomeTabKeyVsTabIdnMap.put("SmartCard", R.id.action_pass_content);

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
    public int          getAccountHeaderBackgroundResource()                {return mAccountHeaderBackgroundResource;}
    /**
     * Thirteen entries in display order, with empty strings at positions 4 and 8; Arrays.asList
     * gives a fixed-size list, so callers cannot add to it.
     */
    public List<String> getAccountContentItemActionNameArray()              {return Arrays.asList(
            AccountContentItem_MyPayment,
            AccountContentItem_MyBooking,
            AccountContentItem_MyPromo,
            AccountContentItem_MyCoupon,
            "",
            AccountContentItem_MySmartCard,
            AccountContentItem_MyFavorite,
            AccountContentItem_MyGeneralInfo,
            "",
            AccountContentItem_MyAbout,
            AccountContentItem_MyQuestion,
            AccountContentItem_MyAssistant,
            AccountContentItem_MySetting
    );}

    /**
     * Each key's value equals its constant name, and the subclasses build their lists from these
     * same constants, so every key string has one definition.
     */
    public static final String AccountContentItem_MyPayment                                     = "AccountContentItem_MyPayment";
    public static final String AccountContentItem_MyBooking                                     = "AccountContentItem_MyBooking";
    public static final String AccountContentItem_MyPromo                                       = "AccountContentItem_MyPromo";
    public static final String AccountContentItem_MyCoupon                                      = "AccountContentItem_MyCoupon";
    public static final String AccountContentItem_MyCreditCard                                  = "AccountContentItem_MyCreditCard";
    public static final String AccountContentItem_MySmartCard                                   = "AccountContentItem_MySmartCard";
    public static final String AccountContentItem_MyFavorite                                    = "AccountContentItem_MyFavorite";
    public static final String AccountContentItem_MyGeneralInfo                                 = "AccountContentItem_MyGeneralInfo";
    public static final String AccountContentItem_MyAbout                                       = "AccountContentItem_MyAbout";
    public static final String AccountContentItem_MyQuestion                                    = "AccountContentItem_MyQuestion";
    public static final String AccountContentItem_MyAssistant                                   = "AccountContentItem_MyAssistant";
    public static final String AccountContentItem_MySetting                                     = "AccountContentItem_MySetting";
    /**
     * Both URL methods append the language argument unencoded after lang=, so the result is a
     * valid URL only if that argument is already query-safe.
     */
    public String               getAccountContentAboutUrl(String aString)               {return "https://citycard.example/home/pages/about?preview=1&lang=" + aString;}
    public String               getAccountContentHelpUrl(String aString)                {return "https://citycard.example/home/pages/qa?preview=1&lang=" + aString;}
    /**
     * Defaults to false; among the variants here, only JourneyOn overrides it to true.
     */
    public boolean              autoFillTWNationality()                                 {return false;}
    public String               getAPIAppName()                                         {return "USER_ANDROID_FUNCARD-TAIPEI";}
    public String               getAccountService()                                     {return "<Email>support@vendor.example";}
}

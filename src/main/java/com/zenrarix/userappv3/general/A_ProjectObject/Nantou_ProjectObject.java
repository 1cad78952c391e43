/*
 * Supplies a variant configuration with four home tabs. getHomeTabArray creates the tab fragments
 * and records each one's menu id, position and string key in the collections inherited from
 * ProjectObject. The remaining overrides return constants for the account screen, with the about
 * and help URLs taking a language code and the header resource read from the inherited field.
 */
package com.zenrarix.userappv3.general.A_ProjectObject;

import com.zenrarix.userappv3.general.HomeTabPages.AccountContent.AccountContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.AppIndex.AppIndexContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.ProductOrder.ProductOrderListFragment;
import com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar.ShoppingCartContentFragment;
import com.zenrarix.userappv3.general.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Nantou_ProjectObject extends ProjectObject {

    @Override
    public ArrayList<Object> getHomeTabArray() {
        // With no TravelNote or SmartCard tab, the indices are AppIndex 0, ProductOrder 1,
        // ShoppingCar 2 and Account 3, each taken as size() - 1 right after its add.
        ArrayList<Object> rArray = new ArrayList<>();
        rArray.add(new AppIndexContentFragment());
        // These calls append to collections owned by the instance, so the method should run once
        // per object; repeating it duplicates ids in the order list.
        mHomeTabIdOrderArray.add(R.id.action_app_index_content);
        mHomeTabIdVsTabObjectMap.put(R.id.action_app_index_content, rArray.get(rArray.size() - 1));
        mHomeTabKeyVsTabIndexMap.put("AppIndex", rArray.size() - 1);
        mHomeTabKeyVsTabIdnMap.put("AppIndex", R.id.action_app_index_content);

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
        // Returns whatever the inherited field holds, which is -1 unless something has assigned
        // it.
        return mAccountHeaderBackgroundResource;
    }

    @Override
    public List<String> getAccountContentItemActionNameArray() {
        // Eleven entries, without the credit card and assistant keys; the two empty strings are
        // ordinary list elements and keep their positions.
        return Arrays.asList(
                AccountContentItem_MyPayment,
                AccountContentItem_MyBooking,
                AccountContentItem_MyPromo,
                AccountContentItem_MyCoupon,
                "",
                AccountContentItem_MyFavorite,
                AccountContentItem_MyGeneralInfo,
                "",
                AccountContentItem_MyAbout,
                AccountContentItem_MyQuestion,
                AccountContentItem_MySetting
        );
    }

    @Override
    public String getAccountContentAboutUrl(String aString) {
        // The language string is concatenated onto the end of the query unchanged.
        return "https://county.travelportal.example/home/pages/about?preview=1&lang=" + aString;
    }

    @Override
    public String getAccountContentHelpUrl(String aString) {
        return "https://county.travelportal.example/home/pages/qa?preview=1&lang=" + aString;
    }

    @Override
    public String getAPIAppName() {
        return "USER_ANDROID_NANTOU";
    }

    @Override
    public String getAccountService() {
        // A fixed tagged literal, not a LanguageService lookup, so it does not change with the
        // language.
        return "<Phone>00-55500100";
    }
}

/*
 * Gives another variant its tab layout and account settings. getHomeTabArray builds four tabs in a
 * fixed order and fills the inherited id, index and key collections as it goes. The about and help
 * URLs are constants that ignore the language argument, and the remaining methods return fixed
 * values.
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

public class Navi_ProjectObject extends ProjectObject {
    @Override
    public ArrayList<Object> getHomeTabArray() {
        // Each add is followed by registration using size() - 1, giving AppIndex 0, ProductOrder
        // 1, ShoppingCar 2 and Account 3; inserting a tab earlier shifts every later index.
        ArrayList<Object> rArray = new ArrayList<>();
        rArray.add(new AppIndexContentFragment());
        // Nothing clears the inherited collections first, so every call adds another copy of each
        // id to mHomeTabIdOrderArray.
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
        // No value is set here, so this yields the inherited default of -1 unless the field was
        // assigned elsewhere.
        return mAccountHeaderBackgroundResource;
    }

    @Override
    public List<String> getAccountContentItemActionNameArray() {
        // A new fixed-size list on each call; adding or removing through it throws
        // UnsupportedOperationException.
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
    public String getAPIAppName() {
        return "USER_ANDROID_NAVI";
    }

    @Override
    public String getAccountContentAboutUrl(String aString) {
        // aString is never used, so every language gets the same page.
        return "https://guide.travelportal.example/module/navi/about";
    }

    @Override
    public String getAccountContentHelpUrl(String aString) {
        return "https://guide.travelportal.example/module/navi/qa";
    }

    @Override
    public String getAccountService() {
        // A fixed string, identical for every language.
        return "<Phone>00-55500100";
    }

}

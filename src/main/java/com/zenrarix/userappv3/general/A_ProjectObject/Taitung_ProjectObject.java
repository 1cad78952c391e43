/*
 * Supplies a third regional setup through the ProjectObject hooks, with the same tab set and
 * account action list as the others. getHomeTabArray creates new fragments and records each tab's
 * menu id, index and key in inherited collections, in display order. The about and help addresses,
 * the API app name and the service string are fixed literals, and only the addresses take the
 * device language.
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
import java.util.List;

/**
 * Every override returns a literal, an inherited field or data built from both.
 */
public class Taitung_ProjectObject extends ProjectObject {
    public Taitung_ProjectObject(){
        super();
    }

    //Home Tab
    @Override
    public ArrayList<Object> getHomeTabArray(){
        // The inherited collections filled here keep whatever an earlier call stored, so the id
        // list grows with each call while keyed entries are overwritten.
        ArrayList<Object> tempArray = new ArrayList<>();
        //Key:AppIndex
        tempArray.add(new AppIndexContentFragment());
        mHomeTabIdOrderArray.add(R.id.action_app_index_content);
        // The key and value both come from the last slots, which is only correct because the two
        // adds above run first.
        mHomeTabIdVsTabObjectMap.put(mHomeTabIdOrderArray.get(mHomeTabIdOrderArray.size() -1), tempArray.get(tempArray.size() -1));
        mHomeTabKeyVsTabIndexMap.put("AppIndex", tempArray.size() -1);
        mHomeTabKeyVsTabIdnMap.put("AppIndex", R.id.action_app_index_content);
        //Key:SmartCard
        tempArray.add(new PassContentFragment());
        mHomeTabIdOrderArray.add(R.id.action_pass_content);
        mHomeTabIdVsTabObjectMap.put(mHomeTabIdOrderArray.get(mHomeTabIdOrderArray.size() -1), tempArray.get(tempArray.size() -1));
        mHomeTabKeyVsTabIndexMap.put("SmartCard", tempArray.size() -1);
        mHomeTabKeyVsTabIdnMap.put("SmartCard", R.id.action_pass_content);
        //Key:ProductOrder
        tempArray.add(new ProductOrderListFragment());
        mHomeTabIdOrderArray.add(R.id.action_product_order_list);
        mHomeTabIdVsTabObjectMap.put(mHomeTabIdOrderArray.get(mHomeTabIdOrderArray.size() -1), tempArray.get(tempArray.size() -1));
        // ProductOrder is the third tab added, so size() - 1 gives index 2.
        mHomeTabKeyVsTabIndexMap.put("ProductOrder", tempArray.size() -1);
        mHomeTabKeyVsTabIdnMap.put("ProductOrder", R.id.action_product_order_list);
        //Key:ShoppingCar
        tempArray.add(new ShoppingCartContentFragment());
        mHomeTabIdOrderArray.add(R.id.action_shipping_cart_list);
        mHomeTabIdVsTabObjectMap.put(mHomeTabIdOrderArray.get(mHomeTabIdOrderArray.size() -1), tempArray.get(tempArray.size() -1));
        mHomeTabKeyVsTabIndexMap.put("ShoppingCar", tempArray.size() -1);
        mHomeTabKeyVsTabIdnMap.put("ShoppingCar", R.id.action_shipping_cart_list);
        //Key:Account
        tempArray.add(new AccountContentFragment());
        mHomeTabIdOrderArray.add(R.id.action_account_content);
        mHomeTabIdVsTabObjectMap.put(mHomeTabIdOrderArray.get(mHomeTabIdOrderArray.size() -1), tempArray.get(tempArray.size() -1));
        mHomeTabKeyVsTabIndexMap.put("Account", tempArray.size() -1);
        mHomeTabKeyVsTabIdnMap.put("Account", R.id.action_account_content);

        return tempArray;
    }


    //Account
    @Override
    public int getAccountHeaderBackgroundResource() {
        // Reads the inherited field as is; nothing here assigns it.
        return mAccountHeaderBackgroundResource;
    }
    @Override
    public List<String> getAccountContentItemActionNameArray(){
        String[] newAccountContentItemTitleArray = {
                "AccountContentItem_MyPayment",
                "AccountContentItem_MyBooking",
                "AccountContentItem_MyPromo",
                "AccountContentItem_MyCoupon",
                "",
                "AccountContentItem_MySmartCard",
                "AccountContentItem_MyFavorite",
                "AccountContentItem_MyGeneralInfo",
                "",
                "AccountContentItem_MyAbout",
                "AccountContentItem_MyQuestion",
                "AccountContentItem_MySetting"
        };
        // The list is a fixed-size view of the array, so add or remove throws
        // UnsupportedOperationException; the entry order is kept exactly.
        return Arrays.asList(newAccountContentItemTitleArray);
    }

    @Override
    public String getAccountContentAboutUrl(String deviceLang) {
        // deviceLang is joined by plain string concatenation, so a null argument yields the text
        // null and no error.
        return "https://site-c.cardportal.example/home/pages/about?preview=1&lang=" + deviceLang;
    }
    @Override
    public String getAccountContentHelpUrl(String deviceLang) {
        return "https://site-c.cardportal.example/home/pages/qa?preview=1&lang=" + deviceLang;
    }

    @Override
    public String getAPIAppName(){
        // Each regional class returns its own fixed name here.
        return "USER_ANDROID_FUNCARD-TAITUNG";
    }

    @Override
    public String getAccountService(){
        return "<Phone>02-55501234";
    }
}

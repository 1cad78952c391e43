/*
 * Supplies one regional setup of the home screen and account page by overriding ProjectObject
 * hooks with fixed values. getHomeTabArray builds five tab fragments in display order. As it goes,
 * it records each tab's menu id, position and string key in collections inherited from
 * ProjectObject, so those lookups hold data only after it has run. The account hooks return a
 * fixed action-name list, about and help addresses built from the device language, an API app name
 * and a service contact string.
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
 * Adds no fields of its own; every value it hands out is either a literal or an inherited field.
 */
public class Taichung_ProjectObject extends ProjectObject {
    public Taichung_ProjectObject(){
        super();
    }

    //Home Tab
    @Override
    public ArrayList<Object> getHomeTabArray(){
        // tempArray is new on each call, but the id list and maps filled below are inherited and
        // outlive the call, so a second call appends five more ids while the maps just have their
        // entries replaced.
        ArrayList<Object> tempArray = new ArrayList<>();
        //Key:AppIndex
        tempArray.add(new AppIndexContentFragment());
        mHomeTabIdOrderArray.add(R.id.action_app_index_content);
        // The key is read back from the end of the id list and the value from the end of
        // tempArray, so this put must follow both adds or it pairs an id with the wrong fragment.
        mHomeTabIdVsTabObjectMap.put(mHomeTabIdOrderArray.get(mHomeTabIdOrderArray.size() -1), tempArray.get(tempArray.size() -1));
        // Taking size() - 1 right after the add gives the new fragment's position: AppIndex gets
        // 0, then 1, 2 and 3, up to Account at 4.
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
        // Returns the inherited value unchanged; nothing in this class assigns it.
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
        // Arrays.asList gives a fixed-size view over the array, so entries can be replaced but add
        // or remove throws UnsupportedOperationException; the twelve entries, two of them empty
        // strings, keep the order shown.
        return Arrays.asList(newAccountContentItemTitleArray);
    }

    @Override
    public String getAccountContentAboutUrl(String deviceLang){
        // deviceLang is appended as is, with no encoding, and a null value ends the address with
        // the text null.
        return "https://site-a.cardportal.example/home/pages/about?preview=1&lang=" + deviceLang;
    }
    @Override
    public String getAccountContentHelpUrl(String deviceLang){
        return "https://site-a.cardportal.example/home/pages/qa?preview=1&lang=" + deviceLang;
    }

    @Override
    public String getAPIAppName(){
        return "USER_ANDROID_FUNCARD-CENTRALTW";
    }

    @Override
    public String getAccountService(){
        return "<Phone>02-55501234";
    }

}

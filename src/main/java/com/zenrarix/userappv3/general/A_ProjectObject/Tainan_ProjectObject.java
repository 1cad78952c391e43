/*
 * Supplies another regional setup through the same ProjectObject hooks, with the same five-tab
 * layout and account action list as its sibling classes. It differs only in the host of its about
 * and help addresses and in its API app name. getHomeTabArray must run before anything reads the
 * inherited tab id, index and key collections, because it is what fills them.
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
 * Has no state beyond what ProjectObject declares; it only fills or reads those inherited members.
 */
public class Tainan_ProjectObject extends ProjectObject {
    public Tainan_ProjectObject(){
        super();
    }

    //Home Tab
    @Override
    public ArrayList<Object> getHomeTabArray(){
        // Each step below adds a fragment first and then writes the inherited id list and maps, so
        // index, id and fragment stay aligned for every key.
        ArrayList<Object> tempArray = new ArrayList<>();
        //Key:AppIndex
        tempArray.add(new AppIndexContentFragment());
        mHomeTabIdOrderArray.add(R.id.action_app_index_content);
        // Pairs the id just appended with the fragment just appended, both taken from the last
        // slot of their lists.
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
        // With two fragments already added, size() is 3 here, so ProductOrder maps to index 2.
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

        // The caller gets the fragments in the same order as the ids in the inherited id list, tab
        // by tab.
        return tempArray;
    }


    //Account
    @Override
    public int getAccountHeaderBackgroundResource() {
        // Hands back the inherited resource value; this class does not change it.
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
        // Returns a fixed-size list of twelve names, two of them empty strings; callers cannot add
        // or remove entries.
        return Arrays.asList(newAccountContentItemTitleArray);
    }

    @Override
    public String getAccountContentAboutUrl(String deviceLang) {
        // The language code goes straight onto the end of the query string with no checks.
        return "https://site-b.cardportal.example/home/pages/about?preview=1&lang=" + deviceLang;
    }
    @Override
    public String getAccountContentHelpUrl(String deviceLang) {
        return "https://site-b.cardportal.example/home/pages/qa?preview=1&lang=" + deviceLang;
    }

    @Override
    public String getAPIAppName(){
        // A fixed name; each of the four regional classes returns a different one.
        return "USER_ANDROID_FUNCARD-TAINAN";
    }

    @Override
    public String getAccountService(){
        return "<Phone>02-55501234";
    }
}

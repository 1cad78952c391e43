/*
 * Hosts ShoppingCartContentFragment as a standalone cart screen, flagging it with mFromActivity so
 * it shows a continue-shopping link and sends its navigation back to the main activity.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;

public class ShoppingCartContentActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart_content);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // mFromActivity is a plain field that the fragment's constructor sets to false, so a
        // fragment restored after recreation must be flagged again; returning early keeps a second
        // copy from being added.
        if (savedInstanceState != null)
        {
            Fragment restoredFragment = fragmentManager.findFragmentById(R.id.shopping_car_container);
            if (restoredFragment instanceof ShoppingCartContentFragment)
            {
                ((ShoppingCartContentFragment) restoredFragment).mFromActivity = true;
                return;
            }
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ShoppingCartContentFragment shoppingCartContentFragment = new ShoppingCartContentFragment();
        shoppingCartContentFragment.mFromActivity = true;
        fragmentTransaction.add(R.id.shopping_car_container, shoppingCartContentFragment);
        fragmentTransaction.commit();
    }

    /**
     * Back presses are ignored; the fragment's continue-shopping text is the way out.
     */
    @Override
    public void onBackPressed() {
    }
}

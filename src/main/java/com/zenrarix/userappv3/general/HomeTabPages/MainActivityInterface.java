/*
 * Lets a presenter switch the home screen to a tab by key.
 */
package com.zenrarix.userappv3.general.HomeTabPages;

public interface MainActivityInterface  {

    void jumpToFragment(final String fragmentKey);

}

/*
 * Relays the avatar screen's Cancel and Done taps to the view as goBack and cropImage; attachView
 * must run first to capture the view.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountReview;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;

public class MemberAvatarPresenter extends MainPresenter {
    /**
     * Set in attachView; the view must implement MemberAvatarShowInterface.
     */
    private MemberAvatarShowInterface mShowInterface;

    public MemberAvatarPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (MemberAvatarShowInterface)view;
    }

    public void cancelOnClick(){
        mShowInterface.goBack();
    }

    public void cropOnClick(){
        mShowInterface.cropImage();
    }
}

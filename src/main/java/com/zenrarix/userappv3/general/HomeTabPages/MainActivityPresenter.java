/*
 * Presenter for the home screen that keeps the attached view as a MainActivityInterface and builds
 * preview queries.
 */
package com.zenrarix.userappv3.general.HomeTabPages;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;

import java.util.HashMap;
import java.util.Map;

public class MainActivityPresenter extends MainPresenter {

    MainActivityInterface _showInterface;

    public MainActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        _showInterface = (MainActivityInterface) view;
    }

    /**
     * Sends previewSaleItemDetail with type and token merged with the caller's parameters. Because
     * putAll runs last, a parameters entry keyed type or token overrides the argument.
     */
    public void queryPreview(String type, String token, Map<String,String> parameters){

        HashMap previewParameters = new HashMap<>();
        previewParameters.put("type",type);
        previewParameters.put("token",token);

        previewParameters.putAll(parameters);

        query("previewSaleItemDetail",previewParameters);

    }

}

/*
 * Receives new FCM registration tokens and reports each one to the app server through a
 * checkDevice query. Every new token creates a fresh MainPresenter in mPresenter, which
 * checkDevice then uses to send the query.
 */
package com.zenrarix.userappv3.general.Fcm;

import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;

public class ZenrarixFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "ZenrarixFirebaseInstanceIDService";
    MainPresenter mPresenter;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The new token is the one handed in.
        String refreshedToken = s;
        LogUtility.vd("ZenrarixFirebaseInstanceIDService Refreshed token: " + refreshedToken);
        mPresenter = new MainPresenter(getApplicationContext());

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Registers the device's FCM token with the app server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        checkDevice(token);
    }

    private void checkDevice(String notificationId) {
        HashMap queryParas = new HashMap<>();
        // Login type and access token are sent empty, so the query carries only the token as
        // notificationId.
        queryParas.put("loginType", "");
        queryParas.put("accessToken", "");
        queryParas.put("notificationId", notificationId);
        mPresenter.query("checkDevice", queryParas);
    }
}

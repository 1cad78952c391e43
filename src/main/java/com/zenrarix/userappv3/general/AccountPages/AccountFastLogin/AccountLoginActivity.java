/*
 * Entry screen for signing in with Facebook, Google or WeChat, with buttons that open the password
 * login and registration screens. Each provider path ends by handing a token to the presenter.
 * Google goes through an account result and a background token fetch, Facebook through the
 * registered callback manager, and WeChat through an EventBus event that this activity subscribes
 * to. onCreate must build the callback manager, the Google client, the WeChat API object and the
 * presenter before any click can reach them. The presenter closes the screen through goBack once
 * the server accepts a login.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountFastLogin;

import android.accounts.Account;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenrarix.userappv3.general.AccountPages.AccountLogin_Zenrarix.AccountLoginPageActivity;
import com.zenrarix.userappv3.general.AccountPages.AccountRegister_Zenrarix.AccountRegisterPageActivity;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.WeChat.WeChatTokenUnit;
import com.zenrarix.userappv3.general.Unit.WeChat.WeChatUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountLoginActivity extends BaseActivity implements AccountLoginShowInterface, GoogleApiClient.OnConnectionFailedListener, FacebookCallback<LoginResult> {

    /**
     * Request codes for startActivityForResult, so onActivityResult can tell which flow returned;
     * any code other than these three is forwarded to the Facebook callback manager.
     */
    private final int GOOGLE_SIGN_IN = 1;
    private final int ZENRARIX_SIGN_IN = 2;
    private final int WECHAT_SIGN_IN = 3;

    CallbackManager callbackManager;

    GoogleApiClient mGoogleApiClient;
    TextView mLoginText, mRegisterText;

    /**
     * Prefix for the WeChat auth request state; wechatLogin appends the current time so each
     * request carries a different state string.
     */
    private final String channel = "NTBUS";
    IWXAPI mWxAPI;

    @Override
    public void jumpToLoginPage() {
        Intent intent = new Intent(this, AccountLoginPageActivity.class);
        startActivityForResult(intent, ZENRARIX_SIGN_IN);
    }

    @Override
    public void jumpToRegisterPage() {
        Intent intent = new Intent(this, AccountRegisterPageActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE_SIGN_IN) {
            // On success the account is handed to a background task, because fetching a token with
            // GoogleAuthUtil.getToken blocks on network I/O and must not run on the main thread.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                new GoogleAuthTask().execute(acct.getAccount());
            } else {
                LogUtility.vd("Google Sign In error : " + result.getStatus());
            }
        } else if (requestCode == ZENRARIX_SIGN_IN) {
            // Only RESULT_OK from the password login page closes this screen as well, passing
            // success on to its own caller; a cancel leaves the user here.
            if (resultCode == RESULT_OK) {
                goBack();
            }
        } else if (requestCode == WECHAT_SIGN_IN) {

        } else {
            // Results that match none of the three codes are treated as the Facebook login's; the
            // callback manager then calls onSuccess, onCancel or onError.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Exchanges a signed-in Google account for an OAuth2 token with profile and email scope, off
     * the main thread. An IO or auth failure is only logged and yields null, which onPostExecute
     * treats as nothing to do, so the screen stays unchanged with no message.
     */
    class GoogleAuthTask extends AsyncTask<Account, Integer, String> {
        @Override
        protected String doInBackground(Account... params) {
            try {
                return GoogleAuthUtil.getToken(AccountLoginActivity.this, params[0], "oauth2:profile email");
            } catch (IOException e) {
                LogUtility.ed(e, "");
            } catch (GoogleAuthException e) {
                LogUtility.ed(e, "");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s == null) {
                return;
            }

            LogUtility.vd("Google Sign In Result received");
            ((AccountLoginPresenter) mPresenter).bindGoogleLoginResult(s);
        }
    }

    @Override
    public void goBack() {
        // Returns the original intent with RESULT_OK, so a caller sees success both after a login
        // and after the back button, because backOnClick also routes here.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AccountLoginPresenter) mPresenter).viewAppearEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);

        mLoginText = findViewById(R.id.login_text_view);
        mRegisterText = findViewById(R.id.register_text_view);

        mLoginText.setText(LanguageService.shareInstance().getLogin());
        mRegisterText.setText(LanguageService.shareInstance().getRegister());


        // Colours each provider button and the two text buttons by view id, through
        // changeLocalBorderTextViewColor.
        changeLocalBorderTextViewColor(R.id.facebook_login_container, ContextCompat.getColor(this, R.color.facebook_color));
        changeLocalBorderTextViewColor(R.id.google_login_container, ContextCompat.getColor(this, R.color.red));
        changeLocalBorderTextViewColor(R.id.wechat_login_container, ContextCompat.getColor(this, R.color.wechat_main_color));
        changeLocalBorderTextViewColor(R.id.login_text_view, ContextCompat.getColor(this, R.color.login_page_button_color));
        changeLocalBorderTextViewColor(R.id.register_text_view, ContextCompat.getColor(this, R.color.login_page_button_color));
        ((TextView) findViewById(R.id.login_message)).setText(LanguageService.shareInstance().getLoginMessage());
        ((TextView) findViewById(R.id.login_type_google)).setText(LanguageService.shareInstance().getLoginTypeGoogle());
        ((TextView) findViewById(R.id.login_type_facebook)).setText(LanguageService.shareInstance().getLoginTypeFacebook());
        ((TextView) findViewById(R.id.login_type_wechat)).setText(LanguageService.shareInstance().getLoginTypeWechat());
        ImageView constraintLayout = findViewById(R.id.login_background);
        TextView loginMessage = findViewById(R.id.login_message);


        loginMessage.setTextColor(getResources().getColor(R.color.content_sub_title));

        Drawable background = findViewById(R.id.background).getBackground();
        // Alpha 0 on the 0–255 scale hides the drawable of the background view entirely.
        background.setAlpha(0);

        constraintLayout.setImageResource(R.mipmap.login_background);
        // The callback manager must exist before the Facebook callback is registered with it and
        // before onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, this);

        findViewById(R.id.facebook_login_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks only for read permissions; the outcome returns through onActivityResult to
                // callbackManager and then to onSuccess, onCancel or onError.
                LoginManager.getInstance().logInWithReadPermissions(
                        AccountLoginActivity.this,
                        Arrays.asList("public_profile", "email"));
            }
        });

        googleSignInInit();

        // Created and registered with the app id from resources; wechatLogin and onDestroy both
        // use this object.
        mWxAPI = WXAPIFactory.createWXAPI(this, getString(R.string.WECHAT_APPID), true);
        mWxAPI.registerApp(getString(R.string.WECHAT_APPID));

        // Built with the application context, which showResult later casts to AppApplication;
        // attachView gives the presenter this activity as its view.
        mPresenter = new AccountLoginPresenter(getApplicationContext());
        mPresenter.attachView(this);
        // Lets onEvent receive WeChatUnit events; onDestroy undoes this.
        EventBus.getDefault().register(this);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AccountLoginPresenter) mPresenter).backOnClick();
            }
        });

        findViewById(R.id.google_login_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleSignIn();
            }
        });

        findViewById(R.id.wechat_login_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechatLogin();
            }
        });

        mLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AccountLoginPresenter) mPresenter).loginOnClick();
            }
        });

        mRegisterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AccountLoginPresenter) mPresenter).registerOnClick();
            }
        });
    }

    /**
     * The client is auto-managed by this activity, so it follows the activity's lifecycle and
     * reports failures to onConnectionFailed.
     */
    void googleSignInInit() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void googleSignIn() {
        // Signing out first keeps an earlier Google session from being reused silently; the
        // sign-in intent is launched only after the sign-out result arrives.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
            }
        });
    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        LogUtility.vd("Facebook login token received");
        String token = loginResult.getAccessToken().getToken();

        // A null or empty token is dropped, so no server query is made.
        if (token != null && token.length() > 0) {
            ((AccountLoginPresenter) mPresenter).bindFacebookLoginResult(token);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException exception) {
        LogUtility.vd("FacebookException: " + exception.toString());
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * ASYNC mode delivers the event on a background thread, which getWeChatAccessToken needs
     * because it makes a blocking network call; only events whose type is 1 are handled.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(WeChatUnit weChatUnit) {
        LogUtility.vd("NTBUS WeChat return action type : " + weChatUnit.getType());
        if (weChatUnit.getType() == 1) {
            final WeChatTokenUnit weChatTokenUnit = ((AccountLoginPresenter) mPresenter).getWeChatAccessToken(weChatUnit.getCode());

            // Both the access token and the openid must be non-null and non-empty; otherwise the
            // event is dropped without any message.
            if ((weChatTokenUnit != null && weChatTokenUnit.getAccess_token() != null && !"".equals(weChatTokenUnit.getAccess_token()))
                    && (weChatTokenUnit.getOpenid() != null && !"".equals(weChatTokenUnit.getOpenid()))) {
                // Hops back to the main looper so the presenter's login query starts on the main
                // thread, not on the EventBus worker.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((AccountLoginPresenter) mPresenter).bindWechatLoginResult(weChatTokenUnit.getAccess_token(),
                                weChatTokenUnit.getOpenid());
                    }
                });
            }

        }
    }

    public void wechatLogin() {
        // Without the WeChat app installed, an alert is shown and no request is sent.
        if (!mWxAPI.isWXAppInstalled()) {
            showAlertDialog(0, "", 0, LanguageService.shareInstance().getNotInstalledWeChat(), false,
                    LanguageService.shareInstance().getConfirm(), "");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the channel followed by the millisecond clock, so two requests made in
        // different milliseconds never share a state.
        req.state = channel + System.currentTimeMillis();

        //调用api接口发送数据到微信
        mWxAPI.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WeChat API is detached only if onCreate got far enough to create it.
        EventBus.getDefault().unregister(this);
        if (mWxAPI != null) {
            mWxAPI.detach();
        }
    }
}

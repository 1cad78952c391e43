/*
 * Drives the sign-in screens through Robolectric and checks what each path leaves behind. Tests
 * open the chooser and trigger a sign-in either by tapping views or by calling its callbacks
 * directly with a token. They then wait for the activity to finish and read the stored session
 * from the "logInPre" preferences. Failing paths are checked through field errors, toasts and
 * dialogs instead.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountFastLogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrarix.userappv3.general.AccountPages.AccountLogin_Zenrarix.AccountLoginPageActivity;
import com.zenrarix.userappv3.general.AccountPages.AccountRegister_Zenrarix.AccountRegisterPageActivity;
import com.zenrarix.userappv3.general.AccountPages.AccountTestBase;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.WeChat.WeChatUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in chooser, the three outside sign-ins, e-mail login, password reset and register. */
public class SignInTest extends AccountTestBase {

    /**
     * The preferences where sign-in keeps LOGIN_TYPE, LOGIN_TOKEN and the saved e-mail.
     */
    private static SharedPreferences loginPreferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("logInPre", Context.MODE_PRIVATE);
    }

    private static AccountLoginActivity openChooser() {
        return open(AccountLoginActivity.class, null);
    }

    /** The chooser closed with RESULT_OK and the session the server issued for this sign-in type is kept. */
    private static void assertSignedIn(Activity chooser, String loginType) {
        // Sign-in completes asynchronously after the server replies, so this waits for the
        // activity to finish before checking its result.
        waitFor(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(loginType, loginPreferences().getString("LOGIN_TYPE", ""));
        // Only non-emptiness is checked, since the token value comes from the server.
        assertFalse(loginPreferences().getString("LOGIN_TOKEN", "").isEmpty());
    }

    @Test
    public void guestsReachTheChooserFromTheAccountTabAndItsGatedItems() {
        openAccountTab();
        // Tapping the account name while signed out starts the chooser.
        accountTab().getView().findViewById(R.id.account_name_text_view).performClick();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(accountTab().getActivity()).getNextStartedActivity().getComponent().getClassName());

        // A gated item opens the chooser too, and backing out of it still reports RESULT_OK.
        tapAccountItem("AccountContentItem_MyFavorite");
        AccountLoginActivity chooser = openNext(accountTab().getActivity(), AccountLoginActivity.class);
        click(chooser, R.id.back_button);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    @Test
    public void googleTokenSignsIn() {
        AccountLoginActivity chooser = openChooser();
        // Calling onPostExecute directly with a token skips the Google account step and the
        // background work, so only the token exchange that follows is tested.
        chooser.new GoogleAuthTask().onPostExecute("google-access-token-1");
        assertSignedIn(chooser, "google");
    }

    @Test
    public void facebookLoginResultSignsIn() {
        AccountLoginActivity chooser = openChooser();
        // Only the token string, an app id and a user id are set; the other fields stay null.
        AccessToken token = new AccessToken("facebook-access-token-1", "0000000000", "fb-user-1",
                null, null, null, null, null, null, null);
        // Feeds the Facebook login callback directly instead of going through the Facebook login
        // screen.
        chooser.onSuccess(new LoginResult(token, Collections.<String>emptySet(), Collections.<String>emptySet()));
        assertSignedIn(chooser, "facebook");
    }

    @Test
    public void weChatWithoutTheAppShowsItsAlert() {
        AccountLoginActivity chooser = openChooser();
        // The test environment has no WeChat app installed, so the tap shows the alert instead of
        // starting a WeChat sign-in.
        click(chooser, R.id.wechat_login_container);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LanguageService.shareInstance().getNotInstalledWeChat(), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void weChatAuthResultIsExchangedForATokenAndSignsIn() {
        AccountLoginActivity chooser = openChooser();
        // What WXEntryActivity posts when WeChat answers a sign-in with its code.
        EventBus.getDefault().post(new WeChatUnit(1, 0, "wechat-code-1"));
        // The chooser receives the event through EventBus, trades the code for a session and
        // stores the type "weChat".
        assertSignedIn(chooser, "weChat");
    }

    /**
     * Each call opens a fresh chooser and login page, fills both fields and taps login without
     * waiting for any reply.
     */
    private static AccountLoginPageActivity openEmailLogin(String email, String password) {
        AccountLoginActivity chooser = openChooser();
        click(chooser, R.id.login_text_view);
        AccountLoginPageActivity page = openNext(chooser, AccountLoginPageActivity.class);
        ((EditText) page.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) page.findViewById(R.id.password_edit_text)).setText(password);
        click(page, R.id.login_text_view);
        return page;
    }

    @Test
    public void emailLoginSignsInAndKeepsTheEmail() {
        AccountLoginPageActivity page = openEmailLogin("amy@example.com", "pass1234");
        // The e-mail sign-in is stored under its own login type.
        assertSignedIn(page, "zenrarixUser");
        // A successful login also keeps the typed e-mail.
        assertEquals("amy@example.com", loginPreferences().getString("SAVED_EMAIL", ""));
    }

    @Test
    public void emailLoginChecksItsFieldsBeforeAsking() {
        // An empty e-mail is reported as incomplete data before any format check.
        AccountLoginPageActivity page = openEmailLogin("", "pass1234");
        assertEquals(LanguageService.shareInstance().getDataNotCompleted(),
                ((TextInputLayout) page.findViewById(R.id.emailTextInputLayout)).getError().toString());

        // A malformed address gets the validation message on the same field.
        page = openEmailLogin("amy@", "pass1234");
        assertEquals(LanguageService.shareInstance().getValidateEmail(),
                ((TextInputLayout) page.findViewById(R.id.emailTextInputLayout)).getError().toString());

        page = openEmailLogin("amy@example.com", "");
        assertEquals(LanguageService.shareInstance().getDataNotCompleted(),
                ((TextInputLayout) page.findViewById(R.id.passwordTextInputLayout)).getError().toString());
        // Field errors stop the login before any request is sent, so the page stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        AccountLoginPageActivity page = openEmailLogin("amy@example.com", "wrong-password");
        // Waits for the toast because the failure arrives with the server reply.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The stand-in's message in the app's language (English here).
        assertEquals("Incorrect e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // A failed login leaves no token stored.
        assertEquals("", loginPreferences().getString("LOGIN_TOKEN", ""));
    }

    @Test
    public void passwordResetMailIsAskedFor() {
        AccountLoginPageActivity page = openEmailLogin("amy@example.com", "");
        // The reset dialog's input comes prefilled with the e-mail typed on the page, even though
        // the password was left empty.
        click(page, R.id.forget_text_view);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("amy@example.com", ((EditText) dialog.findViewById(R.id.input_edit_text)).getText().toString());
        dialog.findViewById(R.id.confirm_view).performClick();
        String expected = LanguageService.shareInstance().getSendMailResetPassword() + "amy@example.com";
        // Confirming sends the reset request; the toast shows the reset text followed by the
        // address.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The names are fixed; only the e-mail and the two password fields vary between calls.
     */
    private static AccountRegisterPageActivity register(String email, String password, String confirm) {
        AccountLoginActivity chooser = openChooser();
        click(chooser, R.id.register_text_view);
        AccountRegisterPageActivity page = openNext(chooser, AccountRegisterPageActivity.class);
        ((EditText) page.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) page.findViewById(R.id.last_name_edit_text)).setText("Lin");
        ((EditText) page.findViewById(R.id.first_name_edit_text)).setText("Cara");
        ((EditText) page.findViewById(R.id.password_edit_text)).setText(password);
        ((EditText) page.findViewById(R.id.confirm_password_edit_text)).setText(confirm);
        click(page, R.id.register_text_view);
        return page;
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        AccountRegisterPageActivity page = register("cara@example.com", "pass0000", "pass0000");
        // A successful registration finishes the page asynchronously and shows the success toast.
        waitFor(page::isFinishing);
        assertEquals(LanguageService.shareInstance().getRegisterSuccess(), ShadowToast.getTextOfLatestToast());
        // Logs in directly against the server with the new credentials, proving the account exists
        // without going through the UI; errorCode 0 is a success.
        JSONObject reply = post("userLogin", new JSONObject().put("loginType", "zenrarixUser")
                .put("username", "cara@example.com").put("password", "pass0000"));
        assertEquals(0, reply.getJSONObject("response").getInt("errorCode"));
    }

    @Test
    public void registerChecksItsFields() {
        AccountRegisterPageActivity page = register("cara@", "pass0000", "pass0000");
        // Register problems show as toasts, not as field errors as on the login page.
        assertEquals(LanguageService.shareInstance().getValidateEmail(), ShadowToast.getTextOfLatestToast());
        page = register("cara@example.com", "pass0000", "pass0001");
        // A mismatched confirmation is caught on the page, so the page stays open.
        assertEquals(LanguageService.shareInstance().getPasswordNotMatch(), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}

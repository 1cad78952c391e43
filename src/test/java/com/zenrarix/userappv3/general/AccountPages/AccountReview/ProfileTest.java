/*
 * Drives the member profile screen end to end against the backend server started for each test.
 * Every test signs in, opens the account tab, waits for the header to show the member's name, then
 * taps the avatar icon to reach AccountReviewActivity. Edits go through toolbar buttons found by
 * tag: "edit" has to be pressed before the fields change, and "save" sends them. Results are
 * checked on screen, through toasts, dialogs and field state. They are also checked by asking the
 * server directly with the session token the app keeps in its login preferences. The photo test
 * carries the chooser, crop and save chain by hand, handing each activity result back.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountReview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.isseiaoki.simplecropview.CropImageView;
import com.zenrarix.userappv3.general.AccountPages.AccountTestBase;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's profile screen, opened from the account tab's header. */
public class ProfileTest extends AccountTestBase {

    /**
     * Reads the same preference key that loginAs writes. The default is the empty string, which is
     * what the logout test expects once the app has cleared the session.
     */
    private static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("logInPre", Context.MODE_PRIVATE).getString("LOGIN_TOKEN", "");
    }

    /**
     * Asks the server for the stored profile as a second client would, so a test checks what was
     * actually saved rather than what the screen shows. Passing an older token lets the logout
     * test send a session that has already ended.
     */
    private static JSONObject profile(String token) throws Exception {
        return post("userProfileDetail", new JSONObject().put("loginType", "zenrarixUser").put("accessToken", token));
    }

    /**
     * Tapping the icon only after the header shows the expected name ensures the account tab has
     * loaded this session's profile first. A different name never matches, so waitFor fails after
     * its deadline.
     */
    private static AccountReviewActivity openProfile(String email, String password, String name) throws Exception {
        loginAs(email, password);
        MainActivity main = openAccountTab();
        waitFor(() -> name.equals(((android.widget.TextView) accountTab().getView().findViewById(R.id.account_name_text_view)).getText().toString()));
        accountTab().getView().findViewById(R.id.account_icon_image_view).performClick();
        return openNext(main, AccountReviewActivity.class);
    }

    /**
     * The toolbar buttons are found by tag, searched only inside the button panel.
     */
    private static View toolbarButton(Activity activity, String tag) {
        return activity.findViewById(R.id.buttonPanel).findViewWithTag(tag);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsShownAndEditsAreSaved() throws Exception {
        AccountReviewActivity review = openProfile("amy@example.com", "pass1234", "Amy Wang");
        assertEquals("amy@example.com", text(review, R.id.account_edit_text));
        assertEquals("Wang", text(review, R.id.last_name_edit_text));
        assertEquals("1990/01/05", text(review, R.id.birthday_edit_text));
        // The phone field starts disabled, so the screen opens read-only until edit mode.
        assertFalse(review.findViewById(R.id.phone_edit_text).isEnabled());

        toolbarButton(review, "edit").performClick();
        ((EditText) review.findViewById(R.id.phone_edit_text)).setText("0987654321");
        toolbarButton(review, "save").performClick();
        // Saving replies asynchronously, so the success toast is polled for rather than read at
        // once.
        waitFor(() -> "Update successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The new phone number is read back from the server, which proves the save reached it.
        assertEquals("0987654321", profile(token()).getJSONObject("result").getString("phone"));
    }

    @Test
    public void invalidEmailIsNotSaved() throws Exception {
        AccountReviewActivity review = openProfile("amy@example.com", "pass1234", "Amy Wang");
        toolbarButton(review, "edit").performClick();
        ((EditText) review.findViewById(R.id.email_edit_text)).setText("amy@");
        toolbarButton(review, "save").performClick();
        // The check on the e-mail format produces its toast before save returns, with no wait. The
        // e-mail field stays enabled, which shows the screen stays in edit mode after the refusal.
        assertEquals(LanguageService.shareInstance().getValidateEmail(), ShadowToast.getTextOfLatestToast());
        assertTrue(review.findViewById(R.id.email_edit_text).isEnabled());
    }

    @Test
    public void pickedPhotoIsCroppedAndUploadedAsAvatar() throws Exception {
        AccountReviewActivity review = openProfile("amy@example.com", "pass1234", "Amy Wang");
        toolbarButton(review, "edit").performClick();
        click(review, R.id.photoEdit);
        // Picking a photo starts a system chooser for a result. Its intent is kept so the result
        // can be delivered against it below.
        Intent chooser = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A real 400 by 300 PNG is written to the cache directory so the returned file Uri points
        // at an image that can be decoded.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(review).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The write permission is granted before the crop screen is built from the intent started
        // by the chooser result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent cropIntent = shadowOf(review).getNextStartedActivityForResult().intent;
        MemberAvatarActivity crop = open(MemberAvatarActivity.class, cropIntent);
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        // The crop view loads the picture asynchronously, so the done button is pressed only once
        // the view has a drawable.
        waitFor(() -> cropView.getDrawable() != null);
        click(crop, R.id.buttonDone);
        waitFor(crop::isFinishing);

        // The crop screen's result code and intent are handed back to the profile screen, as the
        // system would after it finishes. Only after that does save carry the new avatar.
        shadowOf(review).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        toolbarButton(review, "save").performClick();
        waitFor(() -> "Update successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile(token()).getJSONObject("result").getString("memberAvatar").isEmpty());
    }

    @Test
    public void unverifiedEmailCanBeSentAgain() throws Exception {
        // This seeded member's e-mail is not yet verified, so the screen shows the resend row.
        AccountReviewActivity review = openProfile("ben@example.com", "pass5678", "Ben Chen");
        assertEquals(View.VISIBLE, review.findViewById(R.id.revalidate_container).getVisibility());
        click(review, R.id.revalidate_container);
        // The dialog appears only after the resend request is answered, so both its presence and
        // its message are polled.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && LanguageService.shareInstance().getValidateResend().equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void logoutEndsTheSessionOnTheServerToo() throws Exception {
        AccountReviewActivity review = openProfile("amy@example.com", "pass1234", "Amy Wang");
        // The token is captured before logout because logging out clears it from the preferences.
        String session = token();
        click(review, R.id.logout);
        waitFor(review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertEquals("", token());
        // The old token is sent directly to the server, and the error code in its response block
        // is compared with the expected 106. This shows the session was ended on the server, not
        // only dropped by the app.
        assertEquals(106, profile(session).getJSONObject("response").getInt("errorCode"));
    }
}

/*
 * Runs the login screen: it looks up the form views, localizes labels, and forwards taps to an
 * AccountLoginPagePresenter, which validates input, sends the requests and calls back through
 * AccountLoginPageShowInterface. The selected account type lives in mAccountType and becomes the
 * numeric login type passed on each login tap. The presenter is created and attached only after
 * every view field is assigned, because attachView may at once call updateEmailContent with a
 * saved email. Errors appear on the TextInputLayouts through focusError, and gaining focus on a
 * field clears that field's error.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountLogin_Zenrarix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.google.android.material.textfield.TextInputLayout;

public class AccountLoginPageActivity extends BaseActivity implements AccountLoginPageShowInterface {

    TextInputLayout mEmailTextInputLayout, mPasswordTextInputLayout;
    EditText mEmailEditText, mPasswordEditText;
    TextView mForgetText, mLoginText, mLoginAsAccountText, mLoginAsNaviAccountText, mForgetPasswordView;
    View mForgetPasswordInputDialog;
    /**
     * The selected account kind. It sets the login type code sent on login (ZENRARIX 0, NAVI 1),
     * the email field's hint and whether the forgot-password link is shown.
     */
    private enum AccountType {ZENRARIX, NAVI}
    /**
     * Starts as ZENRARIX, and onCreate sets it again through changeAccountType, so the screen
     * always opens in that mode.
     */
    private AccountType mAccountType = AccountType.ZENRARIX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login_page);

        TextView loginTitleTextView = findViewById(R.id.login_title_text_view);
        loginTitleTextView.setText(LanguageService.shareInstance().getLogin());

        mEmailTextInputLayout = findViewById(R.id.emailTextInputLayout);
        mPasswordTextInputLayout = findViewById(R.id.passwordTextInputLayout);
        mEmailEditText = findViewById(R.id.email_edit_text);
        mPasswordEditText = findViewById(R.id.password_edit_text);
        mForgetText = findViewById(R.id.forget_text_view);
        mLoginText = findViewById(R.id.login_text_view);

        mLoginAsAccountText = findViewById(R.id.login_as_account);
        mLoginAsNaviAccountText = findViewById(R.id.login_as_navi_account);
        mForgetPasswordView = findViewById(R.id.forget_text_view);

        changeLocalBorderTextViewColor(R.id.login_text_view, ContextCompat.getColor(this, R.color.theme_main_color));

        // Hides the account-type segment. The type is set to ZENRARIX on the next line.
        findViewById(R.id.login_type_segment).setVisibility(View.GONE);

        // Must run after the segment texts, the email layout and the forgot-password view are
        // found, since changeAccountType writes to all of them.
        changeAccountType(AccountType.ZENRARIX);
        mPasswordTextInputLayout.setHint(LanguageService.shareInstance().getPassword());
        mForgetText.setText(LanguageService.shareInstance().getForgetPassword());
        mLoginText.setText(LanguageService.shareInstance().getLogin());

        // mPresenter is inherited from BaseActivity and typed there, so each click handler below
        // casts it back to AccountLoginPagePresenter.
        mPresenter = new AccountLoginPagePresenter(getApplicationContext());
        mPresenter.attachView(this);

        mLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking focus off the text fields means the next tap on a field counts as gaining
                // focus, which fires its listener and clears any error the presenter sets on this
                // tap.
                findViewById(R.id.viewContainer).requestFocus();

                // The presenter expects 1 for NAVI and 0 for ZENRARIX.
                boolean isNaviAccount = (mAccountType == AccountType.NAVI);
                ((AccountLoginPagePresenter)mPresenter).loginOnClick(mEmailEditText.getText().toString(), mPasswordEditText.getText().toString(), isNaviAccount? 1: 0);
            }
        });

        // The email as typed is only used to prefill the reset dialog; the presenter does not
        // check it here.
        mForgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.viewContainer).requestFocus();
                ((AccountLoginPagePresenter)mPresenter).forgetPasswordOnClick(mEmailEditText.getText().toString());
            }
        });

        mLoginAsAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountType(AccountType.ZENRARIX);
            }
        });

        mLoginAsNaviAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountType(AccountType.NAVI);
            }
        });

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountLoginPagePresenter)mPresenter).backButtonOnClick();
            }
        });

        // Passing empty content makes focusError set a null error, which removes the message under
        // the field.
        mEmailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusError("email", "");
                }
            }
        });

        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusError("password", "");
                }
            }
        });
    }

    /**
     * Highlights the chosen segment in white on its rounded drawable and shows the other one in
     * the theme color on a transparent background. For NAVI the email hint becomes the account
     * label and the forgot-password link is hidden, since the reset request the presenter builds
     * is always of the zenrarixUser type.
     */
    private void changeAccountType(AccountType type) {
        mAccountType = type;

        if (mAccountType == AccountType.ZENRARIX) {
            mLoginAsAccountText.setTextColor(Color.WHITE);
            mLoginAsAccountText.setBackgroundResource(R.drawable.other_login_segment_left_background);
            mLoginAsNaviAccountText.setTextColor(getResources().getColor(R.color.theme_main_color));
            mLoginAsNaviAccountText.setBackgroundResource(android.R.color.transparent);
            mEmailTextInputLayout.setHint(LanguageService.shareInstance().getEmail());
            mForgetPasswordView.setVisibility(View.VISIBLE);

        } else
        if (mAccountType == AccountType.NAVI) {
            mLoginAsNaviAccountText.setTextColor(Color.WHITE);
            mLoginAsNaviAccountText.setBackgroundResource(R.drawable.other_login_segment_right_background);
            mLoginAsAccountText.setTextColor(getResources().getColor(R.color.theme_main_color));
            mLoginAsAccountText.setBackgroundResource(android.R.color.transparent);
            mEmailTextInputLayout.setHint(LanguageService.shareInstance().getAccount());
            mForgetPasswordView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateEmailContent(String email) {
        mEmailEditText.setText(email);
    }

    @Override
    public void updatePasswordContent(String password) {
        mPasswordEditText.setText(password);
    }

    /**
     * A new dialog view is inflated on each call and prefilled with the email from the login
     * field. Confirm hands the edited text to the presenter and hides the dialog right away,
     * whether the presenter sends the request or only shows a toast for empty input.
     */
    @Override
    public void showForgetPasswordInputDialog(String email) {
        mForgetPasswordInputDialog = getLayoutInflater().inflate(R.layout.view_input_confirm_dialog, null);
        TextView titleTextView = mForgetPasswordInputDialog.findViewById(R.id.title_text_view);
        titleTextView.setText(LanguageService.shareInstance().getForgetPassword());

        EditText inputText = mForgetPasswordInputDialog.findViewById(R.id.input_edit_text);
        inputText.setHint(LanguageService.shareInstance().getEmail());
        inputText.setText(email);

        TextView view = mForgetPasswordInputDialog.findViewById(R.id.confirm_view);
        view.setText(LanguageService.shareInstance().getConfirm());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountLoginPagePresenter)mPresenter).forgetPasswordConfirmOnClick(inputText.getText().toString());
                hideCustomAlertDialog();
            }
        });

        showCustomAlertDialog(mForgetPasswordInputDialog,true);
    }

    /**
     * Any target other than "email" goes to the password layout. Empty content clears the error,
     * so focusError("email", "") calls setError(null), while a message sets it.
     */
    @Override
    public void focusError(String target, String content) {
        if (target.equals("email")) {
            mEmailTextInputLayout.setError(content.length() > 0? content: null);
        } else {
            mPasswordTextInputLayout.setError(content.length() > 0? content: null);
        }
    }

    /**
     * Returns RESULT_OK with the launching intent so the caller can tell that the login succeeded.
     */
    @Override
    public void goBackByLoginSuccess() {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    /**
     * Finishes without calling setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    @Override
    public void goBack() {
        finish();
    }
}

/*
 * Shows the registration form with localized hints and sends the field values to an
 * AccountRegisterPagePresenter when register is tapped. The presenter checks them, sends the
 * request, shows toasts and calls goBack on success or when the back button is tapped. The
 * presenter is created at the end of onCreate, which is enough because the click handlers only
 * read mPresenter when they run.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountRegister_Zenrarix;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;

public class AccountRegisterPageActivity extends BaseActivity implements AccountRegisterPageShowInterface {

    EditText mEmailEditText, mFirstNameEditText, mLastNameEditText, mPasswordEditText, mConfirmPasswordEditText;
    TextView mRegisterText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register_page);

        TextView registerTitleTextView = findViewById(R.id.register_title_text_view);
        registerTitleTextView.setText(LanguageService.shareInstance().getRegister());

        mEmailEditText = findViewById(R.id.email_edit_text);
        mFirstNameEditText = findViewById(R.id.first_name_edit_text);
        mLastNameEditText = findViewById(R.id.last_name_edit_text);
        mPasswordEditText = findViewById(R.id.password_edit_text);
        mConfirmPasswordEditText = findViewById(R.id.confirm_password_edit_text);
        mRegisterText = findViewById(R.id.register_text_view);

        mEmailEditText.setHint(LanguageService.shareInstance().getEmail());
        mFirstNameEditText.setHint(LanguageService.shareInstance().getFirstName());
        mLastNameEditText.setHint(LanguageService.shareInstance().getLastName());
        mPasswordEditText.setHint(LanguageService.shareInstance().getPassword());
        mConfirmPasswordEditText.setHint(LanguageService.shareInstance().getConfirmPassword());
        mRegisterText.setText(LanguageService.shareInstance().getRegister());

        changeLocalBorderTextViewColor(R.id.register_text_view, ContextCompat.getColor(this, R.color.theme_main_color));

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountRegisterPagePresenter)mPresenter).goBackOnClick();
            }
        });

        // Email and first name are trimmed before the presenter's empty checks. Last name and both
        // passwords are passed as typed, so spaces in them count as content.
        mRegisterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountRegisterPagePresenter)mPresenter).registerOnClick(mEmailEditText.getText().toString().trim(),
                                                                        mFirstNameEditText.getText().toString().trim(),
                                                                        mLastNameEditText.getText().toString(),
                                                                        mPasswordEditText.getText().toString(),
                                                                        mConfirmPasswordEditText.getText().toString());
            }
        });

        mPresenter = new AccountRegisterPagePresenter(getApplicationContext());
        mPresenter.attachView(this);
    }

    /**
     * Reached both from the back button and after a successful registration response.
     */
    @Override
    public void goBack() {
        finish();
    }
}

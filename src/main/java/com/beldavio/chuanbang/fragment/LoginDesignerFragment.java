/*
 * Email and password login form. Validation checks that the email is non-empty and well-formed,
 * then that the password is non-empty. On failure it shakes the offending field and shows a toast.
 * On success it stores the email and an MD5 digest of the password and passes both to a
 * LoginDesignerTask run by TaskExecutor. A forget-password link opens a web view whose server name
 * comes from a system property.
 */
package com.beldavio.chuanbang.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.Md5Helper;
import com.beldavio.chuanbang.utils.StringUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

public class LoginDesignerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreate. Only newInstance attaches arguments, so creating the
     * fragment any other way makes getArguments() return null there.
     */
    private int position;

    private EditText emailField;
    private EditText passwordField;

    /**
     * email and password are set only on a successful validation. password holds the Md5Helper
     * digest of the trimmed input, not the typed text.
     */
    private String email;
    private String password;
    LoadingDialog presenter;

    private TextView forgetPassView;
    private com.nineoldandroids.animation.ObjectAnimator shakeAnimator;

    public static LoginDesignerFragment newInstance(int position) {
        LoginDesignerFragment fragment = new LoginDesignerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);

        fragment.setArguments(args);
        return fragment;
    }

    public LoginDesignerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_login_designer, container, false);

        this.shakeAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.emailField, "translationX", new float[]{0.0F, 25.0F, -25.0F, 25.0F, -25.0F, 15.0F, -15.0F, 6.0F, -6.0F, 0.0F});
        // Find views
        this.emailField = (EditText) rootView.findViewById(R.id.edit_email);
        this.passwordField = (EditText) rootView.findViewById(R.id.edit_password);
        this.forgetPassView = (TextView) rootView.findViewById(R.id.forgetPass);
        // The email field takes focus so typing starts there.
        this.emailField.requestFocus();

        this.forgetPassView.setOnClickListener(this);

        // Register button listener
        final View btnLogin = rootView.findViewById(R.id.btn_ok);
        btnLogin.setOnClickListener(this);

        // Prefilled credentials
        if (AppConfig.debuggable) {
            this.emailField.setText("user@mail.example");
            this.passwordField.setText("PASSWORD_PLACEHOLDER");
        }

        return rootView;
    }

    /**
     * Moves the view along translationX with a swing that shrinks through 25, 15 and 6 pixels and
     * ends back at 0, using the animator's default duration.
     */
    private static void shakeView(View view) {
        com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, 25.0F, -25.0F, 15.0F, -15.0F, 6.0F, -6.0F, 0.0F}).start();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.forgetPass:
                // The server host comes from the "chuanbang.server" system property, with a
                // default when the property is unset.
                IntentNavigator.openWebView(attachedActivity, getString(R.string.login_forget), "http://" + System.getProperty("chuanbang.server", "service.example") + "/api/modify_pwd.php");
                break;
            case R.id.btn_ok:
                // Both inputs are trimmed, so input made only of spaces counts as empty.
                final String emailInput = this.emailField.getText().toString().trim();
                final String passwordInput = this.passwordField.getText().toString().trim();
                boolean formValidation;

                // The checks run in order and stop at the first failure, so only one field shakes
                // and one toast shows per tap. The password is not looked at until the email
                // passes.
                if (!TextUtils.isEmpty(emailInput)) {
                    if (StringUtils.isValidEmail(emailInput)) {
                        email = emailInput;
                        // The password is only checked once the email is valid
                        if (!TextUtils.isEmpty(passwordInput)) {
                            // The password is hashed before it is kept, so only the digest reaches
                            // the task.
                            password = Md5Helper.getInstance().md5String(passwordInput);
                            formValidation = true;
                        } else {
                            this.passwordField.requestFocus();
                            shakeView(this.passwordField);
                            ToastUtils.showToastResId2(this.attachedActivity, R.string.error_password_null);
                            formValidation = false;
                        }
                    } else {
                        formValidation = false;
                        shakeView(this.emailField);
                        ToastUtils.showToastResId2(this.attachedActivity, R.string.error_email_null);
                    }
                } else {
                    formValidation = false;
                    ToastUtils.showToastResId2(this.attachedActivity, R.string.error_email_null);
                    shakeView(this.emailField);
                }

                if (formValidation) {
                    // The task receives this fragment and a two-element array in the order email,
                    // then password digest.
                    TaskExecutor.executeTask(new LoginDesignerTask(this), new String[]{email, password});
                }

                break;
            default:
                break;
        }
    }

    /**
     * Created when the fragment instance is constructed, on the constructing thread, and given
     * this fragment.
     */
    Handler handler = new LoginDesignerHandler(this);
}

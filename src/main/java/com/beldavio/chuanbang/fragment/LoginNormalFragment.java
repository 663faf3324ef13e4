/*
 * Shows the email/password login form and the Weibo, QQ and WeChat sign-in buttons, and sends
 * every tap through the one onClick switch. Email login checks both fields first. It then stores
 * the trimmed email and an MD5 digest of the password in fields and passes them to a
 * LoginNormalTask. Each third-party button builds a helper around the shared handler and calls
 * start2(). Activity results go only to the Weibo or QQ helper held in thirdPartyLogin. In
 * debuggable builds the form is prefilled by matching the device's Android ID and IMEI.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.share.AuthBase;
import com.beldavio.chuanbang.share.QqLogin;
import com.beldavio.chuanbang.share.WeChatHelper;
import com.beldavio.chuanbang.share.WeiboHelper;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.Md5Helper;
import com.beldavio.chuanbang.utils.StringUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

public class LoginNormalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the "position" argument in onCreate. Create the fragment through newInstance:
     * without arguments, getArguments() returns null and onCreate would throw.
     */
    private int position;
    private EditText emailEdit;
    private EditText passwordEdit;
    private TextView forgetPassButton;
    private TextView weiboButton;
    private TextView qqButton;
    private TextView weixinButton;
    /**
     * Public and kept apart from thirdPartyLogin, so onActivityResult does not forward results to
     * the WeChat helper.
     */
    public AuthBase weixinLogin;
    /**
     * Holds the latest Weibo or QQ helper. It is replaced on each tap, so only the most recently
     * started flow receives activity results.
     */
    private AuthBase thirdPartyLogin;

    private String email;
    private String password;

    /**
     * Stores position in the argument bundle so it survives fragment recreation and can be read
     * back in onCreate.
     */
    public static LoginNormalFragment newInstance(int position) {
        LoginNormalFragment fragment = new LoginNormalFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_normal, container, false);
        emailEdit = (EditText) view.findViewById(R.id.edit_email);
        passwordEdit = (EditText) view.findViewById(R.id.edit_password);
        weiboButton = (TextView) view.findViewById(R.id.btn_WEIBO);
        qqButton = (TextView) view.findViewById(R.id.btn_QQ);
        weixinButton = (TextView) view.findViewById(R.id.btn_Weixin);
        forgetPassButton=(TextView)view.findViewById(R.id.forgetPass);
        emailEdit.requestFocus();
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        forgetPassButton.setOnClickListener(this);
        // Only in debuggable builds. The checks run in order: Android ID first, then IMEI, then
        // further Android IDs. A default account is used when none match.
        if (AppConfig.debuggable) {
            // Prefill test accounts on known devices
            TelephonyManager mTelephonyMgr = (TelephonyManager) attachedActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // String.valueOf turns a null ID into the text "null", so the equals checks below
            // cannot throw on a missing ID.
            String android_id = String.valueOf(Settings.Secure.getString(attachedActivity.getContentResolver(), Settings.Secure.ANDROID_ID));
            String IMEI = mTelephonyMgr.getDeviceId();
            if ("6c33b6126ffb6eb2".equals(android_id)) {
                emailEdit.setText("tester.one@mail.example");
                passwordEdit.setText("PASSWORD_PLACEHOLDER_1");
            } else if ("352315051603286".equals(IMEI)) {
                emailEdit.setText("tester.two@mail.example");
                passwordEdit.setText("PASSWORD_PLACEHOLDER_2");
            } else if ("f034531c100610c8".equals(android_id)) {
                emailEdit.setText("tester.three@mail.example");
                passwordEdit.setText("PASSWORD_PLACEHOLDER_1");
            } else if ("64ff40526cfcb3b2".equals(android_id)) {
                emailEdit.setText("tester.two@mail.example");
                passwordEdit.setText("PASSWORD_PLACEHOLDER_1");
            }else if ("a25ef5779c8f7125".equals(android_id)) {
                emailEdit.setText("tester.two@mail.example");
                passwordEdit.setText("PASSWORD_PLACEHOLDER_1");
            } else {
                emailEdit.setText("xxxxxx@mail.example");
                passwordEdit.setText("PASSWORD_PLACEHOLDER_1");
            }
        }
        return view;
    }

    /**
     * Shared with each third-party login helper created in onClick.
     */
    Handler handler = new LoginNormalHandler(this);

    @Override
    public void onClick(View v) {
        // Set only when both fields pass validation. Every failing branch breaks out of the switch
        // before the task launch below, so the task starts only on success.
        boolean flag = false;
        switch (v.getId()) {
            case R.id.btn_ok:
                String email = emailEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // An empty email and a malformed one show the same error_email_null toast and both
                // shake the email field.
                if (!TextUtils.isEmpty(email)) {
                    if (StringUtils.isValidEmail(email)) {
                        this.email = email;
                        if (!TextUtils.isEmpty(password)) {
                            // Only the MD5 digest of the trimmed password is kept, so leading and
                            // trailing spaces typed in a password are dropped before hashing.
                            this.password = Md5Helper.getInstance().md5String(password);
                            flag = true;
                        } else {
                            passwordEdit.requestFocus();
                            shakeView(passwordEdit);
                            ToastUtils.showToastResId2(attachedActivity, R.string.error_password_null);
                            break;
                        }
                    } else {
                        emailEdit.requestFocus();
                        shakeView(emailEdit);
                        ToastUtils.showToastResId2(attachedActivity, R.string.error_email_null);
                        break;
                    }
                } else {
                    emailEdit.requestFocus();
                    shakeView(emailEdit);
                    ToastUtils.showToastResId2(attachedActivity, R.string.error_email_null);
                    break;
                }
                if (flag) {
                    // Runs the login in the background with the validated email and hashed
                    // password as its two string parameters.
                    TaskExecutor.executeTask(new LoginNormalTask(this), new String[]{this.email, this.password});
                }
                break;
            case R.id.forgetPass:
                // The host comes from the chuanbang.server system property, falling back to the
                // default given here. The modify_pwd path is appended to that host.
                IntentNavigator.openWebView(attachedActivity, getString(R.string.login_forget), "http://" + System.getProperty("chuanbang.server", "app.example") + "/api/modify_pwd.php");
                break;
            case R.id.btn_WEIBO:
                thirdPartyLogin = new WeiboHelper(attachedActivity, handler);
                thirdPartyLogin.start2();
                break;
            case R.id.btn_QQ:
                thirdPartyLogin = new QqLogin(attachedActivity, handler);
                thirdPartyLogin.start2();
                break;
            case R.id.btn_Weixin:
                weixinLogin = new WeChatHelper(attachedActivity, handler);
                weixinLogin.start2();
                break;
        }
    }

    LoadingDialog viewHolder;

    // Shakes the view horizontally
    private static void shakeView(View v) {
        // The keyframes swing the view 25 px right, 25 px left, then 15 and 6 px each way, and end
        // at 0. The shrinking steps give a damped shake.
        com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "translationX", new float[]{0.0F, 25.0F, -25.0F, 15.0F, -15.0F, 6.0F, -6.0F, 0.0F}).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until a Weibo or QQ button has been tapped; WeChat results never reach this call.
        if (thirdPartyLogin != null) {
            thirdPartyLogin.handleResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Resets a forgotten password in two requests made through SendCodeThread: a verification code
 * request for the account (tag 1), then the reset itself with the code and new password (tag 2).
 * onCreate takes the account from the "contact" intent extra. initViews shows that account and
 * requests a code at once when it is an email or phone number. buildContactParams refreshes the
 * shared contact field from the account view, and submitNewPassword later reads that field, so the
 * reset goes to whichever account last passed through it. handleMessage reacts to tag 2 success
 * and to -2 failures, whose text arrives under "content".
 */
package com.zenronix.uidemo.login;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.SendCodeThread;
import com.zenronix.uidemo.base.UserInfoBaseActivity;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.util.InputValidator;
import com.zenronix.uidemo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码界面
 */
public class FindPwdActivity extends UserInfoBaseActivity {
    private static String TAG = "FindPwdActivity";
    EditText passwordInput;
    EditText confirmInput;
    /**
     * Holds the intent extra until initViews, then whatever buildContactParams last read from the
     * account view; submitNewPassword builds the reset request from it.
     */
    String contact;

    private Button backButton;
    private TextView titleText;
    private Button submitButton;

    /**
     * 根据输入的帐号生成请求参数，帐号既不是邮箱也不是手机号码时返回 null
     */
    final Map buildContactParams() {
        // Also stores the text in contact, so even a rejected entry replaces the account that a
        // later submit will use; callers check for null before starting a request.
        Map params = new HashMap();
        contact = accountView.getText().toString();
        if (InputValidator.isEmail(contact)) {
            params.put("email", contact);
        } else if (InputValidator.isPhone(contact)) {
            params.put("mobile", contact);
        } else params = null;
        return params;
    }

    private void submitNewPassword() {
        String pass = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();
        String code = codeInput.getText().toString();
        // Checks run in order and only the first failure is shown: empty password, under 6
        // characters (a 5-character "abc12" is rejected), mismatch with the confirmation, then
        // empty code.
        if (pass == null || pass.equals("")) {
            Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (pass.length() < 6) {
                Toast.makeText(activity, "密码至少需要6位", Toast.LENGTH_SHORT).show();
        } else if (!pass.equals(confirm)) {
            Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else if (code == null || code.equals("")) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // contact is not re-read here; it holds the value from the last buildContactParams
            // call. A contact matching neither pattern leaves only the code and password in the
            // map.
            Map params = new HashMap();
            if (InputValidator.isEmail(contact)) {
                params.put("email", contact);
            } else if (InputValidator.isPhone(contact)) {
                params.put("mobile", contact);
            }
            params.put("identifying_code", code);
            params.put("passwords", pass);
            // Tag 2 ties the reply to handleMessage case 2, which dismisses this dialog on
            // success; a -2 reply dismisses it too.
            new SendCodeThread(FindPwdActivity.this, params, ApiUrls.resetPasswordsUrl, 2).start();
            progressDialog.setTitle("提交中...");
            progressDialog.show();
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();

        backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // RESULT_CANCELED tells the caller that nothing was reset.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.find_passwd);

        submitButton = (Button) findViewById(R.id.next_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                submitNewPassword();
            }
        });

        labelView.setText("帐号");
        // contact must already hold the intent extra here, which is why onCreate reads it before
        // calling initViews.
        accountView.setText(contact);
        // A valid prefilled account gets a code immediately; an invalid one is skipped without a
        // message until the send button is pressed.
        Map params = buildContactParams();
        if (params != null) {
            new SendCodeThread(this, params, ApiUrls.forgetPasswordsUrl, 1).start();
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Re-reads the view, so an edited account is used and also replaces contact.
                Map params = buildContactParams();
                if (params != null) {
                    new SendCodeThread(FindPwdActivity.this, params, ApiUrls.forgetPasswordsUrl, 1).start();
                } else {
                    Toast.makeText(activity, "请输入正确的手机号码和联系方式", Toast.LENGTH_LONG).show();
                }
            }
        });

        passwordInput = (EditText) findViewById(R.id.new_password1);
        confirmInput = (EditText) findViewById(R.id.new_password2);
    }

    @Override
    protected final void handleMessage(Message message) {
        switch (message.what) {
            case -2:
                progressDialog.dismiss();
                String content = message.getData().getString("content");
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                progressDialog.dismiss();
                // Success closes the screen and returns to the screen that opened it.
                ToastUtil.showToast(activity, "密码修改成功");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate start");

        setContentView(R.layout.find_passwd);

        Bundle bundle = getIntent().getExtras();
        // Must run before initViews, which prefills the account view from contact.
        contact = bundle.getString("contact");

        initViews();

        Log.d(TAG, "onCreate stop");
    }
}

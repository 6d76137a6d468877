/*
 * Carries out the second registration step: it verifies the contact with a code and submits the
 * account. onCreate reads job, nickname, contact and photo path from step one's extras before
 * initViews. initViews labels the field by contact type and requests a verification code at once
 * (tag 1). register validates the password and code, then sends all fields as tag 2, adding the
 * photo as Base64 when the file exists. handleMessage shows -2 errors and, on tag 2 success,
 * returns to LoginActivity.
 */
package com.zenronix.uidemo.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.SendCodeThread;
import com.zenronix.uidemo.base.UserInfoBaseActivity;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.InputValidator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册第二步界面
 */
public class RegisterTwoActivity extends UserInfoBaseActivity {
    private static String TAG = "RegisterTwoActivity";
    String job;
    String nickname;
    String contact;
    String photoPath;
    EditText passwordInput;
    EditText confirmInput;

    private Button backButton;
    private TextView titleText;
    private Button submitButton;

    /**
     * 校验输入后提交注册信息
     */
    void register() {
        String pass = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();
        String code = codeInput.getText().toString();
        // Checks run in order and only the first failure is shown: empty password, under 6
        // characters, mismatch with the confirmation, empty code.
        if (pass != null && !pass.equals("")) {
            if (pass.length() < 6) {
                Toast.makeText(activity, "密码至少需要6位", Toast.LENGTH_SHORT).show();
            } else if (!pass.equals(confirm)) {
                Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            } else if (code != null && !code.equals("")) {
                Map params = new HashMap();
                // When the contact matches a pattern, both keys are sent with the unused one
                // blank; an email contact yields email=contact and mobile="".
                if (InputValidator.isEmail(contact)) {
                    params.put("email", contact);
                    params.put("mobile", "");
                } else if (InputValidator.isPhone(contact)) {
                    params.put("mobile", contact);
                    params.put("email", "");
                }
                params.put("post", job);
                params.put("nickname", nickname);
                params.put("identifying_code", code);
                params.put("passwords", pass);
                File photoFile = new File(photoPath);
                if (photoFile.exists()) {
                    // Reads the whole file into memory; Base64.DEFAULT output includes line breaks
                    // every 76 characters.
                    params.put("portrait", Base64.encodeToString(FileHelper.readBytes(photoFile), Base64.DEFAULT));
                }
                new SendCodeThread(this, params, ApiUrls.registerUrl, 2).start();
                progressDialog.setMessage("正在注册...");
                progressDialog.show();
            } else {
                Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();

        backButton = (Button) findViewById(R.id.back_button);

        backButton.setOnClickListener(new CancelClickListener(this));

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.register_one_title);

        submitButton = (Button) findViewById(R.id.next_button);
        submitButton.setOnClickListener(new NextClickListener(this));

        // A contact matching neither pattern leaves the map empty and the label unchanged, yet the
        // code request is still sent.
        Map params = new HashMap();
        if (InputValidator.isEmail(contact)) {
            labelView.setText("邮箱");
            errorView.setText(getResources().getString(R.string.register_contact_hint, "邮箱"));
            params.put("email", contact);
        } else if (InputValidator.isPhone(contact)) {
            labelView.setText("手机号码");
            errorView.setText(getResources().getString(R.string.register_contact_hint, "手机"));
            params.put("mobile", contact);
        }
        accountView.setText(contact);
        // The code request starts as soon as the screen is built; the send button starts disabled,
        // and its listener reuses this same params map for resends.
        new SendCodeThread(this, params, ApiUrls.registerVerificationUrl, 1).start();
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new ResendCodeClickListener(this, params));

        passwordInput = (EditText) findViewById(R.id.new_password1);
        confirmInput = (EditText) findViewById(R.id.new_password2);
    }

    @Override
    protected final void handleMessage(Message message) {
        switch (message.what) {
            case -2: {
                progressDialog.dismiss();
                String content = message.getData().getString("content");
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
                break;
            }
            case 2:
                Toast.makeText(activity, "恭喜您，注册成功", Toast.LENGTH_SHORT).show();
                new File(photoPath).exists();
                Intent intent = new Intent(this, LoginActivity.class);
                // When LoginActivity is already in the task, CLEAR_TOP closes the registration
                // screens above it and SINGLE_TOP reuses that instance instead of stacking a new
                // one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate start");

        setContentView(R.layout.register_two);

        // The extras must be read before initViews, which uses contact at once.
        Bundle bundle = getIntent().getExtras();
        job = bundle.getString("job");
        nickname = bundle.getString("nickname");
        contact = bundle.getString("contact");
        photoPath = bundle.getString("photo_path");

        initViews();

        Log.d(TAG, "onCreate stop");
    }
}

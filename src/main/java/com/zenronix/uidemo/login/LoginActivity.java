/*
 * Handles sign-in and the cached login state kept in the "usercache_preference" shared
 * preferences. The form accepts an email or an 11-digit mobile number with a non-empty password.
 * It then runs LoginTask on a new thread behind a progress dialog whose cancel calls
 * loginTask.cancel. The static helpers share that preference file: saveLoginInfo stores the login
 * response and sets "online", restoreLoginState rebuilds the current UserInfo from it, and logout
 * clears the holder and the flag. Other buttons open registration and password recovery, passing
 * the typed account to the latter as "contact".
 */
package com.zenronix.uidemo.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.entity.UserInfo;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {
    static String TAG = "LoginActivity";
    EditText accountInput;
    EditText passwordInput;
    ProgressDialog progressDialog;
    LoginTask loginTask;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    Handler handler = new Handler();

    /**
     * 退出登录
     * 
     * @param context
     */
    public static void logout(Context context) {

        if (EntityHolder.getCurrentEntity() != null) {
            EntityHolder.setCurrentEntity(null);
        }

        SharedPreferences userCachePrefs = context.getSharedPreferences("usercache_preference", MODE_PRIVATE);
        SharedPreferences.Editor editor = userCachePrefs.edit();
        // Only the flag is cleared; "last_user" and "last_user_account" remain, so the account is
        // still prefilled but restoreLoginState returns false.
        editor.putBoolean("online", false);
        editor.commit();

        MainActivity.reloadRequested = true;

    }

    /**
     * 保存登录信息
     * 
     * @param context
     */
    public static void saveLoginInfo(String dataString, Context context, String user_account) {

       /* 保存当前登录信息 */
        UserInfo userInfo = EntityHolder.getCurrentEntity();

        // Nothing is written unless a current entity is set, so callers must call
        // EntityHolder.setCurrentEntity before this.
        if (userInfo != null) {
            SharedPreferences userCachePrefs = context.getSharedPreferences("usercache_preference", MODE_PRIVATE);
            SharedPreferences.Editor editor = userCachePrefs.edit();
            // The same JSON is stored twice: as the last user read by restoreLoginState, and under
            // the user's id, e.g. key "42" for id 42.
            editor.putString("last_user", dataString);
            editor.putString("last_user_account", user_account);

            editor.putString(userInfo.getId() + "", dataString);
            editor.putBoolean("online", true);

            // commit writes synchronously, so the online flag is stored before this method
            // returns.
            editor.commit();
        }
    }

    final void closeWithAnimation() {
        finish();
        // Called right after finish so these animations are used for this close.
        overridePendingTransition(R.anim.left_slide_out, R.anim.fade_out);
    }

    /**
     * 恢复登录状态
     * 
     * @param context
     * @return 是否恢复为在线状态
     */
    public static boolean restoreLoginState(Context context) {

        boolean restored = false;

        SharedPreferences userCachePrefs = context.getSharedPreferences("usercache_preference", MODE_PRIVATE);
        String data = userCachePrefs.getString("last_user", "");
        boolean online = userCachePrefs.getBoolean("online", false);
        // Needs both a non-empty cached string and online set to true; after logout the string
        // remains but online is false.
        if (data != null && !data.equals("") && online) {
            try {
                JSONObject json;
                json = new JSONObject(data);
                UserInfo currentEntity = new UserInfo();
                // getLong, getString and getInt throw when a key is missing, which stops the copy
                // at that field and skips setCurrentEntity; the optString fields fall back to an
                // empty string.
                currentEntity.setId(json.getLong("user_id"));
                currentEntity.setName(json.getString("token"));
                currentEntity.setEmail(json.getString("nickname"));
                currentEntity.setPhone(json.getString("post"));
                currentEntity.setAddress(json.optString("email"));
                currentEntity.setAvatar(json.optString("mobile"));
                currentEntity.setLevel(json.getInt("portrait_version"));
                EntityHolder.setCurrentEntity(currentEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // restored depends only on the cached string and the flag, so it is true even when
            // parsing threw and no entity was set.
            restored = true;
        }

        return restored;
    }

    /**
     * 关闭登录进度框
     */
    void dismissProgressDialog() {
        // progressDialog is created only on the first valid submit, so it may still be null here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);

        Button rightButton = (Button) findViewById(R.id.title_right_button);
        rightButton.setEnabled(false);
        rightButton.setVisibility(View.INVISIBLE);

        Button backButton = (Button) findViewById(R.id.title_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWithAnimation();
            }
        });

        TextView titleText = (TextView) findViewById(R.id.title_bar_text);
        titleText.setText(R.string.login);

        accountInput = ((EditText)findViewById(R.id.account));
        passwordInput = ((EditText)findViewById(R.id.password));
        findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();

                if (account == null || account.trim().equals("")) {
                    ToastUtil.showToast(LoginActivity.this, AppConstants.accountEmptyMessage);
                } else {
                    boolean isEmail = Pattern.matches("[\\w.-]+@[\\w-]+\\.[a-z-]+(\\.[a-z]+)?", account.trim());
                    boolean isPhone = Pattern.matches("1\\d{10}$", account.trim());
                    if (!isEmail && !isPhone) {
                        ToastUtil.showToast(LoginActivity.this, AppConstants.invalidAccountMessage);
                    } else if (password != null && !password.trim().equals("")) {
                        // The account is passed trimmed while the password is passed as typed,
                        // spaces included; isEmail tells LoginTask which kind of account it
                        // received.
                        loginTask = new LoginTask(LoginActivity.this, account.trim(), password, isEmail);

                        new Thread(loginTask).start();

                        // The dialog is created once and reused; the cancel listener is set again
                        // on each submit and reaches the latest task through the loginTask field.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(LoginActivity.this);
                        }
                        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                if (loginTask != null) loginTask.cancel();
                            }
                        });
                        progressDialog.show();
                    } else {
                        ToastUtil.showToast(LoginActivity.this, AppConstants.passwordEmptyMessage);
                    }
                }
            }
        });
        findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterOneActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.forget_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, FindPwdActivity.class);
                // FindPwdActivity.onCreate reads this as "contact" and requests a code right away
                // when the account is valid.
                intent.putExtra("contact", accountInput.getText().toString().trim());
                startActivity(intent);
            }
        });

        String lastAccount = getSharedPreferences("usercache_preference", MODE_PRIVATE).getString("last_user_account", "");
        accountInput.setText(lastAccount);
        // Puts the cursor at the end of the prefilled account; when an account was remembered,
        // focus moves straight to the password.
        accountInput.setSelection(lastAccount.length());
        if (lastAccount.length() != 0) {
            passwordInput.requestFocus();
        }
    }

    /**
     * Called when the end user wants to leave this screen.
     * 
     * @param keyCode the KeyEvent.KEYCODE_XXX integer
     * @param event the KeyEvent object
     * @return true if this event is handled, otherwise false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;

        // Only the first back key event closes with the animation; repeats from a held key go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            closeWithAnimation();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);

        }

        return result;
    }
}

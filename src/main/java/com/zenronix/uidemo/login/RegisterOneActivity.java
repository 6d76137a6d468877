/*
 * Collects the first registration step: nickname, job, email or phone, an optional avatar photo
 * and agreement to the terms. Clicks are routed to listener objects constructed with this
 * activity. goNext validates the fields and passes them, with the photo path, to
 * RegisterTwoActivity. For the avatar, onActivityResult forwards activity results to
 * PhotoSelectPopup, and the picked image comes back through onBitmapSelected.
 */
package com.zenronix.uidemo.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.util.InputValidator;
import com.zenronix.uidemo.widgets.BitmapCallback;
import com.zenronix.uidemo.widgets.PhotoSelectPopup;

/**
 * 注册第一步界面
 */
public class RegisterOneActivity extends Activity implements BitmapCallback {

    private static String TAG = "RegisterOneActivity";
    final Activity activity = this;
    PhotoSelectPopup photoPicker;
    TextView jobInput;
    EditText nicknameInput;
    EditText contactInput;
    /**
     * Set in onCreate from the external storage path plus the current time in milliseconds; both
     * the photo picker and step two get this same path.
     */
    String photoPath;
    private Button backButton;
    private TextView titleText;
    private Button nextButton;
    private ImageView avatarImage;
    CheckBox agreeCheckBox;
    TextView protocolText;

    /**
     * 校验输入后进入注册第二步
     */
    void goNext() {
        String nickname = nicknameInput.getText().toString();
        String contact = contactInput.getText().toString();
        String job = jobInput.getText().toString();
        // Checks run in order and only the first failure is shown: nickname present, contact
        // present, contact is an email or phone number, terms checked.
        if (nickname != null && !nickname.equals("")) {
            if (contact != null && !contact.equals("")) {
                if (!InputValidator.isEmail(contact) && !InputValidator.isPhone(contact)) {
                    Toast.makeText(this, "请输入正确的email地址或手机号码", Toast.LENGTH_SHORT).show();
                } else if (!agreeCheckBox.isChecked()) {
                    Toast.makeText(this, "请勾选使用协议！", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", nickname);
                    bundle.putString("job", job);
                    bundle.putString("contact", contact);
                    // Passed even when no photo was chosen; step two uploads it only if a file
                    // exists at this path.
                    bundle.putString("photo_path", photoPath);
                    Intent intent = new Intent(this, RegisterTwoActivity.class);
                    intent.putExtras(bundle);
                    // Request code 1; its result also arrives in onActivityResult and goes to
                    // photoPicker like any other.
                    startActivityForResult(intent, 1);
                }
            } else {
                Toast.makeText(this, "请输入email地址或手机号码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result, whatever its request code, is handed to the picker.
        if (photoPicker != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onBitmapSelected(Bitmap bitmap) {
        avatarImage.setImageBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate start");

        setContentView(R.layout.register_one);

        // A new path is made on each onCreate, so a recreated activity uses a different file name.
        photoPath = AppConstants.externalStoragePath + String.valueOf(System.currentTimeMillis());

        backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new RegisterOneBackListener(this));

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.register_one_title);

        nextButton = (Button) findViewById(R.id.register_next_button);
        nextButton.setOnClickListener(new GoNextClickListener(this));

        avatarImage = (ImageView) findViewById(R.id.avatar);
        // Created after photoPath is set, so the picker and step two use the same path.
        photoPicker = new PhotoSelectPopup(this, photoPath);
        avatarImage.setOnClickListener(new AvatarPickClickListener(this));

        jobInput = (TextView)findViewById(R.id.job_input);
        jobInput.setOnClickListener(new ShowSelectDialogListener(this));
        // The job field starts with the first jobs entry, so it is never empty.
        jobInput.setText(getResources().getTextArray(R.array.jobs)[0]);

        nicknameInput = ((EditText)findViewById(R.id.nickname_input));
        nicknameInput.setOnClickListener(new EmptyClickListener(this));

        contactInput = (EditText)findViewById(R.id.contact_input);
        contactInput.setOnClickListener(new IgnoreClickListener(this));

        agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkBox);
        protocolText = (TextView) findViewById(R.id.protocol);
        protocolText.setOnClickListener(new ProtocolClickListener(this));

        Log.d(TAG, "onCreate stop");
    }
}

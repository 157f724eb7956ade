/*
 * Login screen that checks a phone number and password entered by the user and reports the outcome
 * with toasts. The login click handler tests conditions in a fixed order: agreement first, then
 * empty fields, then the credential match.
 */
package com.rr.mzqine.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rr.mzqine.R;

public class LoginActivity extends AppCompatActivity {
    public EditText phoneEdit;
    public EditText passwordEdit;
    public Button loginButton;
    public Button registerButton;
    public CheckBox agreeCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        phoneEdit = findViewById(R.id.et_phone_number);
        passwordEdit = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);
        registerButton = findViewById(R.id.btn_register);
        agreeCheckBox = findViewById(R.id.cb_agree);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so input of only spaces counts as empty and surrounding
                // spaces do not affect the match below.
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                // The agreement check runs before the empty check, so an unticked box shows only
                // the agreement toast even when both fields are blank.
                if (!agreeCheckBox.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请先同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Either field being empty stops here; both must be filled to reach the match.
                if (phone.isEmpty() || password.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
                } else {
                    if ("1234567890".equals(phone) && "password".equals(password)) {
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "登录失败，请检查手机号或密码", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}

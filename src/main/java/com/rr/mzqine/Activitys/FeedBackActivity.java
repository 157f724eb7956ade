/*
 * Collects feedback text and a phone number, and lets the user copy a contact string to the
 * clipboard. onCreate binds every view to a field, then wires the submit and back buttons and,
 * last, calls setupCopyListeners, which needs copyText and contactInfoLayout already bound.
 * Submitting only checks that both fields are non-empty before showing a success toast and
 * closing.
 */
package com.rr.mzqine.Activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rr.mzqine.R;

import unnamed.WindowHelper;
import unnamed.ToastUtils;

public class FeedBackActivity extends AppCompatActivity {
    public EditText contentEdit;
    public EditText phoneEdit;
    public Button submitButton;
    public ImageView backButton;
    public TextView contactInfoText;
    public TextView copyText;
    public LinearLayout contactInfoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(R.layout.activity_feed_back);

        contentEdit = findViewById(R.id.feed_back_content_edit);
        phoneEdit = findViewById(R.id.phone_number_edit);
        submitButton = findViewById(R.id.submit_button);
        backButton = findViewById(R.id.back_button);
        contactInfoText = findViewById(R.id.tv_contact_info);
        copyText = findViewById(R.id.tv_copy);
        contactInfoLayout = findViewById(R.id.layout_contact_info);

        submitButton.setOnClickListener(v -> {
            // 获取反馈内容和手机号码
            String feedback = contentEdit.getText().toString();
            // Neither value is trimmed, so a single space counts as filled in and passes the check
            // below.
            String phone = phoneEdit.getText().toString();

            // 验证反馈内容和手机号码是否为空
            if (feedback.isEmpty() || phone.isEmpty()) {
                // 显示 Toast
                ToastUtils.show(FeedBackActivity.this, "反馈内容或手机号不能为空");
                return;
            }

            // 反馈成功，显示 Toast
            ToastUtils.show(FeedBackActivity.this, "反馈成功");

            // 结束当前 Activity
            finish();
        });

        // 设置返回按钮点击监听器
        backButton.setOnClickListener(v -> {
            // 结束当前 Activity，返回到前一个 Activity
            finish();
        });

        setupCopyListeners();
    }
    /**
     * One listener instance is shared, so tapping either the copy label or the whole contact row
     * performs the same copy.
     */
    public final void setupCopyListeners() {
        View.OnClickListener copyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyContactInfo();
            }
        };

        copyText.setOnClickListener(copyClickListener);
        contactInfoLayout.setOnClickListener(copyClickListener);
    }

    public final void copyContactInfo() {
        // The text is read at tap time, so whatever contactInfoText shows then is what gets
        // copied.
        String contactInfo = contactInfoText.getText().toString();
        // When the contact text is empty nothing is copied and no toast appears.
        if (!TextUtils.isEmpty(contactInfo)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "contact_info" is only the clip's label; the copied content is the contact string
            // itself.
            ClipData clip = ClipData.newPlainText("contact_info", contactInfo);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }
}

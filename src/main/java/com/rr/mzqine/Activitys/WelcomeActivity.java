/*
 * Acts as a startup gate that reads a stored flag on each launch. If the flag is not set, it shows
 * the embedded privacy view; once the flag is set, it starts analytics and moves on to
 * MainActivity after one second. The flag lives in the private "privacy_prefs" file under
 * "is_privacy_accepted", and only the agree button writes it. The cancel button just closes the
 * activity, so the prompt appears again on the next launch. Links inside the privacy view open the
 * agreement or policy screen on top without ending this one.
 */
package com.rr.mzqine.Activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rr.mzqine.MainActivity;
import com.rr.mzqine.R;

import dialogs.FirstPrivacyView;

import unnamed.AnalyticsInitializer;
import unnamed.IntentNavigator;
import unnamed.PrivacyLinkListener;
import unnamed.WindowHelper;

public class WelcomeActivity extends AppCompatActivity {

    public FirstPrivacyView privacyView; // 隐私政策视图
    public LinearLayout contentLayout; // 欢迎页面内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.apply(this);
        setContentView(R.layout.activity_welcome);

        contentLayout = findViewById(R.id.welcome_content);
        privacyView = findViewById(R.id.first_privacy);

        // 检查是否已接受隐私政策，只有接受后才继续
        proceedIfAccepted();
    }

    /**
     * Called from onCreate only after both views are found, because showPrivacyDialog uses both of
     * them.
     */
    public final void proceedIfAccepted() {
        SharedPreferences sharedPreferences = getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE);
        boolean isAccepted = sharedPreferences.getBoolean("is_privacy_accepted", false);

        if (!isAccepted) {
            // 如果未接受隐私政策，显示政策对话框
            showPrivacyDialog();
        } else {
            // 已接受隐私政策，初始化统计工具并延迟跳转到主界面
            AnalyticsInitializer.init(getApplicationContext());

            // Handler() with no argument binds to the current thread's looper, here the main
            // thread, so navigation and finish run on the UI thread 1000 ms later.
            new Handler().postDelayed(() -> {
                IntentNavigator.start(this, MainActivity.class);
                finish();
            }, 1000);
        }
    }

    public final void showPrivacyDialog() {
        // 隐藏欢迎页内容
        contentLayout.setVisibility(LinearLayout.GONE);

        // 显示隐私政策视图
        privacyView.setVisibility(View.VISIBLE);

        // 设置隐私政策视图的链接点击监听
        privacyView.setLinkListener(new PrivacyLinkListener() {
            @Override
            public void onLinkClicked(int position) {
                // The positions follow FirstPrivacyView: 0 is the user agreement span and 1 is the
                // privacy policy span; any other value is ignored.
                if (position == 0) {
                    IntentNavigator.start(WelcomeActivity.this, UserActivity.class);
                }
                if (position == 1) {
                    IntentNavigator.start(WelcomeActivity.this, PrivacyActivity.class);
                }
            }
        });

        // 同意按钮点击事件
        View agreeButton = privacyView.findViewById(R.id.first_agreen);
        // The flag is written with apply, which saves asynchronously, before navigating away. On
        // the next launch, proceedIfAccepted therefore takes the accepted branch and skips this
        // view.
        agreeButton.setOnClickListener(v -> {
            // 记录用户已接受隐私政策
            SharedPreferences sharedPreferences = getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("is_privacy_accepted", true);
            editor.apply();

            // 初始化统计工具
            AnalyticsInitializer.init(getApplicationContext());

            // 隐藏隐私政策视图
            privacyView.setVisibility(View.GONE);

            // 显示欢迎页内容
            contentLayout.setVisibility(LinearLayout.VISIBLE);
            IntentNavigator.start(this, MainActivity.class);
            finish();
        });

        // 退出按钮点击事件
        View cancelButton = privacyView.findViewById(R.id.first_cancel);
        cancelButton.setOnClickListener(v -> {
            // 关闭当前页面
            finish();
        });
    }
}

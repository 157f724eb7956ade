/*
 * Shows the bundled agreement text in a WebView. onCreate makes the back button close the screen,
 * reads the raw agreement resource line by line into one string, and hands that string to the
 * WebView as HTML. All of this runs synchronously before the first draw.
 */
package com.rr.mzqine.Activitys;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.rr.mzqine.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        // 返回按钮点击事件
        ImageButton iconBack = findViewById(R.id.icon_back);
        iconBack.setOnClickListener(v -> finish());

        // 加载用户协议
        WebView agreementWebView = findViewById(R.id.agreementWebView);
        WebSettings webSettings = agreementWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用 JavaScript

        // 读取 res/raw/agreement 文件内容
        InputStream inputStream = getResources().openRawResource(R.raw.agreement);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder htmlContent = new StringBuilder();
        String line;
        try {
            // readLine drops line breaks, so each line gets its break back.
            while ((line = reader.readLine()) != null) {
                htmlContent.append(line).append('\n');
            }
            // If readLine throws, close is skipped, and the WebView still gets whatever lines were
            // read before the failure, which can be an empty page.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 加载 HTML 内容到 WebView 中
        String data = htmlContent.toString();
        // With a null base URL the page is treated as about:blank, so relative links or resources
        // in the agreement have nothing to resolve against.
        agreementWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }
}

/*
 * Shows the privacy text by reading the raw resource "privacy" line by line into one string and
 * loading it into a WebView as HTML; the back button closes the screen.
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

public class PrivacyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        ImageButton iconBack = findViewById(R.id.icon_back);
        iconBack.setOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.agreementWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 读取HTML文件内容
        InputStream inputStream = getResources().openRawResource(R.raw.privacy);
        // Without a charset, InputStreamReader decodes with the platform default, which on Android
        // is UTF-8 and matches the encoding passed to the WebView.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder htmlContent = new StringBuilder();
        String line;
        try {
            // If readLine throws, the lines read so far are still loaded below.
            while ((line = reader.readLine()) != null) {
                // readLine() drops line breaks, so each line gets its break back.
                htmlContent.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 加载HTML内容到WebView
        webView.loadDataWithBaseURL(null, htmlContent.toString(), "text/html", "UTF-8", null);
    }
}

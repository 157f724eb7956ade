/*
 * Static help screen: onCreate inflates the instructions layout and makes the back arrow finish
 * the activity, returning to whichever screen started it.
 */
package com.rr.mzqine.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.rr.mzqine.R;

public class help_instructions extends AppCompatActivity {

    /**
     * Kept as a field, but it is only used in onCreate to attach the click listener.
     */
    public ImageView backArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        // 初始化 ImageView 并为其绑定点击事件
        backArrow = findViewById(R.id.back_arrow_help);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件，返回上一页
                finish(); // 关闭当前 Activity
            }
        });
    }
}

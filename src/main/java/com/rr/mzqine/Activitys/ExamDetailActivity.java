/*
 * Shows the title and image of the ExamItem passed in the "exam_item" extra, and closes when its
 * back arrow is tapped.
 */
package com.rr.mzqine.Activitys;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rr.mzqine.R;

import unnamed.ExamItem;

public class ExamDetailActivity extends AppCompatActivity {

    private void setupBackButton() {
        ImageButton backButton = findViewById(R.id.back_arrow);
        backButton.setOnClickListener(v -> finish());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);

        setupBackButton();

        showExamItem();
    }

    public final void showExamItem() {
        // The cast needs the object stored under this key to be an ExamItem, as ExamActivity puts
        // it.
        ExamItem item = (ExamItem) getIntent().getSerializableExtra("exam_item");
        // With no such extra the layout's default title and image stay in place.
        if (item != null) {
            TextView titleName = findViewById(R.id.titleName);
            titleName.setText(item.getTitle());

            ImageView image = findViewById(R.id.image_img);
            image.setImageResource(item.getImageRes());
        }
    }

}

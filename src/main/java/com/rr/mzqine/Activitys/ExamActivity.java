/*
 * Lists a fixed set of exam pieces and opens a detail screen for the one tapped. onCreate runs
 * three steps in a required order: findViews binds the RecyclerView, loadExamItems builds the
 * list, and setupRecyclerView hands both to an ExamAdapter. The adapter's click callback starts
 * ExamDetailActivity with the tapped ExamItem under the "exam_item" extra key. The list, adapter
 * and view live in fields shared by these methods.
 */
package com.rr.mzqine.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rr.mzqine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ExamAdapter;
import unnamed.ExamItem;

public class ExamActivity extends AppCompatActivity {
    public ExamAdapter adapter;
    public List<ExamItem> examList;
    public RecyclerView recyclerView;

    /**
     * Takes a View so it fits the click-handler signature; it only finishes this screen.
     */
    public void back(View v){
        finish();
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamAdapter(this, examList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((position, item) -> {
            Intent intent = new Intent(ExamActivity.this, ExamDetailActivity.class);
            // The key must match the one ExamDetailActivity reads; since that side casts the
            // result of getSerializableExtra, ExamItem travels as a Serializable.
            intent.putExtra("exam_item", item);
            startActivity(intent);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // Swapping these calls breaks the screen: without findViews first recyclerView is null,
        // and without loadExamItems first the adapter would get a null list.
        findViews();
        loadExamItems();
        setupRecyclerView();
    }

    public final void loadExamItems() {
        // A new list is made on each call, so calling this again replaces the items rather than
        // appending ten more.
        examList = new ArrayList<>();
        List<String> tags1 = Arrays.asList("圣诞氛围", "温馨治愈");
        examList.add(new ExamItem("圣诞歌", "Bing Crosby", R.mipmap.violin_new_1, 2, tags1, true));

        List<String> tags2 = Arrays.asList("经典曲式", "岁月沉淀", "治愈");
        examList.add(new ExamItem("卡农", "Johann Pachelbel", R.mipmap.violin_new_2, 4, tags2));

        List<String> tags3 = Arrays.asList("决绝诗意", "古风");
        examList.add(new ExamItem("决别书", "闻世尘", R.mipmap.violin_new_3, 1, tags3));

        List<String> tags4 = Arrays.asList("日系温暖", "奇幻");
        examList.add(new ExamItem("千与千寻", "久石让", R.mipmap.violin_new_4, 3, tags4));

        List<String> tags5 = Arrays.asList("空灵意境", "海洋浪漫");
        examList.add(new ExamItem("大鱼", "郑钧", R.mipmap.violin_new_5, 3, tags5));

        List<String> tags6 = Arrays.asList("青春追忆", "校园", "时光惆怅");
        examList.add(new ExamItem("匆匆那年", "刘若英", R.mipmap.violin_new_6, 3, tags6));

        List<String> tags7 = Arrays.asList("古典文学", "情感");
        examList.add(new ExamItem("声声慢", "刘诗", R.mipmap.violin_new_7, 5, tags7));

        List<String> tags8 = Arrays.asList("生日祝福", "治愈");
        examList.add(new ExamItem("生日快乐", "Patty Smith Hill", R.mipmap.violin_new_8, 2, tags8));

        List<String> tags9 = Arrays.asList("民谣风","抒情");
        examList.add(new ExamItem("虫儿飞", "萧兴民", R.mipmap.violin_new_9, 1, tags9));

        List<String> tags10 = Arrays.asList("古风配乐", "情感", "悲伤");
        examList.add(new ExamItem("穿越时空的思念", "和田薰", R.mipmap.violin_new_10, 5, tags10));
    }

    public final void findViews() {
        recyclerView = findViewById(R.id.rl_view);
    }
}

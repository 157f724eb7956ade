/*
 * Drives the exam list screen and its detail screen under Robolectric. It checks the ten bound
 * rows, each row's image, child counts and recommend icon, and that back finishes the list. It
 * also checks that tapping a row hands that row's piece to the detail screen through the started
 * intent. A detail screen built with no intent shows a fallback title and image.
 */
package com.rr.mzqine.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rr.mzqine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    /**
     * Reads the text of the TextView with this id under root; a view of another type at that id
     * fails with ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTenPiecesAndBackCloses() {
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class).setup().get();
        // setup() runs the activity through create, start, resume and visible, so the RecyclerView
        // already holds bound child rows for getChildAt below.
        assertEquals(10, activity.recyclerView.getAdapter().getItemCount());

        View first = activity.recyclerView.getChildAt(0);
        assertEquals("圣诞歌", text(first, R.id.book_title));
        assertEquals("Bing Crosby", text(first, R.id.book_author_title));
        assertEquals(R.mipmap.violin_new_1, shadowOf(((ImageView) first.findViewById(R.id.music_imageView)).getDrawable()).getCreatedFromResId());
        // The first row expects two children in item_container and the second row four; the
        // recommend icon is visible on the first row and gone on the second.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.item_container)).getChildCount());
        assertEquals("温馨治愈", ((TextView) ((ViewGroup) first.findViewById(R.id.tags_container)).getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.recommend_icon).getVisibility());

        View second = activity.recyclerView.getChildAt(1);
        assertEquals(4, ((ViewGroup) second.findViewById(R.id.item_container)).getChildCount());
        assertEquals(View.GONE, second.findViewById(R.id.recommend_icon).getVisibility());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedRowOpensDetailWithItsPiece() {
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class).setup().get();
        activity.recyclerView.getChildAt(1).performClick();
        // The click only records the intent; feeding that same intent to a fresh build of the
        // detail screen proves the piece travels through the intent alone.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamDetailActivity.class.getName(), intent.getComponent().getClassName());

        ExamDetailActivity detail = Robolectric.buildActivity(ExamDetailActivity.class, intent).setup().get();
        assertEquals("卡农", text(detail.getWindow().getDecorView(), R.id.titleName));
        assertEquals(R.mipmap.violin_new_2, shadowOf(((ImageView) detail.findViewById(R.id.image_img)).getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.back_arrow).performClick();
        assertTrue(detail.isFinishing());

        // Without an intent the detail screen falls back to a default title and the launcher icon.
        ExamDetailActivity empty = Robolectric.buildActivity(ExamDetailActivity.class).setup().get();
        assertEquals("曲谱详情", text(empty.getWindow().getDecorView(), R.id.titleName));
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) empty.findViewById(R.id.image_img)).getDrawable()).getCreatedFromResId());
    }
}

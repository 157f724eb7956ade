/*
 * Checks the feedback screen. Submit is refused with the same toast while the content or the phone
 * field is empty, and only with both filled does it show success and finish. Both the contact row
 * and the copy label put the shown contact text on the clipboard.
 */
package com.rr.mzqine.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.rr.mzqine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void submitNeedsBothFields() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        activity.contentEdit.setText("声音很准");
        activity.submitButton.performClick();
        assertEquals("反馈内容或手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Emptying the content while filling the phone shows each field is checked on its own, not
        // only the one filled first.
        activity.contentEdit.setText("");
        activity.phoneEdit.setText("13800000000");
        activity.submitButton.performClick();
        assertEquals("反馈内容或手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.contentEdit.setText("声音很准");
        activity.submitButton.performClick();
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactRowAndCopyLabelCopyTheContact() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String contact = activity.contactInfoText.getText().toString();

        activity.findViewById(R.id.layout_contact_info).performClick();
        assertEquals(contact, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Clearing the clip first means the next assertion can pass only if tv_copy itself copies
        // the contact.
        clipboard.clearPrimaryClip();
        activity.findViewById(R.id.tv_copy).performClick();
        assertEquals(contact, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

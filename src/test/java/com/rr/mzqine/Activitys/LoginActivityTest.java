/*
 * Walks the login checks in their order: the agreement box first, then blank fields, then the
 * credentials.
 */
package com.rr.mzqine.Activitys;

import static org.junit.Assert.assertEquals;

import com.rr.mzqine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Fills both fields, taps login and returns the latest toast text, which is how every check
     * reports its result.
     */
    private static String login(LoginActivity activity, String phone, String password) {
        activity.phoneEdit.setText(phone);
        activity.passwordEdit.setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void agreementThenEmptyFieldsThenCredentials() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("请先同意用户协议和隐私政策", login(activity, "", ""));
        activity.agreeCheckBox.setChecked(true);
        // A password of only spaces counts as empty, and the final call logs in with a phone
        // padded by spaces, so both fields are trimmed before checking.
        assertEquals("请输入手机号和密码", login(activity, "1234567890", "  "));
        assertEquals("登录失败，请检查手机号或密码", login(activity, "1234567890", "wrong"));
        assertEquals("登录成功", login(activity, " 1234567890 ", "password"));
    }
}

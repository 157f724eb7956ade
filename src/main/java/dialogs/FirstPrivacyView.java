/*
 * Compound view for the first-run privacy prompt. Construction inflates its layout into itself,
 * fills two text views, and turns the two bracketed titles in one sentence into tappable spans.
 * Tapping a span reports index 0 for the user agreement or 1 for the privacy policy to whatever
 * listener the host set with setLinkListener. The agree and cancel buttons inside the layout are
 * left for the host to wire up.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rr.mzqine.R;

import unnamed.PrivacyLinkListener;

public class FirstPrivacyView extends RelativeLayout {

    public View rootView;
    public PrivacyLinkListener listener;

    public FirstPrivacyView(Context context) {
        super(context);
        initViews(context);
    }

    public FirstPrivacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FirstPrivacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(final Context context) {
        // Passing this with attachToRoot true adds the inflated layout as a child of this view and
        // returns this view itself, so rootView is the FirstPrivacyView rather than the layout's
        // root.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_first_privacy, this, true);

        // 找到 TextView
        TextView linksText = rootView.findViewById(R.id.text3);

        // 创建可点击的 SpannableString
        String privacyText = "1.为了向您提供更优质的服务，我们将根据法律及《用户协议》《隐私政策》收集和使用服务所必需的个人信息；";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(privacyText);

        // 添加点击监听
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener is null until setLinkListener is called; a tap before then does
                // nothing.
                if (FirstPrivacyView.this.listener != null) {
                    FirstPrivacyView.this.listener.onLinkClicked(0);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FFD241")); // 设置链接颜色
                ds.setUnderlineText(false); // 不显示下划线
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (FirstPrivacyView.this.listener != null) {
                    FirstPrivacyView.this.listener.onLinkClicked(1);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FFD241")); // 设置链接颜色
                ds.setUnderlineText(false); // 不显示下划线
            }
        };

        // 设置不同片段的点击行为
        spannableString.setSpan(userAgreementSpan, privacyText.indexOf("《用户协议》"), privacyText.indexOf("《用户协议》") + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, privacyText.indexOf("《隐私政策》"), privacyText.indexOf("《隐私政策》") + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置 TextView 的点击处理
        linksText.setMovementMethod(LinkMovementMethod.getInstance());
        linksText.setText(spannableString);

        // 设置 text2 文本
        TextView tvText2 = rootView.findViewById(R.id.text2); // 获取 text2
        String text2Content = "感谢您信任并选择" + context.getString(R.string.app_name) + "！为了确保您个人信息与隐私的安全\n依据最新的监管要求，我们向您保证：";
        tvText2.setText(text2Content); // 设置文本内容
    }

    public void setLinkListener(PrivacyLinkListener listener) {
        this.listener = listener;
    }
}

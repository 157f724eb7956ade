/*
 * Shows a bottom-anchored picker dialog that lists five sounds in a ListView and highlights the
 * row nearest its middle. On confirm it stores the choice. setupList pads the list with a blank
 * first and last row, so list position p holds real index p - 1. A one-element int array carries
 * the current real index between the scroll listener, snapToCenter and the confirm button. The
 * nested adapter draws the padding rows blank and tall, and sizes and colours the other rows by
 * their distance from the highlighted row.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rr.mzqine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoundSelectorDialog extends Dialog {
    /**
     * May be null; confirm then skips the notification.
     */
    public OnSoundSelectedListener listener;
    /**
     * Set only when confirm accepts an index, not while the list scrolls.
     */
    public int selectedIndex = 0;  // 记录当前选中的真实索引（0-4）
    public Context context;  // 缓存 Context

    /**
     * Receives the sound label and its real index, 0 to 4.
     */
    public interface OnSoundSelectedListener {
        void onSoundSelected(String soundName, int position);
    }

    public SoundSelectorDialog(Context context) {
        super(context);
        this.context = context;  // 保存 Context 引用
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain sound_list, btn_sound_cancel and btn_sound_confirm, because
        // setupList looks them up and uses them without null checks.
        setContentView(R.layout.dialog_sound_selector);

        // 设置宽高：宽度为屏幕80%，高度为屏幕45%
        getWindow().setLayout(
                (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8),
                (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.45)
        );

        // 获取窗口并设置底部居中 + 动画
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;  // 底部居中
            params.y = 0;  // 可调整底部间距，这里设为0贴近底部

            // The attributes are edited on a copy obtained above and only take effect once they
            // are set back here.
            window.setAttributes(params);

            // 应用动画
            window.setWindowAnimations(R.style.DialogAnimation);

            // 设置背景
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_jiepai);
        }

        // Runs after setContentView so that findViewById can find the list and buttons.
        setupList();
    }

    public final void setupList() {
        ListView listView = findViewById(R.id.sound_list);
        TextView btnCancel = findViewById(R.id.btn_sound_cancel);
        TextView btnConfirm = findViewById(R.id.btn_sound_confirm);

        // A label's position in this array is the real index that confirm saves.
        String[] sounds = {"原音", "快板", "架子鼓", "时钟音", "重鼓音"};
        List<String> paddedSounds = new ArrayList<>();
        // Shifts every real sound down one position, so real index i sits at list position i + 1.
        // With the tall blank rows at both ends, the first and last sounds can scroll toward the
        // middle.
        paddedSounds.add("");  // 顶部空项
        paddedSounds.addAll(Arrays.asList(sounds));
        paddedSounds.add("");  // 底部空项
        String[] fixedSounds = paddedSounds.toArray(new String[0]);

        int initialIndex = 0;  // 真实选中索引（0-4）
        RhythmInfo rhythmInfo = RhythmInfo.getInstance();
        if (rhythmInfo != null) {
            int timbre = rhythmInfo.getTimbreId();
            // Clamps the stored timbre into 0 to 4: 7 becomes 4 and -2 becomes 0. Without a
            // RhythmInfo instance the index stays 0.
            if (timbre < 0) {
                initialIndex = 0;
            } else if (timbre > 4) {
                initialIndex = 4;
            } else {
                initialIndex = timbre;
            }
        }

        // The adapter stores initialIndex + 1 as its fallback highlight row.
        final SoundAdapter adapter = new SoundAdapter(context, R.layout.item_sound, R.id.sound_name, fixedSounds, initialIndex);
        listView.setAdapter(adapter);

        // This local array shadows the field of the same name. The field is written only on
        // confirm.
        final int[] selectedIndex = new int[]{initialIndex};  // 用数组以便修改，在内部类中

        // 初始选择（延迟确保滚动）
        listView.setSelection(selectedIndex[0]);
        // These immediate calls use the real index as a list position. The adapter ignores
        // position 0, and any other value highlights the row one above the intended sound.
        adapter.setSelectedPosition(selectedIndex[0]);
        adapter.notifyDataSetChanged();
        // Runs after the current layout pass and re-applies the selection and the highlight with
        // the padding offset, so real index 2 becomes list position 3.
        listView.post(() -> {
            listView.setSelection(selectedIndex[0] + 1);
            adapter.setSelectedPosition(selectedIndex[0] + 1);
            adapter.notifyDataSetChanged();
        });

        // 滑动监听和吸附效果
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The -1 starting values make sure the first scroll callback is always processed.
            public int lastFirstVisibleItem = -1;
            public int lastVisibleItemCount = -1;
            public int lastTotalItemCount = -1;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == lastFirstVisibleItem && visibleItemCount == lastVisibleItemCount && totalItemCount == lastTotalItemCount) {
                    return;  // 去重：只有变化时才处理
                }
                lastFirstVisibleItem = firstVisibleItem;
                lastVisibleItemCount = visibleItemCount;
                lastTotalItemCount = totalItemCount;

                // 滑动时实时更新真实选中索引，确保滑动到哪里就立即记录
                if (visibleItemCount > 0 && totalItemCount > 0) {
                    // Highlights whichever row is nearest the middle while the finger is still
                    // moving.
                    snapToCenter(view, fixedSounds, adapter, selectedIndex);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Re-evaluates once scrolling stops. snapToCenter changes only the index and
                    // the highlight; it never moves the list.
                    snapToCenter(view, fixedSounds, adapter, selectedIndex);
                }
            }
        });

        btnCancel.setOnClickListener(v -> dismiss());
        btnConfirm.setOnClickListener(v -> {
            // Only real indices 0 to length - 3 are accepted, which is 0 to 4 with seven rows. Any
            // other value just closes the dialog.
            if (selectedIndex[0] >= 0 && selectedIndex[0] < fixedSounds.length - 2) {
                // Adds 1 to step past the blank top row and reach the label.
                String selectedName = fixedSounds[selectedIndex[0] + 1];
                this.selectedIndex = selectedIndex[0];  // 保存当前选中真实索引（0-4）到实例变量
                // 持久化当前音色类型
                SoundPreferences preferences = SoundPreferences.getInstance();
                if (preferences != null) {
                    // The index is saved to SoundPreferences first. Next it is copied into
                    // RhythmInfo and stored, and only then is the listener told.
                    preferences.setSoundIndex(SoundSelectorDialog.this.selectedIndex);
                }
                // 同步到 RhythmInfo 并保存
                if (rhythmInfo != null) {
                    rhythmInfo.setTimbreId(SoundSelectorDialog.this.selectedIndex);
                    rhythmInfo.saveToStore();
                }
                // 通知监听器
                if (listener != null) {
                    listener.onSoundSelected(selectedName, SoundSelectorDialog.this.selectedIndex);
                }
            }
            // Dismisses in every case, including when no valid index was accepted.
            dismiss();
        });

        // 点击对话框外不关闭
        setCanceledOnTouchOutside(false);
    }

    /**
     * Finds the visible row whose vertical midpoint is closest to the reference point. If that row
     * is a real sound, it stores the real index in selectedIndex[0] and highlights the row.
     */
    public final void snapToCenter(AbsListView listView, String[] fixedSounds, SoundAdapter adapter, int[] selectedIndex) {
        int firstVisible = listView.getFirstVisiblePosition();
        int visibleCount = listView.getChildCount();
        int totalItems = listView.getCount();

        // Without laid-out children there is nothing to measure, so the stored index is left
        // unchanged.
        if (firstVisible < 0 || visibleCount <= 0 || totalItems <= 0) {
            return;
        }

        int centerY = listView.getHeight() / 2 - 30;  // 中心点上移 30 像素
        int minDiff = Integer.MAX_VALUE;
        // Stays at the first visible row if every child turns out to be null.
        int centeredAdapterPos = firstVisible;

        // 找出距离中心最近的子项位置
        for (int i = 0; i < visibleCount; i++) {
            View child = listView.getChildAt(i);
            if (child == null) continue;
            int childTop = child.getTop();
            int childBottom = child.getBottom();
            // Example: with a list height of 300, centerY is 120. A blank row spanning 0 to 80 has
            // its centre at 40, a diff of 80. The next row, from 80 to 130, has its centre at 105,
            // a diff of 15, so it wins and real index 0 is chosen.
            int childCenter = (childTop + childBottom) / 2;
            int diff = Math.abs(childCenter - centerY);
            // The strict comparison means a tie keeps the upper row.
            if (diff < minDiff) {
                minDiff = diff;
                centeredAdapterPos = firstVisible + i;
            }
        }

        // 更新选中项
        if (centeredAdapterPos >= 1 && centeredAdapterPos < fixedSounds.length - 1) {
            selectedIndex[0] = centeredAdapterPos - 1;
            adapter.setSelectedPosition(centeredAdapterPos);
            adapter.notifyDataSetChanged();
        } else {
            // 边界检查：clamp到有效范围
            if (firstVisible == 0 && fixedSounds.length > 1) {
                centeredAdapterPos = 1;
                selectedIndex[0] = 0;
                adapter.setSelectedPosition(centeredAdapterPos);
                adapter.notifyDataSetChanged();
            } else if (firstVisible + visibleCount >= totalItems && fixedSounds.length > 1) {
                centeredAdapterPos = fixedSounds.length - 2;
                selectedIndex[0] = fixedSounds.length - 3;
                adapter.setSelectedPosition(centeredAdapterPos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The listener is called only from a confirm that accepts an index.
     */
    public void setOnSoundSelectedListener(OnSoundSelectedListener listener) {
        this.listener = listener;
    }

    // 内部Adapter类，用于空项透明、项高度、缩放和吸附高亮
    public class SoundAdapter extends ArrayAdapter<String> {
        public Context context;
        public String[] items;
        /**
         * Used as the highlighted row whenever selectedPosition holds no valid value.
         */
        public int centerPosition;  // 居中位置
        /**
         * -1 means nothing has been chosen yet, so getView falls back to centerPosition.
         */
        public int selectedPosition = -1;  // 当前吸附选中位置

        public SoundAdapter(Context context, int resource, int textViewResourceId, String[] objects, int center) {
            super(context, resource, textViewResourceId, objects);
            this.context = context;
            this.items = objects;
            this.centerPosition = center + 1;  // 适配带空项的位置
        }

        public void setSelectedPosition(int position) {
            if (position >= 1 && position < items.length - 1) {  // 只允许在非空项位置控制高亮
                selectedPosition = position;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or recycles an item_sound row. Because rows are recycled,
            // each branch below resets the height, text, size and colour.
            View view = super.getView(position, convertView, parent);
            TextView textView = view.findViewById(R.id.sound_name);
            textView.setGravity(Gravity.CENTER);
            // 首尾项拉高（dp 转换为像素）
            if (position == 0) {
                textView.setHeight(dpToPx(80));  // 首项 80dp
            } else if (position == items.length - 1) {
                textView.setHeight(dpToPx(80));  // 末项 80dp
            } else {
                textView.setHeight(dpToPx(50));  // 其他项 50dp
            }
            if (position < 0 || position >= items.length) {
                textView.setText("");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(Color.TRANSPARENT);
                return view;
            }
            if (position == 0 || position == items.length - 1) {
                // 空项：透明
                textView.setText("");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(Color.TRANSPARENT);
            } else {
                // 有效项：根据吸附选中位置调整
                int effectiveSelected = (selectedPosition < 0 || selectedPosition >= items.length) ? centerPosition : selectedPosition;
                textView.setText(items[position]);
                if (position == effectiveSelected) {
                    // 选中项：放大、黑色
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    textView.setTextColor(Color.BLACK);
                } else if (position == effectiveSelected - 1 || position == effectiveSelected + 1) {
                    // 相邻项：稍大、灰色
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTextColor(Color.GRAY);
                } else {
                    // 其他项：小、浅灰
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTextColor(Color.LTGRAY);
                }
            }
            return view;
        }

        // dp 转像素
        public final int dpToPx(int dp) {
            // Multiplies dp by the display density and truncates, so 50dp at density 2.0 gives 100
            // px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }
}

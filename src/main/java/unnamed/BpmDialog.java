/*
 * Shows a dialog anchored to the bottom of the screen with a scrolling list of BPM values from 40
 * to 208, framed by a blank padding row at each end, and reports the chosen value to a listener.
 * onCreate inflates the layout and sets up the window, then setupBpmList builds the string array,
 * attaches a BpmAdapter, scrolls to the starting value, and wires the scroll and button handlers.
 * The scroll listener and the confirm button share a one-element position array. Scrolling sets it
 * to the middle visible row and restyles rows through the adapter. Confirm parses that row, calls
 * onBpmSelected, and then dismisses the dialog.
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
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rr.mzqine.R;

import java.util.ArrayList;
import java.util.List;

public class BpmDialog extends Dialog {
    /**
     * Starting value used to position the list; on confirm it is overwritten with the parsed value
     * before the listener is called.
     */
    public int bpm;
    public Context context;
    public OnBpmSelectedListener listener;

    public interface OnBpmSelectedListener {
        void onBpmSelected(int bpm);
    }

    public BpmDialog(Context context, int bpm) {
        super(context);
        this.context = context;
        this.bpm = bpm;
    }

    /**
     * Styles each row by its distance from a focus row, which is the accepted selection if there
     * is one and initialPosition otherwise. The focus row is black at 18sp, the rows one step away
     * are gray at 16sp, and all other rows are light gray at 14sp.
     */
    public class BpmAdapter extends ArrayAdapter<String> {
        public Context context;
        public String[] items;
        /**
         * Stays at -1 until setSelectedPosition accepts a row; while it is negative, getView
         * centers the styling on initialPosition instead.
         */
        public int selected = -1;
        public int initialPosition;

        public BpmAdapter(Context context, int resource, int textViewResourceId, String[] objects, int initialPosition) {
            super(context, resource, textViewResourceId, objects);
            this.context = context;
            this.items = objects;
            this.initialPosition = initialPosition;
        }

        /**
         * Accepts only rows 1 through length-2, so neither padding row can ever become selected;
         * any other position is ignored and the previous selection is kept.
         */
        public void setSelectedPosition(int position) {
            if (position >= 1 && position < items.length - 1) {
                selected = position;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every branch below sets text, size and color, which keeps one
            // row's styling from carrying over to another.
            View view = super.getView(position, convertView, parent);
            TextView textView = view.findViewById(R.id.bpm_value);

            // Center text alignment
            textView.setGravity(Gravity.CENTER);

            // Blank for edge views
            if (position < 0 || position >= items.length || position == 0 || position == items.length - 1) {
                // Padding rows get empty text in a fully transparent color.
                textView.setText("");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(Color.TRANSPARENT);
                return view;
            }

            // selected only ever holds -1 or an accepted row, so this test separates the state
            // before any selection from the state after one.
            if (selected >= 0 && selected < items.length) {
                // Selected value: largest text, black
                if (position == selected) {
                    textView.setText(items[position]);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setTextColor(Color.BLACK);
                } else if (position == selected - 1 || position == selected + 1) {
                    // Immediate before/after: slightly dimmed
                    textView.setText(items[position]);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTextColor(Color.GRAY);
                } else {
                    // Others: most dimmed
                    textView.setText(items[position]);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTextColor(Color.LTGRAY);
                }
            } else {
                // No selection yet: highlight around the initial position
                textView.setText(items[position]);
                if (position == initialPosition) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setTextColor(Color.BLACK);
                } else if (position == initialPosition - 1 || position == initialPosition + 1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTextColor(Color.LTGRAY);
                }
            }
            return view;
        }
    }

    public final void setupBpmList() {
        ListView bpmList = findViewById(R.id.bpm_list);
        TextView btnCancel = findViewById(R.id.btn_bpm_cancel);
        TextView btnConfirm = findViewById(R.id.btn_bpm_confirm);

        List<String> bpmValues = new ArrayList<>();
        // With one blank entry at each end, value v sits at index v - 39: 40 is at index 1, 208 is
        // at index 169, and the list holds 171 entries.
        bpmValues.add(""); // padding entry
        for (int i = 40; i <= 208; i++) {
            bpmValues.add(String.valueOf(i));
        }
        bpmValues.add(""); // padding entry

        String[] bpmArray = bpmValues.toArray(new String[0]);
        // initialPosition is bpm - 41 + 2, which equals bpm - 39 and is the row holding bpm; for
        // bpm 120 that is row 81.
        final BpmAdapter adapter = new BpmAdapter(context, R.layout.item_bpm, R.id.bpm_value, bpmArray, bpm - 41 + 2);
        bpmList.setAdapter(adapter);

        // A one-element array lets the lambdas and the scroll listener below update the shared
        // position; it starts at bpm - 41, which is 79 for bpm 120.
        final int[] currentPosition = {bpm - 41};

        // Posting defers this block until after layout, when getHeight returns the measured list
        // height.
        bpmList.post(() -> {
            int listHeight = bpmList.getHeight();
            // Takes the row height as 48dp converted to pixels; offset places that row's top so
            // the row sits vertically centered in the list.
            int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            int offset = listHeight / 2 - itemHeight / 2;
            bpmList.smoothScrollToPositionFromTop(currentPosition[0], offset);
            adapter.setSelectedPosition(currentPosition[0]);
            adapter.notifyDataSetChanged();
        });
        // Runs before the posted block and jumps the list at once; the posted block then scrolls
        // smoothly and marks the selection.
        bpmList.setSelection(currentPosition[0]);

        // Active position is the item in the middle of the visible range
        bpmList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Holds the last reported values; onScroll fires repeatedly, so the work is skipped
            // unless one of them changed.
            private int prevFirst = -1, prevVisible = -1, prevTotal = -1;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem != prevFirst || visibleItemCount != prevVisible || totalItemCount != prevTotal) {
                    prevFirst = firstVisibleItem;
                    prevVisible = visibleItemCount;
                    prevTotal = totalItemCount;
                    if (visibleItemCount > 0 && totalItemCount > 0) {
                        // Takes the middle visible row; for example, first row 10 with 5 rows
                        // visible gives 12.
                        int center = firstVisibleItem + visibleItemCount / 2;
                        // Keeps both padding rows out of currentPosition.
                        if (center >= 1 && center < bpmValues.size() - 1) {
                            currentPosition[0] = center;
                            adapter.setSelectedPosition(currentPosition[0]);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, the middle row is recomputed from the current children so
                // the final resting position is recorded.
                if (scrollState == SCROLL_STATE_IDLE) {
                    int first = view.getFirstVisiblePosition();
                    int visible = view.getChildCount();
                    int total = view.getCount();
                    if (first >= 0 && visible > 0 && total > 0) {
                        int center = first + visible / 2;
                        if (center >= 1 && center < bpmValues.size() - 1) {
                            currentPosition[0] = center;
                            adapter.setSelectedPosition(currentPosition[0]);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // Cancel closes the dialog without changing bpm or calling the listener.
        btnCancel.setOnClickListener(v -> dismiss());

        btnConfirm.setOnClickListener(v -> {
            int selectedPos = currentPosition[0];
            // The range check excludes the padding rows, whose empty strings would fail to parse.
            if (selectedPos >= 1 && selectedPos < bpmValues.size() - 1) {
                String selectedBpm = bpmArray[selectedPos];
                try {
                    bpm = Integer.parseInt(selectedBpm);
                    if (listener != null) {
                        listener.onBpmSelected(bpm);
                    }
                } catch (NumberFormatException e) {
                    // Not a number; ignored
                }
            }
            // The dialog is dismissed whether or not a valid value was confirmed.
            dismiss();
        });
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupBpmList runs, because its findViewById calls need
        // these views.
        setContentView(R.layout.dialog_bpm_input);
        // Set dialog window to bottom with custom animation
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        setupBpmList();
    }

    /**
     * If no listener is set, confirm still updates bpm and closes the dialog.
     */
    public void setOnBpmSelectedListener(OnBpmSelectedListener listener) {
        this.listener = listener;
    }
}

/*
 * Builds a row of tappable note keys inside a given LinearLayout from a 17-key or a 21-key table,
 * and turns a tap into a selected note on the shared TuningState plus a SelectNoteAction sent to
 * the view model. populate must run first: it clears the container and rebuilds keyLayouts, which
 * selectByTag, resetBackgrounds and highlightSelected then walk by position. The imageMode and
 * lockBackground flags are read while populate builds the keys and again on each tap. Together
 * they choose between text keys on a drawn background and picture keys, and decide whether the
 * selected key gets a highlighted background. A key's position in its table is also its index into
 * the engine's note list. release drops every reference and must be the last call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rr.mzqine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 鍵盤組件，封裝了琴鍵的顯示與互動邏輯
public class KeyboardView {
    // 鍵資訊結構
    public static class KeyInfo {
        public String resourceName;  // 資源名稱
        public String note;          // 音符名稱
        public String octaveMarks;   // 八度標記
        public String finger;        // 手指編號
        public String tag;           // 鍵的標籤
        /**
         * Used as dp: createKey converts it directly, while createImageKey adds 20, or in image
         * mode adds 30 and triples the sum.
         */
        public int height;           // 鍵的高度
        
        // 構造函數，初始化鍵資訊
        public KeyInfo(String resourceName, String note, String octaveMarks, 
                      String finger, String tag, int height) {
            this.resourceName = resourceName;
            this.note = note;
            this.octaveMarks = octaveMarks;
            this.finger = finger;
            this.tag = tag;
            this.height = height;
        }
    }
    
    // 鍵盤配置 - 精簡模式（17鍵）
    public KeyInfo[] compactKeys = {
        new KeyInfo("key_D6", "D6", "..", "2", "D6", 67),
        new KeyInfo("key_B6", "B6", ".", "7", "B6", 78),
        new KeyInfo("key_G5", "G5", ".", "5", "G5", 81),
        new KeyInfo("key_E5", "E5", ".", "3", "E5", 84),
        new KeyInfo("key_C5", "C5", ".", "1", "C5", 92),
        new KeyInfo("key_A4", "A4", "", "6", "A4", 102),
        new KeyInfo("key_F4", "F4", "", "4", "F4", 111),
        new KeyInfo("key_D4", "D4", "", "2", "D4", 127),
        new KeyInfo("key_C4", "C4", "", "1", "C4", 147),
        new KeyInfo("key_E4", "E4", "", "3", "E4", 127),
        new KeyInfo("key_G4", "G4", "", "5", "G4", 111),
        new KeyInfo("key_B5", "B5", "", "7", "B5", 105),
        new KeyInfo("key_D5", "D5", ".", "2", "D5", 92),
        new KeyInfo("key_F5", "F5", ".", "4", "F5", 86),
        new KeyInfo("key_A5", "A5", ".", "6", "A5", 78),
        new KeyInfo("key_C6", "C6", "..", "1", "C6", 77),
        new KeyInfo("key_E6", "E6", "..", "3", "E6", 75)
    };
    
    // 鍵盤配置 - 完整模式（21鍵）
    public KeyInfo[] fullKeys = {
        new KeyInfo("key_D6", "D6", "..", "2", "D6", 58),
        new KeyInfo("key_B6", "B6", ".", "7", "B6", 75),
        new KeyInfo("key_G5", "G5", ".", "5", "G5", 81),
        new KeyInfo("key_E5", "E5", ".", "3", "E5", 87),
        new KeyInfo("key_C5", "C5", ".", "1", "C5", 95),
        new KeyInfo("key_A4", "A4", "", "6", "A4", 105),
        new KeyInfo("key_F4", "F4", "", "4", "F4", 110),
        new KeyInfo("key_D4", "D4", "", "2", "D4", 120),
        new KeyInfo("key_B4", "B4", ".", "7", "B4", 135),
        new KeyInfo("key_G3", "G3", ".", "5", "G3", 141),
        new KeyInfo("key_F3", "F3", ".", "4", "F3", 147),
        new KeyInfo("key_A3", "A3", ".", "6", "A3", 141),
        new KeyInfo("key_C4", "C4", "", "1", "C4", 135),
        new KeyInfo("key_E4", "E4", "", "3", "E4", 120),
        new KeyInfo("key_G4", "G4", "", "5", "G4", 110),
        new KeyInfo("key_B5", "B5", "", "7", "B5", 105),
        new KeyInfo("key_D5", "D5", ".", "2", "D5", 95),
        new KeyInfo("key_F5", "F5", ".", "4", "F5", 87),
        new KeyInfo("key_A5", "A5", ".", "6", "A5", 81),
        new KeyInfo("key_C6", "C6", "..", "1", "C6", 75),
        new KeyInfo("key_E6", "E6", "..", "3", "E6", 58)
    };
    
    public Context context;  // 上下文環境
    public LinearLayout keyContainer;  // 鍵盤容器
    public OnKeyClickListener keyClickListener;  // 鍵盤點擊監聽器
    public OnPermissionCheckListener permissionListener;  // 權限檢查監聽器
    public List<LinearLayout> keyLayouts = new ArrayList<>();  // 鍵盤佈局列表
    /**
     * -1 means no key is selected; populate and release reset it to -1, and setSelectedIndex
     * stores any value unchecked, so every reader checks it against keyLayouts.size() first.
     */
    public int selectedIndex = -1;  // 當前選中的鍵索引
    /**
     * Only the click handler installed by populate reads this; the listeners set in createKey and
     * createImageKey ignore it.
     */
    public boolean clickBlocked = false;  // 是否阻止點擊
    public boolean imageMode = false;  // 是否使用圖像模式
    /**
     * Besides fixing backgrounds, this flag makes createKey build picture keys; backgrounds stay
     * fixed only when imageMode is set as well.
     */
    public boolean lockBackground = false; // 是否鎖定背景（圖片模式下固定，不變色）
    /**
     * Filled only by createImageKey, so it stays empty for text keys; clearAnimations walks it.
     */
    public Map<LinearLayout, ImageView> keyImages = new HashMap<>();  // 存儲每個鍵對應的ImageView
    public TuningViewModel viewModel;
    public TuningState dataSource;
    
    // 鍵盤點擊回調接口
    public interface OnKeyClickListener {
        /**
         * Receives the key's position in the current table, not a note value.
         */
        void onKeyClick(int keyIndex);
    }
    
    // 權限檢查回調接口
    public interface OnPermissionCheckListener {
        /**
         * Returning false stops a text-mode tap before the selection or any callback changes.
         */
        boolean checkPermission();
    }
    
    // 建構函數，初始化鍵盤視圖
    public KeyboardView(Context context, LinearLayout keyContainer, TuningViewModel viewModel, TuningState dataSource) {
        // Nothing is built here; the container stays untouched until populate is called.
        this.context = context;
        this.keyContainer = keyContainer;
        this.viewModel = viewModel;
        this.dataSource = dataSource;
    }
    
    // 設置鍵盤點擊監聽器
    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.keyClickListener = listener;
    }
    
    // 設置權限檢查監聽器
    public void setOnPermissionCheckListener(OnPermissionCheckListener listener) {
        this.permissionListener = listener;
    }
    
    // 設置是否使用圖像模式
    public void setImageMode(boolean mode) {
        // Layout follows this value only on the next populate, but click handlers that already
        // exist read the field on every tap.
        this.imageMode = mode;
    }
    
    // 設置是否鎖定背景（圖片模式下是否禁止背景變色）
    public void setLockBackground(boolean lock) {
        // createKey reads it only while populate runs, so switching between text and picture keys
        // needs another populate.
        this.lockBackground = lock;
    }
    
    // 填充鍵盤
    public void populate(int keyCount) {
        // The old views, the view list, their images and the selection are cleared together, so a
        // stale selectedIndex cannot point into the new key list.
        keyContainer.removeAllViews();
        keyLayouts.clear();
        keyImages.clear();
        selectedIndex = -1;
        
        // Only a key count of 17 picks the compact layout. Any other value picks the 21-key layout.
        KeyInfo[] keys = (keyCount == 17) ? compactKeys : fullKeys;
        
        // Text mode paints a bitmap whose bar is sized from keys.length, so the table must be
        // chosen before this step.
        if (!imageMode) {
            // 僅在普通模式下繪製背景
            drawBackground(keys.length);
        } else {
            // 圖像模式下設置透明背景
            keyContainer.setBackground(null);
        }
        
        // 創建鍵盤
        for (int i = 0; i < keys.length; i++) {
            // The loop index is the key's position in the table and is passed on as its note
            // index.
            LinearLayout keyView = createKey(keys[i], keys.length, i);
            keyLayouts.add(keyView);
            keyContainer.addView(keyView);
            
            // 只在普通模式下替換點擊事件，圖像模式沿用建立鍵時設置的點擊事件
            if (!imageMode) {
                // Captured per iteration so each lambda reports its own position.
                final int keyIndex = i;
                
                // This replaces the listener createKey or createImageKey installed, so those
                // listeners' text-mode branches never run for keys built in text mode.
                keyView.setOnClickListener(v -> {
                    // 檢查點擊權限
                    if (permissionListener != null && !permissionListener.checkPermission())
                        return;
                        
                    // A blocked tap returns before the highlight, the selection or any callback
                    // changes.
                    if (clickBlocked)
                        return;
                    
                    // imageMode is read at tap time, so if it is switched on after populate while
                    // lockBackground is set, the highlight is skipped but the selection still
                    // moves.
                    if (!lockBackground || !imageMode) {
                        // 重置前一個選中的鍵
                        if (selectedIndex >= 0 && selectedIndex < keyLayouts.size()) {
                            // Only the previously selected key is reset rather than every key,
                            // which relies on selectedIndex naming the highlighted key.
                            keyLayouts.get(selectedIndex).setBackgroundResource(R.drawable.piano_key_background);
                        }
                        keyView.setBackgroundResource(R.drawable.piano_key_backgroud_selected);
                    }
                    
                    // 更新選中的鍵
                    selectedIndex = keyIndex;
                    
                    // 先調用外部回調，再發送 Action
                    if (keyClickListener != null) {
                        // The external callback runs before setSelectedNote and the dispatch
                        // below.
                        keyClickListener.onKeyClick(keyIndex);
                    }
                    
                    // Uses the key's table position as an index into the engine's note list; a key
                    // past the end of that list is highlighted and reported but dispatches
                    // nothing.
                    if (keyIndex >= 0 && keyIndex < dataSource.getEngine().getNotes().size()) {
                        TunerNote note = dataSource.getEngine().getNotes().get(keyIndex);
                        dataSource.setSelectedNote(note);
                        viewModel.dispatch(new TuningAction.SelectNoteAction(note));
                    }
                });
            }
        }
        
        // 請求佈局更新
        keyContainer.requestLayout();
    }
    
    // 繪製背景及琴鍵上方的圓角橫條
    private void drawBackground(int keyCount) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, dpToPx(160), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        // 繪製背景
        canvas.drawColor(0x171717);
        
        // 繪製上方圓角橫條
        Paint paint = new Paint();
        paint.setColor(0xFF808080);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        
        // 計算按鍵寬度
        int margin = dpToPx(60);
        // Integer division drops the remainder, e.g. 1080 px wide at density 3 with 17 keys: (1080
        // − 360) / 17 = 42 px per slot.
        int keyWidth = (screenWidth - margin * 2) / keyCount;
        
        int keySpacing = dpToPx(4);
        // The 21-key table uses 2 dp spacing; every other count keeps 4 dp, matching createKey.
        if (keyCount == 21) {
            keySpacing = dpToPx(2);
        }
        
        int startX = margin + keySpacing;
        // Span from the first key's left edge to the last key's right edge: n keys of width
        // keyWidth − 2·spacing plus n − 1 gaps of 2·spacing. Continuing the example with spacing
        // 12: startX 192, endX = 18·17 + 16·24 + 192 = 882.
        int endX = (keyWidth - keySpacing * 2) * keyCount + (keyCount - 1) * keySpacing * 2 + startX;
        
        // The bar extends 5 px left and 20 px right of that span and runs from 15 dp to 25 dp down
        // the bitmap.
        RectF rect = new RectF(startX - 5, dpToPx(15), endX + 20, dpToPx(25));
        // Half the bar's height, so both ends are full semicircles, e.g. 15 px at density 3.
        float radius = (dpToPx(25) - dpToPx(15)) / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        
        keyContainer.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }
    
    // 創建鍵盤元素
    private LinearLayout createKey(KeyInfo keyInfo, int keyCount, final int index) {
        // 圖片模式下的特殊處理
        if (lockBackground) {
            return createImageKey(keyInfo, keyCount, index);
        }
        
        LinearLayout key = new LinearLayout(context);
        // getIdentifier returns 0 when no id resource of that name exists, and then the key keeps
        // no id.
        int identifier = context.getResources().getIdentifier(keyInfo.resourceName, "id", context.getPackageName());
        if (identifier != 0) {
            key.setId(identifier);
        }
        
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Same width and spacing arithmetic as drawBackground, so the drawn bar spans exactly
        // these keys.
        int keyWidth = (screenWidth - dpToPx(60) * 2) / keyCount;  // 使用keyCount而不是fullKeys.length
        int keySpacing = (keyCount == 21) ? dpToPx(2) : dpToPx(4);
        
        // 創建鍵盤元素佈局參數
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(keyWidth - keySpacing * 2, dpToPx(keyInfo.height));
        // Key width minus two spacings plus both side margins brings each slot back to keyWidth,
        // e.g. a 42 px slot with 12 px spacing gives an 18 px key.
        keyParams.setMargins(keySpacing, 0, keySpacing, 0);
        key.setLayoutParams(keyParams);
        
        // 設置背景
        key.setBackgroundResource(R.drawable.piano_key_background);
        
        // 設置水平居中、底部對齊
        key.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        key.setOrientation(LinearLayout.VERTICAL);
        // selectByTag matches against this tag.
        key.setTag(keyInfo.tag);
        
        // 添加音符名稱
        TextView noteView = new TextView(context);
        noteView.setText(keyInfo.note);
        // 根據按鍵數量調整文字大小
        if (keyCount <= 17) {
            // setTextSize takes sp; 12 sp for the 17-key table, 10 sp otherwise, and the same rule
            // repeats for every text line below.
            noteView.setTextSize(12);
        } else {
            noteView.setTextSize(10);
        }
        noteView.setGravity(Gravity.CENTER);
        
        // 添加八度標記
        TextView octaveView = null;
        if (!keyInfo.octaveMarks.isEmpty()) {
            octaveView = new TextView(context);
            octaveView.setText(keyInfo.octaveMarks);
            // 根據按鍵數量調整文字大小
            if (keyCount <= 17) {
                octaveView.setTextSize(12);
            } else {
                octaveView.setTextSize(10);
            }
            octaveView.setGravity(Gravity.CENTER);
        }
        
        // 添加手指編號
        TextView fingerView = new TextView(context);
        fingerView.setText(keyInfo.finger);
        // 根據按鍵數量調整文字大小
        if (keyCount <= 17) {
            fingerView.setTextSize(12);
        } else {
            fingerView.setTextSize(10);
        }
        fingerView.setGravity(Gravity.CENTER);
        
        // 設置視圖參數
        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative bottom margin pulls the following line up by 3 dp.
        noteParams.setMargins(0, 0, 0, dpToPx(-3));
        noteView.setLayoutParams(noteParams);
        
        key.addView(noteView);
        
        // 有八度標記時添加八度標記
        if (octaveView != null) {
            LinearLayout.LayoutParams octaveParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            octaveParams.setMargins(0, 0, 0, dpToPx(-5));
            octaveView.setLayoutParams(octaveParams);
            key.addView(octaveView);
        } else {
            // 添加空白間隔保持位置一致
            TextView spacerView = new TextView(context);
            spacerView.setText("");
            // 根據按鍵數量調整文字大小
            if (keyCount <= 17) {
                spacerView.setTextSize(12);
            } else {
                spacerView.setTextSize(10);
            }
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            spacerParams.setMargins(0, 0, 0, dpToPx(3));
            spacerView.setLayoutParams(spacerParams);
            key.addView(spacerView);
        }
        
        LinearLayout.LayoutParams fingerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        fingerParams.setMargins(0, 0, 0, dpToPx(3));
        fingerView.setLayoutParams(fingerParams);
        key.addView(fingerView);
        
        // 預設點擊事件；普通模式下會在populate方法中被替換
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener survives only when imageMode was true during populate; its
                // text-mode branch runs only if imageMode is switched off afterwards.
                if (imageMode) {
                    if (index >= 0 && index < dataSource.getEngine().getNotes().size()) {
                        TunerNote note = dataSource.getEngine().getNotes().get(index);
                        dataSource.setSelectedNote(note);
                        viewModel.dispatch(new TuningAction.SelectNoteAction(note));
                        return;
                    }
                } else if ((permissionListener == null || permissionListener.checkPermission()) && keyClickListener != null) {
                    keyClickListener.onKeyClick(index);
                }
            }
        });
        
        return key;
    }
    
    // 創建圖像模式的鍵盤元素
    private LinearLayout createImageKey(KeyInfo keyInfo, int keyCount, final int index) {
        // Reached only when lockBackground is set; the key is then one picture instead of text
        // rows.
        LinearLayout key = new LinearLayout(context);
        int identifier = context.getResources().getIdentifier(keyInfo.resourceName, "id", context.getPackageName());
        if (identifier != 0) {
            key.setId(identifier);
        }
        
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // With imageMode the keys share the whole screen width, otherwise 30 dp stays free on each
        // side, e.g. 1080 px and 17 keys in image mode gives 63 px slots.
        int keyWidth = (imageMode ? screenWidth : (screenWidth - dpToPx(30) * 2)) / keyCount;
        int keySpacing = dpToPx(1);
        
        // 圖片高度按照原始比例
        int imageHeight = imageMode ? dpToPx((keyInfo.height + 30) * 3) : dpToPx(keyInfo.height + 20);
        
        // 創建鍵盤元素佈局參數
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(keyWidth - keySpacing * 2, imageHeight);
        // Height is (height + 30) × 3 dp in image mode, e.g. C4 in the compact table: (147 + 30) ×
        // 3 = 531 dp; otherwise height + 20 dp.
        keyParams.setMargins(keySpacing, 0, keySpacing, 0);
        key.setLayoutParams(keyParams);
        
        // 設置水平居中、頂部對齊
        key.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        key.setTag(keyInfo.tag);
        
        // 設置透明背景
        key.setBackgroundColor(Color.TRANSPARENT);
        
        // 添加圖片
        final ImageView imageView = new ImageView(context);
        int resourceId = 0;
        // Only the 17 notes of the compact table have their own picture; B4, G3, F3 and A3 from
        // the full table fall to the default key background.
        switch (keyInfo.note) {
            case "D6": resourceId = R.drawable.key_d6; break;
            case "B6": resourceId = R.drawable.key_b6; break;
            case "G5": resourceId = R.drawable.key_g5; break;
            case "E5": resourceId = R.drawable.key_e5; break;
            case "C5": resourceId = R.drawable.key_c5; break;
            case "A4": resourceId = R.drawable.key_a4; break;
            case "F4": resourceId = R.drawable.key_f4; break;
            case "D4": resourceId = R.drawable.key_d4; break;
            case "C4": resourceId = R.drawable.key_c4; break;
            case "E4": resourceId = R.drawable.key_e4; break;
            case "G4": resourceId = R.drawable.key_g4; break;
            case "B5": resourceId = R.drawable.key_b5; break;
            case "D5": resourceId = R.drawable.key_d5; break;
            case "F5": resourceId = R.drawable.key_f5; break;
            case "A5": resourceId = R.drawable.key_a5; break;
            case "C6": resourceId = R.drawable.key_c6; break;
            case "E6": resourceId = R.drawable.key_e6; break;
            default: resourceId = R.drawable.piano_key_background;
        }
        
        imageView.setImageResource(resourceId);
        
        // 設置圖像的縮放類型
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // With FIT_START this anchors the picture to the top edge of the key.
        imageParams.gravity = Gravity.TOP;
        imageView.setLayoutParams(imageParams);
        
        // Recorded in keyImages so clearAnimations can reach the view later.
        key.addView(imageView);
        // 保存ImageView引用
        keyImages.put(key, imageView);
        
        // 為元素添加點擊事件
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在圖像模式下始終允許點擊，不受權限限制
                // 這樣用戶可以點擊圖像來選擇音符
                
                // 普通模式下才檢查權限
                if (!imageMode && permissionListener != null && !permissionListener.checkPermission()) {
                    return;
                }
                
                // 先發送選擇音符的 Action
                if (imageMode) {
                    // Image-mode taps skip both the permission check and clickBlocked, and the
                    // picture flashes even when the index has no matching note.
                    if (index >= 0 && index < dataSource.getEngine().getNotes().size()) {
                        TunerNote note = dataSource.getEngine().getNotes().get(index);
                        dataSource.setSelectedNote(note);
                        viewModel.dispatch(new TuningAction.SelectNoteAction(note));
                    }
                    
                    // 然後執行位圖淡出效果
                    flashImage(imageView);
                    return;
                }
                
                // 普通模式下交給外部回調
                if (keyClickListener != null) {
                    // Reached only when imageMode is off; populate then replaces this listener, so
                    // it runs only if imageMode changes after populate.
                    keyClickListener.onKeyClick(index);
                }
            }
        });
        
        return key;
    }
    
    // 觸發圖片閃爍效果的方法
    public final void flashImage(final ImageView imageView) {
        // 確保View和Context都存在
        if (imageView == null || context == null) {
            return;
        }
        
        try {
            final android.graphics.drawable.Drawable originalDrawable = imageView.getDrawable();
            if (originalDrawable == null) {
                return;
            }
            
            // mutate 以免顏色濾鏡影響共享的 Drawable 狀態
            final android.graphics.drawable.Drawable mutableDrawable = originalDrawable.mutate();
            
            // Four values give three legs, 0→1, 1→0 and 0→1, so the colour curve below is run
            // forward, back and forward within 150 ms.
            android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f, 0f, 1f);
            animator.setDuration(150);
            
            animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();

                    // First half rises from alpha 0 and green 255 to alpha 100 and green 204, e.g.
                    // value 0.25 gives alpha 0.5, so argb(50, 255, 229, 0).
                    if (value < 0.5f) {
                        float alpha = value * 2;
                        int alphaValue = (int)(alpha * 100);
                        int greenValue = (int)(255 * (1 - alpha * 0.2));
                        int currentColor = android.graphics.Color.argb(
                                alphaValue,
                                255, greenValue, 0
                        );
                        mutableDrawable.setColorFilter(new android.graphics.PorterDuffColorFilter(
                                currentColor,
                                android.graphics.PorterDuff.Mode.MULTIPLY
                        ));
                    } else {

                        // Second half mirrors the first, starting where it ended at alpha 100 and
                        // green 204 and returning to alpha 0 and green 255, e.g. value 0.75 gives
                        // argb(50, 255, 229, 0).
                        float alpha = (value - 0.5f) * 2;
                        int alphaValue = (int)(100 * (1 - alpha));
                        int greenValue = (int)(alpha * 51 + 204);
                        int currentColor = android.graphics.Color.argb(
                                alphaValue,
                                255, greenValue, 0
                        );
                        mutableDrawable.setColorFilter(new android.graphics.PorterDuffColorFilter(
                                currentColor,
                                android.graphics.PorterDuff.Mode.MULTIPLY
                        ));
                    }

                    imageView.setImageDrawable(mutableDrawable);
                }
            });

            animator.start();

            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {

                    mutableDrawable.clearColorFilter();

                    // The filter is cleared first because the mutated drawable may be the same
                    // object as originalDrawable.
                    imageView.setImageDrawable(originalDrawable);
                }
            });
        } catch (Exception e) {

        }
    }
    
    // 暫停時不需處理
    public void onPause() {
    }
    // 將dp轉換為px
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, e.g. 4 dp at density 2.625 is 10.5 → 10 px and −3 dp is
        // −7.875 → −7 px.
        return (int) (dp * density);
    }
    
    // 根據按鈕標籤選中對應的鍵盤元素
    public void selectByTag(String tag) {
        // Tags are distinct within each table, so at most one key matches; a null or unknown tag
        // leaves every key at the normal background and selectedIndex unchanged.
        for (int i = 0; i < keyLayouts.size(); i++) {
            LinearLayout key = keyLayouts.get(i);
            if (tag != null && tag.equals(key.getTag())) {
                // 僅在非圖片模式或允許背景變化時更新選中狀態
                if (!lockBackground || !imageMode) {
                    key.setBackgroundResource(R.drawable.piano_key_backgroud_selected);
                    // Unlike the click handler, selectedIndex moves only under the same condition
                    // as the background.
                    selectedIndex = i;
                }
            } else {
                // 僅在非圖片模式或允許背景變化時更新背景
                if (!lockBackground || !imageMode) {
                    key.setBackgroundResource(R.drawable.piano_key_background);
                }
            }
        }
    }
    
    // 資源釋放方法，在不需要KeyboardView時調用
    public void release() {
        // 清理所有動畫資源
        clearAnimations();
        
        // 清理其他視圖引用
        if (keyContainer != null) {
            keyContainer.removeAllViews();
        }
        keyLayouts.clear();
        keyImages.clear();
        
        // 清理引用
        context = null;
        keyContainer = null;
        viewModel = null;
        dataSource = null;
        keyClickListener = null;
        permissionListener = null;
        selectedIndex = -1;
    }
    
    // 清理所有動畫
    private void clearAnimations() {
        // Only picture keys have entries in keyImages, so text keys are not visited.
        try {
            for (Map.Entry<LinearLayout, ImageView> entry : keyImages.entrySet()) {
                ImageView img = entry.getValue();
                if (img != null) {
                    try {
                        // 僅在ImageView對象存在時清理動畫
                        img.clearAnimation();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    
    // 設置點擊阻止狀態
    public void setClickBlocked(boolean blocked) {
        this.clickBlocked = blocked;
    }
    
    // 重置所有鍵盤元素背景（僅在非圖片模式下有效）
    public void resetBackgrounds() {
        // selectedIndex is left as it is, so a following highlightSelected highlights the same key
        // again.
        for (int i = 0; i < keyLayouts.size(); i++) {
            LinearLayout key = keyLayouts.get(i);
            // 只在非圖片模式或允許背景變化時重置背景
            if (!lockBackground || !imageMode) {
                key.setBackgroundResource(R.drawable.piano_key_background);
            }
        }
    }
    
    // 設置選中索引（僅更新選中狀態，不自動更新背景）
    public void setSelectedIndex(int index) {
        // An out-of-range value is later ignored by highlightSelected and by the click handler's
        // reset step.
        this.selectedIndex = index;
    }
    
    // 根據選中索引高亮顯示對應鍵盤元素（僅在非圖片模式下有效）
    public void highlightSelected() {
        if (selectedIndex >= 0 && selectedIndex < keyLayouts.size()) {
            LinearLayout key = keyLayouts.get(selectedIndex);
            // 僅在非圖片模式或允許背景變化時更新背景
            if (!lockBackground || !imageMode) {
                key.setBackgroundResource(R.drawable.piano_key_backgroud_selected);
            }
        }
    }
}

/*
 * Runs a thumb piano tuner screen. The user picks a 17- or 21-key layout, then either taps a key
 * in manual mode or lets microphone detection run in auto mode, and an icon shows how far the
 * pitch is off. onCreate gets a TuningViewModel and observes its state to move that icon and
 * update the prompt, binds the views, then builds the keyboard for the saved key count.
 * tuningStatus is shared by the observer, the reset runnable and updatePromptText. Detection is
 * only started in auto mode, and it is stopped on pause, finish, destroy, a switch to manual, or
 * when permission is refused or missing.
 */
package com.rr.mzqine.Activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.rr.mzqine.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioEngine;
import unnamed.BpmSettings;
import unnamed.InstrumentPickerDialog;
import unnamed.InstrumentType;
import unnamed.KeyboardView;
import unnamed.PermissionDialog;
import unnamed.PermissionType;
import unnamed.PermissionUtils;
import unnamed.TuningAction;
import unnamed.TuningState;
import unnamed.TuningViewModel;
import unnamed.TuningViewModelFactory;
import unnamed.ToastUtils;
import unnamed.WindowHelper;

public class TuningActivity extends AppCompatActivity {

    // ========== 普通成员变量 ==========
    public int tuningStatus = 0;
    public TuningViewModel viewModel;
    /**
     * Replaced in onCreate before first use and again on every reloadKeyboard, so the keyboard
     * always gets a state for the current instrument.
     */
    public TuningState tuningState = new TuningState(InstrumentType.THUMB_PIANO_21);

    public RelativeLayout tuningPromptContainer;

    public TextView correctDetail;
    public ImageView correctIcon;
    public RelativeLayout startPermissionButton;
    public LinearLayout keysContainer;

    public FrameLayout autoFrame;
    public ImageView autoIcon;
    public TextView autoText;
    public ImageView manualIcon;
    public TextView manualText;
    /**
     * Starts false, so the screen opens in manual mode. Only toggleAutoMode changes it, and it
     * decides whether detection may start and whether key clicks are blocked.
     */
    public boolean autoMode = false;

    public int lastKeyIndex;
    public List<LinearLayout> keyViews = new ArrayList<>();

    // ========== 初始化方法 ==========
    private void initKeyboard(int beat) {
        keysContainer = findViewById(R.id.keys_container);
        if (keysContainer != null) {
            keysContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        keyboard = new KeyboardView(this, keysContainer, viewModel, tuningState);
        keyboard.setImageMode(false);
        keyboard.setOnKeyClickListener(index -> {
            cancelStatusReset();
            keyboard.setSelectedIndex(index);
        });
        keyboard.setOnPermissionCheckListener(() -> {
            if (!PermissionUtils.hasPermission(this, PermissionType.RECORD_AUDIO)) {
                showPermissionDialog();
                return false;
            }
            return true;
        });
        reloadKeyboard(beat);
        keyboard.resetBackgrounds();
    }

    /**
     * Runs after onCreate has already got the view model. ViewModelProvider returns the instance
     * stored for this activity, so the observer registered earlier stays on the same object. A
     * failure is rethrown unchecked and crashes the activity.
     */
    private void initViewModel() {
        try {
            TuningViewModelFactory factory = new TuningViewModelFactory(getApplicationContext(), InstrumentType.THUMB_PIANO_21);
            viewModel = new ViewModelProvider(this, factory).get(TuningViewModel.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ========== 生命周期方法 ==========
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowHelper.applyFullScreen(this);
        setContentView(R.layout.activity_tuning);
        // Attaches the shared settings and initialises the audio engine before any view model is
        // created.
        loadReferencePitch();
        tuningState = new TuningState(InstrumentType.THUMB_PIANO_21);
        // 初始化
        try {
            TuningViewModelFactory factory = new TuningViewModelFactory(getApplicationContext(), InstrumentType.THUMB_PIANO_21);
            viewModel = new ViewModelProvider(this, factory).get(TuningViewModel.class);
            // LiveData delivers only once the activity is started, after onCreate has run
            // initKeyboard, so keyboard is set when this first fires. Status 3 is in tune, 1 is
            // a negative deviation, 2 a positive one and 0 no reading; updatePromptText maps
            // these numbers to its texts.
            viewModel.getState().observe(this, observed -> {
                TuningState state = (TuningState) observed;
                // A selected note makes the keyboard highlight the key tagged with that note's
                // name.
                if (state.getSelectedNote() != null) {
                    String tag = state.getSelectedNote().getName();
                    keyboard.selectByTag(tag);
                    updatePromptText();
                }
                // A null deviation means there is no reading, and it falls through to the standby
                // branch.
                if (state.getDeviation() != null) {
                    if (state.isInTune()) {
                        correctIcon.setBackgroundResource(R.mipmap.standard);
                        tuningStatus = 3;
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) correctIcon.getLayoutParams();
                        params.horizontalBias = 0.5f;
                        correctIcon.setLayoutParams(params);
                        correctDetail.setVisibility(View.GONE);
                    } else {
                        correctDetail.setVisibility(View.VISIBLE);
                        float deviation = state.getDeviation();
                        float bias;
                        if (deviation < 0) {
                            // A negative deviation places the icon below the centre: -30 gives
                            // (100 - 30) / 100 * 0.5 = 0.35, and anything past -100 is clamped to 0.
                            bias = ((100 - Math.abs(state.getDeviation())) / 100f) * 0.5f;
                            if (Math.abs(state.getDeviation()) > 100)
                                bias = 0;
                            // %.0f rounds to a whole number, so -30.4 shows as -30. The minus sign
                            // comes from the number itself, while the positive branch adds its own
                            // plus sign.
                            correctDetail.setText(String.format("%.0f", state.getDeviation()));
                            correctDetail.setTextColor(getColor(R.color.rightColor));
                            correctIcon.setBackgroundResource(R.mipmap.tight);
                            tuningStatus = 1; // 绷
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) correctIcon.getLayoutParams();
                            params.horizontalBias = bias;
                            correctIcon.setLayoutParams(params);
                        } else {
                            // A positive deviation places the icon above the centre: +30 gives
                            // 0.5 + 0.3 * 0.5 = 0.65, and anything past +100 is clamped to 1. With 0.5 for
                            // in tune and standby, the value always stays within 0..1.
                            bias = 0.5f + (Math.abs(state.getDeviation()) / 100f) * 0.5f;
                            if (Math.abs(state.getDeviation()) > 100)
                                bias = 1;
                            correctDetail.setText("+" + String.format("%.0f", state.getDeviation()));
                            correctDetail.setTextColor(getColor(R.color.leftColor));
                            correctIcon.setBackgroundResource(R.mipmap.loose);
                            tuningStatus = 2; // 松
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) correctIcon.getLayoutParams();
                            params.horizontalBias = bias;
                            correctIcon.setLayoutParams(params);
                        }
                    }
                } else {
                    correctIcon.setBackgroundResource(R.mipmap.standby);
                    tuningStatus = 0;
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) correctIcon.getLayoutParams();
                    params.horizontalBias = 0.5f;
                    correctIcon.setLayoutParams(params);
                    correctDetail.setVisibility(View.GONE);
                }
                // The prompt is refreshed again after tuningStatus has changed, so the text
                // matches the icon; the earlier call only covers a note change.
                updatePromptText();
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The views must be bound before resetTuningStatus, which writes to tuneTypeIcon, and
        // before the observer first fires.
        bindTuningViews();
        // This always sets the 21-key icon; updateInstrumentIcon below switches it to 17 when that
        // count was saved.
        resetTuningStatus();

        bindAutoManualViews();
        useHelpButton.setOnClickListener(v -> {
            // 跳转
            Intent intent = new Intent(this, help_instructions.class);
            startActivity(intent);
        });
        // When permission is missing, ensureRecordPermission opens the explanation dialog and the
        // mode stays as it was.
        autoFrame.setOnClickListener(v -> {
            // 有权限才能切换模式
            if (!ensureRecordPermission()) {
                return;
            }
            toggleAutoMode();
        });
        initViewModel();
        // Defaults to 21 here, while ThumbPianoPlayActivity defaults to 17 for the same
        // preference.
        int beat = getSavedBeat();
        updateInstrumentIcon(beat);         // 切换图标
        initKeyboard(beat);
        backArrow.setOnClickListener(v -> {
            finish();
        });
        // autoMode is still false at this point, so this only sets the no-permission panel and
        // stops detection when permission is missing.
        refreshPermissionState();
        startPermissionButton.setOnClickListener(v -> {
            // Request code 1 is the code that onRequestPermissionsResult checks.
            PermissionUtils.requestPermission(this, PermissionType.RECORD_AUDIO, 1);
        });
        setupInstrumentPicker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 回来时，如果已经是自动模式，重新开启检测
        if (viewModel != null && autoMode) {
            viewModel.startDetection();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel != null) {
            // Detection stops whenever the activity leaves the foreground; onResume restarts it
            // only in auto mode.
            viewModel.stopDetection();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.stopDetection();
        }
        // Removes any pending reset or prompt callbacks so they cannot run against views after
        // destruction.
        if (statusHandler != null && resetStatusRunnable != null) {
            statusHandler.removeCallbacks(resetStatusRunnable);
        }
        if (handler != null && showPromptRunnable != null) {
            handler.removeCallbacks(showPromptRunnable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {  // 录音权限请求码
            if (PermissionUtils.isGranted(grantResults)) {
                ToastUtils.show(this, "已获取录音权限");
                notPermissionArea.setVisibility(View.GONE);
                // A grant restarts detection only if the user is already in auto mode; in manual
                // mode it only hides the panel.
                if (viewModel != null && autoMode) {
                    viewModel.startDetection();
                }
            } else {
                ToastUtils.show(this, "请授予录音权限");
                notPermissionArea.setVisibility(View.VISIBLE);
                if (viewModel != null) {
                    viewModel.stopDetection();
                }
            }
        }
    }
    @Override
    public void finish() {
        // Stops detection as soon as finish is requested, ahead of the lifecycle callbacks.
        if (viewModel != null) {
            viewModel.stopDetection();
        }
        super.finish();
    }

    // ========== 字段 ==========
    public ImageView backArrow;

    public Handler handler = new Handler();
    /**
     * When run, this makes the prompt visible; onDestroy removes it from handler.
     */
    public Runnable showPromptRunnable = new Runnable() {
        @Override
        public void run() {
            if (tuningPromptContainer != null) {
                tuningPromptContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    public ImageView tuneTypeIcon;

    public Handler statusHandler = new Handler();
    public RelativeLayout useHelpButton;
    /**
     * Resets the status to 0 only when it is not already 0, which avoids a redundant prompt
     * update. cancelStatusReset removes it from statusHandler whenever a key is clicked.
     */
    public Runnable resetStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (tuningStatus != 0) {
                tuningStatus = 0;
                updatePromptText();
            }
        }
    };
    public KeyboardView keyboard;
    public RelativeLayout notPermissionArea;

    // ========== 方法 ==========

    public final void updateInstrumentIcon(int beat) {
        // Values other than 17 and 21 leave the icon unchanged.
        if (beat == 17) {
            tuneTypeIcon.setBackgroundResource(R.mipmap.standard_17);
        } else if (beat == 21) {
            tuneTypeIcon.setBackgroundResource(R.mipmap.standard_21);
        }
    }

    /**
     * The confirm button is looked up after show(). Tapping it closes the dialog and requests the
     * permission with code 1, which onRequestPermissionsResult handles.
     */
    public final void showPermissionDialog() {
        PermissionDialog permissionDialog = new PermissionDialog(this);
        permissionDialog.show();
        TextView confirm = permissionDialog.findViewById(R.id.text_dialog_confirm);
        confirm.setOnClickListener(v -> {
            permissionDialog.dismiss();
            // 申请权限
            PermissionUtils.requestPermission(this, PermissionType.RECORD_AUDIO, 1);
        });
    }

    /**
     * Picks the text from tuningStatus. For statuses 1 to 3 it puts the selected note's name and a
     * full-width colon in front when a note is set, so status 2 with a selected note shows the
     * name, the colon, then the too-loose text. Status 0 never shows the name, and any status
     * outside 0..3 leaves the text as it was. viewModel must already be set.
     */
    public final void updatePromptText() {
        if (tuningPromptContainer != null) {
            TextView promptText = tuningPromptContainer.findViewById(R.id.tuning_prompt_text);
            if (promptText != null) {
                String instrumentName = "";
                if (viewModel.getState().getValue() != null
                        && ((TuningState) viewModel.getState().getValue()).getSelectedNote() != null) {
                    instrumentName = ((TuningState) viewModel.getState().getValue()).getSelectedNote().getName() + "：";
                }
                if (tuningStatus == 0) {
                    promptText.setText("拨动任意琴弦开始调音");
                } else if (tuningStatus == 1) {
                    promptText.setText(instrumentName + "琴键太紧了");
                } else if (tuningStatus == 2) {
                    promptText.setText(instrumentName + "琴键太松了");
                } else if (tuningStatus == 3) {
                    promptText.setText(instrumentName + "调音准确");
                }
            }
        }
    }

    /**
     * Rebuilds the keyboard for a key count. It detaches the old key listeners and empties the
     * container, then selects the instrument on the view model: 21 gives THUMB_PIANO_21 and any
     * other value THUMB_PIANO. It then creates a fresh TuningState and KeyboardView. Key clicks
     * are blocked if auto mode is on, and backgrounds are reset only in manual mode.
     */
    public final void reloadKeyboard(int beat) {
        // 移除旧键盘的监听器
        if (keyViews != null) {
            for (LinearLayout view : keyViews) {
                view.setOnClickListener(null);
            }
        }

        keysContainer.removeAllViews();
        keyViews.clear();
        lastKeyIndex = -1;
        if (beat == 21) {
            viewModel.dispatch(new TuningAction.SelectInstrumentAction(InstrumentType.THUMB_PIANO_21));
            tuningState = new TuningState(InstrumentType.THUMB_PIANO_21);
        } else {
            viewModel.dispatch(new TuningAction.SelectInstrumentAction(InstrumentType.THUMB_PIANO));
            tuningState = new TuningState(InstrumentType.THUMB_PIANO);
        }
        keyboard = new KeyboardView(this, keysContainer, viewModel, tuningState);
        keyboard.setOnKeyClickListener(index -> {
            cancelStatusReset();
            keyboard.setSelectedIndex(index);
        });
        keyboard.setOnPermissionCheckListener(() -> {
            return ensureRecordPermission();
        });
        keyboard.setClickBlocked(autoMode);
        keyboard.populate(beat);
        if (!autoMode) {
            keyboard.resetBackgrounds();
        }
    }

    public final void cancelStatusReset() {
        statusHandler.removeCallbacks(resetStatusRunnable);
    }

    public final void resetTuningStatus() {
        // Always sets the 21-key icon, whatever count is saved.
        tuneTypeIcon.setBackgroundResource(R.mipmap.standard_21);
        tuningStatus = 0;
        updatePromptText();
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory value at once, so getSavedBeat
     * sees the new count immediately.
     */
    public final void saveSelectedBeat(int beat) {
        SharedPreferences prefs = getSharedPreferences("instrument_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("selected_beat", beat);
        editor.apply();
    }

    public final void bindAutoManualViews() {
        autoFrame = findViewById(R.id.frame_auto);
        autoIcon = findViewById(R.id.image_auto);
        autoText = findViewById(R.id.text_auto);
        manualIcon = findViewById(R.id.image_manual);
        manualText = findViewById(R.id.text_manual);
    }

    /**
     * Flips the mode and blocks key clicks while in auto mode. Entering auto shows its labels,
     * clears the key backgrounds and starts detection if permission is held. Leaving it redraws
     * the selected key's highlight and stops detection. The closing RefreshAction is dispatched in
     * both cases.
     */
    public final void toggleAutoMode() {
        autoMode = !autoMode;
        keyboard.setClickBlocked(autoMode);

        if (autoMode) {
            autoIcon.setVisibility(View.VISIBLE);
            autoText.setVisibility(View.VISIBLE);
            manualIcon.setVisibility(View.INVISIBLE);
            manualText.setVisibility(View.INVISIBLE);

            keyboard.resetBackgrounds();

            // 切换到自动模式时启动检测
            if (PermissionUtils.hasPermission(this, PermissionType.RECORD_AUDIO)) {
                if (viewModel != null) {
                    viewModel.startDetection();
                }
            }
        } else {
            autoIcon.setVisibility(View.INVISIBLE);
            autoText.setVisibility(View.INVISIBLE);
            manualIcon.setVisibility(View.VISIBLE);
            manualText.setVisibility(View.VISIBLE);

            keyboard.highlightSelected();

            // 切换到手动模式时停止检测
            if (viewModel != null) {
                viewModel.stopDetection();
            }
        }
        // 刷新界面
        viewModel.dispatch(new TuningAction.RefreshAction());
    }

    /**
     * Unlike ThumbPianoPlayActivity, this returns whatever int is stored without checking that it
     * is 17 or 21.
     */
    private int getSavedBeat() {
        SharedPreferences prefs = getSharedPreferences("instrument_prefs", MODE_PRIVATE);
        return prefs.getInt("selected_beat", 21); // 默认返回21
    }

    // 检查录音权限，未授予时弹出说明对话框
    public final boolean ensureRecordPermission() {
        if (!PermissionUtils.hasPermission(this, PermissionType.RECORD_AUDIO)) {
            showPermissionDialog();
            return false;
        }
        return true;
    }

    /**
     * Matches the no-permission panel and detection to the current permission. Detection starts
     * only if auto mode is already on.
     */
    public final void refreshPermissionState() {
        if (PermissionUtils.hasPermission(this, PermissionType.RECORD_AUDIO)) {
            notPermissionArea.setVisibility(View.GONE);
            if (viewModel != null && autoMode) {
                viewModel.startDetection();
            }
        } else {
            notPermissionArea.setVisibility(View.VISIBLE);
            if (viewModel != null) {
                viewModel.stopDetection();
            }
        }
    }

    public final void loadReferencePitch() {
        BpmSettings.getInstance().attach(this);
        AudioEngine.init();
    }

    private void bindTuningViews() {
        correctIcon = findViewById(R.id.iv_correct);
        correctDetail = findViewById(R.id.correct_detail);
        notPermissionArea = findViewById(R.id.not_permission_area);
        startPermissionButton = findViewById(R.id.start_permission_button);
        tuneTypeIcon = findViewById(R.id.tune_type);
        useHelpButton = findViewById(R.id.use_help);
        tuningPromptContainer = findViewById(R.id.tuning_prompt_container);
        backArrow = findViewById(R.id.back_arrow);
        // The prompt is made visible as soon as its container is found.
        if (tuningPromptContainer != null) {
            tuningPromptContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void setupInstrumentPicker() {
        tuneTypeIcon.setOnClickListener(v -> {
            // 需要权限才能切换
            if (!ensureRecordPermission()) {
                return;
            }
            final int currentBeat = getSavedBeat();
            InstrumentPickerDialog picker = new InstrumentPickerDialog(this, currentBeat);
            // The choice is read when the picker closes. A result of 0 counts as no choice and an
            // unchanged count is ignored, so only a real switch updates the icon, saves the count
            // and rebuilds the keyboard. The count is saved before the rebuild, so the next
            // getSavedBeat returns the new value.
            picker.setOnDismissListener(dialog -> {
                int selectedBeat = picker.getSelectedBeat();
                if (selectedBeat != 0 && selectedBeat != currentBeat) {
                    if (selectedBeat == 17) {
                        tuneTypeIcon.setBackgroundResource(R.mipmap.standard_17);
                    } else if (selectedBeat == 21) {
                        tuneTypeIcon.setBackgroundResource(R.mipmap.standard_21);
                    }
                    saveSelectedBeat(selectedBeat);
                    reloadKeyboard(selectedBeat);
                }
            });
            picker.show();
        });
    }
}

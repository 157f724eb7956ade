/*
 * Shows a full-screen thumb piano with 17 or 21 keys, the count read from saved preferences, for
 * playing. onCreate wraps the default crash handler, sets up a title-less full-screen window, gets
 * a thumb piano TuningViewModel set to paused, binds the views and builds a KeyboardView inside
 * the keys container. The keyboard is paused along with the activity and released when the
 * activity is destroyed. setupKeyboard needs both viewModel and keysContainer, so it must run
 * after initViewModel and bindViews.
 */
package com.rr.mzqine.Activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.rr.mzqine.R;

import unnamed.InstrumentType;
import unnamed.KeyboardView;
import unnamed.TuningAction;
import unnamed.TuningState;
import unnamed.TuningViewModel;
import unnamed.TuningViewModelFactory;
import unnamed.WindowHelper;

public class ThumbPianoPlayActivity extends AppCompatActivity {

    public ImageView backArrow;
    public LinearLayout keysContainer;
    public KeyboardView pianoKeyboard;
    public TuningViewModel viewModel;
    public Thread.UncaughtExceptionHandler previousHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 交给之前的默认处理器，避免处理器调用自身
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // onCreate wraps whatever default handler is current, and onDestroy puts it back, so a
        // recreated activity adds no layer. The previous handler still runs, which keeps the
        // platform's crash handling.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before any content is added, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowHelper.applyFullScreen(this);
        setContentView(R.layout.activity_thumb_piano_play);
        // The view model is created first because setupKeyboard dispatches the instrument to it
        // and passes it to the keyboard.
        initViewModel();
        bindViews();
        setupKeyboard(getSelectedBeat());
        backArrow.setOnClickListener(v -> finish());
    }

    public final void bindViews() {
        backArrow = findViewById(R.id.back_arrow);
        keysContainer = findViewById(R.id.keys_container);
    }

    public final void initViewModel() {
        try {
            TuningViewModelFactory factory = new TuningViewModelFactory(getApplicationContext(), InstrumentType.THUMB_PIANO);
            viewModel = new ViewModelProvider(this, factory).get(TuningViewModel.class);
            // The view model is created paused, and nothing in this activity unpauses it.
            viewModel.setPaused(true);
        } catch (Exception e) {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Reads the key count saved under selected_beat, defaulting to 17. Any stored value other than
     * 17 or 21 also gives 17, so a stored 19 plays as 17 keys. TuningActivity's picker writes this
     * same key.
     */
    public final int getSelectedBeat() {
        SharedPreferences prefs = getSharedPreferences("instrument_prefs", MODE_PRIVATE);
        int beat = prefs.getInt("selected_beat", 17);
        if (beat != 17 && beat != 21) {
            return 17;
        }
        return beat;
    }

    public final void setupKeyboard(int beat) {
        // The instrument follows beat, so each key index names a note of the shown layout.
        InstrumentType instrument = beat == 21 ? InstrumentType.THUMB_PIANO_21 : InstrumentType.THUMB_PIANO;
        viewModel.dispatch(new TuningAction.SelectInstrumentAction(instrument));
        // The state given to the keyboard is built here for the same instrument rather than read
        // from the view model.
        TuningState dummyState = new TuningState(instrument);
        pianoKeyboard = new KeyboardView(this, keysContainer, viewModel, dummyState);
        pianoKeyboard.setImageMode(true);
        pianoKeyboard.setLockBackground(true);
        pianoKeyboard.setOnPermissionCheckListener(() -> true); // 始终允许点击

        // 监听按键点击（仅作占位）
        pianoKeyboard.setOnKeyClickListener(index -> {
        });

        // populate is called only after the mode, background lock and listeners are set on the
        // keyboard.
        pianoKeyboard.populate(beat);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds only when no keyboard exists, so a normal resume keeps the keyboard built in
        // onCreate.
        if (pianoKeyboard == null) {
            setupKeyboard(getSelectedBeat());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pianoKeyboard != null) {
            pianoKeyboard.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        if (pianoKeyboard != null) {
            try {
                // An exception from release is swallowed so the reference is still cleared and
                // destroy carries on.
                pianoKeyboard.release();
            } catch (Exception e) {
            }
            pianoKeyboard = null;
        }
    }

    /**
     * Hides the status and navigation bars and lays content out behind them. IMMERSIVE keeps the
     * bars hidden until the user swipes them in.
     */
    public final void hideSystemUi() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again each time the window regains focus, so bars shown during a
        // dialog or a swipe are hidden again.
        if (hasFocus) hideSystemUi();
    }
}

/*
 * Runs a metronome screen in which a background BeatTimer thread sleeps one beat interval and then
 * posts a tick to the UI thread. Each tick advances the beat index, plays a normal or accent sound
 * through SoundPreferences and recolours a row of beat indicator views. Tempo, beats per bar,
 * sound index and countdown length come from the "metronome_prefs" SharedPreferences in onCreate.
 * Tempo, sound and time signature are written back as soon as they change, and everything is saved
 * again in onDestroy. An optional CountDownTimer runs alongside playback and stops playback when
 * it finishes. The indicator methods parse the displayed time signature text again, so that text,
 * not beatsPerBar alone, decides how many indicators are shown.
 */
package com.rr.mzqine.Activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rr.mzqine.R;

import java.util.Locale;

import unnamed.BeatSelectorDialog;
import unnamed.BpmDialog;
import unnamed.CountdownDialog;
import unnamed.RhythmInfo;
import unnamed.SoundPreferences;
import unnamed.SoundSelectorDialog;

/**
 * 节拍器 - 新版UI实现
 */
public class MetronomeActivityNew extends AppCompatActivity implements View.OnClickListener {

    // 控件
    public ImageButton backButton;
    /**
     * Shows the Italian tempo term that getTempoName picks for the current bpm.
     */
    public TextView tempoNameView;
    public TextView bpmView;
    public ImageButton decreaseButton;
    public ImageButton increaseButton;
    public LinearLayout beatSelector;
    public TextView timeButton;
    public TextView timeSignatureView;
    public ImageButton volumeButton;
    public ImageButton playButton;
    public ImageButton powerButton;
    public TextView countdownView;
    public LinearLayout playLayout;

    // State variables
    public int bpm = 120;
    /**
     * advanceBeat wraps currentBeat modulo this value; loadPreferences clamps it to 1–12.
     */
    public int beatsPerBar = 4;
    /**
     * Changed only by togglePlay; the tick callback checks it, so a tick posted just before a stop
     * is ignored.
     */
    public boolean playing = false;
    /**
     * While true, playTickSound returns without playing anything.
     */
    public boolean silenced = false;
    /**
     * Zero-based index of the highlighted beat, -1 between a stop and the first tick; index 0 gets
     * the accent sound.
     */
    public int currentBeat = 0;

    // Countdown variables
    public int countdownSeconds = -1; // -1 means no countdown
    /**
     * Seconds left on the countdown; it is kept across pauses so that a resume continues from
     * here.
     */
    public int remainingSeconds = -1;
    public boolean countdownRunning = false;
    /**
     * startCountdown reloads remainingSeconds from countdownSeconds only while this is false,
     * which is how a pause and resume keeps the time left.
     */
    public boolean countdownStarted = false;
    public CountDownTimer countdownTimer;

    /**
     * Time of the previous tap on the circle; it is reset to 0 after a double tap, so a third
     * quick tap does not count as a second double tap.
     */
    public long lastTapTime = 0;

    // Metronome timing
    public BeatTimer beatTimer;
    /**
     * Mirrors countdownSeconds > 0 and decides whether the timer views are visible.
     */
    public boolean countdownEnabled = false;

    // Sound preferences
    public int soundIndex = 0;       // Index of currently selected sound

    /**
     * Views must be found before loadPreferences writes the saved time signature into
     * timeSignatureView, and before listeners are attached. The countdown values loaded from
     * preferences are then overwritten with 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome_test);

        findViews();
        loadPreferences();
        setupListeners();
        updateTempoDisplay();
        updateCountdownDisplay();

        // Set default state
        countdownSeconds = 0;
        // Together with the line above, this discards the countdown length just loaded, so the
        // screen always opens with the countdown off, and onDestroy will save 0 unless a new
        // length is chosen.
        remainingSeconds = 0;

        // 倒计时功能默认关闭
        countdownEnabled = false;
        timeButton.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);

        // Show/hide timer based on countdown enabled
        if (countdownSeconds > 0) {
            timeButton.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);
            countdownEnabled = true;
        } else {
            timeButton.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
            countdownEnabled = false;
        }

        // 设置默认拍号的UI状态
        if (beatSelector != null) {
            // layoutBeatIndicators sizes the indicators from the text set by loadPreferences;
            // loadBeatsPerBar then replaces the stored beats value with the number parsed from
            // that same text.
            layoutBeatIndicators();
            // 从TextView加载拍号信息到beatsPerBar
            loadBeatsPerBar();
        }
    }

    /**
     * Later code calls methods on most of these views without null checks, so an id missing from
     * the layout shows up as a NullPointerException there.
     */
    private void findViews() {
        backButton = findViewById(R.id.btn_back);
        tempoNameView = findViewById(R.id.tv_tempo_name);
        bpmView = findViewById(R.id.tv_bpm);
        decreaseButton = findViewById(R.id.btn_decrease);
        increaseButton = findViewById(R.id.btn_increase);
        beatSelector = findViewById(R.id.beat_selector);
        timeButton = findViewById(R.id.btn_time);
        timeSignatureView = findViewById(R.id.tv_time_signature);
        volumeButton = findViewById(R.id.btn_volume);
        playButton = findViewById(R.id.btn_play);
        powerButton = findViewById(R.id.btn_power);
        countdownView = findViewById(R.id.tv_countdown);
        playLayout = findViewById(R.id.btn_play_container);

        // 确保播放按钮不可点击
        playButton.setClickable(false);
        // The icon takes no clicks or focus, so touches fall through to playLayout, whose click
        // toggles playback.
        playButton.setFocusable(false);
    }

    /**
     * Ordinary clicks all go to onClick by view id. The circle and long presses on the step
     * buttons get their own lambdas that open the BPM dialog.
     */
    public final void setupListeners() {
        backButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        timeSignatureView.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        playLayout.setOnClickListener(this);

        powerButton.setOnClickListener(this);

        // The circle is optional in the layout. Two taps less than 300 ms apart open the dialog:
        // taps at 1000 and 1250 ms open it, while a tap at 1400 after one at 1000 only records
        // 1400.
        View circle = findViewById(R.id.metronome_circle);
        if (circle != null) {
            circle.setOnClickListener(v -> {
                long now = System.currentTimeMillis();
                if (now - lastTapTime < 300) {
                    showBpmDialog();
                    lastTapTime = 0;
                } else {
                    lastTapTime = now;
                }
            });
        }

        decreaseButton.setOnLongClickListener(v -> {
            showBpmDialog();
            // Returning true consumes the long press, so the normal click does not also step the
            // tempo.
            return true;
        });

        increaseButton.setOnLongClickListener(v -> {
            showBpmDialog();
            return true;
        });
    }

    /**
     * Tempo steps stay within 40–208, so a decrease at 40 does nothing. A step saves the new bpm
     * but does not rebuild a running BeatTimer, so the beat interval changes only on the next
     * start.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_decrease) {
            if (bpm > 40) {
                bpm--;
                updateTempoDisplay();
                saveBpm(bpm); // 保存BPM更改
            }
        } else if (id == R.id.btn_increase) {
            if (bpm < 208) {
                bpm++;
                updateTempoDisplay();
                saveBpm(bpm); // 保存BPM更改
            }
        } else if (id == R.id.tv_time_signature) {
            showTimeSignatureDialog();
        } else if (id == R.id.btn_power) {
            showCountdownDialog();
        } else if (id == R.id.btn_volume) {
            showSoundDialog();
        } else if (id == R.id.btn_play_container) {
            togglePlay();
        }
    }

    /**
     * Does nothing when no countdown is set. A fresh run loads the full length, while a resumed
     * run keeps remainingSeconds. Any previous timer is cancelled first, so two never tick at
     * once.
     */
    public final void startCountdown() {
        // 如果没有设置倒计时时间（0或负数），不启动倒计时
        if (countdownSeconds <= 0) {
            return;
        }

        countdownRunning = true;
        if (!countdownStarted) {
            remainingSeconds = countdownSeconds;
            countdownStarted = true;
        }
        updateCountdownDisplay();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // Example: with 120 s set and a pause at 75, a resume builds a 75 000 ms timer. onTick
        // floors the milliseconds left, so 74 600 ms shows as 74 s.
        countdownTimer = new CountDownTimer(remainingSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = (int) (millisUntilFinished / 1000);
                updateCountdownDisplay();
            }

            @Override
            public void onFinish() {
                // While playing, togglePlay stops the metronome and pauses the countdown.
                // countdownStarted is cleared afterwards so that the next start reloads the full
                // length.
                togglePlay();
                countdownStarted = false;
                remainingSeconds = countdownSeconds;
                updateCountdownDisplay();
            }
        };
        countdownTimer.start();
    }

    /**
     * Cancels the timer but leaves remainingSeconds and countdownStarted as they are, which is
     * what lets startCountdown resume.
     */
    public final void pauseCountdown() {
        if (countdownSeconds >= 0) {
            countdownRunning = false;
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    /**
     * A negative countdownSeconds (the stored default -1) shows 00:00. Otherwise remainingSeconds
     * is split into minutes and seconds, e.g. 125 gives 02:05.
     */
    public final void updateCountdownDisplay() {
        if (countdownSeconds < 0) {
            countdownView.setText("00:00");
            return;
        }
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        String timeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        countdownView.setText(timeText);
    }

    /**
     * The metronome starts before the countdown; stopping only pauses the countdown, so its
     * remaining time survives.
     */
    public final void togglePlay() {
        playing = !playing;
        if (playing) {
            playButton.setImageResource(R.mipmap.ic_pause);
            startMetronome();
            // 只有在设置了倒计时且不为0时才启动倒计时
            if (countdownSeconds > 0) {
                startCountdown();
            }
        } else {
            playButton.setImageResource(R.mipmap.ic_play);
            stopMetronome();
            // 暂停倒计时但不重置
            pauseCountdown();
        }
    }

    /**
     * Any old timer is stopped first, so only one thread ticks at a time.
     */
    public final void startMetronome() {
        if (beatTimer != null) {
            beatTimer.stop();
        }

        // Whole milliseconds per beat, truncated by integer division: 120 bpm gives 500 ms and 70
        // bpm gives 857 ms.
        beatTimer = new BeatTimer(60_000 / bpm);

        // 添加计时器回调: ticks come from the timer's thread, and the beat is shown on the UI thread
        beatTimer.setOnTickListener(() -> runOnUiThread(() -> {
            // A tick already queued on the UI thread can still run after a stop; checking playing
            // drops it.
            if (playing) {
                advanceBeat();
            }
        }));

        // 重置当前拍
        currentBeat = -1;
        // currentBeat was set to -1 so that the immediate advanceBeat below lands on beat 0 and
        // the accent sounds at once; the first timer tick, one interval later, is beat 1.
        beatTimer.start();

        // 立即显示第一拍
        advanceBeat();
    }

    /**
     * Dropping the reference makes startMetronome build a fresh timer. resetCurrentBeat lays the
     * indicators out again, which clears every highlight.
     */
    public final void stopMetronome() {
        if (beatTimer != null) {
            beatTimer.stop();
            beatTimer = null;
        }

        currentBeat = -1;
        resetCurrentBeat();
    }

    /**
     * Missing keys fall back to 120 bpm, 4 beats, sound 0 and no countdown (-1). Beats out of
     * range are reset to 4, but bpm is used exactly as stored.
     */
    public final void loadPreferences() {
        SharedPreferences prefs = getSharedPreferences("metronome_prefs", MODE_PRIVATE);

        // 加载基本参数
        bpm = prefs.getInt("bpm", 120);
        beatsPerBar = prefs.getInt("beats", 4);
        soundIndex = prefs.getInt("selected_sound_index", 0);
        countdownSeconds = prefs.getInt("countdown_time", -1);
        remainingSeconds = countdownSeconds;

        // 加载拍号并设置到UI
        String savedTimeSignature = prefs.getString("time_signature", "4/4");
        if (timeSignatureView != null) {
            timeSignatureView.setText(savedTimeSignature);
        }

        // 确保拍号有效
        if (beatsPerBar < 1 || beatsPerBar > 12) {
            beatsPerBar = 4;
        }

        RhythmInfo.getInstance().loadFromStore();

        // 设置SoundPreferences的当前音色索引
        try {
            // If this throws, the saved sound index is abandoned and 0 is used for the session.
            SoundPreferences soundPrefs = SoundPreferences.getInstance();
            if (soundPrefs != null) {
                soundPrefs.setSoundIndex(soundIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            soundIndex = 0;
        }
    }

    /**
     * Called from onDestroy. It also copies the sound index and bpm into RhythmInfo before that is
     * saved to its store.
     */
    public final void savePreferences() {
        SharedPreferences.Editor editor = getSharedPreferences("metronome_prefs", MODE_PRIVATE).edit();
        // 保存基本参数
        editor.putInt("bpm", bpm);
        editor.putInt("beats", beatsPerBar);
        editor.putInt("selected_sound_index", soundIndex);
        editor.putInt("countdown_time", countdownSeconds);
        editor.apply();
        RhythmInfo.getInstance().setTimbreId(soundIndex);
        RhythmInfo.getInstance().setBpm(bpm);
        RhythmInfo.getInstance().saveToStore();

        // 拍号信息由saveTimeSignature保存
    }

    /**
     * The parameter shadows the field, and callers pass the field itself. Only the tempo key is
     * written, asynchronously through apply.
     */
    public final void saveBpm(int bpm) {
        SharedPreferences.Editor editor = getSharedPreferences("metronome_prefs", MODE_PRIVATE).edit();
        editor.putInt("bpm", bpm);
        editor.apply();
    }

    /**
     * Stores both the name and the index, but loadPreferences reads back only the index.
     */
    public final void saveSoundPreference(String soundType) {
        SharedPreferences.Editor editor = getSharedPreferences("metronome_prefs", MODE_PRIVATE).edit();
        editor.putString("selected_sound", soundType);
        editor.putInt("selected_sound_index", soundIndex);
        editor.apply();
        RhythmInfo.getInstance().setTimbreId(soundIndex);
        RhythmInfo.getInstance().saveToStore();
    }

    /**
     * Values from the dialog outside 40–208 are ignored. A valid change while playing restarts the
     * timer so the new interval takes effect, and the restart begins again at beat 0.
     */
    public final void showBpmDialog() {
        BpmDialog dialog = new BpmDialog(this, bpm);
        dialog.setOnBpmSelectedListener(newBpm -> {
            if (newBpm >= 40 && newBpm <= 208) {
                bpm = newBpm;
                updateTempoDisplay();
                saveBpm(bpm); // 保存BPM更改

                if (playing) {
                    stopMetronome();
                    startMetronome();
                }
            }
        });
        dialog.show();
    }

    /**
     * The dialog starts from the displayed text, so "6/8" gives 6 and 8. Text that does not split
     * into exactly two parts keeps both values at 4.
     */
    public final void showTimeSignatureDialog() {
        // 从文本中提取拍号值
        String timeSigText = timeSignatureView.getText().toString();
        int beats = 4, division = 4;

        try {
            String[] parts = timeSigText.split("/");
            if (parts.length == 2) {
                beats = Integer.parseInt(parts[0]);
                division = Integer.parseInt(parts[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // 打开拍号选择对话框
        BeatSelectorDialog dialog = new BeatSelectorDialog(this, beats, division);
        // The text is set before the indicators are laid out again, because layoutBeatIndicators
        // reads the count from it. The running timer is not restarted, so after currentBeat is
        // reset to 0 the next tick shows beat 1 of the new bar.
        dialog.setOnBeatSelectedListener((newBeats, newDivision) -> {
            // 更新主要值
            beatsPerBar = newBeats;

            // 更新UI显示
            String newTimeSig = newBeats + "/" + newDivision;
            if (timeSignatureView != null) {
                timeSignatureView.setText(newTimeSig);
            }

            // 重置并重新布局拍子指示器
            resetBeatIndicators();
            layoutBeatIndicators();

            // 保存到SharedPreferences
            saveTimeSignature(newTimeSig, beatsPerBar);

            // 重置当前拍
            currentBeat = 0;
        });
        dialog.show();
    }

    /**
     * The index is saved and then handed to SoundPreferences so later ticks use the new sound; if
     * no instance exists, only a toast appears.
     */
    public final void showSoundDialog() {
        SoundSelectorDialog dialog = new SoundSelectorDialog(this);
        dialog.setOnSoundSelectedListener((soundName, currentIndex) -> {
            soundIndex = currentIndex;
            saveSelectedSound(soundName);
            
            SoundPreferences soundPrefs = SoundPreferences.getInstance();
            if (soundPrefs != null) {
                soundPrefs.setSoundIndex(soundIndex);
            } else {
                Toast.makeText(this, "音色工具初始化失败", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    public final void saveSelectedSound(String soundType) {
        // 调用之前声明的方法来保存声音
        saveSoundPreference(soundType);
    }

    /**
     * The dialog reports minutes, e.g. 2 becomes 120 s. A positive length starts playback if
     * stopped, or restarts the countdown from the full length if already playing. A length of 0
     * hides the timer views and pauses any countdown.
     */
    public final void showCountdownDialog() {
        CountdownDialog dialog = new CountdownDialog(this);
        dialog.setOnTimeSelectedListener(selectedValue -> {
            countdownSeconds = selectedValue * 60;
            countdownEnabled = countdownSeconds > 0;

            // 更新计时按钮显示和可见性
            if (!countdownEnabled) {
                timeButton.setVisibility(View.GONE);
                countdownView.setVisibility(View.GONE);
            } else {
                timeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.VISIBLE);
            }

            // 未播放时重置倒计时值
            if (!playing) {
                remainingSeconds = countdownSeconds;
                updateCountdownDisplay();
            }

            // 对于正在播放的情况，重置倒计时状态
            countdownStarted = false;

            // 如果设置了倒计时，自动开始播放
            if (countdownSeconds > 0) {
                if (playing) {
                    // 已经在播放中，重新启动倒计时
                    pauseCountdown();
                    startCountdown();
                } else {
                    // 不在播放中，开始播放（会自动启动倒计时）
                    togglePlay();
                }
            } else {
                // 倒计时关闭时停止正在运行的倒计时
                pauseCountdown();
            }
        });
        dialog.show();
    }

    public final void updateTempoDisplay() {
        bpmView.setText(String.valueOf(bpm));
        tempoNameView.setText(getTempoName(bpm));
    }

    /**
     * Thresholds are checked in ascending order and the first match wins: 100 gives Andante, 120
     * gives Allegro, and 168 and above give Presto.
     */
    public final String getTempoName(int bpm) {
        if (bpm < 60) return "Largo";
        if (bpm < 66) return "Larghetto";
        if (bpm < 76) return "Adagio";
        if (bpm < 108) return "Andante";
        if (bpm < 120) return "Moderato";
        if (bpm < 168) return "Allegro";
        return "Presto";
    }

    /**
     * Only the part before the slash is parsed and capped at 12, so "15/8" gives 12 and "3" gives
     * 3; unparseable text falls back to 4.
     */
    public final void loadBeatsPerBar() {
        // 从TextView获取拍号信息，例如"4/4"
        String timeSigText = timeSignatureView != null ?
                timeSignatureView.getText().toString() : "4/4";

        try {
            // 解析拍号，如"6/8"等格式，提取每小节拍数
            String[] parts = timeSigText.split("/");
            int beatsValue = Integer.parseInt(parts[0]);

            // 最多支持12拍
            beatsPerBar = Math.min(beatsValue, 12);
        } catch (NumberFormatException e) {
            // 如果解析失败，使用默认值
            beatsPerBar = 4;
        }
    }

    /**
     * 专门用于保存拍号信息
     *
     * @param timeSignature 拍号文本，如"4/4"
     * @param beats         每小节拍数
     */
    public final void saveTimeSignature(String timeSignature, int beats) {
        // Both the text and the count are stored so that loadPreferences can restore the view and
        // the beats field.
        SharedPreferences.Editor editor = getSharedPreferences("metronome_prefs", MODE_PRIVATE).edit();

        // 保存拍号和拍数
        editor.putString("time_signature", timeSignature);
        editor.putInt("beats", beats);
        editor.apply();
    }

    /**
     * 动画效果: 每个拍子颜色变化
     */
    public final void advanceBeat() {
        // Wraps modulo beatsPerBar, e.g. with 3 beats the index runs 0, 1, 2, 0. The sound plays
        // before the recolour, and playTickSound reads this new index to choose the accent.
        currentBeat = (currentBeat + 1) % beatsPerBar;

        // 播放对应拍子的声音
        playTickSound();

        // 更新拍子显示
        highlightBeat();
    }

    /**
     * 高亮当前拍子
     */
    public final void highlightBeat() {
        // Recomputes the visible count from the displayed text on every tick and falls back to
        // beatsPerBar if parsing fails. It paints visible indicators the default colour and hides
        // the rest before painting the current one, so at most one is highlighted.
        if (beatSelector == null) return;

        // 从TextView中获取最新的拍号信息，确保拍号同步
        String timeSigText = timeSignatureView != null ?
                timeSignatureView.getText().toString() : "4/4";

        // 解析最新的拍号信息
        int displayBeats;
        try {
            String[] parts = timeSigText.split("/");
            int beatsValue = Integer.parseInt(parts[0]);
            displayBeats = Math.min(beatsValue, 12); // 最多支持12拍
        } catch (NumberFormatException e) {
            displayBeats = beatsPerBar; // 使用当前值作为备选
        }

        // 更新所有拍子元素的显示
        for (int i = 0; i < beatSelector.getChildCount(); i++) {
            View beat = beatSelector.getChildAt(i);
            if (beat == null) continue;

            // 根据最新的拍数设置显示状态
            if (i < displayBeats) {
                // 在有效拍数范围内的拍子可见
                beat.setBackgroundColor(0xFF333333); // 默认拍子
                beat.setVisibility(View.VISIBLE);
            } else {
                // 超出拍数范围的拍子不可见
                beat.setVisibility(View.GONE);
            }
        }

        // 高亮显示当前拍子
        if (currentBeat >= 0 && currentBeat < displayBeats) {
            // getChildAt returns null when the layout has fewer children than displayBeats, hence
            // the check.
            View current = beatSelector.getChildAt(currentBeat);
            if (current != null) {
                current.setBackgroundColor(0xFFFFD241); // 当前拍子
            }
        }
    }

    /**
     * 重置所有拍子指示器，保留可见
     */
    public final void resetBeatIndicators() {
        // Makes every child visible in the default colour; callers that need a limited count hide
        // the extra ones afterwards.
        if (beatSelector == null) return;

        // 重置所有拍子元素的颜色和可见性
        for (int i = 0; i < beatSelector.getChildCount(); i++) {
            View beat = beatSelector.getChildAt(i);
            if (beat != null) {
                beat.setBackgroundColor(0xFF333333); // 设置为默认背景色
                beat.setVisibility(View.VISIBLE);    // 可见
            }
        }
    }

    /**
     * 重置当前拍子显示
     */
    public final void resetCurrentBeat() {
        // Laying the indicators out again paints every one in the default colour, which removes
        // the highlight.
        currentBeat = -1;
        layoutBeatIndicators();
    }

    /**
     * 播放节拍声音
     */
    public final void playTickSound() {
        // Beat 0 uses sound type 3 and every other beat uses type 1. An exception from the sound
        // call is printed, and the beat still advances and is shown.
        if (silenced) return;

        try {
            // 使用SoundPreferences播放声音
            int soundType = 1; // 普通拍

            // 如果是第一拍，使用重音
            if (currentBeat == 0) {
                soundType = 3; // 重音
            }

            // 使用SoundPreferences播放声音
            SoundPreferences.getInstance().playSound(soundType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 节拍计时器类
     */
    public static class BeatTimer {
        /**
         * Loop flag cleared by stop; the interrupt sent with it ends a sleep in progress at once.
         */
        public boolean running = false;
        public Thread thread;
        public final long intervalMs;
        public TickListener tickListener;

        public BeatTimer(long intervalMs) {
            this.intervalMs = intervalMs;
        }

        /**
         * Sleeps first and ticks afterwards, so the first tick arrives one interval after start.
         * Each period is the sleep plus the time the listener takes.
         */
        public void start() {
            running = true;
            thread = new Thread(() -> {
                while (running) {
                    try {
                        Thread.sleep(intervalMs);
                        // running is checked again after waking, so a stop during the sleep
                        // suppresses this tick.
                        if (running && tickListener != null) {
                            tickListener.onTick();
                        }
                    } catch (InterruptedException e) {
                        // stop() interrupts the sleep, and breaking out ends the thread.
                        break;
                    }
                }
            });
            thread.start();
        }

        /**
         * Does not wait for the thread to end, so a tick already handed to the listener can still
         * arrive; this is why the activity's callback checks playing.
         */
        public void stop() {
            running = false;
            if (thread != null) {
                thread.interrupt();
            }
        }

        public void setOnTickListener(TickListener listener) {
            this.tickListener = listener;
        }

        public interface TickListener {
            void onTick();
        }
    }

    /**
     * The BeatTimer thread is a plain Thread not tied to the activity, so it must be stopped here
     * or it keeps ticking.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 保存偏好设置
        savePreferences();

        // 停止计时器
        if (beatTimer != null) {
            beatTimer.stop();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * 设置拍子布局和状态
     */
    public final void layoutBeatIndicators() {
        // Parses the count the same way as highlightBeat. It resets every child, and
        // layoutBeatView then sizes the first displayBeats children and hides the others.
        if (beatSelector == null) return;

        // 从TextView中获取最新的拍号信息，确保拍号同步
        String timeSigText = timeSignatureView != null ?
                timeSignatureView.getText().toString() : "4/4";

        // 解析最新的拍号信息
        int displayBeats;
        try {
            String[] parts = timeSigText.split("/");
            int beatsValue = Integer.parseInt(parts[0]);
            displayBeats = Math.min(beatsValue, 12); // 最多支持12拍
        } catch (NumberFormatException e) {
            displayBeats = beatsPerBar; // 使用当前值作为备选
        }

        // 更新所有拍子元素的显示
        resetBeatIndicators(); // 先重置所有拍子

        // 对于有效的拍子进行布局和显示
        for (int i = 0; i < beatSelector.getChildCount(); i++) {
            View beat = beatSelector.getChildAt(i);
            layoutBeatView(beat, i, displayBeats, false, false);

            // 对于超出范围的拍子，设置为不可见
            if (beat != null && i >= Math.max(displayBeats, 12)) {
                // Math.max makes this threshold at least 12, so this only hides children from
                // index 12 on; layoutBeatView has already hidden those beyond displayBeats.
                beat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 布局单个拍子元素
     */
    public final void layoutBeatView(View beat, int beatIndex, int totalBeats, boolean isCurrent, boolean isCompleted) {
        // Every indicator is 80 dp tall. Up to 4 beats use 40 dp width with 10 dp margins, 5–8
        // beats use 35 dp with 5, and 9 or more use 25 dp with 2. The highlight colour is used
        // only when isCurrent and isCompleted are both true.
        if (beat == null) return;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        if (beatIndex < totalBeats) {
            // 根据拍子数量调整大小
            if (totalBeats <= 4) {
                // 大按钮
                params.width = dpToPx(40);
                params.height = dpToPx(80);
                params.weight = 0;
                params.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            } else if (totalBeats <= 8) {
                // 中按钮
                params.width = dpToPx(35);
                params.height = dpToPx(80);
                params.weight = 0;
                params.setMargins(dpToPx(5), 0, dpToPx(5), 0);
            } else {
                // 小按钮
                params.width = dpToPx(25);
                params.height = dpToPx(80);
                params.weight = 0;
                params.setMargins(dpToPx(2), 0, dpToPx(2), 0);
            }

            beat.setVisibility(View.VISIBLE);
            beat.setLayoutParams(params);

            // 设置拍子显示效果
            if (isCurrent) {
                if (isCompleted) {
                    beat.setBackgroundColor(0xFFFFD241); // 当前拍子
                } else {
                    beat.setBackgroundColor(0xFF333333); // 默认拍子
                }
            } else {
                beat.setBackgroundColor(0xFF333333); // 默认拍子
            }
        } else {
            // 超出节拍范围的拍子不可见
            beat.setVisibility(View.GONE);
        }
    }

    /**
     * 将dp转换为像素值
     */
    public final int dpToPx(int dp) {
        // The cast truncates toward zero, e.g. 35 dp at density 2.75 gives 96.25, so 96 px.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
}

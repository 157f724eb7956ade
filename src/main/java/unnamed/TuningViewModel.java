package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * Holds tuning state and drives detector and player; while paused, nothing starts or stops
 * detection.
 */
public class TuningViewModel extends AppViewModel {

    public boolean active;
    public final PitchDetector detector;
    public Handler handler;
    public final PlayerController player;
    public Runnable pendingClear;
    public boolean paused;
    public final TuningStateLiveData stateLiveData;

    public TuningViewModel(Application application, InstrumentType instrument) {
        super(application);
        this.stateLiveData = new TuningStateLiveData();
        this.handler = new Handler(Looper.getMainLooper());
        this.paused = false;
        this.active = false;
        this.stateLiveData.setState(new TuningState(instrument));
        // The detector delivers pitch readings in batches as a list.
        this.detector = new PitchDetector(list -> onPitchDetected(list));
        this.player = new PlayerController(application, exoPlayer -> exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int i) {
                // While paused, the end of a tone must not restart detection.
                if (paused) {
                    return;
                }
                // Pause detection while the reference tone plays, resume once it has ended.
                if (i == 3) {
                    detector.stop();
                    active = false;
                } else if (i == 4) {
                    detector.start();
                    active = true;
                }
            }
        }));
    }

    // Picks the scale note that most of the detected pitches lie nearest to.
    public final void autoTune(List list) {
        TuningState tuningState = (TuningState) stateLiveData.getState();
        if (tuningState == null) {
            return;
        }
        Collection<TunerNote> notes = tuningState.getUiState().getNotes();
        Map<TunerNote, List<Float>> map = new HashMap<>();
        for (Float pitch : (List<Float>) list) {
            float floatValue = pitch;
            // Nearest note by absolute frequency difference; on a tie the earlier note wins.
            TunerNote nearest = notes.stream()
                    .min((note1, note2) -> Float.compare(Math.abs(note1.getFrequency() - floatValue),
                            Math.abs(note2.getFrequency() - floatValue)))
                    .orElse(null);
            if (nearest != null) {
                map.computeIfAbsent(nearest, key -> new ArrayList<>()).add(pitch);
            }
        }
        // If groups tie in size, the winner depends on HashMap iteration order.
        TunerNote tunerNote = map.entrySet().stream()
                .max((entry1, entry2) -> Integer.compare(entry1.getValue().size(), entry2.getValue().size()))
                .map(Map.Entry::getKey)
                .orElse(null);
        if (tunerNote == null) {
            return;
        }
        // Drops the old deviation so it is not shown against the new note.
        tuningState.setCents((Float) null);
        tuningState.setSelectedNote(tunerNote);
        stateLiveData.postState(tuningState);
        refineNote(list);
    }

    // Groups the pitches, nearest to the target first, and returns the largest group.
    public final List findBestCluster(List list, float f) {
        // No readings gives an empty group, so the caller's average becomes 0.
        if (list.isEmpty()) {
            return new ArrayList();
        }
        PriorityQueue<Float> priorityQueue = new PriorityQueue<>((f4, f5) -> Float.compare(Math.abs(f4 - f),
                Math.abs(f5 - f)));
        priorityQueue.addAll(list);
        List<List<Float>> arrayList = new ArrayList<>();
        while (!priorityQueue.isEmpty()) {
            Float f2 = priorityQueue.poll();
            List<Float> arrayList2 = new ArrayList<>();
            arrayList2.add(f2);
            // The queue's own iterator is in no particular order, so a sorted stream walks it
            // nearest to the target first.
            Iterator<Float> it = priorityQueue.stream().sorted(priorityQueue.comparator()).iterator();
            while (it.hasNext()) {
                Float f3 = it.next();
                // Joins the seed's group when within 5, in the same units as the frequencies.
                if (Math.abs(f3 - f2.floatValue()) <= 5.0f) {
                    arrayList2.add(f3);
                } else {
                    break;
                }
            }
            arrayList.add(arrayList2);
        }
        // Largest group wins; among equal sizes, the one with the higher mean wins.
        return arrayList.stream().max((list3, list4) -> {
            int compare = Integer.compare(list3.size(), list4.size());
            if (compare != 0) {
                return compare;
            }
            return Double.compare(list3.stream().mapToDouble(f3 -> f3.floatValue()).average().orElse(Double.MAX_VALUE),
                    list4.stream().mapToDouble(f3 -> f3.floatValue()).average().orElse(Double.MAX_VALUE));
        }).orElse(new ArrayList<>());
    }

    /**
     * Every reading restarts the clear timer. Manual mode with a note refines it, auto mode picks
     * a note first, and manual mode without a note does nothing.
     */
    public final void onPitchDetected(List list) {
        if (this.paused) {
            return;
        }
        scheduleClear();
        TuningState tuningState = (TuningState) this.stateLiveData.getState();
        TuningMode mode = tuningState.getMode();
        if (tuningState.getSelectedNote() == null || mode != TuningMode.MANUAL) {
            if (mode == TuningMode.AUTO) {
                autoTune(list);
            }
        } else {
            refineNote(list);
        }
    }

    public final void playInTuneFeedback() {
        // Runs playFeedback on the main thread, whichever thread calls this.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                player.playFeedback();
            }
        });
    }

    public final void refineNote(List list) {
        TuningState tuningState = (TuningState) stateLiveData.getState();
        if (tuningState == null || tuningState.getSelectedNote() == null) {
            return;
        }
        TunerNote selectedNote = tuningState.getSelectedNote();
        List notes = tuningState.getUiState().getNotes();
        int indexOf = notes.indexOf(selectedNote);
        TunerNote tunerNote = (TunerNote) notes.get(indexOf == notes.size() - 1 ? indexOf - 1 : indexOf + 1);
        // Average of the best group near the selected frequency; no readings gives 0.
        float average = (float) findBestCluster(list, selectedNote.getFrequency()).stream().mapToDouble(new FloatValueMapper()).average().orElse(0.0d);
        float f = average - selectedNote.getFrequency();
        // For low notes a far too high reading may be the octave above; use it halved when that is closer.
        if (f > 30.0f && selectedNote.getFrequency() < 220.0f) {
            // E.g. note 110 with an average of 221 gives a raw 111 and a halved 0.5, so 0.5 is
            // kept.
            float halved = average / 2.0f - selectedNote.getFrequency();
            if (Math.abs(halved) < Math.abs(f)) {
                f = halved;
            }
        }
        boolean isInTune = isInTune(f);
        if (isInTune) {
            playInTuneFeedback();
        }
        // Stores the raw difference from the note's frequency.
        tuningState.setCents(f);
        tuningState.setInTune(isInTune);
        // A copy, so the state's own set is not changed in place; in-tune notes only accumulate
        // here.
        HashSet hashSet = new HashSet(tuningState.getCandidates());
        if (isInTune) {
            hashSet.add(selectedNote);
            tuningState.setInTune(true);
        }
        tuningState.setCandidates(hashSet);
        stateLiveData.postState(tuningState);
    }

    // Clears the shown deviation when no pitch arrives for a while.
    public final void scheduleClear() {
        Runnable runnable = this.pendingClear;
        if (runnable != null) {
            // Cancels the earlier timer so only the latest reading's 1.5 s timeout fires.
            this.handler.removeCallbacks(runnable);
        }
        this.pendingClear = new Runnable() {
            @Override
            public void run() {
                TuningState tuningState = (TuningState) stateLiveData.getState();
                if (tuningState != null) {
                    tuningState.setCents((Float) null);
                    tuningState.setInTune(false);
                    // Runs on the main looper, so setState is used rather than postState.
                    stateLiveData.setState(tuningState);
                }
            }
        };
        this.handler.postDelayed(this.pendingClear, 1500L);
    }

    public void selectInstrument(InstrumentType instrumentType) {
        TuningState tuningState = (TuningState) stateLiveData.getState();
        if (tuningState == null) {
            return;
        }
        tuningState.setInstrument(instrumentType);
        Map engines = AudioEngine.ENGINES;
        // The first engine becomes current, so each instrument needs a non-empty list in ENGINES.
        tuningState.setEngines((List) engines.get(instrumentType));
        tuningState.setEngine((AudioEngine) ((List) engines.get(instrumentType)).get(0));
        stateLiveData.postState(tuningState);
    }

    public void startDetection() {
        // Skipped while paused or running, so start is never called twice in a row.
        if (this.paused || this.active) {
            return;
        }
        this.detector.start();
        this.active = true;
    }

    public void stopDetection() {
        // Skipped while paused or already stopped.
        if (this.paused || !this.active) {
            return;
        }
        this.detector.stop();
        this.active = false;
    }

    public static boolean isInTune(float f) {
        return Math.abs(f) < 3.0f;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Stops detection and the clear timer so neither touches state after the model is gone,
        // and releases the player. While paused, setPaused has already stopped detection.
        stopDetection();
        this.player.player.release();
        Handler handler = this.handler;
        if (handler != null) {
            Runnable runnable = this.pendingClear;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    public void selectNote(TunerNote note) {
        TuningState tuningState = (TuningState) stateLiveData.getState();
        if (tuningState == null) {
            return;
        }
        // Captured before posting; -1 when the note is not in the scale.
        final int indexOf = tuningState.getUiState().getNotes().indexOf(note);
        final InstrumentType instrument = tuningState.getInstrument();
        // The reference tone's ready and ended events pause and resume detection.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                player.playReference(indexOf, instrument);
            }
        });
        tuningState.setSelectedNote(note);
        // Resets deviation and the in-tune flag so the new note starts clean.
        tuningState.setCents((Float) null);
        tuningState.setInTune(false);
        this.stateLiveData.setState(tuningState);
    }

    public void setMode(TuningMode tuningMode) {
        TuningState tuningState = (TuningState) stateLiveData.getState();
        if (tuningState == null) {
            return;
        }
        tuningState.setMode(tuningMode);
        stateLiveData.setState(tuningState);
        // The mode is stored even while paused, but detection is toggled only when not paused.
        if (this.paused) {
            return;
        }
        if (tuningMode == TuningMode.AUTO) {
            startDetection();
        } else {
            stopDetection();
        }
    }

    public LiveData getState() {
        return this.stateLiveData;
    }

    public void dispatch(TuningAction tuningAction) {
        if (tuningAction instanceof TuningAction.SelectNoteAction) {
            selectNote(((TuningAction.SelectNoteAction) tuningAction).note);
            return;
        }
        if (tuningAction instanceof TuningAction.RefreshAction) {
            // Refresh switches manual to auto and any other mode to manual.
            TuningMode mode = ((TuningState) stateLiveData.getState()).getMode();
            TuningMode tuningMode = TuningMode.MANUAL;
            if (mode == tuningMode) {
                tuningMode = TuningMode.AUTO;
            }
            setMode(tuningMode);
            return;
        }
        if (tuningAction instanceof TuningAction.SelectInstrumentAction) {
            selectInstrument(((TuningAction.SelectInstrumentAction) tuningAction).instrument);
        }
    }

    /**
     * Unpausing does not restart the detector by itself.
     */
    public void setPaused(boolean z) {
        // Stopped before the flag is set, since stopDetection is skipped while paused.
        if (z && this.active) {
            stopDetection();
        }
        this.paused = z;
    }
}

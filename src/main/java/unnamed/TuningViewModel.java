/*
 * Drives a pitch tuner. A PitchDetector hands batches of detected frequencies to onPitchDetected,
 * which either picks the nearest scale note (auto mode) or measures the selected note's deviation
 * (manual mode), and then publishes the changed TuningState through stateLiveData. A
 * PlayerController plays reference tones and in-tune feedback; its playback listener stops the
 * detector while a tone is ready and restarts it when the tone ends. A 1.5 s timer on a
 * main-looper handler clears the shown deviation once pitches stop arriving, and the paused flag
 * gates all of this.
 */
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

public class TuningViewModel extends AppViewModel {

    /**
     * True while the detector is running; startDetection and stopDetection check it, so repeated
     * calls do nothing.
     */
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
        this.detector = new PitchDetector(pitches -> onPitchDetected(pitches));
        this.player = new PlayerController(application, exoPlayer -> exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // While paused, the listener leaves the detector alone, so a tone that ends during
                // a pause does not restart detection.
                if (paused) {
                    return;
                }
                // Pause detection while the reference tone plays, resume once it has ended.
                if (playbackState == Player.STATE_READY) {
                    detector.stop();
                    active = false;
                } else if (playbackState == Player.STATE_ENDED) {
                    detector.start();
                    active = true;
                }
            }
        }));
    }

    // Picks the scale note that most of the detected pitches lie nearest to.
    public final void autoTune(List pitches) {
        TuningState tuningState = stateLiveData.getState();
        if (tuningState == null) {
            return;
        }
        Collection<TunerNote> notes = tuningState.getEngine().getNotes();
        Map<TunerNote, List<Float>> pitchesByNote = new HashMap<>();
        for (Float pitch : (List<Float>) pitches) {
            float frequency = pitch;
            // Each pitch joins the note whose frequency is closest. For example, with notes at
            // 82.41 and 110 Hz, a pitch of 90 Hz goes to 82.41 (7.59 away against 20). With no
            // notes the result is null and the pitch is dropped.
            TunerNote nearest = notes.stream()
                    .min((note1, note2) -> Float.compare(Math.abs(note1.getFrequency() - frequency),
                            Math.abs(note2.getFrequency() - frequency)))
                    .orElse(null);
            if (nearest != null) {
                pitchesByNote.computeIfAbsent(nearest, key -> new ArrayList<>()).add(pitch);
            }
        }
        // The note collecting the most pitches wins; with no pitches the map is empty, bestNote is
        // null and the state is left unchanged.
        TunerNote bestNote = pitchesByNote.entrySet().stream()
                .max((entry1, entry2) -> Integer.compare(entry1.getValue().size(), entry2.getValue().size()))
                .map(Map.Entry::getKey)
                .orElse(null);
        if (bestNote == null) {
            return;
        }
        // The old deviation is cleared before the note changes, and refineNote then measures the
        // same batch again to fill in a fresh one.
        tuningState.setDeviation(null);
        tuningState.setSelectedNote(bestNote);
        stateLiveData.postState(tuningState);
        refineNote(pitches);
    }

    // Groups the pitches, nearest to the target first, and returns the largest group.
    public final List findBestCluster(List pitches, float target) {
        // An empty batch gives an empty cluster, which refineNote averages to 0.
        if (pitches.isEmpty()) {
            return new ArrayList();
        }
        PriorityQueue<Float> priorityQueue = new PriorityQueue<>((a, b) -> Float.compare(Math.abs(a - target),
                Math.abs(b - target)));
        priorityQueue.addAll(pitches);
        List<List<Float>> clusters = new ArrayList<>();
        while (!priorityQueue.isEmpty()) {
            // Each round seeds a cluster with the nearest remaining pitch and adds the following
            // pitches while they lie within 5 Hz of the seed, stopping at the first one that does
            // not. Members stay in the queue and seed their own clusters later. With target 100
            // and pitches 101, 103, 108 and 120, the clusters are [101,103], [103,108], [108] and
            // [120].
            Float seed = priorityQueue.poll();
            List<Float> cluster = new ArrayList<>();
            cluster.add(seed);
            // The queue's own iterator is in no particular order, so a sorted stream walks it
            // nearest to the target first.
            Iterator<Float> it = priorityQueue.stream().sorted(priorityQueue.comparator()).iterator();
            while (it.hasNext()) {
                Float next = it.next();
                if (Math.abs(next - seed) <= 5.0f) {
                    cluster.add(next);
                } else {
                    break;
                }
            }
            clusters.add(cluster);
        }
        // The largest cluster wins, and a tie goes to the higher average, so the example above
        // returns [103,108] (average 105.5) over [101,103] (average 102).
        return clusters.stream().max((a, b) -> {
            int compare = Integer.compare(a.size(), b.size());
            if (compare != 0) {
                return compare;
            }
            return Double.compare(a.stream().mapToDouble(pitch -> pitch).average().orElse(Double.MAX_VALUE),
                    b.stream().mapToDouble(pitch -> pitch).average().orElse(Double.MAX_VALUE));
        }).orElse(new ArrayList<>());
    }

    public final void onPitchDetected(List pitches) {
        if (this.paused) {
            return;
        }
        scheduleClear();
        TuningState tuningState = this.stateLiveData.getState();
        TuningMode mode = tuningState.getMode();
        // In manual mode a selected note is refined, while auto mode always picks the note again
        // through autoTune; any other case ignores the batch.
        if (tuningState.getSelectedNote() == null || mode != TuningMode.MANUAL) {
            if (mode == TuningMode.AUTO) {
                autoTune(pitches);
            }
        } else {
            refineNote(pitches);
        }
    }

    public final void playInTuneFeedback() {
        // Posted to the main-looper handler, so the feedback sound is started on the main thread
        // whichever thread delivered the pitches.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                player.playFeedback();
            }
        });
    }

    public final void refineNote(List pitches) {
        TuningState tuningState = stateLiveData.getState();
        if (tuningState == null || tuningState.getSelectedNote() == null) {
            return;
        }
        TunerNote selectedNote = tuningState.getSelectedNote();
        List<TunerNote> notes = tuningState.getEngine().getNotes();
        int index = notes.indexOf(selectedNote);
        TunerNote neighbour = notes.get(index == notes.size() - 1 ? index - 1 : index + 1);
        // Averages the best cluster around the selected note's frequency; with no pitches the
        // average is 0 and the deviation becomes minus that frequency.
        float average = (float) findBestCluster(pitches, selectedNote.getFrequency()).stream().mapToDouble(new FloatValueMapper()).average().orElse(0.0d);
        float deviation = average - selectedNote.getFrequency();
        // For low notes a far too high reading may be the octave above; use it halved when that is closer.
        if (deviation > 30.0f && selectedNote.getFrequency() < 220.0f) {
            float halved = average / 2.0f - selectedNote.getFrequency();
            if (Math.abs(halved) < Math.abs(deviation)) {
                deviation = halved;
            }
        }
        boolean isInTune = isInTune(deviation);
        if (isInTune) {
            playInTuneFeedback();
        }
        tuningState.setDeviation(deviation);
        tuningState.setInTune(isInTune);
        // The candidate set is copied rather than changed in place, and it gains the selected note
        // whenever that note tests in tune; nothing here removes notes from it.
        HashSet tunedNotes = new HashSet(tuningState.getCandidates());
        if (isInTune) {
            tunedNotes.add(selectedNote);
            tuningState.setInTune(true);
        }
        tuningState.setCandidates(tunedNotes);
        stateLiveData.postState(tuningState);
    }

    // Clears the shown deviation when no pitch arrives for a while.
    public final void scheduleClear() {
        // Cancelling the previous task keeps at most one clear pending, so the deviation clears
        // 1.5 s after the last batch rather than after the first.
        Runnable runnable = this.pendingClear;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        this.pendingClear = new Runnable() {
            @Override
            public void run() {
                TuningState tuningState = stateLiveData.getState();
                if (tuningState != null) {
                    tuningState.setDeviation(null);
                    tuningState.setInTune(false);
                    stateLiveData.setState(tuningState);
                }
            }
        };
        this.handler.postDelayed(this.pendingClear, 1500L);
    }

    public void selectInstrument(InstrumentType instrumentType) {
        TuningState tuningState = stateLiveData.getState();
        if (tuningState == null) {
            return;
        }
        tuningState.setInstrument(instrumentType);
        // The first engine listed for the instrument becomes the current one.
        List<AudioEngine> engines = AudioEngine.ENGINES.get(instrumentType);
        tuningState.setEngines(engines);
        tuningState.setEngine(engines.get(0));
        stateLiveData.postState(tuningState);
    }

    public void startDetection() {
        // A paused model or an already running detector makes this a no-op.
        if (this.paused || this.active) {
            return;
        }
        this.detector.start();
        this.active = true;
    }

    public void stopDetection() {
        if (this.paused || !this.active) {
            return;
        }
        this.detector.stop();
        this.active = false;
    }

    public static boolean isInTune(float deviation) {
        // The deviation must be strictly within 3 Hz: -2.9 is in tune, but 3.0 is not.
        return Math.abs(deviation) < 3.0f;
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
        TuningState tuningState = stateLiveData.getState();
        if (tuningState == null) {
            return;
        }
        // Index and instrument are read now, so the posted playback uses the note chosen here even
        // if the state changes before it runs; once that tone is ready, the player listener stops
        // detection.
        final int index = tuningState.getEngine().getNotes().indexOf(note);
        final InstrumentType instrument = tuningState.getInstrument();
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                player.playReference(index, instrument);
            }
        });
        tuningState.setSelectedNote(note);
        tuningState.setDeviation(null);
        tuningState.setInTune(false);
        this.stateLiveData.setState(tuningState);
    }

    public void setMode(TuningMode tuningMode) {
        TuningState tuningState = stateLiveData.getState();
        if (tuningState == null) {
            return;
        }
        tuningState.setMode(tuningMode);
        // The mode is stored even while paused, but detection is then left as it is.
        stateLiveData.setState(tuningState);
        if (this.paused) {
            return;
        }
        // Auto mode runs the detector continuously, and any other mode stops it, so there
        // detection resumes only when a reference tone ends and the player listener restarts it.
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
            // Refresh toggles the mode: manual becomes auto, and anything else becomes manual.
            TuningMode mode = stateLiveData.getState().getMode();
            TuningMode tuningMode = TuningMode.MANUAL;
            if (mode == tuningMode) {
                tuningMode = TuningMode.AUTO;
            }
            setMode(tuningMode);
            return;
        }
        // An action of none of these three types falls through with no effect.
        if (tuningAction instanceof TuningAction.SelectInstrumentAction) {
            selectInstrument(((TuningAction.SelectInstrumentAction) tuningAction).instrument);
        }
    }

    public void setPaused(boolean paused) {
        // Stopped before the flag is set, since stopDetection is skipped while paused.
        if (paused && this.active) {
            stopDetection();
        }
        // Clearing the flag does not restart detection; that waits for startDetection, setMode or
        // a finished reference tone.
        this.paused = paused;
    }
}

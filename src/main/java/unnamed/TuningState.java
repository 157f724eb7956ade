package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the tuner shows: the instrument and its notes, the selected note, its deviation in Hz
 * (null when none), whether it is in tune, the notes found in tune, and the mode.
 */
public class TuningState {
    public InstrumentType instrument;
    public List<AudioEngine> engines;
    public AudioEngine engine;
    public TunerNote selectedNote;
    public Float deviation;
    public boolean inTune;
    public Set<TunerNote> candidates = new HashSet<>();
    public TuningMode mode = TuningMode.MANUAL;

    public TuningState(InstrumentType instrument) {
        this.instrument = instrument;
        this.engines = AudioEngine.ENGINES.get(instrument);
        this.engine = engines.get(0);
    }

    public InstrumentType getInstrument() {
        return instrument;
    }

    public void setInstrument(InstrumentType instrument) {
        this.instrument = instrument;
    }

    public void setEngines(List<AudioEngine> engines) {
        this.engines = engines;
    }

    public void setEngine(AudioEngine engine) {
        this.engine = engine;
    }

    // The current engine, whose notes are the scale.
    public AudioEngine getEngine() {
        return engine;
    }

    public TunerNote getSelectedNote() {
        return selectedNote;
    }

    public void setSelectedNote(TunerNote selectedNote) {
        this.selectedNote = selectedNote;
    }

    public Float getDeviation() {
        return deviation;
    }

    public void setDeviation(Float deviation) {
        this.deviation = deviation;
    }

    public boolean isInTune() {
        return inTune;
    }

    public void setInTune(boolean inTune) {
        this.inTune = inTune;
    }

    public Set<TunerNote> getCandidates() {
        return candidates;
    }

    public void setCandidates(Set<TunerNote> candidates) {
        this.candidates = candidates;
    }

    public TuningMode getMode() {
        return mode;
    }

    public void setMode(TuningMode mode) {
        this.mode = mode;
    }
}

package unnamed;

/**
 * What the tuner screens ask of TuningViewModel.dispatch.
 */
public abstract class TuningAction {

    public static class SelectNoteAction extends TuningAction {
        public final TunerNote note;

        public SelectNoteAction(TunerNote note) {
            this.note = note;
        }
    }

    // Switches between manual and auto mode.
    public static class RefreshAction extends TuningAction {
    }

    public static class SelectInstrumentAction extends TuningAction {
        public final InstrumentType instrument;

        public SelectInstrumentAction(InstrumentType instrument) {
            this.instrument = instrument;
        }
    }
}

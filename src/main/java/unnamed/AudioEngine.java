/*
 * Holds the tuner's note lists for each instrument type. The static initializer fills ENGINES once
 * through init, and each AudioEngine turns its name array into TunerNote objects in the same
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * An instrument's notes, in the order of KeyboardView's keys: note i is key i.
 */
public class AudioEngine {

    public static final String[] NOTES_17 = {"D6", "B6", "G5", "E5", "C5", "A4", "F4", "D4", "C4",
            "E4", "G4", "B5", "D5", "F5", "A5", "C6", "E6"};
    public static final String[] NOTES_21 = {"D6", "B6", "G5", "E5", "C5", "A4", "F4", "D4", "B4",
            "G3", "F3", "A3", "C4", "E4", "G4", "B5", "D5", "F5", "A5", "C6", "E6"};

    /**
     * EnumMap keyed by instrument. Each value is a one-element list from
     * Collections.singletonList, which rejects add and remove.
     */
    public static final Map<InstrumentType, List<AudioEngine>> ENGINES = new EnumMap<>(InstrumentType.class);

    static {
        init();
    }

    public final List<TunerNote> notes = new ArrayList<>();

    public AudioEngine(String[] names) {
        for (String name : names) {
            notes.add(new TunerNote(name));
        }
    }

    /**
     * Builds each instrument's notes from the current A4 reference.
     */
    public static void init() {
        // put replaces any earlier entry, so calling init again swaps in new AudioEngine objects,
        // while lists fetched before keep the old notes.
        ENGINES.put(InstrumentType.THUMB_PIANO, Collections.singletonList(new AudioEngine(NOTES_17)));
        ENGINES.put(InstrumentType.THUMB_PIANO_21, Collections.singletonList(new AudioEngine(NOTES_21)));
    }

    public List<TunerNote> getNotes() {
        return notes;
    }
}

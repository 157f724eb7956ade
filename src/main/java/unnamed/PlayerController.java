package unnamed;

import android.app.Application;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.rr.mzqine.R;

import java.util.List;
import java.util.function.Consumer;

/**
 * Plays the reference tones and the in-tune sound from res/raw on one ExoPlayer, which is handed
 * to the callback once built so the caller can listen to it.
 */
public class PlayerController {
    public final Application application;
    public final ExoPlayer player;

    public PlayerController(Application application, Consumer<ExoPlayer> callback) {
        this.application = application;
        this.player = new ExoPlayer.Builder(application).build();
        callback.accept(player);
    }

    // Plays the raw tone named after the note at that index of the instrument's notes
    // (A4 plays raw/a4); an index outside the notes plays nothing.
    public void playReference(int index, InstrumentType instrument) {
        List<TunerNote> notes = AudioEngine.ENGINES.get(instrument).get(0).getNotes();
        if (index < 0 || index >= notes.size()) {
            return;
        }
        String name = notes.get(index).getName().toLowerCase();
        play(application.getResources().getIdentifier(name, "raw", application.getPackageName()));
    }

    public void playFeedback() {
        play(R.raw.tuner_correct);
    }

    public final void play(int rawId) {
        player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(rawId)));
        player.prepare();
        player.play();
    }
}

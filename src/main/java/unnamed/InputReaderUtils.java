/*
 * Static wrapper that returns the input length reported by a MediaParser.InputReader.
 */
package unnamed;

import android.media.MediaParser;

public abstract class InputReaderUtils {
    public static long getLength(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }
}

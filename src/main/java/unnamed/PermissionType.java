/*
 * Holds the audio-recording permission name and a one-element array listing it as the required
 * permission set.
 */
package unnamed;

public abstract class PermissionType {
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.RECORD_AUDIO"};
}

package unnamed;

public abstract class PermissionType {
    /**
     * Runtime permissions to request; only microphone recording is listed.
     */
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.RECORD_AUDIO"};
}

package unnamed;

/**
 * The project's read-only and locked modes, taken from the launch settings readOnlyMode=true and
 * lockedMode=true (system properties).
 */
public final class ModeChecks {

    private ModeChecks() {
    }

    public static boolean isReadOnlyMode() {
        return Boolean.getBoolean("readOnlyMode");
    }

    public static boolean isLockedMode() {
        return Boolean.getBoolean("lockedMode");
    }
}

package unnamed;

@Deprecated
public class DebugFlags {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}

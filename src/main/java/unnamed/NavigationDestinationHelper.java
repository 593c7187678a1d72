package unnamed;

public final class NavigationDestinationHelper {
    public static androidx.navigation.f createDestination(androidx.navigation.f.q source, String value, String extra) {
        if (value == null || !value.startsWith("java")) {
            return source.a(value, extra);
        }
        try {
            return source.a("" + value.substring(4), extra);
        } catch (RuntimeException e) {
            // fall back to the original name when the rewritten class is missing
            if (e.getCause() instanceof ClassNotFoundException) {
                return source.a(value, extra);
            }
            throw e;
        }
    }
}

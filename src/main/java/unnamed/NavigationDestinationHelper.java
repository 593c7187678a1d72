package unnamed;

public final class NavigationDestinationHelper {
    public static androidx.navigation.NavType<?> createDestination(androidx.navigation.NavType.Companion source, String value, String extra) {
        if (value == null || !value.startsWith("java")) {
            return source.fromArgType(value, extra);
        }
        try {
            return source.fromArgType("" + value.substring(4), extra);
        } catch (RuntimeException e) {
            // fall back to the original name when the rewritten class is missing
            if (e.getCause() instanceof ClassNotFoundException) {
                return source.fromArgType(value, extra);
            }
            throw e;
        }
    }
}

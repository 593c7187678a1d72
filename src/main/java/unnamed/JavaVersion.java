/*
 * Works out the running Java major version once, from the java.version system property, and caches
 * it for getMajorVersion and isAtLeastJava9. parseMajorVersion first tries a dotted-form parse,
 * then falls back to reading leading digits, and returns 6 when both fail.
 */
package unnamed;

public final class JavaVersion {
    private static final int majorVersion = detectMajorVersion();

    private static int detectMajorVersion() {
        return parseMajorVersion(System.getProperty("java.version"));
    }

    /**
     * Collects digits up to the first non-digit and parses them. A string that starts with a
     * non-digit leaves the builder empty, so parseInt throws and -1 is returned.
     */
    private static int parseLeadingDigits(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                char charAt = str.charAt(i);
                if (Character.isDigit(charAt)) {
                    sb.append(charAt);
                } else {
                    return Integer.parseInt(sb.toString());
                }
            }
            return Integer.parseInt(sb.toString());
        } catch (NumberFormatException unused) {
            return -1;
        }
    }

    public static int getMajorVersion() {
        return majorVersion;
    }

    public static boolean isAtLeastJava9() {
        return majorVersion >= 9;
    }

    public static int parseMajorVersion(String str) {
        int parseVersionPrefix = parseVersionPrefix(str);
        if (parseVersionPrefix == -1) {
            parseVersionPrefix = parseLeadingDigits(str);
        }
        if (parseVersionPrefix == -1) {
            return 6;
        }
        return parseVersionPrefix;
    }

    /**
     * For "1.8.0_292" the split gives ["1","8","0","292"], and the leading 1 makes it return 8.
     * "11.0.2" returns 11. "9-ea" does not parse, so it returns -1 and the caller falls back to
     * leading digits, which gives 9.
     */
    private static int parseVersionPrefix(String str) {
        try {
            String[] split = str.split("[._]");
            int parseInt = Integer.parseInt(split[0]);
            return (parseInt != 1 || split.length <= 1) ? parseInt : Integer.parseInt(split[1]);
        } catch (NumberFormatException unused) {
            return -1;
        }
    }
}

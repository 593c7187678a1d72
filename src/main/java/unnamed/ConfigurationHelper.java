/*
 * Static setter for Configuration.colorMode.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationHelper {
    public static void setColorMode(Configuration configuration, int value) {
        // The value is written unchecked.
        configuration.colorMode = value;
    }
}

/*
 * Declares paired registration and removal of listeners that receive a Configuration when it
 * changes.
 */
package unnamed

import androidx.core.util.Consumer
import android.content.res.Configuration

/**
 * Registers and removes configuration change listeners.
 */
interface ConfigurationObserver {
    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)

    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}

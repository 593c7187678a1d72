/*
 * Writes a single boolean setting under a string key.
 */
package unnamed

interface SettingsWriter {
    fun putBoolean(key: String, value: Boolean)
}

/*
 * Reads the theme mode, title and subtitle from a SettingsSnapshot, each through its own
 * EncodingSettings key.
 */
package unnamed

// Falls back to the default mode when nothing is stored.
fun SettingsSnapshot.getThemeMode(): ThemeMode {
    return this.get(EncodingSettings.themeModeKey()) ?: ThemeMode.Default
}

/**
 * Unlike the theme mode, no fallback applies, so a null from get reaches the caller.
 */
fun SettingsSnapshot.getTitle(): String? {
    return this.get(EncodingSettings.titleKey())
}

fun SettingsSnapshot.getSubtitle(): String? {
    return this.get(EncodingSettings.subtitleKey())
}

package unnamed

/**
 * Sealed marker for look entries; every implementation must also supply content padding.
 */
sealed interface LookEntry: HasContentPadding {
}

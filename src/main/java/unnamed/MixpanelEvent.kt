package unnamed

/**
 * A Mixpanel event name with optional properties.
 */
data class MixpanelEvent(
    val name: String,
    val properties: Map<String, Any>? = null
)

/*
 * Models a closed set of content filter kinds as singletons whose label and toString return the
 * same fixed string, so either one can be used.
 */
package unnamed

sealed class ContentFilterType {

    abstract val label: String

    object FreeOfAdultContent : ContentFilterType() {
        private const val LABEL = "FreeOfAdultContent"
        override val label: String = LABEL
        override fun toString(): String = LABEL
    }

    object FreeOfPersonalInfo : ContentFilterType() {
        private const val LABEL = "FreeOfPersonallyIdentifiableInformation"
        override val label: String = LABEL
        override fun toString(): String = LABEL
    }

    companion object {
        /**
         * Holds both subtypes in declaration order; a new subtype is not added here automatically.
         */
        private val TYPES = listOf(
            FreeOfAdultContent,
            FreeOfPersonalInfo
        )

    }
}

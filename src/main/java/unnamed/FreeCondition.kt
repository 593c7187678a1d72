/*
 * A closed set of content conditions. Each case is a singleton whose label is also its toString
 * result. allTypes lists both singletons in declaration order.
 */
package unnamed

sealed class FreeCondition {
    abstract val label: String

    object FreeOfAdultContent : FreeCondition() {
        override val label = "FreeOfAdultContent"

        override fun toString(): String = label
    }

    object FreeOfPersonallyIdentifiableInformation : FreeCondition() {
        override val label = "FreeOfPersonallyIdentifiableInformation"

        override fun toString(): String = label
    }

    companion object {
        private val allTypes = listOf(
            FreeOfAdultContent,
            FreeOfPersonallyIdentifiableInformation,
        )
    }
}

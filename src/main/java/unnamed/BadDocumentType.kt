/*
 * Models the bad-document type as a closed set: the one recognised wire string maps to the
 * InvalidDocument singleton, and any other string is kept verbatim in SdkUnknown so unrecognised
 * values survive.
 */
package unnamed

sealed class BadDocumentType {
    object InvalidDocument : BadDocumentType() {
        private val wireValue: String = "INVALID_DOCUMENT"

        override fun toString(): String = "InvalidDocument"
    }

    /**
     * Any value other than the known ones.
     * @param value the raw value
     */
    class SdkUnknown(val value: String) : BadDocumentType() {
        override fun hashCode(): Int = value.hashCode()
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SdkUnknown) return false
            if (value != other.value) return false
            return true
        }
        override fun toString(): String = "SdkUnknown($value)"
    }

    companion object {
        private val KNOWN_VALUES: List<BadDocumentType> = listOf(InvalidDocument)

        /**
         * Matching is exact and case-sensitive; for example "invalid_document" becomes
         * SdkUnknown("invalid_document").
         */
        fun fromValue(value: String): BadDocumentType = when (value) {
            "INVALID_DOCUMENT" -> InvalidDocument
            else -> SdkUnknown(value)
        }
    }

}

/*
 * Maps an OCR mode string to a sealed type: fromValue turns exactly "HANDWRITING" or "PRINTED"
 * into their singleton objects and wraps any other string, including other casings, in Unknown.
 */
package unnamed

sealed class OcrMode {
    object Handwriting : OcrMode() {
        private val handwritingValue = "HANDWRITING"
        override fun toString(): String = "Handwriting"
    }

    object Printed : OcrMode() {
        private val printedValue = "PRINTED"
        override fun toString(): String = "Printed"
    }

    /**
     * Equality and hash use only the wrapped string, so two Unknown("X") instances compare equal
     * and act as one map key.
     */
    class Unknown(
        val value: String,
    ) : OcrMode() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Unknown) {
                return false
            }
            return value == other.value
        }

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = "SdkUnknown($value)"
    }

    companion object {
        private val entries: List<OcrMode> = listOf(Handwriting, Printed)

        fun fromValue(value: String): OcrMode = when (value) {
            "HANDWRITING" -> Handwriting
            "PRINTED" -> Printed
            else -> Unknown(value)
        }
    }
}

/*
 * Models a mask type as either the known MASK value or an SdkUnknown wrapper that keeps any other
 * string.
 */
package unnamed

sealed class MaskType {

    abstract val value: String

    object Mask : MaskType() {
        override val value: String = MASK_VALUE

        override fun toString(): String = "Mask"
    }

    data class SdkUnknown(override val value: String) : MaskType() {
        override fun toString(): String = "SdkUnknown($value)"
    }

    companion object {
        private val values = listOf(Mask)

        private const val MASK_VALUE = "MASK"

        /**
         * Matching is exact and case-sensitive, so "mask" maps to SdkUnknown("mask").
         */
        fun fromValue(value: String): MaskType = when (value) {
            MASK_VALUE -> Mask
            else -> SdkUnknown(value)
        }
    }
}

/*
 * Single-flag UI state with hand-written value semantics. Equality and hashCode depend only on
 * maskingMessageVisible, which defaults to false. toString prints the flag under a longer label.
 */
package unnamed

class SingleVerificationGuideUiState(
    val maskingMessageVisible: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleVerificationGuideUiState) return false

        return this.maskingMessageVisible == other.maskingMessageVisible
    }

    override fun hashCode(): Int = maskingMessageVisible.hashCode()

    override fun toString(): String = buildString {
        append("SingleVerificationGuideScreenUiState(")
        append("isOfficialFamilyRegisterCopyMaskingMessageVisible=")
        append(maskingMessageVisible)
        append(")")
    }
}

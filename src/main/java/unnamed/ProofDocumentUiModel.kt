/*
 * Holds one document's string resource ID with value equality, so two models are equal exactly
 * when their IDs match.
 */
package unnamed

/**
 * 身分証画面で表示する書類のUIModel情報
 *
 * @property textRes 書類名の文字列リソースID
 */
class ProofDocumentUiModel(
    val textRes: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProofDocumentUiModel) return false

        if (textRes != other.textRes) return false

        return true
    }

    override fun hashCode(): Int {
        // The ID itself serves as the hash, which stays consistent with equals.
        return textRes
    }

    override fun toString(): String {
        return "ProofDocumentUiModel(textRes=$textRes)"
    }
}

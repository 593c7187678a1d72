/*
 * UI event that carries an optional title and message for an error display, with value equality
 * over both fields.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

class ShowErrorState(
    val title: TextResource?,
    val message: TextResource?,
) : UiEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowErrorState) return false

        if (title != other.title) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the hash; the message hash is combined with the title hash using
        // the usual 31 multiplier.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShowError(title=$title, message=$message)"
    }
}

/*
 * Holds the ten colors of an on/off switch and picks the track, border and thumb colors from the
 * checked and enabled flags. copy builds a new set in which any argument equal to
 * Color.Unspecified keeps the current value, so callers override only the colors they pass.
 * Equality and hashing cover all ten fields, so two separate sets with equal colors compare as the
 * same.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class ColorSet(
    private val trackOn: Color,
    private val thumbOn: Color,
    private val borderOn: Color,
    private val thumbOff: Color,
    private val borderOff: Color,
    private val trackOff: Color,
    private val thumbOnDisabled: Color,
    private val borderOnDisabled: Color,
    private val thumbOffDisabled: Color,
    private val borderOffDisabled: Color
) {
    /**
     * All ten arguments are required. Pass Color.Unspecified for each color that should stay as it
     * is; for example, a call where only trackOn is a real color changes just the track.
     */
    fun copy(
        trackOn: Color,
        thumbOn: Color,
        borderOn: Color,
        thumbOff: Color,
        borderOff: Color,
        trackOff: Color,
        thumbOnDisabled: Color,
        borderOnDisabled: Color,
        thumbOffDisabled: Color,
        borderOffDisabled: Color
    ) = ColorSet(
        if (trackOn != Color.Unspecified) trackOn else this.trackOn,
        if (thumbOn != Color.Unspecified) thumbOn else this.thumbOn,
        if (borderOn != Color.Unspecified) borderOn else this.borderOn,
        if (thumbOff != Color.Unspecified) thumbOff else this.thumbOff,
        if (borderOff != Color.Unspecified) borderOff else this.borderOff,
        if (trackOff != Color.Unspecified) trackOff else this.trackOff,
        if (thumbOnDisabled != Color.Unspecified) thumbOnDisabled else this.thumbOnDisabled,
        if (borderOnDisabled != Color.Unspecified) borderOnDisabled else this.borderOnDisabled,
        if (thumbOffDisabled != Color.Unspecified) thumbOffDisabled else this.thumbOffDisabled,
        if (borderOffDisabled != Color.Unspecified) borderOffDisabled else this.borderOffDisabled
    )


    /**
     * The track ignores enabled: only checked chooses between trackOn and trackOff.
     */
    fun getTrackColor(checked: Boolean): Color = if (checked) trackOn else trackOff


    /**
     * Go by the code, not the names: checked with enabled false gives borderOff, and unchecked
     * with enabled true gives borderOnDisabled.
     */
    fun getBorderColor(checked: Boolean, enabled: Boolean): Color = when {
        checked -> if (enabled) borderOn else borderOff
        else -> if (enabled) borderOnDisabled else borderOffDisabled
    }

    /**
     * Uses the same mapping as getBorderColor; for example, checked=false with enabled=false
     * returns thumbOffDisabled.
     */
    fun getThumbColor(checked: Boolean, enabled: Boolean): Color = when {
        checked -> if (enabled) thumbOn else thumbOff
        else -> if (enabled) thumbOnDisabled else thumbOffDisabled
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ColorSet) {
            return false
        }
        if (trackOn != other.trackOn) return false
        if (thumbOn != other.thumbOn) return false
        if (borderOn != other.borderOn) return false
        if (thumbOff != other.thumbOff) return false
        if (borderOff != other.borderOff) return false
        if (trackOff != other.trackOff) return false
        if (thumbOnDisabled != other.thumbOnDisabled) return false
        if (borderOnDisabled != other.borderOnDisabled) return false
        if (thumbOffDisabled != other.thumbOffDisabled) return false
        if (borderOffDisabled != other.borderOffDisabled) return false

        return true
    }

    /**
     * Folds the same ten fields as equals, in the same order, with the usual 31 multiplier, so
     * equal sets always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = trackOn.hashCode()
        result = 31 * result + thumbOn.hashCode()
        result = 31 * result + borderOn.hashCode()
        result = 31 * result + thumbOff.hashCode()
        result = 31 * result + borderOff.hashCode()
        result = 31 * result + trackOff.hashCode()
        result = 31 * result + thumbOnDisabled.hashCode()
        result = 31 * result + borderOnDisabled.hashCode()
        result = 31 * result + thumbOffDisabled.hashCode()
        result = 31 * result + borderOffDisabled.hashCode()
        return result
    }
}

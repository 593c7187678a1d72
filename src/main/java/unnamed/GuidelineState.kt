/*
 * The group-talk guideline screen's local state: Initial until the user ticks the agreement,
 * Accepted while it is ticked (the accept button acts only then), Failed once acceptance has been
 * sent (the screen shows its overlay until it closes). GuidelineAction's actions set it.
 */
package unnamed

sealed class GuidelineState : ProfileMarker {
    object Initial : GuidelineState() {
        fun create(): GuidelineState = this
    }

    object Accepted : GuidelineState()

    object Failed : GuidelineState()
}

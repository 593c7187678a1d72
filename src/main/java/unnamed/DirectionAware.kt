/*
 * Marks a step of a sliding flow (the message violation sheet's pages) with whether moving to it
 * goes backward, which picks the slide's direction. Written from the two sealed types that use
 * it: DirectionAware for the sheet's steps, BackwardAction for its kind pages.
 */
package unnamed

interface DirectionAware {
    val isBackward: Boolean
}

interface BackwardAction {
    val isBackward: Boolean
}

/*
 * A contract for driving a scroll from a start to a target position with a velocity.
 */
package unnamed

interface ScrollController {
  val position: Long

  fun scrollTo(
    start: Long,
    target: Long,
    velocity: Float
  )

  fun stop()
  fun dismiss()
}

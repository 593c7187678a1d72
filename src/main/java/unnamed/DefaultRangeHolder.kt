/*
 * Exposes one shared SpringConfig<Float> built with default arguments.
 */
package unnamed

object DefaultRangeHolder {
  val defaultRange: SpringConfig<Float> = SpringConfig<Float>()
}

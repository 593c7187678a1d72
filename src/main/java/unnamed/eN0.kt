/*
 * A ComposeState of Float that also exposes its value as floatValue.
 */
package unnamed

interface FloatProvider : ComposeState<Float> {
    val floatValue: Float
}

/*
 * A ModifierNodeListener that also receives Payload values through consume.
 */
package unnamed

interface PayloadListener : ModifierNodeListener {
    fun consume(payload: Payload)
}

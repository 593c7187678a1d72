/*
 * Declares a covariant contract that reads one T from a Decoder2, described by descriptor.
 */
package unnamed

interface ValueDeserializer<out T> {
    val descriptor: Vv3

    fun deserialize(decoder: Decoder2): T
}

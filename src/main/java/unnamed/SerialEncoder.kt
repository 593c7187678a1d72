/*
 * Joins Encoder and CompositeEncoder and adds a serializersModule2 of type Json2.
 */
package unnamed

import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

public interface SerialEncoder : Encoder, CompositeEncoder {
	public val serializersModule2: Json2
}

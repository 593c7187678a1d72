/*
 * Declares a sealed root type whose serialization is handled by the Sv1 serializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = Sv1::class)
sealed class SerializedSealed

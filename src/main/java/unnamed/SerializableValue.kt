/*
 * Root of a sealed value hierarchy serialized through TypedSerializerSelector.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = TypedSerializerSelector::class)
sealed interface SerializableValue

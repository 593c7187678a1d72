/*
 * Stateless singleton serialized under the type name "hide".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("hide")
object HideMode : SerializableBase()

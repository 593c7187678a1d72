package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MessageListResponse(
    val instances: List<MessageResponse2>,
    val min: Long,
    val max: Long,
    val total: Int,
    val subtotal: Int,
) {
    fun toDomainInstances() = instances.map(MessageResponse2::toMessage)
}

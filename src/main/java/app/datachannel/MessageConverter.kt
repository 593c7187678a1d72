/*
 * Turns a message that the app sends on the data channel into the MessageInfo the service channel
 * carries: revision v1, the sender's ids and time, the label as the receiver's session and the tag
 * as metadata. A filter name other than the default gets the custom prefix, which the receiving
 * side (RtcDataChannelWrapper) takes off again.
 */
package app.datachannel

import unnamed.DataChannelSession

internal object MessageConverter {
    private const val DEFAULT_FILTER = "io.hce.default"
    private const val CUSTOM_PREFIX = "io.hce.custom."

    fun toMessageInfo(
        message: DataChannelSession.Message2,
        sender: DataChannelSession.SenderInfo,
        timestamp: Long,
    ): MessageInfo = MessageInfo(
        id = message.id,
        dtoRevision = MessageInfo.Version.V1.value,
        filterName = if (message.filterName == DEFAULT_FILTER) DEFAULT_FILTER else CUSTOM_PREFIX + message.filterName,
        content = message.content,
        metaData = message.tag,
        senderUserId = sender.userId,
        senderSessionId = sender.sessionId,
        senderTimestamp = timestamp,
        receiverSessionId = message.label,
    )
}

/*
 * Maps the JSON message exchanged over a data channel to and from bytes using Gson. It also
 * converts a received message into the Message2 object handed onward, with JSON keys given by the
 * SerializedName annotations.
 */
package app.datachannel

import app.rtc.engine.network.api.model.InvalidMessageException
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import unnamed.DataChannelSession

/**
 * JSON message data sent and received through DataChannel.
 * metaData and receiverSessionId are optional.
 */
data class MessageInfo(
    @SerializedName("id") val id : String,
    @SerializedName("dtoRevision") val dtoRevision : String,
    @SerializedName("filterName") var filterName : String,
    @SerializedName("content") val content: String,
    @SerializedName("metaData") val metaData: String?,
    @SerializedName("senderUserId") val senderUserId: String,
    @SerializedName("senderSessionId") val senderSessionId : String,
    @SerializedName("senderTimestamp") var senderTimestamp : Long,
    @SerializedName("receiverSessionId") val receiverSessionId : String?
){
    // Known DTO revisions
    enum class Version(val value: String) {
        V1("v1"),
    }

    /**
     * Serialize MessageInfo to an UTF-8 bytes array
     */
    fun toBytes(): ByteArray {
        val gson = Gson()
        val jsonMessage = gson.toJson(this)
        // Kotlin's toByteArray defaults to UTF-8, matching the String(data) decoding in fromBytes.
        return jsonMessage.toByteArray()
    }

    fun toBuilder(receiveTimestamp : Long) : DataChannelSession.Message2 {
        // The delivered timestamp is the receive time passed in, not senderTimestamp, and
        // dtoRevision is not carried over.
        return DataChannelSession.Message2(content, filterName, receiverSessionId, metaData).apply{
            id = this@MessageInfo.id
            sender = DataChannelSession.SenderInfo(senderUserId, senderSessionId)
            timestamp = receiveTimestamp
        }
    }

    companion object {
        /**
         * Create MessageInfo from an UTF-8 bytes array received through datachannel
         */
        @Throws(InvalidMessageException::class)
        fun fromBytes(data: ByteArray): MessageInfo {
            val gson = Gson()
            val jsonString = String(data)
            // Gson fills the fields by their SerializedName keys, and JSON keys outside those
            // names are ignored. Gson gives null for an empty document, which is not a message either.
            return gson.fromJson(jsonString, MessageInfo::class.java)
                ?: throw InvalidMessageException("empty message")
        }
    }
}

/*
 * Describes a local media sender by its id and stream id, with an enabled flag and disposal.
 */
package app.media.peer

interface RtpSender2 {
    enum class MediaType2 {
        MEDIA_TYPE_AUDIO,
        MEDIA_TYPE_VIDEO,
    }

    val id: String

    fun enabled(): Boolean

    fun setEnabled(enabled: Boolean): Boolean

    val streamId: String

    fun dispose()
}

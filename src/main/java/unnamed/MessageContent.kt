/*
 * What a chat room holds about its messages besides the messages: the partner's read mark, the
 * time (the stream's last read time) up to which the partner has read.
 */
package unnamed

object MessageContent {
    data class ReadMarkTime(val value: Long = 0L)
}

/*
 * A stored chat message turned into the chat screen's message: the body chosen by content type
 * (text, photo, old sticker, stamp) and the sender by who wrote it; and the review states read
 * from it.
 */
package unnamed

import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Bother
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.entity.message.ContentType
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message as StoredMessage

class MessageTest {
    /**
     * Builds a stored message whose fields stay fixed: the text "hello", the partner "partner",
     * the image "photo.png" with its alt text "alt", the numbers 7 and 3, and the writer "me".
     * Only the content type, the writer side, the old-sticker flag and the review status vary.
     */
    private fun stored(type: ContentType, fromMe: Boolean = true, oldSticker: Boolean = false, review: ReviewStatus = ReviewStatus.OK) =
        StoredMessage(
            ClientIssuedCode.generate(), type, ZonedDateTime.now(), fromMe, "hello", "partner", "photo.png", "alt",
            review, 1_000_000L, MessageSourceType.Message, 7, 3, oldSticker, false, "me", true, Bother(),
        )

    @Test
    fun mapsEachContentTypeToItsBodyAndTheWriterToTheSender() {
        // A text body takes the stored text, and a message written by the user has the sender
        // "me".
        val text = Message.fromMessage(stored(ContentType.Text))
        assertEquals("hello", (text.body as Message.Body.Text).value)
        assertEquals(Message.Sender.User("me"), text.sender)
        assertEquals(Message.Body.Image("photo.png", true), Message.fromMessage(stored(ContentType.Photo)).body)

        // A Sticker marked as an old sticker maps to Body.Sticker with the 7. A message not
        // written by the user has the sender "partner".
        val sticker = Message.fromMessage(stored(ContentType.Sticker, fromMe = false, oldSticker = true))
        assertEquals(Message.Body.Sticker(7, "photo.png", true), sticker.body)
        assertEquals(Message.Sender.User("partner"), sticker.sender)
        // Without the old-sticker flag the same content type maps to Body.Stamp, which carries
        // both 7 and 3 and the alt text.
        assertEquals(Message.Body.Stamp(7, 3, "photo.png", "alt", true), Message.fromMessage(stored(ContentType.Sticker)).body)
    }

    @Test
    fun readsTheReviewStateOfAText() {
        assertTrue(Message.fromMessage(stored(ContentType.Text, review = ReviewStatus.NG)).isNgReview())
        assertTrue(Message.fromMessage(stored(ContentType.Text, review = ReviewStatus.WAITING)).isWaiting())
        // A text that is still waiting for review is not approved.
        assertFalse(Message.fromMessage(stored(ContentType.Text, review = ReviewStatus.WAITING)).isApproved())
        // A photo under NG review still reports approved, so isApproved does not follow the review
        // status for a photo.
        assertTrue(Message.fromMessage(stored(ContentType.Photo, review = ReviewStatus.NG)).isApproved())
    }
}

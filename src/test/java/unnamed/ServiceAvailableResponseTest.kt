/*
 * The service availability that the server sends becomes the model the app reads: 0/1 flags as
 * booleans, a missing group-talk flag as off, the committed-option start as a time, and private
 * mode as what isAvailable answers.
 */
package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceAvailableResponseTest {

    private fun decode(json: String) = Json.decodeFromString(ServiceAvailableResponse.serializer(), json).toModel()

    @Test
    fun becomesTheAvailabilityModel() {
        val model = decode(
            """{"private_mode": 1, "read_mark_appeal": 0, "commit_membership_enabled_at": "2024-04-01T10:00:00+09:00"}"""
        )
        assertTrue(model.isAvailable())
        assertFalse(model.readMarkAppeal)
        assertFalse(model.isGroupTalkEnabled)
        assertEquals(ZonedDateTime.parse("2024-04-01T10:00:00+09:00"), model.committedOptionEnabledAt)

        val off = decode("""{"private_mode": 0, "read_mark_appeal": 1, "is_group_talk_enabled": 1}""")
        assertFalse(off.isAvailable())
        assertTrue(off.isGroupTalkEnabled)
        assertNull(off.committedOptionEnabledAt)
    }
}

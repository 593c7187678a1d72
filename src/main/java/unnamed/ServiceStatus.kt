/*
 * Whether shot date is running now, from the server's service status: available at all, open for
 * check-in now, or closed with its opening and closing time (epoch seconds, in the device's zone),
 * and the title that the entrance banner shows.
 */
package unnamed

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

data class ServiceStatus(
    val isAvailable: Boolean = false,
    val isOpen: Boolean = false,
    val isClosed: Boolean = false,
    val title: String = "",
    val openAt: ZonedDateTime? = null,
    val closeAt: ZonedDateTime? = null,
) {
    companion object {
        fun fromResponse(response: ShotDateServiceStatusResponse) = ServiceStatus(
            isAvailable = response.isAvailable,
            isOpen = response.isAvailable && response.isOpen == true,
            isClosed = response.isAvailable && response.isOpen == false,
            title = response.description.orEmpty(),
            openAt = response.openTime?.toZonedDateTime(),
            closeAt = response.endTime?.toZonedDateTime(),
        )

        private fun Long.toZonedDateTime() = ZonedDateTime.ofInstant(Instant.ofEpochSecond(this), ZoneId.systemDefault())
    }
}

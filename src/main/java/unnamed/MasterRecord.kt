/*
 * When the server last updated its master data and its desired-profile master (GET master_status);
 * MasterUseCase compares the first with the local copy's time to decide on a reload.
 */
package unnamed

import java.time.ZonedDateTime

data class MasterRecord(
    val masterUpdatedAt: ZonedDateTime,
    val desiredProfileMasterUpdatedAt: ZonedDateTime,
)

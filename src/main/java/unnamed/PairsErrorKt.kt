/*
 * Maps a PairsError whose code is 55001 to NotCompatibleVersionException with the same message;
 * every other throwable is returned unchanged.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.profile_mission.domain.NotCompatibleVersionException

internal fun Throwable.toDomainError(): Throwable {
    if (this is PairsError) {
        if (errorCode == 55001) return NotCompatibleVersionException(errorMessage)
    }
    return this
}

/*
 * Declares one method that hands out a Flow of BadgeStatus values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface StreamSource {
    fun stream(): Flow<BadgeStatus>
}

/** The callers' other name for the badge status source. */
typealias BadgeStatusRepository = StreamSource

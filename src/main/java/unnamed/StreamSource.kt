/*
 * Declares one method that hands out a Flow of BadgeStatus values.
 */
package unnamed

interface StreamSource {
    fun stream(): Flow<BadgeStatus>
}

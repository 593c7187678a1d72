/*
 * Wraps GroupTalkMasterData as timeslotsInterval. The empty companion object lets extension
 * functions be declared on GroupTalkMaster.Companion.
 */
package unnamed

public data class GroupTalkMaster(
    public val timeslotsInterval: GroupTalkMasterData
) {
    public companion object
}

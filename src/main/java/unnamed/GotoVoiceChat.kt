/*
 * The check-in's event (CheckInEvent) to go on to the voice chat: it carries a ShotDateBoxId and compares by its value.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class GotoVoiceChat(val boxId: ShotDateBoxId) : CheckInEvent

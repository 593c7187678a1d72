/*
 * Data-class navigation event that carries a ShotDateBoxId and compares by its value.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class GotoVoiceChat(val boxId: ShotDateBoxId): NavigationEvent

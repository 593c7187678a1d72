/*
 * One reason that a partner gave with a like or look, as a partner row shows it: its icon, its name,
 * whether it is a community or a desired-profile group (IntentTypeMapper, from the LikeIntent's kind)
 * and its raw intent type. PartnerListItem2 builds it from the partner's state.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.java.value.like.IntentType

data class RequestIntent(
    val iconUri: String,
    val name: String,
    val kind: Kind,
    val type: IntentType,
) {
    enum class Kind { Community, DesiredProfile }

    object IntentTypeMapper {
        fun map(intent: LikeIntent): Kind = when (intent) {
            is LikeIntent.Community -> Kind.Community
            is LikeIntent.Fit -> Kind.DesiredProfile
        }
    }
}

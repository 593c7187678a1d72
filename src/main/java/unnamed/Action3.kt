/*
 * Defines the closed set of Message3 actions: add a partner session, optionally with fake-login
 * info, clear, reset, and nested events for idling, badge updates and reads, and card clicks.
 * Because the hierarchy is sealed, a when over Action3 must cover every case.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType

sealed class Action3 : Message3 {
    data class AddSession(val session: PartnerState) : Action3()

    data class AddSessionByFake(val session: PartnerState, val info: FakeLoginInfo) : Action3()

    object Clear : Action3()

    object Reset : Action3()

    sealed class Event : Action3() {
        object Idle : Event()

        sealed class BadgeAction : Event() {
            /**
             * Every badge action carries the Environment it runs against, so code can read it from
             * the shared supertype without matching each subtype.
             */
            abstract val environment: Environment

            data class UpdateBadge(
                override val environment: Environment
            ) : BadgeAction()

            data class UpdateMe(
                override val environment: Environment
            ) : BadgeAction()

            data class ReadBadge(
                override val environment: Environment,
                val type: BadgeType
            ) : BadgeAction()
        }

        sealed class CardAction : Event() {
            sealed class CardClick : CardAction() {
                data class ClickCard(
                    val partner: Partner,
                    val selectedSubPhotoIndex: Int
                ) : CardClick()
            }
        }
    }
}

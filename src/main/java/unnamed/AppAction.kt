/*
 * Defines the closed set of app-level actions, each a payload carrier with no behaviour: launch
 * and lifecycle updates, session changes carrying a PartnerState, and a nested partner hierarchy
 * split into data loading and chat actions. Because every level is sealed, an exhaustive when over
 * AppAction or any nested group stops compiling until it handles a subclass added here. The
 * top-level cases are data classes with value equality, while the partner cases are plain classes
 * compared by identity.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageBalloonAnimation

sealed class AppAction : Action, Cancellable {

    data class UpdateAppLaunchCompletion(
        val completion: AppLaunchCompletion
    ) : AppAction()

    data class UpdateAppLifecycle(
        val lifecycle: AppLifecycle
    ) : AppAction()

    /**
     * The three session actions carry the same PartnerState payload, so only the subclass tells a
     * handler whether to add, log in or log out that session.
     */
    data class AddSession(
        val session: PartnerState
    ) : AppAction()

    data class LogInSession(
        val session: PartnerState
    ) : AppAction()

    data class LogOutSession(
        val session: PartnerState
    ) : AppAction()

    /**
     * Sent once a sign-in has finished, before the app goes back to its launcher: the sessions are
     * dropped, so the next session asked for is built afresh from what the sign-in stored.
     */
    data object Clear : AppAction()

    /**
     * Group-talk room actions, dispatched to the app store as transforms of its state:
     * UpdateReaction stores the reaction info that a recovered room brings in the current session.
     */
    sealed class RoomAction : LocalTransformer<AppState, AppState> {
        data class UpdateReaction(
            val reactionInfo: jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
        ) : RoomAction() {
            override fun transform(local: AppState): AppState = local.withReactionInfo(reactionInfo)
        }
    }

    /**
     * Matching on this sealed group catches every partner-related action, data loading and chat
     * alike, with a single is check.
     */
    /** Received likes' events (not store actions): a card's partner was approached. */
    object LikeFromPartner {
        object Partners {
            data class Approached(val partner: Partner.DetailPartner)
        }
    }

    sealed class PartnerAction : AppAction() {

        sealed class PartnerDataAction : PartnerAction() {

            /**
             * Unlike the top-level actions these are plain classes, so equality is by identity and
             * two loads of the same list never compare equal, and toString shows no payload.
             */
            class LoadPartners(
                val partners: List<Partner>
            ) : PartnerDataAction()

            class LoadPartner(
                val partner: Partner
            ) : PartnerDataAction()

            class LoadPartnerContent(
                val partnerContent: PartnerContent
            ) : PartnerDataAction()
        }

        sealed class ChatAction : PartnerAction() {

            sealed class ChatMessageAction : ChatAction() {

                class SetMessageTime(
                    val timestamp: Long
                ) : ChatMessageAction()

                class UpdateChatUiState(
                    val uiState: AdviserViewState.UiState
                ) : ChatMessageAction()

                class ShowAdviserMessages(
                    val adviser: Adviser,
                    val messages: List<AdviserMessage>
                ) : ChatMessageAction()

                class ShowMessage(
                    val message: AdviserMessage.BubbleFromMe
                ) : ChatMessageAction()

                /**
                 * Carries the bubble and its text as separate fields, whereas QuickReplyBubble
                 * below carries the bubble alone.
                 */
                class SendQuickReply(
                    val quickReplyBubble: AdviserMessage.BubbleFromMe,
                    val messageText: String
                ) : ChatMessageAction()

                class QuickReplyBubble(
                    val quickReplyBubble: AdviserMessage.BubbleFromMe
                ) : ChatMessageAction()
            }

            sealed class VerificationAction : ChatAction() {

                class UpdateVerification(
                    val uiState: SampleProfileViewState.UiState
                ) : VerificationAction()
            }

            sealed class PartnerBalloonAction : ChatAction() {

                class ShowPartnerBalloon(
                    val partner: Partner.DetailPartner,
                    val messageBalloonAnimation: MessageBalloonAnimation
                ) : PartnerBalloonAction()

                class UpdatePartnerBalloon(
                    val uiState: SettingsInfo.UiState
                ) : PartnerBalloonAction()
            }

            sealed class PartnerCoachingAction : ChatAction() {

                class UpdatePartnerCoaching(
                    val partnerCoachingState: PartnerCoachingState
                ) : PartnerCoachingAction()
            }
        }
    }
}

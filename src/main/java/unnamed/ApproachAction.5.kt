/*
 * Models an approach flow as a state machine of actions. Each Approach stage carries the route
 * type, the current user and an ApproachContainer, and its next() picks the following action from
 * the user's balances and the container's flags. Control runs from CheckResource or
 * ProceedWithoutCheckResource, through SendMessage and CheckCommunityCampaign, to OpenLikeDialog
 * and then to Send, which hands off to EndFlow. The plain objects and classes at the bottom stand
 * outside the stage chain.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage

sealed class ApproachAction {
    sealed class Approach : ApproachAction() {
        abstract val approachRouteType: ApproachRouteType
        abstract val me: Me
        abstract val approachContainer: ApproachContainer

        /**
         * Implementations base their decisions on this argument, not on the approachContainer
         * property, and then copy it into the next stage.
         */
        abstract fun next(approachContainer: ApproachContainer): ApproachAction

        sealed class ApproachStage2 : Approach() {

            data class OpenLikeDialog(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage2() {
                /**
                 * The order of the checks matters, because a like message wins even when both
                 * balances are zero. For example, likeBalance 0, pointBalance 3 and no free like
                 * gives OpenExchangeLikeDialog. A free like sends at Cost(0, 0), and otherwise the
                 * send costs Cost(1, 0).
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    if (approachContainer.isLikeMessage) {
                        LikeMessageStage.Start(approachRouteType, me, approachContainer)
                    } else if (me.likeBalance == 0 && me.pointBalance > 0 && approachContainer.isFreeLike.not()) {
                        OpenExchangeLikeDialog(approachRouteType, me, approachContainer)
                    } else if (approachContainer.isFreeLike) {
                        Send(approachRouteType, me, approachContainer.withCost(ApproachContainer.Cost(0, 0)))
                    } else {
                        Send(approachRouteType, me, approachContainer.withCost(ApproachContainer.Cost(1, 0)))
                    }
            }

            data class OpenExchangeLikeDialog(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage2() {
                /**
                 * Always sends, with the first Cost field 0 and the second 1. This is the reverse
                 * of the Cost(1, 0) charged by the direct like path.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =

                    Send(approachRouteType, me, approachContainer.withCost(ApproachContainer.Cost(0, 1)))
            }

            data class CheckCommunityCampaign(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage2() {
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    OpenLikeDialog(approachRouteType, me, approachContainer)
            }

            data class SendMessage(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage2() {
                /**
                 * A campaignId of 0 or below skips the campaign check. Both branches reach
                 * OpenLikeDialog, either directly or through CheckCommunityCampaign.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    if (approachContainer.campaignId > 0L) {
                        CheckCommunityCampaign(approachRouteType, me, approachContainer)
                    } else {
                        OpenLikeDialog(approachRouteType, me, approachContainer)
                    }
            }

            data class CheckResource(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage2() {
                /**
                 * The check reads the balances from the stored me, but the free-like flag from the
                 * argument. For example, likeBalance 0, pointBalance 0 and no free like gives
                 * BillingAppeal(Shortage.LIKE). Any positive balance or a free like continues to
                 * SendMessage.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    if (me.likeBalance == 0 && me.pointBalance == 0 && approachContainer.isFreeLike.not()) {
                        BillingAppeal(Shortage.LIKE)
                    } else {
                        SendMessage(approachRouteType, me, approachContainer)
                    }
            }

            data class ProceedWithoutCheckResource(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage2() {
                /**
                 * Skips the balance check, the message step and the campaign step, and goes
                 * straight to the like dialog.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    OpenLikeDialog(approachRouteType, me, approachContainer)
            }

            data class Send(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage2() {
                /**
                 * Ends the chain. EndFlow receives only the route type and the container, so me is
                 * not passed on.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    EndFlow(approachRouteType, approachContainer)
            }
        }
    }

    data object Initial : ApproachAction()
    data object CancelFlow : ApproachAction()
    /**
     * Leaves the approach chain and carries only the kind of shortage found.
     */
    data class BillingAppeal(val type: Shortage) : ApproachAction()
    data class OpenConfirmDialog(val type: ConfirmDialogType) : ApproachAction()

    /**
     * An empty companion still lets extension members be declared on ApproachAction.Companion.
     */
    companion object
}

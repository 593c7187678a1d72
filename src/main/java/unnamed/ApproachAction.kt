/*
 * Models the approach flow as a chain of immutable actions. A stage's next() reads the user's
 * balances and the flags on the container it is given, then returns the following action. A
 * typical path runs CheckResource, SendMessage, optionally CheckCommunityCampaign, then
 * OpenLikeDialog, and Send with a chosen cost, ending in an ApproachRouteState. When the user
 * cannot pay, the flow returns BillingAppeal instead. The route type and the Me snapshot pass
 * unchanged from stage to stage; only the container is replaced, by withCost() before Send.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage

// Actions of the approach flow. Each approach stage picks the action that follows it in next().
sealed class ApproachAction {
    data object Initial : ApproachAction()

    data object CancelFlow : ApproachAction()

    /**
     * Holds which resource ran out; CheckResource only ever creates it with Shortage.LIKE.
     */
    data class BillingAppeal(val type: Shortage) : ApproachAction()

    sealed class Approach : ApproachAction() {
        abstract val approachRouteType: ApproachRouteType
        abstract val me: Me
        abstract val approachContainer: ApproachContainer
        /**
         * Stages build their successor from the container passed in here, not from their own
         * approachContainer property, while me and approachRouteType always come from the current
         * stage.
         */
        abstract fun next(approachContainer: ApproachContainer): ApproachAction

        sealed class ApproachStage : Approach() {
    
            data class CheckCommunityCampaign(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage() {

                override fun next(approachContainer: ApproachContainer): ApproachAction {
                    return OpenLikeDialog(approachRouteType, me, approachContainer)
                }
            }

            data class CheckResource(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage() {

                override fun next(approachContainer: ApproachContainer): ApproachAction {
                    // Billing is appealed only when likes, points and a free like are all
                    // unavailable. For example, likeBalance 0, pointBalance 0 and no free like
                    // gives BillingAppeal, while pointBalance 2 with the same values goes on to
                    // SendMessage.
                    return if (me.likeBalance == 0 && me.pointBalance == 0 && !approachContainer.isFreeLike) {
                        BillingAppeal(type = Shortage.LIKE)
                    } else {
                        SendMessage(approachRouteType, me, approachContainer)
                    }
                }
            }

            data class OpenExchangeLikeDialog(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage() {

                /**
                 * Exchanging spends exactly one point and no likes, so the following Send stage
                 * carries Cost(payLikes = 0, payPoints = 1).
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction {
                    return Send(
                        approachRouteType,
                        me,
                        approachContainer.withCost(
                            ApproachContainer.Cost(
                                payLikes = 0,
                                payPoints = 1,
                            )
                        )
                    )
                }
            }

            data class OpenLikeDialog(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage() {

                override fun next(approachContainer: ApproachContainer): ApproachAction {
                    // Branches are tried in order, so a like message goes to
                    // ExchangeApproach.CheckResource even when a free like is available. Otherwise
                    // a free like costs nothing, and every remaining case charges one like.
                    return when {
                        approachContainer.isLikeMessage -> ExchangeApproach.CheckResource(
                            approachRouteType, me, approachContainer
                        )
                        // With likeBalance 0, pointBalance 3 and no free like, the user is offered
                        // an exchange of points, and OpenExchangeLikeDialog then sends at a cost
                        // of one point.
                        me.likeBalance == 0 && me.pointBalance > 0 && !approachContainer.isFreeLike -> {
                            OpenExchangeLikeDialog(approachRouteType, me, approachContainer)
                        }
                        approachContainer.isFreeLike -> Send(
                            approachRouteType,
                            me,
                            approachContainer.withCost(
                                ApproachContainer.Cost(
                                    payLikes = 0,
                                    payPoints = 0,
                                )
                            )
                        )
                        else -> Send(
                            approachRouteType,
                            me,
                            approachContainer.withCost(
                                ApproachContainer.Cost(
                                    payLikes = 1,
                                    payPoints = 0,
                                )
                            )
                        )
                    }
                }
            }

            data class Send(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage() {

                /**
                 * Ends the stage chain; the resulting ApproachRouteState holds only the route type
                 * and container, leaving out me.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction {
                    return ApproachRouteState(approachRouteType, approachContainer)
                }
            }

            data class SendMessage(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer,
            ) : ApproachStage() {

                override fun next(approachContainer: ApproachContainer): ApproachAction {
                    // Only a positive campaignId routes through CheckCommunityCampaign; zero or
                    // negative ids go straight to OpenLikeDialog, the same stage the campaign
                    // check leads to.
                    return if (approachContainer.campaignId > 0) {
                        CheckCommunityCampaign(approachRouteType, me, approachContainer)
                    } else {
                        OpenLikeDialog(approachRouteType, me, approachContainer)
                    }
                }
            }
        }

    }

    /**
     * Empty companion object; it allows extension functions to be declared on
     * ApproachAction.Companion.
     */
    companion object

}

/*
 * Models an approach as a chain of immutable steps in which each Approach step holds the route
 * type, the Me value and an ApproachContainer, and next(container) returns the step that follows.
 * The point path runs CheckPartnerReceivedLimit, CheckResource, Send and then ApproachRouteState;
 * the like path runs CheckLikeResource, optionally ShowExchangePointDialog, and then SendLike.
 * BillingAppeal, CancelFlow and OpenConfirmDialog have no next, so the caller must handle them and
 * stop advancing. Costs are attached to the container through withCost along the way.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage

sealed class ApproachAction {
    /**
     * The empty companion object gives ApproachAction.Companion as a receiver for extension
     * functions.
     */
    companion object

    /**
     * 各状態に必要なアクション
     */
    inline fun <T> action(crossinline actionTransform: ApproachAction.() -> T): T {
        // Runs the lambda with this action as receiver and returns its result, so a caller can
        // branch on the concrete subtype in one expression.
        return actionTransform(this)
    }

    /**
     * 課金アピール
     */
    data class BillingAppeal(
        val type: Shortage
    ): ApproachAction()

    /**
     * アプローチフローを終了する
     */
    data object CancelFlow: ApproachAction()

    /**
     * ConfirmDialogを開く
     */
    data class OpenConfirmDialog(
        val type: ConfirmDialogType,
    ): ApproachAction()

    /**
     * Only Approach steps can advance with next; the other actions end the chain.
     */
    sealed class Approach: ApproachAction() {
        // 状態を持ちながらaction遷移させていく考え方
        abstract val approachRouteType: ApproachRouteType
        abstract val me: Me
        /**
         * Inside next this property is shadowed by the parameter of the same name, and every next
         * here reads the parameter.
         */
        abstract val approachContainer: ApproachContainer

        /**
         * 次に必要となるアクション
         */
        abstract fun next(approachContainer: ApproachContainer): ApproachAction

        /**
         * Point数で行うアプローチ
         */
        sealed class PointApproach: Approach() {

            data class CheckPartnerReceivedLimit(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : PointApproach() {
                /**
                 * A partner over the received limit diverts to a confirm dialog, and CheckResource
                 * is never reached.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction {
                    return if (approachContainer.partner.overReceivedLook)
                        OpenConfirmDialog(ConfirmDialogType.PartnerLookedLimit)
                    else
                        CheckResource(approachRouteType, me, approachContainer)
                }
            }

            data class CheckResource(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ): PointApproach() {
                override fun next(approachContainer: ApproachContainer): ApproachAction {
                    // The comparison is strict, so a balance of 5 against a required 5 proceeds to
                    // Send with Cost(0, 5), while a balance of 3 gives BillingAppeal(POINT).
                    return if (me.pointBalance < approachContainer.partner.state.necessaryPointAtLook)
                        BillingAppeal(Shortage.POINT)
                    else
                        Send(
                            approachRouteType,
                            me,
                            approachContainer.withCost(
                                ApproachContainer.Cost(0, approachContainer.partner.state.necessaryPointAtLook)
                            )
                        )
                }
            }

            data class Send(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ): PointApproach() {
                override fun next(approachContainer: ApproachContainer): ApproachAction {
                    // Send only forwards the route type and the costed container, and it drops me.
                    return ApproachRouteState(approachRouteType, approachContainer)
                }
            }
        }

        /**
         * Like数で行うアプローチ
         */
        sealed class LikeApproach: Approach() {

            sealed class LikeCheck: LikeApproach() {

                data class CheckLikeResource(
                    override val approachRouteType: ApproachRouteType,
                    override val me: Me,
                    override val approachContainer: ApproachContainer
                ): LikeCheck() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        return when{
                            // A free like is checked first, so balances don't matter and the cost
                            // is Cost(0, 0).
                            approachContainer.isFreeLike -> SendLike(approachRouteType, me, approachContainer.withCost(
                                ApproachContainer.Cost(0,0)))
                            // With no likes and no points there is nothing to exchange, so the
                            // flow asks for billing.
                            me.likeBalance == 0 && me.pointBalance == 0 ->  BillingAppeal(Shortage.LIKE)
                            // With no likes and, for example, 5 points, the user is offered an
                            // exchange dialog rather than a billing appeal.
                            me.likeBalance == 0 && me.pointBalance > 0 -> ShowExchangePointDialog(approachRouteType, me, approachContainer.withCost(
                                ApproachContainer.Cost(1,0)
                            ))
                            else -> SendLike(approachRouteType, me, approachContainer.withCost(
                                ApproachContainer.Cost(1,0)
                            ))
                        }
                    }
                }

                data class ShowExchangePointDialog(
                    override val approachRouteType: ApproachRouteType,
                    override val me: Me,
                    override val approachContainer: ApproachContainer,
                ): LikeCheck() {
                    /**
                     * Continuing from the dialog always produces SendLike with Cost(0, 1),
                     * whatever the balances are.
                     */
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        return SendLike(
                            approachRouteType,
                            me,
                            approachContainer.withCost(
                                ApproachContainer.Cost(0, 1)
                            )
                        )
                    }
                }

                data class SendLike(
                    override val approachRouteType: ApproachRouteType,
                    override val me: Me,
                    override val approachContainer: ApproachContainer
                ): LikeCheck() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // Free likes finish with EndFlow, while paid ones go to
                        // ApproachRouteState.
                        return if (approachContainer.isFreeLike)
                            EndFlow(approachRouteType, approachContainer)
                        else
                            ApproachRouteState(approachRouteType, approachContainer)
                    }
                }

                data class Nope(
                    override val approachRouteType: ApproachRouteType,
                    override val me: Me,
                    override val approachContainer: ApproachContainer
                ): LikeCheck() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // Nope attaches no cost and always goes straight to EndFlow.
                        return EndFlow(approachRouteType, approachContainer)
                    }
                }
            }
        }
    }
}

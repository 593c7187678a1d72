/*
 * Models sending a like as a chain of immutable steps. Each Approach step's next reads the user's
 * like and point balances and the container's free flags, then returns the following step.
 * ExchangeApproach runs CheckResource, optionally OpenExchangeLikeDialog, then
 * OpenLikeMessageDialog and Send; MessageStep runs CheckResource, optionally its own
 * OpenExchangeLikeDialog, then Send. The cost is set on the container by withCost before Send, and
 * Send hands the container to ApproachRouteState, while a resource shortfall ends the chain in
 * BillingAppeal instead. Callers advance the flow by feeding each returned step back into next.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage

/**
 * Root of every result next can return; the sealed hierarchy lets callers handle Approach steps,
 * BillingAppeal and CancelFlow exhaustively.
 */
sealed class ApproachAction {

    companion object

    sealed class Approach : ApproachAction() {

        /**
         * Overrides name their parameter approachContainer, which shadows the property of the same
         * name, so every decision reads the container passed in, while me always comes from the
         * step itself.
         */
        abstract fun next(approachContainer: ApproachContainer): ApproachAction

        /**
         * Passed unchanged through every step, and becomes the type of the ApproachRouteState
         * built by Send.
         */
        abstract val approachRouteType: LikeAction

        abstract val me: Me

        abstract val approachContainer: ApproachContainer

        /**
         * Steps for a like sent together with a message, where the partner's
         * necessaryPointAtLikeMessage decides how many points are required.
         */
        sealed class ExchangeApproach : Approach() {

            internal data class CheckResource(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : ExchangeApproach() {

                /**
                 * Branch order matters: isFreeLikeMessage is tested before isFreeLike, so a
                 * container with both flags never reaches the point check of the isFreeLike
                 * branch.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction = when {
                    approachContainer.isFreeLikeMessage -> when {
                        // In the free-message case the partner's point requirement is ignored;
                        // only zero likes, a positive point balance and a paid like lead to the
                        // exchange dialog, so zero likes with zero points still opens the message
                        // dialog.
                        me.likeBalance == 0 && me.pointBalance > 0 && !approachContainer.isFreeLike  ->
                            OpenExchangeLikeDialog(
                                approachRouteType = approachRouteType,
                                me = me,
                                approachContainer = approachContainer
                            )
                        else -> OpenLikeMessageDialog(
                            approachRouteType = approachRouteType,
                            me = me,
                            approachContainer = approachContainer
                        )
                    }
                    // 無料 or うちのポイント(相手の設定）で消費が異なる
                    approachContainer.isFreeLike -> when {
                        // ポイントが足りなければ課金訴求
                        me.pointBalance < approachContainer.partner.state.necessaryPointAtLikeMessage -> BillingAppeal(
                            Shortage.POINT
                        )
                        else -> OpenLikeMessageDialog(
                            approachRouteType = approachRouteType,
                            me = me,
                            approachContainer = approachContainer
                        )
                    }
                    // 0いいねでポイントが足りていればいいね交換
                    me.likeBalance == 0 && me.pointBalance > approachContainer.partner.state.necessaryPointAtLikeMessage ->
                        OpenExchangeLikeDialog(
                            approachRouteType = approachRouteType,
                            me = me,
                            approachContainer = approachContainer
                        )
                    // ポイントの足りなさがバレるパターン
                    me.likeBalance > 0 && me.pointBalance < approachContainer.partner.state.necessaryPointAtLikeMessage -> BillingAppeal(
                        Shortage.POINT
                    )
                    // Adding 1 makes this test pointBalance <= requirement, so together with the
                    // earlier zero-like branch every zero-like balance is covered; with
                    // requirement 3, 0 likes and 5 points gives the exchange dialog, 0 likes and 3
                    // points gives Shortage.LIKE, 2 likes and 1 point gives Shortage.POINT, and 2
                    // likes and 3 points falls to the else.
                    me.likeBalance == 0 && me.pointBalance < approachContainer.partner.state.necessaryPointAtLikeMessage + 1 -> BillingAppeal(
                        Shortage.LIKE
                    )
                    // ここに到達しているということはリソース足りているので入力実戦に足れる
                    else -> OpenLikeMessageDialog(
                        approachRouteType = approachRouteType,
                        me = me,
                        approachContainer = approachContainer
                    )
                }
            }

            data class Send(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : ExchangeApproach() {

                /**
                 * The when has only an else branch, so this always returns an ApproachRouteState
                 * built from the container argument rather than the stored one.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction = when {
                    else -> ApproachRouteState(
                        type = approachRouteType,
                        approachContainer = approachContainer
                    )
                }
            }

            data class OpenExchangeLikeDialog(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : ExchangeApproach() {

                /**
                 * Passes me on unchanged, so the following message dialog still sees the zero like
                 * balance that led here and picks its cost from it.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction = OpenLikeMessageDialog(
                    approachRouteType = approachRouteType,
                    me = me,
                    approachContainer = approachContainer
                )
            }

            data class OpenLikeMessageDialog(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : ExchangeApproach() {

                /**
                 * Chooses the cost attached to the container before Send; the free-message branch
                 * uses fixed values that do not depend on the partner's point requirement, while
                 * the other branch builds on that requirement.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction = if (approachContainer.isFreeLikeMessage) {
                    when {
                        approachContainer.isFreeLike -> {
                            Send(
                                approachRouteType = approachRouteType,
                                me = me,
                                approachContainer = approachContainer.withCost(
                                    ApproachContainer.Cost(
                                        0,
                                        1
                                    )
                                )
                            )
                        }
                        else -> {
                            Send(
                                approachRouteType = approachRouteType,
                                me = me,
                                approachContainer = approachContainer.withCost(
                                    ApproachContainer.Cost(
                                        1,
                                        0
                                    )
                                )
                            )
                        }
                    }
                } else when {
                    // With requirement 3, a free like gives Cost(0, 3); 0 likes and 5 points gives
                    // Cost(0, 4), the same balance test that made CheckResource open the exchange
                    // dialog; 2 likes gives Cost(1, 3).
                    approachContainer.isFreeLike -> Send(
                        approachRouteType = approachRouteType,
                        me = me,
                        approachContainer = approachContainer.withCost(
                            ApproachContainer.Cost(
                                0,
                                approachContainer.partner.state.necessaryPointAtLikeMessage
                            )
                        )
                    )
                    // 通常のパターンとポイントが相手の条件を満たしていて足りている場合
                    me.likeBalance < 1 && me.pointBalance > approachContainer.partner.state.necessaryPointAtLikeMessage -> Send(
                        approachRouteType = approachRouteType,
                        me = me,
                        approachContainer = approachContainer.withCost(
                            ApproachContainer.Cost(
                                0,
                                approachContainer.partner.state.necessaryPointAtLikeMessage + 1
                            )
                        )
                    )
                    // 通常時の場合
                    else -> Send(
                        approachRouteType = approachRouteType,
                        me = me,
                        approachContainer = approachContainer.withCost(
                            ApproachContainer.Cost(
                                1,
                                approachContainer.partner.state.necessaryPointAtLikeMessage
                            )
                        )
                    )
                }
            }
        }

        /**
         * Steps for a plain like, where no partner point requirement is checked and the costs are
         * fixed small values.
         */
        sealed class MessageStep : Approach() {

            data class OpenExchangeLikeDialog(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : MessageStep() {

                /**
                 * Always moves to Send with Cost(0, 1) without rechecking balances; the decision
                 * made by CheckResource stands.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction = Send(
                    approachRouteType = approachRouteType,
                    me = me,
                    approachContainer = approachContainer.withCost(
                        ApproachContainer.Cost(
                            0,
                            1
                        )
                    )
                )
            }

            data class CheckResource(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : MessageStep() {

                /**
                 * With a paid like, 0 likes and 0 points gives Shortage.LIKE, 0 likes and 4 points
                 * gives the exchange dialog, and 1 or more likes reaches the else and Cost(1, 0);
                 * any free like gives Cost(0, 0) whatever the balances.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction = when {
                    // 0いいねかつ0ポイントの場合は課金訴求
                    me.likeBalance == 0 && me.pointBalance == 0 && !approachContainer.isFreeLike -> BillingAppeal(
                        Shortage.LIKE
                    )
                    // 0いいねで無料ではなく0より大きいポイントがあったらいいね交換
                    me.likeBalance == 0 && me.pointBalance > 0 && !approachContainer.isFreeLike ->
                        OpenExchangeLikeDialog(
                            approachRouteType = approachRouteType,
                            me = me,
                            approachContainer = approachContainer
                        )
                    // 無料ケース
                    approachContainer.isFreeLike -> Send(
                        approachRouteType = approachRouteType,
                        me = me,
                        approachContainer = approachContainer.withCost(
                            ApproachContainer.Cost(
                                0,
                                0
                            )
                        )
                    )
                    // ここに到達しているということはリソース足りているので入力実戦に足れる
                    else -> Send(
                        approachRouteType = approachRouteType,
                        me = me,
                        approachContainer = approachContainer.withCost(
                            ApproachContainer.Cost(
                                1,
                                0
                            )
                        )
                    )
                }
            }

            data class Send(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : MessageStep() {
                /**
                 * Ends the plain-like route the same way as the exchange Send, building
                 * ApproachRouteState from the container argument.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    ApproachRouteState(
                        type = approachRouteType,
                        approachContainer = approachContainer
                    )
            }

        }
    }

    /**
     * Terminal result with no next step; the Shortage records which resource ran out, LIKE or
     * POINT, as chosen by the CheckResource steps.
     */
    data class BillingAppeal(
        val type: Shortage
    ) : ApproachAction()

    /**
     * Terminal result that carries no data and has no next step.
     */
    data object CancelFlow : ApproachAction()

}

/*
 * Models a like-and-message flow as a sealed hierarchy of actions, where each ContainerRouteResult
 * step works out its successor through next. A flow starting at CheckResource compares the user's
 * like and point balances and the container's free flags against the partner's required points.
 * From there it branches to an exchange dialog, the message dialog, or a BillingAppeal naming the
 * shortage. The exchange dialog always leads to the message dialog, which picks a Cost and yields
 * Send, and Send hands off to ApproachRouteState. Route type and Me travel forward unchanged,
 * while the LikeOptions passed to next is what each decision reads.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage

/**
 * Only ContainerRouteResult subclasses declare next, so BillingAppeal, CancelFlow and
 * OpenConfirmDialog offer no further step through these types.
 */
sealed class ApproachAction {
    companion object

    /**
     * Produced by CheckResource with POINT or LIKE to say which balance was too low.
     */
    data class BillingAppeal(val type: Shortage) : ApproachAction()

    data object CancelFlow : ApproachAction()

    data class OpenConfirmDialog(
        val type: ConfirmDialogType
    ) : ApproachAction()

    sealed class Approach : ApproachAction() {
        /**
         * Shared shape of every step: the route type, the user snapshot and the LikeOptions move
         * together from one step to the next.
         */
        sealed class ContainerRouteResult : Approach() {
            abstract val approachRouteType: ApproachRouteType
            abstract val me: Me
            abstract val approachContainer: LikeOptions

            /**
             * Every override reads the approachContainer argument, not the stored property of the
             * same name, so the caller chooses which LikeOptions a transition is judged on; route
             * type and me always come from the receiver.
             */
            abstract infix fun next(
                approachContainer: LikeOptions
            ): ApproachAction

            /**
             * いいね・ポイントの残高と無料枠から次のアクションを決める
             */
            data class CheckResource(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : ContainerRouteResult() {
                /**
                 * Branch order matters: isFreeLikeMessage is tested before isFreeLike, so when
                 * both are set the first branch decides.
                 */
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    when {
                        approachContainer.isFreeLikeMessage -> {
                            // With a free like message but no likes, some points and no free like,
                            // an exchange is offered first; otherwise the message dialog opens
                            // directly, even with zero points.
                            if (me.likeBalance == 0 && me.pointBalance > 0 && !approachContainer.isFreeLike) {
                                OpenExchangeLikeDialog(approachRouteType, me, approachContainer)
                            } else {
                                OpenLikeMessageDialog(
                                    approachRouteType,
                                    me,
                                    approachContainer
                                )
                            }
                        }
                        approachContainer.isFreeLike -> {
                            // Example: required points 10 and a balance of 9 give
                            // BillingAppeal(POINT); a balance of 10 opens the dialog.
                            if (me.pointBalance < approachContainer.partner.state.necessaryPointAtLikeMessage) {
                                BillingAppeal(
                                    Shortage.POINT
                                )
                            } else {
                                OpenLikeMessageDialog(
                                    approachRouteType,
                                    me,
                                    approachContainer
                                )
                            }
                        }
                        else -> {
                            // Paid case with N as the partner's required points, tried in order.
                            // With N = 10: likes 0 and points 11 give the exchange dialog; likes 0
                            // and points 10 miss the first case (10 > 10 fails) and the second
                            // (needs likes) and hit the third (10 < 11), giving
                            // BillingAppeal(LIKE); likes 3 and points 5 give BillingAppeal(POINT);
                            // likes 3 and points 10 reach the message dialog.
                            when {
                                me.likeBalance == 0 && me.pointBalance > approachContainer.partner.state.necessaryPointAtLikeMessage -> OpenExchangeLikeDialog(
                                    approachRouteType,
                                    me,
                                    approachContainer
                                )
                                me.likeBalance > 0 && me.pointBalance < approachContainer.partner.state.necessaryPointAtLikeMessage -> BillingAppeal(
                                    Shortage.POINT
                                )
                                // The + 1 makes this the exact complement of the strict
                                // greater-than above for zero likes, so a zero-like balance never
                                // reaches the else branch.
                                me.likeBalance == 0 && me.pointBalance < approachContainer.partner.state.necessaryPointAtLikeMessage + 1 -> BillingAppeal(
                                    Shortage.LIKE
                                )
                                else -> OpenLikeMessageDialog(
                                    approachRouteType,
                                    me,
                                    approachContainer
                                )
                            }
                        }
                    }
            }

            /**
             * いいねを消費し、メッセージを送信するダイアログを開くアクション
             */
            data class OpenLikeMessageDialog(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : ContainerRouteResult() {
                /**
                 * Chooses the Cost attached to the container for Send, using the same flags and
                 * the same N threshold that CheckResource used.
                 */
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    when {
                        approachContainer.isFreeLikeMessage -> {
                            // Both flags set give Cost(0, 1); only the free-like-message flag
                            // gives Cost(1, 0).
                            if (approachContainer.isFreeLike) {
                                Send(
                                    approachRouteType,
                                    me,
                                    approachContainer.withCost(
                                        LikeOptions.Cost(
                                            0,
                                            1
                                        )
                                    )
                                )
                            } else {
                                Send(
                                    approachRouteType,
                                    me,
                                    approachContainer.withCost(
                                        LikeOptions.Cost(
                                            1,
                                            0
                                        )
                                    )
                                )
                            }
                        }
                        // With only a free like, the first Cost argument is 0 and the second is
                        // the partner's required points.
                        approachContainer.isFreeLike -> {
                            Send(
                                approachRouteType,
                                me,
                                approachContainer.withCost(
                                    LikeOptions.Cost(
                                        0,
                                        approachContainer.partner.state.necessaryPointAtLikeMessage
                                    )
                                )
                            )
                        }
                        else -> {
                            // Same test as the exchange case in CheckResource: with no likes and
                            // more than N points the cost is Cost(0, N + 1), e.g. N = 10 and 11
                            // points give Cost(0, 11).
                            if (me.likeBalance < 1 && me.pointBalance > approachContainer.partner.state.necessaryPointAtLikeMessage) {
                                Send(
                                    approachRouteType,
                                    me,
                                    approachContainer.withCost(
                                        LikeOptions.Cost(
                                            0,
                                            approachContainer.partner.state.necessaryPointAtLikeMessage + 1
                                        )
                                    )
                                )
                            } else {
                                // Otherwise the cost is one like plus N points, e.g. Cost(1, 10)
                                // for N = 10.
                                Send(
                                    approachRouteType,
                                    me,
                                    approachContainer.withCost(
                                        LikeOptions.Cost(
                                            1,
                                            approachContainer.partner.state.necessaryPointAtLikeMessage
                                        )
                                    )
                                )
                            }
                        }
                    }
            }

            /**
             * いいねポイント交換画面へ遷移するアクション
             */
            data class OpenExchangeLikeDialog(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : ContainerRouteResult() {
                /**
                 * Ignores balances and always moves on to the message dialog; me is carried over
                 * unchanged, so that dialog judges against the balances held in this step.
                 */
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    OpenLikeMessageDialog(
                        approachRouteType,
                        me,
                        approachContainer
                    )
            }

            /**
             * When built by OpenLikeMessageDialog, its approachContainer already holds the Cost
             * chosen there through withCost.
             */
            data class Send(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : ContainerRouteResult() {
                /**
                 * Leaves the ContainerRouteResult hierarchy: only the route type and the given
                 * container pass on, and me is dropped.
                 */
                override fun next(approachContainer: LikeOptions): ApproachAction {
                    return ApproachRouteState(
                        approachRouteType,
                        approachContainer
                    )
                }
            }
        }
    }
}

/*
 * Models the approach flow as a chain of immutable actions. A stage's next() reads the user's
 * balances and the flags on the container it is given, then returns the following action. A
 * typical path runs CheckResource, SendMessage, optionally CheckCommunityCampaign, then
 * OpenLikeDialog, and Send with a chosen cost, ending in an ApproachRouteState. When the user
 * cannot pay, the flow returns BillingAppeal instead. The route type and the Me snapshot pass
 * unchanged from stage to stage; only the container is replaced, by withCost() before Send.
 *
 * Merged in from ApproachAction.2.kt:
 * Models sending a like as a chain of immutable steps. Each Approach step's next reads the user's
 * like and point balances and the container's free flags, then returns the following step.
 * ExchangeApproach runs CheckResource, optionally OpenExchangeLikeDialog, then
 * OpenLikeMessageDialog and Send; MessageStep runs CheckResource, optionally its own
 * OpenExchangeLikeDialog, then Send. The cost is set on the container by withCost before Send, and
 * Send hands the container to ApproachRouteState, while a resource shortfall ends the chain in
 * BillingAppeal instead. Callers advance the flow by feeding each returned step back into next.
 *
 * Merged in from ApproachAction.3.kt:
 * Models an approach as a chain of immutable steps in which each Approach step holds the route
 * type, the Me value and an ApproachContainer, and next(container) returns the step that follows.
 * The point path runs CheckPartnerReceivedLimit, CheckResource, Send and then ApproachRouteState;
 * the like path runs CheckLikeResource, optionally ShowExchangePointDialog, and then SendLike.
 * BillingAppeal, CancelFlow and OpenConfirmDialog have no next, so the caller must handle them and
 * stop advancing. Costs are attached to the container through withCost along the way.
 *
 * Merged in from ApproachAction.4.kt:
 * Models the like flow as a chain of actions, where each action's next builds the following one
 * from the container it is given, carrying the route type and me forward. Starting from
 * SendLikeWithCheckExperience, the flow either opens the sorting dialog and then goes through
 * SendLikeExperience and SendLike, or goes straight to SendLike. SendLike and Nope both lead to
 * EndFlow.
 *
 * Merged in from ApproachAction.5.kt:
 * Models an approach flow as a state machine of actions. Each Approach stage carries the route
 * type, the current user and an ApproachContainer, and its next() picks the following action from
 * the user's balances and the container's flags. Control runs from CheckResource or
 * ProceedWithoutCheckResource, through SendMessage and CheckCommunityCampaign, to OpenLikeDialog
 * and then to Send, which hands off to EndFlow. The plain objects and classes at the bottom stand
 * outside the stage chain.
 *
 * Merged in from ApproachAction.6.kt:
 * Models a like-and-message flow as a sealed hierarchy of actions, where each ContainerRouteResult
 * step works out its successor through next. A flow starting at CheckResource compares the user's
 * like and point balances and the container's free flags against the partner's required points.
 * From there it branches to an exchange dialog, the message dialog, or a BillingAppeal naming the
 * shortage. The exchange dialog always leads to the message dialog, which picks a Cost and yields
 * Send, and Send hands off to ApproachRouteState. Route type and Me travel forward unchanged,
 * while the LikeOptions passed to next is what each decision reads.
 *
 * Merged in from ApproachAction.7.kt:
 * Models the steps of a "look" approach toward a partner, with or without a message, as immutable
 * actions. Each Approach step holds the route type, the current user and the like options, and its
 * next method picks the following step. A flow moves from a point check to a dialog and then to a
 * send. Choosing a message in the plain dialog hands the flow to the message branch, which checks
 * points again against its own price. A shortage ends in BillingAppeal.
 *
 * Merged in from ApproachAction.8.kt:
 * Models the approach flow as a chain of immutable actions. Each Approach step's next takes the
 * current ApproachContainer and returns the following action, so the caller keeps calling next
 * with the latest container until it gets an action without next, such as BillingAppeal or
 * CancelFlow, or gets an EndFlow. The like path branches on the free-like check and on the user's
 * like and point balances, and may detour through a point-exchange dialog. The nope path may first
 * show a sorting dialog and a nope experience step.
 *
 * Merged in from ApproachAction.9.kt:
 * Models a Like-sending flow as a chain of immutable steps, plus two outcomes outside it: a
 * billing appeal and a cancellation. Each step's next builds the following step from the
 * receiver's route type and Me and from the LikeOptions passed in. A chain runs CheckExperience,
 * then optionally OpenDecideSortingDialog and SendExperience, then Send, whose next leaves the
 * step hierarchy.
 *
 * Merged in from ApproachAction.10.kt:
 * Models each step of an approach flow as a sealed set of actions, so code that consumes them can
 * branch on every case with an exhaustive when. The RouteStep cases form a chain, and each one's
 * next call builds the step that follows it. One path runs CheckExperience, then
 * OpenDecideSortingDialog, SendExperience, Send and OpenMatchingDialog, and ends in
 * ApproachRouteState. The other path skips straight from CheckExperience to Send. The remaining
 * cases stand outside this chain and carry only the data that their branch needs.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog

// Actions of the approach flow. Each approach stage picks the action that follows it in next().
/**
 * Root of every result next can return; the sealed hierarchy lets callers handle Approach steps,
 * BillingAppeal and CancelFlow exhaustively.
 * Only ContainerRouteResult subclasses declare next, so BillingAppeal, CancelFlow and
 * OpenConfirmDialog offer no further step through these types.
 * Because the class is sealed, a when expression over these actions must have a branch for every
 * nested case, including each Approach step.
 */
// Members used here that other parts of this class declare:
// abstract val approachRouteType: ApproachRouteType
// abstract val me: Me
// abstract val approachContainer: ApproachContainer
// abstract fun next(approachContainer: ApproachContainer): ApproachAction
// class EndFlow(approachRouteType: ApproachRouteType, approachContainer: ApproachContainer)
sealed class ApproachAction {
    data object Initial : ApproachAction()

    data object CancelFlow : ApproachAction()

    /**
     * Holds which resource ran out; CheckResource only ever creates it with Shortage.LIKE.
     */
    data class BillingAppeal(val shortage: Shortage) : ApproachAction()

    /**
     * Only Approach steps can advance with next; the other actions end the chain.
     */
    // アプローチ操作
    sealed class Approach(): ApproachAction() {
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
                        BillingAppeal(shortage = Shortage.LIKE)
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
                        approachRouteType = approachRouteType,
                        container = approachContainer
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
                        approachRouteType = approachRouteType,
                        container = approachContainer
                    )
            }

        }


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



            /** Like Flow.  */
            sealed class LikeAction : LikeApproach() {

                /** Nopeアクション. */
                data class NopeAction(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // Nope skips the like steps entirely; EndFlow gets the container passed to
                        // next, and me is not carried into it.
                        return EndFlow(approachRouteType, approachContainer)
                    }
                }

                /** DecideSortingDialog表示アクション.  */
                data class OpenSortingDialogAction(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer, val textPattern: DecideSortingDialog.TYPE) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // Closing the dialog always leads to the experience step, never straight
                        // to the like.
                        return SendLikeExperienceAction(approachRouteType, me, approachContainer)
                    }
                }

                /** Likeアクション. */
                data class SendLikeAction(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // SendLikeAction is a terminal step of the like chain; EndFlow is built from the
                        // container given to next rather than the stored one.
                        return EndFlow(approachRouteType, approachContainer)
                    }
                }

                /** 経験アクション. */
                data class SendLikeExperienceAction(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // The experience step always comes before SendLikeAction, so on the dialog path
                        // the like is sent last.
                        return SendLikeAction(approachRouteType, me, approachContainer)
                    }
                }

                /** 経験チェック付きLike関連アクション. */
                data class SendLikeWithCheckAction(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // The parameter shadows the property, so the choice reads the container
                        // handed to next, not the one this action was built with.
                        return if (approachContainer.shouldExperience) {
                            // When isShouldExperience is true, four steps follow (dialog,
                            // experience, like, end) instead of two (like, end).
                            OpenSortingDialogAction(approachRouteType, me, approachContainer, DecideSortingDialog.TYPE.LIKE_CARD)
                        } else {
                            SendLikeAction(approachRouteType, me, approachContainer)
                        }
                    }
                }

            }
        }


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
                        ExchangeApproach.CheckResource(approachRouteType, me, approachContainer)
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

        /**
         * Shared shape of every step: the route type, the user snapshot and the LikeOptions move
         * together from one step to the next.
         */
        sealed class ContainerRouteResult : Approach() {
            abstract override val approachRouteType: ApproachRouteType
            abstract override val me: Me
            abstract override val approachContainer: LikeOptions

            /**
             * Every override reads the approachContainer argument, not the stored property of the
             * same name, so the caller chooses which LikeOptions a transition is judged on; route
             * type and me always come from the receiver.
             */
            abstract infix override fun next(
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
                                        ApproachContainer.Cost(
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
                                        ApproachContainer.Cost(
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
                                    ApproachContainer.Cost(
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
                                        ApproachContainer.Cost(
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
                                        ApproachContainer.Cost(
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



        /**
         * 見る処理に関するAction
         */
        sealed class LookRequest: Approach() {
            // ダイアログ開く
            data class OpenLookDialog(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : LookRequest() {

                // 送信
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    if (approachContainer.isLikeMessage) {
                        // A message was chosen, so the flow restarts at the message branch's point
                        // check, because that branch charges necessaryPointAtLookMessage instead.
                        LookMessageRequest.CheckMessageResource(
                            approachRouteType,
                            me,
                            approachContainer
                        )
                    } else {
                        // Without a message, the send step gets the options with a cost whose
                        // first value is zero and whose second is the partner's plain look price.
                        SendLook(
                            approachRouteType, me, approachContainer
                                .withCost(ApproachContainer.Cost(0, approachContainer.partner.state.necessaryPointAtLook))
                        )
                    }
            }

            // リソースチェック（ポイント）
            data class CheckResource(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : LookRequest() {

                /**
                 * The comparison is strict. With a price of 50, a balance of 50 proceeds to the
                 * dialog, while a balance of 30 yields a point shortage.
                 */
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    if (me.pointBalance < approachContainer.partner.state.necessaryPointAtLook) {
                        BillingAppeal(Shortage.POINT)
                    } else {
                        OpenLookDialog(
                            approachRouteType,
                            me,
                            approachContainer
                        )
                    }
            }

            // 送信
            data class SendLook(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : LookRequest() {

                // 処理成功
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    ApproachRouteState(approachRouteType, approachContainer)
            }
        }

        /**
         * メッセージ付きの見る処理に関するAction
         */
        sealed class LookMessageRequest: Approach() {
            // ダイアログ開く
            data class OpenLookMessageDialog(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : LookMessageRequest() {
                // 送信
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    SendMessage(
                        approachRouteType, me, approachContainer
                            .withCost(ApproachContainer.Cost(0, approachContainer.partner.state.necessaryPointAtLookMessage))
                    )
            }

            // リソースチェック（ポイント）
            data class CheckMessageResource(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : LookMessageRequest() {

                /**
                 * This follows the same rule as the plain check but uses the message price, so a
                 * user who can afford a plain look may still hit a shortage here.
                 */
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    if (me.pointBalance < approachContainer.partner.state.necessaryPointAtLookMessage) {
                        BillingAppeal(Shortage.POINT)
                    } else {
                        OpenLookMessageDialog(
                            approachRouteType,
                            me,
                            approachContainer
                        )
                    }
            }

            // 送信
            data class SendMessage(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : LookMessageRequest() {

                // 処理成功
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    ApproachRouteState(approachRouteType, approachContainer)
            }
        }


    /**
     * 1. approach
     * 2. experience approach
     * 3. exchange point approach
     */
    sealed class Action2 : Approach() {
      abstract override val approachRouteType: LikeAction
      abstract override val me: Me
      abstract override val approachContainer: ApproachContainer

      data class ShowExchangePointDialog(
        override val approachRouteType: LikeAction,
        override val me: Me,
        override val approachContainer: ApproachContainer,
      ) : Action2() {
        /**
         * Applies Cost(0, 1) to the passed container, not the stored one. Like already gave the
         * stored container Cost(1, 0), so the cost the like carries depends on which container the
         * caller passes in.
         */
        override fun next(approachContainer: ApproachContainer): ApproachAction {
          return SendLike(
            approachRouteType,
            me,
            approachContainer.withCost(ApproachContainer.Cost(0, 1)),
          )
        }
      }

      data class SendLike(
        override val approachRouteType: LikeAction,
        override val me: Me,
        override val approachContainer: ApproachContainer,
      ) : Action2() {
        override fun next(approachContainer: ApproachContainer): ApproachAction {
          return EndFlow(approachRouteType, approachContainer)
        }
      }

      data class Nope(
        override val approachRouteType: LikeAction,
        override val me: Me,
        override val approachContainer: ApproachContainer,
      ) : Action2() {
        override fun next(approachContainer: ApproachContainer): ApproachAction {
          return EndFlow(approachRouteType, approachContainer)
        }
      }

      data class SendNopeExperience(
        override val approachRouteType: LikeAction,
        override val me: Me,
        override val approachContainer: ApproachContainer,
      ) : Action2() {
        override fun next(approachContainer: ApproachContainer): ApproachAction {
          return Nope(approachRouteType, me, approachContainer)
        }
      }


      data class NopeWithCheckExperience(
        override val approachRouteType: LikeAction,
        override val me: Me,
        override val approachContainer: ApproachContainer,
      ) : Action2() {
        override fun next(approachContainer: ApproachContainer): ApproachAction {
          // Only when this is true does the nope take the detour OpenDecideSortingDialog, then
          // SendNopeExperience, then Nope; otherwise it goes straight to Nope.
          if (approachContainer.shouldExperience) {
            return OpenDecideSortingDialog(
              approachRouteType,
              me,
              approachContainer,
              DecideSortingDialog.TYPE.SKIP_CARD,
            )
          } else {
            return Nope(approachRouteType, me, approachContainer)
          }
        }
      }

      data class OpenDecideSortingDialog(
        override val approachRouteType: LikeAction,
        override val me: Me,
        override val approachContainer: ApproachContainer,
        val textPattern: DecideSortingDialog.TYPE,
      ) : Action2() {
        /**
         * textPattern has no effect on the next step; every path from this dialog continues to
         * SendNopeExperience.
         */
        override fun next(approachContainer: ApproachContainer): ApproachAction {
          return SendNopeExperience(approachRouteType, me, approachContainer)
        }
      }

      data class Like(
        override val approachRouteType: LikeAction,
        override val me: Me,
        override val approachContainer: ApproachContainer,
      ) : Action2() {
        override fun next(approachContainer: ApproachContainer): ApproachAction {
          // A free like skips all balance checks. Otherwise likeBalance 0 with pointBalance 5
          // gives ShowExchangePointDialog, and both at 0 gives BillingAppeal(Shortage.LIKE).
          // likeBalance 3 falls through to SendLike, and so does likeBalance 0 with a negative
          // pointBalance.
          return if (approachContainer.isFreeLike) {
            SendLike(approachRouteType, me, approachContainer)
          } else if (me.likeBalance == 0 && me.pointBalance == 0) {
            // もし、無料いいね残が0で、ポイント残高が0の場合は、不足ダイアログを出す
            BillingAppeal(Shortage.LIKE)
          } else if (me.likeBalance == 0 && me.pointBalance > 0) {
            // 無料いいね残が0で、ポイント残高が0でない場合は、ポイント交換ダイアログを出す
            ShowExchangePointDialog(approachRouteType, me, approachContainer.withCost(ApproachContainer.Cost(1, 0)))
          } else {
            // ここにくるのは無料いいね残があるケースで、そのままいいねを送信する
            SendLike(approachRouteType, me, approachContainer)
          }
        }
      }
    }

        /**
         * The private constructor means the only ApproachStep subclasses are the four declared
         * inside this body, so a when over them can be exhaustive.
         */
        public sealed class ApproachStep private constructor() : Approach() {
            public abstract override val approachRouteType: ApproachRouteType

            public abstract override val me: Me

            public abstract override val approachContainer: LikeOptions

            /**
             * Implementations use the argument rather than the stored approachContainer, so
             * options changed between steps, such as after the dialog, replace the old ones; the
             * receiver supplies only route type and Me.
             */
            public abstract infix override fun next(approachContainer: LikeOptions): ApproachAction

            @ConsistentCopyVisibility
            public data class CheckExperience(
                public override val approachRouteType: ApproachRouteType,
                public override val me: Me,
                public override val approachContainer: LikeOptions,
                internal val textType: DecideSortingDialog.TYPE
            ) : ApproachStep() {
                /**
                 * Only shouldExperience on the passed options decides the branch: true leads
                 * through the dialog, false skips straight to Send.
                 */
                override fun next(approachContainer: LikeOptions): ApproachAction {
                    return if (approachContainer.shouldExperience) {
                        // The stored textType is passed on unchanged as the dialog's textType.
                        OpenDecideSortingDialog(
                            approachRouteType = approachRouteType,
                            me = me,
                            approachContainer = approachContainer,
                            textType = textType
                        )
                    } else {
                        Send(
                            approachRouteType = approachRouteType,
                            me = me,
                            approachContainer = approachContainer
                        )
                    }
                }
            }

            @ConsistentCopyVisibility
            public data class OpenDecideSortingDialog(
                public override val approachRouteType: ApproachRouteType,
                public override val me: Me,
                public override val approachContainer: LikeOptions,
                public val textType: DecideSortingDialog.TYPE
            ) : ApproachStep() {
                /**
                 * Always returns SendExperience, whatever the options hold; the options passed in
                 * become the new step's container.
                 */
                override fun next(approachContainer: LikeOptions): ApproachAction {
                    return SendExperience(
                        approachRouteType = approachRouteType,
                        me = me,
                        approachContainer = approachContainer
                    )
                }

            }

            @ConsistentCopyVisibility
            public data class SendExperience(
                public override val approachRouteType: ApproachRouteType,
                public override val me: Me,
                public override val approachContainer: LikeOptions
            ) : ApproachStep() {
                override fun next(approachContainer: LikeOptions): ApproachAction {
                    return Send(
                        approachRouteType = approachRouteType,
                        me = me,
                        approachContainer = approachContainer
                    )
                }

            }

            @ConsistentCopyVisibility
            public data class Send(
                public override val approachRouteType: ApproachRouteType,
                public override val me: Me,
                public override val approachContainer: LikeOptions
            ) : ApproachStep() {
                /**
                 * Me is not carried past this point; only the route type and the latest options
                 * reach the result.
                 */
                override fun next(approachContainer: LikeOptions): ApproachAction {
                    return ApproachRouteState(
                        approachRouteType = approachRouteType,
                        container = approachContainer
                    )
                }

            }
        }


        /**
         * Each step builds its successor from the container passed to next, not the one it holds,
         * so a container updated between steps is the one carried forward.
         */
        sealed class RouteStep : Approach() {

            data class Send(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : RouteStep() {

                /**
                 * A plain send always moves on to the matching dialog, with the route type and
                 * user left unchanged.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    OpenMatchingDialog(
                        approachRouteType,
                        me,
                        approachContainer
                    )
            }

            data class OpenMatchingDialog(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : RouteStep() {
                /**
                 * Ends the chain: the user is dropped here, and only the route type and the latest
                 * container reach ApproachRouteState.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    ApproachRouteState(
                        approachRouteType,
                        approachContainer
                    )

            }

            /**
             * The textPattern value is not passed on to SendExperience, so it lasts for this
             * dialog step only.
             */
            data class OpenDecideSortingDialog(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer,
                val textPattern: DecideSortingDialog.TYPE
            ) : RouteStep() {
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    SendExperience(
                        approachRouteType,
                        me,
                        approachContainer
                    )
            }

            data class SendExperience(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer
            ) : RouteStep() {
                /**
                 * After the experience send, the flow rejoins the ordinary Send step, so both
                 * paths finish with the same matching dialog.
                 */
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    Send(
                        approachRouteType,
                        me,
                        approachContainer
                    )

            }

            data class CheckExperience(
                override val approachRouteType: LikeAction,
                override val me: Me,
                override val approachContainer: ApproachContainer,
                private val textType : DecideSortingDialog.TYPE
            ) : RouteStep() {
                // The sorting dialog is shown first when the container asks for the experience step
                override fun next(approachContainer: ApproachContainer): ApproachAction =
                    when (approachContainer.shouldExperience) {
                        // For example, when isShouldExperience is true, the step goes from
                        // CheckExperience to OpenDecideSortingDialog, then SendExperience, Send
                        // and OpenMatchingDialog, and textType is used only for that dialog.
                        true ->
                            OpenDecideSortingDialog(
                                approachRouteType,
                                me,
                                approachContainer,
                                textType
                            )
                        false ->
                            Send(
                                approachRouteType,
                                me,
                                approachContainer
                            )
                    }
            }

        }

    }

    /**
     * Empty companion object; it allows extension functions to be declared on
     * ApproachAction.Companion.
     */
    companion object {}


    /**
     * 各状態に必要なアクション
     */
    inline fun <T> action(crossinline actionTransform: ApproachAction.() -> T): T {
        // Runs the lambda with this action as receiver and returns its result, so a caller can
        // branch on the concrete subtype in one expression.
        return actionTransform(this)
    }

    /**
     * ConfirmDialogを開く
     */
    data class OpenConfirmDialog(
        val dialogType: ConfirmDialogType,
    ): ApproachAction()


    data object OpenPointPurchased: ApproachAction()


    /**
     * Holds the route and container as they were when the flow stopped.
     */
    data class EndFlow(
        val approachRouteType: ApproachRouteType,
        val approachContainer: ApproachContainer
    ) : ApproachAction()

}

/*
 * Models the steps of a "look" approach toward a partner, with or without a message, as immutable
 * actions. Each Approach step holds the route type, the current user and the like options, and its
 * next method picks the following step. A flow moves from a point check to a dialog and then to a
 * send. Choosing a message in the plain dialog hands the flow to the message branch, which checks
 * points again against its own price. A shortage ends in BillingAppeal.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage

/**
 * Because the class is sealed, a when expression over these actions must have a branch for every
 * nested case, including each Approach step.
 */
sealed class ApproachAction {

    // アプローチ操作
    sealed class Approach: ApproachAction() {
        abstract val approachRouteType: ApproachRouteType
        abstract val me: Me
        abstract val approachContainer: LikeOptions

        /**
         * The parameter shadows the approachContainer property, so implementations read prices and
         * the message choice from the argument rather than from the stored options, while route
         * type and user come from the step itself.
         */
        abstract fun next(approachContainer: LikeOptions): ApproachAction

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
                    if (approachContainer.isLikeMessage()) {
                        // A message was chosen, so the flow restarts at the message branch's point
                        // check, because that branch charges necessaryPointAtLookMessage instead.
                        LookMessageRequest.CheckResource(
                            approachRouteType,
                            me,
                            approachContainer
                        )
                    } else {
                        // Without a message, the send step gets the options with a cost whose
                        // first value is zero and whose second is the partner's plain look price.
                        Send(
                            approachRouteType, me, approachContainer
                                .withCost(LikeOptions.Cost(0, approachContainer.partner.state.necessaryPointAtLook))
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
            data class Send(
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
                    Send(
                        approachRouteType, me, approachContainer
                            .withCost(LikeOptions.Cost(0, approachContainer.partner.state.necessaryPointAtLookMessage))
                    )
            }

            // リソースチェック（ポイント）
            data class CheckResource(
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
            data class Send(
                override val approachRouteType: ApproachRouteType,
                override val me: Me,
                override val approachContainer: LikeOptions
            ) : LookMessageRequest() {

                // 処理成功
                override fun next(approachContainer: LikeOptions): ApproachAction =
                    ApproachRouteState(approachRouteType, approachContainer)
            }
        }
    }

    // 課金（不足）
    data class BillingAppeal(val type: Shortage): ApproachAction()

    data object OpenPointPurchased: ApproachAction()

    // キャンセル
    data object CancelFlow: ApproachAction()

    companion object
}

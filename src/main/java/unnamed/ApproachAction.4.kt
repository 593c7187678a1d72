/*
 * Models the like flow as a chain of actions, where each action's next builds the following one
 * from the container it is given, carrying the route type and me forward. Starting from
 * SendLikeWithCheckExperience, the flow either opens the sorting dialog and then goes through
 * SendLikeExperience and SendLike, or goes straight to SendLike. SendLike and Nope both lead to
 * EndFlow.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog

// Members used here that other parts of this class declare:
// abstract val approachRouteType: ApproachRouteType
// abstract val me: Me
// abstract val approachContainer: ApproachContainer
// abstract fun next(approachContainer: ApproachContainer): ApproachAction
// class EndFlow(approachRouteType: ApproachRouteType, approachContainer: ApproachContainer)
sealed class ApproachAction {

    sealed class Approach : ApproachAction() {

        sealed class RouteAction : Approach() {

            /** Like Flow.  */
            sealed class LikeAction : RouteAction() {

                /** Nopeアクション. */
                data class Nope(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // Nope skips the like steps entirely; EndFlow gets the container passed to
                        // next, and me is not carried into it.
                        return EndFlow(approachRouteType, approachContainer)
                    }
                }

                /** DecideSortingDialog表示アクション.  */
                data class OpenDecideSortingDialog(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer, val textPattern: DecideSortingDialog.TYPE) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // Closing the dialog always leads to the experience step, never straight
                        // to the like.
                        return SendLikeExperience(approachRouteType, me, approachContainer)
                    }
                }

                /** Likeアクション. */
                data class SendLike(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // SendLike is a terminal step of the like chain; EndFlow is built from the
                        // container given to next rather than the stored one.
                        return EndFlow(approachRouteType, approachContainer)
                    }
                }

                /** 経験アクション. */
                data class SendLikeExperience(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // The experience step always comes before SendLike, so on the dialog path
                        // the like is sent last.
                        return SendLike(approachRouteType, me, approachContainer)
                    }
                }

                /** 経験チェック付きLike関連アクション. */
                data class SendLikeWithCheckExperience(override val approachRouteType: ApproachRouteType, override val me: Me, override val approachContainer: ApproachContainer) : LikeAction() {
                    override fun next(approachContainer: ApproachContainer): ApproachAction {
                        // The parameter shadows the property, so the choice reads the container
                        // handed to next, not the one this action was built with.
                        return if (approachContainer.isShouldExperience) {
                            // When isShouldExperience is true, four steps follow (dialog,
                            // experience, like, end) instead of two (like, end).
                            OpenDecideSortingDialog(approachRouteType, me, approachContainer, DecideSortingDialog.TYPE.LIKE_CARD)
                        } else {
                            SendLike(approachRouteType, me, approachContainer)
                        }
                    }
                }

            }
        }
    }

    /** 課金によるアプローチ.  */
    data class BillingAppeal(val type: Shortage) : ApproachAction()

    /** フローのキャンセル.  */
    data object CancelFlow : ApproachAction()

    companion object
}

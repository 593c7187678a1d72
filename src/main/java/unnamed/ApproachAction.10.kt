/*
 * Models each step of an approach flow as a sealed set of actions, so code that consumes them can
 * branch on every case with an exhaustive when. The RouteStep cases form a chain, and each one's
 * next call builds the step that follows it. One path runs CheckExperience, then
 * OpenDecideSortingDialog, SendExperience, Send and OpenMatchingDialog, and ends in
 * ApproachRouteState. The other path skips straight from CheckExperience to Send. The remaining
 * cases stand outside this chain and carry only the data that their branch needs.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog

sealed class ApproachAction {

    sealed class Approach : ApproachAction() {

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
                    when (approachContainer.isShouldExperience) {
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
     * Has no next step and carries only the Shortage that the billing appeal is about.
     */
    data class BillingAppeal(val type: Shortage) : ApproachAction()

    data object OpenPointPurchased : ApproachAction()

    data object CancelFlow : ApproachAction()

    data class OpenConfirmDialog(
        val type: ConfirmDialogType
    ) : ApproachAction()

    /**
     * Holds the route and container as they were when the flow stopped.
     */
    data class EndFlow(
        val route: LikeAction,
        val container: ApproachContainer
    ) : ApproachAction()

    companion object

    data object Initial : ApproachAction()
}

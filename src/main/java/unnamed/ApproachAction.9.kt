/*
 * Models a Like-sending flow as a chain of immutable steps, plus two outcomes outside it: a
 * billing appeal and a cancellation. Each step's next builds the following step from the
 * receiver's route type and Me and from the LikeOptions passed in. A chain runs CheckExperience,
 * then optionally OpenDecideSortingDialog and SendExperience, then Send, whose next leaves the
 * step hierarchy.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog

public sealed class ApproachAction {
    public companion object

    public sealed class Approach : ApproachAction() {
        /**
         * The private constructor means the only ApproachStep subclasses are the four declared
         * inside this body, so a when over them can be exhaustive.
         */
        public sealed class ApproachStep private constructor() : Approach() {
            public abstract val approachRouteType: ApproachRouteType

            public abstract val me: Me

            public abstract val approachContainer: LikeOptions

            /**
             * Implementations use the argument rather than the stored approachContainer, so
             * options changed between steps, such as after the dialog, replace the old ones; the
             * receiver supplies only route type and Me.
             */
            public abstract infix fun next(approachContainer: LikeOptions): ApproachAction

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
                        // The stored textType is passed on unchanged as the dialog's textPattern.
                        OpenDecideSortingDialog(
                            approachRouteType = approachRouteType,
                            me = me,
                            approachContainer = approachContainer,
                            textPattern = textType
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
                public val textPattern: DecideSortingDialog.TYPE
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
                        approachContainer = approachContainer
                    )
                }

            }
        }
    }

    /**
     * Carries the Shortage the appeal is about and takes no part in the step chain.
     */
    public data class BillingAppeal(public val type: Shortage) : ApproachAction()

    /**
     * A single shared instance, so every cancellation compares equal.
     */
    public data object CancelFlow : ApproachAction()
}

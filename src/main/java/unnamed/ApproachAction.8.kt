/*
 * Models the approach flow as a chain of immutable actions. Each Approach step's next takes the
 * current ApproachContainer and returns the following action, so the caller keeps calling next
 * with the latest container until it gets an action without next, such as BillingAppeal or
 * CancelFlow, or gets an EndFlow. The like path branches on the free-like check and on the user's
 * like and point balances, and may detour through a point-exchange dialog. The nope path may first
 * show a sorting dialog and a nope experience step.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog

sealed class ApproachAction {

  sealed class Approach() : ApproachAction() {
    /**
     * Implementations read the container passed here, which shadows the approachContainer property
     * of the same name, so the caller decides which container state each step sees.
     */
    abstract fun next(approachContainer: ApproachContainer): ApproachAction

    /**
     * 1. approach
     * 2. experience approach
     * 3. exchange point approach
     */
    sealed class Action2 : Approach() {
      abstract val approachRouteType: LikeAction
      abstract val me: Me
      abstract val approachContainer: ApproachContainer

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
          if (approachContainer.isShouldExperience()) {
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
          return if (approachContainer.isFreeLike()) {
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
  }

  data object Initial : ApproachAction()

  data class OpenConfirmDialog(
    val type: ConfirmDialogType,
  ) : ApproachAction()

  /**
   * Has no next, so the like path stops here when both balances are zero.
   */
  data class BillingAppeal(
    val type: Shortage,
  ) : ApproachAction()

  data object CancelFlow : ApproachAction()

  companion object
}

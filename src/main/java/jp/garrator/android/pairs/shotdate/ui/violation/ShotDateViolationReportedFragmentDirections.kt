/*
 * Builds the navigation actions that leave the violation-reported screen. One goes to
 * leave-or-continue and carries a box id and a skipped flag. The other is a default action. The
 * private constructor leaves the companion functions as the only entry points.
 */
package jp.garrator.android.pairs.shotdate.ui.violation

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.ActionIds
import unnamed.A3
import unnamed.l92

class ShotDateViolationReportedFragmentDirections private constructor() {
  private data class ActionFromViolationReportedToLeaveOrContinue(
    public val boxId: ShotDateBoxId,
    public val skipped: Boolean
  ) : l92 {
    override val actionId: Int = ActionIds.action_from_violation_reported_to_leave_or_continue

    public override fun a(): Int = actionId

    /**
     * skipped is always written. box_id goes in as Parcelable when the class allows it and
     * otherwise as Serializable, so a class that is both is stored as Parcelable.
     */
    public override fun b(): Bundle {
      val result = Bundle()
      result.putBoolean("skipped", this.skipped)
      if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
        result.putParcelable("box_id", this.boxId as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
        result.putSerializable("box_id", this.boxId as Serializable)
      } else {
        throw UnsupportedOperationException(ShotDateBoxId::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * skipped defaults to false, so toLeaveOrContinue(id) produces a bundle with skipped=false and
     * box_id=id.
     */
    public fun toLeaveOrContinue(boxId: ShotDateBoxId, skipped: Boolean = false): l92 =
        ActionFromViolationReportedToLeaveOrContinue(boxId = boxId, skipped = skipped)

    public fun toDefaultAction(): l92 = A3(ActionIds.default_action)
  }
}

/*
 * Supplies three navigation actions. One goes to the guide destination and carries the selected
 * proof-document position as an Int. The other two go to the primary and secondary action
 * destinations and carry no arguments.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.os.Bundle
import unnamed.A3
import unnamed.R
import unnamed.l92

public class GuideDirections {
  public companion object {
    public fun toGuide(proofDocumentSelectionPosition: Int): l92 =
        ToGuide(proofDocumentSelectionPosition)

    public fun toPrimaryAction(): l92 =
        A3(R.id.to_primaryAction)

    public fun toSecondaryAction(): l92 =
        A3(R.id.to_secondaryAction)
  }

  private data class ToGuide(
    public val proofDocumentSelectionPosition: Int,
  ) : l92 {
    override val actionId: Int = R.id.to_guide

    public override fun a(): Int = actionId

    public override fun b(): Bundle {
      val result = Bundle()
      // This key must match the one SingleVerificationGuideFragmentArgs reads.
      result.putInt("proof_document_selection_position",
          this.proofDocumentSelectionPosition)
      return result
    }
  }
}

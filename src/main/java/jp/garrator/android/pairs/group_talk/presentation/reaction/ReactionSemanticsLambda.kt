/*
 * Attaches the shared ConstraintMeasurer to the cell's semantics receiver.
 * ReactionItemContentLambda rebuilds this block whenever its measurer check reports a change.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import unnamed.ConstraintMeasurer
import unnamed.ConstraintSemantics
import unnamed.SemanticsScope

class ReactionSemanticsLambda(
    private val measurer: ConstraintMeasurer
) : Function1<SemanticsScope, Unit> {
    override fun invoke(receiver: SemanticsScope) {
        ConstraintSemantics.attachMeasurer(receiver, measurer)
    }
}

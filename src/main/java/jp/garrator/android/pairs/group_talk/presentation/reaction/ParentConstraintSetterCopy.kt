/*
 * Serves as the constrainAs block that ReactionPageItemsIndexedLambda applies to each reaction
 * cell. It makes the same two calls as ParentConstraintSetter: start and top linked to the
 * parent's, with no margin.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.constraintlayout.compose.ConstrainScope

// Links the constrained element's anchors to the matching anchors of its parent.
object ParentConstraintSetterCopy : kotlin.jvm.functions.Function1<ConstrainScope, Unit> {

    override fun invoke(
        constraintAs: ConstrainScope
    ) = with(constraintAs) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
    }
}

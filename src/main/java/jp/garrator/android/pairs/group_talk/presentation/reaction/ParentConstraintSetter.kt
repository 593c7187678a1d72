/*
 * Serves as a constrainAs block. When invoked on a ConstrainScope, it links the element's start
 * and top to its parent's, with no margin.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.constraintlayout.compose.ConstrainScope

// Links the constrained element's anchors to the matching anchors of its parent.
object ParentConstraintSetter : kotlin.jvm.functions.Function1<ConstrainScope, Unit> {

    override fun invoke(
        constraintAs: ConstrainScope
    ) = with(constraintAs) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
    }
}

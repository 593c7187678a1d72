/*
 * Serves as the constrainAs block that ReactionPageItemsIndexedLambda applies to each reaction
 * cell. It makes the same two calls as ParentConstraintSetter, pairing receiver anchors with
 * anchors from e() and setting both floats to zero.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.n
import androidx.constraintlayout.compose.q

// Links the constrained element's anchors to the matching anchors of its parent.
object ParentConstraintSetterCopy : kotlin.jvm.functions.Function1<d, Unit> {

    override fun invoke(
        constraintAs: d
    ) = with(constraintAs) {
        n.a(g(), e().f(), 0.0f, 0.0f, 6, null)
        q.b(a(), e().b(), 0.0f, 0.0f, 6, null)
    }
}

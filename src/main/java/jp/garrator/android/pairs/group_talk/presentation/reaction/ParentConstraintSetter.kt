/*
 * Serves as a constrainAs block. When invoked on a d receiver, it makes two linking calls, and
 * each one pairs a receiver anchor with an anchor taken from e(), with both float arguments set to
 * zero.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.n
import androidx.constraintlayout.compose.q

// Links the constrained element's anchors to the matching anchors of its parent.
object ParentConstraintSetter : kotlin.jvm.functions.Function1<d, Unit> {

    override fun invoke(
        constraintAs: d
    ) = with(constraintAs) {
        n.a(g(), e().f(), 0.0f, 0.0f, 6, null)
        q.b(a(), e().b(), 0.0f, 0.0f, 6, null)
    }
}

/*
 * Function object that applies a fixed set of constraints to its receiver, using 24dp and 8dp
 * spacings, and ties one of them to the reference held in ref.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat.content

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.e
import androidx.constraintlayout.compose.l

private class ProfileTextConstraints(
    private val ref: e,
): (d) -> Unit {

    override fun invoke(constrainAs: d) {
        constrainAs.g().a(constrainAs.e().f(), 24.dp)
        constrainAs.f().a(constrainAs.e().e(), 24.dp)
        // This is the only call that uses the outside reference ref, and it passes both 8.dp and
        // 24.dp.
        constrainAs.d().a(ref.e(), 8.dp, 24.dp)
        constrainAs.n(l.a.a())
    }

}

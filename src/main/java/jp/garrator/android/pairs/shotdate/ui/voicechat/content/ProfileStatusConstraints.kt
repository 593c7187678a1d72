/*
 * Function object that applies constraints with 28dp and 24dp spacings, then picks one of two r.b
 * values depending on the microphone flag.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat.content

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.r

private class ProfileStatusConstraints(
    private val isMicrophoneOn: Boolean,
): (d) -> Unit {

    override fun invoke(constrainAs: d) {
        constrainAs.g().a(constrainAs.e().f(), 28.dp)
        constrainAs.d().a(constrainAs.e().d(), 24.dp)
        // isMicrophoneOn is fixed at construction, so a flag change needs a new instance for the
        // other branch to apply.
        constrainAs.m(
            if (isMicrophoneOn) {
                r.b.a()
            } else {
                r.b.b()
            }
        )
    }

}

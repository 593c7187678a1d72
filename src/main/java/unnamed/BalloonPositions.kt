/*
 * Hosts an Android View in Compose as the anchor for a Balloon and passes that view to the
 * balloon's showAlignTop each time the hosting element is globally positioned. The ConstraintLayoutScope
 * overload builds a layout reference from the view's id and a constraint block tied to another
 * reference, then delegates to the plain overload, which owns the AndroidView.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.skydoves.balloon.Balloon

@Composable
fun ConstraintLayoutScope.BalloonPositionTop(
    reference: ConstrainedLayoutReference,
    balloon: Balloon,
    modifier: Modifier = Modifier,
    context: Context = LocalContext.current,
    view: View = remember {
        View(context)
    }
) {
    val anchor = ConstrainedLayoutReference(view.id)
    val constrainedModifier = modifier.constrainAs(anchor) {
        constrainBalloonTop(reference, this)
    }
    BalloonPositionTop(balloon, constrainedModifier, context, view)
}

/**
 * Linking both start and end to the reference's start and end centers the anchor horizontally over
 * the reference.
 */
private fun constrainBalloonTop(ref: ConstrainedLayoutReference, constrainScope: ConstrainScope) {
    constrainScope.top.linkTo(ref.bottom)
    constrainScope.bottom.linkTo(ref.top)
    constrainScope.start.linkTo(ref.start)
    constrainScope.end.linkTo(ref.end)
}

@Composable
fun BalloonPositionTop(
    balloon: Balloon,
    modifier: Modifier = Modifier,
    context: Context = LocalContext.current,
    view: View = remember {
        View(context)
    }
) {
    AndroidView(
        factory = { returnView(view, it) },
        modifier = modifier.onGloballyPositioned {
            showBalloonOnLayout(balloon, view, it)
        },
    )
}

/**
 * Returns the remembered view and ignores the context, so AndroidView hosts the same instance that
 * is later passed to showAlignTop.
 */
private fun returnView(view: View, context: Context): View {
    return view
}

private fun showBalloonOnLayout(balloon: Balloon, view: View, it: LayoutCoordinates) {
    balloon.showAlignTop(view)
}

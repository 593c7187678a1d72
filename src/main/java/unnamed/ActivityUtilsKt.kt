/*
 * Extension helpers for activities: edge-to-edge setup with a transparent status bar,
 * NavController lookup from a container view, transition suppression split by API level, and an
 * in-app review flow. The review path is asynchronous: requestReview asks Play for a ReviewInfo,
 * onReviewInfoReady launches the flow only if that succeeded, and onReviewFlowFinished maps the
 * final task to exactly one of the two callbacks.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Enables edge to edge with a transparent status bar.
 *
 * @param[style] The navigation bar style; the default one is used when null.
 */
public fun ComponentActivity.setSystemBarStyle(style: SystemBarStyle? = null) {
    if (style != null) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = style
        )
    } else {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
    }
}

/**
 * Returns a [NavController] associated with the FragmentContainerView.
 */
fun AppCompatActivity.findNavController(fragmentContainerView: FragmentContainerView): NavController {
    // Requires the container view's id to host a NavHostFragment; if nothing is found or it is
    // another fragment type, the cast throws.
    val navHostFragment =
        supportFragmentManager.findFragmentById(fragmentContainerView.id) as NavHostFragment
    return navHostFragment.findNavController()
}

/**
 * Disable the Activity Transition Animation for Android 14 (API level 34) or higher
 *
 * - @see [disablePendingTransition]
 * - @see [AppCompatActivity.finish]
 * - @see [AppCompatActivity.startActivity]
 */
fun Activity.disableActivityTransitionAnimation() {
    // Both directions get 0 for enter and exit animations, so neither opening nor closing this
    // activity animates; below API 34 nothing happens here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
    }
}

/**
 * Disable the Activity Transition Animation for Android 13 (API level 33) or lower
 *
 * - @see [disableActivityTransitionAnimation]
 *
 * @see [AppCompatActivity.finish]
 * @see [AppCompatActivity.startActivity]
 */
fun Activity.disablePendingTransition() {
    // overridePendingTransition applies to the transition pending now, so it only has effect when
    // called right after startActivity or finish.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overridePendingTransition(0, 0)
    }
}

fun Activity.requestReview(
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
) {
    val manager = ReviewManagerFactory.create(this)
    val request: Task<ReviewInfo> = manager.requestReviewFlow()
    // Listeners are bound to this activity, so they are removed when it stops and then neither
    // callback runs.
    request.addOnCompleteListener(this) { onReviewInfoReady(manager, this, onFailure, onSuccess, it) }
}

private fun onReviewInfoReady(
    manager: ReviewManager,
    activity: Activity,
    onFailure: () -> Unit,
    onSuccess: () -> Unit,
    reviewInfoTask: Task<ReviewInfo>,
) {
    // A failed request ends the chain here with onFailure; the review flow is launched only with a
    // valid ReviewInfo.
    if (reviewInfoTask.isSuccessful) {
        val reviewInfo = reviewInfoTask.result
        val flow = manager.launchReviewFlow(activity, reviewInfo)
        flow.addOnCompleteListener(activity) { onReviewFlowFinished(onSuccess, onFailure, it) }
    } else {
        onFailure()
    }
}

private fun onReviewFlowFinished(
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
    finishTask: Task<Void>
) {
    // Success means the flow completed, not that a review was posted; Play does not report whether
    // the dialog was shown.
    if (finishTask.isSuccessful) {
        onSuccess()
    } else {
        onFailure()
    }
}

/*
 * Draws the login bonus status in a Compose view inside this FrameLayout, fed from a Compose
 * state, and animates the banner in and out. setLoginBonusItem writes that state, which recomposes
 * the content. playShowAnimation makes the view visible and, once the show animation ends, chains
 * playDismissAnimation, which hides the view and then calls onDone.
 */
package jp.garrator.android.pairs.top.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import jp.garrator.android.pairs.core.main.legacy.android.value.LoginBonusDays
import unnamed.ListItemType
import unnamed.LoginBonusAnimations
import unnamed.PairsThemeV3
import unnamed.hideView
import unnamed.TopLoginStatus
import unnamed.showView

public class TopLoginBonusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
  /**
   * Held in mutableStateOf so the composition set up in init redraws when a new value is written;
   * it stays null until setLoginBonusItem runs.
   */
  private val loginBonusDaysState = mutableStateOf<LoginBonusDays?>(null)

  private var loginBonusDays: LoginBonusDays?
    get() {
      return loginBonusDaysState.value
    }
    set(value) {
      loginBonusDaysState.value = value
    }

  init {
    val composeView = ComposeView(context)
    composeView.setContent {
      PairsThemeV3 {
        TopLoginStatus(
          Modifier.fillMaxWidth(),
          loginBonusDays
        )
      }
    }
    addView(composeView)
  }

  public fun playShowAnimation(onDone: () -> Unit) {
    showView()
    val animation: Animation = AnimationUtils.loadAnimation(context, LoginBonusAnimations.show)
    // A tension of 0.5 makes the motion pull back slightly before it starts and overshoot slightly
    // past its end.
    animation.interpolator = AnticipateOvershootInterpolator(0.5F)
    animation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation) {
        playDismissAnimation(onDone)
      }

      override fun onAnimationRepeat(animation: Animation) {
      }

      override fun onAnimationStart(animation: Animation) {
      }
    })
    startAnimation(animation)
  }

  public fun playDismissAnimation(onDone: () -> Unit) {
    val animation: Animation = AnimationUtils.loadAnimation(context, LoginBonusAnimations.dismiss)
    // Holds the banner on screen for 2000 ms before the dismiss motion begins.
    animation.startOffset = 2000L
    animation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation) {
        if (rootView != null) {
          this@TopLoginBonusView.hideView()
        }
        // Called once the dismiss ends, whether or not the view was hidden.
        onDone()
      }

      override fun onAnimationRepeat(animation: Animation) {
      }

      override fun onAnimationStart(animation: Animation) {
      }
    })
    // Attached with setAnimation, unlike startAnimation above, so it plays on the view's next draw
    // rather than forcing a redraw.
    setAnimation(animation)
  }

  public fun setLoginBonusItem(loginBonusItemType: ListItemType) {
    loginBonusDays = loginBonusItemType.loginBonusDays
  }
}

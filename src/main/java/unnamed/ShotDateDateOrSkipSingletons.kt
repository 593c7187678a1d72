/*
 * Holds five Compose lambdas as mutable fields of one object, so every read returns the same
 * function instance until a field is reassigned. lambda-3 builds the full-screen content on the
 * screen background color. It passes in a UI state and a card slot obtained through getLambda2.
 * lambda-4 draws a tinted icon with a label, and lambda-5 renders the section alone.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.shotdate.ui.dateorskip.DateOrSkipSection
import jp.garrator.android.pairs.shotdate.ui.dateorskip.IconLabel
import jp.garrator.android.pairs.shotdate.ui.dateorskip.ShotDateDateOrSkipContent

object ShotDateDateOrSkipSingletons {
  // Renders nothing.
  @JvmField
  var `lambda-1`: @Composable (Modifier, Float, Float) -> Unit =
      ComposableLambdas.create(625253012, false) { _: Modifier, _: Float, _: Float -> }

  /**
   * Fills a PersonCard with fixed sample values (online state, a name, the number 20, a city) and
   * passes the caller's modifier, width and height through unchanged.
   */
  @JvmField
  var `lambda-2`: @Composable (Modifier, Float, Float) -> Unit =
      ComposableLambdas.create(1480090954, false) { modifier: Modifier, w: Float, h: Float ->
    PersonCard(
        "https://picsum.photos/seed/1/600",
        LastLoginState.Online,
        "名前",
        20,
        "東京",
        modifier,
        w,
        h)
  }

  @JvmField
  var `lambda-3`: @Composable () -> Unit =
      ComposableLambdas.create(918022316, false) {
    val modifier = Modifier.fillMaxSize().background(ColorPalette.screenBackground)
    // The card slot is read through getLambda2 each time this body runs, so reassigning lambda-2
    // changes the card shown here.
    ShotDateDateOrSkipContent(
        dateOrSkipUiState(),
        modifier,
        card = ShotDateDateOrSkipSingletons.getLambda2())
  }

  @JvmField
  var `lambda-4`: @Composable () -> Unit =
      ComposableLambdas.create(-1234393992, false) {
    // The icon is tinted with the fern palette color and drawn at 32.dp beside the localized
    // label.
    val icon = IconPainter.fromResource(IconResources.shotDateIcon)
    val tint = ColorFilterHolder.tint(ColorPalette.fern)
    IconLabel(
        icon,
        32.dp,
        resourceString(StringIds.shotDateDateOrSkipLabel),
        colorFilter = tint)
  }

  @JvmField
  var `lambda-5`: @Composable () -> Unit =
      ComposableLambdas.create(11254488, false) {
    DateOrSkipSection()
  }

  /**
   * Each getter returns the field's current value, not a copy taken at initialization.
   */
  fun getLambda1(): @Composable (Modifier, Float, Float) -> Unit = `lambda-1`

  fun getLambda2(): @Composable (Modifier, Float, Float) -> Unit = `lambda-2`
}

/*
 * Each lambda is a RowScope content slot that is built once as a stored value. The three differ
 * only in their icon and text resources, and welcomeLabel takes its icon from SharedDrawables
 * instead of WelcomeDrawables.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

// Contents of the welcome screen's primary buttons: an icon at the start and a single-line label
public object WelcomeScreenSingletons {
  /**
   * The Box fills the row width, so the icon can sit at the start edge while the text is centered
   * on the full width. Because Box overlays its children, the text is centered on the whole row,
   * not on the space after the icon.
   */
  public val welcomeButton: @Composable RowScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
      // Both children set their own alignment, so the Box's TopStart default never applies to
      // them.
      Icon(
        painter = painterResource(id = WelcomeDrawables.welcomeButtonIcon),
        contentDescription = null,
        modifier = Modifier.align(Alignment.CenterStart)
      )
      // A long label is cut to one line ending in an ellipsis instead of wrapping.
      Text(
        text = stringResource(id = StringResources2.welcomeButtonText),
        modifier = Modifier.align(Alignment.Center),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }
  }

  public val welcomeLabel: @Composable RowScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
      Icon(
        painter = painterResource(id = SharedDrawables.welcomeLabelIcon),
        contentDescription = null,
        modifier = Modifier.align(Alignment.CenterStart)
      )
      Text(
        text = stringResource(id = StringResources2.welcomeLabelText),
        modifier = Modifier.align(Alignment.Center),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }
  }

  public val welcomeSub: @Composable RowScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
      Icon(
        painter = painterResource(id = WelcomeDrawables.welcomeSubIcon),
        contentDescription = null,
        modifier = Modifier.align(Alignment.CenterStart)
      )
      Text(
        text = stringResource(id = StringResources2.welcomeSubText),
        modifier = Modifier.align(Alignment.Center),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }
  }
}

/*
 * Shows a message bottom sheet driven by a view model's state: the public screen collects the
 * state and, only while it is Visible, passes its BottomSheet to a layout that stacks content and
 * buttons in one scrolling column. Button clicks go back to the caller together with that same
 * BottomSheet, so the caller decides what each action does. The content shows an optional
 * subtitle, a title, a remote image sized by its declared dimensions, and a description. The
 * buttons show a primary action always and a secondary text action only when one is defined.
 */
package jp.garrator.android.pairs.popup.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import unnamed.ColorPalette
import unnamed.MaterialTheme2
import unnamed.PrimaryButton
import unnamed.TextButton

@Composable
fun MessageBottomSheetScreen(
  viewModel: BottomSheetViewModel,
  onClickPrimaryButton: (bottomSheet: BottomSheet) -> Unit,
  onClickSecondaryButton: (bottomSheet: BottomSheet) -> Unit,
  modifier: Modifier = Modifier
) {
  // Collection is tied to the lifecycle, so state updates are only observed while the host is at
  // least started.
  val state by viewModel.state.collectAsStateWithLifecycle()

  // Only the Visible case emits UI; any other state draws nothing here.
  when (val it = state) {
    is BottomSheetState.Visible -> {
      MessageBottomSheetLayout(
        bottomSheet = it.bottomSheet,
        onClickPrimaryButton = onClickPrimaryButton,
        onClickSecondaryButton = onClickSecondaryButton,
        modifier = modifier
      )
    }
  }
}

@Composable
private fun MessageBottomSheetLayout(
  bottomSheet: BottomSheet,
  onClickPrimaryButton: (bottomSheet: BottomSheet) -> Unit,
  onClickSecondaryButton: (bottomSheet: BottomSheet) -> Unit,
  modifier: Modifier = Modifier
) {
  // The navigation bar's bottom inset is added to the 24dp bottom padding so the buttons stay
  // above the system bar; for example, a 48dp bar gives 72dp.
  val insets = WindowInsets.navigationBars.asPaddingValues()
  val bottomPadding = insets.calculateBottomPadding()

  // Only the top corners are rounded, because the sheet is anchored to the bottom edge.
  Surface(
    modifier.clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
  ) {
    Box(
      Modifier
        .background(Color.White)
        .fillMaxWidth()
        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 24.dp + bottomPadding)
    ) {
      // Vertical scrolling keeps the buttons reachable when the content is taller than the space
      // available.
      Column(
        Modifier
          .fillMaxWidth()
          .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        MessageBottomSheetContent(bottomSheet = bottomSheet)

        Spacer(modifier = Modifier.height(20.dp))

        // These lambdas capture the current bottomSheet, so each callback receives the sheet that
        // was on screen when it was clicked.
        MessageBottomSheetButton(
          bottomSheet = bottomSheet,
          onPrimaryButton = { onClickPrimaryButton(bottomSheet) },
          onSecondaryButton = { onClickSecondaryButton(bottomSheet) }
        )
      }
    }
  }
}

@Composable
private fun MessageBottomSheetContent(
  bottomSheet: BottomSheet,
  modifier: Modifier = Modifier
) {
  val context = LocalContext.current

  Column(
    modifier = modifier.fillMaxWidth()
  ) {
    // When the subtitle is empty, both it and its 4dp spacer are skipped, so the title moves to
    // the top.
    if (bottomSheet.subtitle.isNotEmpty()) {
      Text(
        text = bottomSheet.subtitle,
        color = ColorPalette.emerald.copy(alpha = 0.7f),
        style = MaterialTheme2.typography.body2,
        textAlign = TextAlign.Start
      )

      Spacer(modifier = Modifier.height(4.dp))
    }

    Text(
      text = bottomSheet.title,
      style = MaterialTheme2.typography.h6,
      textAlign = TextAlign.Start
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The request is rebuilt only when the context or URL changes, which stops recomposition from
    // starting a new load each time.
    val imageRequest = remember(context, bottomSheet.image.url) {
      ImageRequest.Builder(context)
        .data(bottomSheet.image.url)
        .crossfade(true)
        .build()
    }

    // The aspect ratio comes from the declared image size, so space is reserved before loading
    // finishes; for example, 600 by 400 gives 1.5. The placeholder color fills that space until
    // the image arrives.
    AsyncImage(
      model = imageRequest,
      contentDescription = null,
      modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(ratio = bottomSheet.image.width.toFloat() / bottomSheet.image.height.toFloat())
        .clip(RoundedCornerShape(16.dp)),
      placeholder = ColorPainter(ColorPalette.placeholder),
      contentScale = ContentScale.Fit,
    )

    Spacer(modifier = Modifier.height(16.dp))

    Text(
      text = bottomSheet.description,
      color = ColorPalette.emerald,
      style = MaterialTheme2.typography.body1
    )
  }
}

@Composable
fun MessageBottomSheetButton(
  bottomSheet: BottomSheet,
  onPrimaryButton: () -> Unit,
  onSecondaryButton: () -> Unit,
  modifier: Modifier = Modifier
) {
  Column(
    modifier =
      modifier,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The primary button is always shown with the sheet's primary title.
    PrimaryButton(
      onPrimaryButton,
      modifier = Modifier.align(Alignment.CenterHorizontally),
    ) {
      Text(bottomSheet.primaryButton.title)
    }

    // The secondary button appears only when one is defined. Its title is null-checked separately,
    // so a null title leaves the button without a label.
    bottomSheet.secondaryButton?.let {
      TextButton(
        onSecondaryButton,
        modifier = Modifier.align(Alignment.CenterHorizontally),
      ) {
        bottomSheet.secondaryButton?.title?.let { title ->
          Text(
            title,
            style = MaterialTheme2.typography.button
          )
        }
      }
    }
  }
}

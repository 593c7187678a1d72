/*
 * Wraps the Material Button, OutlinedButton and TextButton composables in app-styled variants
 * whose defaults come from AppTheme shapes, AppButtonDefaults colors and sizes, and AppColors.
 * Each variant turns an optional ButtonBorder into a SurfaceBorder for its enabled flag and passes
 * the rest to the Material composable. Padding and text style both come from one ButtonSize. The
 * slot content runs inside ProvideTextStyle, so text there picks up the size's style with a
 * replaced font weight. The bleached and onboarding variants only swap default colors and delegate
 * to PrimaryButton and TextButton.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonElevation
import androidx.compose.material.OutlinedButton as MaterialOutlinedButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TextButton as MaterialTextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The default interactionSource is created inside remember, so each call site keeps one instance
 * across recompositions instead of getting a new one each time; a caller that passes its own keeps
 * ownership of it.
 */
@Composable
public fun OutlinedButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  elevation: ButtonElevation? = null,
  shape: RoundedDialogShapes = AppTheme.shapes.small,
  border: ButtonBorder? = AppButtonDefaults.outlinedBorder(),
  colors: ButtonColors = AppButtonDefaults.outlinedButtonColors(),
  size: ButtonSize = AppButtonDefaults.buttonSize,
  content: @Composable RowScope.() -> Unit,
): Unit {
  // A null border yields no SurfaceBorder at all; otherwise the stroke is resolved for the enabled
  // flag, so a disabled button can show a different outline than an enabled one.
  val border2: SurfaceBorder? = if(border != null) {
    border.borderStroke(enabled).value
  } else {
    null
  }
  // Arguments are positional and follow the Material order onClick, modifier, enabled,
  // interactionSource, elevation, shape, border, colors, contentPadding, so interactionSource lands in
  // the interaction slot and elevation in the elevation slot; keep this order when
  // editing the list.
  MaterialOutlinedButton(
    onClick,
    modifier.sizeIn(16.dp, 16.dp),
    enabled,
    interactionSource,
    elevation,
    shape,
    border2,
    colors,
    size.contentPadding
  ) {
    // The size's text style is copied with a new font weight and provided around the slot, so
    // plain text inside takes that size and weight unless it sets its own.
    ProvideTextStyle(size.textStyle.copy(fontWeight = FontWeight.Bold)) {
      content()
    }
  }
}

/**
 * The two flags split here: enabled (default false) chooses border stroke and colors, while
 * selected (default true) is what the Material button receives as its enabled state, so an
 * unselected button takes no clicks. Unlike the other variants, the modifier is passed without the
 * sizeIn call.
 */
@Composable
public fun OutlinedSelectionButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = false,
  selected: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  elevation: ButtonElevation? = null,
  shape: RoundedDialogShapes = AppTheme.shapes.small,
  border: ButtonBorder? = AppButtonDefaults.selectionBorder(AppButtonDefaults.borderWidth),
  colors: ButtonSelection = AppButtonDefaults.selectionButtonColors(),
  size: ButtonSize = AppButtonDefaults.buttonSize,
  content: @Composable RowScope.() -> Unit,
): Unit {
  // A null border or a null stroke from selectionBorderStroke both give a button with no border.
  val border2: SurfaceBorder? = border?.selectionBorderStroke(enabled)?.value
  // colors maps the enabled flag to the ButtonColors value used as the button colors.
  val defaultEmphasisColor: ButtonColors = colors.changeColor(enabled).value
  MaterialOutlinedButton(
    onClick,
    modifier,
    selected,
    interactionSource,
    elevation,
    shape,
    border2,
    defaultEmphasisColor,
    size.contentPadding
  ) {
    ProvideTextStyle(size.textStyle.copy(fontWeight = FontWeight.Bold)) {
      content()
    }
  }
}

/**
 * Filled Material Button with primary colors and no border by default; border2 is non-null only
 * when a ButtonBorder is passed.
 */
@Composable
public fun PrimaryButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  elevation: ButtonElevation? = null,
  shape: RoundedDialogShapes = AppTheme.shapes.small,
  border: ButtonBorder? = null,
  colors: ButtonColors = AppButtonDefaults.primaryButtonColors(),
  size: ButtonSize = AppButtonDefaults.buttonSize,
  content: @Composable RowScope.() -> Unit,
): Unit {
  val border2: SurfaceBorder? = if(border != null) {
    border.borderStroke(enabled).value
  } else {
    null
  }
  Button(
    onClick,
    modifier.sizeIn(16.dp, 16.dp),
    enabled,
    interactionSource,
    elevation,
    shape,
    border2,
    colors,
    size.contentPadding
  ) {
    ProvideTextStyle(size.textStyle.copy(fontWeight = FontWeight.Bold)) {
      content()
    }
  }
}

/**
 * Only the default colors differ from PrimaryButton, built from the bleached background and
 * content colors. Every argument is forwarded unchanged, so passing colors replaces the
 * bleached look.
 */
@Composable
public fun PrimaryBleachedButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  elevation: ButtonElevation? = null,
  shape: RoundedDialogShapes = AppTheme.shapes.small,
  border: ButtonBorder? = null,
  colors: ButtonColors = AppButtonDefaults.primaryButtonColors(
      AppColors.bleachedBackground, AppColors.bleachedContent),
  size: ButtonSize = AppButtonDefaults.buttonSize,
  content: @Composable RowScope.() -> Unit,
): Unit {
  PrimaryButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    interactionSource = interactionSource,
    elevation = elevation,
    shape = shape,
    border = border,
    colors = colors,
    size = size,
    content = content
  )
}

/**
 * The default shape is the small theme shape with its corners replaced by 8.dp.
 */
@Composable
public fun SecondaryButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  elevation: ButtonElevation? = null,
  shape: RoundedDialogShapes = AppTheme.shapes.small.copy(CornerSize(8.dp)),
  border: ButtonBorder? = null,
  colors: ButtonColors = AppButtonDefaults.secondaryButtonColors(),
  size: ButtonSize = AppButtonDefaults.buttonSize,
  content: @Composable RowScope.() -> Unit,
): Unit {
  val border2: SurfaceBorder? = if(border != null) {
    border.borderStroke(enabled).value
  } else {
    null
  }
  Button(
    onClick,
    modifier.sizeIn(16.dp, 16.dp),
    enabled,
    interactionSource,
    elevation,
    shape,
    border2,
    colors,
    size.contentPadding
  ) {
    ProvideTextStyle(size.textStyle.copy(fontWeight = FontWeight.Bold)) {
      content()
    }
  }
}

/**
 * enabled defaults to false, so without an argument colors is asked for its false-state
 * colors.
 */
@Composable
public fun SecondarySelectionButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = false,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  elevation: ButtonElevation? = null,
  shape: RoundedDialogShapes = AppTheme.shapes.small.copy(CornerSize(8.dp)),
  colors: ButtonSelection = AppButtonDefaults.secondarySelectionButtonColors(),
  size: ButtonSize = AppButtonDefaults.buttonSize,
  content: @Composable RowScope.() -> Unit,
): Unit {
  // The flag only picks the colors; the button keeps its default enabled state and border.
  val defaultEmphasisColor: ButtonColors = colors.changeColor(enabled).value
  // Named arguments show the same mapping the other variants use positionally.
  Button(
    onClick = onClick,
    modifier = modifier.sizeIn(16.dp, 16.dp),
    interactionSource = interactionSource,
    elevation = elevation,
    shape = shape,
    colors = defaultEmphasisColor,
    contentPadding = size.contentPadding
  ) {
    ProvideTextStyle(size.textStyle.copy(fontWeight = FontWeight.Bold)) {
      content()
    }
  }
}

/**
 * Defaults to textButtonSize rather than buttonSize, so padding and text style can differ from the
 * filled and outlined variants.
 */
@Composable
public fun TextButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  elevation: ButtonElevation? = null,
  shape: RoundedDialogShapes = AppTheme.shapes.small,
  border: ButtonBorder? = null,
  colors: ButtonColors = AppButtonDefaults.textButtonColors(),
  size: ButtonSize = AppButtonDefaults.textButtonSize,
  content: @Composable RowScope.() -> Unit,
): Unit {
  val border2: SurfaceBorder? = if(border != null) {
    border.borderStroke(enabled).value
  } else {
    null
  }
  MaterialTextButton(
    onClick,
    modifier.sizeIn(16.dp, 16.dp),
    enabled,
    interactionSource,
    elevation,
    shape,
    border2,
    colors,
    size.contentPadding
  ) {
    ProvideTextStyle(size.textStyle.copy(fontWeight = FontWeight.Bold)) {
      content()
    }
  }
}

/**
 * Forwards to TextButton with textButtonColors whose content color is the bleached background;
 * passing colors drops that default.
 */
@Composable
public fun TextOnboardingButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  elevation: ButtonElevation? = null,
  shape: RoundedDialogShapes = AppTheme.shapes.small,
  border: ButtonBorder? = null,
  colors: ButtonColors = AppButtonDefaults.textButtonColors(
      contentColor = AppColors.bleachedBackground),
  size: ButtonSize = AppButtonDefaults.textButtonSize,
  content: @Composable RowScope.() -> Unit,
): Unit {
  TextButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    interactionSource = interactionSource,
    elevation = elevation,
    shape = shape,
    border = border,
    colors = colors,
    size = size,
    content = content
  )
}

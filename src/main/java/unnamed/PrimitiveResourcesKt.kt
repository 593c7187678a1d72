/*
 * Composable helpers that read Android resources through the Context of the current composition.
 * dimensionResource turns the stored dimension into Dp by dividing it by the current screen
 * density.
 */
package unnamed

import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Retrieves a dimension resource.
 */
@Composable
public fun dimensionResource(@DimenRes id: Int): Dp {
    val context = LocalContext.current
    val density = LocalDensity.current
    // getDimension returns pixels already scaled for the display, so dividing by density gives dp
    // back; for example, 48px at density 3.0 gives 16.dp.
    val dp = context.resources.getDimension(id) / density.density
    return dp.dp
}

/**
 * Retrieves an integer resource.
 */
@Composable
public fun integerResource(@IntegerRes id: Int): Int {
    val context = LocalContext.current
    return context.resources.getInteger(id)
}

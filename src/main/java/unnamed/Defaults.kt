package unnamed

import androidx.compose.material3.ColorScheme

// Background and surface are made transparent; everything else comes from the base scheme.
internal val default: ColorScheme = DarkColorScheme.copy(
    background = Color.Transparent,
    surface = Color.Transparent,
)

package unnamed

// Background and surface are made transparent; everything else comes from the base scheme.
internal val default: ColorScheme2 = PairsThemeV3.darkColorScheme.copy(
    background = Color2.Transparent,
    surface = Color2.Transparent,
)

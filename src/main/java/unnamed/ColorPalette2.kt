/*
 * Holds a theme's colors as Compose snapshot state, so composables that read a color recompose
 * when a setter changes it. Each color is built from a Long through Color. The public properties
 * change only through the set methods. copy builds a separate palette with fresh state holders,
 * seeded from the current values unless a parameter overrides them, so later changes to one
 * palette never reach the other.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The constructor parameters are raw Long values that only seed the state holders below; they are
 * not kept as fields of their own.
 */
class ColorPalette2(
    primary: Long,
    primaryVariant: Long,
    secondary: Long,
    secondaryVariant: Long,
    background: Long,
    surface: Long,
    error: Long,
    onPrimary: Long,
    onSecondary: Long,
    onBackground: Long,
    onSurface: Long,
    onError: Long,
    isLight: Boolean,
) {

    /**
     * Each property delegates to its own mutableStateOf holder, and the private setter confines
     * writes to this class, where the set methods wrap the Long in Color first.
     */
    var primary by mutableStateOf(Color(primary))
        private set

    var primaryVariant by mutableStateOf(Color(primaryVariant))
        private set

    var secondary by mutableStateOf(Color(secondary))
        private set

    var secondaryVariant by mutableStateOf(Color(secondaryVariant))
        private set

    var background by mutableStateOf(Color(background))
        private set

    var surface by mutableStateOf(Color(surface))
        private set

    var error by mutableStateOf(Color(error))
        private set

    var onPrimary by mutableStateOf(Color(onPrimary))
        private set

    var onSecondary by mutableStateOf(Color(onSecondary))
        private set

    var onBackground by mutableStateOf(Color(onBackground))
        private set

    var onSurface by mutableStateOf(Color(onSurface))
        private set

    var onError by mutableStateOf(Color(onError))
        private set

    /**
     * Unlike the colors, isLight is stored as a plain Boolean state with no Color wrapping.
     */
    var isLight by mutableStateOf(isLight)
        private set

    /**
     * Returns a copy of this [ColorPalette2], optionally overriding some of the values.
     */
    fun copy(
        primary: Long = this.primary.value,
        primaryVariant: Long = this.primaryVariant.value,
        secondary: Long = this.secondary.value,
        secondaryVariant: Long = this.secondaryVariant.value,
        background: Long = this.background.value,
        surface: Long = this.surface.value,
        error: Long = this.error.value,
        onPrimary: Long = this.onPrimary.value,
        onSecondary: Long = this.onSecondary.value,
        onBackground: Long = this.onBackground.value,
        onSurface: Long = this.onSurface.value,
        onError: Long = this.onError.value,
        isLight: Boolean = this.isLight,
    ): ColorPalette2 =
        ColorPalette2(
            primary,
            primaryVariant,
            secondary,
            secondaryVariant,
            background,
            surface,
            error,
            onPrimary,
            onSecondary,
            onBackground,
            onSurface,
            onError,
            isLight,
        )

    /**
     * Assigning the state makes composables that read primary recompose; every other color setter
     * below follows the same pattern for its own property.
     */
    fun setPrimary(color: Long) {
        primary = Color(color)
    }

    fun setPrimaryVariant(color: Long) {
        primaryVariant = Color(color)
    }

    fun setSecondary(color: Long) {
        secondary = Color(color)
    }

    fun setSecondaryVariant(color: Long) {
        secondaryVariant = Color(color)
    }

    fun setBackground(color: Long) {
        background = Color(color)
    }

    fun setSurface(color: Long) {
        surface = Color(color)
    }

    fun setError(color: Long) {
        error = Color(color)
    }

    fun setOnPrimary(color: Long) {
        onPrimary = Color(color)
    }

    fun setOnSecondary(color: Long) {
        onSecondary = Color(color)
    }

    fun setOnBackground(color: Long) {
        onBackground = Color(color)
    }

    fun setOnSurface(color: Long) {
        onSurface = Color(color)
    }

    fun setOnError(color: Long) {
        onError = Color(color)
    }

    /**
     * Changes only the light flag; no color is adjusted along with it, so the palette's colors
     * stay whatever they were.
     */
    fun setIsLight(light: Boolean) {
        isLight = light
    }

    /**
     * Reads each property's current state at call time and prints the Color objects in their own
     * string form.
     */
    override fun toString(): String {
        return "Colors(" +
                "primary=$primary, " +
                "primaryVariant=$primaryVariant, " +
                "secondary=$secondary, " +
                "secondaryVariant=$secondaryVariant, " +
                "background=$background, " +
                "surface=$surface, " +
                "error=$error, " +
                "onPrimary=$onPrimary, " +
                "onSecondary=$onSecondary, " +
                "onBackground=$onBackground, " +
                "onSurface=$onSurface, " +
                "onError=$onError, " +
                "isLight=$isLight" +
                ")"
    }
}

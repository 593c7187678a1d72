/*
 * Holds bottom sheet design tokens: Material 3 color scheme, shape and typography keys, plus dp
 * sizes. Many color keys alias an earlier key. Object properties initialize top to bottom, so each
 * alias must stay below the key it reads. Only PrimaryColorKey, BorderWidth, SurfaceColorKey,
 * ButtonHeight and DisabledColorKey are visible outside the object.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens

internal object BottomSheetTokens {
    val PrimaryColorKey: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Primary
    /**
     * BorderWidth and the BorderShape corner radius both use 3 dp.
     */
    val BorderWidth: Float = dp(3.0f)
    private val BorderShape: RoundedShape = roundedShape(dp(3.0f))
    val SurfaceColorKey: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Surface
    private val horizontalPadding: Float = SpacingTokens.None
    val ButtonHeight: Float = dp(48.0f)
    private val CornerShapeKey: ShapeKeyTokens = ShapeKeyTokens.CornerNone
    /**
     * IconColorKey, LabelColorKey, TextColorKey and ContentColorKey each alias the key before
     * them, so all four resolve to Primary.
     */
    private val IconColorKey: ColorSchemeKeyTokens = PrimaryColorKey
    private val LabelColorKey: ColorSchemeKeyTokens = IconColorKey
    private val TextColorKey: ColorSchemeKeyTokens = LabelColorKey
    private val ContentColorKey: ColorSchemeKeyTokens = TextColorKey
    private val ItemHeight: Float = dp(64.0f)
    private val IconSize: Float = dp(24.0f)
    private val OnSurfaceColorKey: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurface
    /**
     * BodyColorKey, SecondaryTextColorKey, trailingColorKey, LeadingColorKey and HeadlineColorKey
     * all resolve to OnSurface.
     */
    private val BodyColorKey: ColorSchemeKeyTokens = OnSurfaceColorKey
    private val variantColorKey: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurfaceVariant
    private val SecondaryTextColorKey: ColorSchemeKeyTokens = BodyColorKey
    private val TertiaryColorKey: ColorSchemeKeyTokens = ContentColorKey
    private val DividerColorKey: ColorSchemeKeyTokens = TertiaryColorKey
    /**
     * Through TertiaryColorKey and DividerColorKey, this key resolves to Primary, and
     * OutlineColorKey resolves to the same value.
     */
    val DisabledColorKey: ColorSchemeKeyTokens = DividerColorKey
    private val OutlineColorKey: ColorSchemeKeyTokens = DisabledColorKey
    private val trailingColorKey: ColorSchemeKeyTokens = SecondaryTextColorKey
    private val LeadingColorKey: ColorSchemeKeyTokens = trailingColorKey
    /**
     * This is the only alias that resolves to OnSurfaceVariant.
     */
    private val TitleTextColorKey: ColorSchemeKeyTokens = variantColorKey
    private val HeadlineColorKey: ColorSchemeKeyTokens = LeadingColorKey
    private val TitleTypographyKey: TypographyKeyTokens = TypographyKeyTokens.TitleSmall
}

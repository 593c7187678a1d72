/*
 * Attaches display resources to each feeling type that is not None: an icon, attribute and string
 * ids, a light and a dark color, and four gradient brushes. It also converts between these entries
 * and PromptFeelingType. rawValue goes from a resource entry to the domain rawId. findByRawId goes
 * the other way, through PromptFeelingType.fromRawId and then fromFeelingType, so an unknown id
 * ends as null rather than a resource. sortedResources returns the entries ranked by their order
 * field as an immutable list.
 */
package jp.garrator.android.pairs.prompt.ui.common

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import jp.garrator.android.pairs.prompt.domain.model.PromptFeelingType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import unnamed.AttributeResources
import unnamed.ColorPalette
import unnamed.IconResources
import unnamed.StringResources2

/**
 * Each gradient defaults from colorLight and colorDark. The vertical gradients run dark to light,
 * and the horizontal ones run light to dark. The bland variants use both colors at 0.3 alpha. An
 * entry may pass its own brush instead of a default.
 */
enum class PromptFeelingTypeResource(
    val order: Int,
    val iconResId: Int,
    val attribute1ResId: Int,
    val attribute2ResId: Int,
    val labelResId: Int,
    val labelShortResId: Int,
    val descriptionResId: Int,
    val colorLight: Color,
    val colorDark: Color,
    val verticalGradient: Brush = Brush.verticalGradient(
        listOf(
            colorDark,
            colorLight
        )
    ),
    val blandVerticalGradient: Brush = Brush.verticalGradient(
        listOf(
            colorDark.copy(alpha = 0.3f),
            colorLight.copy(alpha = 0.3f)
        )
    ),
    val horizontalGradient: Brush = Brush.horizontalGradient(
        listOf(
            colorLight,
            colorDark
        )
    ),
    val blandHorizontalGradient: Brush = Brush.horizontalGradient(
        listOf(
            colorLight.copy(alpha = 0.3f),
            colorDark.copy(alpha = 0.3f)
        )
    )
) {
    /**
     * The order values follow declaration order, so sortedResources currently returns the same
     * sequence as entries; changing any order value reorders that list.
     */
    Thoughts(
        order = 0,
        iconResId = IconResources.promptFeelingThoughts,
        attribute1ResId = AttributeResources.promptFeelingThoughtsAttribute1,
        attribute2ResId = AttributeResources.promptFeelingThoughtsAttribute2,
        labelResId = StringResources2.promptFeelingThoughtsLabel,
        labelShortResId = StringResources2.promptFeelingThoughtsLabelShort,
        descriptionResId = StringResources2.promptFeelingThoughtsDescription,
        colorLight = ColorPalette.tan,
        colorDark = ColorPalette.khaki
    ),
    Altruism(
        order = 1,
        iconResId = IconResources.promptFeelingAltruism,
        attribute1ResId = AttributeResources.promptFeelingAltruismAttribute1,
        attribute2ResId = AttributeResources.promptFeelingAltruismAttribute2,
        labelResId = StringResources2.promptFeelingAltruismLabel,
        labelShortResId = StringResources2.promptFeelingAltruismLabelShort,
        descriptionResId = StringResources2.promptFeelingAltruismDescription,
        colorLight = ColorPalette.ocean,
        colorDark = ColorPalette.oat
    ),
    Generosity(
        order = 2,
        iconResId = IconResources.promptFeelingGenerosity,
        attribute1ResId = AttributeResources.promptFeelingGenerosityAttribute1,
        attribute2ResId = AttributeResources.promptFeelingGenerosityAttribute2,
        labelResId = StringResources2.promptFeelingGenerosityLabel,
        labelShortResId = StringResources2.promptFeelingGenerosityLabelShort,
        descriptionResId = StringResources2.promptFeelingGenerosityDescription,
        colorLight = ColorPalette.emerald,
        colorDark = ColorPalette.mint
    ),
    Actions(
        order = 3,
        iconResId = IconResources.promptFeelingActions,
        attribute1ResId = AttributeResources.promptFeelingActionsAttribute1,
        attribute2ResId = AttributeResources.promptFeelingActionsAttribute2,
        labelResId = StringResources2.promptFeelingActionsLabel,
        labelShortResId = StringResources2.promptFeelingActionsLabelShort,
        descriptionResId = StringResources2.promptFeelingActionsDescription,
        colorLight = ColorPalette.cocoa,
        colorDark = ColorPalette.umber
    );

    /**
     * Returns the rawId of the same-named PromptFeelingType. The when is exhaustive over this
     * enum, so adding an entry will not compile until a branch is added here.
     */
    val rawValue: String
        get() = when (this) {
            Thoughts -> PromptFeelingType.Thoughts.rawId
            Altruism -> PromptFeelingType.Altruism.rawId
            Generosity -> PromptFeelingType.Generosity.rawId
            Actions -> PromptFeelingType.Actions.rawId
        }

    companion object {
        /**
         * Sorts by order. sortedWith is stable, so entries with equal order keep their declaration
         * order.
         */
        fun sortedResources(): ImmutableList<PromptFeelingTypeResource> = entries.sortedWith(compareBy { it.order }).toImmutableList()

        /**
         * For example, "altruism" resolves to PromptFeelingType.Altruism and then to Altruism. An
         * id that matches no type becomes None, and the call returns null.
         */
        fun findByRawId(feelingType: String): PromptFeelingTypeResource? = fromFeelingType(PromptFeelingType.fromRawId(feelingType))

        fun fromFeelingType(feelingType: PromptFeelingType): PromptFeelingTypeResource? = when (feelingType) {
            PromptFeelingType.Thoughts -> Thoughts
            PromptFeelingType.Altruism -> Altruism
            PromptFeelingType.Generosity -> Generosity
            PromptFeelingType.Actions -> Actions
            // None carries no display resources, so callers of both lookups must handle null.
            PromptFeelingType.None -> null
        }
    }
}

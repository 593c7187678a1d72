/*
 * Binds one partner desired-profile entry into a list row built from a view binding. Binding draws
 * a Compose surface with no content whose bottom corners are either rounded or square. It then
 * sets the group title and loads an icon tinted by whether the entry fits. Next it fills the value
 * text, either as a comma-separated list or as a lower-to-upper range, with the fitting parts
 * styled. Last, it sets the comment. For the list differ, row identity is the profile id, and
 * content equality is the whole profile plus the rounded flag.
 */
package unnamed

import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

class DesiredProfileItem(
    private val rounded: Boolean,
    private val desiredProfile: PartnerDesiredProfile
) : BindingItem<ItemDesiredProfileBinding>() {

    override fun bind(binding: ItemDesiredProfileBinding, position: Int) {
        val context = binding.root.context
        with(binding) {
            // The Compose view only supplies the background shape. It draws no content of its own.
            composeView.setContent {
                AppTheme {
                    Surface(
                        modifier = Modifier
                            .f(),
                        shape = if (rounded) {
                            // Only the two bottom corners are rounded, by 32dp each. The top
                            // corners stay square.
                            RoundedCornerShape(bottomStart = 32.dp, bottomEnd = 32.dp)
                        } else {
                            RectangleShape
                        }
                    ) {
                        // empty content
                    }
                }
            }
            titleTextView.text = context.resources.getString(StringResources.groupNameFormat, desiredProfile.groupName)
            val imageUrl = desiredProfile.imageUrl
            PicassoHelper.load(
                imageUrl,
                imageView,
                PicassoHelper.Param.SMALL_SQUARE,
                callback = object : ImageLoadResultCallback {
                    // The tint is set only after a successful load. SRC_IN paints the chosen fit
                    // or unfit colour wherever the image has pixels, keeping the image's alpha.
                    override fun onSuccess() {
                        val color = if (desiredProfile.isFit) {
                            ColorResolver.getColor(context, ColorRes.fitColor)
                        } else {
                            ColorResolver.getColor(context, ColorRes.unfitColor)
                        }
                        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }

                    override fun onFailure(e: Exception) {
                        // do nothing
                    }
                }
            )

            // Each branch builds a SpannableStringBuilder, and that builder becomes the value
            // text.
            valueTextView.text = when (val desiredProfileData = desiredProfile.data) {
                is PartnerDesiredProfileData.PartnerDesiredProfileListData -> {
                    SpannableStringBuilder().apply {
                        // The result of mapIndexed is discarded, so it serves only as an indexed
                        // loop. Each name's start offset is captured before the append, so the
                        // span covers exactly that name. Example: items A (fits) and B (does not)
                        // produce "A, B", with the style applied to offsets 0 to 1.
                        desiredProfileData.items.mapIndexed { index, partnerDesiredProfileListDataItem ->
                            val startIndex = this.length
                            append(partnerDesiredProfileListDataItem.name)
                            if (partnerDesiredProfileListDataItem.isFit) {
                                setSpan(
                                    TextAppearanceSpan(
                                        context,
                                        ThemeResources.fitTextAppearance
                                    ),
                                    startIndex,
                                    this.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            // The separator is added after every item except the last, so there is
                            // no trailing comma. An empty item list produces empty text.
                            if (index != desiredProfileData.items.lastIndex) {
                                append(", ")
                            }
                        }
                    }
                }
                is PartnerDesiredProfileData.PartnerDesiredProfileRangeData -> {
                    SpannableStringBuilder().apply {
                        val text = String.format(
                            "%1s \u301c %2s",
                            desiredProfileData.lower.name,
                            desiredProfileData.higher.name
                        )
                        append(text)
                        // Unlike the list branch, fitness here comes from the profile as a whole,
                        // and the style covers the entire range text.
                        if (desiredProfile.isFit) {
                            setSpan(
                                TextAppearanceSpan(
                                    context,
                                    ThemeResources.fitTextAppearance
                                ),
                                0,
                                this.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
            commentTextView.text = desiredProfile.comment
        }
    }

    override fun createBinding(view: View): ItemDesiredProfileBinding = ItemDesiredProfileBinding.bind(view)

    override fun getLayoutId(): Int = ItemLayouts.itemDesiredProfile

    /**
     * Identity is by profile id only, so a profile whose other fields changed but whose id is the
     * same counts as the same row.
     */
    override fun isSameItem(other: ListItem<*>): Boolean = other is DesiredProfileItem &&
            other.desiredProfile.id == desiredProfile.id

    /**
     * Content equality also compares the rounded flag, so a change in corner style alone still
     * causes a rebind.
     */
    override fun isContentSame(other: ListItem<*>): Boolean = other is DesiredProfileItem &&
            other.desiredProfile == desiredProfile && rounded == other.rounded

    /**
     * One residence of the desired-profile residence setting: its name with a check box, checked
     * when it is among the chosen residences (viewModel: the residence data being edited); a tap on the
     * row hands the residence to the listener.
     */
    class ResidenceItem(
        private val viewModel: DesiredProfileData.Residence,
        residence: DesiredProfileDataItem.Residence,
        selected: Boolean,
        onClickedItem: (DesiredProfileDataItem.Residence) -> Unit,
    ) : DesiredProfileListItems.CheckableCellItem<DesiredProfileDataItem.Residence>(
        residence, residence.name, residence.id, selected, onClickedItem,
    )
}

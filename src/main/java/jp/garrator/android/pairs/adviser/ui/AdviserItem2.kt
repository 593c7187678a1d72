/*
 * Turns adviser content values into list rows that bind to view bindings: text, spacers, single or
 * grid photos and buttons. Each row reports a view type, creates its binding from an inflated
 * view, and fills that binding from its own content in bind. isItemSame and isContentSame let a
 * list diff tell whether two rows are the same entry and whether the visible data changed. Both
 * photo rows share one bind path, and button rows pass clicks back to the caller's lambda.
 */
package jp.garrator.android.pairs.adviser.ui

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.makeramen.roundedimageview.RoundedImageView
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.BindingItem
import unnamed.ButtonBinding
import unnamed.ColorResolver
import unnamed.GridPhotoBinding
import unnamed.ListItem
import unnamed.ViewBinding
import unnamed.SinglePhotoBinding
import unnamed.SpacerBinding
import unnamed.TextBinding
import unnamed.ViewIds
import unnamed.ViewTypes

/**
 * The type parameter, bounded by ViewBinding, ties each row to the one binding type it creates and later
 * binds.
 */
sealed class ContentItem<T : ViewBinding> : BindingItem<T>() {
    // Each row's view type is its layout (ViewTypes names the layouts).
    override fun getLayoutRes(): Int = getViewType()


    data class TextItem(
        private val content: Content.Text
    ) : ContentItem<TextBinding>() {

        override fun getViewType(): Int = ViewTypes.TEXT

        override fun createBinding(view: View): TextBinding {
            return TextBinding.bind(view)
        }

        /**
         * A text row is the same entry only when the whole Content.Text is equal, while
         * isContentSame below compares just the label; a row of any other type never matches.
         */
        override fun isItemSame(other: ListItem<*>): Boolean {
            return if (other is TextItem) other.content == content else false
        }

        override fun isContentSame(other: ListItem<*>): Boolean {
            return if (other is TextItem) other.content.label == content.label else false
        }

        override fun bind(binding: TextBinding, position: Int) {
            val view = binding.text
            view.text = content.label

            // Style is applied only when isCustom is set; otherwise the view gets back the
            // typeface, color and size of a new text view in its context, which a recycled view
            // may have lost to a styled row.
            val style = content.style
            if (style.isCustom) {
                view.apply {
                    typeface = style.typeface
                    // style.color is resolved through ColorResolver against the text view's own
                    // context before it is set.
                    setTextColor(ColorResolver.getColor(context, style.color))
                    textSize = style.size
                }
            } else {
                val plain = TextView(view.context)
                view.typeface = plain.typeface
                view.setTextColor(plain.textColors)
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, plain.textSize)
            }
        }

        override fun toString(): String {
            return "Text(content=$content)"
        }
    }

    data class SpacerItem(private val spacer: Content.Spacer) : ContentItem<SpacerBinding>() {

        override fun getViewType(): Int = ViewTypes.SPACER

        override fun createBinding(view: View): SpacerBinding {
            return SpacerBinding.bind(view)
        }

        /**
         * Each spacer part is shown or removed on its own, so a row can show the inner part, the
         * outer part, both or neither; GONE also takes no layout space.
         */
        override fun bind(binding: SpacerBinding, position: Int) {
            val innerSpacer = binding.innerSpacer
            innerSpacer.visibility = if (spacer.isInner) View.VISIBLE else View.GONE

            val outerSpacer = binding.outerSpacer
            outerSpacer.visibility = if (spacer.isOuter) View.VISIBLE else View.GONE
        }

        override fun toString(): String {
            return "Spacer(spacer=$spacer)"
        }
    }

    sealed class PhotoItem<T : ViewBinding>(
        private val content: Content.Image2,
        private val compact: Boolean
    ) : ContentItem<T>() {

        /**
         * The check is against PhotoItem<*>, so a single and a grid row with equal content count
         * as the same entry; isContentSame then compares only the url.
         */
        override fun isItemSame(other: ListItem<*>): Boolean {
            return if (other is PhotoItem<*>) other.content == content else false
        }

        override fun isContentSame(other: ListItem<*>): Boolean {
            return if (other is PhotoItem<*>) other.content.url == content.url else false
        }

        /**
         * The RoundedImageView comes from either photo binding; any other binding throws
         * IllegalStateException, so only the two subclasses below may reach this bind.
         */
        override fun bind(binding: T, position: Int) {
            val basePhoto: RoundedImageView
            if (binding is SinglePhotoBinding) {
                basePhoto = binding.photo
            } else if (binding is GridPhotoBinding) {
                basePhoto = binding.photo
            } else {
                throw IllegalStateException()
            }

            // Clearing first keeps a reused view from showing the previous row's photo until the
            // new load sets one.
            basePhoto.setImageDrawable(null)

            val constraints = ConstraintSet()

            // Match the photo view's ratio to the image's aspect ratio
            (binding.root as ConstraintLayout).apply {
                val aspectRatio = content.aspectRatio

                // Cloning copies the layout's current constraints, so applyTo changes only the
                // photo's ratio and leaves every other constraint in place.
                constraints.clone(this)
                // The ratio string is "w," followed by width:height; an image 4 wide and 3 high
                // gives "w,4:3" for the view with id ViewIds.photo.
                constraints.setDimensionRatio(
                    ViewIds.photo,
                    "w,${aspectRatio.width}:${aspectRatio.height}"
                )
                constraints.applyTo(this)
            }

            // The load starts only after the ratio has been applied, using the MEDIUM_SQUARE
            // param.
            PicassoHelper.load(
                content.url,
                basePhoto,
                PicassoHelper.Param.MEDIUM_SQUARE
            )
        }

        class SinglePhotoItem(content: Content.Image2, compact: Boolean) :
            PhotoItem<SinglePhotoBinding>(content, compact) {

            override fun getViewType(): Int = ViewTypes.SINGLE_PHOTO

            override fun createBinding(view: View): SinglePhotoBinding {
                return SinglePhotoBinding.bind(view)
            }
        }

        class GridPhotoItem(content: Content.Image2, compact: Boolean) :
            PhotoItem<GridPhotoBinding>(content, compact) {

            override fun getViewType(): Int = ViewTypes.GRID_PHOTO

            override fun createBinding(view: View): GridPhotoBinding {
                return GridPhotoBinding.bind(view)
            }
        }
    }

    data class ButtonItem(
        private val bubble: AdviserMessage.TalkMessage,
        private val content: Content.Button2,
        private val buttonClick: (AdviserMessage.TalkMessage, Content.Button2) -> Unit
    ) : ContentItem<ButtonBinding>() {
        override fun getViewType(): Int = ViewTypes.BUTTON

        override fun createBinding(view: View): ButtonBinding {
            return ButtonBinding.bind(view)
        }

        /**
         * Identity uses the whole Content.Button2, but isContentSame compares only action, so a
         * label or style change with the same action counts as unchanged content.
         */
        override fun isItemSame(other: ListItem<*>): Boolean {
            return if (other is ButtonItem) other.content == content else false
        }

        override fun isContentSame(other: ListItem<*>): Boolean {
            return if (other is ButtonItem) other.content.action == content.action else false
        }

        override fun bind(binding: ButtonBinding, position: Int) {
            binding.run {
                val context = root.context

                // Text color and background come from resource ids chosen by the button style and
                // resolved against the root view's context.
                btn.setText(content.label)
                btn.setTextColor(ColorResolver.getColor(context, content.style.colorRes()))
                btn.background = ColorResolver.getDrawable(context, content.style.drawableRes())

                // Setting the listener on each bind replaces the one left by the row that last
                // used this view, so a click always reports this row's bubble and content.
                btn.setOnClickListener { view ->
                    onButtonClick(view)
                }
            }
        }

        /**
         * The clicked view is not read; the caller's lambda receives only the message and the
         * button content.
         */
        private fun onButtonClick(view: View) {
            buttonClick(bubble, content)
        }

        override fun toString(): String {
            return "Button(bubble=$bubble, content=$content, buttonClick=$buttonClick)"
        }
    }
}

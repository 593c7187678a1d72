/*
 * List item that inflates the sample text layout and shows its string in the text view.
 */
package unnamed

import android.view.View

sealed class TextItem<T: ViewBinding> : BindingItem<T>() {

    class SampleTextItem(private val sampleText: String) : TextItem<SampleTextBinding>() {

        override fun getLayout(): Int =
            R.layout.sample_text

        override fun createBinding(view: View): SampleTextBinding {
            return SampleTextBinding.bind(view)
        }

        override fun bind(binding: SampleTextBinding, position: Int) {
            binding.textView.text = sampleText
        }

        /**
         * Identity and content use the same string test, so a changed string makes the list treat
         * this as a different item rather than an update.
         */
        override fun isItemSame(other: ListItem<*>): Boolean {
            return other is SampleTextItem && other.sampleText == sampleText
        }

        override fun isContentSame(other: ListItem<*>): Boolean {
            return other is SampleTextItem && other.sampleText == sampleText
        }
    }
}

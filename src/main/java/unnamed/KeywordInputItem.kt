/*
 * A list item that binds the keyword_input layout and sets up its view with the given keyword as
 * its input, the fixed default title as its hint, no caution text and the supplied TextWatcher.
 */
package unnamed

import android.text.TextWatcher
import android.view.View

class KeywordInputItem(
  private val keyword: String,
  private val textChangeListener: TextWatcher
) : BindingItem<KeywordInputBinding>() {
  override fun getLayout(): Int = R.layout.keyword_input

  override fun bind(binding: KeywordInputBinding, position: Int) {
    binding.keywordInputView.setup(
      initialInput = keyword,
      hintRes = R.string.keyword_input_default_title,
      cautionText = "",
      textChangeListener = textChangeListener
    )
  }

  override fun initializeViewBinding(view: View): KeywordInputBinding = KeywordInputBinding.bind(view)

  /**
   * isSameAs and hasSameContentAs both return true for any other KeywordInputItem, ignoring keyword and listener.
   */
  override fun isSameAs(other: ListItem<*>): Boolean = other is KeywordInputItem

  override fun hasSameContentAs(other: ListItem<*>): Boolean = other is KeywordInputItem
}

/*
 * A text field whose tint, underline and caution label change depending on whether the text is
 * longer than an optional maximum length and whether the field has focus. Call setup once after
 * inflation. It seeds the text, applies the length filter and hint, and attaches a text watcher
 * and a focus listener. Both of those call notifyValidation, which picks one ValidationState and
 * applies its color and caution visibility. On detach, the field drops focus and the soft keyboard
 * is hidden.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import unnamed.ColorRes
import unnamed.CompositeDisposable
import unnamed.GroupTalkInputTextBinding

/**
 * テキストをバリデーションして入力状態を表示するのに使うcustom view
 *
 * @param context Context
 * @param attributeSet AttributeSet?
 * @param defStyleAttr Int
 */
internal class GroupTalkInputTextWithValidationView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

  val binding: GroupTalkInputTextBinding = GroupTalkInputTextBinding.inflate(LayoutInflater.from(context), this, true)
  val disposables = CompositeDisposable()

  /**
   * バリデーションのステータスとUIのマッピング
   */
  sealed class ValidationState {

    /**
     * テキストが最大文字数を超えている状態
     */
    object OverLimitState : ValidationState() {
      override val visibility = View.VISIBLE
      override val backgroundResId = ColorRes.input_over_limit
    }

    /**
     * フォーカスされている状態
     */
    object FocusedState : ValidationState() {
      override val visibility = View.GONE
      override val backgroundResId = ColorRes.input_focused
    }

    /**
     * フォーカスが外れている状態
     */
    object UnfocusedState : ValidationState() {
      override val visibility = View.GONE
      override val backgroundResId = ColorRes.input_unfocused
    }

    /**
     * 表示する警告文を制御する
     */
    abstract val visibility: Int

    /**
     * 背景色を制御する
     */
    abstract val backgroundResId: Int
  }

  /**
   * バリデーションしてViewに設定している背景色や警告文を切り替える
   *
   * @param input Input Text
   * @param maxLength 最大文字数
   * @param isFocused フォーカスされているかどうか
   */
  private fun notifyValidation(input: String, maxLength: Int?, isFocused: Boolean) {
    val validState = when {
      // The length check comes first, so it wins over focus. For example, with maxLength 10 and 11
      // characters the state is OverLimitState even when unfocused. A null maxLength skips this
      // check.
      maxLength != null && input.length > maxLength -> ValidationState.OverLimitState
      !isFocused -> ValidationState.UnfocusedState
      else -> ValidationState.FocusedState
    }

    // The same color resource tints the edit text and fills the underline, so both always show the
    // state's color.
    binding.inputEditText.backgroundTintList = ColorStateList.valueOf(
      context.getColor(validState.backgroundResId)
    )
    binding.inputUnderline.setBackgroundResource(validState.backgroundResId)
    binding.cautionTextView.visibility = validState.visibility
  }

  fun setup(
    initialInput: String,
    hintRes: Int,
    maxLength: Int? = null,
    cautionText: String,
    textChangeListener: TextWatcher,
  ) {

    binding.run {

      // Skipping an unchanged value avoids resetting the text and cursor. The validation watcher
      // is not attached yet, so this setText does not run notifyValidation.
      if (initialInput != inputEditText.text.toString()) {
        inputEditText.setText(initialInput)
      }

      maxLength?.apply {
        // The filter stops typed input at maxLength characters. When maxLength is null, the field
        // keeps whatever filters it already has.
        inputEditText.filters = arrayOf(InputFilter.LengthFilter(this))
      }

      inputEditText.hint = context.getString(hintRes)

      inputEditText.addTextChangedListener(textChangeListener)
      inputEditText.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
          editable?.toString()?.apply {
            // Focus is read when the text changes, so typing while focused gives FocusedState
            // unless the text is over the limit.
            notifyValidation(this, maxLength, inputEditText.hasFocus())
          }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      })

      // When focus changes, the current text is validated again with the new focus flag, which
      // switches between the focused and unfocused colors.
      inputEditText.setOnFocusChangeListener { view, hasFocused ->
        notifyValidation(inputEditText.text.toString(), maxLength, hasFocused)
      }

      cautionTextView.text = cautionText
    }
  }

  override fun onDetachedFromWindow() {
    binding.inputEditText.clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(binding.inputEditText.windowToken, 0)
    disposables.dispose()
    super.onDetachedFromWindow()
  }
}

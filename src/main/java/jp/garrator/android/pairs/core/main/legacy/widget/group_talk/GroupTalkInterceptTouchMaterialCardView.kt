/*
 * A Material card that takes every touch gesture before its child views can see it.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.card.MaterialCardView
import unnamed.ViewDefaults

/**
 * 子ビューへのタッチイベントをすべてインターセプトするカードビュー
 */
class GroupTalkInterceptTouchMaterialCardView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = ViewDefaults.materialCardViewStyle
) : MaterialCardView(context, attributeSet, defStyleAttr) {

  /**
   * Returning true for every event sends all touches to the card's own onTouchEvent, so child
   * views never receive clicks.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return true
  }
}

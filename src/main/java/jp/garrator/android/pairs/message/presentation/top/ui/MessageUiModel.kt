/*
 * Fields shared by the sealed row types MessageAdviser and MessagePartner, which must be
 * Parcelable.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import android.os.Parcelable
import jp.garrator.android.pairs.core.resource.TextResource

sealed interface MessageUiModel : Parcelable {
  val id: String

  /** アピールラベル */
  val appealLabel: TextResource?

  /** 送受信日時 */
  val dateTime: String?

  /** 表示名 */
  val name: String
}

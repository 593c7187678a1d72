package unnamed

import android.net.Uri

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

/**
 * ShotDateのボックスの状態.
 *
 * 選択できる対象者の年齢について指定できるもの.
 *
 * @property boxId ボックスID.
 * @property boxState ボックスのステータス状態.
 * @property userCount ボックスのユーザー数.
 * @property userIcons 表示するユーザーアイコン画像のURL.
 * @property submitEnabled 送信ボタンを有効にするかどうか.
 * @property submitAction 送信ボタン押下時のアクション.
 * @property selectedMinAge 選択されている対象年齢の最小値.
 * @property selectedMaxAge 選択されている対象年齢の最大値.
 * @property selectableMinAge 選択可能な対象年齢の最小値.
 * @property selectableMaxAge 選択可能な対象年齢の最大値.
 */
data class ShotDateBoxWithSelectableTargetAge(
  val boxId: ShotDateBoxId,
  val boxState: ShotDateBoxStatus,
  val userCount: Int,
  val userIcons: ChatItemState<Uri?>,
  val submitEnabled: Boolean,
  val submitAction: EntryAction,
  val selectedMinAge: Int,
  val selectedMaxAge: Int,
  val selectableMinAge: Int,
  val selectableMaxAge: Int
) : ShotDateBoxInfo

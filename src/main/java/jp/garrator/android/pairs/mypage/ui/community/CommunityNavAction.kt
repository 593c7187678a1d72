/*
 * Sealed navigation action type; its only case is a singleton.
 */
package jp.garrator.android.pairs.mypage.ui.community

internal sealed class CommunityNavAction {

  internal object NoArgCommunityNavAction : CommunityNavAction()
}

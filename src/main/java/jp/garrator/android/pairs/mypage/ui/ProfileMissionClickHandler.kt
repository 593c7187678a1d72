/*
 * Adapts a mission-id callback so each call forwards to MyPageViewModel's profile-mission click
 * handling.
 */
package jp.garrator.android.pairs.mypage.ui

internal class ProfileMissionClickHandler(
    private val viewModel: MyPageViewModel,
) : (Int) -> Unit {
    override fun invoke(missionId: Int) {
        viewModel.onClickProfileMission(missionId)
    }
}

/*
 * Screen state for the onboarding step where the user uploads a main photo, showing the latest
 * nickname and gender next to the locally picked image URI. The loading, back, next and skippable
 * flags are mutable vars declared in the class body, so equals, hashCode and copy ignore them and
 * copy resets them to false.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.resource.TextResource

/**
 * @param nickname 最新のニックネーム表示
 * @param gender 最新の性別表示
 * @param localMainImageUri ユーザーが選択したローカルの写真のURI
 */
data class OnboardingMainImageUploadUiState(
    val nickname: String,
    val gender: Gender?,
    val localMainImageUri: String?,
) : OnboardingItem {

    var isLoading: Boolean = false

    var isBackButtonVisible: Boolean = false

    var isNextButtonEnabled: Boolean = false

    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.photo

    // The page has buttons of its own.
    override val canShowButton: Boolean get() = false

    var isSkippable: Boolean = false

    /**
     * Computed once when the state is built, so it follows the nickname passed to the constructor.
     */
    val nicknameText: TextResource =
        TextResource.of(
            StringResources2.profile_nickname_format,
            nickname,
        )
}

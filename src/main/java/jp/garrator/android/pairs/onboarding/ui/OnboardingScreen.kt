/*
 * Builds the onboarding wizard screen in Compose. The view-model overload collects
 * OnboardingUiState, shows a blank placeholder until the current page exists, and otherwise passes
 * every view-model handler to the stateless overload. That overload layers four things in a Box:
 * the animated page container, the page indicator, the back/forward buttons and a delayed loading
 * spinner. It also registers a system back handler. The page container keys its animation on
 * currentIndex, slides in a direction that depends on whether the index rose or fell, and gives
 * each page padding computed from the shared constants, so the content clears the overlays drawn
 * on top of it.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.onboarding.ui.component.OnboardingPageIndicator
import jp.garrator.android.pairs.onboarding.ui.component.IndicatorSize
import unnamed.OnboardingCommunitySelectionItemUiState
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import unnamed.AppButtonDefaults
import unnamed.AppTheme
import unnamed.FadeEasing
import unnamed.NavigationButtonShape
import unnamed.OnboardingItem
import unnamed.OnboardingUiState
import unnamed.OverlayColor
import unnamed.ScaleEasing
import unnamed.blendColors
import unnamed.plus

/**
 * Horizontal 24dp plus 16dp top and 24dp bottom. The navigation buttons wrap themselves in this
 * padding, and calculateContentPadding reserves its vertical part below the page. Editing it moves
 * both together.
 */
private val pagePadding = PaddingValues(horizontal = 24.dp) + PaddingValues(top = 16.dp, bottom = 24.dp)

/**
 * A single value sets both sides of the square navigation button through size(), and it is also
 * the button height reserved at the bottom of each page.
 */
internal val navigationButtonHeight = 64.dp

/**
 * Spacing around the top page indicator. OnboardingScreen applies its top to place the indicator,
 * and calculateContentPadding reserves top plus bottom above the page content.
 */
private val navigationPadding = PaddingValues(top = 24.dp, bottom = 8.dp)

/**
 * Computes the padding a page must leave so its content is not drawn under the overlays stacked
 * above it in the Box. It starts from the status-bar inset. It adds a top reserve only for pages
 * whose header is the indicator, and a bottom reserve only for pages that can show the buttons.
 * Neither reserve includes the navigation-bar inset. It is composable because the status-bar
 * insets are read from composition.
 */
@Composable
private fun calculateContentPadding(item: OnboardingItem): PaddingValues {
    val addTop = item.headerType is OnboardingItem.HeaderType.Indicator // 上部インジケーターあり
    val addButtons = item.canShowButton // 下部ボタンあり
    // The union with zero-sized insets takes the larger value per side, so this leaves the
    // status-bar inset unchanged and converts it to padding.
    val base = WindowInsets(0.dp).union(WindowInsets.statusBars).asPaddingValues()
    return base + PaddingValues(
        top = if (addTop) {
            // Indicator area: 24dp above, 8dp below, plus the indicator's own size. For example,
            // with a 6dp indicator the top is the status bar + 38dp.
            navigationPadding.calculateTopPadding() + navigationPadding.calculateBottomPadding() + IndicatorSize
        } else {
            0.dp
        },
        bottom = if (addButtons) {
            // Button area: 16dp + 24dp + 64dp = 104dp. This equals the height one padded
            // OnboardingNavigationButton occupies.
            pagePadding.calculateTopPadding() + pagePadding.calculateBottomPadding() + navigationButtonHeight
        } else {
            0.dp
        },
    )
}

/**
 * Spinner that stays invisible for the first 480 ms. A load that ends sooner is never seen,
 * because the caller drops Loading from composition once isLoading turns false.
 */
@Composable
private fun Loading(
    modifier: Modifier = Modifier,
) {
    // Starts false on every entry into composition, so each new loading period waits the full
    // delay again.
    var isVisible by remember { mutableStateOf(false) }
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
    ) {
        CircularProgressIndicator()
    }
    // Keyed on Unit, so it runs once per entry into composition. It is cancelled if Loading leaves
    // composition before the delay ends.
    LaunchedEffect(Unit) {
        delay(480.milliseconds)
        isVisible = true
    }
}

/**
 * One round navigation button with its own show/hide animation. Entering fades in and scales up
 * from 0.8 over 250 ms. Exiting fades out over 200 ms. When hidden, AnimatedVisibility removes it
 * from the layout after the exit finishes.
 */
@Composable
private fun OnboardingNavigationButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    enabled: Boolean = true,
    colors: ButtonColors = AppButtonDefaults.primaryButtonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(250, easing = FadeEasing)) +
            scaleIn(tween(250, easing = ScaleEasing), initialScale = 0.8f),
        exit = fadeOut(tween(200, easing = FadeEasing)),
    ) {
        // Padding comes before size, so the 64dp square is the button itself and the padding is
        // empty space outside it. The whole cell is 24+64+24 = 112dp wide and 16+64+24 = 104dp
        // tall.
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(pagePadding)
                .size(navigationButtonHeight),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 4.dp,
                pressedElevation = 8.dp,
                hoveredElevation = 6.dp,
                focusedElevation = 6.dp,
            ),
            shape = NavigationButtonShape,
            colors = colors,
            content = content,
        )
    }
}

/**
 * Row holding back on the start side and proceed on the end side. Visibility and enabled state of
 * each button come straight from uiState flags.
 */
@Composable
private fun OnboardingNavigationButtons(
    uiState: OnboardingUiState,
    onBack: () -> Unit,
    onProceed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // navigationBarsPadding lifts the row above the system navigation bar. It sits in the modifier
    // chain after any modifier the caller passes.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Back uses secondary colours. Its container colour is OverlayColor blended with the theme
        // background, which keeps it visually apart from the primary proceed button.
        OnboardingNavigationButton(
            onClick = onBack,
            visible = uiState.isBackVisible,
            enabled = uiState.isBackEnabled,
            colors = AppButtonDefaults.secondaryButtonColors(
                blendColors(OverlayColor, AppTheme.colors.background),
            ),
        ) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
        // The weighted spacer takes all free width, so proceed stays at the end edge even when
        // back is hidden and has no width.
        Spacer(modifier = Modifier.weight(1f))
        OnboardingNavigationButton(
            onClick = onProceed,
            visible = uiState.isProceedVisible,
            enabled = uiState.isProceedEnabled,
        ) {
            Icon(imageVector = Icons.Filled.ArrowForward, contentDescription = null)
        }
    }
}

/**
 * Animates between pages and routes each one to OnboardingPageRouter. Most parameters are passed
 * through unchanged. Only the padding and the fillMaxSize modifier are added here.
 */
@Composable
private fun OnboardingPageContainer(
    uiState: OnboardingUiState,
    onBack: () -> Unit,
    onProceed: () -> Unit,
    onInputBirthDate: (String) -> Unit,
    onInputNickname: (String) -> Unit,
    onInputHeight: (String) -> Unit,
    onSelectGender: (Gender) -> Unit,
    onSelectResidence: (Long, Long) -> Unit,
    onSelectSurvey: (Long, Long) -> Unit,
    onEmailTextChange: (String) -> Unit,
    onSendEmailClick: (Boolean) -> Unit,
    onInputPinCodeComplete: (String) -> Unit,
    onNoReceivePinCodeClick: () -> Unit,
    onFixEmailClick: () -> Unit,
    onResendEmailClick: () -> Unit,
    onInquiryForRegisterEmailClick: () -> Unit,
    onOptInNextClick: () -> Unit,
    onSelectJob: (Long) -> Unit,
    onSelectHoliday: (Long) -> Unit,
    onSelectLodger: (Long) -> Unit,
    onSelectBodyBuild: (Long) -> Unit,
    onSelectDrinking: (Long) -> Unit,
    onSelectSmoking: (Long) -> Unit,
    onSelectReligion: (Long) -> Unit,
    onSelectAnnualIncome: (Long) -> Unit,
    onSelectEducation: (Long) -> Unit,
    onSelectPersonality: (Long) -> Unit,
    onSelectHolidayRoutine: (Long) -> Unit,
    onSelectCommunity: (OnboardingCommunitySelectionItemUiState) -> Unit,
    onClickTermsOfUse: () -> Unit,
    onClickMainImageGuide: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickDetailAgreement: (String) -> Unit,
    onClickMainImageSelectSource: () -> Unit,
    onClickRetryCommunityTabs: () -> Unit,
    onClickRetryRegSurvey: () -> Unit,
    onClickRetryPreview: () -> Unit,
    onClickEditIntroduction: () -> Unit,
    onShowScreen: (EventAttributeScreen) -> Unit,
    onMoveToSelfIntroductionEdit: () -> Unit,
    onCompleteCreatingProfile: () -> Unit,
    onChangeMainImageGuidePage: (Int) -> Unit,
    onSelectIntroduction: (Long) -> Unit,
    onInputIntroduction: (String) -> Unit,
    onCloseProfilePreviewOverlay: (Boolean) -> Unit,
    onClickReligionPrivacy: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // ページ遷移時のコンテンツ切り替え
    val transition = updateTransition(uiState.currentIndex, "Navigation content")
    // Forward moves (target index greater than the initial index) slide both pages toward the
    // start over 300 ms. Going back, or any non-increasing change, slides them toward the end over
    // 250 ms. For example, 2→3 slides toward the start and 3→2 toward the end.
    transition.AnimatedContent(
        modifier = modifier,
        transitionSpec = {
            if (initialState < targetState) {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Start,
                    tween(300),
                ) togetherWith slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Start,
                    tween(300),
                )
            } else {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.End,
                    tween(250),
                ) togetherWith slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.End,
                    tween(250),
                )
            }
        },
        contentKey = { page -> page },
    ) { page ->
        val item = uiState.pages[page]
        // Computed per page, so the reserves follow each page's headerType and canShowButton,
        // including during the slide.
        val contentPadding = calculateContentPadding(item)
        // The router receives both the full-size modifier and contentPadding. Pages fill the
        // screen behind the overlays and use the padding to keep their content clear of them.
        OnboardingPage(
            uiState = item,
            onProceed = onProceed,
            onBack = onBack,
            onSelectGender = onSelectGender,
            onInputBirthDate = onInputBirthDate,
            onInputNickname = onInputNickname,
            onInputHeight = onInputHeight,
            onSelectResidence = onSelectResidence,
            onSelectRegSurvey = onSelectSurvey,
            onEmailTextChange = onEmailTextChange,
            onSendEmailClick = onSendEmailClick,
            onInputPinCodeComplete = onInputPinCodeComplete,
            onNoReceivePinCodeClick = onNoReceivePinCodeClick,
            onFixEmailClick = onFixEmailClick,
            onResendEmailClick = onResendEmailClick,
            onInquiryForRegisterEmailClick = onInquiryForRegisterEmailClick,
            onOptInNextClick = onOptInNextClick,
            onSelectJob = onSelectJob,
            onSelectHoliday = onSelectHoliday,
            onSelectLodger = onSelectLodger,
            onSelectBodyBuild = onSelectBodyBuild,
            onSelectDrinking = onSelectDrinking,
            onSelectSmoking = onSelectSmoking,
            onSelectReligion = onSelectReligion,
            onSelectAnnualIncome = onSelectAnnualIncome,
            onSelectEducation = onSelectEducation,
            onSelectPersonality = onSelectPersonality,
            onSelectHolidayRoutine = onSelectHolidayRoutine,
            onSelectCommunity = onSelectCommunity,
            onClickTermsOfUse = onClickTermsOfUse,
            onClickPrivacyPolicy = onClickPrivacyPolicy,
            onClickDetailAgreement = onClickDetailAgreement,
            onClickMainImageGuide = onClickMainImageGuide,
            onClickMainImageSelectSource = onClickMainImageSelectSource,
            onClickRetryCommunityTabs = onClickRetryCommunityTabs,
            onClickRetryRegSurvey = onClickRetryRegSurvey,
            onClickRetryPreview = onClickRetryPreview,
            onClickEditIntroduction = onClickEditIntroduction,
            onShowScreen = onShowScreen,
            onMoveToSelfIntroductionEdit = onMoveToSelfIntroductionEdit,
            onCompleteCreatingProfile = onCompleteCreatingProfile,
            onChangeMainImageGuidePage = onChangeMainImageGuidePage,
            onSelectIntroduction = onSelectIntroduction,
            onInputIntroduction = onInputIntroduction,
            onCloseProfilePreviewOverlay = onCloseProfilePreviewOverlay,
            onClickReligionPrivacy = onClickReligionPrivacy,
            modifier = Modifier.fillMaxSize(),
            padding = contentPadding,
        )
    }
}

/**
 * Stateless entry point. It needs a uiState whose currentIndex is a valid index into pages,
 * because the container indexes pages with it directly. The view-model overload checks this before
 * calling.
 */
@Composable
fun OnboardingScreen(
    uiState: OnboardingUiState,
    onBack: () -> Unit,
    onProceed: () -> Unit,
    onSelectGender: (Gender) -> Unit,
    onInputBirthDate: (String) -> Unit,
    onInputNickname: (String) -> Unit,
    onSelectResidence: (Long, Long) -> Unit,
    onSelectSurvey: (Long, Long) -> Unit,
    onEmailTextChange: (String) -> Unit,
    onSendEmailClick: (Boolean) -> Unit,
    onInputPinCodeComplete: (String) -> Unit,
    onNoReceivePinCodeClick: () -> Unit,
    onFixEmailClick: () -> Unit,
    onResendEmailClick: () -> Unit,
    onInquiryForRegisterEmailClick: () -> Unit,
    onOptInNextClick: () -> Unit,
    onSelectJob: (Long) -> Unit,
    onSelectHoliday: (Long) -> Unit,
    onSelectLodger: (Long) -> Unit,
    onSelectBodyBuild: (Long) -> Unit,
    onSelectDrinking: (Long) -> Unit,
    onSelectSmoking: (Long) -> Unit,
    onSelectReligion: (Long) -> Unit,
    onSelectAnnualIncome: (Long) -> Unit,
    onSelectEducation: (Long) -> Unit,
    onSelectPersonality: (Long) -> Unit,
    onSelectHolidayRoutine: (Long) -> Unit,
    onInputHeight: (String) -> Unit,
    onSelectCommunity: (OnboardingCommunitySelectionItemUiState) -> Unit,
    onClickTermsOfUse: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickDetailAgreement: (String) -> Unit,
    onClickMainImageGuide: () -> Unit,
    onClickMainImageSelectSource: () -> Unit,
    onClickRetryCommunityTabs: () -> Unit,
    onClickRetryRegSurvey: () -> Unit,
    onClickRetryPreview: () -> Unit,
    onClickEditIntroduction: () -> Unit,
    onShowScreen: (EventAttributeScreen) -> Unit,
    onMoveToSelfIntroductionEdit: () -> Unit,
    onCompleteCreatingProfile: () -> Unit,
    onChangeMainImageGuidePage: (Int) -> Unit,
    onSelectIntroduction: (Long) -> Unit,
    onInputIntroduction: (String) -> Unit,
    onCloseProfilePreviewOverlay: (Boolean) -> Unit,
    onClickReligionPrivacy: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Box draws later children on top: pages first, then the indicator, then the buttons, then the
    // spinner. This is why pages need calculateContentPadding.
    Box(
        modifier = modifier,
    ) {
        OnboardingPageContainer(
            uiState = uiState,
            onBack = onBack,
            onProceed = onProceed,
            onSelectGender = onSelectGender,
            onInputBirthDate = onInputBirthDate,
            onInputNickname = onInputNickname,
            onSelectResidence = onSelectResidence,
            onSelectSurvey = onSelectSurvey,
            onEmailTextChange = onEmailTextChange,
            onSendEmailClick = onSendEmailClick,
            onInputPinCodeComplete = onInputPinCodeComplete,
            onNoReceivePinCodeClick = onNoReceivePinCodeClick,
            onFixEmailClick = onFixEmailClick,
            onResendEmailClick = onResendEmailClick,
            onInquiryForRegisterEmailClick = onInquiryForRegisterEmailClick,
            onOptInNextClick = onOptInNextClick,
            onSelectJob = onSelectJob,
            onSelectHoliday = onSelectHoliday,
            onSelectLodger = onSelectLodger,
            onSelectBodyBuild = onSelectBodyBuild,
            onSelectDrinking = onSelectDrinking,
            onSelectSmoking = onSelectSmoking,
            onSelectReligion = onSelectReligion,
            onSelectAnnualIncome = onSelectAnnualIncome,
            onSelectEducation = onSelectEducation,
            onSelectPersonality = onSelectPersonality,
            onSelectHolidayRoutine = onSelectHolidayRoutine,
            onInputHeight = onInputHeight,
            onSelectCommunity = onSelectCommunity,
            onClickTermsOfUse = onClickTermsOfUse,
            onClickPrivacyPolicy = onClickPrivacyPolicy,
            onClickDetailAgreement = onClickDetailAgreement,
            onClickMainImageGuide = onClickMainImageGuide,
            onClickMainImageSelectSource = onClickMainImageSelectSource,
            onClickRetryCommunityTabs = onClickRetryCommunityTabs,
            onClickRetryRegSurvey = onClickRetryRegSurvey,
            onClickRetryPreview = onClickRetryPreview,
            onClickEditIntroduction = onClickEditIntroduction,
            onShowScreen = onShowScreen,
            onMoveToSelfIntroductionEdit = onMoveToSelfIntroductionEdit,
            onCompleteCreatingProfile = onCompleteCreatingProfile,
            onChangeMainImageGuidePage = onChangeMainImageGuidePage,
            onSelectIntroduction = onSelectIntroduction,
            onInputIntroduction = onInputIntroduction,
            onCloseProfilePreviewOverlay = onCloseProfilePreviewOverlay,
            onClickReligionPrivacy = onClickReligionPrivacy,
            modifier = Modifier.fillMaxSize(),
        )
        // Placed at status bar + 24dp from the top. This matches the 24dp that
        // calculateContentPadding includes in its top reserve.
        OnboardingPageIndicator(
            uiState,
            Modifier.padding(
                WindowInsets(0.dp).union(WindowInsets.statusBars).asPaddingValues() + navigationPadding,
            ),
        )
        // Pinned to the bottom-start. The row applies navigationBarsPadding inside
        // OnboardingNavigationButtons.
        OnboardingNavigationButtons(
            uiState,
            onBack,
            onProceed,
            Modifier
                .align(Alignment.BottomStart),
        )
        // ローディング表示
        if (uiState.isLoading) {
            // Centred above everything else. It is composed only while isLoading, so each loading
            // period restarts Loading's 480 ms delay.
            Loading(Modifier.align(Alignment.Center))
        }
    }
    // Placed outside the Box and keyed to isBackEnabled. System back calls the same onBack as the
    // on-screen back button only while that flag is true. Otherwise the event goes to other back
    // handlers.
    BackHandler(enabled = uiState.isBackEnabled, onBack = onBack)
}

/**
 * Wiring layer. It turns the view model's state flow and handler methods into the stateless
 * screen's inputs.
 */
@Composable
fun OnboardingScreen(
    viewModel: OnboardingViewModel,
    modifier: Modifier = Modifier,
) {
    // Collection pauses while the lifecycle is below STARTED, and uiState keeps the last value
    // collected.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // ページが未準備の間は空の Spacer のみ表示する
    if (uiState.pages.isEmpty() || uiState.pages.lastIndex < uiState.currentIndex) {
        // Guards the pages[currentIndex] lookup in the page container. With no pages, or an index
        // past lastIndex, only a full-size Spacer (kept above the navigation bar) is shown.
        // Neither the buttons nor BackHandler are composed in that state.
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxSize(),
        )
        return
    }

    // Mostly method references one to one. Back maps to onBackIfPossible, and both the
    // privacy-policy and religion-privacy clicks open the same privacy policy. The two
    // final-preview actions both call trackFinalPreviewTap: false for moving to self-introduction
    // editing, true for completing the profile.
    OnboardingScreen(
        uiState = uiState,
        onBack = viewModel::onBackPressed,
        onProceed = viewModel::onProceed,
        onSelectGender = viewModel::onSelectGender,
        onSelectSurvey = viewModel::onSelectSurvey,
        onEmailTextChange = viewModel::updateEmailInputText,
        onSendEmailClick = viewModel::onOptInChanged,
        onInputPinCodeComplete = viewModel::onInputPinCodeCompleted,
        onNoReceivePinCodeClick = viewModel::updateRegisterEmail,
        onFixEmailClick = viewModel::syncEmailInput,
        onResendEmailClick = viewModel::onRetry,
        onInquiryForRegisterEmailClick = viewModel::onInquiryClicked,
        onOptInNextClick = viewModel::onOptInNextClicked,
        onSelectJob = viewModel::onSelectJob,
        onSelectCommunity = viewModel::selectCommunity,
        onSelectDrinking = viewModel::selectDrinking,
        onSelectSmoking = viewModel::onSelectSmoking,
        onSelectReligion = viewModel::onSelectReligion,
        onSelectAnnualIncome = viewModel::onSelectAnnualIncome,
        onSelectBodyBuild = viewModel::onSelectBodyBuild,
        onSelectEducation = viewModel::onSelectEducation,
        onSelectHoliday = viewModel::onSelectHoliday,
        onSelectLodger = viewModel::onSelectLodger,
        onSelectHolidayRoutine = viewModel::onSelectHolidayRoutine,
        onSelectPersonality = viewModel::onSelectPersonality,
        onSelectResidence = viewModel::onSelectResidence,
        onInputBirthDate = viewModel::onInputBirthDate,
        onInputNickname = viewModel::onInputNickname,
        onInputHeight = viewModel::onInputHeight,
        onClickPrivacyPolicy = viewModel::openPrivacyPolicy,
        onClickTermsOfUse = viewModel::openTermsOfUse,
        onClickDetailAgreement = viewModel::onClickDetailAgreement,
        onClickMainImageSelectSource = viewModel::openMainImageSelectSource,
        onClickRetryCommunityTabs = viewModel::onRetryCommunityTabs,
        onClickMainImageGuide = viewModel::openMainImageGuide,
        onClickRetryRegSurvey = viewModel::onRetryRegSurvey,
        onClickRetryPreview = viewModel::onRetryPreview,
        onClickEditIntroduction = viewModel::onEditIntroduction,
        onShowScreen = viewModel::trackScreen,
        onChangeMainImageGuidePage = viewModel::setSelectedIndex,
        onSelectIntroduction = viewModel::onSelectIntroduction,
        onInputIntroduction = viewModel::onInputIntroduction,
        onCloseProfilePreviewOverlay = viewModel::onAgreementToggled,
        onClickReligionPrivacy = viewModel::openPrivacyPolicy,
        onMoveToSelfIntroductionEdit = { viewModel.trackFinalPreviewTap(false) },
        onCompleteCreatingProfile = { viewModel.trackFinalPreviewTap(true) },
        modifier = modifier,
    )
}

/*
 * One-shot events that OnboardingViewModel sends and OnboardingActivity turns into screen changes
 * (written from the activity's handlers): the web pages of the privacy policy, the terms of service
 * and the help page, the photo source sheet and the photo help for a gender, the introduction
 * editor for a page's text, and leaving onboarding for the main screens after a registration error
 * from mail.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

data object OpenPrivacyPolicy : UiEvent

data object OpenServiceTerms : UiEvent

data object InquiryClicked : UiEvent

data object ShowRegistrationErrorFromMail : UiEvent

data class NavigateToGender(val gender: Gender) : UiEvent

data class ShowPhotoHelp(val gender: Gender) : UiEvent

data class NavigateToPage(val page: String) : UiEvent

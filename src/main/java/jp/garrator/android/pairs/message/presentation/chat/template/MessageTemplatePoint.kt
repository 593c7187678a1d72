/*
 * Lists fixed writing tips for the template screen. Each tip pairs a title and a message string
 * resource with a flag that marks it as a good or a bad example. The view model passes values() on
 * in declaration order, so the three good tips always come before the two bad ones.
 */
package jp.garrator.android.pairs.message.presentation.chat.template

import androidx.annotation.StringRes
import unnamed.StringResources2

enum class MessageTemplatePoint(
    @StringRes val title: Int,
    @StringRes val message: Int,
    val isGoodExample: Boolean
) {
    TouchOnCommonalities(
        title = StringResources2.touchOnCommonalitiesTitle,
        message = StringResources2.touchOnCommonalitiesMessage,
        isGoodExample = true,
    ),
    TouchOnProfileInformation(
        title = StringResources2.touchOnProfileInformationTitle,
        message = StringResources2.touchOnProfileInformationMessage,
        isGoodExample = true,
    ),
    AskAQuestion(
        title = StringResources2.askAQuestionTitle,
        message = StringResources2.askAQuestionMessage,
        isGoodExample = true,
    ),
    /**
     * This is the first entry whose isGoodExample is false.
     */
    DoNotTalkTooCasually(
        title = StringResources2.doNotTalkTooCasuallyTitle,
        message = StringResources2.doNotTalkTooCasuallyMessage,
        isGoodExample = false,
    ),
    DoNotAskForPersonalInformation(
        title = StringResources2.doNotAskForPersonalInformationTitle,
        message = StringResources2.doNotAskForPersonalInformationMessage,
        isGoodExample = false,
    );
}

/*
 * Maps the three notification flags to a string resource id naming the ones that are on. The eight
 * branches cover every true/false combination.
 */
package unnamed

fun UserSetting.toStatusLabel(): Int? = when {
    // For example, mail on with push and push-allowed off gives status_other_mail_only.
    isOtherMail && isOtherPush && isPushAllowed -> StringResources2.status_all_enabled
    !isOtherMail && !isOtherPush && !isPushAllowed -> StringResources2.status_all_disabled
    isOtherMail && !isOtherPush && !isPushAllowed -> StringResources2.status_other_mail_only
    !isOtherMail && isOtherPush && !isPushAllowed -> StringResources2.status_other_push_only
    !isOtherMail && !isOtherPush && isPushAllowed -> StringResources2.status_push_allowed_only
    isOtherMail && isOtherPush && !isPushAllowed -> StringResources2.status_other_mail_and_other_push
    !isOtherMail && isOtherPush && isPushAllowed -> StringResources2.status_other_push_and_push_allowed
    isOtherMail && !isOtherPush && isPushAllowed -> StringResources2.status_other_mail_and_push_allowed
    else -> null
}

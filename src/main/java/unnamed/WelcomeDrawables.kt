/*
 * Ids of the icons on the welcome screen's sign-in buttons: LINE and Facebook, and the mail icon
 * that other screens share.
 */
package unnamed

object WelcomeDrawables {
    const val welcomeButtonIcon = R.drawable.line_icon
    const val welcomeSubIcon = R.drawable.facebook_icon
}

object SharedDrawables {
    const val welcomeLabelIcon = R.drawable.email_icon
}

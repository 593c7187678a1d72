/*
 * The login bonus banner's animations: it slides in from the top, and out again.
 */
package unnamed

object LoginBonusAnimations {
    const val show = R.anim.login_bonus_show
    const val dismiss = R.anim.login_bonus_dismiss
}

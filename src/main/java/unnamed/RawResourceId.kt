/*
 * The raw resources that the screens load by id: the shot-date splash's clip (a silent placeholder).
 */
package unnamed

import jp.garrator.android.pairs.R

object RawResourceId {
    val splashAnimation: Int = R.raw.shot_date_splash
}

/*
 * Exposes a read-only theme id to any implementing class.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId

interface ShotDateThemeProvider {
    val themeId: ShotDateThemeId
}

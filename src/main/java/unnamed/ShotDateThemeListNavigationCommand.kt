/*
 * The one-off commands that ShotDateThemeListViewModel sends its fragment: open a theme's box, change the date spots,
 * open a web page, or tell that the area can't be changed now (GotoLeaveOrContinue and OpenUpdateDateArea are the
 * others).
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId
import jp.garrator.android.pairs.shotdate.value.SpotId

interface ShotDateThemeListNavigationCommand

data class OpenShotDateTheme(val themeId: ShotDateThemeId, val name: String, val imageUri: Uri) : ShotDateThemeListNavigationCommand

data class OpenUpdateDateSpot(val areaId: AreaId, val spotIds: List<SpotId>) : ShotDateThemeListNavigationCommand

data class OpenUrl(val url: String) : ShotDateThemeListNavigationCommand

object AreaChangeNotAllowed : ShotDateThemeListNavigationCommand

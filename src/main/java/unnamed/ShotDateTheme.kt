/*
 * A shot-date theme that the user can wait in: its id, name, image and description.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId

data class ShotDateTheme(
    val id: ShotDateThemeId,
    val name: String,
    val imageUri: Uri,
    val description: String,
)

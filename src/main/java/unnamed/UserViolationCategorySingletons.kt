/*
 * Supplies five ListItemScope content pieces: a 24.dp spacer, a heading-styled title, an 8.dp
 * spacer, a body-styled description and a 16.dp spacer. Callers reach them through the getters.
 * Nothing here enforces their order, so the caller must stack them in that sequence to keep the
 * intended spacing. The title and description share the same 24.dp horizontal inset so their left
 * edges line up.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier

/** ユーザー違反カテゴリ選択画面コンポーネント. */
object UserViolationCategorySingletons {
  @JvmField
  var `lambda-1`: @Composable ListItemScope.() -> Unit =
    {
    Spacer(Modifier.height(24.dp))
  }

  /**
   * The title text is loaded from string resources each time this runs, so it follows the current
   * locale.
   */
  @JvmField
  var `lambda-2`: @Composable ListItemScope.() -> Unit =
    {
    val text = stringResource(StringIds.userViolationCategoryTitle)
    val style = AppTheme.typography.heading
    Text(
    text,
    Modifier.padding(horizontal = 24.dp),
    style = style,
    )
  }

  @JvmField
  var `lambda-3`: @Composable ListItemScope.() -> Unit =
    {
    Spacer(Modifier.height(8.dp))
  }

  /**
   * The description uses the body style but the same padding as the title above it.
   */
  @JvmField
  var `lambda-4`: @Composable ListItemScope.() -> Unit =
    {
    val text = stringResource(StringIds.userViolationCategoryDescription)
    val style = AppTheme.typography.body
    Text(
    text,
    Modifier.padding(horizontal = 24.dp),
    style = style,
    )
  }

  @JvmField
  var `lambda-5`: @Composable ListItemScope.() -> Unit =
    {
    Spacer(Modifier.height(16.dp))
  }

  /**
   * Getters hand back the current field value, so reassigning a field changes what later callers
   * receive.
   */
  fun getLambda1(): @Composable ListItemScope.() -> Unit = `lambda-1`

  fun getLambda2(): @Composable ListItemScope.() -> Unit = `lambda-2`

  fun getLambda3(): @Composable ListItemScope.() -> Unit = `lambda-3`

  fun getLambda4(): @Composable ListItemScope.() -> Unit = `lambda-4`

  fun getLambda5(): @Composable ListItemScope.() -> Unit = `lambda-5`
}

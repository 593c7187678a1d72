/*
 * Loads a drawable resource as a Compose ImageBitmap. The decoded bitmap is cached across
 * recompositions and keyed by the resource's resolved value.
 */
package unnamed

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext

/**
 * DrawableResIdからImageBitmapを取得する
 */
@Composable
fun ImageBitmap.Companion.imageResource(id: Int): ImageBitmap {

  val context = LocalContext.current

  val value = remember { TypedValue() }

  // With resolveRefs true, this fills the remembered TypedValue with the resolved resource, whose
  // string is the path of the chosen file.
  context.resources.getValue(id, value, true)

  // Keying on that resolved string means conversion reruns only when a different file is resolved,
  // not on every recomposition.
  return remember(value.string!!.toString()) {
    toImageBitmap(context.resources, id)
  }
}


/**
 * Resources内にあるビットマップ形式の画像をImageBitmapに変換する
 *
 * @param resources 画像を含むResources
 * @param id DrawableResId
 */
fun ImageBitmap.Companion.toImageBitmap(resources: Resources, id: Int): ImageBitmap {

  // The cast throws ClassCastException for any drawable that is not a BitmapDrawable.
  val drawable = resources.getDrawable(id, null) as BitmapDrawable

  return drawable.bitmap.asImageBitmap()
}

/*
 * The age-verification camera's parts that CameraScreen and CameraFragment call and no file held: the close-only
 * top bar and its colours, the guide that names the document to photograph, and DocumentImageTrimmer, which cuts a
 * taken photo down to the document's shape (the centre of the picture at the card's or passport page's aspect
 * ratio) and hands back the trimmed copy's Uri.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.io.File
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.selfieverification.value.DocumentType

data class CloseTopBarColors(val container: Color, val content: Color)

fun closeTopBarColors(container: Color, content: Color) = CloseTopBarColors(container, content)

@Composable
fun CloseTopBar(onClose: () -> Unit, modifier: Modifier = Modifier, colors: CloseTopBarColors) {
    Row(modifier.padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onClose) {
            Icon(painterResource(R.drawable.close), contentDescription = null, tint = colors.content)
        }
    }
}

/** The document's name above a frame of the document's shape, where the picture is trimmed to. */
@Composable
fun DocumentTypeGuide(documentType: DocumentType, modifier: Modifier = Modifier) {
    Column(modifier.padding(top = 64.dp, start = 24.dp, end = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(documentType.title), color = Color.White)
        Column(
            Modifier.padding(top = 16.dp).fillMaxWidth().aspectRatio(DocumentImageTrimmer.aspectRatio(documentType))
                .border(2.dp, Color.White, RoundedCornerShape(8.dp)),
        ) {}
    }
}

object DocumentImageTrimmer {
    /** Width over height: ID cards are 85.6 x 54 mm, a passport's photo page 125 x 88 mm. */
    fun aspectRatio(documentType: DocumentType): Float =
        if (documentType == DocumentType.Passport) 125f / 88f else 85.6f / 54f

    /** The picture's centre at the document's aspect ratio, saved as a JPEG in the cache; null if it can't be read. */
    fun trimDocumentImage(context: Context, imageUri: Uri?, documentType: DocumentType): Uri? {
        if (imageUri == null) return null
        val bitmap = context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val ratio = aspectRatio(documentType)
        var width = bitmap.width
        var height = (width / ratio).toInt()
        if (height > bitmap.height) {
            height = bitmap.height
            width = (height * ratio).toInt()
        }
        val trimmed = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        val file = File.createTempFile("proof_trimmed", ".jpg", context.cacheDir)
        file.outputStream().use { trimmed.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }
}

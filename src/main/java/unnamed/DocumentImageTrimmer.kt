/*
 * Center-crops a document photo to a size taken from that document type's prompt dimensions and
 * writes the crop to a temporary JPEG. trimDocumentImage decodes the uri and converts the prompt's
 * dp size to pixels. It clamps that size to the bitmap's scaled size, crops from the middle, and
 * passes the crop to saveToTempFile, which returns a file uri. A null uri or a failed decode
 * returns null.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import jp.garrator.android.pairs.selfieverification.value.DocumentType

/**
 * Writes at full JPEG quality to a new file in the default temp directory.
 */
private fun saveToTempFile(bitmap: Bitmap): Uri {
    val file = File.createTempFile("trim_proof", ".jpg")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    return Uri.fromFile(file)
}

fun trimDocumentImage(
    context: Context,
    uri: Uri?,
    document: DocumentType
): Uri? {
    uri ?: return null

    val bitmap = decode(uri, context.contentResolver) ?: return null
    val metrics = context.resources.displayMetrics

    val baseWidth = bitmap.getScaledWidth(metrics).toFloat()
    val baseHeight = bitmap.getScaledHeight(metrics).toFloat()

    val density = metrics.density
    val scaleFactor = 2.2f

    val targetDpWidth = when (document) {
        DocumentType.Driver -> PromptSpecs.driver.width
        DocumentType.MyNumber -> PromptSpecs.myNumber.width
        DocumentType.Residence -> PromptSpecs.residence.width
        DocumentType.HealthInsurance -> PromptSpecs.healthInsurance.width
        DocumentType.Passport -> PromptSpecs.passport.width
    }

    // Example: a 300dp wide prompt at density 2 gives 300 × 2 × 2.2 = 1320px.
    val targetPxWidth = targetDpWidth * density * scaleFactor

    val targetDpHeight = when (document) {
        DocumentType.Driver -> PromptSpecs.driver.height
        DocumentType.MyNumber -> PromptSpecs.myNumber.height
        DocumentType.Residence -> PromptSpecs.residence.height
        DocumentType.HealthInsurance -> PromptSpecs.healthInsurance.height
        DocumentType.Passport -> PromptSpecs.passport.height
    }

    val targetPxHeight = targetDpHeight * density * scaleFactor

    // Keeps the crop within the image: a 1000px wide image against a 1320px target keeps all
    // 1000px, so startX becomes 0.
    val finalWidth = if (baseWidth > targetPxWidth) targetPxWidth else baseWidth
    val finalHeight = if (baseHeight > targetPxHeight) targetPxHeight else baseHeight

    val startX = ((baseWidth - finalWidth) / 2).toInt()
    val startY = ((baseHeight - finalHeight) / 2).toInt()

    val finalBitmap = Bitmap.createBitmap(
        bitmap,
        startX,
        startY,
        finalWidth.toInt(),
        finalHeight.toInt()
    )

    return saveToTempFile(finalBitmap)
}

/*
 * The photo library's picker contracts under the names the committed-option photo screens use: AndroidX's
 * PickVisualMedia (input: the media type's request, output: the picked Uri or null). GetImageContract.Type.Image is
 * its images-only type; MediaTypeConfigFactory.create builds the request for a type.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class GetImageContract : ActivityResultContracts.PickVisualMedia() {
    object Type {
        val Image: ActivityResultContracts.PickVisualMedia.VisualMediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
    }
}

typealias ImagePickerContract = GetImageContract

object MediaTypeConfigFactory {
    fun create(type: ActivityResultContracts.PickVisualMedia.VisualMediaType): PickVisualMediaRequest =
        PickVisualMediaRequest(type)
}

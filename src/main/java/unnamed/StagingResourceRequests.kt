/*
 * Builds Graph API POST requests to me/staging_resources that upload a local image under the
 * parameter name file. A Uri is routed by its scheme: a file Uri with a path goes through the
 * File-based builder, a content Uri is sent as the Uri itself, and any other Uri throws
 * FacebookException. Both paths label the upload image/png, and the requests are returned without
 * being sent.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.HttpMethod
import java.io.File
import java.io.FileNotFoundException

object StagingResourceRequests {
    /**
     * Creates a GraphRequest for the staging resource when given a Uri.
     *
     * @param accessToken
     * The access token to use
     * @param imageUri
     * The Uri of the local image to upload; must be a file:// or content:// Uri
     * @param callback A callback for the request
     * @return a GraphRequest
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newStagingResourceRequest(
        accessToken: AccessToken?, imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        val path = imageUri.path
        // A file Uri whose path is null is not opened here and falls through to the content-Uri
        // check.
        if (EventNameParser.isFileUri(imageUri) && path != null) {
            return newStagingResourceFromFileRequest(accessToken, File(path), callback)
        } else if (EventNameParser.isContentUri(imageUri)){
            // Only the Uri is wrapped, so no stream is opened at this point.
            val resource: ParcelableResourceWithMimeType<Uri> = ParcelableResourceWithMimeType(imageUri, "image/png")
            val builder = Bundle(1).apply {
                putParcelable("file", resource)
            }
            return GraphRequest(accessToken, "me/staging_resources", builder, HttpMethod.POST, callback)
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    /**
     * Creates a GraphRequest for the staging resource when given a File.
     *
     * @param accessToken
     * The access token to use
     * @param file
     * The File containing the local image file to upload
     * @param callback A callback for the request
     * @return a GraphRequest
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newStagingResourceFromFileRequest(accessToken: AccessToken?, file: File?, callback: GraphRequest.Callback?): GraphRequest {
        // Opening the file can throw FileNotFoundException, which reaches the caller, as the
        // @Throws declaration states.
        val fileDescriptor: ParcelFileDescriptor =
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val resource: ParcelableResourceWithMimeType<ParcelFileDescriptor?> =
            ParcelableResourceWithMimeType(fileDescriptor, "image/png")
        val parameters = Bundle(1).apply {
            putParcelable("file", resource)
        }

        return GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
    }
}

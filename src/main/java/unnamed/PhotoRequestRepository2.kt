/*
 * Sends a photo request for a partner ID to user_photo_request/{partner_id} and emits the
 * response's partner field.
 */
package unnamed

class PhotoRequestRepository2(private val service: PhotoRequestService) {

  interface PhotoRequestService {
    @SendEndpoint("user_photo_request/{partner_id}")
    fun send(@PathSegment("partner_id") partnerId: String): RxObservable<PhotoRequestResponse>
  }

  fun requestPhoto(partnerId: String): RxObservable<ApiResponse2> {
    return service.send(partnerId)
        .map { it.partner }
  }
}

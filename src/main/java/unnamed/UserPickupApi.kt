/*
 * The pickup's nope (POST user_pickup/{partner_id}/nope, in the form of the like list's nope);
 * UserPickupClient calls it.
 */
package unnamed

interface UserPickupApi {
    @POST("user_pickup/{partner_id}/nope")
    suspend fun sendNope(@Path("partner_id") partnerId: String)
}

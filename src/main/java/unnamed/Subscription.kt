package unnamed

public data class Subscription(
    private val productName: String,
) {
    val isFreeLaunchOffer: Boolean
        get() = productName == "Free Launch Offer"
}

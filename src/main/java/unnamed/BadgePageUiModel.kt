/*
 * UI model for a badge page, built from title and body string resource ids plus an optional button
 * resource id. Equality, hashing and the text form run over all four properties.
 */
package unnamed

public class BadgePageUiModel(
    public val titleRes: Int,
    public val bodyRes: Int,
    notification: Notification2? = null,
    public val buttonRes: Int? = null
) {
    // The notification argument is kept as given.
    public val notification: Notification2? = notification

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BadgePageUiModel) return false

        if (titleRes != other.titleRes) return false
        if (bodyRes != other.bodyRes) return false
        // Models with different notifications are not equal.
        if (notification != other.notification) return false
        if (buttonRes != other.buttonRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleRes.hashCode()
        result = 31 * result + bodyRes.hashCode()
        result = 31 * result + (notification?.hashCode() ?: 0)
        result = 31 * result + (buttonRes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BadgePageUiModel(titleRes=$titleRes, bodyRes=$bodyRes, notification=$notification, buttonRes=$buttonRes)"
    }

    public class Notification2
}

package unnamed

object Spacing {
    val none: Height = Height(0f)

    val hairline: Height = Height(1f)

    val small: Height = Height(3f)

    val medium: Height = Height(6f)

    private val large: Height = Height(8f)

    private val xlarge: Height = Height(12f)
}

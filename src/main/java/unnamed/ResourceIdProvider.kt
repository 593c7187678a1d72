/*
 * Gives fixed title and icon resource IDs for a ResourceProvider. The icon value is taken from a
 * string resource.
 */
package unnamed

private object ResourceIdProvider : ResourceProvider {
    override fun getTitleRes(): Int = ProviderResources.title
    override fun getIconRes(): Int = R.string.provider_label
}

/*
 * Exposes wrap to Java as AdapterFactory.wrap, which returns a ValueHolder4 around size.
 */
@file:JvmName("AdapterFactory")

package unnamed

fun wrap(size: Size3): RemoteFetcher = ValueHolder4(size)

/*
 * The map that StompBroker keeps its channels' listeners, subscriptions and buffered bodies in,
 * keyed by destination.
 */
package unnamed

typealias ChannelMap<K, V> = java.util.HashMap<K, V>

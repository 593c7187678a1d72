/*
 * One Firebase Remote Config value (FirebaseRemoteConfigValue), read as a boolean, number or text.
 */
package unnamed

typealias RemoteValue = com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

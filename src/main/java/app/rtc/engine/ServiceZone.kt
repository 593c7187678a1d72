/*
 * Pairs each service zone constant with its lowercase string, beta or prod.
 */
package app.rtc.engine

/**
 * Represents the service zone for the application.
 * @property value The string value of the service zone.
 */
enum class ServiceZone(val value: String) {
    SERVICE_ZONE_BETA("beta"),
    SERVICE_ZONE_PROD("prod")
}

/*
 * The listener type that scan listeners such as IcChipScanListener extend; it adds no members.
 */
package unnamed

interface BaseListener

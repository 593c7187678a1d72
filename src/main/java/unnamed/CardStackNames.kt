/*
 * The card stack's controller and settings under the names that the screens import from here.
 */
package unnamed

typealias CardStackController<T> = Buffer2<T>

typealias CardStackBuffer<T> = Buffer2<T>

typealias CardStackControllerConfig = CardStackSetting

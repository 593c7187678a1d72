/*
 * The content that MenuItemSpec's onVisibleChanged yields. It declares no members.
 */
package unnamed

interface MenuItemContent

/*
 * Builds a Json2 by applying builder settings on top of an existing instance, Json2.Default unless
 * given.
 */
package unnamed

public fun Json2(from: Json2 = Json2.Default, builderAction: JsonBuilder.() -> Unit): Json2 {
    val builder = JsonBuilder(from)
    builder.builderAction()
    return ModuleInitializer(builder.build(), builder.module())
}

package unnamed

/**
 * Shared configuration built once, when this file's top-level properties are first initialised,
 * from the wrapped DefaultResolver2 and HttpAuthScheme.
 */
private val instance: SharedConfig = SharedConfig.create(
    Resolvers.wrap(DefaultResolver2),
    HttpAuthScheme,
)

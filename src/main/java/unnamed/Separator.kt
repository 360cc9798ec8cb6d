package unnamed

/**
 * A stateless singleton content entry, so every Separator is one instance.
 */
object Separator: ContentItem()

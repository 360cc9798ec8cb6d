/*
 * Content item grouping a list of HighlightElement entries.
 */
package unnamed

data class Highlights(val elements: MutableList<HighlightElement>) : ContentItem()

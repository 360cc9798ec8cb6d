/*
 * Content entry that wraps a CharSequence and compares by value as a data class.
 */
package unnamed

data class MarkdownText(val text: CharSequence) : ContentItem()

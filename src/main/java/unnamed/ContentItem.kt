/*
 * Sealed base type that the MarkdownText and Separator content entries extend.
 */
package unnamed

sealed class ContentItem

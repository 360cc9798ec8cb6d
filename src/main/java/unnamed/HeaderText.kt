/*
 * Content item that holds one header's styled text.
 */
package unnamed

data class HeaderText(val text: CharSequence) : ContentItem()

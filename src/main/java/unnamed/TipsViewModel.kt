package unnamed

/**
 * A tip with all fields nullable; imageUrl and urlToShare can be reassigned after construction.
 */
data class TipsViewModel(
        val id: String?,
        val title: String?,
        val description: String?,
        var imageUrl: String?,
        val url: String?,
        var urlToShare: String?
) : ContentProvider

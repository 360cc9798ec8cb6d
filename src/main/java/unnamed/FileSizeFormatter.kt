/*
 * Formats a byte count as megabytes or gigabytes with up to two decimals.
 */
package unnamed

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun formatBytes(bytes: Long): String {
    val formatter = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    // Below 1073741824 bytes the result is in MB, so 1572864 gives "1.5 MB". From that size up it
    // is in GB.
    return if (bytes < 1073741824) (formatter.format(bytes / (1024 * 1024).toDouble()) + " MB")
    else (formatter.format(bytes / (1024 * 1024 * 1024).toDouble()) + " GB")
}

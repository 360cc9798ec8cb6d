/*
 * Open internal class extending ComparisonsBase, with no members of its own.
 */
package unnamed

internal open class PlatformIterables : ComparisonsBase()

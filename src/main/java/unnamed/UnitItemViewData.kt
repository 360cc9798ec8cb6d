/*
 * Describes a unit list item and reports a view type chosen by demo mode. The JvmName annotations
 * give Java callers isLocked, isDemoMode and isUnderConstructionShown getters.
 */
package unnamed

data class UnitItemViewData(
        val id: String,
        val imageUrl: String,
        val category: String,
        val title: String,
        val description: String,
        @get:JvmName("isLocked") val locked: Boolean,
        val score: Int,
        val progress: Int,
        @get:JvmName("isDemoMode") val demoMode: Boolean,
        @get:JvmName("isUnderConstructionShown") val underConstructionShown: Boolean
) : TypedItem {

    /**
     * Declared outside the constructor, so tag is left out of equals, hashCode, toString and copy.
     */
    var tag: String = ""

    /**
     * Demo items return 242 and all others return 241.
     */
    override fun getType(): Int =
        if (demoMode) demoViewType else normalViewType

    companion object {

        private var normalViewType = 241
        private var demoViewType = 242

        fun getNormalViewType(): Int {
            return normalViewType
        }

        fun getDemoViewType(): Int {
            return demoViewType
        }

        /**
         * Placeholder with empty strings, zero score and progress, and demo mode on, so getType
         * returns the demo type.
         */
        fun createEmpty() = UnitItemViewData("", "", "", "", "",
                false, 0, 0, true, false)
    }
}

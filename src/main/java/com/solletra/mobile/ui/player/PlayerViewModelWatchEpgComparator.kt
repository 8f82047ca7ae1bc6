package com.solletra.mobile.ui.player

import com.solletra.mobile.networking.XtreamEpgListing
import kotlin.comparisons.compareValues

/** Orders EPG listings by their start time, as used when sorting in `watchEpg`. */
class PlayerViewModelWatchEpgComparator : Comparator<XtreamEpgListing> {
    override fun compare(first: XtreamEpgListing, second: XtreamEpgListing): Int {
        // Sorts ascending by start time. Equal starts compare as 0 and keep their order in a
        // stable sort.
        return compareValues(first.startEpochSec, second.startEpochSec)
    }
}

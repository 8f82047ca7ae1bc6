package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    // Suspends until the animation ends, so it must run in a coroutine.
    pagerState.animateScrollToPage(page)
}

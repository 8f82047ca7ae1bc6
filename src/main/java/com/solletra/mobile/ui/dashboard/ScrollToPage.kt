/*
 * Animates a pager to a page, either as a Job launched in a scope or by suspending until done.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.scrollToPage(pagerState: PagerState, index: Int): Job =
    launch { pagerState.animateScrollToPage(index) }

internal suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}

/*
 * Supplies the content composables for the dashboard's buttons. Each top-level lambda is created
 * once and stored as a value, so callers pass the same instance as a button's content slot. Four
 * of them delegate to icon objects that read their accessibility label from string resources,
 * while the sync and retry contents build their icon or text inline.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

internal val backArrowContent: @Composable () -> Unit = { BackArrowIcon.invoke() }
internal val searchButtonContent: @Composable () -> Unit = { SearchTabIcon.invoke() }
internal val hideCategoriesButtonContent: @Composable () -> Unit = { HideCategoriesIcon.invoke() }
internal val favoritesButtonContent: @Composable () -> Unit = { FavoritesIcon.invoke() }
internal val syncButtonContent: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Refresh, contentDescription = "Yenile")
}
/**
 * The RowScope receiver means this can only be invoked inside a row-laid-out slot, such as a
 * Material 3 Button's content parameter.
 */
internal val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text("Tekrar dene")
}

/** Back arrow of the dashboard's top bar. */
internal object BackArrowIcon {
    /**
     * Marked composable because stringResource can only be read during composition.
     */
    @Composable
    fun invoke() = Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
}

/** Search icon: searches the current tab on the search page. */
internal object SearchTabIcon {
    @Composable
    fun invoke() = Icon(Icons.Default.Search, contentDescription = stringResource(R.string.screen_search))
}

/** Opens the hidden-categories picker of the current tab. */
internal object HideCategoriesIcon {
    @Composable
    fun invoke() = Icon(Icons.Default.VisibilityOff, contentDescription = stringResource(R.string.common_hide))
}

/** Favourites of the current tab. */
internal object FavoritesIcon {
    @Composable
    fun invoke() = Icon(Icons.Default.Star, contentDescription = stringResource(R.string.screen_favorites))
}

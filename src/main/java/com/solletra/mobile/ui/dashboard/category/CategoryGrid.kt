/*
 * Provides building blocks for a category screen: a grid of the category's items, and a search
 * field whose text is held by the caller. When the item list is empty, the grid shows a centred
 * icon and message instead. The caller filters the list by the field's query and passes the result
 * to the grid. An empty grid can therefore mean an empty category or a search with no match, and
 * the caller picks which icon and message fit.
 */
package com.solletra.mobile.ui.dashboard.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solletra.mobile.ui.theme.Spacing
import com.solletra.mobile.ui.theme.SubText

/**
 * One category's items in an adaptive grid (cells at least [cellWidthDp] wide), or [emptyIcon]
 * over [emptyMessage] when there are none.
 */
@Composable
fun <T> CategoryGrid(
    items: List<T>,
    cellWidthDp: Dp,
    key: (T) -> Any,
    emptyIcon: ImageVector,
    emptyMessage: String,
    itemContent: @Composable (T) -> Unit,
) {
    // An empty list returns early with the centred note, so no grid is composed and the grid's
    // padding and spacing do not apply.
    if (items.isEmpty()) {
        Column(
            Modifier.fillMaxSize().padding(Spacing.lg),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(emptyIcon, contentDescription = null, modifier = Modifier.size(48.dp), tint = SubText)
            Spacer(Modifier.height(Spacing.md))
            Text(emptyMessage, color = SubText, textAlign = TextAlign.Center)
        }
        return
    }
    // With adaptive cells, as many columns fit as can each be at least cellWidthDp wide, and they
    // share the spare width. Wider screens get more columns rather than larger ones.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(cellWidthDp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Spacing.md),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        // Keys must be unique within the list. They let a cell keep its state when filtering moves
        // it to another position.
        items(items, key = key) { itemContent(it) }
    }
}

/** The category's name filter: a search icon, and a clear button once something is typed. */
@Composable
fun CategorySearchField(query: String, onQueryChange: (String) -> Unit, placeholder: String) {
    // The field holds no state of its own. Each keystroke goes to onQueryChange and only appears
    // once the caller passes the new query back. The clear button exists only for a non-empty
    // query, and it clears by sending an empty string through the same callback.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.md, vertical = Spacing.sm),
        placeholder = { Text(placeholder) },
        leadingIcon = `ComposableSingletons$CategoryGridKt`.searchIcon.asComposable(),
        trailingIcon = if (query.isEmpty()) null else {
            { IconButton(onClick = { onQueryChange("") }, content = `ComposableSingletons$CategoryGridKt`.clearIcon.asComposable()) }
        },
        singleLine = true,
    )
}

/*
 * Renders the body of a search screen: a single-line text field bound to the shared query state,
 * and below it one of four views. The view is chosen from the trimmed text passed in, whether
 * results exist and whether a search is running. The view is an idle or minimum-length hint, a
 * spinner, a no-results message, or the result list. Taps on results go to the callbacks supplied
 * by the caller, which decide what opening a live item, movie or series, or playing a channel
 * does.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R

/**
 * Holds the callbacks and the MutableState holders shared with the caller; because invoke reads
 * them while composing, a change to query, results or searching recomposes this content.
 */
class SearchScreenContent(
    val trimmed: String,
    val onOpenLive: (Int) -> Unit,
    val onOpenMovie: (Int) -> Unit,
    val onOpenSeries: (Int) -> Unit,
    val onPlayM3uChannel: (String) -> Unit,
    val query: MutableState<String>,
    val results: MutableState<List<SearchHit>>,
    val searching: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each keystroke is written straight into query.value, so the field always shows the
            // shared state and the caller sees every edit.
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = { Text(stringResource(R.string.search_hint_all)) },
                singleLine = true,
            )
            // Queries shorter than two characters are not searched
            if (trimmed.length < 2) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(
                            if (trimmed.isEmpty()) {
                                R.string.empty_search_idle
                            } else {
                                R.string.search_min_chars
                            },
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else if (results.value.isEmpty() && searching.value) {
                // The spinner appears only while the list is empty; once any hits exist they stay
                // listed even if searching is still true.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            } else if (results.value.isEmpty()) {
                // Reached when at least two characters are present, no search is running and the
                // list is empty, for example trimmed "ab" with searching false.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.empty_search_no_results),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Keying items by hit.key keeps each row's identity across result updates;
                    // Compose rejects duplicate keys within one list.
                    items(results.value, key = { it.key }) { hit ->
                        SearchResultItem(
                            hit = hit,
                            onOpenLive = onOpenLive,
                            onOpenMovie = onOpenMovie,
                            onOpenSeries = onOpenSeries,
                            onPlayM3uChannel = onPlayM3uChannel,
                        )
                    }
                }
            }
        }
    }
}

/*
 * Draws the shared parts of a detail page: the hero with backdrop, poster and facts, a genre chip
 * row, a wide play button and a status line. DetailHero reads everything from one config.
 * heroYear, heroRating and genresOf turn the server's raw text into a year, a number and distinct
 * labels. Missing data hides a part instead of leaving a blank. There is no facts line without a
 * year or runtime, and no star without a positive rating and its text. genresOf's distinct step is
 * what lets GenreChipRow use labels as keys.
 */
package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.solletra.mobile.R
import com.solletra.mobile.ui.theme.Spacing
import com.solletra.mobile.ui.theme.SubText

/** The backdrop, fading into the page, with the poster, title, year · runtime and rating on it. */
@Composable
internal fun DetailHero(config: DetailHeroConfig) {
    // The hero is a fixed 300dp tall. The backdrop, the fade and the poster row are stacked in
    // this order, each drawn over the one before.
    Box(Modifier.fillMaxWidth().height(300.dp)) {
        // Without a backdrop URL, the poster's URL is used for the background as well.
        AsyncImage(config.backdropUrl ?: config.posterUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // The gradient runs from transparent at the top to the surface colour at the bottom, so
        // the backdrop fades into the page behind the title text.
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, MaterialTheme.colorScheme.surface))))
        Row(Modifier.align(Alignment.BottomStart).padding(Spacing.lg), verticalAlignment = Alignment.Bottom) {
            // The placeholder icon stays behind the poster until (and unless) the poster loads.
            Box(
                Modifier.size(110.dp, 165.dp).clip(RoundedCornerShape(8.dp)).background(MaterialTheme.colorScheme.surfaceVariant),
                contentAlignment = Alignment.Center,
            ) {
                Icon(config.placeholderIcon, contentDescription = null, tint = SubText)
                AsyncImage(config.posterUrl, config.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            Spacer(Modifier.width(Spacing.md))
            Column(verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
                Text(
                    config.title,
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
                // Year and runtime are joined by a middle dot, and a null one is dropped. For
                // example, "2019" and null give "2019", and two nulls give an empty string, which
                // hides the line.
                val facts = listOfNotNull(config.year, config.runtime).joinToString(" · ")
                if (facts.isNotEmpty()) Text(facts, color = SubText, style = MaterialTheme.typography.bodyMedium)
                // The star shows only for a rating above zero that also has text. A null rating
                // counts as 0.0, so an unrated or zero-rated title shows no star.
                if ((config.rating10 ?: 0.0) > 0.0 && config.ratingText != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Star, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color(0xFFFFC107))
                        Spacer(Modifier.width(Spacing.xs))
                        Text(config.ratingText, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}

/** Hero facts from the server's text fields: the year of a release date, a 0–10 rating. */
internal fun heroYear(releaseDate: String?): String? = releaseDate?.trim()?.take(4)?.takeIf { it.isNotEmpty() }

/**
 * Trimmed number text is parsed, so " 7.5 " gives 7.5. Null, or text that is not a number such as
 * "N/A", gives null. heroYear, above, takes the first four characters: "2019-05-03" gives "2019",
 * and a blank string gives null.
 */
internal fun heroRating(rating: String?): Double? = rating?.trim()?.toDoubleOrNull()

/** A genre text such as "Action, Drama / Crime" as distinct chip labels (they are the row's keys). */
internal fun genresOf(genre: String?): List<String> =
    genre.orEmpty().split(',', '/', '|').map { it.trim() }.filter { it.isNotEmpty() }.distinct()

/**
 * The content object is built once from the labels and called per index. Keys come from the labels
 * themselves, and a lazy row does not allow two items with the same key. genresOf removes exact
 * duplicates, but its distinct step is case-sensitive, so "Drama | drama" still gives two chips.
 */
@Composable
internal fun GenreChipRow(genres: List<String>) {
    val content = GenreChipRowItemContent(genres)
    LazyRow(
        contentPadding = PaddingValues(horizontal = Spacing.lg),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        items(
            count = genres.size,
            key = GenreChipRowKeys(GenreChipRowSelfKey(), genres),
            contentType = GenreChipRowContentTypes(GenreChipRowNoContentType, genres),
        ) { index -> content(index) }
    }
}

/** The wide play button under the hero. */
@Composable
internal fun DetailPlayButton(text: String, onClick: () -> Unit) {
    // The button fills the width less the large horizontal margin, with the play icon before the
    // text.
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.lg)) {
        Icon(Icons.Filled.PlayArrow, contentDescription = null)
        Spacer(Modifier.width(Spacing.sm))
        Text(text)
    }
}

/** A loading, empty or error line, with a spinner while [loading] and a retry button if given. */
@Composable
internal fun DetailStatus(text: String, loading: Boolean = false, onRetry: (() -> Unit)? = null) {
    Column(
        Modifier.fillMaxWidth().padding(Spacing.lg),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // The spinner sits above the text only while loading. The retry button appears below the
        // text whenever a callback is given, even while loading.
        if (loading) CircularProgressIndicator()
        Text(text, color = SubText, textAlign = TextAlign.Center)
        if (onRetry != null) TextButton(onClick = onRetry) { Text(stringResource(R.string.common_retry)) }
    }
}

package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.LiveStreamWithCategory

// Shelf of live channels for one category of the live tab.
class LiveCategoryItem(
	private val items: List<CategoryEntity>,
	private val byCategoryId: Map<String, List<LiveStreamWithCategory>>,
	private val streamsLoading: Boolean,
	private val onOpenCategory: (String) -> Unit,
	private val onPlayChannel: (Int) -> Unit,
) {
	@Composable
	operator fun invoke(
		itemScope: LazyItemScope,
		index: Int,
	) {
		val category = items.get(index)
		// An id with no entry in byCategoryId yields an empty row, not a failure.
		val liveRows = byCategoryId[category.id].orEmpty()
		// Read once per category and shared by every card in the row.
		val cardWidth = liveCardWidth()
		// Rebuilt only when the callback or the category changes.
		val openAction = remember(onOpenCategory, category) { CategoryClickAction(onOpenCategory, category) }
		CategoryShelf(
			title = category.name,
			count = liveRows.size,
			loading = streamsLoading,
			onSeeAll = openAction,
		) {
			// The key selector captures nothing, so one instance serves every row.
			ShelfRow(
				rows = liveRows,
				key = LiveStreamIdSelector,
			) { row ->
				val playAction = remember(row, onPlayChannel) { ChannelPlayAction(onPlayChannel, row) }
				LiveStreamCard(
					name = row.stream.name,
					logoUrl = row.stream.streamIcon,
					onClick = playAction,
					cardWidth = cardWidth,
				)
			}
		}
	}
}

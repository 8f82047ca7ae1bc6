package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.LiveStreamWithCategory

// Shelf of live channels for one category of the live tab.
class LiveCategoryItem(
	private val items: List<CategoryEntity>,
	private val byCategoryId: Map<String, List<LiveStreamWithCategory>>,
	private val streamsLoading: Boolean,
	private val onOpenCategory: (String) -> Unit,
	private val onPlayChannel: (Int) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
	@Composable
	override fun invoke(
		`$this$items`: LazyItemScope,
		index: Int,
		`$composer`: Composer,
		`$changed`: Int,
	) {
		// When the caller passes no state for the scope (bits under 0x6 are 0), ask the composer:
		// 4 means changed, 2 means unchanged.
		var `$dirty` =
			if (`$changed` and 0x6 == 0) {
				`$changed` or
					if (`$composer`.changed(
							`$this$items`,
						)
					) {
						4
					} else {
						2
					}
			} else {
				`$changed`
			}
		if (`$changed` and 0x30 == 0) {
			// Same for index in bits 0x30: 0x20 changed, 0x10 unchanged.
			`$dirty` = `$dirty` or (if (`$composer`.changed(index)) 0x20 else 0x10)
		}
		// The body is skipped only when the masked flags equal 0x92, meaning both arguments are
		// unchanged and bit 0x1 is clear, and the composer allows skipping.
		if ((`$dirty` and 0x93 != 0x92 || !`$composer`.skipping) == true) {
			if (isTraceInProgress()) {
				traceEventStart(-632812321, `$dirty`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
			}
			val category = items.get(index)
			// Must pair with the endReplaceGroup after CategoryShelf, or the slot groups go out of
			// step.
			`$composer`.startReplaceGroup(1510443391)
			// An id with no entry in byCategoryId yields an empty row, not a failure.
			val liveRows = byCategoryId[category.id].orEmpty()
			// Read once per category and shared by every card in the row.
			val cardWidth = liveCardWidth(`$composer`, 0)
			// Rebuilt only when the callback or the category changes.
			`$composer`.startReplaceGroup(-228362430)
			// Uses `or`, not `||`, so both changed() calls run on every pass and the stored
			// comparison slots stay in order.
			val openInvalid = `$composer`.changed(onOpenCategory) or `$composer`.changed(category)
			var openAction = `$composer`.rememberedValue()
			// Composer.Empty means nothing is stored yet, as on first composition.
			if (openInvalid || openAction === Composer.Empty) {
				openAction = LiveCategoryOpenAction(onOpenCategory, category)
				`$composer`.updateRememberedValue(openAction)
			}
			`$composer`.endReplaceGroup()
			CategoryShelf(
				title = category.name,
				itemCount = liveRows.size,
				loading = streamsLoading,
				onOpenCategory = openAction as () -> Unit,
				row = rememberComposableLambda(
					-693798504,
					true,
					{
						`$composer`: Composer,
						`$changed`: Int,
						->
						if (`$changed` and 0x3 != 0x2 || !`$composer`.skipping) {
							if (isTraceInProgress()) {
								traceEventStart(
									-693798504,
									`$changed`,
									-1,
									"com.solletra.mobile.ui.dashboard.LiveTabBody.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlaylistDashboardScreen.kt:558)",
								)
							}
							// The key lambda captures nothing, so it is stored once and never
							// rebuilt.
							`$composer`.startReplaceGroup(302549131)
							var rowKey = `$composer`.rememberedValue()
							if (rowKey === Composer.Empty) {
								rowKey = { stream: LiveStreamWithCategory -> stream.id }
								`$composer`.updateRememberedValue(rowKey)
							}
							`$composer`.endReplaceGroup()
							ShelfRow(
								rows = liveRows,
								key = rowKey as (LiveStreamWithCategory) -> Any,
								card = rememberComposableLambda(
									-854199031,
									true,
									{
										row: LiveStreamWithCategory,
										`$composer`: Composer,
										`$changed`: Int,
										->
										var `$dirty` = `$changed`
										if (`$changed` and 0x6 == 0) {
											`$dirty` = `$dirty` or
												if (`$composer`
														.changed(
															row,
														)
												) {
													4
												} else {
													2
												}
										}
										if (`$dirty` and 0x13 != 0x12 || !`$composer`.skipping) {
											if (isTraceInProgress()) {
												traceEventStart(
													-854199031,
													`$dirty`,
													-1,
													"com.solletra.mobile.ui.dashboard.LiveTabBody.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlaylistDashboardScreen.kt:559)",
												)
											}
											`$composer`.startReplaceGroup(-1001496569)
											// Bit test 4 means the row itself was reported
											// changed; both sides are always evaluated.
											val playInvalid = (`$dirty` and 0xe == 4) or `$composer`.changed(onPlayChannel)
											var playAction = `$composer`.rememberedValue()
											if (playInvalid || playAction === Composer.Empty) {
												playAction = LiveChannelPlayAction(onPlayChannel, row)
												`$composer`.updateRememberedValue(playAction)
											}
											`$composer`.endReplaceGroup()
											LiveStreamCard(
												title = row.stream.name,
												imageUrl = row.stream.streamIcon,
												onClick = playAction as () -> Unit,
												cardWidth = cardWidth.dp,
												composer = `$composer`,
												changed = 0,
											)
											if (isTraceInProgress()) {
												traceEventEnd()
											}
										} else {
											// Unchanged row with skipping allowed: the card keeps
											// its previous output.
											`$composer`.skipToGroupEnd()
										}
									},
								),
								composer = `$composer`,
								changed = 0x1b0,
							)
							if (isTraceInProgress()) {
								traceEventEnd()
							}
						} else {
							`$composer`.skipToGroupEnd()
						}
					},
				),
				composer = `$composer`,
				changed = 0x30000,
			)
			`$composer`.endReplaceGroup()
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else {
			`$composer`.skipToGroupEnd()
		}
	}
}

/*
 * Single stateless key selector that returns each VOD row's id as its list key.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.VodStreamWithCategory

object VodStreamIdKey : Function1<VodStreamWithCategory, Any> {
	override fun invoke(item: VodStreamWithCategory): Any = item.id
}

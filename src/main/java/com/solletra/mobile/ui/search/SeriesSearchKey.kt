/*
 * Keys a series row by its series id as a Long, without SeriesResultKey's type offset.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.SeriesWithCategory

internal class SeriesSearchKey() : (SeriesWithCategory) -> Any {
    public override fun invoke(series: SeriesWithCategory): Any =
        series.series.seriesId.toLong()
}

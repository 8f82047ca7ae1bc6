package com.solletra.mobile.ui.search

/**
 * Delegates to SearchScreenItems.hitKey, giving each search hit its list key.
 */
private class SearchHitKeyLambda : (SearchHit) -> Any {
    override fun invoke(p1: SearchHit): Any = SearchScreenItems.hitKey(p1)
}

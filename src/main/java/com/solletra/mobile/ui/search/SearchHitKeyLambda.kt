/*
 * Wraps SearchScreenItems.hitKey as a function object taking one search hit.
 */
package com.solletra.mobile.ui.search

private class SearchHitKeyLambda : (SearchHit) -> Any {
    override fun invoke(hit: SearchHit): Any = SearchScreenItems.hitKey(hit)
}

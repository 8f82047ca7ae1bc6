package com.solletra.mobile.ui.dashboard

// Default content type for category items: every item gets a null type.
internal object CategoryItemsNullContentType : (Any?) -> Any? {
    /**
     * Ignoring the item puts every category shelf in one content type, so compositions can be
     * reused.
     */
    override fun invoke(item: Any?): Any? = null
}

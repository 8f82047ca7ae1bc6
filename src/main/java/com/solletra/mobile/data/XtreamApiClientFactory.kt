/*
 * Builds a new XtreamApiClient per call, usable wherever a (Playlist) -> XtreamApiClient function
 * is expected.
 */
package com.solletra.mobile.data

import com.solletra.mobile.model.Playlist
import com.solletra.mobile.networking.XtreamApiClient

internal object XtreamApiClientFactory : (Playlist) -> XtreamApiClient {
    override fun invoke(playlist: Playlist): XtreamApiClient = XtreamApiClient(playlist)
}

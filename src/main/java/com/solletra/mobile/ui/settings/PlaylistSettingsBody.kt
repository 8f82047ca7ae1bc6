/*
 * Draws one playlist's settings page from state that is loaded once per playlist id. The page
 * draws nothing until the playlist is found. Cards are then built from the playlist, catalogue
 * counts and a live subscription check. resync launches a catalogue replacement that writes
 * progress, errors and fresh counts into shared MutableState holders. The log-out, TV-transfer and
 * legal dialogs are driven by flags that the page's rows set and the dialogs clear.
 */
package com.solletra.mobile.ui.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.Devices
import androidx.compose.material.icons.outlined.Dns
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material.icons.outlined.Verified
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind
import com.solletra.mobile.networking.XtreamApiClient
import com.solletra.mobile.networking.XtreamUserInfo
import com.solletra.mobile.ui.theme.GuideOrange
import com.solletra.mobile.ui.theme.LogoutRed
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Initial values of the screen's flags: password revealed, TV-transfer dialog, logout dialog.
internal fun passwordRevealedFlag(): MutableState<Boolean> = mutableStateOf(false)
/**
 * Each call returns a new holder; callers wrap it in remember so that one holder is kept.
 */
internal fun showTvTransferFlag(): MutableState<Boolean> = mutableStateOf(false)
internal fun confirmLogoutFlag(): MutableState<Boolean> = mutableStateOf(false)

/**
 * Replaces [playlist]'s stored catalogue with the server's in [scope], reporting progress through
 * [syncMessage] and a failure through [syncError]; then the store and [stats] show the new rows.
 */
internal fun resync(
    scope: CoroutineScope,
    store: PlaylistContentStore,
    syncing: MutableState<Boolean>,
    syncError: MutableState<String?>,
    syncMessage: MutableState<String?>,
    playlistId: String,
    stats: MutableState<PlaylistContentStore.CatalogStats?>,
    playlist: Playlist,
) {
    // Returns at once; the work runs in the launched coroutine.
    scope.launch {
        // The previous error and progress message are cleared so that no stale text shows during
        // the new run.
        syncing.value = true
        syncError.value = null
        syncMessage.value = null
        try {
            // The reload and the fresh stats run only after the sync returns normally; if it
            // throws, the stats keep their old counts.
            store.syncFromNetworkReplacingLocal(playlist, StringStateSetter(syncMessage))
            store.reloadFromDatabase(playlistId)
            stats.value = store.catalogStats(playlistId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception with no message shows its class name instead, for example
            // "IOException".
            syncError.value = e.message ?: e::class.java.simpleName
        } finally {
            // The finally block clears the flag on success, failure and cancellation alike.
            syncing.value = false
        }
    }
}

/**
 * The dashboard's settings page for one playlist: account and subscription (Xtream only), catalogue
 * counts, refresh and adult filter, library links, about, and log out, which removes
 * the playlist and calls [onBack].
 */
@Composable
fun PlaylistSettingsBody(
    playlistId: String,
    appVersion: String,
    onOpenDownloads: () -> Unit,
    onOpenHistory: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val app = LocalContext.current.applicationContext as SolleTraApp
    val scope = rememberCoroutineScope()
    val playlistState = remember { mutableStateOf<Playlist?>(null) }
    val stats = remember { mutableStateOf<PlaylistContentStore.CatalogStats?>(null) }
    val isSyncing = remember { mutableStateOf(false) }
    val syncMessage = remember { mutableStateOf<String?>(null) }
    val syncError = remember { mutableStateOf<String?>(null) }
    // Each flag object's invoke returns a fresh MutableState; remember keeps the first one for
    // this composition.
    val passwordRevealed = remember { PasswordRevealedFlag() }
    val showTvTransfer = remember { ShowTvTransferFlag() }
    val confirmLogout = remember { ConfirmLogoutFlag() }
    var showLegal by remember { mutableStateOf(false) }
    // Keyed on playlistId. The playlist is set before the stats are loaded, so the page can appear
    // while the counts are still null.
    LaunchedEffect(playlistId) {
        playlistState.value = app.playlistRepository.find(playlistId)
        stats.value = app.contentStore.catalogStats(playlistId)
    }
    // Nothing is drawn until the playlist is found, and nothing at all if find returns null.
    val pl = playlistState.value ?: return

    // verticalScroll comes before padding, so the padding scrolls with the content.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The account and subscription cards appear for Xtream playlists only.
        if (pl.kind == PlaylistKind.XTREAM) {
            SettingsCard(R.string.settings_card_account) {
                SettingRow(Icons.Outlined.Badge, stringResource(R.string.settings_name), pl.name)
                RowDivider()
                SettingRow(Icons.Outlined.Dns, stringResource(R.string.settings_server), pl.serverUrl)
                RowDivider()
                SettingRow(Icons.Outlined.Person, stringResource(R.string.settings_user), pl.username)
                RowDivider()
                // The password row, then the TV-transfer row.
                with(PasswordSection(pl, passwordRevealed, showTvTransfer)) { Show() }
            }
            SettingsCard(R.string.settings_card_subscription) { SubscriptionRows(pl) }
        }
        SettingsCard(R.string.settings_card_stats) {
            // The counts are null until catalogStats returns; StatRow then shows "…".
            val counts = stats.value
            StatRow(Icons.Outlined.LiveTv, R.string.settings_live_count, counts?.liveCount)
            RowDivider()
            StatRow(Icons.Outlined.Movie, R.string.settings_vod_count, counts?.vodCount)
            RowDivider()
            StatRow(Icons.Outlined.Tv, R.string.settings_series_count, counts?.seriesCount)
        }
        SettingsCard(R.string.settings_card_content) {
            // This section gets the same state holders, so its sync and toggle results show up in
            // the stats card and in playlistState.
            with(
                SyncAndFilterSection(
                    scope, app.contentStore, stats, playlistId, pl, app.playlistRepository, playlistState,
                    isSyncing, syncMessage, syncError,
                ),
            ) { Show() }
        }
        SettingsCard(R.string.settings_card_library) {
            SettingRow(
                icon = Icons.Outlined.Download,
                title = stringResource(R.string.settings_library_downloads),
                subtitle = stringResource(R.string.settings_library_downloads_subtitle),
                onClick = onOpenDownloads,
                trailing = ComposableSingletonsPlaylistSettingsScreenKt.rowChevron,
            )
            RowDivider()
            SettingRow(
                icon = Icons.Outlined.History,
                title = stringResource(R.string.settings_library_history),
                subtitle = stringResource(R.string.settings_library_history_subtitle),
                onClick = onOpenHistory,
                trailing = ComposableSingletonsPlaylistSettingsScreenKt.rowChevron,
            )
        }
        SettingsCard(R.string.settings_card_about) {
            SettingRow(
                icon = Icons.Outlined.Gavel,
                title = stringResource(R.string.settings_legal_label),
                subtitle = stringResource(R.string.settings_legal_subtitle),
                onClick = { showLegal = true },
                trailing = ComposableSingletonsPlaylistSettingsScreenKt.rowChevron,
            )
            RowDivider()
            SettingRow(
                icon = Icons.Outlined.Info,
                title = stringResource(R.string.settings_version),
                subtitle = null,
                trailing = { AppVersionText(appVersion).Show() },
            )
        }
        // The button only raises the flag; removal happens in the dialog's confirm button.
        TextButton(
            onClick = { confirmLogout.value = true },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(contentColor = LogoutRed),
        ) {
            Icon(Icons.AutoMirrored.Outlined.Logout, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.settings_logout))
        }
    }

    // The dialogs sit outside the scrolling Column, so they open over the page whatever the scroll
    // position.
    if (confirmLogout.value) {
        AlertDialog(
            onDismissRequest = { confirmLogout.value = false },
            confirmButton = { LogoutConfirmButton(scope, app.playlistRepository, pl, onBack, confirmLogout).invoke() },
            dismissButton = {
                TextButton(onClick = { confirmLogout.value = false }) { Text(stringResource(R.string.common_cancel)) }
            },
            title = { Text(stringResource(R.string.settings_logout_title)) },
            text = { Text(stringResource(R.string.settings_logout_body)) },
        )
    }
    if (showTvTransfer.value) TvTransferDialog(pl) { showTvTransfer.value = false }
    if (showLegal) LegalDialog { showLegal = false }
}

/** A titled card of rows. */
@Composable
private fun SettingsCard(@StringRes title: Int, content: @Composable ColumnScope.() -> Unit) {
    Column {
        Text(
            stringResource(title),
            style = MaterialTheme.typography.labelLarge,
            color = GuideOrange,
            modifier = Modifier.padding(start = 4.dp, bottom = 6.dp),
        )
        // The content lambda goes straight to Card, so the rows are laid out in the Card's
        // ColumnScope.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
            content = content,
        )
    }
}

@Composable
private fun StatRow(icon: ImageVector, @StringRes title: Int, count: Int?) {
    // A null count shows "…", while 0 shows "0".
    SettingRow(icon, stringResource(title), subtitle = null, trailing = {
        Text(count?.toString() ?: "…", style = MaterialTheme.typography.titleMedium)
    })
}

/**
 * The subscription as the server reports it at login: status with the time left, and the
 * connection limits.
 */
@Composable
private fun SubscriptionRows(playlist: Playlist) {
    // null while the login runs.
    var info by remember(playlist.id) { mutableStateOf<Result<XtreamUserInfo?>?>(null) }
    // The state is remembered with playlist.id as key, so a new id resets it to null and shows the
    // spinner again before a fresh login.
    LaunchedEffect(playlist.id) {
        info = try {
            // A successful login with a null userInfo still counts as success; the rows below then
            // show their unknown or unlimited fallbacks.
            Result.success(XtreamApiClient(playlist).verify().userInfo)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    // Copying to a local val allows a smart cast, which is not possible on the delegated var.
    val result = info
    if (result == null) {
        SettingRow(Icons.Outlined.Verified, stringResource(R.string.settings_loading_info), null, trailing = {
            CircularProgressIndicator(Modifier.size(20.dp), color = GuideOrange, strokeWidth = 2.dp)
        })
        return
    }
    val error = result.exceptionOrNull()
    // Shows the error's message in the error colour, or a generic string if it has none.
    if (error != null) {
        SettingRow(
            icon = Icons.Outlined.Verified,
            title = stringResource(R.string.settings_subscription_status),
            subtitle = error.message ?: stringResource(R.string.settings_unknown_error),
            subtitleColor = MaterialTheme.colorScheme.error,
        )
        return
    }
    val user = result.getOrNull()
    // exp_date is epoch seconds; none means an unlimited account.
    val expiry = user?.expDate?.toLongOrNull()?.takeIf { it > 0 }
    val nowSec = System.currentTimeMillis() / 1000
    // Integer division by 86_400 seconds truncates. With 90_000 seconds left it shows 1 day; with
    // 3_600 seconds left, or an expiry equal to now, it shows "today".
    val timeLeft = when {
        expiry == null -> stringResource(R.string.settings_unlimited)
        expiry < nowSec -> stringResource(R.string.settings_expired)
        (expiry - nowSec) / 86_400 == 0L -> stringResource(R.string.settings_expires_today)
        else -> stringResource(R.string.settings_days_left, ((expiry - nowSec) / 86_400).toInt())
    }
    // A null or blank status falls back to the unknown string.
    val status = user?.status?.takeIf { it.isNotBlank() } ?: stringResource(R.string.settings_subscription_unknown)
    SettingRow(Icons.Outlined.Verified, stringResource(R.string.settings_subscription_status), "$status · $timeLeft")
    RowDivider()
    // "2" is shown as it is; "0", a negative value or a non-numeric value shows the
    // unlimited-or-unknown string.
    SettingRow(
        Icons.Outlined.Devices,
        stringResource(R.string.settings_max_connection),
        user?.maxConnections?.takeIf { (it.toIntOrNull() ?: 0) > 0 }
            ?: stringResource(R.string.settings_unlimited_or_unknown),
    )
    RowDivider()
    // A missing active-connection count shows "0".
    SettingRow(Icons.Outlined.People, stringResource(R.string.settings_active_connection), user?.activeCons ?: "0")
}

/** The legal notes and the open-source licences, from R.raw. */
@Composable
private fun LegalDialog(onDismiss: () -> Unit) {
    val resources = LocalContext.current.resources
    // With no key, remember reads both raw files only when the dialog enters composition, and it
    // reads them on the main thread. Each text is trimmed, then the two are joined with a blank
    // line.
    val text = remember {
        listOf(R.raw.legal, R.raw.licenses).joinToString("\n\n") { id ->
            resources.openRawResource(id).bufferedReader().use { it.readText().trim() }
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_ok)) } },
        title = { Text(stringResource(R.string.settings_legal_label)) },
        text = { Text(text, Modifier.verticalScroll(rememberScrollState()), style = MaterialTheme.typography.bodySmall) },
    )
}

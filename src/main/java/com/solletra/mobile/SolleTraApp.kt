/*
 * onCreate builds the process-wide singletons once: first the credential key and the API client's
 * resources, then the Room database, then the stores and repositories, several of which take DAOs
 * or the whole database from it. Screens reach them through the application object.
 */
package com.solletra.mobile

import android.app.Application
import androidx.room.Room
import com.solletra.mobile.data.CredentialCipher
import com.solletra.mobile.data.FavoriteRepository
import com.solletra.mobile.data.HiddenCategoryStore
import com.solletra.mobile.data.LastPlaylistStore
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.data.SeriesRepository
import com.solletra.mobile.data.local.AppDatabase
import com.solletra.mobile.networking.XtreamApiClient

/** Creates the database and the repositories and stores that every screen shares. */
class SolleTraApp : Application() {
    /**
     * Each setter is private, so only onCreate assigns these properties. Reading one before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var database: AppDatabase
        private set
    lateinit var playlistRepository: PlaylistRepository
        private set
    lateinit var contentStore: PlaylistContentStore
        private set
    lateinit var lastPlaylistStore: LastPlaylistStore
        private set
    lateinit var favoriteRepository: FavoriteRepository
        private set
    lateinit var seriesRepository: SeriesRepository
        private set
    lateinit var hiddenCategories: HiddenCategoryStore
        private set

    override fun onCreate() {
        super.onCreate()
        // The key is loaded first, so any later seal or open finds it instead of throwing.
        CredentialCipher.init(this)
        XtreamApiClient.resources = resources
        // Room's build does not open solletra.db. The file is opened on the first query.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "solletra.db").build()
        playlistRepository = PlaylistRepository(database.playlistDao())
        contentStore = PlaylistContentStore(this, database)
        lastPlaylistStore = LastPlaylistStore(this)
        favoriteRepository = FavoriteRepository(database.favoriteDao())
        seriesRepository = SeriesRepository(database)
        hiddenCategories = HiddenCategoryStore(this)
    }
}

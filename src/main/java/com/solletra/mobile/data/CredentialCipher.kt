package com.solletra.mobile.data

import android.content.Context
import com.solletra.mobile.model.Playlist
import java.io.File
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Seals a playlist's username and password before the row is stored and opens them when it is
 * read: AES-256-GCM under a random key that is created on first use and kept in the app's
 * no-backup directory, so a copied database is useless without the device.
 */
object CredentialCipher {
    private const val KEY_FILE = "credential.key"
    private const val IV_BYTES = 12
    private const val TAG_BITS = 128

    @Volatile
    private var key: SecretKey? = null

    /** Loads the device key, creating it on first run; the application calls this at start. */
    fun init(context: Context) {
        val file = File(context.noBackupFilesDir, KEY_FILE)
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.writeBytes(ByteArray(32).also(SecureRandom()::nextBytes))
        }
        key = SecretKeySpec(file.readBytes(), "AES")
    }

    fun sealed(playlist: Playlist): Playlist =
        playlist.copy(username = seal(playlist.username), password = seal(playlist.password))

    fun opened(playlist: Playlist): Playlist =
        playlist.copy(username = open(playlist.username), password = open(playlist.password))

    private fun requireKey(): SecretKey =
        key ?: throw IllegalStateException("CredentialCipher.init was not called")

    // A fresh IV per value, stored in front of the ciphertext: Base64(iv || ciphertext+tag).
    private fun seal(value: String): String {
        val iv = ByteArray(IV_BYTES).also(SecureRandom()::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, requireKey(), GCMParameterSpec(TAG_BITS, iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)))
    }

    private fun open(value: String): String {
        val bytes = Base64.getDecoder().decode(value)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, requireKey(), GCMParameterSpec(TAG_BITS, bytes, 0, IV_BYTES))
        return String(cipher.doFinal(bytes, IV_BYTES, bytes.size - IV_BYTES), Charsets.UTF_8)
    }
}

package com.lanrotro.plantix.debug.activities

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.lanrotro.plantix.data.database.room.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Copies the app database (with its journal files) into the cache and offers the copy to share.
 */
class DebugExtractDatabaseFileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusText = TextView(this).apply { setPadding(32, 32, 32, 32) }
        setContentView(statusText)
        statusText.text = "Exporting database..."

        lifecycleScope.launch {
            val exported = withContext(Dispatchers.IO) { exportDatabase() }
            if (exported.isEmpty()) {
                statusText.text = "No database file found."
                return@launch
            }
            statusText.text = "Exported:\n" + exported.joinToString("\n") { it.name }
            val uris = ArrayList(exported.map { file ->
                FileProvider.getUriForFile(this@DebugExtractDatabaseFileActivity, "$packageName.provider", file)
            })
            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("application/octet-stream")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, "Export database"))
        }
    }

    private fun exportDatabase(): List<File> {
        val database = getDatabasePath(AppDatabase.NAME)
        val exportDir = File(cacheDir, EXPORT_DIR).apply { mkdirs() }
        return listOf("", "-wal", "-shm")
            .map { suffix -> File(database.path + suffix) }
            .filter { it.exists() }
            .map { file -> file.copyTo(File(exportDir, file.name), overwrite = true) }
    }

    private companion object {
        const val EXPORT_DIR = "database_export"
    }
}

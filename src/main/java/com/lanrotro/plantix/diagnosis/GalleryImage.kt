/*
 * Holds a gallery image's Uri together with its file name.
 */
package com.lanrotro.plantix.diagnosis

import android.net.Uri

data class GalleryImage(val uri: Uri, val fileName: String)

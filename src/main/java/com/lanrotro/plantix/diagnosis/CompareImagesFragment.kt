/*
 * Shows a full-screen dialog with no title, split into two equal halves: the user's photo on top
 * and a pager of reference images below. A tap that reaches the layout dismisses it. The images,
 * the photo's URI and the start index travel in the fragment's arguments bundle, which show fills.
 * The fragment restores them from there when it is re-created.
 */
package com.lanrotro.plantix.diagnosis

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import coil.load
import com.lanrotro.plantix.image_ui.FullScreenImage
import com.lanrotro.plantix.image_ui.ImagePagerView

/**
 * The user's photo above the pathogen's images, to compare them; the pager starts at the image
 * that was tapped.
 */
class CompareImagesFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which happens after onCreate, so
        // the full-screen theme applies to it.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = requireArguments()
        // orEmpty turns a missing list into an empty one, so the pager then has zero pages instead
        // of failing.
        val images = BundleCompat.getParcelableArrayList(arguments, KEY_IMAGES, FullScreenImage::class.java).orEmpty()
        // Read as nullable, although show always stores a Uri under this key.
        val selectedImage = BundleCompat.getParcelable(arguments, KEY_SELECTED_IMAGE, Uri::class.java)
        val context = inflater.context
        val userImage = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            load(selectedImage)
        }
        val pager = ImagePagerView(context)
        pager.setAdapter(object : ImagePagerView.Adapter() {
            override fun getCount(): Int = images.size

            // Pages are built on demand for each position, and getCount bounds that position by
            // images.size. Each page is a new cropped view that loads that image's URI.
            override fun getImageView(position: Int, container: ViewGroup) = AppCompatImageView(container.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                load(images[position].uri)
            }
        })
        // Opens on the tapped image. getInt returns 0 when the key is missing, which means the
        // first image.
        pager.selectItem(arguments.getInt(KEY_SELECTED_INDEX), false)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Each child gets height 0 and weight 1, so both share the height evenly: for example,
            // 1920 px gives 960 px to each.
            addView(userImage, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            setOnClickListener { dismiss() }
        }
    }

    companion object {
        private const val TAG = "CompareImagesFragment"
        private const val KEY_IMAGES = "images"
        private const val KEY_SELECTED_IMAGE = "selected_image"
        private const val KEY_SELECTED_INDEX = "selected_image_index"

        /** Shows [selectedImage], the user's photo, above [images] from [selectedImageIndex] on; shown once at a time. */
        fun show(fragmentManager: FragmentManager, images: List<FullScreenImage>, selectedImage: Uri, selectedImageIndex: Int) {
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            CompareImagesFragment().apply {
                // ArrayList(images) copies the list into an ArrayList, the list type a Bundle can
                // store as parcelables.
                arguments = bundleOf(
                    KEY_IMAGES to ArrayList(images),
                    KEY_SELECTED_IMAGE to selectedImage,
                    KEY_SELECTED_INDEX to selectedImageIndex,
                )
            }.show(fragmentManager, TAG)
        }
    }
}

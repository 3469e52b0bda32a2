// Stand-in for the image picker's ImagePickerLauncher and registerImagePicker
// (com.nguyenhoanglam.imagepicker): hands on to the system's content picker for images through the
// AndroidX activity result API (GetContent); the picked image comes back as a one-element list, and
// an empty list when nothing was picked.
package com.nguyenhoanglam.imagepicker.ui.imagepicker

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.model.ImagePickerConfig

class ImagePickerLauncher(private val launcher: ActivityResultLauncher<String>) {

    fun launch(config: ImagePickerConfig) {
        launcher.launch("image/*")
    }
}

fun ComponentActivity.registerImagePicker(callback: (ArrayList<Image>) -> Unit): ImagePickerLauncher {
    val launcher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val images = ArrayList<Image>()
        if (uri != null) images.add(Image(uri))
        callback(images)
    }
    return ImagePickerLauncher(launcher)
}

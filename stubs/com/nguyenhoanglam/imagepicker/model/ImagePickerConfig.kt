// Stand-in for the image picker's ImagePickerConfig (com.nguyenhoanglam.imagepicker): keeps the
// picker's options. The system's content picker that the stand-in opens has no use for the looks.
package com.nguyenhoanglam.imagepicker.model

data class ImagePickerConfig(
    val statusBarColor: String,
    val toolbarColor: String,
    val toolbarTextColor: String,
    val toolbarIconColor: String,
    val backgroundColor: String,
    val progressIndicatorColor: String,
    val isMultipleMode: Boolean,
    val isFolderMode: Boolean,
    val isShowCamera: Boolean,
    val maxSize: Int,
    val subDirectory: String,
    val isAlwaysShowDoneButton: Boolean
)

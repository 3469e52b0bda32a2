// Stand-in for the image picker's Image (com.nguyenhoanglam.imagepicker): a picked image and its uri.
package com.nguyenhoanglam.imagepicker.model

import android.net.Uri

class Image(val uri: Uri)

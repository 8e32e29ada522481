// Stand-in for the enums of CanHub Android-Image-Cropper 2.x's CropImageView
// (com.canhub.cropper), written from this app's calls: that version is not served by any
// registry. The app uses only these constants, never the view itself.
package com.canhub.cropper

class CropImageView private constructor() {

    enum class ScaleType { FIT_CENTER }

    enum class Guidelines { ON }

    enum class CropShape { RECTANGLE }
}

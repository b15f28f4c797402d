/*
 * A Glide bitmap transformation that center-crops the source to the requested output size and then
 * rounds its corners by radius pixels, with each step obtaining its bitmap from the shared
 * BitmapPool.
 */
package com.obraren.business.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class RoundedCornersTransformation(val radius: Int = 0) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }
}

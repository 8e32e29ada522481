package com.dramebex.mnjdigital.feature.product_detail

import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.mnjdigital.R

import kotlinx.android.synthetic.main.fragment_product_image.*

class ProductImageFragment(private val imageUrl:String?) : BaseViewFragment()
{
    override val layoutId= R.layout.fragment_product_image

    // The placeholder shows until the image at imageUrl loads. fitCenter scales the whole image to
    // fit inside the view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Glide.with(view.context)
            .load(imageUrl)
            .placeholder(R.drawable.image_product_placeholder)
            .fitCenter()
            .into(ivProductImage)
    }
}

package com.dramebex.mnjdigital.feature.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dramebex.mnjdigital.core.entity.Banner

/**
 * One fragment per banner. With this behavior only the visible page is resumed.
 */
class HomePromoAdapter(fm: FragmentManager, private val banners: MutableList<Banner>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Banner fields go in as arguments so the fragment can rebuild from them after recreation.
     */
    override fun getItem(position: Int): Fragment {

        val banner = banners[position]

        val fragment = HomePromoFragment()
        val bundle = Bundle()
        bundle.putString(HomePromoFragment.BANNER_ID, banner.id)
        bundle.putString(HomePromoFragment.BANNER_IMAGE_URL, banner.imageUrl)
        bundle.putString(HomePromoFragment.BANNER_TITLE, banner.title)
        bundle.putString(HomePromoFragment.BANNER_CONTENT, banner.content)
        bundle.putString(HomePromoFragment.BANNER_PRODUCT_ID, banner.productId)
        fragment.arguments = bundle

        return fragment
    }

    override fun getCount(): Int = banners.size

    /**
     * A page's fragment is kept under its banner's id, and every page is looked up again after a
     * change, so new banners get new fragments with their own arguments.
     */
    override fun getItemId(position: Int): Long = banners[position].id.hashCode().toLong()

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    /**
     * Clears the list passed to the constructor, since the adapter keeps that same list.
     */
    fun resetData(){
        banners.clear()
        notifyDataSetChanged()
    }
}

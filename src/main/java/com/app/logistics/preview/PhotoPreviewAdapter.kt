/*
 * Backs a ViewPager with one full-size ImageView per URL. instantiateItem builds the page, adds it
 * to the container and returns it as the page key; isViewFromObject matches a page to its key by
 * equality; destroyItem removes that same view.
 */
package com.app.logistics.preview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/**
 * One page per image url; each page is an ImageView loaded through Glide.
 */
class PhotoPreviewAdapter(private val context: Context, private val imgUrls: List<String>) : PagerAdapter() {

    override fun getCount(): Int = imgUrls.size

    /**
     * The key is the page view itself, so a view matches only its own key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Glide loads in the background, so the page is added first and shows the picture once
        // loading ends.
        Glide.with(context).load(imgUrls[position]).into(imageView)
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

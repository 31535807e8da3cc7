/*
 * Full-screen pager for a list of image URLs passed in the launch extras. It opens at a given
 * index and keeps a "current/total" counter in step with swipes.
 */
package com.app.logistics.preview

import android.view.View

import com.app.logistics.base.BaseActivity
import com.app.logistics.databinding.ActivityPhotoPreviewBinding

import androidx.viewpager.widget.ViewPager

class PhotoPreviewActivity : BaseActivity() {

    private lateinit var binding:ActivityPhotoPreviewBinding
    private var index = 0
    private var imgUrls = arrayListOf<String>()

    /**
     * binding is a lateinit assigned in setView, so this method depends on setView having run
     * first.
     */
    override fun init() {
        binding.ivFinish.setOnClickListener {
            finish()
        }
        intent.extras?.let {
            // If the "imgUrls" key is missing, the pager gets an empty list and the counter reads
            // "1/0".
            imgUrls = it.getStringArrayList("imgUrls") ?: arrayListOf()
            // getInt returns 0 when "index" is absent, so the pager then opens on the first image.
            index = it.getInt("index")
        }
        binding.pagerPhoto.adapter = PhotoPreviewAdapter(this,imgUrls)
        binding.pagerPhoto.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // position is zero-based. For example, the third of five images shows "3/5".
                binding.tvIndex.text = "${position+1}/${imgUrls.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        binding.pagerPhoto.currentItem = index
        // The counter is also set directly here, so the initial page shows the right text without
        // depending on a page-selected callback. For example, index 1 with 4 URLs gives "2/4".
        binding.tvIndex.text = "${binding.pagerPhoto.currentItem+1}/${imgUrls.size}"
    }

    override fun setView(): View {
        binding = ActivityPhotoPreviewBinding.inflate(layoutInflater)
        return binding.root
    }
}

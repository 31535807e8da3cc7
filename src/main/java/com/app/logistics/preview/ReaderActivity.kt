/*
 * Screen that shows a title in the app bar and renders the file at filePath in pdfView. Both
 * values are plain fields, defaulting to empty, which are filled from the "title" and "filePath"
 * extras by the ARouter injector.
 */
package com.app.logistics.preview

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.logistics.base.BaseActivity
import com.app.logistics.databinding.ActivityReaderBinding
import com.app.logistics.routes.ROUTE_READER
import com.app.logistics.util.showLog
import com.app.logistics.widget.AppBar
import com.tencent.smtt.sdk.TbsReaderView

import java.io.File

/**
 * This registers the activity under ROUTE_READER, the path Navigation.navigateToReader builds with
 * the same two extra keys.
 */
@Route(path = ROUTE_READER)
class ReaderActivity : BaseActivity(), TbsReaderView.ReaderCallback {

    private lateinit var binding: ActivityReaderBinding

    @Autowired(name = "title")
    @JvmField
    var title: String = ""

    @Autowired(name = "filePath")
    @JvmField
    var filePath: String = ""

    /**
     * The reader callback only logs its three arguments and does nothing else.
     */
    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {
        showLog("$actionType--$args--$result")
    }

    override fun buildAppBar(): AppBar {
        return AppBar(this).also {
            it.setTitle(title)
        }
    }

    override fun init() {
        // filePath is treated as a local file path, not a URL.
        binding.pdfView.fromFile(File(filePath)).load()
    }

    override fun setView(): View {
        binding = ActivityReaderBinding.inflate(layoutInflater)
        return binding.root
    }
}

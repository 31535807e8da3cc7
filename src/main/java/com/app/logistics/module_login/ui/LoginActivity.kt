/*
 * Hosts the login screens in a navigation graph and reacts to the shared LoginViewModel. Each
 * destination's label becomes the title text. A true login status closes the one-tap auth page
 * when that is available, posts a "loginEvent" on EventBus, opens the Flutter activity and
 * finishes. Clicks from LoginTypeLayout switch between code and password login, start WeChat
 * authorization or close the screen.
 */
package com.app.logistics.module_login.ui

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.findNavController
import cn.jiguang.share.android.api.AuthListener
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.model.BaseResponseInfo
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.app.logistics.LogisticsFlutterActivity
import com.app.logistics.R
import com.app.logistics.base.BaseActivity
import com.app.logistics.databinding.ActivityLoginBinding
import com.app.logistics.module_login.vm.LoginViewModel
import com.allera.library.MessageEvent
import com.allera.library.widget.LoginTypeLayout
import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseActivity(), LoginTypeLayout.OnLoginTypeClickListener {

    private lateinit var binding: ActivityLoginBinding
    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     *为true时直接跳转到密码登录
     */
    @Autowired
    @JvmField
    var pwd = false

    override fun init() {
        loginViewModel.attachView(this)
        // The result goes into the view model and is also captured in enable, which the login
        // observer uses to decide whether there is an auth page to dismiss.
        val enable = JVerificationInterface.checkVerifyEnable(this)
        loginViewModel.verificationEnabledData.value = enable
        // Deferring to after layout lets findNavController locate the controller of the nav host
        // fragment, which may not be ready yet while init runs.
        binding.root.post {
            findNavController(R.id.nav_host_fragment).addOnDestinationChangedListener { _, destination, _ ->
                loginViewModel.titleLiveData.value = destination.label?.toString()?:""
            }
            // When pwd is true, the screen jumps straight to password login once the listener is
            // set up.
            if (pwd){
                findNavController(R.id.nav_host_fragment).navigate(R.id.action_codeLoginFragment_to_pwdLoginFragment)
            }
        }
        loginViewModel.titleLiveData.observe(this,{
            binding.tvTitle.text = it
        })
        loginViewModel.loginStatusData.observe(this,{
            // A false status is ignored, so the user stays on the login screens.
            if (it){
                if (enable){
                    JVerificationInterface.dismissLoginAuthActivity()
                }
                EventBus.getDefault().post(MessageEvent("loginEvent"))
                startActivity(Intent(this,LogisticsFlutterActivity::class.java))
                finish()
            }
        })
    }

    override fun setView(): View {
        return ActivityLoginBinding.inflate(layoutInflater).also { binding = it }.root
    }

    companion object{
        const val TAG = "tag"
    }


    override fun onQuickClick() {
        finish()
    }

    /**
     * The authorization result is only logged, and an error with no message shows an empty toast.
     */
    override fun onWxClick() {
        Log.e(TAG, "onWxClick: ${JShareInterface.isAuthorize(Wechat.Name)}")
        JShareInterface.authorize(Wechat.Name,object : AuthListener{
            override fun onComplete(platform: Platform?, action: Int, data: BaseResponseInfo?) {
                Log.e(TAG, "onComplete: $platform--$action")
            }
            override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                showToast(error?.message?:"")
                Log.e(TAG, "onError: $platform--$action--$errorCode--$error")

            }
            override fun onCancel(platform: Platform?, action: Int) {
                Log.e(TAG, "onCancel: $platform--$action")

            }
        })
    }


    override fun onCodeClick() {
        // popBackStack returns false when there is nothing left to pop, so the activity closes
        // instead.
        if (!findNavController(R.id.nav_host_fragment).popBackStack()){
            finish()
        }
    }

    override fun onPwdClick() {
        findNavController(R.id.nav_host_fragment).navigate(R.id.action_codeLoginFragment_to_pwdLoginFragment)
    }

    /**
     * The View parameter matches the signature of a click handler set from a layout.
     */
    fun closeThis(view: View) {
        finish()
    }

    /**
     * This behaves the same as onCodeClick.
     */
    fun backStack(view: View) {
        if (!findNavController(R.id.nav_host_fragment).popBackStack()){
            finish()
        }
    }

}

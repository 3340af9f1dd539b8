/*
 * Shows the login choices (WeChat sign-in, password login, registration) plus links to the terms
 * of use and privacy policy, and turns their outcome into the host activity's result. The injected
 * view model exposes event streams. bindViews subscribes to each one and adds the subscription to
 * disposeBag. Login and registration screens are started for a result, and a successful result is
 * passed unchanged to the host before it finishes. onResume also finishes with success whenever
 * the repository already holds a token, which covers returning from the WeChat app.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.WechatLoginView
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.auth.session.LoginConfig
import com.soldatra.android.common.addTo
import com.soldatra.android.databinding.WelcomeBinding
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.activity.LoginActivity
import com.soldatra.android.view.activity.LoginOptionActivity
import com.soldatra.android.view.activity.RegisterActivity
import kotlinx.android.synthetic.main.fragment_login_option.*
import org.jetbrains.anko.onClick
import javax.inject.Inject

class LoginOptionFragment : BaseFragment(R.layout.fragment_login_option),
    Labeled {
    override val label = "LoginOption"

    @Inject
    lateinit var viewModel: WechatLoginView
    @Inject
    lateinit var userManager: AuthRepository

    lateinit var api: IWXAPI
    private lateinit var dataBinding: WelcomeBinding
    /**
     * These lazy properties look up the views on first access and then keep that reference, so
     * they must first be read after the layout is inflated, as bindViews does.
     */
    val wechatLoginButton by lazy { btn_wechat_login }
    val wechatLoginText by lazy { btn_wechat_text }
    val termsOfUseText by lazy {
        text_terms_of_use
    }
    val privacyPolicyText by lazy {
        text_privacy_policy
    }
    val andText by lazy { text_and }
    val byContinuingText by lazy {
        text_by_continuing
    }

    /**
     * With `?.`, a null appComponent skips injection, and the first read of viewModel or
     * userManager then throws UninitializedPropertyAccessException.
     */
    init {
        UWApp.appComponent?.inject(this)
        // An empty bundle means onResume's lookup of callbackUUID gives null unless a caller puts
        // the key in.
        arguments = Bundle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The WeChat handler in bindViews reads api, so api must be created before that handler
        // can fire.
        initWechatApi()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // dataBinding is assigned before the base call because bindViews reads it without a check.
        dataBinding = dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        // The config is optional; without the extra the view model keeps whatever config it
        // already has.
        activity!!.intent.getParcelableExtra<LoginConfig>("loginConfig")?.let {
            viewModel.setConfig(it)
        }
        dataBinding.setViewModel(viewModel)
        viewModel.dismissPage.subscribe {
            activity?.run {
                // Cancelling hands the host's own launching intent back as result data.
                setResult(Activity.RESULT_CANCELED, activity?.intent)
            }
            activity?.finish()
        }.addTo(disposeBag)
        viewModel.openRegister.subscribe {
            Intent(context, RegisterActivity::class.java).apply {
                // Copies every extra from the host's intent, such as loginConfig, so the
                // sub-screen sees the same setup.
                putExtras(activity?.intent)
            }.let { intent ->
                // request code of the registration screen
                startActivityForResult(intent,
                    1003)
            }
        }.addTo(disposeBag)
        viewModel.openLogin.subscribe {
            Intent(context, LoginActivity::class.java).apply {
                putExtras(activity?.intent)
            }.let { intent ->
                // request code of the login screen
                startActivityForResult(intent,
                    1002)
            }
        }.addTo(disposeBag)
        viewModel.wechatLoginRequest.subscribe {
            // If WeChat is missing, only a toast is shown and no request is sent.
            if (!api.isWXAppInstalled) {
                Toast.makeText(
                    activity,
                    getString(R.string.wechat_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Greys out and relabels the button while control passes to the WeChat app.
                wechatLoginButton.setBackgroundColor(
                    ContextCompat.getColor(context!!, R.color.inActiveColor))
                wechatLoginButton.setText(getString(R.string.opening_wechat))
                wechatLoginText.visibility = View.INVISIBLE
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                // In the OAuth flow, the state value is echoed back with the authorization
                // response.
                req.state = "73746172626f796368696e61"
                api.sendReq(req)
            }
        }.addTo(disposeBag)

        // OR-ing the flag keeps the existing paint flags and adds underlining.
        termsOfUseText.paintFlags = termsOfUseText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        privacyPolicyText.paintFlags = privacyPolicyText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        listOf<TextView>(
            termsOfUseText,
            byContinuingText,
            andText
        ).forEach {
            // Three labels get a trailing space so the sentence pieces don't run together;
            // privacyPolicyText, the last piece, gets none.
            it.append(" ")
        }

        termsOfUseText.onClick {
            val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/terms-of-use?from=app"))
            startActivity(intent)
        }

        privacyPolicyText.onClick {
            val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/privacy?from=app"))
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // results of the registration (1003) and login (1002) screens
        if (requestCode in listOf(1003, 1002) && resultCode == Activity.RESULT_OK && data != null) {
            // Only an OK result with data from request 1003 or 1002 closes this screen;
            // cancellations keep it open for another choice.
            activity?.run {
                setResult(Activity.RESULT_OK, data)
            }
            activity?.finish()
        }
    }

    fun initWechatApi() {
        // The third argument turns on the SDK's app signature check.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so an existing token closes the screen at once. The result
        // intent carries only callbackUUID, which is null when the arguments don't contain it.
        if (userManager.hasToken()) {
            val uuid = arguments?.getString("callbackUUID")
            val intent = Intent(activity, LoginOptionActivity::class.java)
            intent.putExtra("callbackUUID", uuid)

            activity?.run {
                setResult(Activity.RESULT_OK, intent)
            }
            activity?.finish()
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}

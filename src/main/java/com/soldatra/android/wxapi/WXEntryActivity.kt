/*
 * Receives WeChat's callbacks after the log-in request and turns a matching auth code into a
 * signed-in session. onCreate and onNewIntent hand each intent to the SDK, which calls back onReq
 * or onResp. onResp exchanges the code through WeChatApi, logs in through AuthRepository and posts
 * a success event on EventRelay. Every path ends in finish(), and any pending exchange is dropped
 * in onDestroy.
 */
package com.soldatra.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.soldatra.android.UWApp
import com.soldatra.android.api.WeChatApi
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.logError
import com.soldatra.android.common.logMessage
import com.soldatra.android.common.runNewThreadToUi
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * WeChat delivers its answer to the log-in request here (the SDK looks for
 * <package>.wxapi.WXEntryActivity).
 * An auth answer carrying the state LoginOptionFragment sent is exchanged for WeChat's access token,
 * which logs the user in; anything else only closes this screen.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler, Loggable {

    @Inject lateinit var retrofit: Retrofit
    @Inject lateinit var eventRelay: EventRelay
    @Inject lateinit var userManager: AuthRepository

    /**
     * Set in onCreate; onNewIntent relies on it being there already.
     */
    lateinit var api: IWXAPI
    /**
     * Holds the token exchange so onDestroy can dispose it if the activity closes first.
     */
    private val disposeBag = CompositeDisposable()

    /**
     * Runs during construction, so the fields are set before onCreate reads them.
     */
    init {
        UWApp.appComponent?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        // An intent that is not WeChat's answer has nothing to show.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent() return the newest intent rather than the one that started the
        // activity.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        // Requests from WeChat are not handled; the screen simply closes.
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Only an accepted auth answer for this app's own request goes on; the state is the one
        // LoginOptionFragment puts in its SendAuth.Req.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && resp.state == "73746172626f796368696e61") {
            logMessage("wechat auth code received")
            retrofit.create(WeChatApi::class.java)
                    .getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", resp.code)
                    .flatMap { userManager.wechatLogin(it) }
                    .runNewThreadToUi()
                    .subscribe({
                        // WechatLoginPresenter listens for this event; LoginOptionFragment then
                        // sees the token on resume and closes as logged in.
                        eventRelay.post("${WXEntryActivity::class.java.simpleName}_WECHAT_LOGIN_SUCCESS")
                        // Finishing only after the result keeps the activity open while the
                        // exchange runs.
                        finish()
                    }, {
                        // A failed exchange or log-in is only logged; no event is posted.
                        logError("wechat login failed", it)
                        finish()
                    })
                    .addTo(disposeBag)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here means a result that arrives after the screen has closed posts no event.
        disposeBag.clear()
    }
}

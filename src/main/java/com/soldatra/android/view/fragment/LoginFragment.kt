/*
 * Runs the login screen as a fragment that connects an injected LoginView to the layout's data
 * binding. The email and password fields stream their text into the view model's relays. The view
 * model's streams then open the forgot-password activity, show or hide the loading dialog, show
 * Snackbar messages and close the activity. Closing uses RESULT_CANCELED on dismissal and
 * RESULT_OK on login success. Subscriptions are collected in disposeBag, and the view model's own
 * disposables are cleared in onDestroy.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.LoginView
import com.soldatra.android.common.addTo
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.common.emitToRelay
import com.soldatra.android.common.hideKeyboard
import com.soldatra.android.common.runOnMain
import com.soldatra.android.common.textChanges
import com.soldatra.android.databinding.LoginBinding
import com.soldatra.android.view.activity.ForgotPWActivity
import com.soldatra.android.view.dialog.LoadingDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseFragment(R.layout.fragment_login) {

    @Inject internal lateinit var viewModel: LoginView

    val emailField: EditText by lazy { fragment_login_email_field }
    val pwField: EditText by lazy { fragment_login_password_field }
    val loadingDialog = LoadingDialog()
    private lateinit var dataBinding: LoginBinding

    init {
        // If appComponent is null nothing is injected, and the first use of viewModel throws
        // because it is lateinit.
        UWApp.appComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before super so that bindViews can set dataBinding.viewModel without hitting an
        // unassigned lateinit property.
        dataBinding = dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The email field gets focus once the view exists, so typing starts there.
        emailField.requestFocus()
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {

        dataBinding.viewModel = viewModel

        viewModel.dismissPage.subscribe {
            activity?.setResult(Activity.RESULT_CANCELED, activity?.intent)
            activity?.finish()
        }.addTo(disposeBag)

        emailField.textChanges().emitToRelay(viewModel.emailRelay).addTo(disposeBag)
        pwField.textChanges().emitToRelay(viewModel.passwordRelay).addTo(disposeBag)

        viewModel.openForgotPW.subscribe {
            val resetIntent = Intent(context, ForgotPWActivity::class.java)
            // The extras of the hosting activity's intent are copied into the forgot-password
            // intent.
            resetIntent.putExtras(activity?.intent)
            // request code of the forgot-password screen
            startActivityForResult(resetIntent, 1004)
        }.addTo(disposeBag)

        viewModel.isLoading.runOnMain().subscribe { loading ->
            if (loading) {
                activity?.hideKeyboard()
                loadingDialog.show(fragmentManager, "dialog")
            } else {
                loadingDialog.dismiss()
            }
        }.addTo(disposeBag)

        viewModel.showMessage.runOnMain().subscribe { message ->
            coordinatorLayout?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
        }.addTo(disposeBag)

        viewModel.loginSuccess.runOnMain().subscribe {
            // Unlike the forgot-password screen, success finishes at once with RESULT_OK and the
            // launching intent, without a confirmation dialog.
            activity?.setResult(Activity.RESULT_OK, activity?.intent)
            activity?.finish()
        }.addTo(disposeBag)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy, and it releases the view model's subscriptions, which
        // disposeBag does not hold.
        viewModel.clearDisposables()
    }

    override fun onBackPressed(): Boolean {
        // The back press is always consumed here, and closing the page is left to the view model's
        // dismissPage stream.
        viewModel.onBackClick()
        return true
    }
}

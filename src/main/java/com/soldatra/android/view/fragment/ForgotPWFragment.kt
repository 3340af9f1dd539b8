/*
 * Runs the forgot-password screen as a fragment that connects an injected ForgotPasswordInputs
 * view model to its layout and to the host activity. Email text flows into the view model's email
 * relay. The view model's streams then drive the loading dialog, Snackbar messages and the closing
 * of the activity. Each subscription goes into disposeBag. The view model's own disposables are
 * cleared in onDestroy.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.ForgotPasswordInputs
import com.soldatra.android.common.addTo
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.common.emitToRelay
import com.soldatra.android.common.hideKeyboard
import com.soldatra.android.common.runOnMain
import com.soldatra.android.common.textChanges
import com.soldatra.android.databinding.PasswordResetBinding
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.dialog.LoadingDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_forgotpw.*

class ForgotPWFragment : BaseFragment(R.layout.fragment_forgotpw), Labeled {

    @Inject internal lateinit var viewModel: ForgotPasswordInputs

    override val label: String
        get() = "ForgotPassword"

    val emailField: EditText by lazy { fragment_forgotpw_email_field }
    val loadingDialog = LoadingDialog()
    private lateinit var dataBinding: PasswordResetBinding

    init {
        // If appComponent is null the injection is skipped, and the first read of the lateinit
        // viewModel throws.
        UWApp.appComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be assigned here, before bindViews reads it, because reading an
        // unassigned lateinit property throws.
        dataBinding = dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {

        dataBinding.viewModel = viewModel

        viewModel.dismissPage.subscribe {
            // The activity's own intent is passed back as the result data, so the caller gets its
            // extras again.
            activity?.setResult(Activity.RESULT_CANCELED, activity?.intent)
            activity?.finish()
        }.addTo(disposeBag)

        emailField.textChanges().emitToRelay(viewModel.email).addTo(disposeBag)

        viewModel.isLoading.runOnMain().subscribe { loading ->
            if (loading) {
                // The keyboard is hidden first so it does not stay over the dialog.
                activity?.hideKeyboard()
                loadingDialog.show(fragmentManager, "dialog")
            } else {
                loadingDialog.dismiss()
            }
        }.addTo(disposeBag)

        viewModel.showMessage.runOnMain().subscribe { message ->
            coordinatorLayout?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
        }.addTo(disposeBag)

        viewModel.forgotPWSuccess.runOnMain().subscribe {
            // The `!!` throws if the fragment is detached when success arrives.
            MaterialDialog.Builder(context!!)
                    .title(getString(R.string.reset_pw_success_title))
                    .positiveText(R.string.ok)
                    .dismissListener(DialogInterface.OnDismissListener {
                        // RESULT_OK is set in the dismiss listener, so the activity finishes
                        // however the dialog is closed, not only through the OK button.
                        activity?.setResult(Activity.RESULT_OK, activity?.intent)
                        activity?.finish()
                    })
                    .show()
        }.addTo(disposeBag)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearDisposables()
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press, and the view model decides what follows, for
        // example by emitting dismissPage.
        viewModel.onBackClick()
        return true
    }
}

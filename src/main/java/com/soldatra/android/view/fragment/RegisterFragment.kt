/*
 * Drives a registration form: the fragment binds a RegisterContract view model to the layout,
 * feeds each of the four text fields into the view model's relays, and reacts to its observables.
 * Those reactions show a photo dialog, the image picker, a loading dialog or snackbar messages, or
 * finish the activity. A picked photo returns through onActivityResult, is shown at once, then
 * compressed to JPEG bytes on a background thread and passed to viewModel.setImage. Each
 * subscription made in bindViews is added to disposeBag, while the view model's own disposables
 * are cleared in onDestroy.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.mvc.imagepicker.ImagePicker
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.RegisterContract
import com.soldatra.android.common.addTo
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.common.emitToRelay
import com.soldatra.android.common.hideKeyboard
import com.soldatra.android.common.logMessage
import com.soldatra.android.common.runOnMain
import com.soldatra.android.common.textChanges
import com.soldatra.android.databinding.RegisterFormBinding
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.dialog.LoadingDialog
import de.hdodenhof.circleimageview.CircleImageView
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_register.*
import org.jetbrains.anko.doAsync

class RegisterFragment : BaseFragment(R.layout.fragment_register), Labeled {
    /**
     * Filled by the init block through UWApp.appComponent; if that component is null no injection
     * happens and the first read of this lateinit property throws.
     */
    @Inject lateinit var viewModel: RegisterContract
    private lateinit var dataBinding: RegisterFormBinding
    override val label = "Register"

    /**
     * Lazy, so the synthetic lookup runs on first access, which must come after the layout is
     * inflated; the found view is then cached for the fragment's lifetime.
     */
    val displayNameField: EditText by lazy {
        fragment_register_display_field
    }
    val emailField: EditText by lazy {
        fragment_register_email_field
    }
    val pwField: EditText by lazy {
        fragment_register_password_field
    }
    val phoneField: EditText by lazy {
        fragment_register_phone_field
    }
    val profilePic: CircleImageView by lazy {
        fragment_register_profile_image
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // dataBinding is lateinit; bindViews reads it, so reading it before this assignment
        // throws.
        dataBinding = dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)
        ImagePicker.setMinQuality(600, 600)
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        // Lets the layout's binding expressions read the view model directly.
        dataBinding.setModel(viewModel)
        // Closes the host activity without setting a result, unlike registerSuccess below, which
        // sets RESULT_OK first.
        viewModel.dismissPage.subscribe {
            activity?.finish()
        }
            .addTo(disposeBag)
        // Each field's text changes go to the matching relay, so the view model always sees the
        // current input.
        displayNameField.textChanges().emitToRelay(viewModel.nameText).addTo(disposeBag)
        emailField.textChanges().emitToRelay(viewModel.emailText).addTo(disposeBag)
        pwField.textChanges().emitToRelay(viewModel.passwordText).addTo(disposeBag)
        phoneField.textChanges().emitToRelay(viewModel.phoneText).addTo(disposeBag)

        // an empty image value resets the profile picture
        viewModel.imageDataChanged.subscribe { if (it.isNull) clearImage() }.addTo(disposeBag)

        // With a photo already chosen, show a dialog whose callbacks call openPhotoPicker or
        // clearImage; with none, openPhotoPicker runs directly.
        viewModel.openSelectImage.subscribe { isImagePicked ->
            when (isImagePicked) {
                true  -> {
                    // context!! throws if the fragment is detached when this emits true; the
                    // neutral Cancel button has no callback and only closes the dialog.
                    MaterialDialog.Builder(context!!)
                        .title("Photo Selection")
                        .positiveText("Select new photo")
                        .negativeText("Remove selected photo")
                        .neutralText("Cancel")
                        .onPositive { dialog, which -> viewModel.openPhotoPicker() }
                        .onNegative { dialog, which -> viewModel.clearImage() }
                        .show()
                }
                false -> {
                    viewModel.openPhotoPicker()
                }
            }
        }.addTo(disposeBag)
        // The picker is launched with this fragment, so its result comes back to onActivityResult
        // below.
        viewModel.photoPickerOpen.subscribe { ImagePicker.pickImage(this@RegisterFragment, "Select your image:") }.addTo(disposeBag)

        // monitors the loading observable
        viewModel.isLoading.runOnMain().subscribe {
            when (it) {
                true -> {
                    activity?.hideKeyboard()   // hide the keyboard view
                    loadingDialog.show(fragmentManager, "dialog")  // show loading icon
                }
                false -> loadingDialog.dismiss()  // hide loading icon
            }
        }.addTo(disposeBag)

        // monitors the message observable
        viewModel.showMessage.runOnMain().subscribe {
            // display the message in a snack bar...
            coordinatorLayout?.run { Snackbar.make(this, it, Snackbar.LENGTH_LONG).show() }
        }.addTo(disposeBag)

        // monitors the register success observable
        viewModel.registerSuccess.runOnMain().subscribe {
            // hand the result back to the calling activity and close
            activity?.setResult(Activity.RESULT_OK, activity?.intent)
            activity?.finish()
        }.addTo(disposeBag)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy rather than onDestroyView, so the view model's subscriptions outlive a
        // destroyed view until the fragment itself goes.
        viewModel.clearDisposables()
    }

    /**
     * The back press is always consumed after asking the view model to dismiss the page.
     */
    override fun onBackPressed(): Boolean = viewModel.dismiss().let {
        // Logs the size of the current image bytes, or null when no photo is held.
        logMessage("imageByteArray = ${imageByteArray?.size}")
        true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null bitmap, as when nothing usable was picked, takes the else branch and resets the
        // picture.
        val bitmap: Bitmap? = ImagePicker.getImageFromResult(context, requestCode, resultCode, data)

        if (bitmap != null) {
            profilePic.setImageBitmap(bitmap)
            // The compression runs on a background thread while clearImage writes imageByteArray
            // on the main thread; only the failure path hops back to the UI thread.
            doAsync {
                val byteArrayBitmapStream = ByteArrayOutputStream()

                try {
                    // JPEG at quality 70; the resulting byte count is what the next lines log and
                    // hand on.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayBitmapStream)
                    imageByteArray = byteArrayBitmapStream.toByteArray()
                    this@RegisterFragment.logMessage("imageByteArray = ${imageByteArray?.size}")
                    // The same array just assigned is passed to the view model, so both sides hold
                    // the bytes of the shown photo.
                    viewModel.setImage(imageByteArray!!)
                } catch(e: Exception) {
                    e.printStackTrace()
                    // On any failure the bytes are dropped and the placeholder is restored, on the
                    // main thread as it touches the view.
                    activity?.runOnUiThread { clearImage() }
                } finally {
                    // Runs after both the success and the failure path, closing the stream either
                    // way.
                    byteArrayBitmapStream.close()
                }
            }
        } else clearImage()
    }

    /**
     * Resets only the fragment's bytes and avatar; the dialog's remove option calls
     * viewModel.clearImage instead, whose imageDataChanged emission leads back here.
     */
    fun clearImage() {
        imageByteArray = null
        profilePic.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.user_placeholder))
    }
    /**
     * Last compressed JPEG of the shown photo, or null while the placeholder is shown.
     */
    var imageByteArray: ByteArray? = null
    /**
     * A single instance, shown and dismissed by the isLoading subscription.
     */
    val loadingDialog = LoadingDialog()

    /**
     * Runs at construction, so injection happens before any lifecycle callback reads viewModel.
     */
    init { UWApp.appComponent?.inject(this) }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun showBackButton(): Boolean = false
}

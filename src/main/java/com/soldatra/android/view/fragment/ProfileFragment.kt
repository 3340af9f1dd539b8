/*
 * Shows and edits the signed-in user's profile. It binds the injected ProfileView to the layout,
 * subscribes to its streams to switch the password input, refresh the avatar and name, and show a
 * loading dialog. It forwards user input to the view model: Enter in the password or name field,
 * and a tap on the picture. An image picked in the file chooser is re-encoded as JPEG, wrapped as
 * a multipart part and passed to uploadAvatar. Fragment subscriptions go into disposeBag, and the
 * view model's disposables are cleared in onDestroy.
 */
package com.soldatra.android.view.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.rilixtech.materialfancybutton.MaterialFancyButton
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.ProfileView
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.addTo
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.common.loadImage
import com.soldatra.android.common.loadImageOrAvatar
import com.soldatra.android.databinding.ProfileBinding
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.dialog.LoadingDialog

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.onClick

class ProfileFragment : BaseFragment(R.layout.fragment_me_profile), Labeled {

  companion object
  @Inject lateinit var userManager: AuthRepository
  @Inject lateinit var appContext: Context
  @Inject lateinit var eventRelay: EventRelay
  @Inject lateinit var viewModel: ProfileView

  private lateinit var dataBinding: ProfileBinding
  /**
   * These lazy lookups dereference view with !!, so the first access must come after the fragment
   * has a view. Each result is cached on first access, so it keeps pointing at the view found
   * then.
   */
  val buttonChangePassword by lazy {
      view!!.findViewById<MaterialFancyButton>(R.id.fragment_me_profile_change_password)
  }
  val inputPassword by lazy { view!!.findViewById<EditText>(R.id.fragment_me_profile_password) }
  val profilePicture by lazy { view!!.findViewById<CircleImageView>(R.id.fragment_me_profile_profile_image) }
  val name by lazy { view!!.findViewById<TextView>(R.id.fragment_me_profile_name) }
  val inputName by lazy { view!!.findViewById<EditText>(R.id.fragment_me_profile_name_editable) }
  val buttonSyncWechat by lazy { view!!.findViewById<MaterialFancyButton>(R.id.fragment_me_profile_sync_wechat) }
  val backButtonContainer by lazy { view!!.findViewById<RelativeLayout>(R.id.fragment_base_back_container) }
  /**
   * One dialog instance is reused for every sync; the syncingInProgress subscription shows it and
   * dismisses it.
   */
  val loadingDialog = LoadingDialog()

  init {
    // Injection runs at construction. The lateinit fields above are only set if appComponent is
    // non-null, and reading an unset one throws.
    UWApp.appComponent?.inject(this)
  }



  override val label: String get() = "Profile"

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // This must be assigned here because bindViews reads dataBinding to attach the view model.
    dataBinding = dataBind(inflater, container)
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel.clearDisposables()
  }

  override fun configViews(view: View?, savedInstanceState: Bundle?) {
    super.configViews(view, savedInstanceState)
    toolbar?.title = getString(R.string.tab_profile)
    // The picture is loaded only when the stored avatar has a thumbnail; otherwise it keeps what
    // the layout defines.
    userManager.avatar?.thumbnail?.let { img ->
      profilePicture.loadImageOrAvatar(img, true)
      inputName.clearFocus()
    }
  }

  override fun bindViews(view: View?, savedInstanceState: Bundle?) {
    // The view model is attached to the binding before any stream is subscribed.
    dataBinding.profile = viewModel
    observeViewModel()
    bindClickListeners()
  }

  private fun observeViewModel() {
    // This is the starting state. changePassword reveals the input and hides the button, and
    // updatePassword clears the text and restores this state. INVISIBLE keeps the input's space in
    // the layout, while GONE removes the button's space.
    inputPassword.visibility = View.INVISIBLE
    buttonChangePassword.visibility = View.VISIBLE

    viewModel.changePassword.subscribe {
      inputPassword.visibility = View.VISIBLE
      buttonChangePassword.visibility = View.GONE
    }.addTo(disposeBag)

    viewModel.updatePassword.subscribe {
      inputPassword.setText("")
      inputPassword.visibility = View.INVISIBLE
      buttonChangePassword.visibility = View.VISIBLE
    }.addTo(disposeBag)

    viewModel.updateAvatar.subscribe { avatarUrl ->
      profilePicture.loadImage(avatarUrl)

    }.addTo(disposeBag)

    viewModel.updateName.subscribe { nickname ->
      inputName.text = SpannableStringBuilder(nickname)

    }.addTo(disposeBag)

    viewModel.updateEditableName.subscribe { displayName ->
      inputName.clearFocus()
      inputName.isCursorVisible = false
      inputName.text = SpannableStringBuilder(displayName)
    }.addTo(disposeBag)

    viewModel.syncingInProgress.subscribe { isLoading ->
      if (isLoading) {
        loadingDialog.show(fragmentManager, "dialog")
      } else {
        // LoadingDialog skips a dialog it never showed, and also dismisses one whose show is still
        // pending, which isVisible missed when the sync failed at once.
        loadingDialog.dismiss()
      }
      // The sync button stays disabled for as long as a sync reports loading.
      buttonSyncWechat.isEnabled = !isLoading
    }.addTo(disposeBag)
  }

  private fun bindClickListeners() {

    inputPassword.setOnKeyListener { v, keyCode, event ->
      if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
        viewModel.submitPassword((inputPassword.text.toString()))
      }
      // The listener returns false, so the Enter event is not consumed and the EditText still gets
      // its default handling.
      false
    }

    // The cursor is only shown once the user taps into the name field
    inputName.onClick {
      inputName.isCursorVisible = true
    }

    inputName.setOnKeyListener { v, keyCode, event ->
      if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
        viewModel.updateDisplayName(inputName.text.toString())
      }
      false
    }

    profilePicture.onClick {
      // Any openable image type is accepted. Request code 100 must match the branch in
      // onActivityResult.
      var intent = Intent(Intent.ACTION_GET_CONTENT)
      intent.addCategory(Intent.CATEGORY_OPENABLE)
      intent.type = "image/*"
      try {
        activity?.startActivityForResult(Intent.createChooser(intent, "File Browser"), 100)
      } catch (exception: ActivityNotFoundException) {
        // This path runs when no app on the device can handle the chooser intent.
        Toast.makeText(activity, getString(R.string.open_filechooser_error), Toast.LENGTH_LONG).show()
      }
    }

    backButtonContainer.onClick { onBackPressed() }
  }

  fun createAvatarPart(pathName: String, filename: String, bytes: ByteArray?, mimeType: String): MultipartBody.Part {
    // For example, ("avatar", "avatar.jpg", bytes, "image/jpeg") yields a form-data part named
    // avatar with file name avatar.jpg and a JPEG body.
    val imageBody = RequestBody.create(MediaType.parse(mimeType), bytes)
    return MultipartBody.Part.createFormData(pathName, filename, imageBody)
  }

  fun readImageBytes(uri: Uri?): ByteArray? {
    var bytes: ByteArray? = null
    try {
      // The image is decoded to a bitmap and re-encoded as JPEG at quality 100, so every decodable
      // source ends up as JPEG bytes. Any exception, including the one thrown when decoding gives
      // a null bitmap, leaves bytes null.
      val bitmap = BitmapFactory.decodeStream(context?.contentResolver?.openInputStream(uri))
      val byteArrayOutputStream = ByteArrayOutputStream()
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
      bytes = byteArrayOutputStream.toByteArray()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return bytes
  }

  override fun onBackPressed(): Boolean {
    // The back stack is popped and HomeActivity's view model is then asked to reopen the profile.
    // The cast assumes the host activity is HomeActivity. Returning true marks the press as
    // handled.
    fragmentManager?.popBackStack()
    (activity as HomeActivity).viewModel.openProfile()
    return true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      // Image picked from the file chooser opened by the profile picture
      100 -> {
        val path = data?.data
        val bytes = readImageBytes(path)
        // The part is null when no image could be read, including when no result Intent came
        // back.
        val part = bytes?.let { createAvatarPart("avatar", "avatar.jpg", it, "image/jpeg") }
        // uploadAvatar receives the part even when it is null.
        viewModel.uploadAvatar(part)
      }
    }
    // super runs for every request code, not only 100.
    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * The toolbar back button stays hidden, and backButtonContainer handles back navigation instead.
   */
  override fun showBackButton(): Boolean = false
}

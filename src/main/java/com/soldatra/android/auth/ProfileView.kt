/*
 * Defines what the profile screen sees of its presenter: read-only user facts, relays that carry
 * action results back, and the action methods the screen calls. It extends DisposableHolder.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder
import okhttp3.MultipartBody

interface ProfileView : DisposableHolder {
    val userName: String?
    val userEmail: String?
    val isEmailUser: Boolean
    val isWechatUser: Boolean

    /**
     * In ProfilePresenter this brackets refreshWechatLogin: it emits true at the start and false
     * after success or failure.
     */
    val syncingInProgress: PublishRelay<Boolean>
    val changePassword: PublishRelay<Unit>
    val updatePassword: PublishRelay<Unit>
    val updateAvatar: PublishRelay<String>
    val updateName: PublishRelay<String>
    val updateEditableName: PublishRelay<String>

    /**
     * Each action reports its result through the matching relay above, not through a return value.
     */
    fun refreshWechatLogin()
    fun startPasswordChange()
    fun submitPassword(newPassword: String)
    fun updateDisplayName(newDisplayName: String)
    fun uploadAvatar(part: MultipartBody.Part?)
}

// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_register, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_register

import android.support.v4.app.Fragment
import android.widget.EditText
import com.soldatra.android.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Each read calls findViewById anew; the plugin caches views it has found.
 */
val Fragment.fragment_register_display_field: EditText
    get() = view!!.findViewById<EditText>(R.id.fragment_register_display_field)

val Fragment.fragment_register_email_field: EditText
    get() = view!!.findViewById<EditText>(R.id.fragment_register_email_field)

val Fragment.fragment_register_password_field: EditText
    get() = view!!.findViewById<EditText>(R.id.fragment_register_password_field)

val Fragment.fragment_register_phone_field: EditText
    get() = view!!.findViewById<EditText>(R.id.fragment_register_phone_field)

val Fragment.fragment_register_profile_image: CircleImageView
    get() = view!!.findViewById<CircleImageView>(R.id.fragment_register_profile_image)

/*
 * Both helpers read PhoneLoginHelper.application, so they work only once it is set. Int.string
 * lets a resource id be written as id.string().
 */
package login.ui

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Reads the login page's default texts and images from the app PhoneLoginHelper was given.
 */
internal object StyleResources {
    fun getString(id: Int): String = PhoneLoginHelper.application.getString(id)

    /**
     * The !! throws a NullPointerException when the id gives no drawable.
     */
    fun getDrawable(id: Int): Drawable = ContextCompat.getDrawable(PhoneLoginHelper.application, id)!!
}

/**
 * The string resource this id names.
 */
internal fun Int.string(): String = StyleResources.getString(this)

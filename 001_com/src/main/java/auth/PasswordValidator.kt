/*
 * Checks a password for a user id by hashing it with AppHelper.hashWithSalt and comparing the
 * result with that user's stored haslo value.
 */
package auth

import androidx.lifecycle.ViewModel
import app.util.AppHelper
import com.fs.db.Users

class PasswordValidator : ViewModel() {
    fun checkPassword(userId: Int?, password: String?): Boolean {
        return if (password != null && userId != null) {
            val user = Users.getUserFleetId(userId)
            val hashedPassword: String? = AppHelper.hashWithSalt(password)
            user?.haslo == hashedPassword
        } else {
            false
        }
    }
}

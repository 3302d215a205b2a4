/*
 * Checks a password against the stored one for a user looked up by id.
 */
package com.fs.activities.viewModels

import androidx.lifecycle.ViewModel
import com.fs.db.Users
import com.fs.helpers.Helper

class PassAuthViewModel: ViewModel() {

    fun checkPassword(firstUserId: Int?, pass: String?): Boolean {

        // A null id or password gives false without any lookup.
        return if (pass != null && firstUserId != null) {

            val user = Users.getUserFleetId(firstUserId)
            user?.haslo == Helper.getPassword(pass)

        } else {
            false
        }
    }
}

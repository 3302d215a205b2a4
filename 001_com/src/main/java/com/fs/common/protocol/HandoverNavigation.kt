package com.fs.common.protocol

import com.fs.activities.R
import y4.c1_2

class HandoverNavigation {
    companion object {
        /**
         * This is a getter, so every read builds a fresh value from the action id.
         */
        val handoverAction: c1_2
            get() = y4.a_2(R.id.action_currentUserLoginFragment_to_handoverInitializeFragment)
    }
}

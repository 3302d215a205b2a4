/*
 * An external application entry launched through an Intent, with an optional icon and an optional
 * label resource.
 */
package com.fs.apps.model

import android.content.Intent
import androidx.compose.ui.graphics.vector.ImageVector

class IntentExternalApplicationItem(
    intent: Intent,
    val icon: ImageVector? = null,
    val label: Int? = null,
) : ExternalApplicationItem<Intent>(intent)

package com.fs.media.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.fs.activities.R
import com.fs.compose.CustomAlertDialog

/**
 * Only the button's click reaches onCancel, because the onDismiss handler passed below is an empty
 * lambda and CustomAlertDialog is never given onCancel.
 */
@Composable
fun MissingCameraDialog(onCancel: () -> Unit) {
    // The two leading positional arguments are empty lambdas, so those slots contribute no
    // content.
    CustomAlertDialog(
        {},
        {},
        confirmButton = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Clicking forwards straight to onCancel.
                Button(
                    onClick = { onCancel() },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.toolBar) // Set the button color
                    ),
                ) {

                }
            }
        },
        onDismiss = {  }
    )
}

/**
 * Renders the dialog for the design-time preview with a no-op onCancel, so clicking the button
 * there has no effect.
 */
@Preview
@Composable
fun MissingCameraDialogPreview(){
    MissingCameraDialog(
        onCancel = {}
    )
}

/*
 * Shows a modal notice that the camera is unsupported, with one filled OK button that hands
 * control back to the caller through onCancel.
 */
package app.media.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.fs.activities.R
import app.compose2.CustomAlertDialog

/**
 * No visibility state is kept here, so closing the dialog is left to whatever the caller does in
 * onCancel.
 */
@Composable
fun MissingCameraDialog(
    onCancel: () -> Unit
) {
    // onDismiss is empty, so the OK button is the only path here that calls onCancel.
    CustomAlertDialog(
        title = { Text(text = stringResource(R.string.camera_title)) },
        content = { Text(text = stringResource(R.string.camera_unsupported)) },
        buttons = {
            Row {
                // buttonColors gives this text button a toolBar-coloured fill rather than the
                // transparent background it would otherwise have.
                TextButton(
                    onClick = { onCancel() },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.toolBar)
                    ),
                    content = { Text(text = stringResource(android.R.string.ok)) }
                )
            }
        },
        onDismiss = {}
    )
}

/*
 * Shows a modal alert telling the user the date is wrong, with a "No" button wired to onCancel and
 * a "Set date" button wired to onLaunchDate. The caller decides what each choice does. A preview
 * composable renders the dialog with empty callbacks.
 */
package com.fs.media.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.fs.activities.R
import com.fs.compose.CustomAlertDialog

@Composable
fun WrongDateDialog(
    onLaunchDate: () -> Unit, onCancel: () -> Unit
) {
    // A dismiss request runs no code here, so only the two button callbacks react to the user.
    CustomAlertDialog(
        title = { Text("Wrong date") },
        text = { Text("Date is wrong, please set correct date  than action will be resumed?") },
        buttons = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use the toolBar color resource with white text so they look the
                // same.
                Button(
                    onClick = onCancel, colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.toolBar)
                    )
                ) {
                    Text(text = "No", color = Color.White)
                }
            }
        },
        dismissButton = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This button goes in the dismissButton slot but still calls onLaunchDate, not
                // onCancel.
                Button(
                    onClick = onLaunchDate, colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.toolBar)
                    )
                ) {
                    Text(text = "Set date", color = Color.White)
                }
            }
        },
        onDismissRequest = {},
    )
}

@Preview
@Composable
fun WrongDateDialogPreview() {
    // Empty callbacks mean that tapping either button in the preview does nothing.
    WrongDateDialog(
        onLaunchDate = {

        }, onCancel = {

        }
    )
}

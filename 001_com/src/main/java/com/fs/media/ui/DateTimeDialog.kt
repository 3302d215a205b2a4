/*
 * Shows a dialog asking the user whether to set the date and time, and reports the answer through
 * one Boolean callback. The dismiss button passes false and the confirm button passes true. Both
 * buttons use the toolbar colour. No state is held here, so hiding the dialog after an answer is
 * left to the composable that shows it.
 */
package com.fs.media.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.fs.activities.R
import com.fs.compose.CustomAlertDialog

@Composable
fun DateTimeDialog(onDateTimeDecide: (Boolean) -> Unit) {
    CustomAlertDialog(
        title = { Text(text = stringResource(id = R.string.date_time_dialog_title)) },
        content = { Text(text = stringResource(id = R.string.select_date_time)) },
        dismissButton = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                // Passes false when the user declines, so the caller can skip the date and time
                // setup.
                Button(
                    onClick = { onDateTimeDecide(false) },
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.toolBar))
                ) {
                    Text(text = stringResource(id = R.string.no_thanks))
                }
            }
        },
        confirmButton = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                // Passes true, which tells the caller to go on and set the date and time.
                Button(
                    onClick = { onDateTimeDecide(true) },
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.toolBar))
                ) {
                    Text(text = stringResource(id = R.string.set))
                }
            }

        },
        onDismiss = { }
    )
}

@Preview()
@Composable
fun DateTimeDialogPreview() {
    // The callback does nothing here, so the preview only shows the layout and colours.
    DateTimeDialog(onDateTimeDecide = {})

}

package app.media.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.compose2.CustomAlertDialog
import com.fs.activities.R

/**
 * Displays a dialog asking the user to decide on the date-time, with two buttons.
 * @param onDateTimeDecide a function to be called when the user completes a decision. The input
 * parameter is true for the yes button and false for the no button.
 */
@Composable
fun DateTimeDialog(onDateTimeDecide: (systemDateTime: Boolean) -> Unit) {
    // onDismiss does nothing, so onDateTimeDecide is only called from the two buttons. A dismissal
    // gives no decision, and the caller decides when to stop showing the dialog.
    CustomAlertDialog(
        title = {
            Text(
                text = stringResource(id = R.string.attention),
                style = MaterialTheme.typography.headlineSmall
            )
        },
        content = {
            Text(
                text = stringResource(id = R.string.date_time_out_of_range_prompt),
                style = MaterialTheme.typography.bodyLarge
            )
        },
        extra = {
            Column {
                // Yes reports true. Both buttons use the toolBar colour with white text, so they
                // look alike.
                TextButton(
                    onClick = { onDateTimeDecide(true) },
                    colors =
                        ButtonDefaults.buttonColors(colorResource(id = R.color.toolBar))
                ) {
                    Text(
                        text = stringResource(id = R.string.yes),
                        style = MaterialTheme.typography.bodyLarge.copy(Color.White)
                    )
                }
            }
        },
        buttons = {
            Column {
                // No reports false.
                TextButton(
                    onClick = { onDateTimeDecide(false) },
                    colors =
                        ButtonDefaults.buttonColors(colorResource(id = R.color.toolBar))
                ) {
                    Text(
                        text = stringResource(id = R.string.no),
                        style = MaterialTheme.typography.bodyLarge.copy(Color.White)
                    )
                }
            }
        },
        onDismiss = { })
}

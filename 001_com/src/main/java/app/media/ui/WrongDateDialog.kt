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

@Composable
fun WrongDateDialog(
    onLaunchDate: () -> Unit,
    onCancel: () -> Unit
) {
    // The slots are crossed: extra (rightmost) holds Cancel, which calls onCancel, and buttons
    // holds OK, which calls onLaunchDate. Keep each label with its callback if they are moved.
    // With an empty onDismiss, these two buttons are the only ways out.
    CustomAlertDialog(
        title = { Text(text = stringResource(R.string.wrong_date_title)) },
        content = { Text(text = stringResource(R.string.wrong_date_warning)) },
        extra = {
            Row {
                TextButton(
                    onClick = { onCancel() },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.toolBar)
                    ),
                    content = { Text(text = stringResource(android.R.string.cancel)) }
                )
            }
        },
        buttons = {
            Row {
                TextButton(
                    onClick = { onLaunchDate() },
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

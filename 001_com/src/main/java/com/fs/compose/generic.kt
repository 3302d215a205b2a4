/*
 * Provides two reusable Compose pieces: a modal dialog wrapper and a password text field.
 * CustomAlertDialog opens a Dialog, wraps it in a themed Surface and hands the optional title, the
 * content and the optional buttons to customAlertDialogBody for layout. PasswordTextField keeps
 * its text and error flag in state the caller owns. Only the show-or-mask toggle lives inside the
 * field.
 */
package com.fs.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fs.activities.R

/**
 * Back-press and outside-click dismissal are both off by default. Unless the caller enables one,
 * onDismiss is never triggered, and the dialog closes only when the caller stops composing it.
 */
@Composable
fun CustomAlertDialog(
    title: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
    dismissButton: (@Composable () -> Unit)? = null,
    confirmButton: (@Composable () -> Unit)? = null,
    dismissOnBackPress: Boolean = false,
    dismissOnClickOutside: Boolean = false,
    onDismiss: () -> Unit,
) {

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
        )
    ) {
        // The Surface gives the dialog its small-cornered shape and its background color from
        // resources, and the body is laid out inside it.
        Surface(
            shape = MaterialTheme.shapes.extraSmall,
            color = colorResource(id = R.color.dialog_color)
        ) {
            customAlertDialogBody(title = title,
                dismissButton = dismissButton,
                confirmButton = confirmButton,
                content = content)

        }
    }
}


/**
 * Each keystroke writes straight into password.value, so the caller reads the typed text from the
 * same state it passed in.
 */
@Composable
fun PasswordTextField(
    modifier: Modifier,
    password: MutableState<String>,
    isPasswordError: State<Boolean>
) {

    // The field starts masked, and rememberSaveable keeps the toggle through configuration
    // changes.
    var passwordVisible = rememberSaveable { mutableStateOf(false) }
    TextField(
        value = password.value,
        onValueChange = { password.value = it },
        modifier = modifier,
        singleLine = true,
        label = { Text(text = "Password") },
        placeholder = { Text(text = "Enter password") },
        trailingIcon = {
            if (isPasswordError.value) {
                // While the error flag is set, the icon is always the Visibility image whatever
                // the toggle says. Tapping still flips passwordVisible and so changes the masking.
                IconButton(onClick = {
                    passwordVisible.value = !passwordVisible.value
                }) {
                    passwordVisibilityIconVisible(Icons.Filled.Visibility)
                }
            } else {

                // Outside the error state, the icon matches the current mode. It shows Visibility
                // when the text is shown and VisibilityOff when it is masked.
                val image = if (passwordVisible.value)
                    Icons.Filled.Visibility
                else Icons.Filled.VisibilityOff

                IconButton(onClick = {
                    passwordVisible.value = !passwordVisible.value
                }) {
                    passwordVisibilityIcon(image)
                }

            }
        },
        supportingText = {
            if (isPasswordError.value) {
                // This message appears only while isPasswordError is true, and the same flag also
                // drives isError.
                Text(stringResource(R.string.password_empty))
            }
        },
        isError = isPasswordError.value,
        visualTransformation = if (passwordVisible.value)
            VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
    )
}

/**
 * The title with a large gap under it, the content, then the buttons packed to the end edge: dismiss
 * first, confirm rightmost. The button row exists only when a button is given.
 */
@Composable
private fun customAlertDialogBody(
    title: (@Composable () -> Unit)?,
    dismissButton: (@Composable () -> Unit)?,
    confirmButton: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.padding(dimensionResource(R.dimen.space_large))) {
        // The spacer is added only together with a title, so a dialog without one starts directly
        // with its content.
        title?.let {
            it()
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_large)))
        }
        content()
        if (dismissButton != null || confirmButton != null) {
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.space_small))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_medium), Alignment.End),
            ) {
                // spacedBy puts the medium gap only between children. With a single button there
                // is no extra gap, and that button sits flush at the end edge.
                dismissButton?.let { it() }
                confirmButton?.let { it() }
            }
        }
    }
}

@Composable
private fun passwordVisibilityIcon(image: ImageVector) {
    // A null contentDescription means accessibility services do not describe the icon itself.
    Icon(imageVector = image, contentDescription = null)
}

/**
 * This only forwards to passwordVisibilityIcon. It is used by the error branch of
 * PasswordTextField.
 */
@Composable
private fun passwordVisibilityIconVisible(image: ImageVector) {
    passwordVisibilityIcon(image)
}

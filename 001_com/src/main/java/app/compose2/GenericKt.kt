/*
 * Supplies two reusable Compose building blocks: a dialog shell with optional slots, and a
 * password input. CustomAlertDialog puts required content inside a themed Surface, and which
 * optional slots (title, buttons, extra) are non-null decides the padding, spacers and whether a
 * bottom row exists. PasswordTextField does not own its text or error flag. It writes each edit
 * into the caller's MutableState and only reads the caller's error State. Its one piece of its own
 * state is a saveable visibility flag that switches between masked and plain text.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.RemoveRedEye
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fs.activities.R

/**
 * Both dismiss flags default to false, so back presses and outside taps raise no dismiss request
 * by default. The dialog then stays up until the caller stops composing it. onDismiss is only
 * reached through a dismissal that the caller has enabled.
 */
@Composable
fun CustomAlertDialog(
    title: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
    buttons: (@Composable () -> Unit)? = null,
    extra: (@Composable () -> Unit)? = null,
    dismissOnBack: Boolean = false,
    dismissOnClickOutside: Boolean = false,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBack,
            dismissOnClickOutside = dismissOnClickOutside,
        ),
        content = {
            Surface(
                shape = MaterialTheme.shapes.small,
                color = colorResource(R.color.dialog_color),
                content = {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Only a bare content dialog goes without inner padding
                        val modifier = if (title == null && buttons == null && extra == null)
                            Modifier.padding(0.dp)
                        else
                            Modifier.padding(dimensionResource(R.dimen.space_large))

                        Column(
                            modifier = modifier,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The space_large spacer is added only together with a title, so a
                            // dialog without a title has no empty gap above its content.
                            title?.let {
                                it()
                                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_large)))
                            }
                            content()
                        }

                        // The row is added when at least one of buttons or extra is present. The
                        // space_small spacer separates it from the padded column above.
                        if (buttons != null || extra != null) {
                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_small)))
                            // Arrangement.spacedBy with Alignment.End packs the children toward
                            // the trailing edge with space_medium between them, and fillMaxWidth
                            // gives that alignment the full width to work in.
                            Row(
                                modifier = Modifier
                                    .padding(dimensionResource(R.dimen.space_medium))
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(
                                    space = dimensionResource(R.dimen.space_medium),
                                    alignment = Alignment.End
                                ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Buttons are emitted before extra, so extra always ends up at the
                                // far trailing end of the row.
                                buttons?.let { it() }
                                extra?.let { it() }
                            }
                        }
                    }
                }
            )
        }
    )
}

/**
 * The caller owns both states. It must decide when isPasswordError becomes true, because this
 * field never sets it.
 */
@Composable
fun PasswordTextField(
    modifier: Modifier,
    password: MutableState<String>,
    isPasswordError: State<Boolean>,
) {
    // rememberSaveable keeps the show or hide choice across configuration changes. The choice
    // stays local, and the caller cannot read it.
    var isPasswordVisible by rememberSaveable { mutableStateOf(false) }

    // Each keystroke replaces password.value. singleLine keeps the input on one line, and the
    // Password keyboard type asks the soft keyboard for password entry.
    TextField(
        value = password.value,
        onValueChange = { password.value = it },
        modifier = modifier,
        label = {
            Text(stringResource(R.string.password))
        },
        placeholder = {
            Text(stringResource(R.string.enter_password))
        },
        trailingIcon = {
            if (isPasswordError.value) {
                // In the error state the error icon takes the place of the eye icon. Tapping it
                // still toggles visibility, so masking can change while the icon looks the same.
                IconButton(onClick = {
                    isPasswordVisible = !isPasswordVisible
                }) {
                    Icon(Icons.Filled.Error, "")
                }
            } else {
                // The icon shows what a tap will do. When the text is visible, VisibilityOff
                // offers to hide it; when the text is masked, RemoveRedEye offers to reveal it.
                val icon = if (isPasswordVisible)
                    Icons.Filled.VisibilityOff
                else
                    Icons.Filled.RemoveRedEye
                // Toggling the flag recomposes the field, which switches visualTransformation
                // between None and PasswordVisualTransformation.
                IconButton(onClick = {
                    isPasswordVisible = !isPasswordVisible
                }) {
                    Icon(icon, "")
                }
            }
        },
        supportingText = {
            if (isPasswordError.value)
                Text(stringResource(R.string.password_empty))
        },
        isError = isPasswordError.value,
        singleLine = true,
        visualTransformation = if (isPasswordVisible)
            VisualTransformation.None
        else
            PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
        )
    )
}

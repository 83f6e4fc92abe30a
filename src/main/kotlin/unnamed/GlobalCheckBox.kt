/*
 * Three composables draw a checkbox as an IconButton showing one of two images, each holding its
 * own checked state seeded from the `checked` argument. A click flips that state and passes the
 * new value to onCheckedToggle. CircleCheckBox reads its images from resource paths. The other two
 * use the generated Res drawables, and the last one can be disabled.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.loadImageBitmap
import androidx.compose.ui.res.useResource
import com.talvilia.compose_views.generated.resources.Res
import com.talvilia.compose_views.generated.resources.ic_common_checkbox_checked
import com.talvilia.compose_views.generated.resources.ic_common_checkbox_unchecked
import org.jetbrains.compose.resources.painterResource

@Deprecated("图标改成Res调用方式了，使用另一个没有设置icon参数的CommonCheckBox")
@Composable
fun CircleCheckBox(checked: Boolean = false,
                   unCheckIcon: String? = "global/ic_checkbox_unchecked.png",
                   checkedIcon: String? = "global/ic_checkbox_checked.png",
                   modifier: Modifier, onCheckedToggle: (Boolean) -> Unit) {
    // Keyed on `checked`, so the local state is reset only when the caller passes a different
    // value. If the caller keeps passing false after the user clicked to true, the key is
    // unchanged and the box stays checked.
    var checkState by remember(checked) {
        mutableStateOf(checked)
    }
    // The state flips before the callback runs, so clicking an unchecked box calls
    // onCheckedToggle(true).
    IconButton(onClick = {
        checkState = !checkState
        onCheckedToggle(checkState)
    }, modifier = modifier) {
        // Uses checkedIcon when checked, otherwise unCheckIcon.
        val resourcePath = if (checkState) checkedIcon else unCheckIcon
        // A null path for the state being shown throws here. The image is read and decoded again
        // on every recomposition, and useResource closes the stream afterwards.
        val painter = useResource(resourcePath!!) { stream ->
            val imageBitmap = loadImageBitmap(stream)
            BitmapPainter(imageBitmap)
        }
        Image(painter = painter, contentDescription = null)
    }
}

@Composable
fun CommonCheckBox(modifier: Modifier, checked: Boolean = false, onCheckedToggle: (Boolean) -> Unit) {
    var checkState by remember(checked) {
        mutableStateOf(checked)
    }
    IconButton(onClick = {
        checkState = !checkState
        onCheckedToggle(checkState)
    }, modifier = modifier) {
        // The shown drawable follows checkState, not the `checked` argument.
        Image(painter = painterResource(if (checkState) Res.drawable.ic_common_checkbox_checked
        else Res.drawable.ic_common_checkbox_unchecked),
            contentDescription = null
        )
    }
}

@Composable
fun CommonCheckBoxWithEnable(modifier: Modifier, checked: Boolean = false, enabled: Boolean = true,
                             onCheckedToggle: (Boolean) -> Unit) {
    var checkState by remember(checked) {
        mutableStateOf(checked)
    }
    // With enabled false, IconButton ignores clicks, so neither the state nor the callback
    // changes.
    IconButton(onClick = {
        checkState = !checkState
        onCheckedToggle(checkState)
    }, modifier = modifier, enabled = enabled) {
        Image(painter = painterResource(if (checkState) Res.drawable.ic_common_checkbox_checked
        else Res.drawable.ic_common_checkbox_unchecked),
            contentDescription = null
        )
    }
}

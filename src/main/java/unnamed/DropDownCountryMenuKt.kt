/*
 * Renders a country picker as a rounded button that toggles a dropdown listing every option, with
 * a check mark beside the current choice. Two pieces of local state drive it: expanded opens and
 * closes the menu, and selectedItem holds the label on the button and the checked row. Picking a
 * row closes the menu, passes the option to onItemSelect and then marks it selected locally, so
 * the caller need not feed the new value back in.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable fun DropDownCountryMenu(
    selected: CountryItem,
    options: Pz2<CountryItem>,
    modifier: Modifier = Modifier,
    onItemSelect: (CountryItem) -> Unit,
) {
    // Starts collapsed and is cleared on dismiss or on selection.
    var expanded by remember { mutableStateOf(false) }
    // Seeded from selected only on first composition, because remember has no key; a different
    // selected argument passed later does not change the shown item.
    var selectedItem by remember { mutableStateOf(selected) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The click flips expanded rather than setting it, so tapping while the menu is open
        // collapses it.
        PrimaryBleachedButton(
            onClick = { expanded = !expanded },
            shape = RoundedCornerShape(50.dp)
        ) {
            Text(
                text = selectedItem.text,
                style = AppTheme.typography.buttonLabel
            )
            Spacer(modifier = Modifier.size(16.dp))
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_dropdown),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }

        Spacer(modifier = Modifier.size(8.dp))

        // The menu stays in the composition, and expanded alone decides whether the popup shows;
        // tapping outside it calls onDismissRequest.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(AppTheme.colors.background)
                .widthIn(min = 200.dp)
        ) {
            for (option in options) {
                // onItemSelect runs before selectedItem is updated, so the caller receives the new
                // option while local state still holds the previous one.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = option.text,
                            style = AppTheme.typography.menuItemText
                        )
                    },
                    onClick = {
                        expanded = false
                        onItemSelect(option)
                        selectedItem = option
                    },
                    leadingIcon = {
                        // Mark the currently selected option
                        if (selectedItem == option) {
                            Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_check),
                                contentDescription = "Check",
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                )
            }
        }
    }
}

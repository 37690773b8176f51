/*
 * Adds a text field to the row by passing the parent a layout that also holds edtHelpOption,
 * looked up once the parent has inflated it.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import core2.maz.com.core2.R;

/**
 * The "Other" row of a help form, with the field where the user types the answer.
 */
public class CustomRadioButtonEdit extends CustomRadioButton {

    public EditText edtHelpOption;

    public CustomRadioButtonEdit(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.custom_radio_button_edit);
        edtHelpOption = findViewById(R.id.edtHelpOption);
    }
}

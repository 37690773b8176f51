/*
 * Row view that inflates its layout into itself and keeps handles to its radio button and label;
 * presenters flip radioButton to mark the chosen row.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import core2.maz.com.core2.R;

/**
 * One option row of a help form: a radio button that shows whether the row is chosen, and the
 * option's label, given as android:text in the form's layout. The row itself takes the click.
 */
public class CustomRadioButton extends LinearLayout {

    public RadioButton radioButton;

    public TextView tvHelpOption;

    public CustomRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.custom_radio_button);
    }

    /**
     * Package-private so CustomRadioButtonEdit can pass its own layout, which must contain the
     * same two ids.
     */
    CustomRadioButton(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        inflate(context, layout, this);
        radioButton = findViewById(R.id.radioButton);
        tvHelpOption = findViewById(R.id.tvHelpOption);
        // Only android:text is requested, so index 0 reads it; recycle hands the array back once
        // it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvHelpOption.setText(typedArray.getText(0));
        typedArray.recycle();
    }
}

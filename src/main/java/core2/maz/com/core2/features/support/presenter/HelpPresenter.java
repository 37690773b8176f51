/*
 * Subclasses pass each click, with the rows of the clicked group, to check, and EnableTextWatcher
 * calls onTextChanged on edits; a subclass that owns an Other row sets otherChosen before calling
 * check.
 */
package core2.maz.com.core2.features.support.presenter;

import android.view.View;

import core2.maz.com.core2.features.support.uidesign.CustomRadioButton;

/**
 * What both help presenters share: a click checks one row of a group, and every click and text
 * change lets the presenter decide the form again.
 */
public abstract class HelpPresenter {

    /** True while the "Other" row is chosen; each form starts on another row. */
    boolean otherChosen;

    /** Sets the error on the "Other" field and enables Send only when the form is complete. */
    public abstract void onTextChanged();

    void check(View clicked, CustomRadioButton... group) {
        for (CustomRadioButton row : group) {
            // Rows are compared by identity, so a click from outside the group unchecks every row.
            row.radioButton.setChecked(row == clicked);
        }
        onTextChanged();
    }
}

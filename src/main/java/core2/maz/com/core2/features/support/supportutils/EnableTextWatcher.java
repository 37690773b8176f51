/*
 * Bridges an EditText to a help presenter: after every edit, typed or set in code, the presenter
 * re-reads the whole form.
 */
package core2.maz.com.core2.features.support.supportutils;

import android.text.Editable;
import android.text.TextWatcher;

import core2.maz.com.core2.features.support.presenter.HelpPresenter;

/**
 * Tells a help presenter that a field of its form changed.
 */
public class EnableTextWatcher implements TextWatcher {

    private final HelpPresenter presenter;

    public EnableTextWatcher(HelpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only this callback acts; the presenter reads whole fields from its view, so the edit's range
     * goes unused.
     */
    @Override
    public void afterTextChanged(Editable s) {
        presenter.onTextChanged();
    }
}

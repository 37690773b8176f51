/*
 * Runs the subscription-help form, which has two separate radio groups; only the where-bought
 * group has an Other row, and Send needs an answer in both groups plus a non-blank message.
 */
package core2.maz.com.core2.features.support.presenter;

import android.view.View;

import core2.maz.com.core2.features.support.uidesign.CustomRadioButton;
import core2.maz.com.core2.features.support.uidesign.CustomRadioButtonEdit;
import core2.maz.com.core2.features.support.view.SubscriptionHelpView;

public class SubscriptionHelpPresenter extends HelpPresenter {

    private final SubscriptionHelpView view;

    public SubscriptionHelpPresenter(SubscriptionHelpView view) {
        this.view = view;
    }

    public void handleHowHelpRadioGroup(CustomRadioButton crCannotAccessLocked, CustomRadioButton crForgotCredentials,
                                        CustomRadioButton crCancelSubscription, View clicked) {
        // This group has no Other row, so otherChosen keeps whatever the where-bought group last
        // set.
        check(clicked, crCannotAccessLocked, crForgotCredentials, crCancelSubscription);
    }

    public void handleWhereBuyRadioGroup(CustomRadioButton crWebsite, CustomRadioButton crApp,
                                         CustomRadioButtonEdit crOther, View clicked) {
        // Must precede check, which calls onTextChanged and reads it.
        otherChosen = clicked == crOther;
        check(clicked, crWebsite, crApp, crOther);
    }

    @Override
    public void onTextChanged() {
        String whereBuy = view.getWhereBuyMessage();
        view.setErrorMessage(otherChosen && whereBuy.isEmpty());
        // Only the message is trimmed: "  " there disables Send.
        if (view.getHowHelpMessage().isEmpty() || whereBuy.isEmpty() || view.getMessage().trim().isEmpty())
            view.disableSendEmailButton();
        else
            view.enableSendEmailButton();
    }
}

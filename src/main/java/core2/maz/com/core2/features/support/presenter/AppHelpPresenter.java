/*
 * Keeps the app-help form consistent: a trouble-row click checks that row alone and records
 * whether it is Other, and every click or edit reworks the Other field's error and the Send button
 * from the view's current answers.
 */
package core2.maz.com.core2.features.support.presenter;

import android.view.View;

import core2.maz.com.core2.features.support.uidesign.CustomRadioButton;
import core2.maz.com.core2.features.support.uidesign.CustomRadioButtonEdit;
import core2.maz.com.core2.features.support.view.AppHelpView;

public class AppHelpPresenter extends HelpPresenter {

    private final AppHelpView view;

    public AppHelpPresenter(AppHelpView view) {
        this.view = view;
    }

    public void handleWhatTroubleRadioGroup(CustomRadioButton crInAppPurchases, CustomRadioButton crkAppStore,
                                            CustomRadioButton crSaveDownload, CustomRadioButton crSharingContent,
                                            CustomRadioButton crGeneralFeedback, CustomRadioButtonEdit crOther,
                                            View clicked) {
        // Must precede check, whose closing onTextChanged call reads this flag.
        otherChosen = clicked == crOther;
        check(clicked, crInAppPurchases, crkAppStore, crSaveDownload, crSharingContent, crGeneralFeedback, crOther);
    }

    @Override
    public void onTextChanged() {
        String whatTrouble = view.getWhatTroubleMessage();
        view.setErrorMessage(otherChosen && whatTrouble.isEmpty());
        // A message of "  " trims to empty and keeps Send off; the trouble answer itself is not
        // trimmed.
        if (whatTrouble.isEmpty() || view.getMessage().trim().isEmpty())
            view.disableSendEmailButton();
        else
            view.enableSendEmailButton();
    }
}

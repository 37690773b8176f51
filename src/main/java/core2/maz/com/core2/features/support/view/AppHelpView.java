/*
 * What AppHelpPresenter reads from and drives on the app-help screen.
 */
package core2.maz.com.core2.features.support.view;

public interface AppHelpView {

    String getWhatTroubleMessage();

    String getMessage();

    void setErrorMessage(boolean isError);

    void disableSendEmailButton();

    void enableSendEmailButton();
}

/*
 * What SubscriptionHelpPresenter reads from and drives on the subscription-help screen, with one
 * answer per radio group.
 */
package core2.maz.com.core2.features.support.view;

public interface SubscriptionHelpView {

    String getHowHelpMessage();

    String getWhereBuyMessage();

    String getMessage();

    void setErrorMessage(boolean isError);

    void disableSendEmailButton();

    void enableSendEmailButton();
}

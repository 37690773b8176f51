/*
 * Shows a subscription-help form with two separate choices, plus a message and a send button: what
 * the user needs help with (three options), and where the subscription was bought (website, app,
 * or an Other option with typed text). ButterKnife binds the views in onCreateView, and
 * onActivityCreated creates a SubscriptionHelpPresenter with this fragment as its view before
 * wiring the listeners. Clicks are routed by view id to one of two presenter handlers, and each
 * handler is given only its own group's options and the clicked view. On send, both answers and
 * the message become an EmailData passed to HelpUtils.sendEmail.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;
import core2.maz.com.core2.features.support.model.EmailData;
import core2.maz.com.core2.features.support.presenter.SubscriptionHelpPresenter;
import core2.maz.com.core2.features.support.supportutils.EnableTextWatcher;
import core2.maz.com.core2.features.support.supportutils.HelpUtils;
import core2.maz.com.core2.features.support.view.SubscriptionHelpView;

public class SubscriptionHelpFragment extends Fragment implements SubscriptionHelpView, View.OnClickListener {

    @BindView(R.id.crCannotAccessLocked)
    CustomRadioButton crCannotAccessLocked;

    @BindView(R.id.crForgotCredentials)
    CustomRadioButton crForgotCredentials;

    @BindView(R.id.crCancelSubscription)
    CustomRadioButton crCancelSubscription;

    @BindView(R.id.crWebsite)
    CustomRadioButton crWebsite;

    @BindView(R.id.crApp)
    CustomRadioButton crApp;

    @BindView(R.id.crOther)
    CustomRadioButtonEdit crOther;

    @BindView(R.id.edtHelpOption)
    EditText edtHelpOption;

    @BindView(R.id.edtMessage)
    EditText edtMessage;

    @BindView(R.id.sendEmailButton)
    Button sendEmailButton;

    private SubscriptionHelpPresenter subscriptionPresenter;

    public SubscriptionHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_help, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initializeView, since setTextWatcherListener gives it to
        // both watchers; otherwise they would hold null.
        subscriptionPresenter = new SubscriptionHelpPresenter(this);
        initializeView();
    }

    private void initializeView() {
        crCannotAccessLocked.radioButton.setChecked(true);
        // Two options start checked because the form has two independent groups; with the first of
        // each preselected, both getters return a label even without any tap.
        crWebsite.radioButton.setChecked(true);
        crCannotAccessLocked.setOnClickListener(this);
        crForgotCredentials.setOnClickListener(this);
        crCancelSubscription.setOnClickListener(this);
        crWebsite.setOnClickListener(this);
        crApp.setOnClickListener(this);
        crOther.setOnClickListener(this);
        sendEmailButton.setOnClickListener(this);
        makeEditTextScrollable();
        setTextWatcherListener();
        // The send button starts disabled and is enabled only through enableSendEmailButton on the
        // view interface.
        disableSendEmailButton();
    }

    private void makeEditTextScrollable() {
        edtMessage.setOnTouchListener((view, motionEvent) -> {
            // Disallow the touch request for parent scroll on touch of child view
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // The pointer index is masked off, so scrolling is handed back to the parent only on
            // the final finger lift; returning false leaves the touch for the EditText to handle
            // too.
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // Allow the touch request for parent scroll on touch of child view
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    private void setTextWatcherListener() {
        edtHelpOption.addTextChangedListener(new EnableTextWatcher(subscriptionPresenter));
        edtMessage.addTextChangedListener(new EnableTextWatcher(subscriptionPresenter));
    }

    @Override
    public String getHowHelpMessage() {
        // Only the three how-help options are consulted, in order; the first checked wins, and
        // none checked gives an empty string.
        if (crCannotAccessLocked != null && crCannotAccessLocked.radioButton.isChecked())
            return crCannotAccessLocked.tvHelpOption.getText().toString();
        else if (crForgotCredentials != null && crForgotCredentials.radioButton.isChecked())
            return crForgotCredentials.tvHelpOption.getText().toString();
        else if (crCancelSubscription != null && crCancelSubscription.radioButton.isChecked())
            return crCancelSubscription.tvHelpOption.getText().toString();
        else
            return "";
    }

    @Override
    public String getWhereBuyMessage() {
        // Picking Other returns whatever was typed in its field, so an Other choice with a blank
        // field puts an empty answer into the email.
        if (crWebsite != null && crWebsite.radioButton.isChecked())
            return crWebsite.tvHelpOption.getText().toString();
        else if (crApp != null && crApp.radioButton.isChecked())
            return crApp.tvHelpOption.getText().toString();
        else if (crOther != null && crOther.radioButton.isChecked())
            return crOther.edtHelpOption.getText().toString();
        else
            return "";
    }

    @Override
    public String getMessage() {
        return edtMessage.getText().toString();
    }

    @Override
    public void setErrorMessage(boolean isError) {
        // The error prompt here asks where the subscription was purchased, in place of the
        // other-type-support prompt used by the app-help form.
        if (isError) {
            edtHelpOption.setError(getString(R.string.txt_enter_where_purchased));
        } else
            edtHelpOption.setError(null);
    }

    @Override
    public void disableSendEmailButton() {
        if (getActivity() != null)
            HelpUtils.disableSendEmailBtn(sendEmailButton, getActivity());
    }

    @Override
    public void enableSendEmailButton() {
        if (getActivity() != null)
            HelpUtils.enableSendEmailBtn(sendEmailButton, getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crCannotAccessLocked:
            case R.id.crForgotCredentials:
            case R.id.crCancelSubscription:
                // Ids are split by group so that a tap on a how-help option goes only to the
                // how-help handler, and a tap on a where-buy option goes only to the where-buy
                // handler.
                subscriptionPresenter.handleHowHelpRadioGroup(crCannotAccessLocked, crForgotCredentials
                        , crCancelSubscription, v);
                break;
            case R.id.crWebsite:
            case R.id.crApp:
            case R.id.crOther:
                subscriptionPresenter.handleWhereBuyRadioGroup(crWebsite, crApp, crOther, v);
                break;
            case R.id.sendEmailButton:
                // The email is sent only while the button reports enabled and the fragment is
                // attached, since getString and HelpUtils both need the activity.
                if (sendEmailButton.isEnabled() && getActivity() != null) {
                    // For example, if the defaults are untouched, the email pairs the first
                    // how-help label and the website label with their question texts, alongside
                    // the message.
                    EmailData emailData = new EmailData(getString(R.string.kSubscriptionsHelp), getMessage(),
                            getString(R.string.kHowHelpText), getHowHelpMessage(),
                            getString(R.string.kWhereBuySubscription), getWhereBuyMessage());
                    HelpUtils.sendEmail(getActivity(), emailData);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Shows an app-help form with six trouble-type options, a free-text message and a send button, and
 * turns the filled form into an EmailData that it hands to HelpUtils.sendEmail. ButterKnife binds
 * the views in onCreateView, and onActivityCreated then creates an AppHelpPresenter with this
 * fragment as its view and wires the listeners, so every bound view exists before any listener is
 * set. A tap on any option is passed to the presenter together with all six options and the
 * clicked view, and text watchers on both edit fields also hold the presenter. The overridden view
 * methods let the presenter read the chosen option and message and switch the button or the error
 * hint.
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
import core2.maz.com.core2.features.support.presenter.AppHelpPresenter;
import core2.maz.com.core2.features.support.supportutils.EnableTextWatcher;
import core2.maz.com.core2.features.support.supportutils.HelpUtils;
import core2.maz.com.core2.features.support.view.AppHelpView;

public class AppHelpFragment extends Fragment implements AppHelpView, View.OnClickListener {

    @BindView(R.id.crInAppPurchases)
    CustomRadioButton crInAppPurchases;

    @BindView(R.id.crkAppStore)
    CustomRadioButton crkAppStore;

    @BindView(R.id.crSaveDownload)
    CustomRadioButton crSaveDownload;

    @BindView(R.id.crSharingContent)
    CustomRadioButton crSharingContent;

    @BindView(R.id.crGeneralFeedback)
    CustomRadioButton crGeneralFeedback;

    @BindView(R.id.crOther)
    CustomRadioButtonEdit crOther;

    @BindView(R.id.edtHelpOption)
    EditText edtHelpOption;

    @BindView(R.id.edtMessage)
    EditText edtMessage;

    @BindView(R.id.sendEmailButton)
    Button sendEmailButton;

    private AppHelpPresenter appHelpPresenter;

    public AppHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_help, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created before initializeView because setTextWatcherListener passes it
        // to each watcher; reversing the order would hand the watchers null.
        appHelpPresenter = new AppHelpPresenter(this);
        initializeView();
    }

    private void initializeView() {
        // Starting with the first option checked means getWhatTroubleMessage returns its label
        // even if the user never taps an option.
        crInAppPurchases.radioButton.setChecked(true);
        crInAppPurchases.setOnClickListener(this);
        crkAppStore.setOnClickListener(this);
        crSaveDownload.setOnClickListener(this);
        crSharingContent.setOnClickListener(this);
        crGeneralFeedback.setOnClickListener(this);
        crOther.setOnClickListener(this);
        sendEmailButton.setOnClickListener(this);
        makeEditTextScrollable();
        setTextWatcherListener();
        // The button starts disabled, and nothing in this class enables it except
        // enableSendEmailButton, which is reached only through the view interface.
        disableSendEmailButton();
    }

    private void makeEditTextScrollable() {
        edtMessage.setOnTouchListener((view, motionEvent) -> {
            // Disallow the touch request for parent scroll on touch of child view
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking drops the pointer-index bits, so the parent gets scrolling back when the
            // last finger lifts; returning false still lets the EditText handle the touch itself,
            // such as its own scrolling and cursor placement.
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // Allow the touch request for parent scroll on touch of child view
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    private void setTextWatcherListener() {
        edtHelpOption.addTextChangedListener(new EnableTextWatcher(appHelpPresenter));
        edtMessage.addTextChangedListener(new EnableTextWatcher(appHelpPresenter));
    }

    @Override
    public String getWhatTroubleMessage() {
        // Options are tested in a fixed order and the first checked one wins, so if several were
        // checked the earliest is reported; with none checked, or unbound fields, the result is an
        // empty string. The Other option reports the text typed into its own field rather than a
        // label.
        if (crInAppPurchases != null && crInAppPurchases.radioButton.isChecked())
            return crInAppPurchases.tvHelpOption.getText().toString();
        else if (crkAppStore != null && crkAppStore.radioButton.isChecked())
            return crkAppStore.tvHelpOption.getText().toString();
        else if (crSaveDownload != null && crSaveDownload.radioButton.isChecked())
            return crSaveDownload.tvHelpOption.getText().toString();
        else if (crSharingContent != null && crSharingContent.radioButton.isChecked())
            return crSharingContent.tvHelpOption.getText().toString();
        else if (crGeneralFeedback != null && crGeneralFeedback.radioButton.isChecked())
            return crGeneralFeedback.tvHelpOption.getText().toString();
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
        if (isError) {
            edtHelpOption.setError(getString(R.string.txt_enter_other_type_support));
        } else
            edtHelpOption.setError(null);
    }

    @Override
    public void disableSendEmailButton() {
        // The call is skipped while the fragment has no activity, because HelpUtils is given the
        // activity.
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
            case R.id.crInAppPurchases:
            case R.id.crkAppStore:
            case R.id.crSaveDownload:
            case R.id.crSharingContent:
            case R.id.crGeneralFeedback:
            case R.id.crOther:
                // All six options share this branch; the presenter receives the whole group and
                // the clicked view, not just the clicked id.
                appHelpPresenter.handleWhatTroubleRadioGroup(crInAppPurchases, crkAppStore
                        , crSaveDownload, crSharingContent, crGeneralFeedback, crOther, v);
                break;
            case R.id.sendEmailButton:
                // The email is sent only while the button reports enabled and the fragment is
                // attached, because building it uses getString and sending needs the activity.
                if (sendEmailButton.isEnabled() && getActivity() != null) {
                    EmailData emailData = new EmailData(getString(R.string.kAppHelp), getMessage(),
                            getString(R.string.kWhatTroubleText), getWhatTroubleMessage(),
                            "", "");
                    HelpUtils.sendEmail(getActivity(), emailData);
                }
                break;
            default:
                break;
        }
    }
}

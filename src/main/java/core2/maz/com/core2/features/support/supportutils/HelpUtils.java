/*
 * Static helpers for the help forms: they switch the Send button's state and colour together and
 * turn an EmailData into a mail intent.
 */
package core2.maz.com.core2.features.support.supportutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import core2.maz.com.core2.R;
import core2.maz.com.core2.features.support.model.EmailData;

public class HelpUtils {

    public static void enableSendEmailBtn(Button button, Context context) {
        button.setEnabled(true);
        // Colour and enabled flag change together here and in disableSendEmailBtn.
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.send_email_enabled));
    }

    public static void disableSendEmailBtn(Button button, Context context) {
        button.setEnabled(false);
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.send_email_disabled));
    }

    /**
     * Hands the email to the mail app: each non-empty question with its answer, then the message.
     */
    public static void sendEmail(Activity activity, EmailData emailData) {
        // First question "What trouble are you having?", answer "Fonts", second question "" and
        // message "It stops" give the body "What trouble are you having?\nFonts\n\nIt stops".
        StringBuilder body = new StringBuilder();
        appendAnswer(body, emailData.firstQuestion, emailData.firstAnswer);
        appendAnswer(body, emailData.secondQuestion, emailData.secondAnswer);
        body.append(emailData.message);
        // SENDTO with a mailto URI offers only apps that handle that scheme; startActivity throws
        // ActivityNotFoundException when there is none.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, emailData.subject);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        activity.startActivity(intent);
    }

    private static void appendAnswer(StringBuilder body, String question, String answer) {
        if (!question.isEmpty())
            body.append(question).append('\n').append(answer).append("\n\n");
    }
}

/*
 * Hosts each help fragment in a bare activity and drives its rows, fields and Send button,
 * checking the button's state and colour, the Other field's error and the mail intent that Send
 * produces.
 */
package core2.maz.com.core2.features.support.uidesign

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import core2.maz.com.core2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpFragmentsTest {

    /** Adds the fragment to a host activity as the README shows. */
    private fun host(fragment: Fragment): AppCompatActivity {
        // A plain AppCompatActivity is enough, since each fragment is tested on its own.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its views can be found as soon as host
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun sentEmail(activity: AppCompatActivity, subject: String, body: String) {
        activity.findViewById<Button>(R.id.sendEmailButton).performClick()
        // The shadow records started intents without launching anything, so the mail intent can be
        // read back.
        val email = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:" + activity.getString(R.string.support_email), email.dataString)
        assertEquals(subject, email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(body, email.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun appHelpEnablesSendOnCompleteFormAndSendsTheChosenAnswer() {
        val activity = host(AppHelpFragment())
        val first = activity.findViewById<CustomRadioButton>(R.id.crInAppPurchases)
        val other = activity.findViewById<CustomRadioButtonEdit>(R.id.crOther)
        val message = activity.findViewById<EditText>(R.id.edtMessage)
        val send = activity.findViewById<Button>(R.id.sendEmailButton)
        // The first row starts checked, yet Send is off while the message is empty.
        assertTrue(first.radioButton.isChecked)
        assertFalse(send.isEnabled)
        // Blank text trims to empty, so Send stays off.
        message.setText("  ")
        assertFalse(send.isEnabled)
        message.setText("It stops")
        assertTrue(send.isEnabled)
        assertEquals(activity.getColor(R.color.send_email_enabled), (send.background as ColorDrawable).color)
        // Choosing Other with its field empty turns Send off with the disabled colour and sets the
        // field's error.
        other.performClick()
        assertFalse(first.radioButton.isChecked)
        assertTrue(other.radioButton.isChecked)
        assertFalse(send.isEnabled)
        assertEquals(activity.getColor(R.color.send_email_disabled), (send.background as ColorDrawable).color)
        assertEquals(activity.getString(R.string.txt_enter_other_type_support), other.edtHelpOption.error)
        // Typing an answer clears the error and, with the message already set, enables Send.
        other.edtHelpOption.setText("Fonts")
        assertNull(other.edtHelpOption.error)
        assertTrue(send.isEnabled)
        // The expected body holds one question-answer pair before the message.
        sentEmail(activity, "App help", "What trouble are you having?\nFonts\n\nIt stops")
    }

    @Test
    fun subscriptionHelpKeepsGroupsApartAndSendsBothAnswers() {
        val activity = host(SubscriptionHelpFragment())
        val locked = activity.findViewById<CustomRadioButton>(R.id.crCannotAccessLocked)
        val cancel = activity.findViewById<CustomRadioButton>(R.id.crCancelSubscription)
        val website = activity.findViewById<CustomRadioButton>(R.id.crWebsite)
        val other = activity.findViewById<CustomRadioButtonEdit>(R.id.crOther)
        val send = activity.findViewById<Button>(R.id.sendEmailButton)
        // Each group starts on its first row.
        assertTrue(locked.radioButton.isChecked && website.radioButton.isChecked)
        // A click in the how-help group leaves the where-bought choice alone.
        cancel.performClick()
        assertFalse(locked.radioButton.isChecked)
        assertTrue(cancel.radioButton.isChecked && website.radioButton.isChecked)
        activity.findViewById<EditText>(R.id.edtMessage).setText("Please stop it")
        // Both groups answered and a message given, so Send is on.
        assertTrue(send.isEnabled)
        // Other in the where-bought group unchecks Website only, and its empty field disables
        // Send.
        other.performClick()
        assertTrue(cancel.radioButton.isChecked && !website.radioButton.isChecked)
        assertFalse(send.isEnabled)
        assertEquals(activity.getString(R.string.txt_enter_where_purchased), other.edtHelpOption.error)
        other.edtHelpOption.setText("A shop")
        // Two pairs in group order, then the message.
        sentEmail(activity, "Subscription help", "How can we help?\nI want to cancel my subscription\n\n" +
                "Where did you buy your subscription?\nA shop\n\nPlease stop it")
    }
}

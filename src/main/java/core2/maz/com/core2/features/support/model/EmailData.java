/*
 * Immutable set of one help email's parts; HelpUtils.sendEmail reads its fields directly to build
 * the subject and body.
 */
package core2.maz.com.core2.features.support.model;

/**
 * A help email: its subject, the user's message, and up to two questions with their answers
 * ("" where a form has no second question).
 */
public class EmailData {

    public final String subject;
    public final String message;
    /**
     * Both questions must be non-null, because sendEmail calls isEmpty on each to decide whether
     * to write its pair.
     */
    public final String firstQuestion;
    public final String firstAnswer;
    public final String secondQuestion;
    public final String secondAnswer;

    public EmailData(String subject, String message, String firstQuestion, String firstAnswer,
                     String secondQuestion, String secondAnswer) {
        this.subject = subject;
        this.message = message;
        this.firstQuestion = firstQuestion;
        this.firstAnswer = firstAnswer;
        this.secondQuestion = secondQuestion;
        this.secondAnswer = secondAnswer;
    }
}

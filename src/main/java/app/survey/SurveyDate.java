package app.survey;

/**
 * One day of listSurveyCounts: the day, the number of rows and the table they come from.
 */
public final class SurveyDate {
    public final String date, amount, note;

    public SurveyDate(String date, String amount, String note) {
        this.date = date;
        this.amount = amount;
        this.note = note;
    }
}

package app.survey;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import androidx.activity.UiTaskRunnable;
import data.DateListHolder;

/**
 * index is the position of the chosen entry in the holder's list of SurveyDate.
 */
public final class DateDeleteListener implements DialogInterface.OnClickListener {
    public final DateListHolder owner;
    public final int index;

    public DateDeleteListener(DateListHolder dateListHolder, int index) {
        this.owner = dateListHolder;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        DateListHolder dateListHolder = this.owner;
        try {
            // parent must be a UiTaskRunnable whose uiObject is an UploadFragment. Any cast or lookup failure is
            // caught and printed, and no rows change.
            SQLiteOpenHelper databaseHelper = ((UploadFragment) ((UiTaskRunnable) dateListHolder.parent).uiObject).dbHelper;
            String date = ((SurveyDate) ((List) dateListHolder.dates).get(this.index)).date;
            String formatDate = String.format(date, "YYYY-MM-DD");
            SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
            // In both tables, rows whose survey day equals the bound date get FLAG '0'. strftime
            // normalises that date to YYYY-MM-DD.
            writableDatabase.execSQL("UPDATE PELANGGAN SET FLAG='0' WHERE date(tglsurvey)=strftime('%Y-%m-%d',?) ", new String[]{formatDate});
            writableDatabase.execSQL("UPDATE PELANGGAN2 SET FLAG='0' WHERE date(tglsurvey)=strftime('%Y-%m-%d',?) ", new String[]{formatDate});
            writableDatabase.close();
            // Both CustomerUploadTask modes start only after both updates have run and the handle is
            // closed.
            new CustomerUploadTask((UploadFragment) ((UiTaskRunnable) dateListHolder.parent).uiObject, 1).execute(new Void[0]);
            new CustomerUploadTask((UploadFragment) ((UiTaskRunnable) dateListHolder.parent).uiObject, 2).execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

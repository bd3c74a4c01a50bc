package app.survey;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.raltaro.flc.MainMenu;

/**
 * Action 0 empties the login and region tables and then closes MainMenu; any other action only
 * dismisses the dialog.
 */
public final class ClearDataListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainMenu menu;

    public ClearDataListener(MainMenu menu, int action) {
        this.action = action;
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        int action = this.action;
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                MainMenu mainMenu = this.menu;
                // Each delete uses its own handle and commits on its own. A failure partway leaves
                // the earlier tables already emptied.
                SQLiteDatabase writableDatabase = mainMenu.database.getWritableDatabase();
                writableDatabase.execSQL("DELETE FROM USERLOGIN");
                writableDatabase.close();
                SQLiteDatabase writableDatabase2 = mainMenu.database.getWritableDatabase();
                writableDatabase2.execSQL("DELETE FROM WILAYAH");
                writableDatabase2.close();
                SQLiteDatabase writableDatabase3 = mainMenu.database.getWritableDatabase();
                writableDatabase3.execSQL("DELETE FROM AREA");
                writableDatabase3.close();
                SQLiteDatabase writableDatabase4 = mainMenu.database.getWritableDatabase();
                writableDatabase4.execSQL("DELETE FROM UNIT");
                writableDatabase4.close();
                // Reached only after all four deletes succeed; an exception from execSQL leaves
                // the menu open.
                mainMenu.finish();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}

/*
 * Wipes the locally stored login and area data when a dialog button is clicked, then closes the
 * menu screen. With action 0 it dismisses the dialog, empties the USERLOGIN, WILAYAH, AREA and
 * UNIT tables through MainMenu's database helper and finishes MainMenu; any other action only
 * dismisses the dialog.
 */
package app.survey;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.raltaro.flc.MainMenu;

public final class ClearDataListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainMenu menu;

    public ClearDataListener(MainMenu menu, int action) {
        this.action = action;
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        // The branch depends only on the action fixed at construction; whichButton is not read.
        int action = this.action;
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                MainMenu mainMenu = this.menu;
                // Each table gets its own writable handle that is closed right away, and the four
                // deletes run outside any transaction, so an exception after the first delete
                // leaves the earlier tables already emptied.
                SQLiteDatabase loginDb = mainMenu.database.getWritableDatabase();
                loginDb.execSQL("DELETE FROM USERLOGIN");
                loginDb.close();
                SQLiteDatabase wilayahDb = mainMenu.database.getWritableDatabase();
                wilayahDb.execSQL("DELETE FROM WILAYAH");
                wilayahDb.close();
                SQLiteDatabase areaDb = mainMenu.database.getWritableDatabase();
                areaDb.execSQL("DELETE FROM AREA");
                areaDb.close();
                SQLiteDatabase unitDb = mainMenu.database.getWritableDatabase();
                unitDb.execSQL("DELETE FROM UNIT");
                unitDb.close();
                mainMenu.finish();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}

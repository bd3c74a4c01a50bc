/*
 * Saves the logged-in user's seven values in the private preferences file "SessionLogin" and reads
 * them back. createLoginSession pairs its arguments with KEYS by position, and getUserDetails
 * returns a map with one entry for every key in KEYS.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The logged-in user's session, kept in shared preferences. "Anda Sudah Terdaftar" marks a
 * registered session.
 */
public final class SessionManager {
    /**
     * The order here must match the values array in createLoginSession; a new key needs a
     * parameter in the same position.
     */
    public static final String[] KEYS = {"userid", "nama", "token", "kdwil", "kdarea", "kdunit", "ket"};
    public final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("SessionLogin", Context.MODE_PRIVATE);
    }

    public final void createLoginSession(String userid, String nama, String token, String kdwil, String kdarea, String kdunit, String ket) {
        String[] values = {userid, nama, token, kdwil, kdarea, kdunit, ket};
        SharedPreferences.Editor editor = pref.edit();
        for (int i = 0; i < KEYS.length; i++) {
            editor.putString(KEYS[i], values[i]);
        }
        editor.putBoolean("Anda Sudah Terdaftar", true);
        // commit applies the edit before returning, so getUserDetails sees the new values right
        // away.
        editor.commit();
    }

    // A key that was never stored gives null.
    public final HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : KEYS) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }
}

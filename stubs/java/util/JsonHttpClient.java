// Stand-in for the Kotlin runtime's null-check helper: throws when a required value is null.
package util;

public class JsonHttpClient {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}

// Stand-in for the library base class that app.resource.BaseResource extends: empty, with a no-arg constructor.
package database;

public class AppDatabase {
    public AppDatabase() {
    }
}

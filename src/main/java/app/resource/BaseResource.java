/*
 * Declares an empty abstract class whose subclasses inherit everything from AppDatabase.
 */
package app.resource;

import database.AppDatabase;

public abstract class BaseResource extends AppDatabase {
}

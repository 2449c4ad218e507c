package mss.project1;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stands in, for the tests only, for the device's contacts provider (authority com.android.contacts):
 * each contact has an id, a name, a phone and a mail, and the contacts, phones and mails tables
 * answer a query on the contact's id.
 */
public class Contactos extends ContentProvider {

    static final String[][] CONTACTOS = {
            {"11", "Marta Gil", "600111222", "marta@gil.es"},
            {"12", "Pedro Ruiz", "600333444", "pedro@ruiz.es"}};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        boolean contactos = uri.getPath().equals("/contacts");
        MatrixCursor cursor = new MatrixCursor(contactos ? new String[]{"_id", "display_name"}
                : new String[]{"contact_id", "data1"});
        int columna = contactos ? 1 : uri.getPath().endsWith("phones") ? 2 : 3;
        for (String[] contacto : CONTACTOS) {
            if (contacto[0].equals(args[0])) cursor.addRow(new Object[]{contacto[0], contacto[columna]});
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}

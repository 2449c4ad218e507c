package mss.project1;

import android.content.ContentValues;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the toolbar's menu entries, picked by order as the screens tell them
 * apart, and a project row stored through the app's own database helper.
 */
final class Pantallas {

    static MenuItem opcion(AppCompatActivity activity, int order) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getOrder() == order) return menu.getItem(i);
        }
        throw new AssertionError("no menu entry " + order);
    }

    static long proyecto(String nombre, String contacto, String mgr, String status) {
        ContentValues values = new ContentValues();
        values.put("proyName", nombre);
        values.put("proyContName", contacto);
        values.put("proyMgrName", mgr);
        values.put("proyStatus", status);
        return new ConnSQLiteHelper(RuntimeEnvironment.getApplication(), "proyectoDB", null, 1)
                .getWritableDatabase().insert("proyecto", null, values);
    }
}

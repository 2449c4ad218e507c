package mss.project1;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the toolbar's menu entries, picked by order as the screens tell them
 * apart, projects created as ContactoProyecto hands them to RegistroProyectos, the app's own
 * databases, taps and swipes on list rows, and dates picked in the screens' date pickers.
 */
final class Pantallas {

    static final String HOY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    static MenuItem opcion(AppCompatActivity activity, int order) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getOrder() == order) return menu.getItem(i);
        }
        throw new AssertionError("no menu entry " + order);
    }

    /** A date as the app writes it: day-month-year, with no zero padding. */
    static String fecha(Calendar dia) {
        return dia.get(Calendar.DATE) + "-" + (dia.get(Calendar.MONTH) + 1) + "-" + dia.get(Calendar.YEAR);
    }

    /** The extras a screen gets for project 1, "Casa". */
    static Intent proyecto() {
        return new Intent().putExtra("proy_ID", 1).putExtra("proyName", "Casa");
    }

    /** Contact name, phone, mail, project name, address, manager name, mail, phone. */
    static int registra(String... datos) {
        Intent intent = new Intent().putExtra("datos_inicio", new ArrayList<String>(Arrays.asList(datos)));
        return Robolectric.buildActivity(RegistroProyectos.class, intent).setup().get().proy_ID;
    }

    static int registra(String nombre) {
        return registra("Ana", "555", "ana@casa.es", nombre, "Calle 1", "Luis", "luis@obra.es", "777");
    }

    static Cursor consulta(String db, String sql, String... args) {
        Cursor cursor = new ConnSQLiteHelper(RuntimeEnvironment.getApplication(), db, null, 1)
                .getReadableDatabase().rawQuery(sql, args);
        cursor.moveToFirst();
        return cursor;
    }

    /** Sets columns, given as name and value pairs, of the rows that match. */
    static void guarda(String db, String tabla, String donde, String... columnasYValores) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnasYValores.length; i += 2) values.put(columnasYValores[i], columnasYValores[i + 1]);
        new ConnSQLiteHelper(RuntimeEnvironment.getApplication(), db, null, 1)
                .getWritableDatabase().update(tabla, values, donde, null);
    }

    static void toca(RecyclerView lista, int posicion) {
        campo(lista, posicion, View.NO_ID).performClick();
    }

    /** The view with this id in the list's row, or the row itself for NO_ID. */
    static View campo(RecyclerView lista, int posicion, int id) {
        lista.scrollToPosition(posicion);
        shadowOf(Looper.getMainLooper()).idle();
        View fila = lista.findViewHolderForAdapterPosition(posicion).itemView;
        return id == View.NO_ID ? fila : fila.findViewById(id);
    }

    /** Picks a date, month counted from 1, in the date picker the screen has just opened. */
    static void eligeFecha(int dia, int mes, int año) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(año, mes - 1, dia);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The callback of the list's newest ItemTouchHelper. */
    static ItemTouchHelper.Callback deslizador(RecyclerView lista) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(lista.getItemDecorationAt(lista.getItemDecorationCount() - 1));
    }

    /** Hands a finished swipe to the list's newest ItemTouchHelper, as its gesture would. */
    static void desliza(RecyclerView lista, int posicion, int direccion) throws Exception {
        deslizador(lista).onSwiped(lista.findViewHolderForAdapterPosition(posicion), direccion);
    }
}

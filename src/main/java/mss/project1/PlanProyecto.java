/*
 * Plans one project's activities and the subactivities under each, reading and writing names,
 * dates and durations in SQLite. The project id from the launching intent is the actId of one
 * actividad row, which holds twelve activity names, start dates, end dates and durations in fixed
 * column blocks. The project's subactividad rows, taken in query order with row n for activity
 * position n, hold twelve subactivities in the same way. Spinner positions double as column
 * offsets: choosing an item loads its values, and editing a name, duration or date writes the row
 * back, with calculaDuraAct deriving the end date or the duration from the other values. Shared
 * fields such as fecha, datoFecha, the column indexes and the flagAct and restaFecha switches pass
 * values between methods, so each caller sets them just before the call that reads them.
 */
package mss.project1;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import mss.project1.entidades.Subact;

// Editar planeación de actividades y subactividades
public class PlanProyecto extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bottom navigation: each of the four known item ids opens its screen through a helper that
     * sends the project id and name. Any other id returns false, which tells the view not to show
     * that item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_plan:
                    planifica();
                    return true;
                case R.id.navigation_gantt:
                    gantt();
                    return true;
                case R.id.navigation_seguimiento:
                    seguimiento();
                    return true;
                case R.id.navigation_admin:
                    administra();
                    return true;
            }
            return false;
        }
    };

    public EditText campoName, campoAct, campoSubAct;
    public EditText campoAdress, campoConTel, campoContMail, campoContName, campoMgrMail, campoMgrName, campoMgrTel;
    public EditText duraAct, duraSubAct;
    public Spinner actividad;
    public Spinner subactividad;
    /**
     * fecha holds the last date picked or computed, as day-month-year text without zero padding,
     * such as 5-3-2024. datoFecha is the value that actualFechasAct and actualFechasSubAct write
     * into the date column named by iColumnFechaAct or iColumnFechaSubAct.
     */
    public String itemAct, itemSubAct, fecha, datoFecha;
    public String act, subact;
    /**
     * iSpinnerAct and iSpinnerSubAct are the selected positions, with 0 as the placeholder. They
     * are also column offsets: activity position 3 reads its name from column 3, its start from
     * 15, its end from 27 and its duration from 39. Subactivity position 3 uses columns 5, 17, 29
     * and 41. iColumnFechaAct and iColumnFechaSubAct hold the date column that the next write
     * targets.
     */
    public int iSpinnerAct, iSpinnerSubAct, iColumnFechaAct, iColumnFechaSubAct;
    /**
     * Start and end of the current item as loaded by leeFechasAct or leeFechaSubAct.
     * calculaDuraAct reads both and may replace fechaTermino with a computed end date.
     */
    public String fechaInicio, fechaTermino;
    public TextView finicioPrevAct, fterminoPrevAct, duraPrevAct;
    public TextView finicioNextAct, fterminoNextAct, duraNextAct;
    public TextView finicioPrevSubAct, fterminoPrevSubAct, duraPrevSubAct;
    public TextView finicioNextSubAct, fterminoNextSubAct, duraNextSubAct;
    ConnSQLiteHelper connproy;
    ConnSQLiteHelper connact;
    ConnSQLiteHelper connsubact;
    ArrayList<String> spinListAct;
    ArrayList<String> spinListSubAct;
    public ArrayList<Subact> subActList;
    Button btnFechaInicioAct, btnFechaInicioSubAct;
    Button btnFechaTermAct, btnFechaTermSubAct;
    /**
     * Scratch day, month and year shared by the date picker callback and calculaDuraAct. mes is
     * 1-based whenever it is turned into text.
     */
    public int dia, mes, año;
    /**
     * UTC milliseconds for the start and end dates. Their difference, divided down to days, gives
     * the duration.
     */
    public long time1, time2;
    public int inicio, termino, duracion;
    public long duralong;
    /**
     * Chooses the item that calculaDuraAct reloads and writes: 1 means the selected activity, any
     * other value means the selected subactivity.
     */
    public int flagAct;
    /**
     * Id of the date button that opened the picker. The picker callback reads it to decide which
     * date to update.
     */
    int btn;
    /**
     * 1 makes calculaDuraAct derive the duration from the two stored dates, and 0 makes it derive
     * the end date from start plus duration. Callers set it just before the call and reset it to 0
     * afterwards.
     */
    public int restaFecha;
    public String camponame;
    /**
     * Project id from the intent, 0 when absent. It is the query key for both tables and decides
     * whether the navigation helpers send extras.
     */
    private int proy_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyecto_plan);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        BottomNavigationView navBottom = (BottomNavigationView) findViewById(R.id.navigationBottom);
        navBottom.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setSubtitle(R.string.subtitulo_planifica);

        // Without extras the id stays 0 and the name stays null, so the queries below look up id 0
        // and a toast asks the user to pick a project.
        Bundle datoRecibido = getIntent().getExtras();
        if (datoRecibido != null) {
            // Passing the field as the default keeps 0 when the key is missing.
            proy_ID = datoRecibido.getInt("proy_ID", proy_ID);
            camponame = datoRecibido.getString("proyName", camponame);
            // The title names the project only for a nonzero id. The subtitle is set again so it
            // shows in both cases.
            if (proy_ID != 0) getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame);
            getSupportActionBar().setSubtitle(R.string.subtitulo_planifica);
        } else {
            Toast.makeText(this, getString(R.string.sel_proyecto), Toast.LENGTH_LONG).show();
        }

        // One helper per database file, all at schema version 1. Activity data goes through
        // connact and subactivity data through connsubact.
        connproy = new ConnSQLiteHelper(this, "proyectoDB", null, 1);
        connact = new ConnSQLiteHelper(this, "actividadDB", null, 1);
        connsubact = new ConnSQLiteHelper(this, "subactividadDB", null, 1);

        actividad = (Spinner) findViewById(R.id.spinnerAct);
        subactividad = (Spinner) findViewById(R.id.spinnerSubact);

        btnFechaInicioAct = (Button) findViewById(R.id.btnFechaInicioAct);
        btnFechaTermAct = (Button) findViewById(R.id.btnFechaTermAct);

        btnFechaInicioSubAct = (Button) findViewById(R.id.btnfechaInicioSubAct);
        btnFechaTermSubAct = (Button) findViewById(R.id.btnFechaTermSubAct);

        campoAct = (EditText) findViewById(R.id.campoAct);
        campoSubAct = (EditText) findViewById(R.id.campoSubAct);
        duraAct = (EditText) findViewById(R.id.duraAct);
        duraSubAct = (EditText) findViewById(R.id.duraSubAct);

        finicioPrevAct = (TextView) findViewById(R.id.finicioPrevAct);
        fterminoPrevAct = (TextView) findViewById(R.id.fterminoPrevAct);
        duraPrevAct = (TextView) findViewById(R.id.duraPrevAct);

        finicioNextAct = (TextView) findViewById(R.id.finicioNextAct);
        fterminoNextAct = (TextView) findViewById(R.id.fterminoNextAct);
        duraNextAct = (TextView) findViewById(R.id.duraNextAct);

        finicioPrevSubAct = (TextView) findViewById(R.id.finicioPrevSubAct);
        fterminoPrevSubAct = (TextView) findViewById(R.id.fterminoPrevSubAct);
        duraPrevSubAct = (TextView) findViewById(R.id.duraPrevSubAct);

        finicioNextSubAct = (TextView) findViewById(R.id.finicioNextSubAct);
        fterminoNextSubAct = (TextView) findViewById(R.id.fterminoNextSubAct);
        duraNextSubAct = (TextView) findViewById(R.id.duraNextSubAct);

        // pickFecha, called at the end of onCreate, registers new click listeners on these four
        // buttons, and a view keeps only one. The buttons therefore end up opening date pickers.
        btnFechaInicioAct.setOnClickListener(this);
        btnFechaTermAct.setOnClickListener(this);
        btnFechaInicioSubAct.setOnClickListener(this);
        btnFechaTermSubAct.setOnClickListener(this);

        // Renaming an activity: the editor action stores the new name in column iSpinnerAct of the
        // project's actividad row. It also stores it in column 2 of the matching subactividad row,
        // so both tables carry the same name. With the placeholder selected nothing is written,
        // but the keyboard is still hidden and the spinner rebuilt. Returning true consumes the
        // action.
        campoAct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (iSpinnerAct > 0) {
                    String[] campoParam = {String.valueOf(proy_ID)};
                    SQLiteDatabase dbact = connact.getWritableDatabase();
                    SQLiteDatabase dbsubact = connsubact.getWritableDatabase();
                    try {
                        String sentencia = "SELECT * FROM actividad WHERE actId=?";
                        Cursor cursor1 = dbact.rawQuery(sentencia, campoParam);
                        cursor1.moveToFirst();
                        ContentValues data1 = new ContentValues();
                        // The column name comes from the cursor, so the written column follows the
                        // position: position 4 updates the column at index 4. Reading column names
                        // needs no current row.
                        data1.put(cursor1.getColumnName(iSpinnerAct), campoAct.getText().toString());
                        dbact.update("actividad", data1, "actId=?", campoParam);
                        cursor1.close();
                        String sentencia1 = "SELECT * FROM subactividad WHERE subActProyId=?";
                        Cursor cursor2 = dbsubact.rawQuery(sentencia1, campoParam);
                        // The project's subactividad rows are taken in query order, and activity
                        // position n uses row n - 1, so activity 1 is the first row.
                        cursor2.moveToPosition(iSpinnerAct - 1);
                        ContentValues data2 = new ContentValues();
                        // Column 0 is the row id. It is the update key, so only this activity's
                        // subactivity row changes.
                        String columnaID = String.valueOf(cursor2.getString(0));
                        data2.put(cursor2.getColumnName(2), campoAct.getText().toString());
                        dbsubact.update("subactividad", data2, "subActId=?", new String[]{columnaID});
                        // Patches the in-memory list. actualizaSpinAct below then rebuilds the
                        // adapter from the database.
                        spinListAct.set(iSpinnerAct, campoAct.getText().toString());
                        cursor2.close();
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), getString(R.string.sel_act),
                                Toast.LENGTH_LONG).show();
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(campoAct.getWindowToken(), 0);
                actualizaSpinAct();
                return true;
            }
        });

        // Renaming a subactivity: the row belongs to the selected activity and is found with
        // move(iSpinnerAct) from before the first row, so activity 2 lands on the second row. The
        // name goes into column iSpinnerSubAct + 2, because subactivity names start at column 3.
        campoSubAct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (iSpinnerSubAct > 0) {
                    String[] campoParam = {String.valueOf(proy_ID)};
                    SQLiteDatabase dbsubact = connsubact.getWritableDatabase();
                    try {
                        String sentencia = "SELECT * FROM subactividad WHERE subActProyId=?";
                        Cursor cursor = dbsubact.rawQuery(sentencia, campoParam);
                        // With activity position 0, move(0) leaves the cursor before the first
                        // row, so getString throws and the toast below is shown.
                        cursor.move(iSpinnerAct);
                        String columnaID = cursor.getString(0);
                        ContentValues data = new ContentValues();
                        data.put(cursor.getColumnName(iSpinnerSubAct + 2), campoSubAct.getText().toString());
                        dbsubact.update("subactividad", data, "subActId=?", new String[]{columnaID});
                        spinListSubAct.set(iSpinnerSubAct, campoSubAct.getText().toString());
                        cursor.close();
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), getString(R.string.sel_act_subact),
                                Toast.LENGTH_LONG).show();
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(campoSubAct.getWindowToken(), 0);
                actualizaSpinSubAct();
                return true;
            }
        });

        // Typing an activity duration: empty text returns false, so the action is not consumed and
        // the keyboard stays open. Otherwise the value is stored in column iSpinnerAct + 36. The
        // end date is then recomputed as start plus duration, shown and written back.
        duraAct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!duraAct.getText().toString().equals("")) {
                    if (iSpinnerAct > 0) {
                        String[] campoParam = {String.valueOf(proy_ID)};
                        SQLiteDatabase dbact = connact.getWritableDatabase();
                        String sentencia = "SELECT * FROM actividad WHERE actId=?";
                        Cursor cursor = dbact.rawQuery(sentencia, campoParam);
                        // Only the column name is taken from this cursor. The update is keyed by
                        // actId, not by the cursor's row.
                        cursor.move(iSpinnerAct);
                        ContentValues data = new ContentValues();
                        data.put(cursor.getColumnName(iSpinnerAct + 36), duraAct.getText().toString());
                        dbact.update("actividad", data, "actId=?", campoParam);
                        // The database write above must come before leeFechasAct, because that
                        // call reloads duracion from the stored column. Since the new value is
                        // already stored, the reload keeps it.
                        duracion = Integer.parseInt(duraAct.getText().toString());
                        cursor.close();
                        leeFechasAct();
                        // flagAct 1 with restaFecha 0 sends calculaDuraAct down the branch that
                        // adds the duration to the start date. For example, start 28-2-2024 with
                        // duration 3 gives end 2-3-2024.
                        flagAct = 1;
                        restaFecha = 0;
                        calculaDuraAct();
                        btnFechaInicioAct.setText(fechaInicio);
                        btnFechaTermAct.setText(fechaTermino);
                        duraAct.setText(String.valueOf(duracion));
                    } else duraAct.setText("0");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(duraAct.getWindowToken(), 0);
                    return true;
                }
                return false;
            }

        });

        // Same flow for a subactivity duration. The value goes into column iSpinnerSubAct + 38 of
        // the selected activity's subactividad row.
        duraSubAct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!duraSubAct.getText().toString().equals("")) {
                    if (iSpinnerSubAct > 0) {
                        String[] campoParam = {String.valueOf(proy_ID)};
                        SQLiteDatabase dbsubact = connsubact.getWritableDatabase();
                        String sentencia = "SELECT * FROM subactividad WHERE subActProyId=?";
                        Cursor cursor = dbsubact.rawQuery(sentencia, campoParam);
                        cursor.move(iSpinnerAct);
                        String columnaID = cursor.getString(0);
                        ContentValues data = new ContentValues();
                        data.put(cursor.getColumnName(iSpinnerSubAct + 38), duraSubAct.getText().toString());
                        dbsubact.update("subactividad", data, "subActId=?", new String[]{columnaID});
                        // leeFechaSubAct reloads the dates but not duracion, so the value parsed
                        // here is the one calculaDuraAct adds to the start date.
                        duracion = Integer.parseInt(duraSubAct.getText().toString());
                        cursor.close();
                        leeFechaSubAct();
                        // flagAct 0 makes calculaDuraAct reload and write the subactivity rather
                        // than the activity.
                        flagAct = 0;
                        restaFecha = 0;
                        calculaDuraAct();
                        btnFechaInicioSubAct.setText(fechaInicio);
                        btnFechaTermSubAct.setText(fechaTermino);
                        duraSubAct.setText(String.valueOf(duracion));
                    } else duraSubAct.setText("0");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(duraSubAct.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // pickFecha must follow the listener registrations above so its date-picker listeners
        // replace them. Both spinners are built while iSpinnerAct is still 0, so the subactivity
        // list is filled from the first subactividad row.
        pickFecha();
        spinnerListAct();
        spinnerListSubAct();
    }

    /**
     * Activity-wide click handler that shows an error toast. The four date buttons registered it
     * in onCreate, but pickFecha replaces those registrations.
     */
    @Override
    public void onClick(View v) {
        Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes three values in one update of the project's actividad row: the current activity's
     * name from campoAct, datoFecha into column iColumnFechaAct, and the duration text from
     * duraAct. Callers must set iColumnFechaAct and datoFecha first. Any exception shows the
     * fter_mayor toast.
     */
    public void actualFechasAct() {
        String[] campoParam = {String.valueOf(proy_ID)};
        try {
            SQLiteDatabase dbact = connact.getWritableDatabase();
            String sentencia2 = "SELECT * FROM actividad WHERE actId=?";
            Cursor cursor2 = dbact.rawQuery(sentencia2, campoParam);
            cursor2.moveToFirst();
            ContentValues data = new ContentValues();
            data.put(cursor2.getColumnName(iSpinnerAct), campoAct.getText().toString());
            data.put(cursor2.getColumnName(iColumnFechaAct), datoFecha);
            data.put(cursor2.getColumnName(iSpinnerAct + 36), duraAct.getText().toString());
            dbact.update("actividad", data, "actId=?", campoParam);
            cursor2.close();
        } catch (Exception ex) {
            Toast.makeText(this, getString(R.string.fter_mayor), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Subactivity counterpart of actualFechasAct. It finds the selected activity's row with
     * move(iSpinnerAct), takes the row id from column 0, and updates name column iSpinnerSubAct +
     * 2, date column iColumnFechaSubAct and duration column iSpinnerSubAct + 38. It has no catch
     * of its own; each caller in this class wraps it in a try. With activity position 0 the cursor
     * has no current row and getString throws.
     */
    public void actualFechasSubAct() {
        String[] campoParam = {String.valueOf(proy_ID)};
        SQLiteDatabase dbsubact = connsubact.getWritableDatabase();
        String sentencia2 = "SELECT * FROM subactividad WHERE subActProyId=?";
        Cursor cursor2 = dbsubact.rawQuery(sentencia2, campoParam);
        cursor2.move(iSpinnerAct);
        String columnaID = cursor2.getString(0);
        ContentValues data = new ContentValues();
        data.put(cursor2.getColumnName(iSpinnerSubAct + 2), campoSubAct.getText().toString());
        data.put(cursor2.getColumnName(iColumnFechaSubAct), datoFecha);
        data.put(cursor2.getColumnName(iSpinnerSubAct + 38), duraSubAct.getText().toString());
        dbsubact.update("subactividad", data, "subActId=?", new String[]{columnaID});
        cursor2.close();
    }

    /**
     * Applies a picked start date to the selected activity. pickFecha's callback has already set
     * iColumnFechaAct to the start column and datoFecha to the date, so actualFechasAct stores it.
     * calculaDuraAct then runs with restaFecha 1: it reloads both dates and stores the day count
     * between them, so start 1-3-2024 with end 11-3-2024 stores 10. The row is then read again to
     * refresh both buttons and the duration field, and both switches return to 0.
     */
    public void fechaInicioAct() {
        if (iSpinnerAct > 0) {
            try {
                actualFechasAct();
            } catch (Exception ex1) {
                Toast.makeText(getApplicationContext(), getString(R.string.sel_act),
                        Toast.LENGTH_LONG).show();
            }
            restaFecha = 1;
            flagAct = 1;
            calculaDuraAct();
            String[] campoParam = {String.valueOf(proy_ID)};
            SQLiteDatabase dbact = connact.getReadableDatabase();
            String sentencia1 = "SELECT * FROM actividad WHERE actId=?";
            Cursor cursor1 = dbact.rawQuery(sentencia1, campoParam);
            cursor1.moveToFirst();
            btnFechaInicioAct.setText(cursor1.getString(iSpinnerAct + 12));
            btnFechaTermAct.setText(cursor1.getString(iSpinnerAct + 24));
            duraAct.setText(cursor1.getString(iSpinnerAct + 36));
            restaFecha = 0;
            flagAct = 0;
            cursor1.close();
        }
    }

    /**
     * Applies a picked end date in the end block, column iSpinnerAct + 24. The date is shown and
     * stored before calculaDuraAct recomputes the duration from the stored start. An end before
     * the start gives a negative count, which calculaDuraAct stores as 0 and reports with a toast.
     */
    public void fechaTerminoAct() {
        if (iSpinnerAct > 0) {
            try {
                iColumnFechaAct = iSpinnerAct + 24;
                datoFecha = fecha;
                fechaTermino = fecha;
                btnFechaTermAct.setText(fecha);
                actualFechasAct();
            } catch (Exception ex2) {
                Toast.makeText(getApplicationContext(), getString(R.string.sel_act),
                        Toast.LENGTH_LONG).show();
            }
            restaFecha = 1;
            flagAct = 1;
            calculaDuraAct();
            restaFecha = 0;
            flagAct = 0;
        }
    }

    /**
     * Applies a picked subactivity start date in the start block, column iSpinnerSubAct + 14, so
     * subactivity 1 uses column 15. After the write, calculaDuraAct runs with flagAct 0 and
     * restaFecha 1: it reloads this subactivity's dates, counts the days between them and writes
     * that count as its duration.
     */
    public void fechaInicioSubAct() {
        if (iSpinnerSubAct > 0) {
            try {
                iColumnFechaSubAct = iSpinnerSubAct + 14;
                datoFecha = fecha;
                btnFechaInicioSubAct.setText(fecha);
                fechaTermino = fecha;
                actualFechasSubAct();
            } catch (Exception ex3) {
                Toast.makeText(getApplicationContext(), getString(R.string.sel_subact),
                        Toast.LENGTH_LONG).show();
            }
            restaFecha = 1;
            flagAct = 0;
            calculaDuraAct();
            restaFecha = 0;
        }
    }

    /**
     * Applies a picked subactivity end date in the end block, column iSpinnerSubAct + 26, so
     * subactivity 1 uses column 27. The duration is then recounted from the stored start in the
     * same way.
     */
    public void fechaTermSubAct() {
        if (iSpinnerSubAct > 0) {
            try {
                iColumnFechaSubAct = iSpinnerSubAct + 26;
                datoFecha = fecha;
                fechaTermino = fecha;
                btnFechaTermSubAct.setText(fecha);
                actualFechasSubAct();
            } catch (Exception ex4) {
                Toast.makeText(getApplicationContext(), getString(R.string.sel_fterm),
                        Toast.LENGTH_LONG).show();
            }
            restaFecha = 1;
            flagAct = 0;
            calculaDuraAct();
            restaFecha = 0;
        }
    }

    /**
     * Fills the activity spinner from the project's actividad row: a placeholder at position 0,
     * then columns 1 to 12, so each position equals the column index of its name. A missing row
     * makes getString throw before the adapter is set, which ends in the toast below.
     */
    private void spinnerListAct() {
        String[] campoParam = {String.valueOf(proy_ID)};
        try {
            SQLiteDatabase dbact = connact.getReadableDatabase();
            spinListAct = new ArrayList<>();
            String sentencia1 = "SELECT * FROM actividad WHERE actId=?";
            Cursor cursor1 = dbact.rawQuery(sentencia1, campoParam);
            cursor1.moveToFirst();
            spinListAct.add(getString(R.string.seleccione));
            spinListAct.add(cursor1.getString(1));
            spinListAct.add(cursor1.getString(2));
            spinListAct.add(cursor1.getString(3));
            spinListAct.add(cursor1.getString(4));
            spinListAct.add(cursor1.getString(5));
            spinListAct.add(cursor1.getString(6));
            spinListAct.add(cursor1.getString(7));
            spinListAct.add(cursor1.getString(8));
            spinListAct.add(cursor1.getString(9));
            spinListAct.add(cursor1.getString(10));
            spinListAct.add(cursor1.getString(11));
            spinListAct.add(cursor1.getString(12));
            cursor1.close();
            ArrayAdapter<CharSequence> adaptador1 = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item,
                    spinListAct);
            actividad.setAdapter(adaptador1);
            actividad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting an activity records its position and copies its name into
                    // campoAct. It then rebuilds the subactivity spinner from that activity's row
                    // and loads the activity's dates. Choosing the placeholder blanks the date
                    // buttons through leeFechasAct.
                    iSpinnerAct = position;
                    itemAct = (String) actividad.getItemAtPosition(iSpinnerAct);
                    itemSubAct = itemAct;
                    act = (String) actividad.getSelectedItem();
                    campoAct.setText(act);
                    spinnerListSubAct();
                    leeFechasAct();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception ex1) {
            Toast.makeText(getApplicationContext(), getString(R.string.sel_act),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the subactivity spinner from the selected activity's subactividad row, or from the
     * first row when the placeholder is selected. The list is a placeholder followed by columns 3
     * to 14, so position p reads column p + 2. Each run installs a new adapter and a new selection
     * listener.
     */
    private void spinnerListSubAct() {
        String[] campoParam = {String.valueOf(proy_ID)};
        try {
            subActList = new ArrayList<>();
            spinListSubAct = new ArrayList<>();
            SQLiteDatabase dbsubact = connsubact.getReadableDatabase();
            String sentencia2 = "SELECT * FROM subactividad WHERE subActProyId=?";
            Cursor cursor2 = dbsubact.rawQuery(sentencia2, campoParam);
            // move counts from before the first row, so move(2) lands on row index 1, which is the
            // row for activity 2.
            if (iSpinnerAct == 0) cursor2.moveToFirst();
            else cursor2.move(iSpinnerAct);
            spinListSubAct.add(getString(R.string.seleccione));
            spinListSubAct.add(cursor2.getString(3));
            spinListSubAct.add(cursor2.getString(4));
            spinListSubAct.add(cursor2.getString(5));
            spinListSubAct.add(cursor2.getString(6));
            spinListSubAct.add(cursor2.getString(7));
            spinListSubAct.add(cursor2.getString(8));
            spinListSubAct.add(cursor2.getString(9));
            spinListSubAct.add(cursor2.getString(10));
            spinListSubAct.add(cursor2.getString(11));
            spinListSubAct.add(cursor2.getString(12));
            spinListSubAct.add(cursor2.getString(13));
            spinListSubAct.add(cursor2.getString(14));
            cursor2.close();
            ArrayAdapter<CharSequence> adaptador2 = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item,
                    spinListSubAct);
            subactividad.setAdapter(adaptador2);
            subactividad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Besides loading the chosen subactivity's dates, this listener rebuilds
                    // spinListSubAct from the same row. The adapter keeps the list it was created
                    // with, so from here on the field and the displayed list are separate objects.
                    iSpinnerSubAct = position;
                    itemSubAct = (String) subactividad.getItemAtPosition(iSpinnerSubAct);
                    subact = (String) subactividad.getSelectedItem();
                    campoSubAct.setText(subact);
                    String[] campoParam = {String.valueOf(proy_ID)};
                    subActList = new ArrayList<>();
                    spinListSubAct = new ArrayList<>();
                    SQLiteDatabase dbsubact = connsubact.getReadableDatabase();
                    String sentencia2 = "SELECT * FROM subactividad WHERE subActProyId=?";
                    Cursor cursor2 = dbsubact.rawQuery(sentencia2, campoParam);
                    try {
                        if (iSpinnerAct == 0) cursor2.moveToFirst();
                        else cursor2.move(iSpinnerAct);
                        spinListSubAct.add(getString(R.string.seleccione));
                        spinListSubAct.add(cursor2.getString(3));
                        spinListSubAct.add(cursor2.getString(4));
                        spinListSubAct.add(cursor2.getString(5));
                        spinListSubAct.add(cursor2.getString(6));
                        spinListSubAct.add(cursor2.getString(7));
                        spinListSubAct.add(cursor2.getString(8));
                        spinListSubAct.add(cursor2.getString(9));
                        spinListSubAct.add(cursor2.getString(10));
                        spinListSubAct.add(cursor2.getString(11));
                        spinListSubAct.add(cursor2.getString(12));
                        spinListSubAct.add(cursor2.getString(13));
                        spinListSubAct.add(cursor2.getString(14));
                        cursor2.close();
                    } catch (Exception ex2) {
                        Toast.makeText(getApplicationContext(), getString(R.string.sel_act_subact),
                                Toast.LENGTH_LONG).show();
                    }
                    // Runs even when the rebuild above failed. leeFechaSubAct shows its own toast
                    // if the row cannot be read.
                    leeFechaSubAct();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), getString(R.string.sel_act_subact),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the selected activity's start, end and duration from the blocks at +12, +24 and +36
     * into the fields and controls. It also shows the neighbouring activities' values. For
     * position 3 the start is column 15 and the previous activity's start is column 14. Position 0
     * blanks the buttons and shows duration 0 without changing fechaInicio, fechaTermino or
     * duracion.
     */
    private void leeFechasAct() {
        String[] campoParam = {String.valueOf(proy_ID)};
        SQLiteDatabase dbact = connact.getReadableDatabase();
        String sentencia = "SELECT * FROM actividad WHERE actId=?";
        Cursor cursor = dbact.rawQuery(sentencia, campoParam);
        cursor.moveToFirst();
        if (iSpinnerAct > 0) {
            fechaInicio = cursor.getString(iSpinnerAct + 12);
            fechaTermino = cursor.getString(iSpinnerAct + 24);
            duracion = cursor.getInt(iSpinnerAct + 36);
            btnFechaInicioAct.setText(cursor.getString(iSpinnerAct + 12));
            btnFechaTermAct.setText(cursor.getString(iSpinnerAct + 24));
            duraAct.setText(cursor.getString(iSpinnerAct + 36));
            //Leer datos anterior
            if (iSpinnerAct > 1) {
                // Only positions 2 to 12 reach here. For position 1 the offset would give column
                // 12, which is the last activity name rather than a start date.
                finicioPrevAct.setText(cursor.getString(iSpinnerAct + 12 - 1));
                fterminoPrevAct.setText(cursor.getString(iSpinnerAct + 24 - 1));
                duraPrevAct.setText(cursor.getString(iSpinnerAct + 36 - 1));
            } else {
                finicioPrevAct.setText("");
                fterminoPrevAct.setText("");
                duraPrevAct.setText("");
            }
            //Leer datos posterior
            if (iSpinnerAct < 12) {
                // Only positions 1 to 11 reach here. At position 12 the next start would be column
                // 25, which is the first end date.
                finicioNextAct.setText(cursor.getString(iSpinnerAct + 12 + 1));
                fterminoNextAct.setText(cursor.getString(iSpinnerAct + 24 + 1));
                duraNextAct.setText(cursor.getString(iSpinnerAct + 36 + 1));
            } else {
                finicioNextAct.setText("");
                fterminoNextAct.setText("");
                duraNextAct.setText("");
            }
            cursor.close();
        } else {
            btnFechaInicioAct.setText("");
            btnFechaTermAct.setText("");
            duraAct.setText("0");
            cursor.close();
        }
    }

    /**
     * Loads the selected subactivity's dates and duration from the blocks at +14, +26 and +38 of
     * the selected activity's row, with neighbouring subactivities shown the same way. fechaInicio
     * and fechaTermino are set, but duracion keeps its previous value. Any read failure closes the
     * cursor and shows a toast instead of propagating.
     */
    private void leeFechaSubAct() {
        String[] campoParam = {String.valueOf(proy_ID)};
        SQLiteDatabase dbsubact = connsubact.getWritableDatabase();
        String sentencia = "SELECT * FROM subactividad WHERE subActProyId=?";
        Cursor cursor = dbsubact.rawQuery(sentencia, campoParam);
        try {
            // With activity position 0, move(0) leaves the cursor before the first row. A selected
            // subactivity then fails to read and the catch below runs.
            cursor.move(iSpinnerAct);
            if (iSpinnerSubAct > 0) {
                btnFechaInicioSubAct.setText(cursor.getString(iSpinnerSubAct + 14));
                btnFechaTermSubAct.setText(cursor.getString(iSpinnerSubAct + 26));
                duraSubAct.setText(cursor.getString(iSpinnerSubAct + 38));
                fechaInicio = cursor.getString(iSpinnerSubAct + 14);
                fechaTermino = cursor.getString(iSpinnerSubAct + 26);
                //Leer datos anterior
                if (iSpinnerSubAct > 1) {
                    // Only positions 2 to 12 reach here. At position 1 the offset would give
                    // column 14, which is the last subactivity name.
                    finicioPrevSubAct.setText(cursor.getString(iSpinnerSubAct + 14 - 1));
                    fterminoPrevSubAct.setText(cursor.getString(iSpinnerSubAct + 26 - 1));
                    duraPrevSubAct.setText(cursor.getString(iSpinnerSubAct + 38 - 1));
                } else {
                    finicioPrevSubAct.setText("");
                    fterminoPrevSubAct.setText("");
                    duraPrevSubAct.setText("");
                }
                //Leer datos posterior
                if (iSpinnerSubAct < 12) {
                    // At position 12 the next start would be column 27, which is the first end
                    // date, so position 12 shows blanks instead.
                    finicioNextSubAct.setText(cursor.getString(iSpinnerSubAct + 14 + 1));
                    fterminoNextSubAct.setText(cursor.getString(iSpinnerSubAct + 26 + 1));
                    duraNextSubAct.setText(cursor.getString(iSpinnerSubAct + 38 + 1));
                } else {
                    finicioNextSubAct.setText("");
                    fterminoNextSubAct.setText("");
                    duraNextSubAct.setText("");
                }
                cursor.close();
            } else {
                btnFechaInicioSubAct.setText("");
                btnFechaTermSubAct.setText("");
                duraSubAct.setText("0");
                cursor.close();
            }
        } catch (Exception ex) {
            cursor.close();
            Toast.makeText(getApplicationContext(), getString(R.string.sel_act),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the end date and the duration consistent for the item chosen by flagAct. It first
     * reloads the stored values. With restaFecha 1 it sets the duration to the whole days from
     * start to end; otherwise, for a non-negative duration, it sets the end to start plus
     * duration. Either way it refreshes the duration field and end button and writes both values
     * back. Dates must be hyphen-separated day-month-year text; a missing or unparsable date ends
     * in the sel_fecha toast.
     */
    public void calculaDuraAct() {
        try {
            new SimpleDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            if (flagAct == 1) leeFechasAct();
            else leeFechaSubAct();
            if (restaFecha == 1) {
                // Split with limit 0 drops trailing empty strings. For example, 5-3-2024 gives day
                // 5, month 3, year 2024.
                String[] inicioDate = fechaInicio.split("-", 0);
                dia = Integer.parseInt(inicioDate[0]);
                mes = Integer.parseInt(inicioDate[1]);
                año = Integer.parseInt(inicioDate[2]);
                calendar.set(Calendar.DATE, dia);
                calendar.set(Calendar.MONTH, mes);
                calendar.set(Calendar.YEAR, año);

                // Time.UTC espera el mes en base 0
                time1 = Time.UTC(año, mes - 1, dia, 0, 0, 0);
                inicio = calendar.get(Calendar.DAY_OF_YEAR);

                String[] finDate = fechaTermino.split("-", 0);

                dia = Integer.parseInt(finDate[0]);
                mes = Integer.parseInt(finDate[1]);
                año = Integer.parseInt(finDate[2]);
                calendar.set(Calendar.DATE, dia);
                calendar.set(Calendar.MONTH, mes);
                calendar.set(Calendar.YEAR, año);
                time2 = Time.UTC(año, mes - 1, dia, 0, 0, 0);
                termino = calendar.get(Calendar.DAY_OF_YEAR);

                // Converts the millisecond difference to whole days. Start 1-3-2024 and end
                // 11-3-2024 differ by 864,000,000 ms, which gives 10. Integer division truncates
                // toward zero.
                duralong = (time2 - time1) / 24 / 60 / 60 / 1000;
                duracion = (int) duralong;
                // An end before the start gives a negative count. It is reported with a toast and
                // stored as 0.
                if (duracion < 0) {
                    Toast.makeText(this, getString(R.string.fter_mayor), Toast.LENGTH_SHORT).show();
                    duracion = 0;
                }
                restaFecha = 0;
            } else {
                // Calendar.add rolls over months and years, so 28-2-2024 plus 3 days gives
                // 2-3-2024 in this leap year. A negative duration leaves the loaded end date
                // unchanged.
                if (duracion >= 0) {
                    String[] inicioDate = fechaInicio.split("-", 0);
                    dia = Integer.parseInt(inicioDate[0]);
                    mes = Integer.parseInt(inicioDate[1]);
                    año = Integer.parseInt(inicioDate[2]);
                    calendar.set(Calendar.DATE, dia);
                    calendar.set(Calendar.MONTH, mes - 1);
                    calendar.set(Calendar.YEAR, año);
                    calendar.add(Calendar.DATE, duracion);
                    fecha = String.valueOf(calendar.getTime());
                    dia = calendar.get(Calendar.DATE);
                    mes = calendar.get(Calendar.MONTH) + 1;
                    año = calendar.get(Calendar.YEAR);
                    // Rebuilt as unpadded day-month-year, the format the date picker writes and
                    // the split above expects.
                    fecha = dia + "-" + mes + "-" + año;
                    datoFecha = fecha;
                    fechaTermino = fecha;
                }
            }
            // The duration field text is set before the write because actualFechasAct and
            // actualFechasSubAct store that text, not duracion.
            if (flagAct == 1) {
                duraAct.setText(String.valueOf(duracion));
                btnFechaTermAct.setText(fechaTermino);
                // Points the write at the end block: activity position p uses column p + 24, and
                // subactivity position p uses column p + 26.
                iColumnFechaAct = iSpinnerAct + 24;
                datoFecha = fechaTermino;
                actualFechasAct();
            } else {
                duraSubAct.setText(String.valueOf(duracion));
                btnFechaTermSubAct.setText(fechaTermino);
                iColumnFechaSubAct = iSpinnerSubAct + 26;
                datoFecha = fechaTermino;
                actualFechasSubAct();
            }
        } catch (Exception ex) {
            Toast.makeText(this, getString(R.string.sel_fecha),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the activity spinner from the stored names after a rename, then reselects the
     * current position so the visible list matches the database.
     */
    public void actualizaSpinAct() {
        String[] campoParam = {String.valueOf(proy_ID)};
        SQLiteDatabase dbact = connact.getReadableDatabase();
        spinListAct = new ArrayList<>();
        String sentencia1 = "SELECT * FROM actividad WHERE actId=?";
        Cursor cursor1 = dbact.rawQuery(sentencia1, campoParam);
        // With no activity row for this project the spinner is left as it is.
        if (!cursor1.moveToFirst()) { cursor1.close(); return; }
        spinListAct.add(getString(R.string.seleccione));
        spinListAct.add(cursor1.getString(1));
        spinListAct.add(cursor1.getString(2));
        spinListAct.add(cursor1.getString(3));
        spinListAct.add(cursor1.getString(4));
        spinListAct.add(cursor1.getString(5));
        spinListAct.add(cursor1.getString(6));
        spinListAct.add(cursor1.getString(7));
        spinListAct.add(cursor1.getString(8));
        spinListAct.add(cursor1.getString(9));
        spinListAct.add(cursor1.getString(10));
        spinListAct.add(cursor1.getString(11));
        spinListAct.add(cursor1.getString(12));
        cursor1.close();
        ArrayAdapter<CharSequence> adaptador1 = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item,
                spinListAct);
        actividad.setAdapter(adaptador1);
        actividad.setSelection(iSpinnerAct);
    }

    /**
     * Rebuilds the subactivity spinner from the selected activity's row after a rename, then
     * reselects iSpinnerSubAct. The row is chosen as in spinnerListSubAct: the first row for
     * position 0, otherwise row iSpinnerAct - 1.
     */
    public void actualizaSpinSubAct() {
        String[] campoParam = {String.valueOf(proy_ID)};
        subActList = new ArrayList<>();
        spinListSubAct = new ArrayList<>();
        SQLiteDatabase dbsubact = connsubact.getReadableDatabase();
        String sentencia2 = "SELECT * FROM subactividad WHERE subActProyId=?";
        Cursor cursor2 = dbsubact.rawQuery(sentencia2, campoParam);
        // With no subactivity row for this project the spinner is left as it is.
        if (cursor2.getCount() == 0) { cursor2.close(); return; }
        if (iSpinnerAct == 0) cursor2.moveToFirst();
        else cursor2.move(iSpinnerAct);
        spinListSubAct.add(getString(R.string.seleccione));
        spinListSubAct.add(cursor2.getString(3));
        spinListSubAct.add(cursor2.getString(4));
        spinListSubAct.add(cursor2.getString(5));
        spinListSubAct.add(cursor2.getString(6));
        spinListSubAct.add(cursor2.getString(7));
        spinListSubAct.add(cursor2.getString(8));
        spinListSubAct.add(cursor2.getString(9));
        spinListSubAct.add(cursor2.getString(10));
        spinListSubAct.add(cursor2.getString(11));
        spinListSubAct.add(cursor2.getString(12));
        spinListSubAct.add(cursor2.getString(13));
        spinListSubAct.add(cursor2.getString(14));
        cursor2.close();
        ArrayAdapter<CharSequence> adaptador2 = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item,
                spinListSubAct);
        subactividad.setAdapter(adaptador2);
        subactividad.setSelection(iSpinnerSubAct);
    }

    /**
     * Connects the four date buttons to one shared date dialog callback. The Calendar is shared
     * and updated on each pick, so the first dialog opens on the current date and later ones open
     * on the last date chosen.
     */
    public void pickFecha() {
        final Calendar cal = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // onDateSet gives a 0-based month, so mes is shifted to 1-based: 5 March becomes
                // 5-3-2024, the format the rest of the class parses.
                dia = dayOfMonth;
                mes = monthOfYear + 1;
                año = year;
                fecha = dia + "-" + mes + "-" + año;
                datoFecha = fecha;
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // btn, recorded when the button was clicked, selects which update runs. Only the
                // activity start case sets its column here; the other three methods set their own.
                switch (btn) {
                    case R.id.btnFechaInicioAct:
                        iColumnFechaAct = iSpinnerAct + 12;
                        fechaInicioAct();
                        break;
                    case R.id.btnFechaTermAct:
                        fechaTerminoAct();
                        break;
                    case R.id.btnfechaInicioSubAct:
                        fechaInicioSubAct();
                        break;
                    case R.id.btnFechaTermSubAct:
                        fechaTermSubAct();
                        break;
                }
            }
        };
        btnFechaInicioAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PlanProyecto.this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, date,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show();
                // Setting btn after show() still works because onDateSet fires only later, when
                // the user confirms a date.
                btn = v.getId();
            }
        });
        btnFechaTermAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PlanProyecto.this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, date,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show();
                btn = v.getId();
            }
        });
        btnFechaInicioSubAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PlanProyecto.this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, date,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show();
                btn = v.getId();
            }
        });
        btnFechaTermSubAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PlanProyecto.this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, date,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show();
                btn = v.getId();
            }
        });
    }

    /**
     * Returns to MainActivity with the project id and name and finishes this screen. It is called
     * for the Up button.
     */
    public void finalizaSelec() {
        Intent i = new Intent(PlanProyecto.this, MainActivity.class);
        Bundle datoEnviado = new Bundle();
        datoEnviado.putInt("proy_ID", proy_ID);
        datoEnviado.putString("proyName", camponame);
        i.putExtras(datoEnviado);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_nav, menu);
        return true;
    }

    /**
     * Overflow items are recognised by their order values 100 to 104 rather than by id, and Up by
     * the home id. The super call runs after any of them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getOrder() == 100) inicio();
        if (item.getOrder() == 101) enviar();
        if (item.getOrder() == 102) copiar();
        if (item.getOrder() == 103) importar();
        if (item.getOrder() == 104) salirAplicacion();
        if (id == android.R.id.home) finalizaSelec();
        return super.onOptionsItemSelected(item);
    }

    /**
     * This and the helpers below share one rule: with no project (id 0 or less) they open the
     * project list without extras. With a project they send proy_ID and proyName under the keys
     * onCreate reads.
     */
    private void inicio() {
        if (proy_ID <= 0) startActivity(new Intent(PlanProyecto.this, AdministraProyectos.class));
        else {
            Intent i = new Intent(PlanProyecto.this, MainActivity.class);
            Bundle datoEnviado = new Bundle();
            datoEnviado.putInt("proy_ID", proy_ID);
            datoEnviado.putString("proyName", camponame);
            i.putExtras(datoEnviado);
            startActivity(i);
        }
    }

    private void enviar() {
        if (proy_ID <= 0) startActivity(new Intent(PlanProyecto.this, AdministraProyectos.class));
        else {
            Intent i = new Intent(PlanProyecto.this, EnviarProyecto.class);
            Bundle datoEnviado = new Bundle();
            datoEnviado.putInt("proy_ID", proy_ID);
            datoEnviado.putString("proyName", camponame);
            i.putExtras(datoEnviado);
            startActivity(i);
        }
    }

    private void copiar() {
        if (proy_ID <= 0) startActivity(new Intent(PlanProyecto.this, AdministraProyectos.class));
        else {
            Intent i = new Intent(PlanProyecto.this, CopiaProyecto.class);
            Bundle datoEnviado = new Bundle();
            datoEnviado.putInt("proy_ID", proy_ID);
            datoEnviado.putString("proyName", camponame);
            i.putExtras(datoEnviado);
            startActivity(i);
        }
    }

    private void importar() {
        if (proy_ID <= 0) startActivity(new Intent(PlanProyecto.this, AdministraProyectos.class));
        else {
            Intent i = new Intent(PlanProyecto.this, ImportaProyecto.class);
            Bundle datoEnviado = new Bundle();
            datoEnviado.putInt("proy_ID", proy_ID);
            datoEnviado.putString("proyName", camponame);
            i.putExtras(datoEnviado);
            startActivity(i);
        }
    }

    /**
     * Both branches open the same screen. They differ only in whether the project id and name are
     * sent.
     */
    private void administra() {
        if (proy_ID <= 0) startActivity(new Intent(PlanProyecto.this, AdministraProyectos.class));
        else {
            Intent i = new Intent(PlanProyecto.this, AdministraProyectos.class);
            Bundle datoEnviado = new Bundle();
            datoEnviado.putInt("proy_ID", proy_ID);
            datoEnviado.putString("proyName", camponame);
            i.putExtras(datoEnviado);
            startActivity(i);
        }
    }

    /**
     * Starts a new instance of this same screen for the project without finishing the current one.
     */
    private void planifica() {
        if (proy_ID <= 0) startActivity(new Intent(PlanProyecto.this, AdministraProyectos.class));
        else {
            Intent i = new Intent(PlanProyecto.this, PlanProyecto.class);
            Bundle datoEnviado = new Bundle();
            datoEnviado.putInt("proy_ID", proy_ID);
            datoEnviado.putString("proyName", camponame);
            i.putExtras(datoEnviado);
            startActivity(i);
        }
    }

    private void seguimiento() {
        if (proy_ID <= 0) startActivity(new Intent(PlanProyecto.this, AdministraProyectos.class));
        else {
            Intent i = new Intent(PlanProyecto.this, SeguimientoProyecto.class);
            Bundle datoEnviado = new Bundle();
            datoEnviado.putInt("proy_ID", proy_ID);
            datoEnviado.putString("proyName", camponame);
            i.putExtras(datoEnviado);
            startActivity(i);
        }
    }

    private void gantt() {
        if (proy_ID <= 0) startActivity(new Intent(PlanProyecto.this, AdministraProyectos.class));
        else {
            Intent i = new Intent(PlanProyecto.this, GanttProyecto.class);
            Bundle datoEnviado = new Bundle();
            datoEnviado.putInt("proy_ID", proy_ID);
            datoEnviado.putString("proyName", camponame);
            i.putExtras(datoEnviado);
            startActivity(i);
        }
    }

    private void salirAplicacion() {
        // Sends the task to the back, then System.exit(0) ends the whole process.
        moveTaskToBack(true);
        System.exit(0);
    }

    //Actividad
    public void prevAct(View view) {
        // Steps the activity index down, stopping at the placeholder, and reloads the subactivity
        // list and the dates for the new index. The spinner's own selection is not moved, so act
        // keeps the spinner's selected item while campoAct shows the item at the new index.
        if (iSpinnerAct > 0) {
            iSpinnerAct--;
            itemAct = (String) actividad.getItemAtPosition(iSpinnerAct);
            itemSubAct = itemAct;
            act = (String) actividad.getSelectedItem();
            campoAct.setText(itemAct);
        }
        spinnerListSubAct();
        leeFechasAct();
    }

    public void nextAct(View view) {
        // Steps the index up to at most 12, the last activity name column. The rest works as in
        // prevAct.
        if (iSpinnerAct < 12) {
            iSpinnerAct++;
            itemAct = (String) actividad.getItemAtPosition(iSpinnerAct);
            itemSubAct = itemAct;
            act = (String) actividad.getSelectedItem();
            campoAct.setText(itemAct);
        }
        spinnerListSubAct();
        leeFechasAct();
    }

    //Sub-Actividad
    public void prevSubAct(View view) {
        // Steps the subactivity index down, stopping at the placeholder, shows the new name and
        // rebuilds spinListSubAct from the selected activity's row. At the placeholder it only
        // reloads the dates, which blanks them.
        if (iSpinnerSubAct > 0) {
            iSpinnerSubAct--;
            itemSubAct = (String) subactividad.getItemAtPosition(iSpinnerSubAct);
            subact = (String) subactividad.getSelectedItem();
            campoSubAct.setText(itemSubAct);
            String[] campoParam = {String.valueOf(proy_ID)};
            subActList = new ArrayList<>();
            spinListSubAct = new ArrayList<>();
            SQLiteDatabase dbsubact = connsubact.getReadableDatabase();
            String sentencia2 = "SELECT * FROM subactividad WHERE subActProyId=?";
            Cursor cursor2 = dbsubact.rawQuery(sentencia2, campoParam);
            try {
                if (iSpinnerAct == 0) cursor2.moveToFirst();
                else cursor2.move(iSpinnerAct);
                spinListSubAct.add(getString(R.string.seleccione));
                spinListSubAct.add(cursor2.getString(3));
                spinListSubAct.add(cursor2.getString(4));
                spinListSubAct.add(cursor2.getString(5));
                spinListSubAct.add(cursor2.getString(6));
                spinListSubAct.add(cursor2.getString(7));
                spinListSubAct.add(cursor2.getString(8));
                spinListSubAct.add(cursor2.getString(9));
                spinListSubAct.add(cursor2.getString(10));
                spinListSubAct.add(cursor2.getString(11));
                spinListSubAct.add(cursor2.getString(12));
                spinListSubAct.add(cursor2.getString(13));
                spinListSubAct.add(cursor2.getString(14));
                cursor2.close();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), getString(R.string.sel_act_subact),
                        Toast.LENGTH_LONG).show();
            }
        }
        leeFechaSubAct();
    }

    public void nextSubAct(View view) {
        // Steps the subactivity index up to at most 12, the last subactivity position. It then
        // rebuilds the list and reloads the dates as prevSubAct does.
        if (iSpinnerSubAct < 12) {
            iSpinnerSubAct++;
            itemSubAct = (String) subactividad.getItemAtPosition(iSpinnerSubAct);
            subact = (String) subactividad.getSelectedItem();
            campoSubAct.setText(itemSubAct);
            String[] campoParam = {String.valueOf(proy_ID)};
            subActList = new ArrayList<>();
            spinListSubAct = new ArrayList<>();
            SQLiteDatabase dbsubact = connsubact.getReadableDatabase();
            String sentencia2 = "SELECT * FROM subactividad WHERE subActProyId=?";
            Cursor cursor2 = dbsubact.rawQuery(sentencia2, campoParam);
            try {
                if (iSpinnerAct == 0) cursor2.moveToFirst();
                else cursor2.move(iSpinnerAct);
                spinListSubAct.add(getString(R.string.seleccione));
                spinListSubAct.add(cursor2.getString(3));
                spinListSubAct.add(cursor2.getString(4));
                spinListSubAct.add(cursor2.getString(5));
                spinListSubAct.add(cursor2.getString(6));
                spinListSubAct.add(cursor2.getString(7));
                spinListSubAct.add(cursor2.getString(8));
                spinListSubAct.add(cursor2.getString(9));
                spinListSubAct.add(cursor2.getString(10));
                spinListSubAct.add(cursor2.getString(11));
                spinListSubAct.add(cursor2.getString(12));
                spinListSubAct.add(cursor2.getString(13));
                spinListSubAct.add(cursor2.getString(14));
                cursor2.close();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), getString(R.string.sel_act_subact),
                        Toast.LENGTH_LONG).show();
            }
        }
        leeFechaSubAct();
    }

}

/*
 * Shows and edits the twelve sub-activity slots stored in one row of the subactividad SQLite
 * table. The row is chosen by the project id and activity index passed in the launching intent.
 * cargaActividades reads each slot's name, start, end and duration columns into listaActividades,
 * which AdapterDatos4Item shows as cards. The card callbacks in onCreate change one slot, write
 * the changed columns back to the same row and replace that list entry. Date edits go through a
 * DatePickerDialog whose listener calls calculaDuraAct, which reads the shared fechaInicio,
 * fechaTermino and restaFecha fields, so those must be set before the listener runs. The toolbar
 * menu and the bottom navigation open other screens and pass along the project id and name.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PlanProyecto2SA extends AppCompatActivity implements View.OnClickListener {
    ConnSQLiteHelper connproy;
    ConnSQLiteHelper connact;
    /**
     * Helper for subactividadDB; every query and update in this screen goes through it.
     */
    ConnSQLiteHelper connsubact;

    public String camponame;
    /**
     * Project id from the extras; it stays 0 without extras, and every navigation helper treats 0
     * or less as no project and opens AdministraProyectos.
     */
    private int proy_ID;
    /**
     * Row selector: a fresh cursor sits at position -1 and Cursor.move is relative, so
     * move(iSpinnerAct) lands on row iSpinnerAct - 1, e.g. 1 selects the project's first row.
     */
    public int iSpinnerAct;
    /**
     * Set to card position + 1; adding 2, 14, 26 or 38 gives the name, start, end or duration
     * column of that slot, e.g. position 0 gives columns 3, 15, 27 and 39, matching the reads in
     * cargaActividades.
     */
    public int iSpinnerSubAct;
    /**
     * Icon given to every card, both when loading and when a card is rebuilt after an edit.
     */
    public int imgSubAct;
    public String activ;         //nombre de la actividad al dar click en el icono de ver subactividades
    public String subactiv;      //nombre de la actividad al entrar a la pantalla porque quedó seleccionado en el spinner de subactividades
    public String act;
    public String subact;


    /**
     * Day-month-year text without zero padding, which calculaDuraAct and the duration callback
     * split on "-" and parse back into numbers.
     */
    public String fechaInicio;      //fecha de inicio de la actividad
    public String fechaTermino;
    public String fecha;
    public String datoFecha;
    public String fechaInAct;
    public String fechaTeAct;
    public String durAct;

    /**
     * calculaDuraAct only computes when this is 1 and resets it to 0; the date callbacks set it to
     * 1 before opening the picker.
     */
    public int restaFecha; //bandera para calculaDuraAct
    public int flagAct;
    public int inicio;
    public int termino;
    public long duralong;
    /**
     * Whole days from start to end; output of calculaDuraAct and the value written to the duration
     * column.
     */
    public int duracion;
    public int año;
    public int mes;
    public int dia;
    public long time1;
    public long time2;

    /**
     * Built by cargaActividades and handed to the adapter; callbacks replace entries in place and
     * then notify the adapter, so this list object must stay the same one after the adapter is
     * created.
     */
    public ArrayList<ListaActividades> listaActividades;
    RecyclerView recyclerDatos;

    Calendar cal = Calendar.getInstance();
    String[] parametros;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyecto_plan2);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigationBottom);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);      //para que salga el icono home
        getSupportActionBar().setDisplayShowHomeEnabled(true);      //para que salga el icono home


        Bundle extras = getIntent().getExtras();
        if (extras != null){
            proy_ID = extras.getInt("proy_ID", proy_ID);
            camponame = extras.getString("proyName", camponame);
            iSpinnerAct = extras.getInt("iSpinnerAct", iSpinnerAct);
            // subactiv is the activity name shown in the subtitle and forwarded to the Gantt
            // screen.
            subactiv = extras.getString("subactividad", activ);
            if (proy_ID != 0){
                getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame);
            }
            getSupportActionBar().setSubtitle(getString(R.string.subtitulo_planifica_SA) + ": " + subactiv);

            String[] parametros = new String[1];
            parametros[0] = String.valueOf(proy_ID);
        }else{
            // With no extras, proy_ID and iSpinnerAct stay 0, so cargaActividades finds no row and
            // the list stays empty.
            Toast.makeText(this, getString(R.string.sel_proyecto), Toast.LENGTH_LONG).show();
        }


        //versión de la base
        int rev = 1;
        connproy = new ConnSQLiteHelper(this, "proyectoDB", null, rev);
        connact = new ConnSQLiteHelper(this, "actividadDB", null, rev);
        connsubact = new ConnSQLiteHelper(this, "subactividadDB", null, rev);
        recyclerDatos = (RecyclerView) findViewById(R.id.recyclerDatos);

        // Must run after recyclerDatos is found, because it sets that view's layout manager, and
        // before the adapter is built, because the adapter takes listaActividades.
        cargaActividades();           //cargar actividades generales del tipo de proyecto

        final AdapterDatos4Item adapter = new AdapterDatos4Item(listaActividades);

        recyclerDatos.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterDatos4Item.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
            }
            @Override
            public void onActiv(final int position, String spinAct, String fechInAct, String fechTeAct, String dur, ImageView img) {
                // Name edit: the slot is chosen by card position, and the column offset 2 below
                // maps position 0 to column 3.
                iSpinnerSubAct = (position + 1);
                final SQLiteDatabase dbSubAct = connsubact.getWritableDatabase();
                String cod = String.valueOf(proy_ID);
                String[] parametracAct = {cod};

                try{
                //query de la actividad
                Cursor curAct = dbSubAct.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?", parametracAct);

                curAct.move(iSpinnerAct);
                String id = curAct.getString(0);
                ContentValues valores = new ContentValues();
                valores.put(curAct.getColumnName(iSpinnerSubAct + 2), spinAct);
                dbSubAct.update("subactividad", valores, "subActId=?", new String[]{id});


                curAct.close();
                closeKB();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), getString(R.string.sel_act), Toast.LENGTH_LONG).show();
                }
            }
            // Start-date edit: copies the card values into the shared fields and arms
            // calculaDuraAct with restaFecha = 1. It then opens a picker, and the listener does
            // the work when a date is chosen.
            @Override
            public void onFechaInAct(final int position, String actividad, String cardFechaInAct, String fechaTerAct, final String cardDurAct, ImageView img) {
                //aquí se cargan las variables globales con los datos que se mandan desde el card
                activ = actividad;
                fechaInAct = cardFechaInAct;
                fechaTeAct = fechaTerAct;
                durAct = cardDurAct;

                iSpinnerSubAct = (position + 1);
                restaFecha = 1;          //bandera para la subrutina
                flagAct = 1;             //bandera que indica cambios en el mismo programa

                fechaInicio = fechaInAct;
                fechaTermino = fechaTerAct;
                // durAct must be integer text; this value is kept so the negative case below can
                // fall back to it.
                duracion = Integer.parseInt(durAct);


                Calendar cal = Calendar.getInstance();

                DatePickerDialog.OnDateSetListener oDateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        dia = dayOfMonth;
                        mes = monthOfYear + 1;
                        año = year;
                        fecha = dia + "-" + mes + "-" + año;
                        datoFecha = fecha;
                        fechaInicio = datoFecha;
                        fechaInAct = fechaInicio;

                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Compares the new start with the unchanged end date, e.g. start day 5 and
                        // end day 15 of the same month give duracion 10.
                        calculaDuraAct();
                        String dato = String.valueOf(duracion);
                        durAct = dato;            //dato es la duración en días

                        // A start after the end keeps the card's duration and moves the end
                        // instead: a new start on day 20 with duration 10 gives an end on day 30,
                        // and Calendar.add rolls into the next month when needed.
                        if (duracion < 0) {         //si la duracion es menor que cero significa que la fecha de inicio es mayor que la fecha final
                            //se recalcula la fecha de termino con la duración original
                            fechaInAct = fechaInicio;

                            duracion = Integer.parseInt(cardDurAct);      //regresamos el valor original de la duración
                            String[] separar = fechaInicio.split("-", 0);
                            dia = Integer.parseInt(separar[0]);        //convertimos a entero
                            mes = Integer.parseInt(separar[1]);
                            año = Integer.parseInt(separar[2]);

                            // Calendar months are 0-based, so the parsed 1-based month is reduced
                            // by one.
                            c.set(Calendar.DAY_OF_MONTH, dia);
                            c.set(Calendar.MONTH, mes - 1);
                            c.set(Calendar.YEAR, año);

                            c.add(Calendar.DAY_OF_MONTH, duracion);

                            fecha = c.getTime().toString();
                            dia = c.get(Calendar.DAY_OF_MONTH);
                            mes = c.get(Calendar.MONTH) + 1;
                            año = c.get(Calendar.YEAR);

                            fecha = dia + "-" + mes + "-" + año;
                            datoFecha = fecha;
                            fechaTermino = datoFecha;
                            fechaTeAct = fechaTermino;

                            dato = String.valueOf(duracion);
                            durAct = dato;            //dato es la duración en días

                            Toast.makeText(PlanProyecto2SA.this.getApplicationContext(), getString(R.string.fter_mayor), Toast.LENGTH_SHORT).show();
                        }

                        String cod = String.valueOf(proy_ID);
                        String[] parametracSub = {cod};
                        final SQLiteDatabase dbSubAct = connsubact.getWritableDatabase();
                        // Re-queries the project's rows so the update targets the same row that
                        // cargaActividades read.
                        Cursor curSubAct = dbSubAct.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?", parametracSub);            //Consultas SQL Select

                        curSubAct.move(iSpinnerAct);                //posicion actual del spinner
                        String id = curSubAct.getString(0);               //0 porque es la columna de numeros de los registros
                        ContentValues valores = new ContentValues();
                        // Writes start, end and duration for this slot in one update keyed by the
                        // row's first column.
                        valores.put(curSubAct.getColumnName(iSpinnerSubAct + 14), fechaInicio);
                        valores.put(curSubAct.getColumnName(iSpinnerSubAct + 26), fechaTermino);
                        valores.put(curSubAct.getColumnName(iSpinnerSubAct + 38), duracion);
                        dbSubAct.update("subactividad", valores, "subActId=?", new String[]{id});

                        // Clears the flags so a later calculaDuraAct call does nothing until a
                        // date callback arms it again.
                        restaFecha = 0;          //para la subrutina calculaDuraAct
                        flagAct = 0;
                        curSubAct.close();

                        // Rebuilds the card from the shared fields so the list matches what was
                        // just stored.
                        listaActividades.set(position, new ListaActividades(activ, fechaInAct, fechaTeAct, durAct, imgSubAct));
                        adapter.notifyDataSetChanged();

                    }
                };
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date, not on the card's current date.
                DatePickerDialog dpd = new DatePickerDialog(PlanProyecto2SA.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK, oDateListener, year, month, day);
                dpd.show();
            }

            // End-date edit: same flow as the start-date edit, but the picked date replaces
            // fechaTermino and the start stays fixed.
            @Override
            public void onFechaTeAct(final int position, String actividad, String cardFechaInAct, String fechaTerAct, final String cardDurAct, ImageView img) {
                activ = actividad;
                fechaInAct = cardFechaInAct;
                fechaTeAct = fechaTerAct;
                durAct = cardDurAct;

                iSpinnerSubAct = (position + 1);     //position es el numero de salto que tiene el scroll en el Android.
                restaFecha = 1;                 //bandera para la subrutina
                flagAct = 1;

                fechaInicio = fechaInAct;       //fecha de inicio de la actividad
                fechaTermino = fechaTerAct;
                duracion = Integer.parseInt(durAct);

                Calendar cal = Calendar.getInstance();

                DatePickerDialog.OnDateSetListener oDateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        dia = dayOfMonth;
                        mes = monthOfYear + 1;
                        año = year;
                        fecha = dia + "-" + mes + "-" + año;
                        datoFecha = fecha;
                        fechaTermino = datoFecha;
                        fechaTeAct = fechaTermino;

                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        calculaDuraAct();
                        String dato = String.valueOf(duracion);
                        durAct = dato;            //dato es la duracion en días

                        // An end before the start restores the card's end date and duration, so
                        // the values written below match what the card already had.
                        if (duracion < 0) {         //si la duracion es menor que cero significa que la fecha de inicio es mayor que la fecha final
                            fechaTeAct = fechaTerAct;                 //fecha de termino original
                            fechaTermino = fechaTeAct;
                            duracion = Integer.parseInt(cardDurAct);      //regresamos el valor original de la duracion
                            dato = String.valueOf(duracion);
                            durAct = dato;
                            Toast.makeText(PlanProyecto2SA.this.getApplicationContext(), getString(R.string.fter_mayor), Toast.LENGTH_SHORT).show();
                        }

                        String cod = String.valueOf(proy_ID);
                        String[] parametracSub = {cod};
                        final SQLiteDatabase dbSubAct = connsubact.getWritableDatabase();
                        Cursor curSubAct = dbSubAct.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?", parametracSub);

                        curSubAct.move(iSpinnerAct);                //posicion actual del spinner
                        String id = curSubAct.getString(0);           //0 porque es la columna de numeros de los registros
                        ContentValues valores = new ContentValues();
                        valores.put(curSubAct.getColumnName(iSpinnerSubAct + 14), fechaInicio);
                        valores.put(curSubAct.getColumnName(iSpinnerSubAct + 26), fechaTermino);
                        valores.put(curSubAct.getColumnName(iSpinnerSubAct + 38), duracion);
                        dbSubAct.update("subactividad", valores, "subActId=?", new String[]{id});

                        restaFecha = 0;          //para la subrutina calculaDuraAct
                        flagAct = 0;
                        curSubAct.close();

                        listaActividades.set(position, new ListaActividades(activ, fechaInAct, fechaTeAct, durAct, imgSubAct));
                        adapter.notifyDataSetChanged();

                    }
                };
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(PlanProyecto2SA.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK, oDateListener, year, month, day);
                dpd.show();
            }
            // Duration edit: no picker; the end date is derived as start + duration, and
            // restaFecha stays 0 because calculaDuraAct is not needed.
            @Override
            public void onDurAct(int position, String actividad, String cardFechaInAct, String fechaTerAct, String cardDurAct, ImageView img) {
                activ = actividad;
                fechaInAct = cardFechaInAct;
                fechaTeAct = fechaTerAct;
                durAct = cardDurAct;
                iSpinnerSubAct = (position + 1);

                restaFecha = 0;          //bandera para la subrutina calculaDuraAct
                flagAct = 1;

                fechaInicio = fechaInAct;
                fechaTermino = fechaTerAct;

                duracion = Integer.parseInt(durAct);

                Calendar c = Calendar.getInstance();

                // A negative duration saves nothing and leaves the card unchanged.
                if (duracion >= 0) {
                    String[] separar = fechaInicio.split("-", 0);
                    dia = Integer.parseInt(separar[0]);
                    mes = Integer.parseInt(separar[1]);
                    año = Integer.parseInt(separar[2]);

                    c.set(Calendar.DAY_OF_MONTH, dia);
                    c.set(Calendar.MONTH, mes - 1);
                    c.set(Calendar.YEAR, año);

                    // Adds whole days with month and year rollover, e.g. day 28 of a 30-day month
                    // plus 5 gives day 3 of the next month.
                    c.add(Calendar.DAY_OF_MONTH, duracion);

                    fecha = c.getTime().toString();
                    dia = c.get(Calendar.DAY_OF_MONTH);
                    mes = c.get(Calendar.MONTH) + 1;
                    año = c.get(Calendar.YEAR);

                    fecha = dia + "-" + mes + "-" + año;
                    datoFecha = fecha;
                    fechaTermino = datoFecha;
                    fechaTeAct = fechaTermino;
                    String dato = String.valueOf(duracion);
                    durAct = dato;

                    String cod = String.valueOf(proy_ID);
                    String[] parametracSub = {cod};
                    final SQLiteDatabase dbSubAct = connsubact.getWritableDatabase();
                    Cursor curSubAct = dbSubAct.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?", parametracSub);

                    curSubAct.move(iSpinnerAct);                //posicion actual del spinner
                    String id = curSubAct.getString(0);           //0 porque es la columna de numeros de los registros
                    ContentValues valores = new ContentValues();
                    // Only end and duration are written; the start column keeps its value.
                    valores.put(curSubAct.getColumnName(iSpinnerSubAct + 26), fechaTermino);
                    valores.put(curSubAct.getColumnName(iSpinnerSubAct + 38), duracion);
                    dbSubAct.update("subactividad", valores, "subActId=?", new String[]{id});

                    restaFecha = 0;          //para la subrutina calculaDuraAct
                    flagAct = 0;
                    curSubAct.close();
                    closeKB();
                    listaActividades.set(position, new ListaActividades(activ, fechaInAct, fechaTeAct, durAct, imgSubAct));
                    adapter.notifyDataSetChanged();
                }
            }

            // Opens PlanProyecto2 for the touched activity, passing its name under "subactividad",
            // and finishes this screen so it is not left on the back stack.
            @Override
            public void onBtnSubAct(int position, String actividad, String cardFechaInAct, String fechaTerAct, String duracion, ImageView img) {
                activ = actividad;
                fechaInAct = cardFechaInAct;
                fechaTeAct = fechaTerAct;
                durAct = duracion;

                Intent startSubAct = new Intent(getApplicationContext(), PlanProyecto2.class);

                Bundle b = new Bundle();
                b.putInt("proy_ID", proy_ID);
                b.putString("proyName", camponame);
                b.putInt("iSpinnerAct", iSpinnerAct);
                b.putString("subactividad", activ);
                startSubAct.putExtras(b);
                startActivity(startSubAct);
                finish();

            }
        });


    }

    /**
     * Loads the selected row's twelve slots into a new listaActividades; as a side effect, activ
     * and the date fields end up holding the values of the last slot read.
     */
    private void cargaActividades() {
        String cod = String.valueOf(proy_ID);
        String[] parametros = {cod};
        SQLiteDatabase dbact = connsubact.getWritableDatabase();

        Cursor curAct = dbact.rawQuery ("SELECT * FROM subactividad WHERE subActProyId=?", parametros);
        // Row choice depends on iSpinnerAct from the extras. If there are no extras, iSpinnerAct
        // stays 0, the cursor is left before the first row and the list stays empty.
        boolean hayFila = curAct.move(iSpinnerAct);

        listaActividades = new ArrayList<>();

        recyclerDatos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false ));


        // Slot i reads its name, start, end and duration from columns i + 3, i + 15, i + 27 and i
        // + 39; the callbacks write to the same columns through iSpinnerSubAct.
        for (int i = 0; hayFila && i < 12; i++) {   //número fijo de actividades por registro
            activ = curAct.getString(i + 3);                //se le suman las columnas de la actividad donde i es la actividad
            fechaInAct = curAct.getString(i + 15);
            fechaTeAct = curAct.getString(i + 27);
            durAct = curAct.getString(i + 39);
            imgSubAct = R.drawable.ic_left;

            listaActividades.add(new ListaActividades(activ, fechaInAct, fechaTeAct, durAct, imgSubAct));
        }
        curAct.close();
    }

    /**
     * Sets duracion to the whole days from fechaInicio to fechaTermino, but only when restaFecha
     * is 1; callers read duracion right after the call.
     */
    public void calculaDuraAct(){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            Calendar c1 = Calendar.getInstance();

            if (restaFecha == 1) {
                String[] separar = fechaInicio.split("-", 0);
                dia = Integer.parseInt(separar[0]);
                mes = Integer.parseInt(separar[1]);
                año = Integer.parseInt(separar[2]);

                c1.set(Calendar.DAY_OF_MONTH, dia);
                c1.set(Calendar.MONTH, mes);
                c1.set(Calendar.YEAR, año);
                // Time.UTC is the static java.util.Date method: it takes the year minus 1900 and a
                // 0-based month and returns UTC milliseconds, so daylight-saving shifts do not
                // affect the difference.
                time1 = Time.UTC(año - 1900, mes - 1, dia, 0, 0, 0);
                inicio = c1.get(Calendar.DAY_OF_YEAR);

                separar = fechaTermino.split("-", 0);
                dia = Integer.parseInt(separar[0]);
                mes = Integer.parseInt(separar[1]);
                año = Integer.parseInt(separar[2]);

                c1.set(Calendar.DAY_OF_MONTH, dia);
                c1.set(Calendar.MONTH, mes);
                c1.set(Calendar.YEAR, año);
                time2 = Time.UTC(año - 1900, mes - 1, dia, 0, 0, 0);
                termino = c1.get(Calendar.DAY_OF_YEAR);

                // Milliseconds divided down to days with integer division, e.g. 864000000 ms gives
                // 10; an end before the start gives a negative value, which the callers check.
                duralong = (time2 - time1) / 24 / 60 / 60 / 1000;
                duracion = (int) duralong + 0;

                restaFecha = 0;
            }
        }catch (Exception e){
            Toast.makeText(this, getString(R.string.fter_mayor), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides the soft keyboard from whichever view has focus; if nothing has focus, it does
     * nothing.
     */
    private void closeKB(){
        View view = this.getCurrentFocus();
        if (view != null){
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show();
    }
    /**
     * Up-button target: returns to MainActivity with the project id and name and finishes this
     * screen.
     */
    public void finalizaSelec(){
        Intent startSubAct = new Intent(this, MainActivity.class);
        Bundle b = new Bundle();
        b.putInt("proy_ID", proy_ID );
        b.putString("proyName", camponame);
        startSubAct.putExtras(b);
        startActivity(startSubAct);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_nav, menu);

        return true;
    }

    /**
     * Menu entries are told apart by their order value, 100 to 104, not by their id; the home id
     * is checked separately, and the superclass result is always returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getOrder() == 100){
            inicio();
        }
        if (item.getOrder() == 101){
            enviar();
        }
        if (item.getOrder() == 102){
            copiar();
        }
        if (item.getOrder() == 103){
            importar();
        }
        if (item.getOrder() == 104){
            salirAplicacion();
        }
        if (id == android.R.id.home) {
            finalizaSelec();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Like enviar, copiar and importar, this opens AdministraProyectos without extras when no
     * project is set, and otherwise opens its target with the project id and name.
     */
    private void inicio(){
        if(proy_ID <= 0){
            Intent startAinicio = new Intent(this, AdministraProyectos.class);
            startActivity(startAinicio);
        }else {
            Intent startAinicio = new Intent(this, MainActivity.class);
            Bundle b = new Bundle();
            b.putInt("proy_ID", proy_ID);       // Your id
            b.putString("proyName", camponame);
            startAinicio.putExtras(b); //Put your id to your next Intent
            startActivity(startAinicio);
        }
    }
    private void enviar(){
        if(proy_ID <= 0){
            Intent startAinicio = new Intent(this, AdministraProyectos.class);
            startActivity(startAinicio);
        }else {
            Intent startAinicio = new Intent(this, EnviarProyecto.class);
            Bundle b = new Bundle();
            b.putInt("proy_ID", proy_ID);       // Your id
            b.putString("proyName", camponame);
            startAinicio.putExtras(b); //Put your id to your next Intent
            startActivity(startAinicio);
        }
    }
    private void copiar(){
        if(proy_ID <= 0){
            Intent startAinicio = new Intent(this, AdministraProyectos.class);
            startActivity(startAinicio);
        }else {
            Intent startAinicio = new Intent(this, CopiaProyecto.class);
            Bundle b = new Bundle();
            b.putInt("proy_ID", proy_ID);       // Your id
            b.putString("proyName", camponame);
            startAinicio.putExtras(b); //Put your id to your next Intent
            startActivity(startAinicio);
        }
    }
    private void importar(){
        if(proy_ID <= 0){
            Intent startAinicio = new Intent(this, AdministraProyectos.class);
            startActivity(startAinicio);
        }else {
            Intent startAinicio = new Intent(this, ImportaProyecto.class);
            Bundle b = new Bundle();
            b.putInt("proy_ID", proy_ID);       // Your id
            b.putString("proyName", camponame);
            startAinicio.putExtras(b); //Put your id to your next Intent
            startActivity(startAinicio);
        }
    }
    /**
     * Bottom navigation: returns true for the four known items, so the item is shown as selected,
     * and false for any other item.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_admin:
                    administra();
                    return true;
                case R.id.navigation_plan:
                    planifica();
                    return true;
                case R.id.navigation_seguimiento:
                    seguimiento();
                    return true;
                case R.id.navigation_gantt:
                    gantt();
                    return true;
            }
            return false;
        }

    };
    /**
     * Both branches open AdministraProyectos; only a set project id adds the id and name as
     * extras.
     */
    private void administra(){
        if(proy_ID <= 0){
            Intent startAinicio = new Intent(this, AdministraProyectos.class);
            startActivity(startAinicio);
        }else {
            Intent startAdmn = new Intent(this, AdministraProyectos.class);
            Bundle de = new Bundle();
            de.putInt("proy_ID", proy_ID);
            de.putString("proyName", camponame);
            startAdmn.putExtras(de);
            startActivity(startAdmn);
        }
    }
    /**
     * Reopens this screen and passes activ as "subactividad". activ holds the last card touched,
     * or the last slot name read by cargaActividades, while gantt passes subactiv.
     */
    private void planifica(){
        if(proy_ID <= 0){
            Intent startAinicio = new Intent(this, AdministraProyectos.class);
            startActivity(startAinicio);
        }else {
            Intent startPlanifica = new Intent(this, PlanProyecto2SA.class);
            Bundle a = new Bundle();
            a.putInt("proy_ID", proy_ID);
            a.putString("proyName", camponame);
            a.putInt("iSpinnerAct", iSpinnerAct);
            a.putString("subactividad", activ);
            startPlanifica.putExtras(a);
            startActivity(startPlanifica);
        }
    }
    private void seguimiento(){
        if(proy_ID <= 0){
            Intent startAinicio = new Intent(this, AdministraProyectos.class);
            startActivity(startAinicio);
        }else {
            Intent startSeguimiento = new Intent(this, SeguimientoProyecto.class);
            Bundle b = new Bundle();
            b.putInt("proy_ID", proy_ID);
            b.putString("proyName", camponame);
            startSeguimiento.putExtras(b);
            startActivity(startSeguimiento);
        }
    }
    private void gantt(){
        if(proy_ID <= 0){
            Intent startAinicio = new Intent(this, AdministraProyectos.class);
            startActivity(startAinicio);
        }else {
            Intent startGantt = new Intent(this, GanttProyectoSA.class);
            Bundle b = new Bundle();
            b.putInt("proy_ID", proy_ID);
            b.putString("proyName", camponame);
            b.putInt("iSpinnerAct", iSpinnerAct);
            b.putString("subactividad", subactiv);
            startGantt.putExtras(b);
            startActivity(startGantt);
        }
    }
    /**
     * Sends the task to the background and then ends the whole process, not only this activity.
     */
    private void salirAplicacion(){

        moveTaskToBack(true);
        System.exit(0);

    }
}

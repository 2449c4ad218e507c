package mss.project1;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Copies a project, its activity row and its subactivity rows into new records. Every stored date
 * is shifted by the distance between the original first start date and the date picked in the
 * dialog.
 */
public class CopiaProyecto extends AppCompatActivity {
    //BD
    public int proy_ID,proyidAnterior,subactid;

    ArrayList<String> datosProyecto;

    //Campos para formulario
    public EditText campoName, campoContName, campoMgrName, campoMgrTel, campoConTel, campoAdress, campoContMail, campoMgrMail,campoStatus;
    public String camponame, campoadress, campocontname, campocontel, campocontmail, campomgrname, campomgrmail, campomgrtel,campoid,campostatus;

    //Copia fecha
    public String[] fechaSplit;
    public int dia,año,mes,inicio,diaDif,diaInicio,mesInicio,añoInicio,diaProy,mesProy,añoProy,diaNuevo,mesNuevo,añoNuevo,diaCopia,mesCopia,añoCopia;
    public String fechaInicio,fechaProy,act,fechaNueva,fechaCopia;long diasResta,timeInicio,timeProy,timeNuevo,timeCopia;
    public int duracion;

    //BD Connection
    ConnSQLiteHelper connproy;
    ConnSQLiteHelper connact;
    ConnSQLiteHelper connsubact;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyecto_actualiza);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Habilita botón regreso
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Boton aceptar
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        //Datepicker Fecha
        pickFecha();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters. The form is read into datosProyecto, then the copy creates new
                // rows and replaces proy_ID, and only then are the edits written to the new id. A
                // failed copy stops here, on this screen.
                leeFormulario();
                if (!copiarProyecto()) return;
                registrarProyecto();
                getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame);
                // finalizaSelec reads and saves the form again, which repeats the update on the
                // same new id.
                finalizaSelec();
            }
        });

        // Recuperar ID de seleccion proyecto
        Bundle bundle = this.getIntent().getExtras();

        // Cuando verifica que no viene vacio sigue
        if ( bundle != null) {
            // Uses the current field value as the fallback. Without extras proy_ID stays 0, and
            // leeDatos then finds no row.
            proy_ID = bundle.getInt("proy_ID", proy_ID);
            camponame = bundle.getString("proyName", camponame);
            if(proy_ID != 0){
                getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame);
                getSupportActionBar().setSubtitle(R.string.subtitulo_copia);
            }

        }
        // Si viene vacio pregunta por proyecto
        else{
            Toast.makeText(this,  getString(R.string.sel_proyecto), Toast.LENGTH_LONG).show();
        }
        //Inicializa campo formulario
        campoContName = (EditText)findViewById(R.id.campoContName);
        campoConTel = (EditText)findViewById(R.id.campoConTel);
        campoContMail = (EditText)findViewById(R.id.campoContMail);
        campoName = (EditText)findViewById(R.id.campoName);
        campoAdress = (EditText)findViewById(R.id.campoAdress);
        campoMgrName = (EditText)findViewById(R.id.campoMgrName);
        campoMgrMail = (EditText)findViewById(R.id.campoMgrMail);
        campoMgrTel = (EditText)findViewById(R.id.campoMgrTel);

        // Must run after the views are bound, because refrescaFormulario fills them from the list
        // that leeDatos builds.
        leeDatos();
        refrescaFormulario();
    }

    //lee datos formulario
    private void leeFormulario(){
        camponame = campoName.getText().toString();
        campoadress = campoAdress.getText().toString();
        campocontname = campoContName.getText().toString();
        campocontel = campoConTel.getText().toString();
        campocontmail = campoContMail.getText().toString();
        campomgrname = campoMgrName.getText().toString();
        campomgrmail = campoMgrMail.getText().toString();
        campomgrtel = campoMgrTel.getText().toString();

        // Index 0 is proyId and is left alone. Indices 1 to 8 follow the proyecto column order
        // that refrescaFormulario also assumes.
        datosProyecto.set(1, camponame);
        datosProyecto.set(2, campocontname);
        datosProyecto.set(3, campomgrname);
        datosProyecto.set(4, campomgrtel);
        datosProyecto.set(5, campocontel);
        datosProyecto.set(6, campoadress);
        datosProyecto.set(7, campocontmail);
        datosProyecto.set(8, campomgrmail);
    }
    // Recupera datos proyecto
    private void leeDatos(){

        String [] parametros={String.valueOf(proy_ID)};
        datosProyecto = new ArrayList<String>();

        connproy=new ConnSQLiteHelper(this,"proyectoDB",null,1);
        SQLiteDatabase db=connproy.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM proyecto WHERE proyId=?",parametros);
        boolean hayFila = cursor.moveToFirst();
        // Copies every column of the row as a string, by position, into datosProyecto, or an
        // empty string for each column when no row matches.
        for(int i = 0 ; i < cursor.getColumnCount();i++) {
            datosProyecto.add(i, hayFila ? cursor.getString(i) : "");
        }
        cursor.close();
    }
    // Escribe datos en el formulario
    private void refrescaFormulario(){
        campoName.setText(datosProyecto.get(1));
        campoContName.setText(datosProyecto.get(2));
        campoMgrName.setText(datosProyecto.get(3));
        campoMgrTel.setText(datosProyecto.get(4));
        campoConTel.setText(datosProyecto.get(5));
        campoAdress.setText(datosProyecto.get(6));
        campoContMail.setText(datosProyecto.get(7));
        campoMgrMail.setText(datosProyecto.get(8));

        //Recupera status copia
        campostatus =datosProyecto.get(9);
    }
    public void registrarProyecto(){
        String [] parametros={String.valueOf(proy_ID)};
        connproy=new ConnSQLiteHelper(this,"proyectoDB",null,1);
        SQLiteDatabase db=connproy.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM proyecto WHERE proyId=?",parametros);

        cursor.moveToFirst();
        ContentValues values = new ContentValues();

        //Actualiza datos
        //put Column name y valor proyect para actualizar en tabla DB
        for(int i = 1; i < datosProyecto.size(); i ++){
            // values grows by one column per pass and is written each time. The last pass writes
            // all columns 1 onward, so the earlier updates are redundant.
            values.put(cursor.getColumnName(i), datosProyecto.get(i));
            db.update("proyecto", values, "proyId=?", parametros);
        }

        cursor.close();
    }
    // Finaliza seleccion regresando
    public void finalizaSelec(){

        // Guarda datos del formulario ante de regresar
        leeFormulario();
        registrarProyecto();

        // Abre administracion de proyectos
        Intent activityIntent = new Intent(CopiaProyecto.this,
                AdministraProyectos.class);
        Bundle b = new Bundle();
        b.putInt("proy_ID", proy_ID);
        b.putString("proyName", camponame);

        activityIntent.putExtras(b);
        startActivity(activityIntent);
        finish();
    }
    // Selector de fecha
    public void pickFecha() {
        final Calendar c = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener datePickerListener
                = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                diaNuevo = selectedDay;
                mesNuevo = selectedMonth;
                añoNuevo = selectedYear;
                fechaNueva = String.valueOf(diaNuevo)+"-"+String.valueOf(mesNuevo+1)+"-"+String.valueOf(añoNuevo);
                //SET TIME
                timeCopia = Time.UTC(añoNuevo,mesNuevo,diaNuevo,0,0,0);
            }
        };

        // The current date pre-selects the picker, and also fills the año/mes/dia fields and the
        // new date, which stays when the picker is dismissed.
        DatePickerDialog datepicker = new DatePickerDialog(this,DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,datePickerListener,
                añoNuevo = año = c.get(Calendar.YEAR),
                mesNuevo = mes = c.get(Calendar.MONTH),
                diaNuevo = dia = c.get(Calendar.DAY_OF_MONTH));
        datepicker.show();
    }
    // Menu opciones barra
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // Action bar botones
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // BOTON COPIA
        if (item.getOrder()==100){
            copiarProyecto();
        }
        // BOTON EDITA
        if (item.getOrder()==101){
            registrarProyecto();
            administra();
        }
        // BOTON SALIR
        if (item.getOrder()==102){
            salirAplicacion();
        }
        // ATRAS
        if (item.getItemId() == android.R.id.home) {
            finalizaSelec();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean copiarProyecto(){
        connproy=new ConnSQLiteHelper(this,"proyectoDB",null,1);
        connact=new ConnSQLiteHelper(this,"actividadDB",null,1);
        connsubact=new ConnSQLiteHelper(this,"subactividadDB",null,1);
        // The source id is kept because proy_ID is overwritten with the new project's id below.
        proyidAnterior = proy_ID; //recupera ID proy anterior
        SQLiteDatabase dbproyecto = connproy.getWritableDatabase();
        SQLiteDatabase dbactividad = connact.getWritableDatabase();
        SQLiteDatabase dbsubact = connsubact.getWritableDatabase();
        try {
            //Guarda proyecto
            dbproyecto.execSQL("INSERT INTO proyecto( " +
                    "proyName," +
                    "proyContName," +
                    "proyMgrName," +
                    "proyMgrTel," +
                    "proyConTel," +
                    "proyAdress," +
                    "proyContMail," +
                    "proyMgrMail," +
                    "proyStatus" +
                    " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )",
                    new Object[]{
                    campoName.getText().toString(),
                    campoContName.getText().toString(),
                    campoMgrName.getText().toString(),
                    campoMgrTel.getText().toString(),
                    campoConTel.getText().toString(),
                    campoAdress.getText().toString(),
                    campoContMail.getText().toString(),
                    campoMgrMail.getText().toString(),
                    campostatus});
            // Guarda ID nuevo proyecto en variable
            Cursor cursorProy = dbproyecto.rawQuery("SELECT * FROM proyecto",null);
            // The new id is taken as the first column of the last row returned by an unordered
            // SELECT *. This assumes rows come back in insertion order.
            cursorProy.moveToLast();
            proy_ID = cursorProy.getInt(0); // Recupera nuevo id proyecto
            cursorProy.close(); //cierra cursor

            //Guarda actividad
            //Inicializa con nuevo ID proyecto
            dbactividad.execSQL("INSERT INTO actividad( " +
                    "actId" +
                    " ) VALUES ('" +
                    proy_ID + "' )" );

            // Recupera ID proyecto anterior
            String[] proyidanterior = {String.valueOf(proyidAnterior)};
            // Cursor con parametros
            String [] proyid={String.valueOf(proy_ID)};
            // Query
            Cursor cursor = dbactividad.rawQuery("SELECT * FROM actividad WHERE actId=?",proyidanterior);
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            //Actualiza datos
            for(int i = 1; i < cursor.getColumnCount(); i ++){
                values.put(cursor.getColumnName(i), cursor.getString(i));
            }
            //SETEA FECHA
            //Si fecha incio no es nulla
            if(values.get("fiact1")!=null){
                fechaInicio = (String) values.get("fiact1");
                calculaDiferencia();
            }
            // Every fiact/ftact date from 1 to 12 must be non-null "d-m-yyyy". A null throws in
            // calculaFecha, and the whole copy is reported as failed and undone.
            for(int m = 1; m <= 12;m++){
                String mes = String.valueOf(m);
                fechaProy = (String) values.get("fiact"+mes);
                calculaFecha();
                values.put("fiact"+mes, fechaCopia);

                fechaProy = (String) values.get("ftact"+mes);
                calculaFecha();
                values.put("ftact"+mes, fechaCopia);
            }
            dbactividad.update("actividad", values, "actId=?", proyid);
            cursor.close();

            ///// Subactividades
            // Inicia cursor
            Cursor cursor2 = dbsubact.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?",proyidanterior);

            //Actualiza datos
            //Recorre la tabla mientras hayan mas filas
            while(cursor2.moveToNext()){
                ContentValues values2 = new ContentValues();
                // El cursor2 va colocando por cada columna y las va recorriendo
                for(int i2 = 2; i2 < cursor2.getColumnCount(); i2++){
                    values2.put(cursor2.getColumnName(i2), cursor2.getString(i2));}
                for(int n = 1; n <= 12;n++){
                    String mes = String.valueOf(n);
                    fechaProy = (String) values2.get("fisubact"+mes);
                    calculaFecha();
                    values2.put("fisubact"+mes, fechaCopia);

                    fechaProy = (String) values2.get("ftsubact"+mes);
                    calculaFecha();
                    values2.put("ftsubact"+mes, fechaCopia);
                }
                //Crea subactividad nueva con ID atual
                dbsubact.execSQL("INSERT INTO subactividad( " +
                        "subActProyId" + " ) VALUES ('" +
                        proy_ID + "' )" );
                // Recupera valor  id subact nueva
                Cursor cursorSubact = dbsubact.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?",proyid);
                cursorSubact.moveToLast();
                // The last matching row is taken as the one just inserted, under the same
                // insertion-order assumption as above.
                subactid = cursorSubact.getInt(0); // Recupera nuevo id subactividad
                // Actualiza
                dbsubact.update("subactividad", values2, "subActId=?", new String[]{String.valueOf(subactid)});
                cursorSubact.close(); //cierra cursor
            }

            cursor2.close();

            Toast.makeText(this, getString(R.string.proy_copiado), Toast.LENGTH_LONG).show();
            return true;
        }
        //muestra alerta proyecto guardado o no
        catch (Exception e){
            // A failed copy keeps none of its rows, and proy_ID is the source project's again.
            String[] proyNuevo = {String.valueOf(proy_ID)};
            if (proy_ID != proyidAnterior) {
                dbproyecto.delete("proyecto", "proyId=?", proyNuevo);
                dbactividad.delete("actividad", "actId=?", proyNuevo);
                dbsubact.delete("subactividad", "subActProyId=?", proyNuevo);
            }
            proy_ID = proyidAnterior;
            Toast.makeText(this, getString(R.string.proy_nocopiado), Toast.LENGTH_LONG).show();
            return false;
        }
    }
    // METHOD DIFERENCIA FECHA
    private void calculaDiferencia(){
        // The start date is "d-m-yyyy" with a 1-based month. That is why the months below are
        // reduced by 1 for Time.UTC.
        fechaSplit = fechaInicio.split("-", 0);
        diaInicio = Integer.parseInt(fechaSplit[0]);
        mesInicio = Integer.parseInt(fechaSplit[1]);
        añoInicio = Integer.parseInt(fechaSplit[2]);

        //SET TIME
        timeInicio = Time.UTC(añoInicio,mesInicio-1,diaInicio,0,0,0);
        // mesNuevo is already 0-based because it comes straight from the picker.
        timeNuevo = Time.UTC(añoNuevo,mesNuevo,diaNuevo,0,0,0);

        // Whole days, truncated toward zero. For example, 1-3-2020 to 11-3-2020 gives 10, and the
        // shift can also be negative.
        diasResta = (timeNuevo-timeInicio)/24/60/60/1000;

        diaDif = (int) diasResta;
    }

    private void calculaFecha(){
        final Calendar c = Calendar.getInstance();

        fechaSplit = fechaProy.split("-", 0);
        diaProy = Integer.parseInt(fechaSplit[0]);
        mesProy = Integer.parseInt(fechaSplit[1]);
        añoProy = Integer.parseInt(fechaSplit[2]);

        timeProy = Time.UTC(añoProy,mesProy-1,diaProy,0,0,0);

        //SETEAMOS
        c.set(Calendar.DATE,diaProy);
        c.set(Calendar.MONTH,mesProy-1);
        c.set(Calendar.YEAR,añoProy);
        // Calendar rolls over month and year ends. For example, 25-12-2020 plus 10 days gives
        // 4-1-2021.
        c.add(Calendar.DATE, diaDif);


        diaCopia = c.get(Calendar.DATE);
        mesCopia = c.get(Calendar.MONTH);
        añoCopia = c.get(Calendar.YEAR);
        // Writes back in the same "d-m-yyyy" form with a 1-based month, so copied dates can be
        // copied again.
        fechaCopia = String.valueOf(diaCopia)+"-"+String.valueOf(mesCopia+1)+"-"+String.valueOf(añoCopia);
    }

    private void administra(){
        // Guarda datos del formulario ante de regresar
        leeFormulario();
        registrarProyecto();

        // Abre administracion de proyectos
        Intent activityIntent = new Intent(CopiaProyecto.this,
                AdministraProyectos.class);
        Bundle b = new Bundle();
        b.putInt("proy_ID", proy_ID);
        b.putString("proyName", camponame);

        activityIntent.putExtras(b);
        // Unlike finalizaSelec, this does not finish, so this screen stays on the back stack.
        startActivity(activityIntent);

    }

    private void salirAplicacion(){
        // Guarda datos del formulario ante de regresar
        leeFormulario();
        registrarProyecto();

        // Sale de aplicacion
        moveTaskToBack(true);
        System.exit(0);
    }
}

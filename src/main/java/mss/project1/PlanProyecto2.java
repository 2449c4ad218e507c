package mss.project1;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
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

/**
 * Clase que despliega las actividades generales o padre con la información general
 * de inicio, termino y duración y tiene la opción de desplegar las subactividades.
 *
 */

public class PlanProyecto2 extends AppCompatActivity implements View.OnClickListener{

    //Colocamos las propiedades o variables que se usarán posteriormente
    RecyclerView recyclerDatos;
    ConnSQLiteHelper connproy;
    ConnSQLiteHelper connact;
    ConnSQLiteHelper connsubact;
    public ArrayList<ListaActividades> listaActividades;
    public String datoFecha, camponame, activ, act, subact, subactiv,fechaInAct, fechaTeAct, durAct, fechaInicio, fechaTermino, fecha;
    private int proy_ID;
    public int dia, mes, año, iSpinnerAct, iSpinnerSubAct, flagAct, restaFecha, inicio, termino,duracion, btnSubAct;
    public long time1, time2, duralong;

    /**
     * Los paremetros o campos utilizados para generar la consulta
     */
    String[] parametros;


    Calendar cal = Calendar.getInstance();

    /**
     * Método al crear la actividad se cargan los datos generales   del proyecto,
     * en el caso de recibir el numero de proyecto (<>0)
     * se coloca el número y nombre del proyecto en el espacio de título lo
     * que permite saber con que proyecto se esta trabajando, y en el caso de que el
     * número sea 0 se despliega un mensaje de que no se ha seleccionado un proyecto.
     *
     * @param savedInstanceState Usado para acceder al objeto
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyecto_plan2);

        //Carga la barra de menú desde el XML
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Carga el menú inferior desde el XML
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigationBottom);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        //Colocamos el título y subtítulo de la actividad en la barra de título
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setSubtitle(R.string.subtitulo_planifica);

        //Obtenemos los pametros almacenados  en el Objeto
        Bundle objetoEnviado = this.getIntent().getExtras();

        //En el caso de tener información en el objeto se obtiene el campos que se va
        //a utilizar en la consulta después de obtener el número de proyecto (proy_ID)
        //se coloca el nombre del proyecto con el ID en la barra de título
        //se en caso, de no tener se muestra un mensaje que no se ha seleccionado un proyecto
        if (objetoEnviado!= null){
            // The current field value (0 on a new instance) is the default when no project number
            // was sent. 0 later sends every menu action to AdministraProyectos.
            proy_ID = objetoEnviado.getInt("proy_ID", proy_ID);//le instanceamos el id de proyecto
            camponame = objetoEnviado.getString("proyName", camponame);//le instanceamos el nombre de proyecto
            iSpinnerAct = objetoEnviado.getInt("iSpinnerAct", iSpinnerAct);//le instanceamos el ispinnerAct de actividad
            subactiv = objetoEnviado.getString("subactividad", activ);
            // With no project number the title is left as it is, but the activities are still
            // loaded using actId 0.
            if ((proy_ID)!=0) {
                getSupportActionBar().setTitle("Id " + (proy_ID)+": "+camponame);
            }
        getSupportActionBar().setSubtitle(R.string.subtitulo_planifica);

            String[] parametros = new String[1];
            parametros[0] = String.valueOf(proy_ID);

        }else{

            Toast.makeText(this, getString(R.string.sel_proyecto), Toast.LENGTH_LONG).show();

        }

        //Instanceamos los objetos de las clases que se utilizan para publicar los
        //datos en la pantalla
        connproy= new ConnSQLiteHelper(this, "proyectoDB", null, 1);
        connact= new ConnSQLiteHelper(this, "actividadDB", null, 1);
        connsubact= new ConnSQLiteHelper(this, "subactividadDB", null, 1);

        recyclerDatos= (RecyclerView) findViewById(R.id.recyclerDatos);
        // listaActividades must be filled before the adapter is built, because the adapter
        // receives this list.
        cargaActividades();

        //Instanceamos el objeto de AdapterDatos que se conecta a la clase de ListaActividades
        // mediante listaActividades
        AdapterDatos4Item adapter= new AdapterDatos4Item(listaActividades);
        recyclerDatos.setAdapter(adapter);

        //Colocamos los escuchadores de eventos para las opciones de despliegue de datos en pantalla
        // se realiza lo siguiente onActiv, onFechaInAct, onFechaTeAct, onDurAct, onBtnSubAct
        adapter.setOnItemClickListener(new AdapterDatos4Item.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Debido a que el escuchador es requerido se utiliza, pero no se requiere
                //No realiza ninguna acción

            }

            //Actualiza el nombre de la actividad padre en la bae de datos y se actualiza
            @Override
            public void onActiv(int position, String activ, String fechaInAct, String fechaTeAct, String durAct, ImageView btnSubAct) {
                iSpinnerAct = 1+position;
                String[] parametros = new String[1];
                parametros[0]=String.valueOf(proy_ID);
                SQLiteDatabase db1= connact.getWritableDatabase();
                SQLiteDatabase db2= connsubact.getWritableDatabase();
                try {
                    Cursor cursor1 =db1.rawQuery("SELECT * FROM actividad WHERE actId=?", parametros);
                    cursor1.moveToFirst();
                    ContentValues actividades = new ContentValues();
                    // Column iSpinnerAct (1-12) is the name column of the edited activity.
                    actividades.put(cursor1.getColumnName(iSpinnerAct), activ);
                    db1.update("actividad", actividades, "actId=?", parametros);
                    cursor1.close();
                    //la actualizacion del nombre se realiza también en la subactividad de la misma actividad
                    Cursor cursor2 =db2.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?", parametros);
                    // The project's subactividad rows are taken to be in the same order as the
                    // twelve activities. The row at index position is renamed, and column 2 holds
                    // the name that mirrors the activity name.
                    cursor2.moveToPosition((iSpinnerAct-1));
                    ContentValues subactividades = new ContentValues();
                    String[] parametros2= new String[1];
                    // Column 0 of the subactividad row is used as its subActId key for the update.
                    parametros2[0]= String.valueOf(cursor2.getString(0));
                    subactividades.put(cursor2.getColumnName(2), activ);
                    db2.update("subactividad", subactividades, "subActId=?", parametros2);
                    cursor2.close();
                    closeKB();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), getString(R.string.sel_act), Toast.LENGTH_LONG).show();
                }
            }

        //se hace uso del selector de fechas mediante la gerecrada del DatePickerDialog para la selección
        // de la fecha de inicio de la actividad y se calcula la duración de la actividad,
        // la cual se resta a la fecha de termino de la actividad, se obtiene la nueva fecha de inicio
        @Override
        public void onFechaInAct(int position, String activ, String fechaInAct, String fechaTeAct, String durAct, ImageView btnSubAct) {
            PlanProyecto2.this.activ =activ;
            PlanProyecto2.this.fechaInAct= fechaInAct;
            PlanProyecto2.this.fechaTeAct= fechaTeAct;
            PlanProyecto2.this.durAct=durAct;
            PlanProyecto2.this.iSpinnerAct=1+position;
            // restaFecha = 1 arms calculaDuraAct so that the next call recomputes the duration
            // from fechaInicio and fechaTermino.
            restaFecha=1;
            flagAct=1;
            PlanProyecto2.this.fechaInicio= fechaInAct;
            PlanProyecto2.this.fechaTermino= fechaTeAct;
            // durAct must be an integer string. A non-numeric value throws here before the picker
            // opens.
            PlanProyecto2.this.duracion=Integer.parseInt(durAct);


            // The picker opens on today's date, not the stored date. The same Calendar is then
            // reused to compute the end date.
            Calendar c= Calendar.getInstance();
            DatePickerDialog.OnDateSetListener myDateListener= new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    dia=day;
                    mes=month+1;
                    año=year;
                    fecha= (dia+"-"+mes+"-"+año);
                    datoFecha= fecha;
                    fechaInicio= datoFecha;
                    PlanProyecto2.this.fechaInAct= PlanProyecto2.this.fechaInicio;
                //colocamos la fecha y el año en la fecha de inicio
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DATE, day);

                    calculaDuraAct();

                    //Cambia la duración; en el caso que sea negativa se conserva la duración anterior
                    //y se recalcula la fecha de término

                   PlanProyecto2.this.durAct=String.valueOf(duracion);
                   // A negative duration means the chosen start falls after the stored end. The
                   // start is still accepted, but the previous duration (the durAct parameter) is
                   // kept and the end is moved forward. For example, a start of 5-4 with a
                   // duration of 10 gives an end of 15-4.
                   if (duracion<0){
                       PlanProyecto2.this.fechaInAct=fechaInicio;
                       duracion=Integer.parseInt(durAct);
                       String []fechaTermino=PlanProyecto2.this.fechaInicio.split("-",0);
                       dia= Integer.parseInt(fechaTermino[0]);
                       mes= Integer.parseInt(fechaTermino[1]);
                       año= Integer.parseInt((fechaTermino[2]));

                       //calculamos la fecha de término a partir de la fecha de inicio
                       //tomando como parametro la duración
                       c.set(Calendar.DATE, dia);
                       // Calendar months start at 0, so the stored month 1-12 is reduced by one
                       // here and raised by one again when read back.
                       c.set(Calendar.MONTH, mes-1);
                       c.set(Calendar.YEAR, año);
                       c.add(Calendar.DATE,duracion);

                       fecha= String.valueOf(c.getTime());
                       dia=c.get(Calendar.DAY_OF_MONTH);
                       mes=c.get(Calendar.MONTH)+1;//mes empieza con cero le sumo la unidad
                       año=c.get(Calendar.YEAR);
                       fecha=(dia+"-"+mes+"-"+año);
                       datoFecha= fecha;
                       PlanProyecto2.this.fechaTermino=PlanProyecto2.this.fecha;
                       PlanProyecto2.this.fechaTeAct=PlanProyecto2.this.fechaTermino;
                       PlanProyecto2.this.durAct=String.valueOf(duracion);
                       Toast.makeText(getApplicationContext(), getString(R.string.fter_mayor), Toast.LENGTH_SHORT).show();
                   }

                    //ABRIR LA BASE DE DATOS
                    SQLiteDatabase db= connact.getReadableDatabase();
                    String[] parametros= new String[1];
                    parametros[0]= String.valueOf(proy_ID);
                    Cursor cursor= db.rawQuery("SELECT * FROM actividad WHERE actId=?", parametros);
                    cursor.moveToFirst();
                    ContentValues values= new ContentValues();
                    values.put(cursor.getColumnName((iSpinnerAct)+12), PlanProyecto2.this.fechaInicio);
                    values.put(cursor.getColumnName((iSpinnerAct)+24), PlanProyecto2.this.fechaTermino);
                    // The actividad row keeps twelve activities in column blocks: names in columns
                    // 1-12, start dates in 13-24, end dates in 25-36 and durations in 37-48.
                    // iSpinnerAct is position + 1, so position 0 writes columns 13, 25 and 37, and
                    // position 11 writes columns 24, 36 and 48.
                    values.put(cursor.getColumnName((iSpinnerAct)+36), duracion);
                    db.update("actividad", values , "actId=?", parametros);
                    restaFecha=0;
                    flagAct =0;
                    cursor.close();
                    //ACTUALIZA DATOS PARA QUE LOS MUESTRE ACTUALIZADOS
                    listaActividades.set(position, new ListaActividades(PlanProyecto2.this.activ, PlanProyecto2.this.fechaInAct, PlanProyecto2.this.fechaTeAct, PlanProyecto2.this.durAct, PlanProyecto2.this.btnSubAct));
                    adapter.notifyDataSetChanged();

                }
            };
            //FECHAS POR DEFECTO PUEDE SER INICIADAS CON LAS FECHAS DE LA BASE DE DATOS SI EXISTEN
            int year= c.get(Calendar.YEAR);
            int month= c.get(Calendar.MONTH);
            int day= c.get(Calendar.DAY_OF_MONTH);
            final DatePickerDialog datePickerDialog= new DatePickerDialog(PlanProyecto2.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK, myDateListener, year, month, day);
            datePickerDialog.show();
        }

            @Override
            //se hace uso del selector de fechas mediante la gerecrada del DatePickerDialog para la selección
            // de la fecha de término de la actividad y se calcula la duración de la actividad,
            // la cual se resta a la fecha de inicio de la actividad, se obtiene la nueva duración de la fecha inicial
            public void onFechaTeAct(int position, String activ, String fechaInAct, String fechaTeAct, String durAct, ImageView btnSubAct) {
                PlanProyecto2.this.activ =activ;
                PlanProyecto2.this.fechaInAct= fechaInAct;
                PlanProyecto2.this.fechaTeAct= fechaTeAct;
                PlanProyecto2.this.durAct=durAct;
                PlanProyecto2.this.iSpinnerAct=1+position;
                restaFecha=1;
                flagAct=1;
                PlanProyecto2.this.fechaInicio= fechaInAct;
                PlanProyecto2.this.fechaTermino= fechaTeAct;
                PlanProyecto2.this.duracion=Integer.parseInt(durAct);


                Calendar c= Calendar.getInstance();
                DatePickerDialog.OnDateSetListener myDateListener= new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        dia=day;
                        mes=month+1;
                        año=year;
                        fecha= (dia+"-"+mes+"-"+año);
                        datoFecha= fecha;
                        fechaTermino= datoFecha;
                        PlanProyecto2.this.fechaTeAct= fechaTermino;

                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DATE, day);

                        calculaDuraAct();

                        PlanProyecto2.this.durAct=String.valueOf(duracion);
                        // An end date before the start is rejected: the previous end and duration
                        // passed in by the adapter are restored before saving.
                        if (duracion<0){
                            PlanProyecto2.this.fechaTeAct=fechaTeAct;
                            PlanProyecto2.this.fechaTermino=PlanProyecto2.this.fechaTeAct;
                            duracion=Integer.parseInt(durAct);
                            PlanProyecto2.this.durAct=String.valueOf(duracion);
                            Toast.makeText(getApplicationContext(), getString(R.string.fter_mayor), Toast.LENGTH_SHORT).show();
                        }

                        SQLiteDatabase db= connact.getReadableDatabase();
                        String[] parametros= new String[1];
                        parametros[0]= String.valueOf(proy_ID);
                        Cursor cursor= db.rawQuery("SELECT * FROM actividad WHERE actId=?", parametros);
                        cursor.moveToFirst();
                        ContentValues values= new ContentValues();
                        values.put(cursor.getColumnName((iSpinnerAct)+24), PlanProyecto2.this.fechaTermino);
                        values.put(cursor.getColumnName((iSpinnerAct)+36), duracion);
                        db.update("actividad", values , "actId=?", parametros);
                        restaFecha=0;
                        flagAct =0;
                        cursor.close();
                        listaActividades.set(position, new ListaActividades(PlanProyecto2.this.activ, PlanProyecto2.this.fechaInAct, PlanProyecto2.this.fechaTeAct, PlanProyecto2.this.durAct, PlanProyecto2.this.btnSubAct));
                        adapter.notifyDataSetChanged();

                    }
                };
                int year= c.get(Calendar.YEAR);
                int month= c.get(Calendar.MONTH);
                int day= c.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePickerDialog= new DatePickerDialog(PlanProyecto2.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK, myDateListener, year, month, day);
                datePickerDialog.show();
            }

            @Override
            //actualiza la duración en la base de datos y nos muestra el cambio en pantalla
            public void onDurAct(int position, final String activ, final String fechaInAct, final String fechaTeAct, final String durAct, ImageView btnSubAct) {
                PlanProyecto2.this.activ =activ;
                PlanProyecto2.this.fechaInAct= fechaInAct;
                PlanProyecto2.this.fechaTeAct= fechaTeAct;
                PlanProyecto2.this.durAct=durAct;
                PlanProyecto2.this.iSpinnerAct=1+position;
                restaFecha=0;
                flagAct=1;
                PlanProyecto2.this.fechaInicio= fechaInAct;
                PlanProyecto2.this.fechaTermino= fechaTeAct;
                duracion=Integer.parseInt(durAct);

                Calendar c= Calendar.getInstance();
                // A negative duration saves nothing and leaves the screen unchanged.
                if (duracion<0){
                }else{
                    // The new end date is the stored start plus the typed number of days. For
                    // example, start 28-2 with a duration of 3 gives an end of 3-3 in a non-leap
                    // year, because Calendar.add rolls the month over.
                    String []fechaTermino=fechaInicio.split("-",0);
                    dia= Integer.parseInt(fechaTermino[0]);
                    mes= Integer.parseInt(fechaTermino[1]);
                    año= Integer.parseInt((fechaTermino[2]));
                    c.set(Calendar.DATE, dia);
                    c.set(Calendar.MONTH, mes-1);
                    c.set(Calendar.YEAR, año);
                    c.add(Calendar.DATE,duracion);
                    fecha= String.valueOf(c.getTime());
                    dia=c.get(Calendar.DAY_OF_MONTH);
                    mes=c.get(Calendar.MONTH)+1;
                    año=c.get(Calendar.YEAR);
                    fecha=(dia+"-"+mes+"-"+año);
                    datoFecha= fecha;
                    PlanProyecto2.this.fechaTermino=fecha;
                    PlanProyecto2.this.fechaTeAct=PlanProyecto2.this.fechaTermino;
                    PlanProyecto2.this.durAct=String.valueOf(duracion);

                    SQLiteDatabase db= connact.getReadableDatabase();
                    String[] parametros= new String[1];
                    parametros[0]= String.valueOf(proy_ID);
                    Cursor cursor= db.rawQuery("SELECT * FROM actividad WHERE actId=?", parametros);
                    cursor.moveToFirst();
                    ContentValues values= new ContentValues();
                    values.put(cursor.getColumnName((iSpinnerAct)+24), PlanProyecto2.this.fechaTermino);
                    values.put(cursor.getColumnName((iSpinnerAct)+36), duracion);
                    db.update("actividad", values , "actId=?", parametros);
                    restaFecha=0;
                    flagAct =0;
                    cursor.close();
                    closeKB();

                    listaActividades.set(position, new ListaActividades(PlanProyecto2.this.activ, PlanProyecto2.this.fechaInAct, PlanProyecto2.this.fechaTeAct, PlanProyecto2.this.durAct, PlanProyecto2.this.btnSubAct));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            // se crea un Intent  para enviar la información a la clase PlanProyecto2SA  con los datos de proy_ID, camponame,
            // iSpinnerAct, activ
            public void onBtnSubAct(int position, String activ, String fechaInAct, String fechaTeAct, String durAct, ImageView btnSubAct) {
                PlanProyecto2.this.activ =activ;
                PlanProyecto2.this.fechaInAct= fechaInAct;
                PlanProyecto2.this.fechaTeAct= fechaTeAct;
                PlanProyecto2.this.durAct=durAct;
                PlanProyecto2.this.iSpinnerAct=1+position;

                Intent i= new Intent(getApplicationContext(), PlanProyecto2SA.class);
                Bundle objetoEnv= new Bundle();
                objetoEnv.putInt("proy_ID", proy_ID);
                objetoEnv.putString("proyName", camponame);
                objetoEnv.putInt("iSpinnerAct", iSpinnerAct);
                objetoEnv.putString("subactividad", activ);

                i.putExtras(objetoEnv);
                startActivity(i);
                // finish() removes this screen, so going back from PlanProyecto2SA does not return
                // to it.
                finish();
            }
        });
        }

    //Método para recuperar los datos de las actividades
    private void cargaActividades() {
        String[] parametros = new String[1];
        parametros[0]=String.valueOf(proy_ID);
        SQLiteDatabase db1= connact.getWritableDatabase();
        // actId is matched against the project number, so each project has one actividad row.
        // Without that row the list stays empty, because every getString below reads from it.
        Cursor cursor1 =db1.rawQuery("SELECT * FROM actividad WHERE actId=?", parametros);
        boolean hayFila = cursor1.moveToFirst();
        listaActividades= new ArrayList<>();
        recyclerDatos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Builds twelve items, one per column block of the single actividad row, or none without it.
        // With i = 0 it reads the name from column 1, the start from 13, the end from 25 and the
        // duration from 37.
        for(int i=0; hayFila && i<12; i++){
            activ=cursor1.getString(i+1);
            fechaInAct=cursor1.getString(i+13);
            fechaTeAct=cursor1.getString(i+25);
            durAct=cursor1.getString(i+37);
            btnSubAct=R.drawable.ic_rigth;
            listaActividades.add(new ListaActividades(activ,fechaInAct, fechaTeAct, durAct, btnSubAct));
        }
        cursor1.close();
    }

    //Método para formatear y calcular las fechas y los días entre dos fechas del calendario
    public void calculaDuraAct(){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar c = Calendar.getInstance();

            //separa la fecha inicio (dd-mm-yyyy) en día, mes y año
            if (restaFecha == 1) {
                // Dates are stored as day-month-year joined by "-" with no zero padding, for
                // example 5-4-2020. Any other format fails the split or the parse.
                String []fechaInicio=PlanProyecto2.this.fechaInicio.split("-",0);
                dia= Integer.parseInt(fechaInicio[0]);
                mes= Integer.parseInt(fechaInicio[1]);
                año= Integer.parseInt(fechaInicio[2]);
                c.set(Calendar.DATE, dia);
                c.set(Calendar.MONTH, mes);
                c.set(Calendar.YEAR, año);
                // Both dates go through the same UTC call with the same arguments, so any fixed
                // offset in the year cancels in time2 - time1. Only the day difference is used.
                time1 = Time.UTC(año, mes - 1, dia,0,0,0);
                inicio = c.get(Calendar.DAY_OF_YEAR);

                //separa la fecha de término (dd-mm-yyyy) en día, mes y año
                String []fechaTermino=PlanProyecto2.this.fechaTermino.split("-",0);
                dia= Integer.parseInt(fechaTermino[0]);
                mes= Integer.parseInt(fechaTermino[1]);
                año= Integer.parseInt((fechaTermino[2]));
                c.set(Calendar.DATE,dia);
                c.set(Calendar.MONTH,mes);
                c.set(Calendar.YEAR,año);
                //calculo los milisegundos, segundos, minutos, horas, días y días totales
                time2 = Time.UTC(año, mes - 1, dia,0,0,0);
                termino = c.get(Calendar.DAY_OF_YEAR);
                // Gives the whole days between the two UTC midnights: milliseconds / 86,400,000.
                // For example, start 1-3 and end 11-3 of the same year give 10. An end date before
                // the start gives a negative value.
                duralong = (time2 - time1) / 24 / 60 / 60 / 1000;
                duracion = (int) duralong;
                restaFecha = 0;
            }
        }catch (Exception e){
            Toast.makeText(this, getString(R.string.fter_mayor), Toast.LENGTH_SHORT).show();
        }
    }

    //ocultar el teclado
    private void closeKB() {
        View v=this.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if(v!=null){
            InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //Usado para los botones pero no se utiliza
    @Override
    public void onClick(View view) {
        // This screen registers no views for this listener, so reaching it shows only a message.
        Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show();
    }

 /*Método para activar el botón cancelar y salir de editar el proyecto, al cerrar la actividad
*  se carga la clase MainActivity*/
    public void finalizaSelec() {
        Intent i= new Intent(this, MainActivity.class);
        Bundle objetoEnv= new Bundle();
        objetoEnv.putInt("proy_ID", proy_ID);
        objetoEnv.putString("proyName", camponame);
        //aqui retorna informacion
        i.putExtras(objetoEnv);
        startActivity(i);
        finish();
    }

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
                case R.id.navigation_gantt:
                    gantt();
                    return true;
                case R.id.navigation_seguimiento:
                    seguimiento();
                    return true;
            }
            return false;
        }

    };

    /**
     * Carga el menú de opciones desde el XML
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_nav, menu);
        return true;

    }
    /**
     * Evento las opciones del menú para realizar la acción seleccionada
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks
        int id = item.getItemId();
        // Menu items are identified by their order values 100-104 from the menu XML, not by their
        // ids. Changing the order there changes which action runs.
        if (item.getOrder()==100){
            inicio();
        }
        if (item.getOrder()==101){
            enviar();
        }
        if (item.getOrder()==102){
            copiar();
        }
        if(item.getOrder()==103){
            importar();
        }
        if (item.getOrder()==104){
            salirAplicacion();
        }
        // The up arrow goes to MainActivity with the current project rather than doing a plain
        // back.
        if (item.getItemId()==android.R.id.home){
            finalizaSelec();
        }


        // The superclass is still called even after an item has been handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Primer evento del menú el cual despliega el contenido del proyecto
     */
    private void inicio() {
        // A project number of 0 or less means no project is selected, so the user is sent to
        // choose one first.
        if ((proy_ID)<=0){
            Intent i= new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i= new Intent(this, MainActivity.class);
            Bundle objetoEnv= new Bundle();
            objetoEnv.putInt("proy_ID", proy_ID);
            objetoEnv.putString("proyName", camponame);

            i.putExtras(objetoEnv);
            startActivity(i);
        }
    }
    /**
     * Segundo evento del menú el cual despliega otra actividad
     * para enviar el proyecto seleccionado.
     */
    private void enviar() {
        if ((proy_ID)<=0){
            Intent i= new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, EnviarProyecto.class);

            Bundle objetoEnv= new Bundle();
            objetoEnv.putInt("proy_ID", proy_ID);
            objetoEnv.putString("proyName", camponame);

            i.putExtras(objetoEnv);
            startActivity(i);
        }

    }
    /**
     * Tercer evento del menú el cual despliega otra actividad
     * para copiar el proyecto seleccionado.
     */
    private void copiar() {
        if ((proy_ID)<=0){
            Intent i= new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, CopiaProyecto.class);

            Bundle objetoEnv= new Bundle();
            objetoEnv.putInt("proy_ID", proy_ID);
            objetoEnv.putString("proyName", camponame);

            i.putExtras(objetoEnv);
            startActivity(i);
        }
    }
    /**Cuarto evento del menú el cual despliega otra actividad
     * para importar el proyecto seleccionado.
     */
    private void importar() {
        if ((proy_ID)<=0){
            Intent i= new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, ImportaProyecto.class);
            Bundle objetoEnv= new Bundle();
            objetoEnv.putInt("proy_ID", proy_ID);
            objetoEnv.putString("proyName", camponame);

            i.putExtras(objetoEnv);
            startActivity(i);
        }
    }

    /**
     * Primer evento del botón de navegación para administrar el proyecto
     */
    private void administra() {
        if ((proy_ID)<=0){
            Intent i= new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, AdministraProyectos.class);
            Bundle objetoEnv = new Bundle();
            objetoEnv.putInt("proy_ID", proy_ID);
            objetoEnv.putString("proyName", camponame);

            i.putExtras(objetoEnv);
            startActivity(i);
        }
    }
    /**
     * Segundo evento del botón de navegación para planificar el proyecto
     */
    private void planifica() {
        if ((proy_ID)<=0){
            Intent i= new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, PlanProyecto2.class);
            Bundle objetoEnv = new Bundle();
            objetoEnv.putInt("proy_ID", proy_ID);
            objetoEnv.putString("proyName", camponame);
            i.putExtras(objetoEnv);
            startActivity(i);
        }
    }

    /**
     * Tercer evento del botón de navegación para el seguimiento del proyecto
     */
    private void seguimiento() {
        if ((proy_ID)<=0){
            Intent i= new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, SeguimientoProyecto.class);
            Bundle objetoEnv = new Bundle();
            objetoEnv.putInt("proy_ID", proy_ID);
            objetoEnv.putString("proyName", camponame);

            i.putExtras(objetoEnv);
            startActivity(i);
        }
    }
    /**
     * Cuarto evento del botón de navegación para hacer los diagramas de Gantt sobre el proyecto
     */
    private void gantt() {
        if ((proy_ID)<=0){
            Intent i= new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i= new Intent(this, GanttProyecto.class);
            Bundle objetoEnv=new Bundle();
            objetoEnv.putInt("proy_ID", proy_ID);
            objetoEnv.putString("proyName", camponame);
            // Only the Gantt screen also receives the last touched activity index and name.
            objetoEnv.putInt("iSpinnerAct", iSpinnerAct);
            objetoEnv.putString("subactividad", activ);
            i.putExtras(objetoEnv);
            startActivity(i);
        }
    }

    /**
     * Quinto evento el cual sale de la aplicación
     */
    private void salirAplicacion() {
        // The task goes to the background and then the whole process is ended, not just this
        // screen.
        moveTaskToBack(true);
        System.exit(0);
    }

}

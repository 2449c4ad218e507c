/*
 * Shows, for one project, which planned activities and subactivities are under way on a date the
 * user picks, with a percentage of progress for each, and lets the user email a progress request
 * for any listed row. The project id and name arrive as intent extras. Picking a date in the
 * dialog set up by pickFecha stores it in fecha and calls remainderAct. remainderAct reads the
 * project, activity and subactivity tables, turns each stored day-month-year string into a day
 * count, and adds a row through despliegaLista for each item of positive length whose range holds
 * the date. Row values pass between these steps through shared instance fields, so despliegaLista
 * copies whatever the fields hold when it is called.
 */
package mss.project1;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Clicks are handled by anonymous listeners; the onClick this class declares does nothing.
 */
public class SeguimientoProyecto extends AppCompatActivity implements View.OnClickListener {

    public String act;
    public String campoid;
    public String camponame;
    public String campocontname;
    public String campocontmail;
    public String campomgrname;
    public String campomgrmail;
    public String actividad;
    public String subactividad;
    public String avance;
    public String avancesubact;
    /**
     * Chosen date as day-month-year joined by dashes, with no zero padding. onDateSet writes it,
     * remainderAct parses it back, and the email subject repeats it.
     */
    public String fecha;
    /**
     * Scratch values reused by every date parse; mes holds the 1-based month after parsing.
     */
    public int dia,mes,año;
    public String datoFecha;
    public String fechaInicio;
    public String fechaTermino;
    /**
     * Days since the epoch of the chosen date. The two fields below are reused first for an
     * activity's range and then for each of its subactivities.
     */
    public int epochDayFecha;
    public int epochDayFechaInicio;
    public int epochDayFechaTermino;
    /**
     * End day minus start day, so an item that starts and ends on the same day gets 0.
     */
    public int duracion;
    public int duracionsubact;
    public EditText campoName;
    public EditText campoContName;
    public EditText campoContMail;
    public EditText campoMgrName;
    public EditText campoMgrMail;
    public EditText campoMgrTel;
    public EditText campoConTel;
    public EditText campoAdress;
    public EditText campoSubAct;
    public EditText duraAct;
    public EditText duraSubAct;
    Button btnFechaInicioAct, btnFechaTermAct, btnFechaInicioSubAct, btnFechaTermSubAct, btnFechaAnalisisAct;
    /**
     * Three helpers, each on its own database file: the project, its activities and its
     * subactivities are read from separate databases.
     */
    ConnSQLiteHelper connproy, connact, connsubact;
    RecyclerView recyclerDatos;
    /**
     * Rebuilt on each remainderAct call, so picking a new date replaces the rows shown.
     */
    ArrayList<ListaDesplegar> listaDesplegar;
    public String fechaInicioSubAct;
    public String fechaTerminoSubAct;
    /**
     * Stays 0 when no extra is sent; the navigation methods treat any value of 0 or less as no
     * project selected.
     */
    private int proy_ID;

    int btn;

    /**
     * Maps each bottom bar item to the method that opens its screen, passing the current project
     * along.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener(){
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch(item.getItemId()){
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
            // Returning false for any other id leaves that item unselected in the bar.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyecto_seguimiento);

        //Configura la barra superior
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Configura la barra inferior
        BottomNavigationView bottomnavigation = findViewById(R.id.navigationBottom);
        bottomnavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        //Muestra la flecha de retorno a la actividad menu
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Rescata la ID del proyecto y asigna al titulo e indica subtitulo dependiendo del menu (actividad)
        Bundle objetoEnviado = this.getIntent().getExtras();
        if (objetoEnviado !=null) {
            // The defaults are the fields' current values, so a missing id stays 0 and a missing
            // name stays null.
            proy_ID = objetoEnviado.getInt("proy_ID", proy_ID);
            camponame = objetoEnviado.getString("proyName",camponame);
            // The title is set only for a real project id; the subtitle is set whenever extras
            // exist.
            if (proy_ID != 0) {
                getSupportActionBar().setTitle("Id " +proy_ID+": "+ camponame);
            }
            getSupportActionBar().setSubtitle(R.string.subtitulo_seguimiento);
        }
        else{
            // Without extras nothing blocks the screen; only this hint is shown.
            Toast.makeText(this,getString(R.string.sel_proyecto),Toast.LENGTH_LONG).show();
        }

        // Every helper uses version 1 with no cursor factory.
        connproy= new ConnSQLiteHelper(this,"proyectoDB",null,1);
        connact= new ConnSQLiteHelper(this,"actividadDB",null,1);
        connsubact= new ConnSQLiteHelper(this,"subactividadDB",null,1);

        btnFechaInicioAct = (Button) findViewById(R.id.btnFechaInicioAct);
        btnFechaTermAct = (Button) findViewById(R.id.btnFechaTermAct);
        btnFechaInicioSubAct = (Button) findViewById(R.id.btnfechaInicioSubAct);
        btnFechaTermSubAct = (Button) findViewById(R.id.btnFechaTermSubAct);
        btnFechaAnalisisAct = (Button) findViewById(R.id.btnFechaAnalisisAct);

        campoSubAct = (EditText) findViewById(R.id.campoSubAct);
        duraAct = (EditText) findViewById(R.id.duraAct);
        duraSubAct = (EditText) findViewById(R.id.duraSubAct);

        //Controla el deslizamiento
        SwipeControl swipeControl=new SwipeControl();
        // Swipe gestures on list rows are handled by SwipeControl once it is attached to the
        // recycler.
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeControl);
        recyclerDatos=(RecyclerView) findViewById(R.id.recyclerDatos);
        touchHelper.attachToRecyclerView(recyclerDatos);


        // Must run after btnFechaAnalisisAct is found, because it sets that button's listener.
        pickFecha();

    }

    /**
     * Wires the analysis date button. A click opens a date dialog, and confirming a date stores it
     * and rebuilds the list, so remainderAct runs only after a date has been chosen.
     */
    public void pickFecha() {

        // Shared by both listeners: it starts at today and keeps the last confirmed date, so the
        // dialog reopens on that date.
        final Calendar cal = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                dia = dayOfMonth;
                // The picker reports a 0-based month, so a monthOfYear of 2 is stored as mes 3 and
                // fecha begins with the day, then "-3-".
                mes = monthOfYear + 1;
                año = year;
                fecha = dia + "-" + mes + "-" + año;

                datoFecha = fecha;

                btnFechaAnalisisAct.setText(fecha);

                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // fecha is set above before this call, which remainderAct needs, since it parses
                // fecha first.
                remainderAct();

            }
        };

        btnFechaAnalisisAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These fields get the calendar's 0-based month, as DatePickerDialog expects;
                // onDateSet overwrites them again.
                año = cal.get(Calendar.YEAR);
                mes = cal.get(Calendar.MONTH);
                dia = cal.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(SeguimientoProyecto.this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, date,
                        año, mes, dia).show();

                 btn = v.getId();
            }
        });

    }

    /**
     * Builds the list of items in progress on the chosen date. It reads the project row, then
     * walks each activity slot and, for that slot's activity, each matching subactivity slot. It
     * computes day counts and progress, then calls despliegaLista to snapshot the shared fields as
     * a row. Finally it installs the adapter and a row click handler that composes a progress
     * request email.
     */
    public void remainderAct() {

        // The same project id filters all three queries: proyId, actId and subActProyId.
        String[] parametros = {String.valueOf(proy_ID)};

        listaDesplegar = new ArrayList<ListaDesplegar>();

        recyclerDatos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // UTC has no daylight saving, so every date set below lies a whole number of days from
        // the epoch at the same time of day.
        Calendar cal=Calendar.getInstance(TimeZone.getTimeZone("UTC"));


        SQLiteDatabase bd=connproy.getWritableDatabase();//abre base de datos en modo escritura
        // If no project row matches, moveToFirst finds nothing and the first getString inside the
        // try throws, which ends in the date error toast with an empty list.
        Cursor cursorproy = bd.rawQuery("SELECT * FROM proyecto WHERE proyId=?", parametros);
        cursorproy.moveToFirst();

        SQLiteDatabase bd2=connact.getReadableDatabase();//abre base de datos en modo lectura
        // The activity table is keyed by the project id in actId.
        Cursor cursoract = bd2.rawQuery("SELECT * FROM actividad WHERE actId=?", parametros);



        // fecha always has three dash-separated numbers here, because onDateSet builds it just
        // before calling this method.
        String [] fechaSplit = fecha.split("-",0);
        dia = Integer.parseInt(fechaSplit[0]);
        mes =  Integer.parseInt(fechaSplit[1]);
        año =  Integer.parseInt(fechaSplit[2]);

        cal.set(Calendar.DAY_OF_MONTH,dia);
        cal.set(Calendar.MONTH,mes -1 );
        cal.set(Calendar.YEAR,año);
        // Each date is kept as its day count from the epoch, so comparisons and durations hold
        // across years: 31-12-2099 and 1-1-2100 are one day apart.
        epochDayFecha = (int) (cal.getTimeInMillis() / 86400000);

        // An empty subactivity slot is skipped. Any other null or badly formatted date throws here.
        // That stops the rest of the scan, and only the rows added so far are displayed, after a
        // date error message.
        try {
            // Project columns are read by position: 0 id, 1 name, 2 contact name, 3 manager name,
            // 7 contact mail, 8 manager mail.
            campoid = cursorproy.getString(0);
            camponame = cursorproy.getString(1);
            campocontname = cursorproy.getString(2);
            campocontmail = cursorproy.getString(7);
            campomgrname = cursorproy.getString(3);
            campomgrmail = cursorproy.getString(8);


            while (cursoract.moveToNext()) {

                // Twelve activity slots per row: names in columns 1 to 12, start dates in 13 to
                // 24, end dates in 25 to 36, so slot i's dates sit 12 and 24 columns after its
                // name.
                for (int i=1;i<13;i++ ) {

                    // Clearing the subactivity fields keeps values from the previous slot out of
                    // this activity's row; a leftover nonzero duracionsubact would make its email
                    // use the subactivity wording.
                    subactividad = null;
                    fechaInicioSubAct = null;
                    fechaTerminoSubAct = null;
                    duracionsubact = 0;
                    avancesubact = "";

                    actividad = cursoract.getString(i);
                    fechaInicio = cursoract.getString(i + 12);
                    fechaTermino = cursoract.getString(i + 24);

                    String [] fechaInicioSplit = fechaInicio.split("-",0);
                    dia = Integer.parseInt(fechaInicioSplit[0]);
                    mes =  Integer.parseInt(fechaInicioSplit[1]);
                    año =  Integer.parseInt(fechaInicioSplit[2]);

                    cal.set(Calendar.DAY_OF_MONTH,dia);
                    cal.set(Calendar.MONTH,mes -1 );
                    cal.set(Calendar.YEAR,año);
                    epochDayFechaInicio = (int) (cal.getTimeInMillis() / 86400000);

                    String [] fechaTerminoSplit = fechaTermino.split("-",0);
                    dia = Integer.parseInt(fechaTerminoSplit[0]);
                    mes =  Integer.parseInt(fechaTerminoSplit[1]);
                    año =  Integer.parseInt(fechaTerminoSplit[2]);

                    cal.set(Calendar.DAY_OF_MONTH,dia);
                    cal.set(Calendar.MONTH,mes -1 );
                    cal.set(Calendar.YEAR,año);
                    epochDayFechaTermino = (int) (cal.getTimeInMillis() / 86400000);

                    // For a start at day 100 and an end at day 110, duracion is 10.
                    duracion = epochDayFechaTermino - epochDayFechaInicio;


                    // Both ends are inclusive, so the start day and the end day both count as in
                    // progress.
                    if (epochDayFecha<=epochDayFechaTermino && epochDayFecha>=epochDayFechaInicio) {

                        if (duracion > 0) {

                            // Whole-number percent of elapsed days: with start 100, end 110 and a
                            // chosen day of 103, avance is 3 * 100 / 10 = 30; the end day gives
                            // 100.
                            avance = String.valueOf(((epochDayFecha - epochDayFechaInicio) * 100) / duracion);

                            // The activity row is added with subactividad null and duracionsubact
                            // 0, which later marks it as an activity row.
                            despliegaLista();


                        } else {

                            // A zero-length activity gets no row, which also avoids dividing by
                            // zero.
                            avance = "0";

                        }

                    }

                    // The query runs again for each activity slot and returns every subactivity
                    // row of the project; column 2 names the parent activity.
                    SQLiteDatabase bd3 = connsubact.getReadableDatabase();//abre base de datos en modo lectura
                    Cursor cursorsubact = bd3.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?", parametros);

                    while (cursorsubact.moveToNext()) {
                        // Subactivities are tied to activities only by equal name text, so a
                        // renamed activity loses its subactivities.
                        if (actividad.equals(cursorsubact.getString(2))) {

                            // Twelve subactivity slots: names in columns 3 to 14, start dates in
                            // 15 to 26, end dates in 27 to 38.
                            for (int a=3; a<15;a++) {

                                subactividad = cursorsubact.getString(a);
                                fechaInicioSubAct = cursorsubact.getString(a + 12);
                                fechaTerminoSubAct = cursorsubact.getString(a + 24);
                                if (fechaInicioSubAct == null || fechaTerminoSubAct == null) continue;

                                String[] fechaInicioSubActSplit = fechaInicioSubAct.split("-", 0);
                                dia = Integer.parseInt(fechaInicioSubActSplit[0]);
                                mes = Integer.parseInt(fechaInicioSubActSplit[1]);
                                año = Integer.parseInt(fechaInicioSubActSplit[2]);

                                cal.set(Calendar.DAY_OF_MONTH, dia);
                                cal.set(Calendar.MONTH, mes - 1);
                                cal.set(Calendar.YEAR, año);
                                epochDayFechaInicio = (int) (cal.getTimeInMillis() / 86400000);

                                String[] fechaTerminoSubActSplit = fechaTerminoSubAct.split("-", 0);
                                dia = Integer.parseInt(fechaTerminoSubActSplit[0]);
                                mes = Integer.parseInt(fechaTerminoSubActSplit[1]);
                                año = Integer.parseInt(fechaTerminoSubActSplit[2]);

                                cal.set(Calendar.DAY_OF_MONTH, dia);
                                cal.set(Calendar.MONTH, mes - 1);
                                cal.set(Calendar.YEAR, año);
                                epochDayFechaTermino = (int) (cal.getTimeInMillis() / 86400000);

                                // Same day-count length as for activities; 0 means a single-day
                                // subactivity, which gets no row.
                                duracionsubact = epochDayFechaTermino - epochDayFechaInicio;

                                if (epochDayFecha <= epochDayFechaTermino && epochDayFecha >= epochDayFechaInicio) {

                                    if (duracionsubact > 0) {

                                        // This uses the same formula as the activity. The chosen
                                        // date is measured against the subactivity's own start,
                                        // because epochDayFechaInicio has just been overwritten.
                                        avancesubact = String.valueOf(((epochDayFecha - epochDayFechaInicio) * 100) / duracionsubact);

                                        // This row carries the parent activity's name, dates,
                                        // duracion and avance alongside the subactivity's own
                                        // values and its positive duracionsubact.
                                        despliegaLista();


                                    } else {

                                        avancesubact = "0";

                                    }

                                }
                            }



                        }


                    }

                    // Closed for each slot, because a new cursor is opened for every activity
                    // slot.
                    cursorsubact.close();


                }

            }


        } catch (Exception e){
            // Rows added before the failure stay in listaDesplegar and are still displayed below.
            Toast.makeText(getApplicationContext(),getString(R.string.error_fecha),Toast.LENGTH_LONG).show();
        }

        // These closes come after the catch, so they run whether the scan finished or failed.
        cursorproy.close();
        cursoract.close();

        // The adapter gets the list built above, possibly empty, so a date with nothing in
        // progress shows an empty list.
        AdapterDatos2 adapter = new AdapterDatos2(listaDesplegar);
        recyclerDatos.setAdapter(adapter);

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's adapter position selects the ListaDesplegar row whose
                // snapshot refills the shared fields for the email.
                avance = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getAvance();
                campoid = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getCampoid();
                camponame = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getCamponame();
                campocontname = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getCampocontname();
                campocontmail = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getCampocontmail();
                campomgrname = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getCampomgrname();
                campomgrmail = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getCampomgrmail();
                actividad = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getActividad();
                fechaInicio = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getFechaInicio();
                fechaTermino = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getFechaTermino();
                // Parsing succeeds because despliegaLista stored both durations with
                // String.valueOf.
                duracion = Integer.parseInt(listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getDuracion());
                fechaInicioSubAct = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getFechaInicioSubAct();
                fechaTerminoSubAct = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getFechaTerminoSubAct();
                duracionsubact = Integer.parseInt(listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getDuracionsubact());
                avancesubact = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getAvancesubact();

                subactividad = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getSubactividad();


                // Sends with the MIME type for an email message, addressed to the project's
                // contact mail read from column 7.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{String.valueOf(campocontmail)});
                // The subject names the project and fecha, the date last chosen in the dialog.
                Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sol_informe) + " " + camponame + " al " + fecha + ".");

                // Rows are added for subactivities only when duracionsubact is positive, and
                // activity rows always carry 0, so this test tells the two kinds of row apart.
                if (duracionsubact==0) {

                    Email.putExtra(Intent.EXTRA_TEXT, getString(R.string.estimado) + " " + campocontname + " : " + getString(R.string.sol_avance) + " " + actividad + ", "
                            + getString(R.string.para_proy) + " " + camponame + ", " + getString(R.string.con_inicio) + " " + fechaInicio + ", " + getString(R.string.y_term) + " " + fechaTermino + ", "
                            + getString(R.string.duracion) + " " + duracion + " " + getString(R.string.dias) + ", "
                            + getString(R.string.avance_proy) + " " + avance + "%. "
                            + getString(R.string.atte) + " " + campomgrname + ".");
                }else {

                    Email.putExtra(Intent.EXTRA_TEXT, getString(R.string.estimado) + " " + campocontname + " : " + getString(R.string.sol_avance) + " " + actividad + ", "
                            + getString(R.string.para_proy) + " " + camponame + ", " + getString(R.string.con_inicio) + " " + fechaInicio + ", " + getString(R.string.y_term) + " " + fechaTermino + ", "
                            + getString(R.string.duracion) + " " + duracion + " " + getString(R.string.dias) + ", "
                            + getString(R.string.avance_proy) + " " + avance + "%" + getString(R.string.tarea) + " " + subactividad + ", "
                            + getString(R.string.con_inicio) + " " + fechaInicioSubAct + ", " + getString(R.string.y_term) + " " + fechaTerminoSubAct + ", "
                            + getString(R.string.duracion) + " " + duracionsubact + " " + getString(R.string.dias) + ". "
                            + getString(R.string.atte) + " " + campomgrname + ".");
                }

                try {
                    // The chooser lets the user pick a mail app; when no activity can handle the
                    // intent, the catch shows a no-mail message instead.
                    startActivity(Intent.createChooser(Email, getString(R.string.envia_mail)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SeguimientoProyecto.this, getString(R.string.no_mail), Toast.LENGTH_LONG).show();
                }

                // Shown after every click, whether or not a chooser opened.
                Toast.makeText(getApplicationContext(),getString(R.string.sel_metodo),Toast.LENGTH_LONG).show();



            }
        });

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Adds one row copying the current shared fields, turning both durations into text; the caller
     * must have set every field for the item first.
     */
    private void despliegaLista() {

        listaDesplegar.add(new ListaDesplegar( campoid,camponame,campocontname,campocontmail,campomgrname,actividad,subactividad,avance,avancesubact,fechaInicio,fechaTermino,fechaInicioSubAct,fechaTerminoSubAct,String.valueOf(duracion),String.valueOf(duracionsubact),campomgrmail));


    }


    /**
     * Returns to MainActivity with the project id and name and finishes this screen so it is not
     * left on the back stack.
     */
    public void finalizaSelec(){

        Intent objetointent =new Intent(this, MainActivity.class);

        Bundle objetoEnviado = new Bundle();
        objetoEnviado.putInt("proy_ID",proy_ID);
        objetoEnviado.putString("proyName",camponame);

        objetointent.putExtras(objetoEnviado);
        startActivity(objetointent);

        finish();

    }

    //MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Cargamos la vista del menu y lo asignamos al menu
        MenuInflater inflater=getMenuInflater();
        // The options menu comes from main_nav; onOptionsItemSelected matches its items by their
        // order values.
        inflater.inflate(R.menu.main_nav,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Determina el item seleccionado segun su orden
        int id=item.getItemId();

        // Items are told apart by their order values 100 to 104, not by their ids, so changing an
        // item's order in the menu resource changes what it does.
        if (item.getOrder()==100){
            inicio();
        }
        if (item.getOrder()==101){
            enviar();
        }
        if (item.getOrder()==102){
            copiar();
        }
        if (item.getOrder()==103){
            importar();
        }
        if (item.getOrder()==104){
            salirAplicacion();
        }

        // The up arrow enabled in onCreate reports this id and leads back to MainActivity.
        if (item.getItemId()==android.R.id.home){
            finalizaSelec();
        }

        // The superclass result is returned even after a handled item.
        return super.onOptionsItemSelected(item);
    }

    // Menu de navegacion

    private void inicio(){

        // Shared pattern of the navigation methods: with no project they open AdministraProyectos
        // without extras; otherwise they open their screen with proy_ID and proyName.
        if (proy_ID<=0){
            Intent objetointent =new Intent(this, AdministraProyectos.class);
            startActivity(objetointent);
        }else {
            Intent objetointent =new Intent(this, MainActivity.class);

            Bundle objetoEnviado = new Bundle();
            objetoEnviado.putInt("proy_ID",proy_ID);
            objetoEnviado.putString("proyName",camponame);

            objetointent.putExtras(objetoEnviado);
            startActivity(objetointent);
        }

    }
    /**
     * Opens EnviarProyecto for the current project.
     */
    private void enviar(){

        if (proy_ID<=0){
            Intent objetointent =new Intent(this, AdministraProyectos.class);
            startActivity(objetointent);
        }else {
            Intent objetointent =new Intent(this, EnviarProyecto.class);

            Bundle objetoEnviado = new Bundle();
            objetoEnviado.putInt("proy_ID",proy_ID);
            objetoEnviado.putString("proyName",camponame);

            objetointent.putExtras(objetoEnviado);
            startActivity(objetointent);
        }
    }
    /**
     * Opens CopiaProyecto for the current project.
     */
    private void copiar() {

        if (proy_ID<=0){
            Intent objetointent =new Intent(this, AdministraProyectos.class);
            startActivity(objetointent);
        }else {
            Intent objetointent =new Intent(this, CopiaProyecto.class);

            Bundle objetoEnviado = new Bundle();
            objetoEnviado.putInt("proy_ID",proy_ID);
            objetoEnviado.putString("proyName",camponame);

            objetointent.putExtras(objetoEnviado);
            startActivity(objetointent);
        }
    }
    /**
     * Opens ImportaProyecto for the current project.
     */
    private void importar() {

        if (proy_ID<=0){
            Intent objetointent =new Intent(this, AdministraProyectos.class);
            startActivity(objetointent);
        }else {
            Intent objetointent =new Intent(this, ImportaProyecto.class);

            Bundle objetoEnviado = new Bundle();
            objetoEnviado.putInt("proy_ID",proy_ID);
            objetoEnviado.putString("proyName",camponame);

            objetointent.putExtras(objetoEnviado);
            startActivity(objetointent);
        }
    }
    /**
     * Both branches open AdministraProyectos; only the second passes the project along.
     */
    private void administra() {

        if (proy_ID<=0){
            Intent objetointent =new Intent(this, AdministraProyectos.class);
            startActivity(objetointent);
        }else {
            Intent objetointent =new Intent(this, AdministraProyectos.class);

            Bundle objetoEnviado = new Bundle();
            objetoEnviado.putInt("proy_ID",proy_ID);
            objetoEnviado.putString("proyName",camponame);

            objetointent.putExtras(objetoEnviado);
            startActivity(objetointent);
        }
    }
    /**
     * Opens PlanProyecto2 for the current project.
     */
    private void planifica() {

        if (proy_ID<=0){
            Intent objetointent =new Intent(this, AdministraProyectos.class);
            startActivity(objetointent);
        }else {
            Intent objetointent =new Intent(this, PlanProyecto2.class);

            Bundle objetoEnviado = new Bundle();
            objetoEnviado.putInt("proy_ID",proy_ID);
            objetoEnviado.putString("proyName",camponame);

            objetointent.putExtras(objetoEnviado);
            startActivity(objetointent);
        }
    }
    /**
     * Starts a fresh instance of this same screen for the current project, with its list empty
     * until a date is chosen.
     */
    private void seguimiento(){

        if (proy_ID<=0){
            Intent objetointent =new Intent(this, AdministraProyectos.class);
            startActivity(objetointent);
        }else {
            Intent objetointent =new Intent(this, SeguimientoProyecto.class);

            Bundle objetoEnviado = new Bundle();
            objetoEnviado.putInt("proy_ID",proy_ID);
            objetoEnviado.putString("proyName",camponame);

            objetointent.putExtras(objetoEnviado);
            startActivity(objetointent);
        }
    }
    /**
     * Opens GanttProyecto for the current project.
     */
    private void gantt() {

        if (proy_ID<=0){
            Intent objetointent =new Intent(this, AdministraProyectos.class);
            startActivity(objetointent);
        }else {
            Intent objetointent =new Intent(this, GanttProyecto.class);

            Bundle objetoEnviado = new Bundle();
            objetoEnviado.putInt("proy_ID",proy_ID);
            objetoEnviado.putString("proyName",camponame);

            objetointent.putExtras(objetoEnviado);
            startActivity(objetointent);
        }
    }
    private void salirAplicacion(){
        // Moves the task to the background first, then ends the whole process with exit code 0.
        moveTaskToBack(true);
        System.exit(0);

    }
}

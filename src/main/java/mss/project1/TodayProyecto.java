/*
 * Lists the activities and subactivities whose date range contains today, for every row of the
 * proyecto table whose tenth column holds the text 0, and lets the user email a progress request
 * for one of them. onCreate stores today's date through pickFecha, then remainderAct reads the
 * project, activity and subactivity databases, turns each d-m-yyyy string into a UTC day count and
 * works out progress as elapsed days times 100 over the duration. Each matching row is built up in
 * shared fields and copied by despliegaLista into listaDesplegar, which feeds the RecyclerView
 * adapter. Tapping a row loads its values back into the same fields and builds a mail intent. The
 * up button returns to MainActivity with the project id and name this activity received.
 */
package mss.project1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

// Clase correspondiente al menu secundario Informes Today
public class TodayProyecto extends AppCompatActivity implements View.OnClickListener {
    public EditText  campoName, campoContName, campoConTel, campoContMail, campoMgrName, campoMgrTel, campoMgrMail, campoAdress;
    /**
     * dia, mes and año are scratch space reused for every date parsed, so after remainderAct they
     * hold the last date read, not today; only fecha keeps today's date.
     */
    public int dia, mes, año,proy_ID,duracion,duracionsubact;
    /**
     * Day counts since the epoch: epochDayFecha is today, and the start and end fields are
     * overwritten for each activity slot and then again for each subactivity slot.
     */
    public int epochDayFechaInicio,epochDayFechaTermino,epochDayFecha;
    public String fechaInicio,fechaTermino,fechaInicioSubAct,fechaTerminoSubAct;
    /**
     * These fields, and those on the next line, hold the row currently being assembled.
     * despliegaLista reads them, and the row click handler overwrites them with the selected row.
     */
    public String campoid, camponame,campocontname,campocontmail,campomgrname,campomgrmail;
    public String fecha,subactividad,actividad,avance,avancesubact,act;
    ConnSQLiteHelper connproy;  //conecta BD proyecto
    ConnSQLiteHelper connact;   //conecta BD actividad
    ConnSQLiteHelper connsubact;//conecta BD subactiviad
    RecyclerView recyclerDatos;
    /**
     * Rebuilt from scratch on each call to remainderAct. The adapter position of a tapped row is
     * used as an index into this list.
     */
    ArrayList<ListaDesplegar> listaDesplegar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyecto_today);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setSubtitle(R.string.subtitulo_today);
        //Crea Bundle para recibir datos de otras actividades
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Passing the current field as the default keeps proy_ID at 0 and camponame null when
            // the extra is absent.
            proy_ID = extras.getInt("proy_ID", proy_ID);
            camponame = extras.getString("proyName", camponame);
        }
        //Conexion con BD
        connproy = new ConnSQLiteHelper(this, "proyectoDB", null,1);
        connact = new ConnSQLiteHelper(this, "actividadDB", null,1);
        connsubact = new ConnSQLiteHelper(this, "subactividadDB", null,1);
        recyclerDatos = (RecyclerView) findViewById(R.id.recyclerDatos);
        //Swipe sobre la lista
        SwipeControl swipeControl = new SwipeControl();
        // ItemTouchHelper sends swipe gestures on the list's rows to SwipeControl.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeControl);
        itemTouchHelper.attachToRecyclerView(recyclerDatos);
        // pickFecha must run before remainderAct, because remainderAct splits fecha outside its
        // try block and would throw on a null string.
        pickFecha(); //Obtiene fecha
        remainderAct();

    }
    // Obtienen fecha actual
    public void pickFecha() {
        // Uses the device's default time zone, so fecha is the local calendar date; remainderAct
        // later reads that date back into a UTC calendar.
        final Calendar c = Calendar.getInstance();
        año = c.get(Calendar.YEAR);
        mes = c.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so one is added to get the usual month number. The fifth
        // of March therefore becomes 5-3 followed by the year, with no zero padding.
        mes = mes + 1;
        dia = c.get(Calendar.DAY_OF_MONTH);
        fecha =  dia + "-" + mes + "-" + año;
    }


    public void remainderAct() {
        listaDesplegar = new ArrayList<>();
        recyclerDatos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // UTC has no daylight saving, so every date set below lies a whole number of days from
        // the epoch at the same time of day.
        Calendar calendar= Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        String campoProyId;
        // Every project row is scanned, and only those whose column 9 holds exactly the text 0 are
        // processed. That column must not be null here, because equals is called on it.
        SQLiteDatabase dbproys = connproy.getWritableDatabase();
        Cursor cursor = dbproys.rawQuery("SELECT * FROM proyecto", null);
        while (cursor.moveToNext()) {
            if (cursor.getString(9).equals(String.valueOf(0))){
                campoProyId = cursor.getString(0);

                // Parsing and reformatting turns an id such as 007 into 7 before it is used as the
                // query argument. A non-numeric id throws outside the try block.
                String[] proyId = {String.valueOf(Integer.parseInt(campoProyId))}; //id del proyecto actual
                SQLiteDatabase dbacts = connact.getReadableDatabase();
                // The activity table keys its rows by actId, which is compared with the project
                // id.
                Cursor cursor2 = dbacts.rawQuery("SELECT * FROM actividad WHERE actId=?", proyId);

                String[] fechaSplit = fecha.split("-");
                dia = Integer.parseInt(fechaSplit[0]);
                mes = Integer.parseInt(fechaSplit[1]);
                año = Integer.parseInt(fechaSplit[2]);
                // Only the date fields are set, so the time of day stays at the moment the
                // calendar was created. The fields are resolved together when getTimeInMillis is
                // called, so the order of the three set calls has no effect.
                calendar.set(Calendar.DAY_OF_MONTH, dia);
                calendar.set(Calendar.MONTH, mes - 1);
                calendar.set(Calendar.YEAR, año);
                // Each date is kept as its day count from the epoch, so comparisons and durations
                // hold across years: a range from 20-12 to 10-1 lasts 21 days.
                epochDayFecha = (int) (calendar.getTimeInMillis() / 86400000);


                // An empty subactivity slot is skipped. Any other bad date string, short split or
                // null column in this block jumps to the catch. The rest of that project is skipped, cursor2 and cursor3 are left open,
                // and one toast is shown per failing project.
                try {
                    // Project columns 0, 1, 2, 7, 3 and 8 are copied into the fields that
                    // despliegaLista packs into each row.
                    campoid = cursor.getString(0);
                    camponame = cursor.getString(1);
                    campocontname = cursor.getString(2);
                    campocontmail = cursor.getString(7);
                    campomgrname = cursor.getString(3);
                    campomgrmail =  cursor.getString(8);
                    while (cursor2.moveToNext()) { //busca actividad asignada
                        //limpia variables////
                        for (int i = 1; i < 13; i++) {
                            subactividad = null;
                            fechaInicioSubAct = null;
                            fechaTerminoSubAct = null;
                            // Setting duracionsubact back to 0 marks a row as having no
                            // subactivity, which the click handler tests before choosing the mail
                            // body. The reset also stops one slot's subactivity data from leaking
                            // into the next slot's activity row.
                            duracionsubact = 0;
                            avancesubact = "";
                            ///////
                            actividad = cursor2.getString(i);
                            fechaInicio = cursor2.getString(i + 12);
                            fechaTermino = cursor2.getString(i + 24);
                            //Convierte cadena a fecha
                            String[] fechaInicioSplit = fechaInicio.split("-");
                            dia = Integer.parseInt(fechaInicioSplit[0]);
                            mes = Integer.parseInt(fechaInicioSplit[1]);
                            año = Integer.parseInt(fechaInicioSplit[2]);
                            calendar.set(Calendar.DAY_OF_MONTH, dia);
                            calendar.set(Calendar.MONTH, mes - 1);
                            calendar.set(Calendar.YEAR, año);
                            epochDayFechaInicio = (int) (calendar.getTimeInMillis() / 86400000);

                            String[] fechaTerminoSplit = fechaTermino.split("-");
                            dia = Integer.parseInt(fechaTerminoSplit[0]);
                            mes = Integer.parseInt(fechaTerminoSplit[1]);
                            año = Integer.parseInt(fechaTerminoSplit[2]);
                            calendar.set(Calendar.DAY_OF_MONTH, dia);
                            calendar.set(Calendar.MONTH, mes - 1);
                            calendar.set(Calendar.YEAR, año);
                            epochDayFechaTermino = (int) (calendar.getTimeInMillis() / 86400000);
                            //calcula duracion de actividad
                            duracion = epochDayFechaTermino-epochDayFechaInicio;
                            //Condicion para actividad vigente
                            if (epochDayFecha<=epochDayFechaTermino && epochDayFecha>=epochDayFechaInicio){ //Va el porcentaje de avance de actividad
                                // A slot whose start equals its end has a duration of 0. It is
                                // never listed, which avoids dividing by zero, and only avance is
                                // set to 0.
                                if (duracion>0){
                                    avance = String.valueOf(((epochDayFecha-epochDayFechaInicio)*100)/duracion);
                                    // Adds an activity-only row: the subactivity name and dates
                                    // are null, avancesubact is empty and duracionsubact is 0.
                                    despliegaLista(); //Recibe todos los datos
                                }else{
                                    avance = "0";
                                }
                            }

                            // The name is copied before the inner loop because actividad itself is
                            // not reassigned there, while epochDayFechaInicio and
                            // epochDayFechaTermino are overwritten by subactivity dates.
                            String act = actividad; //actividad cuyas subactividades se buscan
                            //busca subactividad asignada/////
                            SQLiteDatabase dbsubacts = connsubact.getReadableDatabase();
                            // The subactivity table is queried again for each of the twelve
                            // activity slots, filtered by project id. Column 2 is then compared
                            // with the slot's activity name.
                            Cursor cursor3 = dbsubacts.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?", proyId);
                            while (cursor3.moveToNext()) {
                                if (act.equals(cursor3.getString(2))) {//busca si hay subact para actividad
                                    // Each subactivity row holds twelve slots: the name is in
                                    // column h, the start in h+12 (15 to 26) and the end in h+24
                                    // (27 to 38).
                                    for (int h = 3; h < 15; h++) {
                                        subactividad = cursor3.getString(h);
                                        fechaInicioSubAct = cursor3.getString(h + 12);
                                        fechaTerminoSubAct = cursor3.getString(h + 24);
                                        if (fechaInicioSubAct == null || fechaTerminoSubAct == null) continue;
                                        //Convierte a fecha inicio subact
                                        String[] fechaInicioSubActSplit = fechaInicioSubAct.split("-");
                                        dia = Integer.parseInt(fechaInicioSubActSplit[0]);
                                        mes = Integer.parseInt(fechaInicioSubActSplit[1]);
                                        año = Integer.parseInt(fechaInicioSubActSplit[2]);
                                        calendar.set(Calendar.DAY_OF_MONTH, dia);
                                        calendar.set(Calendar.MONTH, mes - 1);
                                        calendar.set(Calendar.YEAR, año);
                                        epochDayFechaInicio = (int) (calendar.getTimeInMillis() / 86400000);
                                        //Convierte a fecha termino subact
                                        String[] fechaTerminoSubActSplit = fechaTerminoSubAct.split("-");
                                        dia = Integer.parseInt(fechaTerminoSubActSplit[0]);
                                        mes = Integer.parseInt(fechaTerminoSubActSplit[1]);
                                        año = Integer.parseInt(fechaTerminoSubActSplit[2]);
                                        calendar.set(Calendar.DAY_OF_MONTH, dia);
                                        calendar.set(Calendar.MONTH, mes - 1);
                                        calendar.set(Calendar.YEAR, año);
                                        epochDayFechaTermino = (int) (calendar.getTimeInMillis() / 86400000);
                                        //Calcula duracion subact
                                        duracionsubact = epochDayFechaTermino-epochDayFechaInicio;

                                        // A current subactivity row keeps the parent activity's
                                        // name, dates, duration and avance, and adds its own name,
                                        // dates, duration and progress.
                                        if (epochDayFecha<=epochDayFechaTermino && epochDayFecha>=epochDayFechaInicio){
                                            // Only subactivities with a positive duration are
                                            // listed, so every subactivity row has a non-zero
                                            // duracionsubact and every activity row has 0.
                                            if (duracionsubact>0){
                                                avancesubact = String.valueOf(((epochDayFecha-epochDayFechaInicio)*100)/duracionsubact);
                                                despliegaLista(); //Recibe todos los datos
                                            }else{
                                                avancesubact = "0";
                                            }
                                        }

                                    }
                                }
                            }
                            // cursor3 is opened and closed once per activity slot, so it is closed
                            // before the next query reopens it.
                            cursor3.close();
                        }
                    }
                    cursor2.close();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.error_fecha), Toast.LENGTH_LONG).show();
                }
            }
        }
        cursor.close();

        //Muestra recyclerview en lista
        AdapterDatos2 adapter = new AdapterDatos2(listaDesplegar);
        recyclerDatos.setAdapter(adapter);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Obtiene datos del elemento seleccionado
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
                // Both durations were stored with String.valueOf in despliegaLista, so they always
                // parse back to int.
                duracion = Integer.parseInt(listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getDuracion());
                fechaInicioSubAct = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getFechaInicioSubAct();
                fechaTerminoSubAct = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getFechaTerminoSubAct();
                duracionsubact = Integer.parseInt(listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getDuracionsubact());
                avancesubact = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getAvancesubact();
                subactividad = listaDesplegar.get(recyclerDatos.getChildAdapterPosition(v)).getSubactividad();
                //Envia mail con campos rellenos
                Intent mail = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email.
                mail.setType("message/rfc822");
                // EXTRA_EMAIL takes an array of addresses; here it holds the single address stored
                // with the selected row.
                mail.putExtra(Intent.EXTRA_EMAIL, new String[]{(String.valueOf(campocontmail))});
                // The subject uses fecha, which is today's date in d-m-yyyy form, not a date taken
                // from the selected row.
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sol_informe) + " " + camponame + " al " + fecha + ".");
                // A non-zero duracionsubact marks a subactivity row, because activity rows carry
                // 0. That picks the longer body, which also names the subactivity and its dates.
                if (duracionsubact!=0){
                    //Con subactividad
                    mail.putExtra(Intent.EXTRA_TEXT, getString(R.string.estimado) + " " + campocontname + " : " + getString(R.string.sol_avance) + " " + actividad + ", "+getString(R.string.para_proy) + " " + camponame + ", "+getString(R.string.con_inicio)+ " "+fechaInicio +", "+getString(R.string.y_term)+" " + fechaTermino+", "+getString(R.string.duracion)+" " + duracion +" "+getString(R.string.dias)+", "+getString(R.string.avance_proy) +" " +avance+"%"+getString(R.string.tarea)+" "+subactividad+", "+getString(R.string.con_inicio)+" "+fechaInicioSubAct+", "+getString(R.string.y_term)+" "+fechaTerminoSubAct+", "+getString(R.string.duracion)+" "+duracionsubact+" "+getString(R.string.dias)+". "+ getString(R.string.atte) +" " + campomgrname + ".");
                }else{
                    //Sin subactividad
                    mail.putExtra(Intent.EXTRA_TEXT, getString(R.string.estimado) + " " + campocontname + " : " + getString(R.string.sol_avance) + " " + actividad + ", "+getString(R.string.para_proy) + " " + camponame + ", "+getString(R.string.con_inicio)+ " "+fechaInicio +", "+getString(R.string.y_term)+" " + fechaTermino+", "+getString(R.string.duracion)+" " + duracion +" "+getString(R.string.dias)+", "+getString(R.string.avance_proy)+" " +avance+"%. "+ getString(R.string.atte) +" " + campomgrname + ".");
                }
                try {
                    // Wrapping the intent in a chooser lets the user pick a mail app each time. If
                    // no app can handle it, the exception below shows a toast.
                    startActivity(Intent.createChooser(mail, getString(R.string.envia_mail)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(TodayProyecto.this, getString(R.string.no_mail), Toast.LENGTH_LONG).show();
                }
                // This toast is shown after every tap, whether or not the chooser could start.
                Toast.makeText(getApplicationContext(), getString(R.string.sel_metodo), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Row taps are handled by the listener set on the adapter in remainderAct; this activity-level
     * listener does nothing.
     */
    @Override
    public void onClick(View v) { }

    private void despliegaLista(){
        // Copies the current values of the shared fields into a new row, so every field must be
        // set before the call. The two durations are stored as strings and parsed back when a row
        // is tapped.
        listaDesplegar.add(new ListaDesplegar(campoid,camponame,campocontname,campocontmail,campomgrname,actividad,subactividad,avance,avancesubact,fechaInicio,fechaTermino,fechaInicioSubAct,fechaTerminoSubAct,String.valueOf(duracion),String.valueOf(duracionsubact),campomgrmail));

    }

    /**
     * proy_ID and the project name are sent back so MainActivity keeps the selected project. The
     * name is the one received, because camponame holds the last project scanned or clicked.
     */
    public void finalizaSelec() {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("proy_ID", proy_ID);
        bundle.putString("proyName", getIntent().getStringExtra("proyName"));
        intent.putExtras(bundle);
        startActivity(intent);
        // finish removes this screen, so going back from the new MainActivity does not return
        // here.
        finish();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Any other menu item is passed
        // straight to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finalizaSelec();
        }
        // The superclass is still called after the up arrow is handled, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

}

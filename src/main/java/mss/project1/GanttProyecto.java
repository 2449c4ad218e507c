/*
 * Draws a timeline chart of a project's twelve activities and routes to the app's other project
 * screens. onCreate reads the project id and name from the intent and sets up the toolbar, bottom
 * navigation and graph. It then reads the project's activity row and adds one horizontal bar for
 * each activity with a nonzero duration, widening a shared date range as it goes. The bottom
 * navigation listener and the options menu call private helpers that each start another screen.
 * Those helpers pass the project id and name when the id is positive and otherwise open the
 * project list.
 */
package mss.project1;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GanttProyecto extends AppCompatActivity {

    ConnSQLiteHelper connact;
    public int proy_ID;
    public String camponame;
    public TextView campoContName;
    public TextView campoConTel;
    public TextView campoContMail;

    public int iSpinnerAct;
    public String activ;
    public String subactiv;
    public String nomActividad;
    public int duracion;
    public String fechaInicio;
    public int dia;
    public int mes;
    public int año;
    public String[] fechaSplit;
    public String serie;
    /**
     * Running earliest start and latest end over the drawn activities, used as the x-axis bounds.
     */
    public Date dMax;
    public Date dMin;

    /**
     * Each handled item returns true so the navigation view marks it selected; any other id
     * returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_plan:
                    planifica();
                    return true;
                case R.id.navigation_seguimiento:
                    seguimiento();
                    return true;
                case R.id.navigation_gantt:
                    gantt();
                    return true;
                case R.id.navigation_admin:
                    administra();
                    return true;

            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyecto_gantt);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigationBottom);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);                                                         //agregado para mostrar back arrow icon

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            proy_ID = extras.getInt("proy_ID", proy_ID);
            camponame = extras.getString("proyName", camponame);

            // Held only so seguimiento can forward it to the next screen.
            iSpinnerAct = extras.getInt("iSpinnerAct", iSpinnerAct);
            // Falls back to the activ field when the extra is missing.
            subactiv = extras.getString("subactividad", activ);

            // The title is set only when an id other than 0 arrived; the subtitle is set whenever
            // extras exist.
            if (proy_ID != 0)
                ab.setTitle("Id "+proy_ID+": "+camponame);
            ab.setSubtitle(getString(R.string.subtitulo_gantt)+": "+camponame);

        } else {
            // Without extras proy_ID stays 0, so the query below looks for actId "0" and every
            // navigation helper opens the project list.
            Toast.makeText(this, getString(R.string.sel_proyecto), Toast.LENGTH_LONG).show();
        }

        GraphView graph = (GraphView) findViewById(R.id.graph);

        String proyActividad = String.valueOf(proy_ID);
        String[] proyIDArg = {proyActividad};

        connact = new ConnSQLiteHelper(getApplicationContext(), "actividadDB",null, 1);

        SQLiteDatabase dbact = connact.getReadableDatabase();
        // Looked up by actId using the project id; the loop reads names from columns 1 to 12,
        // start dates from 13 to 24 and durations from 37 to 48.
        Cursor cact = dbact.rawQuery("SELECT * FROM actividad WHERE actId=?", proyIDArg);
        // With no activity row for this id the chart stays empty.
        if (!cact.moveToFirst()) { cact.close(); return; }

        // Day-month pattern used only for the x-axis labels.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM");

        // Starts at the current instant, and only day, month and year are overwritten below, so
        // every plotted date keeps the current time of day.
        final Calendar calendar = Calendar.getInstance();


        graph.getLegendRenderer().setVisible(true);
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setYAxisBoundsManual(true);
        // The y range is fixed from -12 to -1 so that rows -1 to -12 hold the twelve activities.
        graph.getViewport().setMaxY(-1);
        graph.getViewport().setMinY(-12);
        graph.getViewport().setScrollable(true);                                          // enables horizontal(manual) scrolling
        graph.getViewport().setScalable(true);                                            // enables horizontal zooming and scrolling
        graph.getViewport().setScrollableY(true);                                         // enables vertical scrolling
        graph.getGridLabelRenderer().setHumanRounding(true);
        graph.getGridLabelRenderer().setNumVerticalLabels(13);
        graph.getGridLabelRenderer().setTextSize(24f);
        graph.getLegendRenderer().setWidth(400);
        graph.getLegendRenderer().setTextSize(32);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graph.getLegendRenderer().setBackgroundColor(1);

        // Seeds the range from the first activity's start; duracion still holds its default 0
        // here, so dMin and dMax start out equal.
        fechaInicio = cact.getString(0+13);
        // Dates are stored as day, month and year separated by hyphens; any other shape throws
        // from the array index or from parseInt.
        fechaSplit = fechaInicio.split("-",0);
        dia = Integer.parseInt(fechaSplit[0]);
        mes = Integer.parseInt(fechaSplit[1]);
        año = Integer.parseInt(fechaSplit[2]);
        calendar.set(Calendar.DAY_OF_MONTH, dia);
        // Calendar months count from 0, hence mes-1.
        calendar.set(Calendar.MONTH, (mes-1));
        calendar.set(Calendar.YEAR, año);

        dMin = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, duracion);
        dMax = calendar.getTime();


        for (int i = 0; i < 12; i++){
            // A duration stored as "0" skips the activity, leaving its row of the chart empty.
            if (!cact.getString(i+37).equals("0")) {
                duracion = Integer.parseInt(cact.getString(i+37));
                nomActividad = cact.getString(i+1);
                fechaInicio = cact.getString(i+13);
                fechaSplit = fechaInicio.split("-",0);
                dia = Integer.parseInt(fechaSplit[0]);
                mes = Integer.parseInt(fechaSplit[1]);
                año = Integer.parseInt(fechaSplit[2]);
                calendar.set(Calendar.DAY_OF_MONTH, dia);
                calendar.set(Calendar.MONTH, (mes-1));
                calendar.set(Calendar.YEAR, año);
                // The calendar is reused, so each start date overwrites the previous activity's
                // end.
                Date gmin = calendar.getTime();
                // la fecha de término es la de inicio más la duración en días
                calendar.add(Calendar.DAY_OF_MONTH, duracion);
                Date gmax = calendar.getTime();
                // After the loop dMin is the earliest drawn start and dMax the latest drawn end,
                // each also compared against the seed values from column 13.
                if(dMin.after(gmin)){
                    dMin = gmin;
                }
                if(dMax.before(gmax)) {
                    dMax = gmax;
                }

                serie = String.valueOf(i);
                // Two points at the same y make a flat bar; activity i sits on row -(i+1), so
                // activity 0 is at -1 and activity 11 at -12, which matches the fixed y range.
                LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(new DataPoint[]{
                        new DataPoint(gmin, -i - 1),
                        new DataPoint(gmax, -i - 1),
                });

                // Set on each pass so the x bounds follow the range grown so far; if no activity
                // is drawn, these manual x bounds are never set.
                graph.getViewport().setMinX(dMin.getTime());
                graph.getViewport().setMaxX(dMax.getTime());
                // Shifts the colour by 6000 per index, e.g. index 2 adds 12000 to 0xFF0000FF, so
                // neighbouring bars differ.
                series.setColor(0xFF0000FF + i*6000);                 //se asigna un color diferente para cada serie
                series.setAnimated(true);                               //activa una animación al incluir la serie
                series.setThickness(16);
                series.setTitle(nomActividad);
                graph.addSeries(series);
            }
        }

        // X values are epoch milliseconds taken from the Date data points, so they are turned back
        // into dates; y labels get "Act" in front of the default text.
        graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    return sdf.format(new Date((long) value));
                } else {
                    return "Act"+super.formatLabel(value, isValueX);
                }
            }
        });

        cact.close();
    }

    //Método al seleccionar el botón de back de ActionBar
    public void finalizaSelec() {
        // Returns to the main screen with the current project and closes this chart.
        Intent i = new Intent(this, MainActivity.class);
        Bundle bProyectos = new Bundle();
        bProyectos.putInt("proy_ID", proy_ID);
        bProyectos.putString("proyName", camponame);
        i.putExtras(bProyectos);
        startActivity(i);
        finish();
    }

    /* Inflate the menu; this adds items to the action bar if it is present.
     * estos son los items que contiene el menú
    */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        //Guardamos nuestro recurso de menú en el objeto menú
        inflater.inflate(R.menu.main_nav, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //tanto getItemId() como getOrder() te sirven
        if(item.getOrder() == 100){
            inicio();
        }
        if(item.getOrder() == 101){
            enviar();
        }
        if(item.getOrder() == 102){
            copiar();
        }
        if(item.getOrder() == 103){
            importar();
        }

        if(item.getOrder() == 104){
            salirAplicacion();
        }
        // The up arrow enabled in onCreate arrives with android.R.id.home.
        if(item.getItemId() == android.R.id.home){
            finalizaSelec();                                                              //este es el back arrow icon
        }
        // Always delegates to super, so the return value does not mark the item as handled here.
        return super.onOptionsItemSelected(item);
    }

    private void inicio(){

        // The same rule holds in every navigation helper: with an id of 0 or less the project list
        // opens without extras, and otherwise the target receives proy_ID and proyName.
        if(proy_ID <= 0){
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, MainActivity.class);
            Bundle bAdmin = new Bundle();
            bAdmin.putInt("proy_ID", proy_ID);
            bAdmin.putString("proyName", camponame);
            i.putExtras(bAdmin);
            startActivity(i);
        }
    }

    private void enviar() {

        if(proy_ID <= 0){
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, EnviarProyecto.class);
            Bundle bAdmin = new Bundle();
            bAdmin.putInt("proy_ID", proy_ID);
            bAdmin.putString("proyName", camponame);
            i.putExtras(bAdmin);
            startActivity(i);
        }
    }

    private void copiar() {

        if(proy_ID <= 0){
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, CopiaProyecto.class);
            Bundle bAdmin = new Bundle();
            bAdmin.putInt("proy_ID", proy_ID);
            bAdmin.putString("proyName", camponame);
            i.putExtras(bAdmin);
            startActivity(i);
        }
    }

    private void importar() {

        if(proy_ID <= 0){
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, ImportaProyecto.class);
            Bundle bAdmin = new Bundle();
            bAdmin.putInt("proy_ID", proy_ID);
            bAdmin.putString("proyName", camponame);
            i.putExtras(bAdmin);
            startActivity(i);
        }
    }

    private void administra(){

        // Both branches open the same screen; only the positive-id branch carries the project
        // extras.
        if(proy_ID <= 0){
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, AdministraProyectos.class);
            Bundle bAdmin = new Bundle();
            bAdmin.putInt("proy_ID", proy_ID);
            bAdmin.putString("proyName", camponame);
            i.putExtras(bAdmin);
            startActivity(i);
        }
    }

    private void planifica(){

        if(proy_ID <= 0){
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, PlanProyecto2.class);
            Bundle bPlan = new Bundle();
            bPlan.putInt("proy_ID", proy_ID);
            bPlan.putString("proyName", camponame);
            i.putExtras(bPlan);
            startActivity(i);
        }
    }

    private void seguimiento(){

        if(proy_ID <= 0){
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent i = new Intent(this, SeguimientoProyecto.class);
            Bundle bSeguimiento = new Bundle();
            bSeguimiento.putInt("proy_ID", proy_ID);
            bSeguimiento.putString("proyName", camponame);
            // Besides the project, forwards the iSpinnerAct value from the intent and the activ
            // field under the key subactividad.
            bSeguimiento.putInt("iSpinnerAct", iSpinnerAct);
            bSeguimiento.putString("subactividad", activ);
            i.putExtras(bSeguimiento);
            startActivity(i);
        }
    }

    private void gantt(){

        if(proy_ID <= 0){
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            // Reopens this chart screen with the current project extras.
            Intent i = new Intent(this, GanttProyecto.class);
            Bundle bGantt = new Bundle();
            bGantt.putInt("proy_ID", proy_ID);
            bGantt.putString("proyName", camponame);
            i.putExtras(bGantt);
            startActivity(i);
        }
    }

    private void salirAplicacion (){
        // Sends the task to the background and then ends the whole process.
        this.moveTaskToBack(true);
        System.exit(0);
    }
}

/*
 * Draws a horizontal bar chart of the sub-activities of one project activity and links to the
 * app's other screens. onCreate reads the project id, project name, selected activity position and
 * sub-activity label from the launching intent. It then fetches that project's sub-activity rows,
 * moves to the row given by the position, and turns each non-empty slot of that row into one
 * coloured bar from its start date to its start date plus its duration. The menu, the home button
 * and the bottom navigation start other activities, passing the project id and name on when one is
 * set.
 */
package mss.project1;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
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

public class GanttProyectoSA extends AppCompatActivity {
    /**
     * Fields shared between onCreate and the navigation helpers; proy_ID, camponame, iSpinnerAct
     * and subactiv come from the intent and are passed on again when another screen is started.
     */
    public int proy_ID;    public String camponame;    public int iSpinnerAct; public String activ;public String subactiv;
    ConnSQLiteHelper connact;  ConnSQLiteHelper connsubact;
    public String idActividad;  public String nomActividad;
    public int duracion; public String fechaInicio;
    public String[] fechaSplit; public int dia; public int mes; public int año; public Date dMin; public Date dMax;
    public String serie;
    public TextView campoConTel, campoContMail, campoContName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyecto_gantt);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        BottomNavigationView navigationBottom =  findViewById(R.id.navigationBottom);
        navigationBottom.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);              //botón "retornar"
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Bundle bundle =  this.getIntent().getExtras();
        if (bundle != null) {
            // Each read falls back to the field's current value, so a missing key leaves proy_ID
            // and iSpinnerAct at 0 and the strings at null.
            proy_ID     =  bundle.getInt("proy_ID",proy_ID);
            camponame   =  bundle.getString("proyName",camponame);
            iSpinnerAct =  bundle.getInt("iSpinnerAct",iSpinnerAct);
            subactiv    =  bundle.getString("subactividad",subactiv);
            // The title is set only for a non-zero id, but the subtitle is set in every case, even
            // when subactiv is null.
            if (proy_ID != 0){
                getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame);  //nombre del proyecto en barra
            }
            getSupportActionBar().setSubtitle(this.getString(R.string.subtitulo_ganttSA) + ": "+ subactiv); //tarea seleccionada en barra
        } else {
            Toast toastProy = Toast.makeText(this, getString(R.string.sel_proyecto), Toast.LENGTH_LONG);
            toastProy.show();
        }
        // --- se carga el gráfico ---
        GraphView graph = (GraphView) findViewById(R.id.graph);
        String[] parametroSA = new String[] { String.valueOf(proy_ID)};
        // The helper opens the "subactividadDB" database at version 1; a read-only handle is
        // enough because this screen only queries.
        connsubact = new ConnSQLiteHelper(this, "subactividadDB", null, 1);  // este parámetro 1 identifica la version de datos
        SQLiteDatabase dbsubact = connsubact.getReadableDatabase();
        // The project id is bound to the ? placeholder, so all sub-activity rows of the project
        // come back in query order.
        Cursor c3 = dbsubact.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?", parametroSA);
        // The cursor starts before the first row, so a relative move of iSpinnerAct lands on row
        // iSpinnerAct-1. A value of 0, or no such row, leaves the chart empty.
        if (!c3.move(iSpinnerAct)) { c3.close(); return; }
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM");
        // Only day, month and year are overwritten later, so every computed date keeps the current
        // time of day and all bars stay aligned to each other.
        Calendar dateDefault = Calendar.getInstance();
        graph.getLegendRenderer().setVisible(true);
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setYAxisBoundsManual(true);
        // The Y range from -1 to -12 matches the row positions -1 to -12 that the loop gives slots
        // 0 to 11.
        graph.getViewport().setMaxY(-1);
        graph.getViewport().setMinY(-12);
        graph.getViewport().setScrollable(true);  //para activar movimiento horizontal
        graph.getViewport().setScalable(true);    //para activar zoom
        graph.getViewport().setScrollableY(true); //para activar movimiento Vertical
        graph.getGridLabelRenderer().setHumanRounding(true);
        graph.getGridLabelRenderer().setNumVerticalLabels(13);
        graph.getGridLabelRenderer().setTextSize(24);
        graph.getLegendRenderer().setWidth(400);
        graph.getLegendRenderer().setTextSize(32);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graph.getLegendRenderer().setBackgroundColor(1);
        //ponemos la primer y última fecha en gráfico
        fechaInicio = c3.getString(15); // formato "dd-MM-yyyy"
        fechaSplit  = fechaInicio.split("-",0);
        dia = Integer.parseInt(fechaSplit[0]);  mes = Integer.parseInt(fechaSplit[1]);  año = Integer.parseInt(fechaSplit[2]);
        dateDefault.set(Calendar.DAY_OF_MONTH, dia);
        dateDefault.set(Calendar.MONTH, mes-1);
        dateDefault.set(Calendar.YEAR, año);
        dMin = dateDefault.getTime();
        // duracion still holds its previous value here, 0 on a fresh instance, so dMax starts
        // equal to dMin.
        dateDefault.add(Calendar.DATE, duracion);
        dMax = dateDefault.getTime();
        for (int i = 0;  i < 12; i++){              //cargo gráfico;
            // Each row holds 12 sub-activity slots at fixed column offsets: names from column 3,
            // start dates from column 15 and durations from column 39. A duration of "0", or none,
            // marks an empty slot, which gets no series.
            if (c3.getString(i+39) != null && !c3.getString(i+39).equals("0")){   //si el número de días que dura está a cero esa tarea no existe.
                // Reuses the shared Calendar: the date fields are reset and then the duration is
                // added, so dFin is the start plus duracion days; a start on day 5 with duration
                // 10 ends on day 15.
                duracion = Integer.parseInt(c3.getString(i+39));
                nomActividad = c3.getString(i+3);
                fechaInicio = c3.getString(i+15); // formato "dd-MM-yyyy"
                fechaSplit = fechaInicio.split("-",0);
                dia = Integer.parseInt(fechaSplit[0]);  mes = Integer.parseInt(fechaSplit[1]);  año = Integer.parseInt(fechaSplit[2]);
                dateDefault.set(Calendar.DAY_OF_MONTH, dia);
                dateDefault.set(Calendar.MONTH, mes-1);
                dateDefault.set(Calendar.YEAR, año);
                Date dIni = dateDefault.getTime();
                dateDefault.add(Calendar.DATE, duracion);
                Date dFin = dateDefault.getTime();
                // Widens the X range so it spans the earliest start and the latest end seen so
                // far.
                if (dMin.after(dIni)){dMin = dIni;}
                if (dMax.before(dFin)){dMax = dFin;}
                // Two points at the same height make a flat line; slot i sits at y = -i-1, so slot
                // 0 is the top row at -1.
                LineGraphSeries<DataPoint> series = new LineGraphSeries<>(new DataPoint[]{
                        new DataPoint(dIni, -i-1),
                        new DataPoint(dFin, -i-1)});
                // The bounds are reset on every drawn slot, so after the loop they cover every bar
                // that was added.
                graph.getViewport().setMinX(dMin.getTime());
                graph.getViewport().setMaxX(dMax.getTime());
                // The colour moves by 6000 per slot, so slot 0 gets -16776961 and slot 1 gets
                // -16770961, giving each bar its own shade.
                series.setColor( i*6000 - 16776961);
                series.setAnimated(true);
                // A thickness of 16 makes each line read as a bar; the title is the sub-activity
                // name shown in the legend.
                series.setThickness(16);
                series.setTitle(nomActividad);
                graph.addSeries(series);
            }
        }
        // DataPoint with a Date stores its millisecond value, so X labels are turned back into
        // dates shown as "dd-MM".
        graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    // value = número de milisegundos desde 1970, x amb sdf.format(x) el passem a text.
                    return sdf.format(new Date((long) value));
                }else {
                    // Y labels keep the default number text behind a "SubAct" prefix, so each row
                    // label carries the slot's negative position.
                    return "SubAct"+super.formatLabel(value,false);
                }
            }
        });
        // Closing the cursor releases it once every slot has been read; the early return above
        // closes it as well.
        c3.close();
    }

    /**
     * Returns to MainActivity with the project id and name, and finishes this screen so it leaves
     * the back stack.
     */
    public void finalizaSelec(){
        Intent intent = new Intent(this,MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("proy_ID", proy_ID);
        bundle.putString("proyName", camponame);
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }
    // barra RetornaMenuInicio: boton menú-------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the shared main_nav menu to the toolbar; returning true makes it visible.
        getMenuInflater().inflate(R.menu.main_nav, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Menu entries are told apart by their order value, 100 to 104, rather than by id.
        if (item.getOrder() == 100){ inicio();}
        if (item.getOrder() == 101){ enviar();}
        if (item.getOrder() == 102){ copiar();}
        if (item.getOrder() == 103){ importar();}
        if (item.getOrder() == 104){ salirAplicacion();}
        //para poder retornar
        if (item.getItemId() == android.R.id.home) {
            finalizaSelec();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Like the other helpers below, it opens AdministraProyectos with no extras when no project is
     * set (proy_ID <= 0); otherwise it starts its target with the id and name.
     */
    private void inicio(){
        if (proy_ID <=0) {
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent intent = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("proy_ID", proy_ID);
            bundle.putString("proyName", camponame);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    private void enviar(){
        if (proy_ID <=0) {
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent intent = new Intent(this, EnviarProyecto.class);
            Bundle bundle = new Bundle();
            bundle.putInt("proy_ID", proy_ID);
            bundle.putString("proyName", camponame);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    private void copiar(){
        if (proy_ID <=0) {
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent intent = new Intent(this, CopiaProyecto.class);
            Bundle bundle = new Bundle();
            bundle.putInt("proy_ID", proy_ID);
            bundle.putString("proyName", camponame);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void importar(){
        if (proy_ID <=0) {
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent intent = new Intent(this, ImportaProyecto.class);
            Bundle bundle = new Bundle();
            bundle.putInt("proy_ID", proy_ID);
            bundle.putString("proyName", camponame);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    private void salirAplicacion() {
        // Moves the task to the background first, then ends the whole process with System.exit(0).
        moveTaskToBack(true);  // minimiza la aplicación
        System.exit(0);  //elimina todos los procesos de la aplicación
    }

    /**
     * Returns true for the four known bottom items so the item shows as selected, and false for
     * any other id.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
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
     * Both branches open AdministraProyectos; only the second passes the project id and name.
     */
    private void administra(){
        if (proy_ID <=0) {
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent intent = new Intent(this, AdministraProyectos.class);
            Bundle bundle = new Bundle();
            bundle.putInt("proy_ID", proy_ID);
            bundle.putString("proyName", camponame);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Besides the id and name, it also passes iSpinnerAct and subactividad, so the planning screen
     * opens on the same sub-activity.
     */
    private void planifica(){
    if (proy_ID <=0) {
        Intent i = new Intent(this, AdministraProyectos.class);
        startActivity(i);
    }else {
        Intent intent = new Intent(this, PlanProyecto2SA.class);
        Bundle bundle = new Bundle();
        bundle.putInt("proy_ID", proy_ID);
        bundle.putString("proyName", camponame);
        bundle.putInt("iSpinnerAct", iSpinnerAct);
        bundle.putString("subactividad", subactiv);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
    /**
     * The tracking screen gets only the project id and name, without the selected sub-activity.
     */
    private void seguimiento(){
        if (proy_ID <=0) {
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent intent = new Intent(this, SeguimientoProyecto.class);
            Bundle bundle = new Bundle();
            bundle.putInt("proy_ID", proy_ID);
            bundle.putString("proyName", camponame);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Starts a new instance of this same screen with the same four extras, which redraws the chart
     * from the database.
     */
    private void gantt(){
        if (proy_ID <=0) {
            Intent i = new Intent(this, AdministraProyectos.class);
            startActivity(i);
        }else {
            Intent intent = new Intent(this, GanttProyectoSA.class);
            Bundle bundle = new Bundle();
            bundle.putInt("proy_ID", proy_ID);
            bundle.putString("proyName", camponame);
            bundle.putInt("iSpinnerAct", iSpinnerAct);
            bundle.putString("subactividad", subactiv);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}

/*
 * Robolectric tests for the tracking, today and Gantt screens, run on projects whose planned dates
 * are written straight into the actividad and subactividad tables with guarda. planifica gives
 * activity 2 and its third task known dates, and each test then checks which rows a screen lists,
 * the percentage it shows and the mail it prepares. Percentages follow whole days elapsed times
 * 100 divided by planned days, truncated. correo unwraps and checks the mail chooser, and barra
 * checks one Gantt series against a title, row, start date and length.
 */
package mss.project1;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static mss.project1.Pantallas.campo;
import static mss.project1.Pantallas.deslizador;
import static mss.project1.Pantallas.eligeFecha;
import static mss.project1.Pantallas.fecha;
import static mss.project1.Pantallas.guarda;
import static mss.project1.Pantallas.proyecto;
import static mss.project1.Pantallas.registra;
import static mss.project1.Pantallas.toca;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeguimientoTest {

    /** Activity 2 runs 1-3 to 11-3-2099, its third task 5-3 to 9-3-2099. */
    private static void planifica() {
        // guarda's arguments read as database, table, row filter, then column and value pairs;
        // subActId=2 is the subactivity row of activity 2 in project 1.
        registra("Casa");
        guarda("actividadDB", "actividad", "actId=1", "fiact2", "1-3-2099", "ftact2", "11-3-2099", "dact2", "10");
        guarda("subactividadDB", "subactividad", "subActId=2", "fisubact3", "5-3-2099", "ftsubact3", "9-3-2099", "dsubact3", "4");
    }

    /**
     * Reads a TextView inside the list row at that adapter position.
     */
    private static String texto(RecyclerView lista, int posicion, int id) {
        return ((TextView) campo(lista, posicion, id)).getText().toString();
    }

    /**
     * Checks that the intent is a chooser wrapping an ACTION_SEND mail addressed only to the
     * registered contact's mail, and returns the inner mail intent.
     */
    private static Intent correo(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent correo = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, correo.getAction());
        assertEquals("message/rfc822", correo.getType());
        assertArrayEquals(new String[]{"ana@casa.es"}, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
        return correo;
    }

    @Test
    public void trackingListsWhatRunsOnTheAnalysisDateAndMailsIt() throws Exception {
        planifica();
        // Activity 3 crosses the year end and has no duration, which the 5-1-2100 check relies on.
        guarda("actividadDB", "actividad", "actId=1", "fiact3", "20-12-2099", "ftact3", "10-1-2100");
        // Clearing task 1's dates on the same row keeps it out of the list, so only task 3
        // matches.
        guarda("subactividadDB", "subactividad", "subActId=2", "fisubact1", null, "ftsubact1", null);
        SeguimientoProyecto seguimiento = Robolectric.buildActivity(SeguimientoProyecto.class, proyecto()).setup().get();
        seguimiento.findViewById(R.id.btnFechaAnalisisAct).performClick();
        eligeFecha(7, 3, 2099);

        RecyclerView lista = seguimiento.findViewById(R.id.recyclerDatos);
        // On 7-3-2099 the list shows activity 2 at 60 (6 of 10 days, 1-3 to 11-3) and task 3 at 50
        // (2 of 4 days, 5-3 to 9-3).
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("Levantamiento", texto(lista, 0, R.id.actividad));
        assertEquals("60", texto(lista, 0, R.id.avance));
        assertEquals("Tarea 3", texto(lista, 1, R.id.subactividad));
        assertEquals("50", texto(lista, 1, R.id.avancesubact));
        // List rows may be swiped both left and right but not dragged.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT),
                deslizador(lista).getMovementFlags(lista, lista.findViewHolderForAdapterPosition(0)));

        // Tapping the task row mails a report for the analysis date, written as d-M-yyyy without
        // leading zeros. The body mentions the contact, the activity, its percentage, the task and
        // its duration, and ends with the manager's name.
        toca(lista, 1);
        Intent correo = correo(shadowOf(seguimiento).getNextStartedActivity());
        assertEquals(seguimiento.getString(R.string.sol_informe) + " Casa al 7-3-2099.", correo.getStringExtra(Intent.EXTRA_SUBJECT));
        String texto = correo.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texto, texto.contains("Ana") && texto.contains(" Levantamiento, ") && texto.contains(" 60%")
                && texto.contains(seguimiento.getString(R.string.tarea) + " Tarea 3, ") && texto.contains(" 4 días. ")
                && texto.endsWith(" Luis."));

        seguimiento.findViewById(R.id.btnFechaAnalisisAct).performClick();
        eligeFecha(1, 6, 2099);
        assertEquals(0, lista.getAdapter().getItemCount());
        // On 5-1-2100 only activity 3 runs: 16 of 21 days since 20-12 gives 1600/21, truncated to
        // 76.
        seguimiento.findViewById(R.id.btnFechaAnalisisAct).performClick();
        eligeFecha(5, 1, 2100);
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Análisis", texto(lista, 0, R.id.actividad));
        assertEquals("76", texto(lista, 0, R.id.avance));
    }

    @Test
    public void todayListsWhatRunsTodayInActiveProjects() {
        // Dates are built from the current year so that they cover today.
        Calendar hoy = Calendar.getInstance();
        String año = String.valueOf(hoy.get(Calendar.YEAR));
        for (int id = 1; id <= 2; id++) {
            registra("Casa" + id);
            guarda("actividadDB", "actividad", "actId=" + id, "fiact1", "1-1-" + año, "ftact1", "31-12-" + año, "dact1", "364");
            // id * 12 - 11 is the first subactivity row of project id, that is 1 and 13.
            guarda("subactividadDB", "subactividad", "subActId=" + (id * 12 - 11), "fisubact2", "1-1-" + año, "ftsubact2", "31-12-" + año);
        }
        // Project 2 gets status 1 and drops out, though the screen is launched with its extras.
        guarda("proyectoDB", "proyecto", "proyId=2", "proyStatus", "1");
        guarda("subactividadDB", "subactividad", "subActId=1", "fisubact1", null, "ftsubact1", null);
        int anterior = hoy.get(Calendar.YEAR) - 1;
        // Activity 2 runs from December of last year to January of next year, so it also covers
        // today, giving three rows for project 1.
        guarda("actividadDB", "actividad", "actId=1", "fiact2", "1-12-" + anterior, "ftact2", "31-1-" + (anterior + 2));

        Intent intent = new Intent().putExtra("proy_ID", 2).putExtra("proyName", "Casa2");
        TodayProyecto today = Robolectric.buildActivity(TodayProyecto.class, intent).setup().get();
        RecyclerView lista = today.findViewById(R.id.recyclerDatos);
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Levantamiento", texto(lista, 2, R.id.actividad));
        // Day-of-year minus one over year length minus one: on day 100 of a 365-day year, 99 * 100
        // / 364 = 27.
        int dias = hoy.getActualMaximum(Calendar.DAY_OF_YEAR) - 1;
        assertEquals(String.valueOf((hoy.get(Calendar.DAY_OF_YEAR) - 1) * 100 / dias), texto(lista, 0, R.id.avance));
        assertEquals("Casa1", texto(lista, 1, R.id.camponame));
        assertEquals("Tarea 2", texto(lista, 1, R.id.subactividad));

        toca(lista, 0);
        Intent correo = correo(shadowOf(today).getNextStartedActivity());
        assertEquals(today.getString(R.string.sol_informe) + " Casa1 al " + fecha(hoy) + ".", correo.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(correo.getStringExtra(Intent.EXTRA_TEXT).contains(" Inicio del proyecto, "));
        // Up returns to the project the screen was launched with, not to the one listed.
        shadowOf(today).clickMenuItem(android.R.id.home);
        assertEquals("Casa2", shadowOf(today).getNextStartedActivity().getStringExtra("proyName"));
    }

    /**
     * Formats an x value, read as epoch milliseconds, as dd-MM-yyyy in the default time zone.
     */
    private static String dia(double x) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date((long) x));
    }

    /**
     * Each bar is one series: y is minus the activity's row number, x runs from start to end, and
     * the length is rounded to whole days.
     */
    private static void barra(Series serie, String titulo, int fila, String inicio, long dias) {
        assertEquals(titulo, serie.getTitle());
        assertEquals(-fila, serie.getLowestValueY(), 0);
        assertEquals(inicio, dia(serie.getLowestValueX()));
        assertEquals(dias, Math.round((serie.getHighestValueX() - serie.getLowestValueX()) / 86400000));
    }

    @Test
    public void ganttDrawsABarPerPlannedActivity() {
        planifica();
        // Activity 5 gets a start and a duration but no end date, and its bar still spans 3 days.
        guarda("actividadDB", "actividad", "actId=1", "fiact5", "20-2-2099", "dact5", "3");
        GanttProyecto gantt = Robolectric.buildActivity(GanttProyecto.class, proyecto()).setup().get();

        GraphView graph = gantt.findViewById(R.id.graph);
        List<Series> series = graph.getSeries();
        // Series come in activity order, not date order: activity 2 comes first though activity 5
        // starts earlier.
        assertEquals(2, series.size());
        barra(series.get(0), "Levantamiento", 2, "01-03-2099", 10);
        barra(series.get(1), "Presupuesto", 5, "20-02-2099", 3);
        // The viewport reaches back to the earliest start and ends at the latest end, 11-3-2099.
        assertTrue(graph.getViewport().getMinX(false) <= series.get(1).getLowestValueX());
        assertEquals(series.get(0).getHighestValueX(), graph.getViewport().getMaxX(false), 0);
    }

    @Test
    public void ganttOfSubactivitiesDrawsTheChosenActivitysTasks() {
        planifica();
        // iSpinnerAct picks activity 2, and subactividad is the name shown in the subtitle.
        Intent intent = proyecto().putExtra("iSpinnerAct", 2).putExtra("subactividad", "Levantamiento");
        GanttProyectoSA gantt = Robolectric.buildActivity(GanttProyectoSA.class, intent).setup().get();
        assertEquals(gantt.getString(R.string.subtitulo_ganttSA) + ": Levantamiento", gantt.getSupportActionBar().getSubtitle());

        GraphView graph = gantt.findViewById(R.id.graph);
        assertEquals(1, graph.getSeries().size());
        barra(graph.getSeries().get(0), "Tarea 3", 3, "05-03-2099", 4);
        assertEquals(graph.getSeries().get(0).getHighestValueX(), graph.getViewport().getMaxX(false), 0);

        BottomNavigationView abajo = gantt.findViewById(R.id.navigationBottom);
        // Both plan and Gantt tabs must carry the chosen activity's index and name forward.
        for (int id : new int[]{R.id.navigation_plan, R.id.navigation_gantt}) {
            abajo.setSelectedItemId(id);
            Intent siguiente = shadowOf(gantt).getNextStartedActivity();
            assertEquals(2, siguiente.getIntExtra("iSpinnerAct", 0));
            assertEquals("Levantamiento", siguiente.getStringExtra("subactividad"));
        }
    }
}

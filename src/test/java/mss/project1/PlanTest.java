/*
 * Tests the three planning screens for project 1. PlanProyecto2 lists the activities,
 * PlanProyecto2SA lists the tasks of one activity, and PlanProyecto edits both through spinners.
 * Each date, duration or name change is checked directly in actividadDB, which keeps all
 * activities as numbered columns of one row, and in subactividadDB, which holds one row per
 * activity. Dates use d-M-yyyy without padding, and the duration is the number of days from start
 * to end.
 */
package mss.project1;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static mss.project1.Pantallas.HOY;
import static mss.project1.Pantallas.campo;
import static mss.project1.Pantallas.consulta;
import static mss.project1.Pantallas.eligeFecha;
import static mss.project1.Pantallas.opcion;
import static mss.project1.Pantallas.proyecto;
import static mss.project1.Pantallas.registra;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    /**
     * Checks the start, end and duration of the cursor's current row, taken from its first three
     * columns.
     */
    private static void fila(Cursor cursor, String inicio, String termino, String duracion) {
        assertEquals(inicio, cursor.getString(0));
        assertEquals(termino, cursor.getString(1));
        assertEquals(duracion, cursor.getString(2));
    }

    /**
     * Activity 2 is list position 1, "Levantamiento", and its columns carry the suffix 2 in
     * project 1's single activity row.
     */
    private static Cursor actividad2() {
        return consulta("actividadDB", "SELECT fiact2, ftact2, dact2, act2 FROM actividad WHERE actId=1");
    }

    @Test
    public void activitiesPlanSavesDatesDurationsAndNames() {
        registra("Casa");
        PlanProyecto2 plan = Robolectric.buildActivity(PlanProyecto2.class, proyecto()).setup().get();
        RecyclerView lista = plan.findViewById(R.id.recyclerDatos);
        assertEquals(12, lista.getAdapter().getItemCount());
        assertEquals("Levantamiento", ((TextView) campo(lista, 1, R.id.activ)).getText().toString());
        assertEquals(HOY, ((TextView) campo(lista, 1, R.id.fechaInAct)).getText().toString());

        campo(lista, 1, R.id.fechaInAct).performClick();
        // The new start, 1-3-2099, falls after the current end, which is today. The test expects
        // the fter_mayor toast and the end to be set equal to the start, giving a duration of 0.
        eligeFecha(1, 3, 2099);
        assertEquals(plan.getString(R.string.fter_mayor), ShadowToast.getTextOfLatestToast());
        fila(actividad2(), "1-3-2099", "1-3-2099", "0");
        campo(lista, 1, R.id.fechaTeAct).performClick();
        eligeFecha(11, 3, 2099);
        fila(actividad2(), "1-3-2099", "11-3-2099", "10");
        campo(lista, 1, R.id.fechaInAct).performClick();
        // Moving the start to 5-3-2099 keeps the end at 11-3-2099, so the duration becomes 11 - 5
        // = 6.
        eligeFecha(5, 3, 2099);
        fila(actividad2(), "5-3-2099", "11-3-2099", "6");
        // Clears the earlier fter_mayor toast so that the check below can only pass on a new one.
        ShadowToast.reset();
        campo(lista, 1, R.id.fechaTeAct).performClick();
        // An end of 1-3-2099, before the start of 5-3-2099, is refused, and every stored value
        // stays the same.
        eligeFecha(1, 3, 2099);
        assertEquals(plan.getString(R.string.fter_mayor), ShadowToast.getTextOfLatestToast());
        fila(actividad2(), "5-3-2099", "11-3-2099", "6");
        assertEquals("6", ((TextView) campo(lista, 1, R.id.durAct)).getText().toString());

        ((EditText) campo(lista, 1, R.id.durAct)).setText("7");
        // Entering a duration moves the end to match: 5-3-2099 plus 7 days is 12-3-2099.
        campo(lista, 1, R.id.durAct).performClick();
        fila(actividad2(), "5-3-2099", "12-3-2099", "7");

        ((EditText) campo(lista, 1, R.id.activ)).setText("Relevamiento");
        campo(lista, 1, R.id.activ).performClick();
        assertEquals("Relevamiento", actividad2().getString(3));
        // Renaming the activity also renames subactivity row 2, which belongs to it, while row 1
        // keeps its own name.
        assertEquals("Relevamiento", consulta("subactividadDB", "SELECT act FROM subactividad WHERE subActId=2").getString(0));
        assertEquals("Inicio del proyecto", consulta("subactividadDB", "SELECT act FROM subactividad WHERE subActId=1").getString(0));

        campo(lista, 1, R.id.imgSubAct).performClick();
        Intent sub = shadowOf(plan).getNextStartedActivity();
        assertEquals(PlanProyecto2SA.class.getName(), sub.getComponent().getClassName());
        // List position 1 is sent on as iSpinnerAct 2, and the plan screen closes as the
        // subactivity screen opens.
        assertEquals(2, sub.getIntExtra("iSpinnerAct", 0));
        assertEquals("Relevamiento", sub.getStringExtra("subactividad"));
        assertTrue(plan.isFinishing());
    }

    @Test
    public void activitiesPlanMenuAndBottomNavigationOpenTheirScreens() {
        registra("Casa");
        PlanProyecto2 plan = Robolectric.buildActivity(PlanProyecto2.class, proyecto()).setup().get();
        Class<?>[] menu = {MainActivity.class, EnviarProyecto.class, CopiaProyecto.class, ImportaProyecto.class};
        for (int i = 0; i < menu.length; i++) {
            // Toolbar entries with orders 100 to 103 open the four screens in menu, in that order.
            plan.onOptionsItemSelected(opcion(plan, 100 + i));
            abre(plan, menu[i]);
        }
        BottomNavigationView abajo = plan.findViewById(R.id.navigationBottom);
        int[] ids = {R.id.navigation_plan, R.id.navigation_seguimiento, R.id.navigation_gantt, R.id.navigation_admin};
        Class<?>[] pantallas = {PlanProyecto2.class, SeguimientoProyecto.class, GanttProyecto.class, AdministraProyectos.class};
        for (int i = 0; i < ids.length; i++) {
            abajo.setSelectedItemId(ids[i]);
            abre(plan, pantallas[i]);
        }
    }

    /**
     * Pops the next started intent and checks that it targets the expected screen and still
     * carries project 1.
     */
    private static void abre(Activity activity, Class<?> pantalla) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("proy_ID", 0));
    }

    /**
     * Task 1 of the activity whose subactivity row is subActId 3.
     */
    private static Cursor subactividad3() {
        return consulta("subactividadDB", "SELECT fisubact1, ftsubact1, dsubact1, subact1 FROM subactividad WHERE subActId=3");
    }

    @Test
    public void subactivitiesPlanSavesIntoItsActivityRow() {
        registra("Casa");
        // iSpinnerAct 3 selects subactivity row 3, and list position 0 edits its columns with the
        // suffix 1.
        Intent intent = proyecto().putExtra("iSpinnerAct", 3).putExtra("subactividad", "Análisis");
        PlanProyecto2SA plan = Robolectric.buildActivity(PlanProyecto2SA.class, intent).setup().get();
        assertEquals(plan.getString(R.string.subtitulo_planifica_SA) + ": Análisis", plan.getSupportActionBar().getSubtitle());
        RecyclerView lista = plan.findViewById(R.id.recyclerDatos);
        assertEquals("Tarea 1", ((TextView) campo(lista, 0, R.id.activ)).getText().toString());

        campo(lista, 0, R.id.fechaInAct).performClick();
        eligeFecha(1, 3, 2099);
        fila(subactividad3(), "1-3-2099", "1-3-2099", "0");
        campo(lista, 0, R.id.fechaTeAct).performClick();
        eligeFecha(11, 3, 2099);
        fila(subactividad3(), "1-3-2099", "11-3-2099", "10");
        ((EditText) campo(lista, 0, R.id.durAct)).setText("4");
        campo(lista, 0, R.id.durAct).performClick();
        // A duration of 4 moves the end to 1-3-2099 plus 4, which is 5-3-2099.
        fila(subactividad3(), "1-3-2099", "5-3-2099", "4");
        ((EditText) campo(lista, 0, R.id.activ)).setText("Planos");
        campo(lista, 0, R.id.activ).performClick();
        assertEquals("Planos", subactividad3().getString(3));
        // The edits stay inside row 3, so row 2 still holds the registration values.
        fila(consulta("subactividadDB", "SELECT fisubact1, ftsubact1, dsubact1 FROM subactividad WHERE subActId=2"), HOY, HOY, "0");

        campo(lista, 0, R.id.imgSubAct).performClick();
        Intent vuelta = shadowOf(plan).getNextStartedActivity();
        assertEquals(PlanProyecto2.class.getName(), vuelta.getComponent().getClassName());
        // The return to PlanProyecto2 carries the same iSpinnerAct back.
        assertEquals(3, vuelta.getIntExtra("iSpinnerAct", 0));
    }

    private static TextView vista(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String texto(Activity activity, int id) {
        return vista(activity, id).getText().toString();
    }

    /** The prev/next button that leads the row holding this view. */
    private static void boton(Activity activity, int id) {
        ((ViewGroup) activity.findViewById(id).getParent()).getChildAt(0).performClick();
    }

    /**
     * The spinner version of the plan. Two spinners choose an activity and one of its tasks, and
     * prev/next buttons step between neighbouring activities and tasks.
     */
    @Test
    public void spinnerPlanEditsTheChosenActivityAndSubactivity() {
        registra("Casa");
        PlanProyecto plan = Robolectric.buildActivity(PlanProyecto.class, proyecto()).setup().get();
        Spinner actividades = plan.findViewById(R.id.spinnerAct);
        // The activity spinner holds 13 entries, and entry 2 is "Levantamiento", activity 2.
        assertEquals(13, actividades.getCount());
        actividades.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Levantamiento", texto(plan, R.id.campoAct));
        Spinner subactividades = plan.findViewById(R.id.spinnerSubact);
        assertEquals("Tarea 12", subactividades.getItemAtPosition(12));

        vista(plan, R.id.btnFechaInicioAct).performClick();
        eligeFecha(1, 3, 2099);
        vista(plan, R.id.btnFechaTermAct).performClick();
        eligeFecha(11, 3, 2099);
        fila(actividad2(), "1-3-2099", "11-3-2099", "10");
        ((EditText) vista(plan, R.id.duraAct)).setText("7");
        // On this screen, edits are committed through the keyboard's Done action rather than by a
        // tap.
        vista(plan, R.id.duraAct).onEditorAction(EditorInfo.IME_ACTION_DONE);
        fila(actividad2(), "1-3-2099", "8-3-2099", "7");
        ((EditText) vista(plan, R.id.campoAct)).setText("Relevamiento");
        vista(plan, R.id.campoAct).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Relevamiento", actividad2().getString(3));
        assertEquals("Relevamiento", consulta("subactividadDB", "SELECT act FROM subactividad WHERE subActId=2").getString(0));

        // Runs the main-looper work still pending from the rename before the subactivity spinner
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        subactividades.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        vista(plan, R.id.btnfechaInicioSubAct).performClick();
        eligeFecha(1, 3, 2099);
        vista(plan, R.id.btnFechaTermSubAct).performClick();
        eligeFecha(11, 3, 2099);
        String sub = "SELECT fisubact3, ftsubact3, dsubact3, subact3 FROM subactividad WHERE subActId=?";
        // Task 3 of activity 2 is stored in the columns with the suffix 3 of subactivity row 2.
        fila(consulta("subactividadDB", sub, "2"), "1-3-2099", "11-3-2099", "10");
        ((EditText) vista(plan, R.id.duraSubAct)).setText("4");
        vista(plan, R.id.duraSubAct).onEditorAction(EditorInfo.IME_ACTION_DONE);
        fila(consulta("subactividadDB", sub, "2"), "1-3-2099", "5-3-2099", "4");
        vista(plan, R.id.btnfechaInicioSubAct).performClick();
        eligeFecha(2, 3, 2099);
        // A later start of 2-3-2099 keeps the end at 5-3-2099, and the duration becomes 5 - 2 = 3.
        fila(consulta("subactividadDB", sub, "2"), "2-3-2099", "5-3-2099", "3");
        // Row 1, which belongs to another activity, must stay at today's date with duration 0.
        fila(consulta("subactividadDB", sub, "1"), HOY, HOY, "0");
        ((EditText) vista(plan, R.id.campoSubAct)).setText("Planos");
        vista(plan, R.id.campoSubAct).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Planos", consulta("subactividadDB", sub, "2").getString(3));

        // Stepping to the next activity shows "Análisis", while the previous-start field shows the
        // 1-3-2099 that was set on "Relevamiento".
        boton(plan, R.id.finicioNextAct);
        assertEquals("Análisis", texto(plan, R.id.campoAct));
        assertEquals("1-3-2099", texto(plan, R.id.finicioPrevAct));
        boton(plan, R.id.finicioPrevAct);
        assertEquals("Relevamiento", texto(plan, R.id.campoAct));
        assertEquals("7", texto(plan, R.id.duraAct));
        // Stepping to the next task shows "Tarea 4", while the previous-duration field shows the 3
        // set on task 3.
        boton(plan, R.id.finicioNextSubAct);
        assertEquals("Tarea 4", texto(plan, R.id.campoSubAct));
        assertEquals("3", texto(plan, R.id.duraPrevSubAct));
        boton(plan, R.id.finicioPrevSubAct);
        assertEquals("Planos", texto(plan, R.id.campoSubAct));
    }
}

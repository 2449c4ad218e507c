/*
 * Tests MainActivity, the entry screen. On start it checks the trial against a first-run date
 * stored in versionPrueba.txt. Toolbar entries, looked up by order through opcion, show the help
 * list (100), the list of projects (101) and the licence text (102). The drawer opens the other
 * screens, but most of them only when the intent carries a selected project's proy_ID and
 * proyName.
 */
package mss.project1;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

import static mss.project1.Pantallas.opcion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A null intent starts the screen with no selected project. setup takes the activity through
     * create, start and resume.
     */
    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void freshInstallPassesTheTrialCheckAndShowsTheDrawer() throws Exception {
        MainActivity activity = start(null);

        // On a first run the file is created holding today's date in the app's format.
        File primeraEjecucion = activity.getFileStreamPath("versionPrueba.txt");
        assertEquals(activity.fecha, new String(Files.readAllBytes(primeraEjecucion.toPath())));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.title_activity_main), activity.getSupportActionBar().getSubtitle());
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertEquals(8, drawer.getMenu().size());
    }

    /**
     * A first-run date 30 days back still passes the trial, while 31 days back ends it.
     */
    @Test
    public void trialPassesThirtyDaysAndEndsOnTheThirtyFirst() throws Exception {
        primeraEjecucion(30);
        assertFalse(start(null).getString(R.string.fin_prueba).equals(ShadowToast.getTextOfLatestToast()));

        primeraEjecucion(31);
        long inicio = SystemClock.uptimeMillis();
        MainActivity activity = start(null);
        assertEquals(activity.getString(R.string.fin_prueba), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportActionBar());
        // Once the trial has ended, a task is expected on the main looper exactly 5000 ms after
        // the screen started.
        assertEquals(inicio + 5000,
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }

    /**
     * Writes a first-run date that many days in the past. Mode 0 is Context.MODE_PRIVATE, and the
     * file replaces any date written earlier in the same test.
     */
    private void primeraEjecucion(int diasAtras) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -diasAtras);
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("versionPrueba.txt", 0);
        out.write(Pantallas.fecha(c).getBytes());
        out.close();
    }

    @Test
    public void helpShowsTheInstructionsUntilOneIsTapped() {
        MainActivity activity = start(null);
        activity.onOptionsItemSelected(opcion(activity, 100));

        ListView lista = activity.findViewById(R.id.listaInstrucciones);
        assertEquals(View.VISIBLE, lista.getVisibility());
        // The help list has 34 entries. Tapping any one of them, here position 3, hides the list.
        assertEquals(34, lista.getAdapter().getCount());
        assertEquals(activity.getString(R.string.titulo5_1), lista.getAdapter().getItem(5));
        assertEquals(activity.getString(R.string.titulo15), lista.getAdapter().getItem(33));
        lista.performItemClick(null, 3, 3);
        assertEquals(View.INVISIBLE, lista.getVisibility());
    }

    @Test
    public void allProjectsListsThemAndOpensTheTappedOne() {
        Pantallas.registra("Casa");
        // Registers a second project, "Puente", for contact "Eva" and manager "Raul". It follows
        // the first, so it takes id 2.
        Pantallas.registra("Eva", "1", "eva@mar.es", "Puente", "Playa", "Raul", "raul@mar.es", "2");
        MainActivity activity = start(null);
        activity.onOptionsItemSelected(opcion(activity, 101));
        // Lets the RecyclerView lay out and bind its rows before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.texto_inicio).getVisibility());
        RecyclerView lista = activity.findViewById(R.id.recyclerProyectos);
        assertEquals(2, lista.getAdapter().getItemCount());
        View fila = lista.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Eva", ((TextView) fila.findViewById(R.id.campocontname)).getText().toString());
        assertEquals("Raul", ((TextView) fila.findViewById(R.id.campomgrname)).getText().toString());
        fila.performClick();

        // Tapping a row sets the title to "Id <id>: <name>" and opens ActualizaProyecto for that
        // project.
        assertEquals("Id 2: Puente", activity.getSupportActionBar().getTitle());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActualizaProyecto.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("proy_ID", 0));
        assertEquals("Puente", intent.getStringExtra("proyName"));
    }

    @Test
    public void licenceTextShowsUntilTapped() {
        MainActivity activity = start(null);
        activity.onOptionsItemSelected(opcion(activity, 102));

        View licencia = activity.findViewById(R.id.texto_licencia);
        assertEquals(View.VISIBLE, licencia.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.texto_inicio).getVisibility());
        licencia.performClick();
        assertEquals(View.INVISIBLE, licencia.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.texto_inicio).getVisibility());
    }

    @Test
    public void newProjectButtonOpensTheContactForm() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.fab).performClick();
        assertEquals(ContactoProyecto.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerWithoutAProjectOpensOnlyTheScreensThatNeedNone() {
        MainActivity activity = start(null);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[]{R.id.nav_gallery, R.id.nav_manage, R.id.nav_share, R.id.nav_send, R.id.nav_copy}) {
            // Resetting the toasts on each pass keeps the previous entry's toast from satisfying
            // this check.
            ShadowToast.reset();
            drawer.performIdentifierAction(id, 0);
            assertEquals(activity.getString(R.string.no_proyecto), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        drawer.performIdentifierAction(R.id.nav_camera, 0);
        assertEquals(AdministraProyectos.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensEachScreenWithTheSelectedProject() {
        MainActivity activity = start(new Intent().putExtra("proy_ID", 7).putExtra("proyName", "Casa"));
        assertEquals("Id 7: Casa", activity.getSupportActionBar().getTitle());

        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // ids and pantallas are parallel arrays, so each drawer entry is checked against the
        // screen at the same index.
        int[] ids = {R.id.nav_camera, R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_manage,
                R.id.nav_share, R.id.nav_send, R.id.nav_copy, R.id.nav_read};
        Class<?>[] pantallas = {AdministraProyectos.class, PlanProyecto2.class, TodayProyecto.class,
                SeguimientoProyecto.class, GanttProyecto.class, EnviarProyecto.class,
                CopiaProyecto.class, ImportaProyecto.class};
        for (int i = 0; i < ids.length; i++) {
            drawer.performIdentifierAction(ids[i], 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pantallas[i].getName(), intent.getComponent().getClassName());
            // Only ImportaProyecto is exempt from the check that the selected project's extras are
            // passed on.
            if (pantallas[i] != ImportaProyecto.class) {
                assertEquals(7, intent.getIntExtra("proy_ID", 0));
                assertEquals("Casa", intent.getStringExtra("proyName"));
            }
        }
    }
}

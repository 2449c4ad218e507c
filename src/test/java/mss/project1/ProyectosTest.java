/*
 * Robolectric tests that drive the project screens end to end and then check both the intents each
 * screen starts and the rows read back with consulta. The screens covered are the new-project
 * form, the contact picker, the swipe list in AdministraProyectos, bottom and menu navigation, and
 * editing. Most tests first call registra, and the assertions rely on the first registered project
 * getting id 1 with the name passed in. Started intents are taken with getNextStartedActivity,
 * which hands them out one at a time in start order, so each assertion consumes the next intent
 * the activity launched.
 */
package mss.project1;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static mss.project1.Pantallas.HOY;
import static mss.project1.Pantallas.consulta;
import static mss.project1.Pantallas.desliza;
import static mss.project1.Pantallas.opcion;
import static mss.project1.Pantallas.proyecto;
import static mss.project1.Pantallas.registra;
import static mss.project1.Pantallas.toca;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProyectosTest {

    /**
     * Form fields in the order guardaFormulario fills them: contact name, phone and mail, then
     * project name and address, then manager name, mail and phone, so guardaFormulario("Ana",
     * "555") sets campoContName to "Ana" and campoConTel to "555".
     */
    private static final int[] CAMPOS = {R.id.campoContName, R.id.campoConTel, R.id.campoContMail,
            R.id.campoName, R.id.campoAdress, R.id.campoMgrName, R.id.campoMgrMail, R.id.campoMgrTel};

    /**
     * Reads the current text of an EditText by id; it throws if the view is missing or is not an
     * EditText.
     */
    private static String texto(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills the first datos.length fields of CAMPOS and leaves the rest empty; more than eight
     * values run past the array and throw.
     */
    private Intent guardaFormulario(String... datos) {
        ContactoProyecto contacto = Robolectric.buildActivity(ContactoProyecto.class).setup().get();
        for (int i = 0; i < datos.length; i++) {
            ((EditText) contacto.findViewById(CAMPOS[i])).setText(datos[i]);
        }
        // The floating button saves the form by starting RegistroProyectos, whose intent is
        // captured here and replayed into a real RegistroProyectos.
        contacto.findViewById(R.id.fab).performClick();
        Intent registro = shadowOf(contacto).getNextStartedActivity();
        RegistroProyectos registrado = Robolectric.buildActivity(RegistroProyectos.class, registro).setup().get();
        // Returns what RegistroProyectos starts next, which the first test expects to be
        // AdministraProyectos carrying the new project's id and name.
        return shadowOf(registrado).getNextStartedActivity();
    }

    @Test
    public void newProjectIsStoredWithItsTwelveActivitiesAndSubactivities() {
        Intent admin = guardaFormulario("Ana", "555", "ana@casa.es", "Casa", "Calle 1", "Luis", "luis@obra.es", "777");
        assertEquals(AdministraProyectos.class.getName(), admin.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing id fails rather than matching.
        assertEquals(1, admin.getIntExtra("proy_ID", 0));
        assertEquals("Casa", admin.getStringExtra("proyName"));

        Cursor proyecto = consulta("proyectoDB", "SELECT * FROM proyecto WHERE proyId=1");
        // The stored column order differs from the form order: id, name, contact name, manager
        // name, manager phone, contact phone, address, contact mail, manager mail, then status
        // "0". Index 4 therefore holds "777", the manager phone.
        String[] esperado = {"1", "Casa", "Ana", "Luis", "777", "555", "Calle 1", "ana@casa.es", "luis@obra.es", "0"};
        for (int i = 0; i < esperado.length; i++) assertEquals(esperado[i], proyecto.getString(i));

        // One activity row per project holds twelve named activities, each with start (fi) and end
        // (ft) dates defaulting to HOY and a duration (d) of "0".
        Cursor actividad = consulta("actividadDB", "SELECT act1, act12, fiact1, ftact12, dact1, dact12 FROM actividad WHERE actId=1");
        assertEquals("Inicio del proyecto", actividad.getString(0));
        assertEquals("Cierre", actividad.getString(1));
        assertEquals(HOY, actividad.getString(2));
        assertEquals(HOY, actividad.getString(3));
        assertEquals("0", actividad.getString(4));
        assertEquals("0", actividad.getString(5));

        // Each project gets twelve subactivity rows, one per activity, each naming its activity
        // and holding tasks "Tarea 1" to "Tarea 12".
        Cursor subactividad = consulta("subactividadDB", "SELECT act, subact1, subact12, fisubact1, ftsubact12, dsubact12 FROM subactividad WHERE subActProyId=1");
        assertEquals(12, subactividad.getCount());
        // The last of the twelve rows belongs to the final activity, "Cierre".
        subactividad.moveToLast();
        assertEquals("Cierre", subactividad.getString(0));
        assertEquals("Tarea 1", subactividad.getString(1));
        assertEquals("Tarea 12", subactividad.getString(2));
        assertEquals(HOY, subactividad.getString(3));
        assertEquals(HOY, subactividad.getString(4));
        assertEquals("0", subactividad.getString(5));

        // A completely empty form still saves: it gets the next id, 2, stores the name as an empty
        // string, and still creates its twelve subactivity rows.
        assertEquals(2, guardaFormulario().getIntExtra("proy_ID", 0));
        assertEquals("", consulta("proyectoDB", "SELECT proyName FROM proyecto WHERE proyId=2").getString(0));
        assertEquals(12, consulta("subactividadDB", "SELECT * FROM subactividad WHERE subActProyId=2").getCount());
    }

    @Test
    public void pickedContactFillsNamePhoneAndMail() {
        // The contact query that follows is answered by the test provider Contactos registered
        // under the contacts authority, which is the source of the expected "Pedro Ruiz" values.
        Robolectric.setupContentProvider(Contactos.class, ContactsContract.AUTHORITY);
        ContactoProyecto contacto = Robolectric.buildActivity(ContactoProyecto.class).setup().get();
        // The picker button is found by position, as the second child of the toolbar's parent, so
        // changing that layout breaks this lookup.
        Toolbar toolbar = contacto.findViewById(R.id.toolbar);
        ((EditText) contacto.findViewById(R.id.campoContName)).setText("Ana");
        ((ViewGroup) toolbar.getParent()).getChildAt(1).performClick();
        // A cancelled pick with no data must leave the typed name "Ana" untouched.
        shadowOf(contacto).receiveResult(shadowOf(contacto).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Ana", texto(contacto, R.id.campoContName));
        ((ViewGroup) toolbar.getParent()).getChildAt(1).performClick();

        // The second click must start a fresh ACTION_PICK on the contacts URI; the result then
        // names contact 12.
        ShadowActivity.IntentForResult picker = shadowOf(contacto).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        shadowOf(contacto).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "12")));

        // A successful pick overwrites all three contact fields.
        assertEquals("Pedro Ruiz", texto(contacto, R.id.campoContName));
        assertEquals("600333444", texto(contacto, R.id.campoConTel));
        assertEquals("pedro@ruiz.es", texto(contacto, R.id.campoContMail));
    }

    @Test
    public void upFromTheContactFormReturnsToTheMainScreen() {
        ContactoProyecto contacto = Robolectric.buildActivity(ContactoProyecto.class).setup().get();
        // Up starts MainActivity and also finishes the form.
        shadowOf(contacto).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(contacto).getNextStartedActivity().getComponent().getClassName());
        assertTrue(contacto.isFinishing());
    }

    @Test
    public void swipesArchiveDeleteAndToggleProjects() throws Exception {
        // Registers two projects with ids 1 and 2, listed in id order, so position 1 is project 2.
        registra("Casa");
        registra("Puente");
        AdministraProyectos admin = Robolectric.buildActivity(AdministraProyectos.class).setup().get();
        RecyclerView lista = admin.findViewById(R.id.recyclerProyectos);
        assertEquals(2, lista.getAdapter().getItemCount());

        // Swiping left on project 2 sets its status to 1 and drops it from the default list.
        // Swiping right on project 1 then sets its status to 2 and empties the list.
        desliza(lista, 1, ItemTouchHelper.LEFT);
        assertEquals("1", consulta("proyectoDB", "SELECT proyStatus FROM proyecto WHERE proyId=2").getString(0));
        assertEquals(1, lista.getAdapter().getItemCount());
        desliza(lista, 0, ItemTouchHelper.RIGHT);
        assertEquals("2", consulta("proyectoDB", "SELECT proyStatus FROM proyecto WHERE proyId=1").getString(0));
        assertEquals(0, lista.getAdapter().getItemCount());

        // Option 101 lists both projects once neither has status 0.
        admin.onOptionsItemSelected(opcion(admin, 101));
        assertEquals(2, lista.getAdapter().getItemCount());
        // In this list a left swipe on project 2 sets its status back to "0". A right swipe on
        // project 1 deletes its project, activity and subactivity rows, while project 2's twelve
        // subactivities remain.
        desliza(lista, 1, ItemTouchHelper.LEFT);
        assertEquals("0", consulta("proyectoDB", "SELECT proyStatus FROM proyecto WHERE proyId=2").getString(0));
        desliza(lista, 0, ItemTouchHelper.RIGHT);
        assertEquals(0, lista.getAdapter().getItemCount());
        assertEquals(0, consulta("proyectoDB", "SELECT * FROM proyecto WHERE proyId=1").getCount());
        assertEquals(0, consulta("actividadDB", "SELECT * FROM actividad WHERE actId=1").getCount());
        assertEquals(0, consulta("subactividadDB", "SELECT * FROM subactividad WHERE subActProyId=1").getCount());
        assertEquals(12, consulta("subactividadDB", "SELECT * FROM subactividad WHERE subActProyId=2").getCount());

        // Option 100 again lists only project 2, the one whose status is 0.
        admin.onOptionsItemSelected(opcion(admin, 100));
        assertEquals(1, lista.getAdapter().getItemCount());
    }

    @Test
    public void administrationOpensTheScreensForTheSelectedProject() throws Exception {
        registra("Casa");
        registra("Puente");
        AdministraProyectos admin = Robolectric.buildActivity(AdministraProyectos.class).setup().get();
        // Opening the list without a selected project shows the no_proyecto toast. Option 102 and
        // the Gantt tab then fall back to a toast and to AdministraProyectos itself.
        assertEquals(admin.getString(R.string.no_proyecto), ShadowToast.getTextOfLatestToast());
        admin.onOptionsItemSelected(opcion(admin, 102));
        assertEquals(admin.getString(R.string.sel_proyecto), ShadowToast.getTextOfLatestToast());
        BottomNavigationView abajo = admin.findViewById(R.id.navigationBottom);
        abajo.setSelectedItemId(R.id.navigation_gantt);
        assertEquals(AdministraProyectos.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());

        // Tapping row 0 selects project 1 and puts "Id 1: Casa" in the title.
        toca((RecyclerView) admin.findViewById(R.id.recyclerProyectos), 0);
        assertEquals("Id 1: Casa", admin.getSupportActionBar().getTitle());
        // A left swipe on row 1 (Puente) opens PlanProyecto2 for the selected project, Casa, not
        // for the swiped row.
        desliza((RecyclerView) admin.findViewById(R.id.recyclerProyectos), 1, ItemTouchHelper.LEFT);
        esperado(admin, PlanProyecto2.class);
        admin.onOptionsItemSelected(opcion(admin, 103));
        esperado(admin, PlanProyecto2.class);
        // ids and pantallas are parallel arrays: tab i must open screen i for project 1.
        int[] ids = {R.id.navigation_admin, R.id.navigation_plan, R.id.navigation_seguimiento, R.id.navigation_gantt};
        Class<?>[] pantallas = {AdministraProyectos.class, PlanProyecto2.class, SeguimientoProyecto.class, GanttProyecto.class};
        for (int i = 0; i < ids.length; i++) {
            abajo.setSelectedItemId(ids[i]);
            esperado(admin, pantallas[i]);
        }
        // Up and option 102 also pass the project on; option 102 additionally finishes the list.
        shadowOf(admin).clickMenuItem(android.R.id.home);
        esperado(admin, MainActivity.class);
        admin.onOptionsItemSelected(opcion(admin, 102));
        esperado(admin, ActualizaProyecto.class);
        assertTrue(admin.isFinishing());
    }

    /**
     * Consumes the next started intent and requires the target class plus project 1's id and the
     * name "Casa"; calls must follow the order in which the intents were started.
     */
    private static void esperado(Activity activity, Class<?> pantalla) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("proy_ID", 0));
        assertEquals("Casa", intent.getStringExtra("proyName"));
    }

    @Test
    public void editedProjectIsSavedByEveryWayOut() {
        registra("Casa");
        // The form opens prefilled from the stored row, as the manager mail and address checks
        // show.
        ActualizaProyecto edita = Robolectric.buildActivity(ActualizaProyecto.class, proyecto()).setup().get();
        assertEquals("luis@obra.es", texto(edita, R.id.campoMgrMail));
        assertEquals("Calle 1", texto(edita, R.id.campoAdress));

        ((EditText) edita.findViewById(R.id.campoAdress)).setText("Calle 2");
        // Each exit saves the current fields before leaving: option 100 goes to CopiaProyecto and
        // option 101 to AdministraProyectos. Up passes the new name in its intent, and the
        // floating button goes to AdministraProyectos. The queries have no WHERE clause, so they
        // rely on a single project row.
        edita.onOptionsItemSelected(opcion(edita, 100));
        assertEquals("Calle 2", consulta("proyectoDB", "SELECT proyAdress FROM proyecto").getString(0));
        assertEquals(CopiaProyecto.class.getName(), shadowOf(edita).getNextStartedActivity().getComponent().getClassName());

        ((EditText) edita.findViewById(R.id.campoAdress)).setText("Calle 3");
        edita.onOptionsItemSelected(opcion(edita, 101));
        assertEquals("Calle 3", consulta("proyectoDB", "SELECT proyAdress FROM proyecto").getString(0));
        assertEquals(AdministraProyectos.class.getName(), shadowOf(edita).getNextStartedActivity().getComponent().getClassName());

        ((EditText) edita.findViewById(R.id.campoName)).setText("Casa grande");
        shadowOf(edita).clickMenuItem(android.R.id.home);
        assertEquals("Casa grande", consulta("proyectoDB", "SELECT proyName FROM proyecto").getString(0));
        assertEquals("Casa grande", shadowOf(edita).getNextStartedActivity().getStringExtra("proyName"));

        ((EditText) edita.findViewById(R.id.campoMgrTel)).setText("999");
        edita.findViewById(R.id.fab).performClick();
        assertEquals("999", consulta("proyectoDB", "SELECT proyMgrTel FROM proyecto").getString(0));
        assertEquals(AdministraProyectos.class.getName(), shadowOf(edita).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screensOpenedWithoutAProjectAskForOneAndStayOpen() {
        registra("Casa");
        Class<?>[] pantallas = {ActualizaProyecto.class, CopiaProyecto.class, PlanProyecto2.class, PlanProyecto2SA.class,
                GanttProyecto.class, GanttProyectoSA.class};
        for (Class<?> pantalla : pantallas) {
            // Each screen is started with no extras. It must show the sel_proyecto toast and stay
            // open.
            Activity activity = Robolectric.buildActivity(pantalla.asSubclass(Activity.class)).setup().get();
            assertEquals(activity.getString(R.string.sel_proyecto), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // Confirming both PlanProyecto fields with IME_ACTION_DONE while no project is loaded must
        // leave the activity spinner empty.
        PlanProyecto plan = Robolectric.buildActivity(PlanProyecto.class).setup().get();
        ((EditText) plan.findViewById(R.id.campoAct)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) plan.findViewById(R.id.campoSubAct)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0, ((Spinner) plan.findViewById(R.id.spinnerAct)).getCount());
    }
}

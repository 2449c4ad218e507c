/*
 * Covers the three ways a project leaves or enters the app: copying it with CopiaProyecto,
 * exporting it with EnviarProyecto, and importing the exported file with ImportaProyecto. Each
 * test first seeds project 1, "Casa", with planifica. It then drives the screen and reads the
 * results back from the proyectoDB, actividadDB and subactividadDB databases through consulta. The
 * import tests reuse exporta's output, copying it into external storage so the picker answer built
 * by importa can point at it.
 */
package mss.project1;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static mss.project1.Pantallas.HOY;
import static mss.project1.Pantallas.consulta;
import static mss.project1.Pantallas.eligeFecha;
import static mss.project1.Pantallas.fecha;
import static mss.project1.Pantallas.guarda;
import static mss.project1.Pantallas.proyecto;
import static mss.project1.Pantallas.registra;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntercambioTest {

    /**
     * Registers "Casa" as project 1 and plans its first activity from 1-3-2099 to 11-3-2099 (10
     * days) and that activity's first task from 1-3-2099 to 5-3-2099 (4 days). Every other entry
     * keeps the registration date, today, with duration 0, and the copy and export checks rely on
     * both sets of values.
     */
    private static void planifica() {
        registra("Casa");
        guarda("actividadDB", "actividad", "actId=1", "fiact1", "1-3-2099", "ftact1", "11-3-2099", "dact1", "10");
        guarda("subactividadDB", "subactividad", "subActId=1", "fisubact1", "1-3-2099", "ftsubact1", "5-3-2099", "dsubact1", "4");
    }

    /**
     * The picked start 11-3-2099 is 10 days after the original start 1-3-2099, so every date is
     * expected to move by 10 while durations stay the same: 1-3 becomes 11-3, 11-3 becomes 21-3,
     * and 5-3 becomes 15-3.
     */
    @Test
    public void copyCreatesAProjectWithEveryDateShifted() {
        planifica();
        CopiaProyecto copia = Robolectric.buildActivity(CopiaProyecto.class, proyecto()).setup().get();
        eligeFecha(11, 3, 2099);
        ((EditText) copia.findViewById(R.id.campoName)).setText("Casa copia");
        copia.findViewById(R.id.fab).performClick();

        assertEquals(copia.getString(R.string.proy_copiado), ShadowToast.getTextOfLatestToast());
        Intent admin = shadowOf(copia).getNextStartedActivity();
        assertEquals(AdministraProyectos.class.getName(), admin.getComponent().getClassName());
        // Project 1 already exists, so the copy takes id 2.
        assertEquals(2, admin.getIntExtra("proy_ID", 0));
        assertEquals("Casa copia", consulta("proyectoDB", "SELECT proyName FROM proyecto WHERE proyId=2").getString(0));
        assertEquals("luis@obra.es", consulta("proyectoDB", "SELECT proyMgrMail FROM proyecto WHERE proyId=2").getString(0));

        // Entries still on the registration date move by the same 10 days, so they are expected to
        // land on today plus 10.
        Calendar hoy = Calendar.getInstance();
        hoy.add(Calendar.DATE, 10);
        String hoyMas10 = fecha(hoy);
        Cursor actividad = consulta("actividadDB", "SELECT fiact1, ftact1, dact1, fiact2, act12 FROM actividad WHERE actId=2");
        assertArrayEquals(new String[]{"11-3-2099", "21-3-2099", "10", hoyMas10, "Cierre"}, fila(actividad));
        Cursor sub = consulta("subactividadDB", "SELECT subActProyId, act, subact1, fisubact1, ftsubact1, dsubact1, ftsubact12 FROM subactividad WHERE subActProyId=2");
        // The copy gets its own 12 subactivity rows. fila reads only the first of them, the row
        // for "Inicio del proyecto".
        assertEquals(12, sub.getCount());
        assertArrayEquals(new String[]{"2", "Inicio del proyecto", "Tarea 1", "11-3-2099", "15-3-2099", "4", hoyMas10}, fila(sub));
        // The source project's row must stay unchanged after the copy.
        assertEquals("1-3-2099", consulta("actividadDB", "SELECT fiact1 FROM actividad WHERE actId=1").getString(0));
    }

    @Test
    public void copyWithNoDatePickedStartsTodayAndAFailedCopyLeavesNothing() {
        planifica();
        CopiaProyecto copia = Robolectric.buildActivity(CopiaProyecto.class, proyecto()).setup().get();
        // Cancelling the date picker leaves no chosen start, so the copy is expected to begin
        // today.
        ShadowDialog.getLatestDialog().cancel();
        copia.findViewById(R.id.fab).performClick();
        assertEquals(fecha(Calendar.getInstance()), consulta("actividadDB", "SELECT fiact1 FROM actividad WHERE actId=2").getString(0));

        // Blanks a start date in a row of project 1, which is expected to make the next copy fail.
        guarda("subactividadDB", "subactividad", "subActId=2", "fisubact1", null);
        copia = Robolectric.buildActivity(CopiaProyecto.class, proyecto()).setup().get();
        // Drops the intents still queued from the first copy, so the null check below sees only
        // what this second copy starts.
        shadowOf(copia).clearNextStartedActivities();
        copia.findViewById(R.id.fab).performClick();
        assertEquals(copia.getString(R.string.proy_nocopiado), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(copia).getNextStartedActivity());
        // The counts still hold exactly the source and the first copy: 2 projects, 2 activity rows
        // and 12 + 12 subactivity rows. The failed copy must leave no partial rows behind.
        assertEquals(2, consulta("proyectoDB", "SELECT * FROM proyecto").getCount());
        assertEquals(2, consulta("actividadDB", "SELECT * FROM actividad").getCount());
        assertEquals(24, consulta("subactividadDB", "SELECT * FROM subactividad").getCount());
    }

    /**
     * Reads every column of the cursor's current row as strings. consulta has already moved the
     * cursor to the first row, so this reads the first row unless the caller has moved on.
     */
    private static String[] fila(Cursor cursor) {
        String[] valores = new String[cursor.getColumnCount()];
        for (int i = 0; i < valores.length; i++) valores[i] = cursor.getString(i);
        return valores;
    }

    private static File exporta() throws Exception {
        // FileProvider keeps each authority's roots in a static map, and every test has new dirs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Registers a viewer for ACTION_VIEW on text/plain, so the view intent the export starts
        // has an activity to match.
        ComponentName visor = new ComponentName("visor", "visor.Visor");
        IntentFilter filtro = new IntentFilter(Intent.ACTION_VIEW);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        filtro.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(visor);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(visor, filtro);
        EnviarProyecto envia = Robolectric.buildActivity(EnviarProyecto.class, proyecto()).setup().get();

        // The order here matters because each call takes the next queued intent. The first is a
        // chooser that wraps the ACTION_SEND in EXTRA_INTENT, and the second is the view of the
        // same file.
        Intent envio = shadowOf(envia).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Intent vista = shadowOf(envia).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vista.getAction());
        assertEquals("text/plain", vista.getType());
        Uri uri = vista.getData();
        assertEquals("mss.project1", uri.getAuthority());
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertArrayEquals(new String[]{"luis@obra.es"}, envio.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Casa", envio.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail attaches the same FileProvider URI that the view opens.
        assertEquals(uri, envio.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(envia.isFinishing());
        // The export is read back from the app's files directory under this fixed name.
        return new File(envia.getFilesDir(), "projectFile.txt");
    }

    @Test
    public void exportWritesTheProjectFileAndOffersIt() throws Exception {
        planifica();
        List<String> lineas = Files.readAllLines(exporta().toPath());
        // The file has 10 project lines, 1 column header, then for each of the 12 activities one
        // activity line followed by its 12 subactivities, giving 10 + 1 + 156 = 167 lines.
        assertEquals(10 + 1 + 12 * 13, lineas.size());
        assertEquals("ID proyecto,1", lineas.get(0));
        assertEquals("Nombre proyecto,Casa", lineas.get(1));
        assertEquals("Estado,0", lineas.get(9));
        assertEquals("Tipo,Nombre,Fecha inicio,Fecha término,Duración", lineas.get(10));
        assertEquals("Actividad1,Inicio del proyecto,1-3-2099,11-3-2099,10", lineas.get(11));
        assertEquals("Subactividad1,Tarea 1,1-3-2099,5-3-2099,4", lineas.get(12));
        // Activity 12 starts at index 11 + 11 * 13 = 154. Unplanned entries carry today's date and
        // a duration of 0.
        assertEquals("Actividad12,Cierre," + HOY + "," + HOY + ",0", lineas.get(11 + 11 * 13));
        assertEquals("Subactividad12,Tarea 12," + HOY + "," + HOY + ",0", lineas.get(lineas.size() - 1));

        // Moves subActId 12 to another project, leaving project 1 one subactivity row short. The
        // second export is then expected to stop with campo_null and start nothing.
        guarda("subactividadDB", "subactividad", "subActId=12", "subActProyId", "9");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        EnviarProyecto envia = Robolectric.buildActivity(EnviarProyecto.class, proyecto()).setup().get();
        assertEquals(envia.getString(R.string.campo_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(envia).getNextStartedActivity());
        assertTrue(envia.isFinishing());
    }

    /**
     * Answers ImportaProyecto's GET_CONTENT chooser the way the system picker would, with an
     * external-storage document id of "primary:" plus the path relative to the storage root. For
     * example, Download/projectFile.txt becomes "primary:Download/projectFile.txt".
     */
    private static ImportaProyecto importa(File archivo) {
        ImportaProyecto importa = Robolectric.buildActivity(ImportaProyecto.class).setup().get();
        ShadowActivity.IntentForResult selector = shadowOf(importa).getNextStartedActivityForResult();
        Intent pide = selector.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pide.getAction());
        String ruta = Environment.getExternalStorageDirectory().toPath().relativize(archivo.toPath()).toString();
        Uri elegido = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + ruta);
        shadowOf(importa).receiveResult(selector.intent, android.app.Activity.RESULT_OK, new Intent().setData(elegido));
        return importa;
    }

    /**
     * Creates the parent folders so that Files.copy or Files.write can create the file inside
     * them.
     */
    private static File enAlmacenamiento(String ruta) {
        File archivo = new File(Environment.getExternalStorageDirectory(), ruta);
        archivo.getParentFile().mkdirs();
        return archivo;
    }

    /**
     * Compares the rows of project 1 with those of project 2 pair by pair, from column desde on,
     * which skips the id columns that are bound to differ. Both cursors start on their first row
     * and advance together. The do-while reads the first row before any check, so each query must
     * return at least one row.
     */
    private static void iguales(String db, String sql, int desde) {
        Cursor original = consulta(db, sql, "1");
        Cursor importado = consulta(db, sql, "2");
        assertEquals(original.getCount(), importado.getCount());
        do {
            for (int i = desde; i < original.getColumnCount(); i++) {
                assertEquals(original.getColumnName(i), original.getString(i), importado.getString(i));
            }
            importado.moveToNext();
        } while (original.moveToNext());
    }

    @Test
    public void importRebuildsTheExportedProject() throws Exception {
        planifica();
        File archivo = enAlmacenamiento("Download/projectFile.txt");
        // The file must be named projectFile.txt for the import to take it.
        Files.copy(exporta().toPath(), archivo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ImportaProyecto importa = importa(archivo);

        Intent admin = shadowOf(importa).getNextStartedActivity();
        assertEquals(AdministraProyectos.class.getName(), admin.getComponent().getClassName());
        // The import becomes project 2, and its rows must equal the source's in every non-id
        // column.
        assertEquals(2, admin.getIntExtra("proy_ID", 0));
        assertEquals("Casa", admin.getStringExtra("proyName"));
        iguales("proyectoDB", "SELECT * FROM proyecto WHERE proyId=?", 1);
        iguales("actividadDB", "SELECT * FROM actividad WHERE actId=?", 1);
        iguales("subactividadDB", "SELECT * FROM subactividad WHERE subActProyId=?", 2);

        List<String> lineas = Files.readAllLines(archivo.toPath());
        // Removes Subactividad11 of activity 12 (index 165) before Subactividad12 of activity 11
        // (index 11 + 130 + 12 = 153). Removing the later index first keeps the earlier index
        // valid.
        lineas.remove(11 + 11 * 13 + 11);
        lineas.remove(11 + 10 * 13 + 12);
        Files.write(archivo.toPath(), lineas);
        admin = shadowOf(importa(archivo)).getNextStartedActivity();
        // The second import becomes project 3. The lines removed above are expected to leave the
        // matching subactivity columns null.
        assertEquals(3, admin.getIntExtra("proy_ID", 0));
        Cursor sub = consulta("subactividadDB", "SELECT subact11, subact12 FROM subactividad WHERE subActProyId=3 AND act IN ('Entrega', 'Cierre')");
        assertArrayEquals(new String[]{"Tarea 11", null}, fila(sub));
        sub.moveToNext();
        assertArrayEquals(new String[]{null, null}, fila(sub));
    }

    @Test
    public void importRefusesAnotherNameOrAFileWithoutTheStructure() throws Exception {
        planifica();
        File otro = enAlmacenamiento("otro.txt");
        Files.copy(exporta().toPath(), otro.toPath());
        ImportaProyecto importa = importa(otro);
        // The file holds a valid export, but any name other than projectFile.txt is refused with
        // no_nombre.
        assertEquals(importa.getString(R.string.no_nombre), ShadowToast.getTextOfLatestToast());

        File corto = enAlmacenamiento("Documents/projectFile.txt");
        // The name is right but the file has only three lines, far fewer than the 167 an export
        // writes, so it is rejected with no_estructura.
        Files.write(corto.toPath(), "ID proyecto,1\nNombre proyecto,Casa\nActividad1,Inicio,1-3-2099,11-3-2099,10\n".getBytes("UTF-8"));
        importa = importa(corto);
        assertEquals(importa.getString(R.string.no_estructura), ShadowToast.getTextOfLatestToast());
        // A screen is still started with proy_ID 0, and the counts show that nothing from either
        // refused file was saved.
        assertEquals(0, shadowOf(importa).getNextStartedActivity().getIntExtra("proy_ID", -1));
        assertEquals(1, consulta("proyectoDB", "SELECT * FROM proyecto").getCount());
        assertEquals(1, consulta("actividadDB", "SELECT * FROM actividad").getCount());
        assertEquals(12, consulta("subactividadDB", "SELECT * FROM subactividad").getCount());
    }
}

package mss.project1;

import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void freshInstallPassesTheTrialCheckAndShowsTheDrawer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        File primeraEjecucion = activity.getFileStreamPath("versionPrueba.txt");
        assertEquals(activity.fecha, new String(Files.readAllBytes(primeraEjecucion.toPath())));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.title_activity_main), activity.getSupportActionBar().getSubtitle());
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertEquals(8, drawer.getMenu().size());
    }
}

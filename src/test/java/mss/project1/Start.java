/*
 * Launches the app under Robolectric and prints what its first screen shows. The launcher intent
 * is resolved through the package manager to an activity class, which is built and printed: title,
 * subtitle, latest toast, visible text, then each drawer item.
 */
package mss.project1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would: Robolectric stands in for the device, the manifest's
 * MAIN/LAUNCHER intent picks the activity, and what its first screen shows is printed.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // setPackage limits resolution to this app's own launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws if the manifest entry is not an Activity.
        Class<? extends Activity> launched = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The cast is needed for getSupportActionBar and fails for a launcher that is not an
        // AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launched, launcher).setup().get();

        System.out.println("Activity: " + info.activityInfo.name);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Subtitle: " + activity.getSupportActionBar().getSubtitle());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        printVisibleText(activity.getWindow().getDecorView());
        // Requires a NavigationView with id nav_view on the first screen.
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer: " + drawer.getItem(i).getTitle());
        }
    }

    /**
     * Depth-first walk: any shown TextView with text is printed, including buttons, and other view
     * groups are searched child by child.
     */
    private static void printVisibleText(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisibleText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

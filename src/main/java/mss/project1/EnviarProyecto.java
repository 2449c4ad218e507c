/*
 * Exports one project to a comma-separated text file in app-private storage and then offers that
 * file to other apps. onCreate reads the project id and name from the launching intent and queries
 * three databases with that id. It then writes a block of project fields, a header line, and
 * twelve activity lines, each followed by twelve subactivity lines. After the file is written it
 * fires a view intent and a send chooser. Any failure while writing shows a message and closes the
 * screen before either intent is built.
 */
package mss.project1;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class EnviarProyecto extends AppCompatActivity{

    ConnSQLiteHelper connproy;
    ConnSQLiteHelper connact;
    ConnSQLiteHelper connsubact;

    public int proy_ID;
    public String camponame;
    public String campomail;
    public EditText campoName;
    public EditText campoContName;
    public EditText campoMgrName;
    public EditText campoMgrTel;
    public EditText campoConTel;
    public EditText campoAdress;
    public EditText campoMgrMail;
    public EditText campoContMail;

    /**
     * Ten labels, one per project column 0 to 9; the write loop pairs label i with column i of the
     * project row, so adding a label needs a matching column in that row.
     */
    ArrayList<String> datosProyecto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        datosProyecto = new ArrayList<String>();

        datosProyecto.add(getString(R.string.id_proyecto));
        datosProyecto.add(getString(R.string.nom_proyecto));
        datosProyecto.add(getString(R.string.nom_contacto));
        datosProyecto.add(getString(R.string.nom_encargado));
        datosProyecto.add(getString(R.string.tel_encargado));
        datosProyecto.add(getString(R.string.tel_contacto));
        datosProyecto.add(getString(R.string.direccion));
        datosProyecto.add(getString(R.string.mail_contacto));
        datosProyecto.add(getString(R.string.mail_encragdao));
        datosProyecto.add(getString(R.string.status));

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // Without extras proy_ID stays 0 and every query below runs with the argument "0".
            proy_ID = extras.getInt("proy_ID", proy_ID);
            camponame = extras.getString("proyName", camponame);                                    //campo con el nombre del proyecto en cuestión
        }

        File fileDir = getApplicationContext().getFilesDir();
        // Same location that openFileOutput writes to below, since both resolve inside
        // getFilesDir(); the FileProvider URI is built from this File.
        File file = new File(fileDir, "projectFile.txt");

        String[] proyIDArg = {String.valueOf(proy_ID)};

        connproy = new ConnSQLiteHelper(this, "proyectoDB",null, 1);
        connact = new ConnSQLiteHelper(this, "actividadDB",null, 1);
        connsubact = new ConnSQLiteHelper(this, "subactividadDB",null, 1);

        SQLiteDatabase dbproy = connproy.getReadableDatabase();
        SQLiteDatabase dbact = connact.getReadableDatabase();
        SQLiteDatabase dbsubact = connsubact.getReadableDatabase();

        Cursor cproy = dbproy.rawQuery("SELECT * FROM proyecto WHERE proyId=?", proyIDArg);

        // The activity row is matched on actId using the project id, so one row holds all twelve
        // activities of the project.
        Cursor cact = dbact.rawQuery("SELECT * FROM actividad WHERE actId=?", proyIDArg);

        // Can return several rows; the loop below advances this cursor once per activity, so row n
        // supplies the subactivities of activity n.
        Cursor csubact = dbsubact.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?", proyIDArg);

        try {
            FileOutputStream fos = openFileOutput("projectFile.txt", Context.MODE_PRIVATE);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));

            // Results are not checked; on an empty cursor the first getString throws and lands in
            // the generic catch below.
            cproy.moveToFirst();
            cact.moveToFirst();
            csubact.moveToFirst();

            // Column 8 of the project row becomes the recipient address of the send intent.
            campomail = cproy.getString(8);

            for(int i = 0; i < datosProyecto.size(); i++){
                bw.write(datosProyecto.get(i)+",");
                bw.write(cproy.getString(i));
                bw.newLine();
            }

            String header = getString(R.string.tipo_act)+","+
                    getString(R.string.nombre)+","+
                    getString(R.string.f_inicio)+","+
                    getString(R.string.f_termino)+","+
                    getString(R.string.duracion);

            bw.write(header);
            bw.newLine();
            // Column offsets into the activity row: j, k, l and m start at 1, 13, 25 and 37 and
            // each advance by one per activity, so the third activity reads columns 3, 15, 27 and
            // 39. a numbers the subactivities, and b, c and d start the subactivity columns.
            int j = 1;
            int k = 13;
            int l = 25;
            int m = 37;
            int a = 1;
            int b = 15;
            int c = 27;
            int d = 39;

            for(int i = 0; i <= 11; i++){
                bw.write(getString(R.string.actividad)+j+",");
                bw.write(cact.getString(j++)+",");
                bw.write(cact.getString(k++)+",");
                bw.write(cact.getString(l++)+",");
                bw.write(cact.getString(m++));
                bw.newLine();
                // o restarts at 3 for every subactivity row, so names come from columns 3 to 14
                // while b, c and d cover 15 to 26, 27 to 38 and 39 to 50.
                int o = 3;
                for(int p = 0; p <= 11; p++){
                    bw.write(getString(R.string.subactividad)+a+",");
                    bw.write(csubact.getString(o++)+",");  //nom
                    bw.write(csubact.getString(b++)+","); //fI
                    bw.write(csubact.getString(c++)+","); //fT
                    bw.write(csubact.getString(d++)+""); //dur
                    bw.newLine();
                    a++;
                }
                // Resetting here makes every subactivity row be read from the same column
                // positions and numbered from 1 again.
                a = 1;
                b = 15;
                c = 27;
                d = 39;

                // With fewer than twelve subactivity rows the cursor moves past the end and the
                // next getString throws into the generic catch.
                csubact.moveToNext();
            }

            cproy.close();
            cact.close();
            csubact.close();

            bw.close();
            fos.close();
        }catch (FileNotFoundException e){
            Toast.makeText(this, getString(R.string.error_mem), Toast.LENGTH_LONG).show();
            finish();
            return;
        }catch (IOException e){
            Toast.makeText(this, getString(R.string.cierre_app), Toast.LENGTH_LONG).show();
            finish();
            return;
        }catch(Exception e){
            Toast.makeText(this, getString(R.string.campo_null), Toast.LENGTH_LONG).show();
            finish();
            return;
        }


        // Shown only when the whole file was written; after an error the screen has closed.
        Toast.makeText(this, getString(R.string.archivo_generado), Toast.LENGTH_LONG).show();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the viewing app read the content URI without holding its own file permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority string must match the app's declared FileProvider, or this call throws.
        final Uri uri = FileProvider.getUriForFile(this, "mss.project1", file);
        intent.setDataAndType(uri, "text/plain");

        // The view intent is started only when some app can show plain text; otherwise this step
        // is skipped silently.
        ComponentName comp = intent.resolveActivity(getApplicationContext().getPackageManager());
        if(comp != null)
            startActivity(intent);

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{campomail});
        share.putExtra(Intent.EXTRA_SUBJECT, camponame);

        // The chooser and finish only happen when the file is present and readable; otherwise the
        // screen stays open.
        if(file.exists()){
            if(file.canRead()){
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, getString(R.string.sel_metodo)));
                super.finish();
            }
        }
    }
}

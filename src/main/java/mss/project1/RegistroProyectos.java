/*
 * Registers a new project from eight strings passed in the launching intent, then seeds its
 * default activities and subactivities and hands off to the project administration screen.
 * onCreate copies the strings into form fields, registrarProyecto inserts the project row and
 * reads back its id, and cargaAct then cargaSubAct fill default rows keyed by that id in two other
 * databases. The id, project name and default activity list are shared through fields, so cargaAct
 * must run before cargaSubAct. The activity finishes itself at the end of onCreate, whether or not
 * registration took place.
 */
package mss.project1;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RegistroProyectos extends AppCompatActivity {
    /**
     * Each helper opens its own SQLite database file, for projects, activities and subactivities;
     * all three are created in registrarProyecto.
     */
    ConnSQLiteHelper connproy;
    ConnSQLiteHelper connact;
    ConnSQLiteHelper connsubact;

    public EditText campoID, campoName, campoAdress , campoContName, campoConTel, campoContMail, campoMgrName, campoMgrMail, campoMgrTel;

    public String item;

    ArrayList<String> datos_inicio;
    /**
     * Built by cargaAct and read by cargaSubAct; index 0 is a prompt entry that neither method
     * stores.
     */
    ArrayList<String> listaActDefecto;
    ArrayList<String> listaSubActDefecto;

    /**
     * Id of the project just inserted, used as the key for its activity and subactivity rows.
     */
    public int proy_ID;
    public String camponame;
    public String act;

    /**
     * Value written to proyStatus for every new project.
     */
    public String status="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyectos_registro);

        campoID = (EditText) findViewById(R.id.campoID);
        campoContName = (EditText) findViewById(R.id.campoContName);
        campoConTel = (EditText) findViewById(R.id.campoConTel);
        campoContMail = (EditText) findViewById(R.id.campoContMail);
        campoName = (EditText) findViewById(R.id.campoName);
        campoAdress = (EditText) findViewById(R.id.campoAdress);
        campoMgrName = (EditText) findViewById(R.id.campoMgrName);
        campoMgrMail = (EditText) findViewById(R.id.campoMgrMail);
        campoMgrTel = (EditText) findViewById(R.id.campoMgrTel);

        Bundle objetoEnviado = getIntent().getExtras();

        if(objetoEnviado!=null){
            try{
            // Expected order of the list: contact name, contact phone, contact mail, project name,
            // address, manager name, manager mail, manager phone.
            datos_inicio = (ArrayList<String>) objetoEnviado.getSerializable("datos_inicio");

            campoContName.setText(datos_inicio.get(0));
            campoConTel.setText(datos_inicio.get(1));
            campoContMail.setText(datos_inicio.get(2));
            campoName.setText(datos_inicio.get(3));
            campoAdress.setText(datos_inicio.get(4));
            campoMgrName.setText(datos_inicio.get(5));
            campoMgrMail.setText(datos_inicio.get(6));
            campoMgrTel.setText(datos_inicio.get(7));

            registrarProyecto();

            }catch(Exception e){
                // Reached if the list is absent or has fewer than eight entries, or if cargaAct or
                // cargaSubAct throw, since those run outside registrarProyecto's own try.
                Toast.makeText(this, getString(R.string.campo_null), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs whether or not extras were present.
        finalizaSelec();
        finish();
    }

    public void onClick(View view) {
   }

    //alta en BD
    public void registrarProyecto() { // ALTA
        Toast.makeText(this,getString(R.string.creando), Toast.LENGTH_SHORT).show();

        connproy = new ConnSQLiteHelper(this, "proyectoDB", null, 1);
        connact = new ConnSQLiteHelper(this, "actividadDB", null, 1);
        connsubact = new ConnSQLiteHelper(this, "subactividadDB", null, 1);

        SQLiteDatabase dbproy = connproy.getWritableDatabase();
        SQLiteDatabase dbact = connact.getWritableDatabase();

        try {
            // Form values are bound as parameters and no id column is supplied, so the id is read
            // back below.
            dbproy.execSQL("INSERT INTO proyecto" +
                    "( proyName,proyContName,proyMgrName,proyMgrTel,proyConTel,proyAdress,proyContMail,proyMgrMail,proyStatus ) "
                    + "VALUES (? , ? , ? , ? , ? , ? , ? , ? , ? )",
                    new Object[]{campoName.getText().toString(), campoContName.getText().toString(), campoMgrName.getText().toString(), campoMgrTel.getText().toString(),
                    campoConTel.getText().toString(), campoAdress.getText().toString(), campoContMail.getText().toString(), campoMgrMail.getText().toString(), status});

            // The new project's id is taken as column 0, and its name as column 1, of the last row
            // returned.
            Cursor actualProy = dbproy.rawQuery("SELECT * FROM proyecto", null);
            actualProy.moveToLast();
            proy_ID=actualProy.getInt(0);
            campoID.setText(String.valueOf(actualProy.getInt(0)));
            camponame=actualProy.getString(1);

            // Creates the single activity row for this project; cargaAct later fills its columns
            // through updates keyed on actId.
            dbact.execSQL("INSERT INTO actividad( actId ) " + "VALUES ('"+proy_ID+"' )");


            actualProy.close();
        } catch(Exception e){
            Toast.makeText(this, getString(R.string.proy_existe), Toast.LENGTH_LONG).show();
            // After a failure no activities or subactivities are created.
            limpiar();
            return;
        }

        Toast.makeText(this,getString(R.string.iniicia_act), Toast.LENGTH_SHORT).show();
        // cargaAct must run first because cargaSubAct iterates over the listaActDefecto it builds.
        cargaAct();
        Toast.makeText(this,getString(R.string.inicia_subact), Toast.LENGTH_SHORT).show();
        cargaSubAct();
        Toast.makeText(this, getString(R.string.nuevo_proy)+proy_ID, Toast.LENGTH_SHORT).show();
    }

    //generacion de actividades base al generar nuevo proyecto
    private void cargaAct(){

        // Day-month-year string used as the default for every date column.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = Calendar.getInstance().getTime();
        String formattedDate = dateFormat.format(date);

        String[] parametro={String.valueOf(proy_ID)};

        listaActDefecto = new ArrayList<String>();

        listaActDefecto.add(getString(R.string.sel_act));
        listaActDefecto.add(getString(R.string.act1));
        listaActDefecto.add(getString(R.string.act2));
        listaActDefecto.add(getString(R.string.act3));
        listaActDefecto.add(getString(R.string.act4));
        listaActDefecto.add(getString(R.string.act5));
        listaActDefecto.add(getString(R.string.act6));
        listaActDefecto.add(getString(R.string.act7));
        listaActDefecto.add(getString(R.string.act8));
        listaActDefecto.add(getString(R.string.act9));
        listaActDefecto.add(getString(R.string.act10));
        listaActDefecto.add(getString(R.string.act11));
        listaActDefecto.add(getString(R.string.act12));

        SQLiteDatabase dbact = connact.getWritableDatabase();
        // The cursor is used only for its column names, which map positions to the columns updated
        // below.
        Cursor crloteact = dbact.rawQuery("SELECT * FROM actividad WHERE actId=?", parametro);

        ContentValues actValor= new ContentValues();
        // Starts at 1 to skip the prompt entry: column i of the row gets activity name i, so
        // columns 1 to 12 receive act1 to act12.
        int i=1;

        while (i < listaActDefecto.size()) {
            // actValor is reused across passes, so each update rewrites every name put so far plus
            // the new one.
            actValor.put(crloteact.getColumnName(i), listaActDefecto.get(i));
            dbact.update("actividad", actValor, "actId=?", parametro);
            ContentValues values = new ContentValues();
            // For j from 13 to 24 the three writes cover columns 13 to 24 and 25 to 36 with the
            // date and 37 to 48 with 0; e.g. j = 13 sets columns 13, 25 and 37. This whole pass
            // repeats for each activity.
            int j=13;
            while (j < 25) {
                values.put(crloteact.getColumnName(j), formattedDate);
                values.put(crloteact.getColumnName(j + 12), formattedDate);
                values.put(crloteact.getColumnName(j + 24), 0);
                dbact.update("actividad", values, "actId=?", parametro);
                j++;
            }
            i++;
        }
        crloteact.close();
    }
        //generacion de subactividades base al generar nuevo proyecto
    private void cargaSubAct(){

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = Calendar.getInstance().getTime();
        String formattedDate = dateFormat.format(date);

        String[] parametro={String.valueOf(proy_ID)};

        SQLiteDatabase dbsubact = connsubact.getWritableDatabase();

        // Opened before the inserts and read only for column names, which do not depend on the
        // rows.
        Cursor cursubact = dbsubact.rawQuery("SELECT * FROM subactividad WHERE subActProyId=?",parametro);

        int i=1;
        // One subactividad row per default activity, 12 in all, skipping the prompt at index 0.
        while(i<  listaActDefecto.size()) {

            listaSubActDefecto = new ArrayList<String>();

            listaSubActDefecto.add(String.valueOf(proy_ID));
            listaSubActDefecto.add(listaActDefecto.get(i));

            listaSubActDefecto.add(getString(R.string.subact1));
            listaSubActDefecto.add(getString(R.string.subact2));
            listaSubActDefecto.add(getString(R.string.subact3));
            listaSubActDefecto.add(getString(R.string.subact4));
            listaSubActDefecto.add(getString(R.string.subact5));
            listaSubActDefecto.add(getString(R.string.subact6));
            listaSubActDefecto.add(getString(R.string.subact7));
            listaSubActDefecto.add(getString(R.string.subact8));
            listaSubActDefecto.add(getString(R.string.subact9));
            listaSubActDefecto.add(getString(R.string.subact10));
            listaSubActDefecto.add(getString(R.string.subact11));
            listaSubActDefecto.add(getString(R.string.subact12));

            // Values are spliced into the SQL text inside quotes: project id, activity name, then
            // the twelve default subactivity names.
            dbsubact.execSQL("INSERT INTO subactividad" +
                    " ( subActProyId , act , subact1 , subact2 , subact3 , subact4 , "
                    +"subact5 , subact6 , subact7 , subact8 , subact9 , "
                    +"subact10 , subact11 , subact12 ) "
                    +"VALUES ('"+listaSubActDefecto.get(0)+"' , '"+listaSubActDefecto.get(1)+"' , '"+listaSubActDefecto.get(2)+"' , '"+listaSubActDefecto.get(3)+"' , '"
                    +listaSubActDefecto.get(4)+"' , '"+listaSubActDefecto.get(5)+"' , '"+listaSubActDefecto.get(6)+"' , '"+listaSubActDefecto.get(7)+"' , '"
                    +listaSubActDefecto.get(8)+"' , '"+listaSubActDefecto.get(9)+"' , '"+listaSubActDefecto.get(10)+"' , '"+listaSubActDefecto.get(11)+"' , '"
                    +listaSubActDefecto.get(12)+"' , '"+listaSubActDefecto.get(13)+"' )");

            ContentValues values = new ContentValues();
            // j runs from 15 to 26: columns 15 to 26 and 27 to 38 get the date and 39 to 50 get 0,
            // e.g. j = 15 sets 15, 27 and 39. The WHERE clause matches every row of this project,
            // so rows inserted in earlier passes are rewritten too.
            int j=15;
            while (j <= 26) {

                values.put(cursubact.getColumnName(j), formattedDate);
                values.put(cursubact.getColumnName(j + 12), formattedDate);
                values.put(cursubact.getColumnName(j + 24), 0);
                dbsubact.update("subactividad", values, "subActProyId=?", parametro);
                j++;

            }
            i++;
        }
        cursubact.close();
    }

    /**
     * Empties the eight input fields; campoID keeps its text.
     */
    private void limpiar() {
        campoName.setText("");
        campoContName.setText("");
        campoMgrName.setText("");
        campoMgrTel.setText("");
        campoConTel.setText("");
        campoAdress.setText("");
        campoContMail.setText("");
        campoMgrMail.setText("");
    }

    public void finalizaSelec(){

        if ( campoID != null ){
            // Reads the id back from the form field, where registrarProyecto wrote it after a
            // successful insert.
            proy_ID = Integer.parseInt(campoID.getText().toString());
        }

        // Passes the id and the name read back from the database to the administration screen.
        Intent intent = new Intent(this, AdministraProyectos.class);
        Bundle bundl = new Bundle();
        bundl.putInt("proy_ID", proy_ID );
        bundl.putString("proyName", camponame);
        intent.putExtras(bundl);
        startActivity(intent);
        finish();
    }

}

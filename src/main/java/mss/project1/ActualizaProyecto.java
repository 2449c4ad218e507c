/*
 * Edits one row of the proyecto table in the SQLite database proyectoDB, picked by the proy_ID
 * extra. onCreate loads the row into datosProyecto through leeDatos and shows it with
 * refrescaFormulario. The floating button, the Up arrow and the menu items ordered 100, 101 and
 * 102 each run leeFormulario and registrarProyecto to copy the form back and write it before
 * leaving the screen. datosProyecto is the state these methods share, with index i holding column
 * i of the query.
 */
package mss.project1;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

public class ActualizaProyecto extends AppCompatActivity {

    public EditText campoContName, campoConTel, campoContMail, campoName, campoAdress, campoMgrName, campoMgrMail, campoMgrTel, campoStatus;

    /**
     * One string per column of the query, in column order; slots 1 to 8 map to the form fields and
     * slot 0 is never written back.
     */
    ArrayList<String> datosProyecto;
    public int proy_ID, proyidAnterior, subactid;
    public String campoid, camponame, campocontname, campoadress, campocontel, campocontmail, campomgrname, campomgrmail, campomgrtel;
    ConnSQLiteHelper connproy, connact, connsubact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proyecto_actualiza);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leeFormulario();
                registrarProyecto();
                getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame);
                finalizaSelec();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The field's current value is the default, so a missing proy_ID key leaves it 0 and a
            // missing proyName leaves camponame null.
            proy_ID = extras.getInt("proy_ID", proy_ID);
            camponame = extras.getString("proyName", camponame);

            if (proy_ID != 0) {
                getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame);
                getSupportActionBar().setSubtitle(R.string.actualizar_proyecto);
           }
        }
        else {
            // Without extras proy_ID stays 0 and leeDatos still queries for that id.
            Toast.makeText(this, getString(R.string.sel_proyecto), Toast.LENGTH_LONG).show();
        }

        campoContName = (EditText) findViewById(R.id.campoContName);
        campoConTel = (EditText) findViewById(R.id.campoConTel);
        campoContMail = (EditText) findViewById(R.id.campoContMail);

        campoName = (EditText) findViewById(R.id.campoName);
        campoAdress = (EditText) findViewById(R.id.campoAdress);

        campoMgrName = (EditText) findViewById(R.id.campoMgrName);
        campoMgrMail = (EditText) findViewById(R.id.campoMgrMail);
        campoMgrTel = (EditText) findViewById(R.id.campoMgrTel);
        leeDatos();
        refrescaFormulario();
    }

    /**
     * Needs leeDatos to have run with at least nine columns, since set throws
     * IndexOutOfBoundsException for a slot beyond the list size.
     */
    private void leeFormulario(){
        camponame = campoName.getText().toString();
        campoadress = campoAdress.getText().toString();

        campocontname = campoContName.getText().toString();
        campocontel = campoConTel.getText().toString();
        campocontmail = campoContMail.getText().toString();

        campomgrname = campoMgrName.getText().toString();
        campomgrmail = campoMgrMail.getText().toString();
        campomgrtel = campoMgrTel.getText().toString();

        // Slots 1 to 8 must follow the proyecto column order and mirror refrescaFormulario:
        // camponame, campocontname, campomgrname, campomgrtel, campocontel, campoadress,
        // campocontmail, campomgrmail.
        datosProyecto.set(1, camponame);
        datosProyecto.set(2, campocontname);
        datosProyecto.set(3, campomgrname);
        datosProyecto.set(4, campomgrtel);
        datosProyecto.set(5, campocontel);
        datosProyecto.set(6, campoadress);
        datosProyecto.set(7, campocontmail);
        datosProyecto.set(8, campomgrmail);

    }

    /**
     * Rebuilds datosProyecto from the first row that SELECT * returns for proy_ID, one entry per
     * column, with the id bound as a parameter.
     */
    private void leeDatos() {
        String[] parametros = {String.valueOf(proy_ID)};
        datosProyecto = new ArrayList<String>();
        connproy=new ConnSQLiteHelper(this, "proyectoDB", null, 1);
        SQLiteDatabase db = connproy.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM proyecto WHERE proyId=?", parametros);
        // If no row matches, every entry is empty, so the form opens blank and saving it changes
        // no row.
        boolean hayFila = cursor.moveToFirst();
        for (int i=0; i<cursor.getColumnCount(); i++) {
            datosProyecto.add(i, hayFila ? cursor.getString(i) : "");
        }
        cursor.close();
    }

    private void refrescaFormulario() {
        campoName.setText(datosProyecto.get(1));
        campoContName.setText(datosProyecto.get(2));
        campoMgrName.setText(datosProyecto.get(3));
        campoMgrTel.setText(datosProyecto.get(4));
        campoConTel.setText(datosProyecto.get(5));
        campoAdress.setText(datosProyecto.get(6));
        campoContMail.setText(datosProyecto.get(7));
        campoMgrMail.setText(datosProyecto.get(8));
    }

    /**
     * Writes datosProyecto back to the row of proy_ID. The SELECT only supplies column names,
     * which a cursor reports even with no rows, so slot i is stored under column i.
     */
    public void registrarProyecto() {
        String[] parameters={String.valueOf(proy_ID)};
        connproy=new ConnSQLiteHelper(this, "proyectoDB", null, 1);
        SQLiteDatabase db=connproy.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM proyecto WHERE proyId=?", parameters);
        cursor.moveToFirst();
        ContentValues valores=new ContentValues();
        // valores keeps every column put so far, so each pass updates one more column; with nine
        // columns that is eight update calls, the last setting slots 1 to 8, and column 0 is never
        // changed.
        for (int i = 1; i < datosProyecto.size(); i++) {
            valores.put(cursor.getColumnName(i), datosProyecto.get(i));
            db.update("proyecto", valores, "proyId=?", parameters);
        }
        cursor.close();
    }

    /**
     * Saves the form, opens AdministraProyectos with the id and name, and calls finish so this
     * screen leaves the back stack.
     */
    public void finalizaSelec(){
        leeFormulario();
        registrarProyecto();
        Intent intent = new Intent(this, AdministraProyectos.class);
        Bundle extras = new Bundle();
        extras.putInt("proy_ID", proy_ID);
        extras.putString("proyName", camponame);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    /**
     * Saves, then opens AdministraProyectos, adding the id and name only when proy_ID is positive;
     * it does not call finish, so this screen stays underneath.
     */
    private void administra(){

        leeFormulario();
        registrarProyecto();

        if (proy_ID <= 0) {
            Intent intent = new Intent(this, AdministraProyectos.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AdministraProyectos.class);
            Bundle extras = new Bundle();
            extras.putInt("proy_ID", proy_ID);
            extras.putString("proyName", camponame);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    /**
     * Saves first, because System.exit(0) ends the process right after the task is moved to the
     * back.
     */
    private void salirAplicacion(){
        leeFormulario();
        registrarProyecto();
        moveTaskToBack(true);
        System.exit(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu items are matched by their order value in R.menu.main: 100 saves and opens
        // CopiaProyecto with the id and name, 101 goes to AdministraProyectos through administra,
        // 102 exits through salirAplicacion.
        if (item.getOrder() == 100) {
            leeFormulario();
            registrarProyecto();

            Intent intent = new Intent(this, CopiaProyecto.class);
            Bundle extras = new Bundle();
            extras.putInt("proy_ID", proy_ID);
            extras.putString("proyName", camponame);
            intent.putExtras(extras);
            startActivity(intent);
        }

        if (item.getOrder() == 101) {
            registrarProyecto();
            administra();
        }
        if (item.getOrder() == 102) {
            salirAplicacion();
        }
        // The Up arrow enabled in onCreate arrives as android.R.id.home; it leaves through
        // finalizaSelec and returns true so no further handling runs.
        if (item.getItemId() == android.R.id.home) {
            finalizaSelec();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

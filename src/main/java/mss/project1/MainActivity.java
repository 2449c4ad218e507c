/*
 * Entry screen that lets the app run only during a 30-day trial. It compares today with a
 * first-run date kept in a private file. If the trial is open it wires up the toolbar, drawer and
 * project list; if not, it shows an end-of-trial message and exits after a delay. The selected
 * project lives in proy_ID and camponame. It is seeded from the launching intent's extras,
 * replaced when a row of the project list is tapped, and passed in a bundle to each screen opened
 * from the drawer. Project rows are read from the proyecto table through ConnSQLiteHelper, which
 * onCreate must create before any query runs. The options menu switches between welcome text,
 * instructions, license text and the project list by toggling view visibility.
 */
package mss.project1;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registered as the drawer's item listener in onCreate, so every navigation choice arrives in
 * onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {

    /**
     * Helper opened on "proyectoDB" at version 1 in onCreate. It stays null when the trial has
     * ended, so the query methods can only run after a successful start.
     */
    ConnSQLiteHelper conn;
    RecyclerView recyclerProyectos;
    ArrayList<String> listaProyectos;
    /**
     * Rows from the last project query. The list's click handler indexes into it by adapter
     * position, so it must stay the same list the adapter was built from.
     */
    ArrayList<ListaDesplegar> proyectosDesplegar;

    /**
     * Selected project id, where 0 means none is selected. Most drawer entries check for 0 before
     * opening a project screen.
     */
    public int proy_ID;
    /**
     * Name of the selected project, shown in the title and passed along with proy_ID.
     */
    public String camponame;
    public TextView campoConTel, campoContMail;

    // Enumeración de variables

    public long time1;
    /**
     * time1 and time2 hold today and the stored first-run date as whole days since the epoch.
     * Their difference decides whether the trial is still open.
     */
    public long time2;
    /**
     * Shared date parts with a one-based month. pickFecha fills them with today's date, and
     * versionPrueba then overwrites them with the date read from the file.
     */
    public int dia;
    public int año;
    public int mes;
    /**
     * Day, month and year joined by hyphens without zero padding. versionPrueba splits on the
     * hyphen and parses the parts in this same order.
     */
    public String fecha;
    public TextView campoContName;
    /**
     * Found by licencia and hidden again by licencia_off, so licencia must run before
     * licencia_off.
     */
    public TextView texto_licencia;
    public TextView texto_inicio;
    public MainActivity() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The trial check runs after setContentView but before any view is wired. An expired trial
        // therefore leaves the toolbar, drawer, conn and recyclerProyectos unset.
        boolean versionApp = versionPrueba();
        if (versionApp) {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().show();
            getSupportActionBar().setSubtitle(R.string.title_activity_main);

            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Lanza clase Contactar con el proyecto
                    Intent intent = new Intent(getApplicationContext(), ContactoProyecto.class);
                    startActivity(intent);
                }
            });

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The toggle links the toolbar's drawer icon to the drawer. syncState makes the icon
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // Recupero anterior proyecto seleccionado
            Bundle bundle = this.getIntent().getExtras();
            // The extras carry a project chosen on another screen. The field's current value, 0 on
            // a fresh activity, is the fallback, and the title changes only for a nonzero id.
            if(bundle !=null) {
                proy_ID = bundle.getInt("proy_ID",proy_ID);
                camponame = bundle.getString("proyName",camponame);
                if(proy_ID !=0)
                    getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame);
            } else
                Toast.makeText(this, getString(R.string.no_proyecto), Toast.LENGTH_LONG).show();

            //creo la conexión a la BBDD y ambiento gráfico
            conn = new ConnSQLiteHelper(getApplicationContext(),"proyectoDB",null,1);
            recyclerProyectos = (RecyclerView) findViewById(R.id.recyclerProyectos);
        } else
            finPrueba();
    }

    /**
     * Returns true on the first run, after recording today's date, and afterwards while at most 30
     * days have passed. Example: a stored date at day number 100 with today at day 130 gives 30
     * and returns true, while day 131 gives 31 and returns false. Write errors are only logged, so
     * the first run still returns true.
     */
    private boolean versionPrueba() {
        Context context = getApplicationContext();
        File file = context.getFileStreamPath("versionPrueba.txt");
        // getFileStreamPath points into the app's private files directory, and a missing file
        // there is treated as the first run.
        if(file == null || !file.exists()) {
            pickFecha();
            // Rebuilds fecha from the fields pickFecha just set, in the day-month-year order the
            // reading branch expects.
            fecha = dia+"-"+mes+"-"+año;
            try {
                // MODE_PRIVATE creates or replaces the file so that only this app can read it.
                FileOutputStream fOut = openFileOutput("versionPrueba.txt", Context.MODE_PRIVATE);
                BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(fOut));
                osw.write(fecha);
                osw.close();
                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            pickFecha();
            // Today's date is turned into a whole day number. Time.UTC takes the year less 1900
            // and a zero-based month, as the stored date below does.
            time1 = Time.UTC(año - 1900,mes - 1,dia, 0,0,0);
            // Dividing the milliseconds by 24, 60, 60 and 1000 gives whole days since the epoch.
            // Both dates fall at midnight UTC, so the division leaves no remainder.
            time1 = time1 / 24 / 60 / 60 / 1000;
            try {
                FileInputStream fin = openFileInput("versionPrueba.txt");
                int c;
                String temp="";
                // Each byte is read and appended as one char. This is enough for the ASCII digits
                // and hyphens written in the first-run branch.
                while( (c = fin.read()) != -1) {
                    temp = temp + Character.toString((char)c);
                }
                // With limit 0, split drops trailing empty strings. Indexes 0, 1 and 2 then hold
                // day, month and year, the order fecha was written in.
                String[] primeraFecha = temp.split("-",0);
                dia = Integer.parseInt(primeraFecha[0]);
                mes = Integer.parseInt(primeraFecha[1]);
                año = Integer.parseInt(primeraFecha[2]);
                // The stored month is one-based like the one from pickFecha, so subtracting one
                // gives Time.UTC's zero-based month, just as for today's date.
                time2 = Time.UTC(año - 1900,mes - 1,dia, 0,0,0);
                time2 = time2 / 24 / 60 / 60 / 1000;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Días transcurridos desde la primera ejecución
            long days = time1 - time2;
            // The limit is inclusive, so the thirtieth day after the first run is still allowed.
            if (days <= 30)
                return true;
            else
                return false;
        }
        return true;
    }

    /**
     * Calendar.MONTH is zero-based, hence the plus one; versionPrueba subtracts it again before
     * calling Time.UTC.
     */
    public void pickFecha() {
        final Calendar c = Calendar.getInstance();
        año = c.get(Calendar.YEAR);
        mes = c.get(Calendar.MONTH) + 1;
        dia = c.get(Calendar.DAY_OF_MONTH);
        fecha = dia+"-"+mes+"-"+año;
    }
    /**
     * Each call rebuilds the list from scratch, replacing both the backing list and the adapter.
     * It needs conn and recyclerProyectos from onCreate.
     */
    private void consultarListaProyectos() {
        getSupportActionBar().setSubtitle(R.string.subtitulo_todos);

        SQLiteDatabase db=conn.getReadableDatabase();
        listaProyectos=new ArrayList<String>();
        proyectosDesplegar = new ArrayList<ListaDesplegar>();
        recyclerProyectos.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        //Selecciono todos los proyectos
        Cursor cursor=db.rawQuery("SELECT *  FROM proyecto",null);
        // SELECT * returns columns in table order, so each setter below is tied to a fixed column
        // position. A change in the table's column order would put values into the wrong fields.
        while(cursor.moveToNext()){
            ListaDesplegar listaproy = new ListaDesplegar();
            listaproy.setCampoid(cursor.getString(0));
            listaproy.setCamponame(cursor.getString(1));
            listaproy.setCampocontname(cursor.getString(2));
            listaproy.setCampocontmail(cursor.getString(7));
            listaproy.setCampomgrname(cursor.getString(3));
            listaproy.setCampomgrmail(cursor.getString(8));
            proyectosDesplegar.add(listaproy);
        }
        // The cursor is closed once every row has been copied into ListaDesplegar objects, which
        // the adapter uses from then on.
        cursor.close();

        // Pinto la lista de proyectos
        AdapterDatos adapter = new AdapterDatos(proyectosDesplegar);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getChildAdapterPosition maps the tapped row view back to its index in
                // proyectosDesplegar. The id is held as text, so it is parsed to int before
                // MuestraProyecto looks it up.
                proy_ID=Integer.parseInt(proyectosDesplegar.get(recyclerProyectos.getChildAdapterPosition(view)).getCampoid());
                MuestraProyecto();
            }
        });
        recyclerProyectos.setAdapter(adapter);

    }
    /**
     * Looks up the selected project's name by proy_ID, shows it in the title, and opens
     * ActualizaProyecto with the id and name in a bundle.
     */
    private void MuestraProyecto() {

        String[] parametros={String.valueOf(proy_ID)};
        SQLiteDatabase db = conn.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM proyecto WHERE proyId=?",parametros);
        // Only the first matching row is read, and its column 1 supplies the name.
        cursor.moveToFirst();
        camponame = cursor.getString(1);
        getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame);
        Intent intent = new Intent(getApplicationContext(), ActualizaProyecto.class);
        Bundle bundle = new Bundle();
        bundle.putInt("proy_ID",proy_ID);
        bundle.putString("proyName",camponame);
        intent.putExtras(bundle);
        // The name is already copied into the bundle, so the cursor can be closed before the next
        // activity starts.
        cursor.close();
        startActivity(intent);

    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate el menú principal
        getMenuInflater().inflate(R.menu.main_inicio, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selección del ítem del menú principal
        int id = item.getItemId();
        // Items are told apart by their menu order value, not by id: 100 shows instructions, 101
        // the project list, 102 the license, and 103 exits. Each check is a separate if, and the
        // call always falls through to the superclass.
        if(item.getOrder() == 100) {
            instrucciones();
        }
        if(item.getOrder() == 101) {
            texto_inicio = (TextView) findViewById(R.id.texto_inicio);
            // Hiding the welcome text leaves the project list visible in its place.
            texto_inicio.setVisibility(View.INVISIBLE);
            consultarListaProyectos();
        }
        if (item.getOrder() == 102) {
            licencia();
        }
        if(item.getOrder() == 103) {
            salirAplicacion();
        }

        return super.onOptionsItemSelected(item);
    }

    private void instrucciones() {
        // Shows a list of string resources; the order of the adds below sets the display order. A
        // new adapter replaces the old one on each call.
        final ListView listaInstrucciones = (ListView) findViewById(R.id.listaInstrucciones);
        listaInstrucciones.setVisibility(View.VISIBLE);
        final List<String> listaTextoInstrucciones= new ArrayList<String>();
        final String titulo1 = getResources().getString(R.string.titulo1);
        final String titulo2 = getResources().getString(R.string.titulo2);
        final String titulo3 = getResources().getString(R.string.titulo3);
        final String titulo4 = getResources().getString(R.string.titulo4);
        final String titulo5 = getResources().getString(R.string.titulo5);
        final String titulo5_1 = getResources().getString(R.string.titulo5_1);
        final String titulo5_2 = getResources().getString(R.string.titulo5_2);
        final String titulo5_3 = getResources().getString(R.string.titulo5_3);
        final String titulo5_4 = getResources().getString(R.string.titulo5_4);
        final String titulo5_5 = getResources().getString(R.string.titulo5_5);
        final String titulo5_6 = getResources().getString(R.string.titulo5_6);
        final String titulo5_7 = getResources().getString(R.string.titulo5_7);
        final String titulo5_8 = getResources().getString(R.string.titulo5_8);
        final String titulo5_9 = getResources().getString(R.string.titulo5_9);
        final String titulo5_10 = getResources().getString(R.string.titulo5_10);
        final String titulo5_11 = getResources().getString(R.string.titulo5_11);
        final String titulo6 = getResources().getString(R.string.titulo6);
        final String titulo7 = getResources().getString(R.string.titulo7);
        final String titulo8 = getResources().getString(R.string.titulo8);
        final String titulo9 = getResources().getString(R.string.titulo9);
        final String titulo9_1 = getResources().getString(R.string.titulo9_1);
        final String titulo9_2 = getResources().getString(R.string.titulo9_2);
        final String titulo10 = getResources().getString(R.string.titulo10);
        final String titulo11 = getResources().getString(R.string.titulo11);
        final String titulo12 = getResources().getString(R.string.titulo12);
        final String titulo13 = getResources().getString(R.string.titulo13);
        final String titulo13_1 = getResources().getString(R.string.titulo13_1);
        final String titulo13_2 = getResources().getString(R.string.titulo13_2);
        final String titulo13_3 = getResources().getString(R.string.titulo13_3);
        final String titulo13_4 = getResources().getString(R.string.titulo13_4);
        final String titulo13_5 = getResources().getString(R.string.titulo13_5);
        final String titulo13_6 = getResources().getString(R.string.titulo13_6);
        final String titulo14 = getResources().getString(R.string.titulo14);
        final String titulo15 = getResources().getString(R.string.titulo15);
        listaTextoInstrucciones.add(titulo1);
        listaTextoInstrucciones.add(titulo2);
        listaTextoInstrucciones.add(titulo3);
        listaTextoInstrucciones.add(titulo4);
        listaTextoInstrucciones.add(titulo5);
        listaTextoInstrucciones.add(titulo5_1);
        listaTextoInstrucciones.add(titulo5_2);
        listaTextoInstrucciones.add(titulo5_3);
        listaTextoInstrucciones.add(titulo5_4);
        listaTextoInstrucciones.add(titulo5_5);
        listaTextoInstrucciones.add(titulo5_6);
        listaTextoInstrucciones.add(titulo5_7);
        listaTextoInstrucciones.add(titulo5_8);
        listaTextoInstrucciones.add(titulo5_9);
        listaTextoInstrucciones.add(titulo5_10);
        listaTextoInstrucciones.add(titulo5_11);
        listaTextoInstrucciones.add(titulo6);
        listaTextoInstrucciones.add(titulo7);
        listaTextoInstrucciones.add(titulo8);
        listaTextoInstrucciones.add(titulo9);
        listaTextoInstrucciones.add(titulo9_1);
        listaTextoInstrucciones.add(titulo9_2);
        listaTextoInstrucciones.add(titulo10);
        listaTextoInstrucciones.add(titulo11);
        listaTextoInstrucciones.add(titulo12);
        listaTextoInstrucciones.add(titulo13);
        listaTextoInstrucciones.add(titulo13_1);
        listaTextoInstrucciones.add(titulo13_2);
        listaTextoInstrucciones.add(titulo13_3);
        listaTextoInstrucciones.add(titulo13_4);
        listaTextoInstrucciones.add(titulo13_5);
        listaTextoInstrucciones.add(titulo13_6);
        listaTextoInstrucciones.add(titulo14);
        listaTextoInstrucciones.add(titulo15);
        // simple_list_item_1 gives one text row per string.
        listaInstrucciones.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,listaTextoInstrucciones));
        listaInstrucciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any row hides the whole list again.
                listaInstrucciones.setVisibility(View.INVISIBLE);

            }
        });
    }

    /**
     * Swaps the welcome text for the license text. licencia_off reverses this using the same
     * fields set here.
     */
    private void licencia() {
        texto_licencia = (TextView) findViewById(R.id.texto_licencia);
        texto_inicio = (TextView) findViewById(R.id.texto_inicio);
        texto_inicio.setVisibility(View.INVISIBLE);
        texto_licencia.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the end-of-trial message, then quits after 5000 ms so the toast has time to appear.
     * The Handler is created on the main thread, so the exit also runs there.
     */
    private void finPrueba() {
        Toast.makeText(this,getString(R.string.fin_prueba),Toast.LENGTH_LONG).show();
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                salirAplicacion();
            }
        },5000);
    }

    private void salirAplicacion() {
        // The task is moved to the background first so the screen leaves, and then System.exit
        // ends the process.
        moveTaskToBack(true);
        System.exit(0);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Menú gestión del proyecto (barra izquierda)
        int id = item.getItemId();
        // This entry opens AdministraProyectos even when proy_ID is 0, passing whatever id and
        // name are current.
        if (id == R.id.nav_camera) {
            id = proy_ID;
            Intent intent = new Intent(this, AdministraProyectos.class);
            Bundle bundle=new Bundle();
            bundle.putInt("proy_ID", proy_ID);
            bundle.putString("proyName",camponame);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.nav_gallery) {
            // Opening this screen needs a selected project; with id 0 only a message is shown.
            if(proy_ID!=0) {
                Intent intent = new Intent(this, PlanProyecto2.class);
                Bundle bundle = new Bundle();
                bundle.putInt("proy_ID", proy_ID);
                bundle.putString("proyName", camponame);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            else {
                    Toast.makeText(this, getString(R.string.no_proyecto), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.nav_slideshow) {
            // Like the first entry, this one passes proy_ID without checking for 0.
            Intent intent = new Intent(this, TodayProyecto.class);
            Bundle bundle=new Bundle();
            bundle.putInt("proy_ID",proy_ID);
            bundle.putString("proyName",camponame);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.nav_manage) {
            if(proy_ID!=0) {
                Intent intent = new Intent(this, SeguimientoProyecto.class);
                Bundle bundle = new Bundle();
                bundle.putInt("proy_ID", proy_ID);
                bundle.putString("proyName", camponame);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            else
                Toast.makeText(this,getString(R.string.no_proyecto),Toast.LENGTH_LONG).show();
        } else if (id == R.id.nav_share) {
            if(proy_ID!=0) {
                Intent intent = new Intent(this, GanttProyecto.class);
                Bundle bundle = new Bundle();
                bundle.putInt("proy_ID", proy_ID);
                bundle.putString("proyName", camponame);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            else
                Toast.makeText(this,getString(R.string.no_proyecto),Toast.LENGTH_LONG).show();
        } else if (id == R.id.nav_send) {
            if(proy_ID!=0) {
                Intent intent = new Intent(this, EnviarProyecto.class);
                Bundle bundle = new Bundle();
                bundle.putInt("proy_ID", proy_ID);
                bundle.putString("proyName", camponame);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            else
                Toast.makeText(this,getString(R.string.no_proyecto),Toast.LENGTH_LONG).show();
        } else if (id == R.id.nav_copy) {
            if(proy_ID!=0) {
                Intent intent = new Intent(this, CopiaProyecto.class);
                Bundle bundle = new Bundle();
                bundle.putInt("proy_ID", proy_ID);
                bundle.putString("proyName", camponame);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            else
                Toast.makeText(this,getString(R.string.no_proyecto),Toast.LENGTH_LONG).show();
        } else if (id == R.id.nav_read) {
            // Import is the only entry that passes no project data.
            Intent intent = new Intent(this, ImportaProyecto.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes after any choice, including ones that only show a message.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Uses texto_licencia and texto_inicio as set by licencia, so that method must have run first.
     */
    public void licencia_off(View view) {
        texto_licencia.setVisibility(View.INVISIBLE);
        texto_inicio.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

    }

}

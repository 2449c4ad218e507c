/*
 * Lists the projects stored in the proyecto table, lets the user select one, change its status or
 * delete it by swiping, and passes the selected project's id and name to the other project
 * screens. consultarListaProyectos rebuilds the list, the adapter and the swipe handler from
 * scratch. It runs on creation, after each swipe and after each filter change from the options
 * menu. proy_ID and camponame hold the current selection, and a proy_ID of 0 or below means none.
 * The navigation methods send the selection on as the extras proy_ID and proyName; without a
 * selection they reopen this screen with no extras. The proyStatus column, read at index 9, holds
 * the texts 0, 1 or 2, and swipes move a project between these values.
 */
package mss.project1;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AdministraProyectos extends AppCompatActivity
{
   /**
    * Holds the rows currently shown, in cursor order. The click and swipe handlers index into this
    * list by adapter position, so it must be the same list the current adapter was built from.
    */
   ArrayList<ListaDesplegar> proyectosDesplegar;
   ArrayList<String> listaProyectos;
   RecyclerView recyclerProyectos;
   /**
    * Kept so that the next reload can detach it before attaching a new one.
    */
   ItemTouchHelper itemTouchHelper;
   /**
    * Opened on proyectoDB, which holds the proyecto table. borrarProyecto opens its own helpers
    * for the other files.
    */
   ConnSQLiteHelper conn;

   /**
    * Holds the current selection. It is 0 when nothing is selected, including after the selected
    * project has been deleted.
    */
   public int proy_ID;
   public String camponame;
   /**
    * Acts as the list filter. 0 shows projects whose proyStatus is "0", and any other value shows
    * all the rest. As an int field it starts at 0 on each new instance.
    */
   public int status;
   //Corrimiento
   public TextView campoContName;
   public TextView campoContMail;
   public TextView campoConTel;

//////////////////////////MENU INFERIOR /////////////////////////////////////////
   private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
           = new BottomNavigationView.OnNavigationItemSelectedListener()
   {
      @Override
      public boolean onNavigationItemSelected(MenuItem item)
      {
         // Each bottom tab opens a screen for the selected project. Returning true marks the tab
         // as handled, and false for an unknown id leaves the shown selection unchanged.
         switch (item.getItemId())
         {
            case R.id.navigation_admin:
               administra();
               return true;
            case R.id.navigation_plan:
               planifica();
               return true;
            case R.id.navigation_seguimiento:
               seguimiento();
               return true;
            case R.id.navigation_gantt:
               gantt();
               return true;
         }
         return false;
      }
   };

   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.proyectos_administra);
//////////////////////////MENU SUPERIOR - BARRA DE HERRAMIENTAS //////////////////////////////////////
      Toolbar toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);
//////////////////////////MENU INFERIOR /////////////////////////////////////////
      BottomNavigationView navigation = findViewById(R.id.navigationBottom);
      navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
      // The Up arrow enabled here is handled in onOptionsItemSelected as android.R.id.home, which
      // leads to finalizaSelec.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
//////////////////////////BOTON CONTACTO @string/sel_contacto/////////////////////////////////////////
      FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
      fab.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            // Opens ContactoProyecto without passing the selected project to it.
            Intent ficha_inicial = new Intent(getApplicationContext(), ContactoProyecto.class);
            startActivity(ficha_inicial);
            Snackbar.make(view, getString(R.string.sel_contacto), Snackbar.LENGTH_SHORT).setAction(R.string.accion, null).show();
         }
      });
//////////////////////////RECIBIR PARAMETROS DEL PROYECTO/////////////////////////////////////////
      Bundle extras = getIntent().getExtras();
      if (extras != null)
      {
         // The defaults are the field values, which are 0 and null on a fresh instance, so a
         // missing key leaves the selection empty.
         proy_ID = extras.getInt("proy_ID", this.proy_ID);
         camponame = extras.getString("proyName", this.camponame);
//////////////////////////////////////CAMBIO DE NOMBRE DE LA APP EN TOOLBAR//////////////////////////////////////
         if (proy_ID != 0) { getSupportActionBar().setTitle("Id " + proy_ID + ": " + camponame); }
//////////////////////////SUBTITULO DE LA APP EN TOOLBAR/////////////////////////////////////////
         getSupportActionBar().setSubtitle(R.string.subtitulo_administra);
      }

      else
      {
//////////////////////////MENSAJE "@string/no_proyecto"/////////////////////////////////////////
         Toast.makeText(this, getString(R.string.no_proyecto), Toast.LENGTH_LONG).show();
      }

//////////////////////////INSTANCIA PARA LA CONEXIÓN CON SQLITE - TABLA PROYECTO/////////////////////////////////////////
      conn=new ConnSQLiteHelper(getApplicationContext(),"proyectoDB",null,1);
//////////////////////////RECYCLERVIEW /////////////////////////////////////////
      recyclerProyectos=(RecyclerView)findViewById(R.id.recyclerProyectos);
      // Must run after conn and recyclerProyectos are assigned, because it uses both.
      consultarListaProyectos();
   }
//////////////////////////METODO CONSULTAR PROYECTOS SEGUN ESTADO /////////////////////////////////////////
   private void consultarListaProyectos()
   {
      SQLiteDatabase db=conn.getReadableDatabase();
      ListaDesplegar proy=null;
      listaProyectos=new ArrayList<String>();
      proyectosDesplegar=new ArrayList<ListaDesplegar>();
      recyclerProyectos.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
      // SELECT * returns the columns in table order: 0 proyId, 1 proyName, 2 proyContName, 3
      // proyMgrName, 7 proyContMail, 8 proyMgrMail, 9 proyStatus. Every getString index below
      // depends on that schema order.
      Cursor cursor=db.rawQuery("SELECT *  FROM proyecto",null);

      // The two loops use opposite tests. With stored statuses 0, 1 and 2, status 0 shows one row
      // and any other status shows the other two.
      if(status==0)
      {
         while (cursor.moveToNext())
         {
            if (cursor.getString(9).equals("0"))
            {
               proy=new ListaDesplegar();
               proy.setCampoid(cursor.getString(0));
               proy.setCamponame(cursor.getString(1));
               proy.setCampocontname(cursor.getString(2));
               proy.setCampocontmail(cursor.getString(7));
               proy.setCampomgrname(cursor.getString(3));
               proy.setCampomgrmail(cursor.getString(8));
               proyectosDesplegar.add(proy);
            }
         }
      }
      else
      {
         while (cursor.moveToNext())
         {
            if (!cursor.getString(9).equals("0"))
            {
               proy=new ListaDesplegar();
               proy.setCampoid(cursor.getString(0));
               proy.setCamponame(cursor.getString(1));
               proy.setCampocontname(cursor.getString(2));
               proy.setCampocontmail(cursor.getString(7));
               proy.setCampomgrname(cursor.getString(3));
               proy.setCampomgrmail(cursor.getString(8));
               proyectosDesplegar.add(proy);
            }
         }
      }
      cursor.close();
      // A new adapter over the new list replaces the old one at the end of this method.
      AdapterDatos adapter = new AdapterDatos(proyectosDesplegar);
      adapter.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // The clicked view's adapter position indexes proyectosDesplegar. Its campoid text is
            // parsed back to the integer proyId, and a non-numeric text would throw
            // NumberFormatException.
            proy_ID=Integer.parseInt(proyectosDesplegar.get(recyclerProyectos.getChildAdapterPosition(v)).getCampoid());
            camponame=proyectosDesplegar.get(recyclerProyectos.getChildAdapterPosition(v)).getCamponame();
            MuestraProyecto();
         }
      });
//////////////////////////SWIPE RECYCLERVIEW /////////////////////////////////////////
      ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT )
      {
         // The callback disables dragging (0) and enables swipes in both horizontal directions.
         // onChildDraw paints colored backgrounds and an icon under the row while it moves.
         @Override
         public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
         {
            View itemView = viewHolder.itemView;
            ColorDrawable background_izq;
            ColorDrawable background_dere;
            background_izq = new ColorDrawable(Color.RED);
            // Red runs from the left edge to the row's moved left side. For a row spanning 0 to
            // 1000 with dX = 200, it covers 0 to 200, and it has width only when dX is positive.
            background_izq.setBounds(0, itemView.getTop(), (int)(itemView.getLeft() + dX), itemView.getBottom());
            background_izq.draw(c);
            background_dere = new ColorDrawable(Color.GREEN);
            // Green mirrors the red background from right + dX to the right edge. With dX = -300
            // on the same row it covers 700 to 1000, so it has width only for a left swipe.
            background_dere.setBounds((int)(itemView.getRight() + dX), itemView.getTop(), itemView.getRight(), itemView.getBottom());
            background_dere.draw(c);
//////////////////////////ICONO DE BORRADO SWIPE DERECHA /////////////////////////////////////////
            if(dX > 0)
            {
               // A right swipe shows the delete icon stretched over the first quarter of the row
               // width, which matches the RIGHT branch of onSwiped.
               Drawable icono_borrado = getResources().getDrawable(R.mipmap.ic_delete);
               icono_borrado.setBounds(0, itemView.getTop(), itemView.getRight()/4, itemView.getBottom());
               icono_borrado.draw(c);
            }
            else
//////////////////////////ICONO DE DISQUETE SWIPE IZQUIERDA /////////////////////////////////////////
            {
               // Any dX that is not above 0, including 0, draws the save icon over the right half
               // of the row.
               Drawable icono_disquete = getResources().getDrawable(R.mipmap.ic_save);
               icono_disquete.setBounds(itemView.getRight()/2, viewHolder.itemView.getTop(), itemView.getRight(), viewHolder.itemView.getBottom());
               icono_disquete.draw(c);
            }
            // The superclass call applies the dX and dY translation to the row itself.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
         }
         @Override
         public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
         {
            // Reordering is not supported, so every move is refused.
            return false;
         }
         @Override
         public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir)
         {
            // The project id is stored in proy_ID, which borrarProyecto reads as its key. The
            // selected project is kept, and is selected again below unless it was the one swiped.
            int seleccionado = proy_ID;
            proy_ID=Integer.parseInt(proyectosDesplegar.get(viewHolder.getAdapterPosition()).getCampoid());
            String[] parametros={String.valueOf(proy_ID)};
            SQLiteDatabase db=conn.getWritableDatabase();
            // The row is read again from the database so the decision uses the stored proyStatus,
            // which this class never copies into the list entries.
            Cursor cursor=db.rawQuery("SELECT * FROM proyecto "+ "WHERE proyId=?",parametros);
            cursor.moveToFirst();
            //borrar
            if(swipeDir==ItemTouchHelper.RIGHT)
            {
               // A right swipe works in two steps. A project not yet at status "2" is set to 2,
               // and only a later right swipe on a status-2 project deletes it together with its
               // related rows.
               if(cursor.getString(9).equals(String.valueOf(2))){
                  borrarProyecto();
               }
               else
               {
                  ContentValues values=new ContentValues();
                  // The column name comes from the cursor at index 9, which is proyStatus.
                  values.put(cursor.getColumnName(9), 2);
                  db.update("proyecto",values,"proyId=?",parametros);
               }
               cursor.close();
               consultarListaProyectos();
            }
            //cancelar
            if(swipeDir==ItemTouchHelper.LEFT)
            {
               // A left swipe toggles the status. "1" becomes 0, and any other value, "0" or "2",
               // becomes 1, so successive left swipes go 2 → 1 → 0 → 1.
               if(cursor.getString(9).equals(String.valueOf(1)))
               {
                  ContentValues values=new ContentValues();
                  values.put(cursor.getColumnName(9),0);
                  db.update("proyecto",values,"proyId=?",parametros);
               }
               else{
                  ContentValues values=new ContentValues();
                  values.put(cursor.getColumnName(9),1);
                  db.update("proyecto",values,"proyId=?",parametros);
               }
               cursor.close();
            }
            // If the swiped project was not the selected one, the earlier selection is restored.
            // If it was, proy_ID keeps the swiped id, or stays 0 when borrarProyecto deleted that
            // project.
            if (!parametros[0].equals(String.valueOf(seleccionado))) proy_ID = seleccionado;
            // The reload also brings back the swiped row, which ItemTouchHelper otherwise leaves
            // moved off screen.
            consultarListaProyectos();
         }
      };
      // The helper of the previous load is detached, so only one handles swipes.
      if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
      itemTouchHelper = new ItemTouchHelper(simpleCallback);
      itemTouchHelper.attachToRecyclerView(recyclerProyectos);
      recyclerProyectos.setAdapter(adapter);
   }


//////////////////////////METODO BORRAR PROYECTO /////////////////////////////////////////
   private void borrarProyecto()
   {
      // Uses proy_ID as the key in three separate database files, each opened through its own
      // helper. It deletes the proyecto row by proyId, actividad rows whose actId equals the id,
      // and subactividad rows whose subActProyId equals it.
      String[] parametros={String.valueOf(proy_ID)};
      ConnSQLiteHelper conne=new ConnSQLiteHelper(getApplicationContext(),"proyectoDB",null,1);
      ConnSQLiteHelper conne2=new ConnSQLiteHelper(getApplicationContext(),"actividadDB",null,1);
      ConnSQLiteHelper conne3=new ConnSQLiteHelper(getApplicationContext(),"subactividadDB",null,1);
      SQLiteDatabase db=conne.getWritableDatabase();
      SQLiteDatabase db2=conne2.getWritableDatabase();
      SQLiteDatabase db3=conne3.getWritableDatabase();

      db.delete("proyecto","proyId=?", parametros);
      db2.delete("actividad","actId=?", parametros);
      db3.delete("subactividad","subActProyId=?", parametros);
      // These three helpers are local to this method, so their databases are closed here. conn is
      // not touched and stays open for the reload that follows.
      db.close();
      db2.close();
      db3.close();
      // The selection is cleared because the project no longer exists.
      proy_ID = 0;
      consultarListaProyectos();
   }
//////////////////////////METODO MUESTRA PROYECTO /////////////////////////////////////////
   private void MuestraProyecto()
   {
      // Reads the name for proy_ID from the database, shows it in the toolbar, and then opens
      // planning through planifica. If no row matches, moveToFirst is false and getString throws.
      String[] parametros={String.valueOf(proy_ID)};
      SQLiteDatabase db=conn.getReadableDatabase();
      Cursor cursor=db.rawQuery("SELECT * FROM proyecto "+ "WHERE proyId=?",parametros);
      cursor.moveToFirst();
      camponame=cursor.getString(1);
//////////////////////////CAMBIO DE NOMBRE DE LA APP EN BARRA DE HERRAMIENTAS /////////////////////////////////////////
      getSupportActionBar().setTitle("Id "+proy_ID+": "+camponame);
      cursor.close();
      planifica();
   }


//////////////////////////REGRESO A MAINACTIVITY CON EL PROYECTO SELECCIONADO /////////////////////////////////////////
   public void finalizaSelec(){
      // Sends the current selection back to MainActivity even when proy_ID is 0. It then finishes
      // this activity, which removes it from the back stack.
      Intent ficha_inicial = new Intent(this, MainActivity.class);
      Bundle envio_datos = new Bundle();
      envio_datos.putInt("proy_ID", this.proy_ID);
      envio_datos.putString("proyName", this.camponame);
      ficha_inicial.putExtras(envio_datos);
      startActivity(ficha_inicial);
      finish();
   }
   /////////////////////CREACION DEL MENU SUPERIOR - BARRA DE HERRAMIENTAS //////////////////////////////////////
   public boolean onCreateOptionsMenu(Menu menu)
   {
      getMenuInflater().inflate(R.menu.main_admin, menu);
      return true;
   }
/////////////////// ACCION AL SELECCIONAR UN ITEM DEL MENU SUPERIOR - BARRA DE HERRAMIENTAS ////////////////////////////////////////
   public boolean onOptionsItemSelected(MenuItem item)
   {
      int id = item.getItemId();
      // Options are told apart by their order value in main_admin, not by their id. 100 and 101
      // set the filter and reload, 102 edits the selected project, 103 opens planning, and 104
      // exits.
      if (item.getOrder() == 100)
      {
         status=0;
         consultarListaProyectos();
      }
      if (item.getOrder() == 101)
      {
         status=1;
         consultarListaProyectos();
      }
      if (item.getOrder() == 102)
      {
         // Editing needs a selection. With none, a toast asks for one and this screen stays open.
         if (proy_ID != 0)
         {
            Intent actualiza = new Intent(getApplicationContext(), ActualizaProyecto.class);
            Bundle envio_datos = new Bundle();
            envio_datos.putInt("proy_ID", this.proy_ID);
            envio_datos.putString("proyName", this.camponame);
            actualiza.putExtras(envio_datos);
            startActivity(actualiza);
            // Finishing removes this screen from the back stack behind ActualizaProyecto.
            finish();
         }
         else
         {
            //Mensaje de seleccion un proyecto
            Toast.makeText(this, getString(R.string.sel_proyecto),Toast.LENGTH_LONG).show();
         }
      }
      if (item.getOrder() == 103)
      {
         planifica();
      }
      if (item.getOrder() == 104)
      {
         //Salir de la aplicacion
         salirAplicacion();
      }
      if (id == android.R.id.home)
      {
         finalizaSelec();
      }
      return super.onOptionsItemSelected(item);
   }

//////////////////////////METODO ADMINISTRA EN MENU INFERIOR/////////////////////////////////////////
   private void administra()
   {
      // Without a selection it opens a new instance of this screen with no extras, which then
      // shows the no-project toast. Otherwise the new instance starts with the selection already
      // in its title.
      if(proy_ID<=0){
         Intent administra = new Intent(this, AdministraProyectos.class);
         startActivity(administra);
      }
      else
      {
         Intent administra = new Intent(this, AdministraProyectos.class);
         Bundle envio_datos = new Bundle();
         envio_datos.putInt("proy_ID", this.proy_ID);
         envio_datos.putString("proyName", this.camponame);
         administra.putExtras(envio_datos);
         startActivity(administra);
      }
   }
//////////////////////////METODO PLANIFICA EN MENU INFERIOR/////////////////////////////////////////
   private void planifica()
   {
      // Without a selection, planning does not open and this screen is started again instead.
      if(proy_ID<=0){
         Intent administra = new Intent(this, AdministraProyectos.class);
         startActivity(administra);
      }
      else {
         Intent plan = new Intent(this, PlanProyecto2.class);
         Bundle envio_datos = new Bundle();
         envio_datos.putInt("proy_ID", this.proy_ID);
         envio_datos.putString("proyName", this.camponame);
         plan.putExtras(envio_datos);
         startActivity(plan);
      }
   }
//////////////////////////METODO SEGUIMIENTO EN MENU INFERIOR/////////////////////////////////////////
   private void seguimiento()
   {
      // Follows the same rule as planifica, sending the selection to SeguimientoProyecto.
      if(proy_ID<=0){
         Intent administra = new Intent(this, AdministraProyectos.class);
         startActivity(administra);
      }
      else {
         Intent plan = new Intent(this, SeguimientoProyecto.class);
         Bundle envio_datos = new Bundle();
         envio_datos.putInt("proy_ID", this.proy_ID);
         envio_datos.putString("proyName", this.camponame);
         plan.putExtras(envio_datos);
         startActivity(plan);
      }
   }

//////////////////////////METODO GANTT EN MENU INFERIOR/////////////////////////////////////////
   private void gantt()
   {
      // Follows the same rule as planifica, sending the selection to GanttProyecto.
      if(proy_ID<=0){
         Intent administra = new Intent(this, AdministraProyectos.class);
         startActivity(administra);
      }
      else {
         Intent plan = new Intent(this, GanttProyecto.class);
         Bundle envio_datos = new Bundle();
         envio_datos.putInt("proy_ID", this.proy_ID);
         envio_datos.putString("proyName", this.camponame);
         plan.putExtras(envio_datos);
         startActivity(plan);
      }
   }
   //////////////////////////SALIR DE APP/////////////////////////////////////////
   private void salirAplicacion()
   {
      // moveTaskToBack sends the task to the background first. System.exit(0) then ends the whole
      // process, so no later lifecycle callback of this activity runs.
      moveTaskToBack(true);
      System.exit(0);
   }
}

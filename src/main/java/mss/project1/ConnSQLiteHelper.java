/*
 * Creates, and on a version change recreates, the tables of the app's SQLite files. The same
 * onCreate runs for whatever database name the caller passes. As a result, proyectoDB, actividadDB
 * and subactividadDB each receive all three tables, while AdministraProyectos reads or deletes in
 * only one table per file.
 */
package mss.project1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConnSQLiteHelper extends SQLiteOpenHelper {
    public ConnSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     * proyId is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out. Every
     * other column, including proyStatus and the dates, is text, which is why statuses are
     * compared as the strings "0", "1" and "2".
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //idProyect autoincremental
        db.execSQL("create table proyecto (proyId integer PRIMARY KEY ASC, proyName text, proyContName text, proyMgrName text, proyMgrTel text, proyConTel text, proyAdress text,proyContMail text, proyMgrMail text, proyStatus text )");
        //id autoincremental + 12 actividades con fechas de inicio, termino y duracion
        db.execSQL("create table actividad (actId integer PRIMARY KEY ASC UNIQUE, act1 text, act2 text, act3 text, act4 text, act5 text, act6 text, act7 text, act8 text, act9 text, act10 text, act11 text, act12 text, fiact1 text, fiact2 text, fiact3 text, fiact4 text, fiact5 text, fiact6 text, fiact7 text, fiact8 text, fiact9 text, fiact10 text, fiact11 text, fiact12 text, ftact1 text, ftact2 text, ftact3 text, ftact4 text, ftact5 text, ftact6 text, ftact7 text, ftact8 text, ftact9 text, ftact10 text, ftact11 text, ftact12 text, dact1 text, dact2 text, dact3 text, dact4 text, dact5 text, dact6 text, dact7 text, dact8 text, dact9 text, dact10 text, dact11 text, dact12 text )");
//id autoincremental+1 idpyecto+1ActivDesplegable+12 row
           db.execSQL("create table subactividad (subActId integer PRIMARY KEY ASC UNIQUE, subActProyId integer, act text, subact1 text, subact2 text, subact3 text, subact4 text, subact5 text, subact6 text, subact7 text, subact8 text, subact9 text, subact10 text, subact11 text, subact12 text, fisubact1 text, fisubact2 text, fisubact3 text, fisubact4 text, fisubact5 text, fisubact6 text, fisubact7 text, fisubact8 text, fisubact9 text, fisubact10 text, fisubact11 text, fisubact12 text, ftsubact1 text, ftsubact2 text, ftsubact3 text, ftsubact4 text, ftsubact5 text, ftsubact6 text, ftsubact7 text, ftsubact8 text, ftsubact9 text, ftsubact10 text, ftsubact11 text, ftsubact12 text, dsubact1 text, dsubact2 text, dsubact3 text, dsubact4 text, dsubact5 text, dsubact6 text, dsubact7 text, dsubact8 text, dsubact9 text, dsubact10 text, dsubact11 text, dsubact12 text )");
    }
    /**
     * SQLiteOpenHelper calls this only when the version given to the constructor is higher than
     * the stored one. It drops all three tables and rebuilds them empty, so every stored project,
     * activity and subactivity is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
        db.execSQL("DROP TABLE IF EXISTS proyecto");
        db.execSQL("DROP TABLE IF EXISTS actividad");
        db.execSQL("DROP TABLE IF EXISTS subactividad");
        // Rebuilding reuses onCreate, so the schema is kept in one place.
        onCreate(db);
    }
}

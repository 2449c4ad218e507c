/*
 * Imports a project from a text file the user picks: the file chooser opens on creation, and the
 * result is resolved to a local File. The file is checked for the name projectFile.txt and a
 * two-character header, copied into internal storage and split into tokens. The token list is then
 * scanned for localized labels whose following tokens fill one proyecto row, one actividad row
 * keyed by the same id, and one subactividad row per matched activity. The shared fields myFile,
 * listaProyecto, proy_ID and parametros carry state between these steps. Success and each handled
 * failure show a toast and leave through finalizaSelec, which hands proy_ID and the project name
 * to AdministraProyectos.
 */
package mss.project1;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ImportaProyecto extends AppCompatActivity {

    public EditText campoName, campoMgrName, campoMgrTel, campoConTel, campoAdress, campoContName, campoMgrMail, campoContMail;
    public String camponame, campomgrname, campomgrtel, campocontel, campoadress, campocontname, campomgrmail, campocontmail, campoid, campostatus,subActId;
    /**
     * actualfilepath stays empty unless a provider query or the external-storage branch resolves a
     * path, in which case it wins over the raw URI path; filename is the only file name accepted.
     */
    public String actualfilepath = "", filename ="projectFile.txt";
    public File myFile;
    /**
     * listaProyecto holds every token of the imported file in order; listaAct and listaSubAct hold
     * the label strings searched for in it.
     */
    public ArrayList<String> listaProyecto, listaAct, listaSubAct;
    /**
     * contProy and contAct count matched project and activity labels for the final structure
     * check; contSubAct is the index of the next expected subactivity label and is reset for each
     * activity.
     */
    public int proy_ID, contProy, contAct, contSubAct;
    /**
     * FILE_SELECT_CODE tags the chooser request, so onActivityResult resolves a file only for that
     * request.
     */
    private int request_code=1, FILE_SELECT_CODE=101;
    /**
     * parametros wraps proy_ID as the single argument of every proyId, actId and subActProyId
     * query; parametrosAct wraps the current subActId.
     */
    public String []parametros ,parametrosAct;
    ConnSQLiteHelper connproy, connact, connsubact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listaAct = new ArrayList<String>();
        listaSubAct = new ArrayList<String>();
        // Runs for i = 0 to 12 inclusive, so each list gets 13 labels, the label text followed by
        // 1 to 13; file tokens must match these exactly.
        for (int i=0; i<=12; i++){
            listaAct.add(getString(R.string.actividad) + (i+1));
            listaSubAct.add(getString(R.string.subactividad) + (i+1));
        }
        // Each table lives in a separate database file with its own helper, so each write below
        // commits on its own, and a failed import has to be undone by borraProyecto.
        connproy = new ConnSQLiteHelper(this, "proyectoDB", null, 1);
        connact = new ConnSQLiteHelper(this, "actividadDB", null, 1);
        connsubact = new ConnSQLiteHelper(this, "subactividadDB", null, 1);
        // No layout is set; the activity only opens the picker and reacts to its result.
        seleccionaArchivo();
    }
    private void seleccionaArchivo(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is allowed; the file is filtered by name and header after selection.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"),FILE_SELECT_CODE);
        } catch (Exception ex) {
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_nombre), Toast.LENGTH_LONG).show();
            finalizaSelec();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path2 = "";
        Uri selectedimage;
        // When the picker is cancelled, this block is skipped and myFile stays null, so the name
        // check below throws and its catch sends the user back.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {
            try {
                selectedimage = data.getData(); // get the file Uri
                // Maps the content URI to a file-system path by provider authority; an
                // unrecognised authority leaves actualfilepath empty, and the raw URI path is used
                // instead.
                if (selectedimage.getAuthority().equals("media")) {
                    // Get the column value of the returned file Uri
                    String uri = selectedimage.toString();
                    String id = uri.substring(uri.lastIndexOf("/") + 1);
                    // query the MediaStore store for the image represented by the Uri returned
                    actualfilepath = getColunmData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{id});
                } else if (selectedimage.getAuthority().equals("com.android.providers.media.documents")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final String documentId = DocumentsContract.getDocumentId(selectedimage);
                        // Document ids here have the form type:id, so image:42 gives type image
                        // and row id 42; a type that is not image, video or audio leaves
                        // contentUri null.
                        final String[] split = documentId.split(":");
                        final String type = split[0];
                        Uri contentUri = null;
                        final String selection = "_id=?";
                        final String[] selectionArgs = new String[]{split[1]};
                        if (type.equals("image")) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if (type.equals("video")) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if (type.equals("audio")) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        actualfilepath = getColunmData(contentUri, selection, selectionArgs);

                    }
                } else if (selectedimage.getAuthority().equals("com.android.providers.downloads.documents")) {
                    String uri = selectedimage.toString();
                    // The last path segment must be numeric; otherwise Long.valueOf throws, and
                    // the catch below aborts the import.
                    long id = Long.valueOf(uri.substring(uri.lastIndexOf("/") + 1));
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);
                    actualfilepath = getColunmData(contentUri, null, null);

                } else if (selectedimage.getAuthority().equals("com.android.externalstorage.documents")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final String docId = DocumentsContract.getDocumentId(selectedimage);
                        final String[] split = docId.split(":");
                        final String type = split[0];
                        if ("primary".equals(type)) {
                            actualfilepath = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    }
                }
                path2 = selectedimage.getPath();
                // Drops everything before the second slash of the first double slash, so
                // /a//storage/x.txt becomes /storage/x.txt.
                if(path2.contains("//")) path2=path2.substring(path2.indexOf("//")+1);
                // An empty or single-space resolved path means no provider gave one.
                if(actualfilepath.equals("") || actualfilepath.equals(" ")) myFile =new File(path2);
                else myFile = new File(actualfilepath);
            } catch (Exception ex) {
                Toast.makeText(ImportaProyecto.this, getString(R.string.no_nombre), Toast.LENGTH_LONG).show();
                finalizaSelec();
                return;
            }
        }
        try{
            // The file must be named exactly projectFile.txt, case included.
            if(!myFile.getName().equals(filename)){
                Toast.makeText(ImportaProyecto.this, getString(R.string.no_nombre), Toast.LENGTH_LONG).show();
                finalizaSelec();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_nombre), Toast.LENGTH_LONG).show();
            finalizaSelec();
            return;
        }
        try{
            FileReader fIut = new FileReader(myFile);
            // read returns character codes, so input1 and input2 hold decimal codes as strings, or
            // -1 at end of file.
            String input1 = String.valueOf(fIut.read());
            String input2 = String.valueOf(fIut.read());
            if(input1.equals("65279")){
                input1 = input2;                 //distintos tipos se codificación provocan se aparezca una tercera letra al inicio de los archivos de txt
                input2 = String.valueOf(fIut.read());           //caracteres para identificar se cambian para compensar esto.
            }
            // The first two codes, after any skipped leading 65279, must be 73 then 68; a file
            // shorter than that yields -1 and fails the check.
            if(!(input1.equals("73") && input2.equals("68"))){
                Toast.makeText(ImportaProyecto.this, getString(R.string.no_estructura), Toast.LENGTH_LONG).show();
                fIut.close();
                finalizaSelec();
                return;
            }
            fIut.close();
        }catch (FileNotFoundException ex){
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_estructura), Toast.LENGTH_LONG).show();
            finalizaSelec();
            return;
        }catch (IOException ex){
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_estructura), Toast.LENGTH_LONG).show();
            finalizaSelec();
            return;
        }
        catch (Exception ex){
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_estructura), Toast.LENGTH_LONG).show();
            finalizaSelec();
            return;
        }
        // Only a file that passed both checks reaches parsing, and readfile carries on into the
        // database import itself.
        try{readfile(myFile);}
        catch (IOException e) {
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_estructura), Toast.LENGTH_LONG).show();
            finalizaSelec();
            return;
        }
        catch (Exception e){
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_estructura), Toast.LENGTH_LONG).show();
            finalizaSelec();
            return;
        }
    }

    /**
     * Copies the chosen file character by character into fileCharacter.txt in internal storage,
     * splits that copy into listaProyecto and then hands over to antecedentesProyecto. A failure
     * in either phase returns to the project list before any database write.
     */
    public void readfile(File archivo) throws IOException {

        FileReader fIut = null;
        FileWriter fOut = null;

        // The copy is overwritten on every import.
        File file = new File(getApplicationContext().getFilesDir(), "fileCharacter.txt");
        try{
            fIut = new FileReader(archivo);
            fOut = new FileWriter(file);
            int c;
            while ((c = fIut.read())!= -1){
                fOut.write(c);
            }
        }
        catch (Exception e){
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_nombre), Toast.LENGTH_LONG).show();
            finalizaSelec();
            return;
        }finally {
            // Both streams are closed even when copying fails; an IOException from close
            // propagates to onActivityResult, which reports it.
            if(fIut != null)
                fIut.close();
            if(fOut != null)
                fOut.close();
        }

        listaProyecto = new ArrayList<String>();//// reunir todos los datos del txt en un array
        try {
            FileReader fIut2 = new FileReader(file);
            StringBuffer d = new StringBuffer();
            while(fIut2.ready()) {
                char dat = (char) fIut2.read();
                // Tab, comma, LF and CR each end a token, so CRLF line ends give an empty token
                // between them: A,B\r\nC yields A, B, an empty string and C. Label lookups rely on
                // the value token coming right after its label.
                if (dat=='\t'||dat==','||dat=='\n'||dat=='\r') {
                    listaProyecto.add(d.toString());
                    d = new StringBuffer();
                } else {
                    d.append(dat);
                }
            }
            // Keeps the last token when the file does not end with a separator.
            if(d.length()>0){
                listaProyecto.add(d.toString());
            }
            fIut2.close();
        }catch (IOException ex) {
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_nombre), Toast.LENGTH_LONG).show();
            finalizaSelec();
            return;
        }
        antecedentesProyecto();
    }

    /**
     * Returns the DATA column of the first row the query matches, or an empty string when the
     * resolver returns no cursor. It expects at least one row; otherwise reading the column
     * throws, and the caller's catch aborts the import.
     */
    public String getColunmData(Uri uri, String selection, String[] selectionArgs){
        String path = "";
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(uri, filePathColumn, selection, selectionArgs, null);
        if(cursor!=null){
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            path = cursor.getString(columnIndex);
        }
        if(cursor!=null) cursor.close();
        return path;
    }
    /**
     * Creates the project row first to get its id, then fills the activity and subactivity rows
     * while scanning the tokens, and writes the project fields only after the structure check
     * passes. A file lacking labels makes borraProyecto remove everything inserted under that id.
     */
    private void antecedentesProyecto() {
        try {
            SQLiteDatabase dbProy = connproy.getWritableDatabase();
            SQLiteDatabase dbAct = connact.getWritableDatabase();
            SQLiteDatabase dbSubAct = connsubact.getWritableDatabase();
            // The camp* fields are never assigned from the file before this, so this insert only
            // creates the row; real values arrive later through the update on valores, and the
            // name handed on is taken from them then.
            dbProy.execSQL("INSERT INTO proyecto( proyName,proyContName,proyMgrName,proyMgrTel,proyConTel,proyAdress,proyContMail,proyMgrMail,proyStatus" +
                    " ) VALUES ('" + camponame + "' , '" + campocontname + "' , '" + campomgrname + "' , '" + campomgrtel + "' , '"
                    + campocontel + "' , '" + campoadress + "' , '" + campocontmail + "' , '" + campomgrmail + "' , '" + campostatus + "' )");
            // The row read last is taken as the one just inserted; column 0 is its id and column 1
            // its name.
            Cursor cPro = dbProy.rawQuery("SELECT * FROM proyecto", null);
            cPro.moveToLast();
            proy_ID = cPro.getInt(0);
            camponame = cPro.getString(1);
            cPro.close();
            parametros = new String[]{String.valueOf(proy_ID)};
            // The actividad row shares its key with the project, so actId equals proy_ID.
            dbAct.execSQL("INSERT INTO actividad( actId ) VALUES ('" + proy_ID + "' )");
            cPro = dbProy.rawQuery("SELECT * FROM proyecto WHERE proyId=?", parametros);
            Cursor cAct = dbAct.rawQuery("SELECT * FROM actividad WHERE actId=?", parametros);
            Cursor cSubAct;
            ContentValues valores = new ContentValues();
            ContentValues valAct;
            ContentValues valValSubact;
            cAct.moveToLast();
            contAct=0;
            contProy=0;
            // Each label takes the token right after it as its value; a label as the very last
            // token makes get(a + 1) throw, and the outer catch then deletes the partial import.
            for(int a = 0; a<listaProyecto.size(); a++){
                if(listaProyecto.get(a).equals(getString(R.string.nom_proyecto))) {
                    // Project fields map to columns 1 to 9 of proyecto by position, so the table's
                    // column order must match these labels; contProy counts every match, so a
                    // repeated label counts each time.
                    valores.put(cPro.getColumnName(1), listaProyecto.get(a + 1));
                    contProy++;
                }
                if(listaProyecto.get(a).equals(getString(R.string.nom_contacto))) {
                    valores.put(cPro.getColumnName(2), listaProyecto.get(a + 1));
                    contProy++;
                }
                if(listaProyecto.get(a).equals(getString(R.string.nom_encargado))) {
                    valores.put(cPro.getColumnName(3), listaProyecto.get(a + 1));
                    contProy++;
                }
                if(listaProyecto.get(a).equals(getString(R.string.tel_encargado))) {
                    valores.put(cPro.getColumnName(4), listaProyecto.get(a + 1));
                    contProy++;
                }
                if(listaProyecto.get(a).equals(getString(R.string.tel_contacto))) {
                    valores.put(cPro.getColumnName(5), listaProyecto.get(a + 1));
                    contProy++;
                }
                if(listaProyecto.get(a).equals(getString(R.string.direccion))) {
                    valores.put(cPro.getColumnName(6), listaProyecto.get(a + 1));
                    contProy++;
                }
                if(listaProyecto.get(a).equals(getString(R.string.mail_contacto))) {
                    valores.put(cPro.getColumnName(7), listaProyecto.get(a + 1));
                    contProy++;
                }
                if(listaProyecto.get(a).equals(getString(R.string.mail_encragdao))) {
                    valores.put(cPro.getColumnName(8), listaProyecto.get(a + 1));
                    contProy++;
                }
                if(listaProyecto.get(a).equals(getString(R.string.status))) {
                    valores.put(cPro.getColumnName(9), listaProyecto.get(a + 1));
                    contProy++;
                }
               // Only the first 12 of the 13 activity labels are matched here.
               for(int b=0; b<12; b++){
                    if(listaProyecto.get(a).equals(listaAct.get(b))) {
                        valAct = new ContentValues();
                        // Activity b writes four columns spaced 12 apart: for b = 2 the next four
                        // tokens go to columns 3, 15, 27 and 39, the last one with its spaces
                        // removed.
                        valAct.put(cAct.getColumnName(b + 1), listaProyecto.get(a + 1));
                        valAct.put(cAct.getColumnName((b + 1) + 12), listaProyecto.get(a + 2));
                        valAct.put(cAct.getColumnName((b + 1) + 24), listaProyecto.get(a + 3));
                        String parsePorcentaje=listaProyecto.get(a + 4);
                        String cadena2="";
                        for (int i=0; i<parsePorcentaje.length(); i++){ if (parsePorcentaje.charAt(i)!=' ') cadena2 = cadena2 + parsePorcentaje.charAt(i); }
                        valAct.put(cAct.getColumnName((b + 1) + 36), cadena2);
                        // The activity columns are written at once, before the structure check,
                        // and are removed by borraProyecto if that check fails.
                        dbAct.update("actividad", valAct, "actId=?", parametros);
                        contAct++;
                        // Each matched activity gets a new subactividad row tagged with the
                        // project id, and its id is read back from the last row.
                        dbSubAct.execSQL("INSERT INTO subactividad( subActProyId" + " ) VALUES ('" + proy_ID + "' )");//se inserta primero el proy_ID
                        cSubAct = dbSubAct.rawQuery("SELECT * FROM subactividad", null);
                        cSubAct.moveToLast();
                        subActId = cSubAct.getString(0);
                        parametrosAct = new String[]{subActId};
                        contSubAct=0;
                        // Scans forward from the activity label, up to the next activity label or the
                        // end of the list, for subactivity labels 1 to 12 in order; a missing label
                        // stops later ones from matching.
                        for(int i=1; contSubAct<12 && a+i<listaProyecto.size() && !listaAct.contains(listaProyecto.get(a+i)); i++){
                            if(listaProyecto.get(a+i).equals(listaSubAct.get(contSubAct))){
                                valValSubact = new ContentValues();
                                valValSubact.put(cSubAct.getColumnName(1), proy_ID);
                                valValSubact.put(cSubAct.getColumnName(2), listaProyecto.get(a+1));
                                // Subactivity k of this activity fills columns k + 3, k + 15, k +
                                // 27 and k + 39 from the four tokens after its label, so k = 1
                                // writes columns 4, 16, 28 and 40; column 2 repeats the activity's
                                // first value.
                                valValSubact.put(cSubAct.getColumnName(contSubAct + 3), listaProyecto.get(a + 1+i));
                                valValSubact.put(cSubAct.getColumnName(contSubAct + 3 + 12), listaProyecto.get(a + 1+1+i));
                                valValSubact.put(cSubAct.getColumnName(contSubAct + 3 + 24), listaProyecto.get(a + 1+2+i));
                                String parseAvance=listaProyecto.get(a + 1+3+i);
                                String cadena="";
                                for (int l=0; l<parseAvance.length(); l++){
                                    if (parseAvance.charAt(l)!=' ')
                                        cadena=cadena+parseAvance.charAt(l);
                                }
                                valValSubact.put(cSubAct.getColumnName(contSubAct + 3 + 36), cadena);
                                dbSubAct.update("subactividad", valValSubact, "subActId=?", parametrosAct);
                                contSubAct++;
                            }

                        }
                        cSubAct.close(); //cerrar despues de salir del ciclo.
                    }
               }
            }
            // A valid file needs at least 12 activity label matches and 9 project-field matches;
            // otherwise all rows for proy_ID are removed.
            if(contAct<12 || contProy<9){
                Toast.makeText(ImportaProyecto.this, getString(R.string.no_estructura), Toast.LENGTH_LONG).show();
                borraProyecto();
                finalizaSelec();
                return;
            }
            // Project values are written only after validation, from the labels collected in
            // valores.
            dbProy.update("proyecto", valores, "proyId=?", parametros);
            // camponame now holds the imported name that finalizaSelec passes on.
            camponame = valores.getAsString(cPro.getColumnName(1));
            cPro.close();
            cAct.close();
        }catch (Exception e){
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_estructura), Toast.LENGTH_LONG).show();
            borraProyecto();
            finalizaSelec();
            return;
        }
        // The success toast appends the new project id.
        Toast.makeText(ImportaProyecto.this, getString(R.string.nuevo_proy)+proy_ID, Toast.LENGTH_LONG).show();
        finalizaSelec();
    }
    /**
     * Deletes the project, its actividad row and every subactividad row tagged with proy_ID, each
     * in its own database, then resets proy_ID to 0 so finalizaSelec reports no project.
     */
    private void borraProyecto(){
        try {
            ConnSQLiteHelper connproy, connact, connsubact;
            connproy = new ConnSQLiteHelper(getApplicationContext(), "proyectoDB", null, 1);
            connact = new ConnSQLiteHelper(getApplicationContext(), "actividadDB", null, 1);
            connsubact = new ConnSQLiteHelper(getApplicationContext(), "subactividadDB", null, 1);
            SQLiteDatabase dbProy = connproy.getWritableDatabase();
            SQLiteDatabase dbAct = connact.getWritableDatabase();
            SQLiteDatabase dbSubAct = connsubact.getWritableDatabase();
            dbProy.delete("proyecto", "proyId=?", parametros);
            dbAct.delete("actividad", "actId=?", parametros);
            dbSubAct.delete("subactividad", "subActProyId=?", parametros);
            dbProy.close();
            dbAct.close();
            dbSubAct.close();
            proy_ID=0;
        }catch (Exception e){
            Toast.makeText(ImportaProyecto.this, getString(R.string.no_estructura), Toast.LENGTH_LONG).show();
        }


    }
    /**
     * Exit point for this activity: opens AdministraProyectos with proy_ID and the project name as
     * extras, then finishes, so going back does not return to the import.
     */
    public void finalizaSelec(){
        Intent intent = new Intent(ImportaProyecto.this, AdministraProyectos.class);
        Bundle extras = new Bundle();
        extras.putInt("proy_ID", proy_ID);
        extras.putString("proyName", camponame);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }
}

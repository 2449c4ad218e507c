/*
 * A form screen with eight text fields: a contact, the project name and address, and a manager.
 * The contact's name, phone and email can be filled from the device's contacts. leeFormulario
 * copies the views into string fields, and guardaDatos packs those strings into datosInicio. The
 * floating button passes that list to RegistroProyectos under "datos_inicio", and the up button
 * passes it to MainActivity. For the picker, doLaunchContactPicker saves the typed values before
 * leaving. onActivityResult then queries the contacts provider by the picked id and writes the
 * three contact fields back.
 */
package mss.project1;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class ContactoProyecto extends AppCompatActivity implements TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Rebuilt on each guardaDatos call. It holds eight strings in this order: contact name,
     * contact phone, contact email, project name, address, manager name, manager email, manager
     * phone.
     */
    public ArrayList<String> datosInicio;

    //Campos formulario
    public EditText campoName, campoContName, campoMgrName, campoMgrTel, campoConTel, campoAdress, campoContMail, campoMgrMail;
    /**
     * These strings are the state shared by leeFormulario, guardaDatos and onActivityResult. They
     * hold form values only after leeFormulario has run, and are null before that.
     */
    public String camponame, campoadress, campocontname, campocontel, campocontmail, campomgrname, campomgrmail, campomgrtel,campoid;

    //contact
    private final static int CONTACT_PICKER_RESULT = 1001;
    private static final String DEBUG_TAG = "mmmmmmmmmmmmm";

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.proyecto_contacto);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Habilita botón regreso
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views are read into the string fields first, because guardaDatos builds the
                // list only from those fields, never from the views.
                leeFormulario();
                guardaDatos();

                //FRAGMENTOS
                Intent activityIntent = new Intent(ContactoProyecto.this,RegistroProyectos.class);
                Bundle b = new Bundle();
                b.putSerializable("datos_inicio", datosInicio);
                activityIntent.putExtras(b);
                startActivity(activityIntent);
                // finish takes this form off the back stack, so going back from RegistroProyectos
                // does not return to it.
                finish();
            }
        });

        //Inicializa campo formulario
        campoConTel = (EditText)findViewById(R.id.campoConTel);
        // The views are bound after the button listener is set. This works because the listener
        // only reads them when clicked, which is after onCreate has returned.
        campoContName = (EditText)findViewById(R.id.campoContName);
        campoContMail = (EditText)findViewById(R.id.campoContMail);
        campoName = (EditText)findViewById(R.id.campoName);
        campoMgrName = (EditText)findViewById(R.id.campoMgrName);
        campoMgrTel = (EditText)findViewById(R.id.campoMgrTel);
        campoMgrMail = (EditText)findViewById(R.id.campoMgrMail);
        campoAdress  = (EditText)findViewById(R.id.campoAdress);

}

    // Menu opciones barra
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the only item onOptionsItemSelected acts on is the up button.
        return true;
    }

    //////////////////// CONTACTS ////////////////////
    // Contact Picker
    //call the following to launch the contacts list to pick from
    public void doLaunchContactPicker(View view) {
        // The typed fields are kept, so that backing out or a failed lookup shows them again.
        leeFormulario();
        // ACTION_PICK on the contacts URI returns the chosen contact's URI in the result Intent.
        // CONTACT_PICKER_RESULT lets onActivityResult recognise this request.
        startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                CONTACT_PICKER_RESULT);
    }

    // called when we return from activity started by startActivityForResult
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only the picker's request code is handled here; any other OK result goes straight to
            // the field rewrite at the end.
            switch (reqCode) {
                case CONTACT_PICKER_RESULT:

                    try {
                        // Id del contacto elegido
                        String conid = data.getData().getLastPathSegment();

                        // Query contact name
                        Cursor cursor = getContentResolver()
                                .query(ContactsContract.Contacts.CONTENT_URI, null,
                                        ContactsContract.Contacts._ID + " = ?", new String[]{conid}, null, null);
                        // If no contact row matches the id, moveToFirst returns false and
                        // getString throws. The catch below logs it, and the name keeps the value
                        // it had before.
                        cursor.moveToFirst();
                        campocontname = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        cursor.close();
                        TextView textView = (TextView) findViewById(R.id.campoContName);
                        textView.setText(campocontname);

                        // Query phone
                        Cursor phones = getContentResolver()
                                .query(CommonDataKinds.Phone.CONTENT_URI, null, CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{conid}, null);
                        // A contact with no phone number gives an empty cursor, and the phone field
                        // keeps what it held. Only the first phone row is used when the contact has
                        // several numbers.
                        if (phones.moveToFirst())
                            campocontel = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                        Log.v(DEBUG_TAG, "Phone: " + conid + " == [" + campocontel + "]");
                        phones.close();

                        // Query email
                        Cursor emails = getContentResolver()
                                .query(CommonDataKinds.Email.CONTENT_URI, null,
                                        CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{conid}, null);
                        // Email.DATA holds the address itself, and only the first email row is
                        // taken. A contact with no email keeps the field as it was.
                        if (emails.moveToFirst())
                            campocontmail = emails.getString(emails.getColumnIndex(CommonDataKinds.Email.DATA));
                        Log.v(DEBUG_TAG, "Email: " + conid + " == [" + campocontmail + "]");
                        emails.close();
                        textView = (TextView) findViewById(R.id.campoContMail);
                        textView.setText(campocontmail);

                    } catch (Exception e) {
                        // Any failure in the queries, including a result with no data Intent, is
                        // only logged. The method still reaches the rewrite below, so every field
                        // not yet reached keeps its typed value.
                        Log.e(DEBUG_TAG, "Failed to get data", e);
                    }
                    break;
            }
        } else {
            // This also covers the user backing out of the picker. The fields below are then
            // rewritten with what was typed before the picker opened.
            Log.w(DEBUG_TAG, "Warning: activity result not ok");
        }

        // Asigna los datos a los campos
        campoContName.setText(campocontname);
        // The phone number is shown only here, not inside the try, so this line is what puts a
        // picked number on screen. For example, picking a contact with a name and phone but no
        // email shows the new name and number next to the email typed earlier.
        campoConTel.setText(campocontel);
        campoContMail.setText(campocontmail);
    }



    // Action bar botones
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // regreso aplicacion (SELECCIONA PROYECTOS)
        if (item.getItemId() == android.R.id.home) {
            // These are the same saving steps as the floating button, but the list goes back to
            // MainActivity instead.
            leeFormulario();
            guardaDatos();

            Intent activityIntent = new Intent(this,
                    MainActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("datos_inicio", datosInicio);
            activityIntent.putExtras(b);
            startActivity(activityIntent);
            finish();
        }

        // After handling up, the call still falls through to the superclass, and its return value
        // is passed on.
        return super.onOptionsItemSelected(item);
    }

    // Guarda datos
    private void guardaDatos(){
        // Guarda datos
        datosInicio = new ArrayList<String>();

        // A null string is replaced by the R.string.ingrese text, so the list always has exactly
        // eight entries in the fixed order the receiving screens read.
        if(campocontname==null){
            datosInicio.add(getString(R.string.ingrese));
        }
        else{
            datosInicio.add(campocontname);
        }
        if(campocontel==null){
            datosInicio.add(getString(R.string.ingrese));
        }
        else{
            datosInicio.add(campocontel);
        }
        if(campocontmail==null){
            datosInicio.add(getString(R.string.ingrese));
        }
        else{
            datosInicio.add(campocontmail);
        }
        if(camponame==null){
            datosInicio.add(getString(R.string.ingrese));
        }
        else{
            datosInicio.add(camponame);
        }
        if(campoadress==null){
            datosInicio.add(getString(R.string.ingrese));
        }
        else{
            datosInicio.add(campoadress);
        }
        if(campomgrname==null){
            datosInicio.add(getString(R.string.ingrese));
        }
        else{
            datosInicio.add(campomgrname);
        }
        if(campomgrmail==null){
            datosInicio.add(getString(R.string.ingrese));
        }
        else{
            datosInicio.add(campomgrmail);
        }
        if(campomgrtel==null){
            datosInicio.add(getString(R.string.ingrese));
        }
        else{
            datosInicio.add(campomgrtel);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves every editor action to the default handling.
        return false;
    }

    //lee datos formulario
    private void leeFormulario(){
        // Each view must already be bound by onCreate, or getText fails. The buttons and the
        // picker call this method before guardaDatos or before leaving the screen.
        camponame = campoName.getText().toString();
        campoadress = campoAdress.getText().toString();
        campocontname = campoContName.getText().toString();
        campocontel = campoConTel.getText().toString();
        campocontmail = campoContMail.getText().toString();
        campomgrname = campoMgrName.getText().toString();
        campomgrmail = campoMgrMail.getText().toString();
        campomgrtel = campoMgrTel.getText().toString();
    }

    /**
     * Does nothing; the floating button uses its own listener set in onCreate.
     */
    @Override
    public void onClick(View v) {

    }
}

/*
 * Binds ListaDesplegar entries to pryectos_list rows in a RecyclerView and forwards row clicks to
 * one listener, the same way AdapterDatos does. The difference is that its holder leaves every
 * section of the layout as the layout sets it instead of hiding line3 to line7. Binding copies
 * each entry's getters into the TextViews by position, and the listener gets the tapped row view
 * and must work out the position on its own.
 */
package mss.project1;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterDatos2 extends RecyclerView.Adapter<AdapterDatos2.ViewHolderDatos> implements View.OnClickListener {

    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    private ArrayList<ListaDesplegar> listaDeplegar;

    private View.OnClickListener listener;

    AdapterDatos2(ArrayList<ListaDesplegar> listaDeplegar) {
        this.listaDeplegar = listaDeplegar;
    }

    @Override
    public ViewHolderDatos onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View listaProy = LayoutInflater.from(parent.getContext()).inflate(R.layout.pryectos_list, parent, false);

        // Rows take the full list width and wrap their content in height.
        listaProy.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Every row shares this adapter as its click handler, so the listener is looked up at
        // click time.
        listaProy.setOnClickListener(this);
        return new ViewHolderDatos(listaProy);
    }

    @Override
    public void onBindViewHolder(ViewHolderDatos holder, int position) {

        // position comes from the RecyclerView and is below getItemCount, so get(position) stays
        // within the list.
        holder.campoid.setText(listaDeplegar.get(position).getCampoid());
        holder.camponame.setText(listaDeplegar.get(position).getCamponame());
        holder.campocontname.setText(listaDeplegar.get(position).getCampocontname());
        holder.campocontmail.setText(listaDeplegar.get(position).getCampocontmail());
        holder.campomgrname.setText(listaDeplegar.get(position).getCampomgrname());

        holder.actividad.setText(listaDeplegar.get(position).getActividad());
        holder.subactividad.setText(listaDeplegar.get(position).getSubactividad());

        holder.avance.setText(listaDeplegar.get(position).getAvance());
        holder.avancesubact.setText(listaDeplegar.get(position).getAvancesubact());

        holder.fechaInicio.setText(listaDeplegar.get(position).getFechaInicio());
        holder.fechaTermino.setText(listaDeplegar.get(position).getFechaTermino());
        holder.fechaInicioSubAct.setText(listaDeplegar.get(position).getFechaInicioSubAct());
        holder.fechaTerminoSubAct.setText(listaDeplegar.get(position).getFechaTerminoSubAct());

        holder.duracion.setText(listaDeplegar.get(position).getDuracion());
        holder.duracionsubact.setText(listaDeplegar.get(position).getDuracionsubact());

        holder.campomgrmail.setText(listaDeplegar.get(position).getCampomgrmail());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so it changes once the caller edits the
        // list and notifies.
        return listaDeplegar.size();
    }

    void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    class ViewHolderDatos extends RecyclerView.ViewHolder {

        TextView campoid, camponame, campocontname, campocontmail, campomgrname, campomgrmail;
        TextView actividad, subactividad;
        TextView avance, fechaInicio, fechaTermino;
        TextView avancesubact, fechaInicioSubAct, fechaTerminoSubAct;
        TextView duracion, duracionsubact;

        /**
         * Looks up each TextView once, so later binds of this holder do not search the row again.
         */
        ViewHolderDatos(View itemView) {
            super(itemView);
            campoid = (TextView) itemView.findViewById(R.id.campoid);
            camponame = (TextView) itemView.findViewById(R.id.camponame);
            campocontname = (TextView) itemView.findViewById(R.id.campocontname);
            campocontmail = (TextView) itemView.findViewById(R.id.campocontmail);
            campomgrname = (TextView) itemView.findViewById(R.id.campomgrname);
            campomgrmail = (TextView) itemView.findViewById(R.id.campomgrmail);

            actividad = (TextView) itemView.findViewById(R.id.actividad);
            subactividad = (TextView) itemView.findViewById(R.id.subactividad);

            avance = (TextView) itemView.findViewById(R.id.avance);
            avancesubact = (TextView) itemView.findViewById(R.id.avancesubact);

            fechaInicio = (TextView) itemView.findViewById(R.id.fechaInicio);
            fechaTermino = (TextView) itemView.findViewById(R.id.fechaTermino);
            fechaInicioSubAct = (TextView) itemView.findViewById(R.id.fechaInicioSubAct);
            fechaTerminoSubAct = (TextView) itemView.findViewById(R.id.fechaTerminoSubAct);

            duracion = (TextView) itemView.findViewById(R.id.duracion);
            duracionsubact = (TextView) itemView.findViewById(R.id.duracionsubact);
        }
    }
}

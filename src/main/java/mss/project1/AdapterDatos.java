/*
 * Shows a list of ListaDesplegar entries in a RecyclerView, one pryectos_list row per entry,
 * copying each getter into the matching TextView when a row is bound. Every row view sends its
 * clicks to the adapter, which passes them to the single listener given through
 * setOnClickListener. That listener receives the row view rather than a position, so it must look
 * up the position from the RecyclerView itself. The holder hides the line3 to line7 sections of
 * the layout, so only the remaining parts of each row appear.
 */
package mss.project1;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterDatos extends RecyclerView.Adapter<AdapterDatos.ViewHolderDatos> implements View.OnClickListener {

    /**
     * Kept by reference, not copied: changes made to the caller's list show up only after the
     * caller notifies the adapter.
     */
    private ArrayList<ListaDesplegar> listaDeplegar;

    private View.OnClickListener listener;

    AdapterDatos(ArrayList<ListaDesplegar> listaDeplegar) {
        this.listaDeplegar = listaDeplegar;
    }

    @Override
    public ViewHolderDatos onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the view layout params from the
        // parent while leaving attachment to the RecyclerView.
        View listaProy = LayoutInflater.from(parent.getContext()).inflate(R.layout.pryectos_list, parent, false);

        // Replaces those params so each row fills the list's width and is as tall as its content.
        listaProy.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The same adapter instance handles clicks for every row, so a listener set later still
        // applies to rows already created.
        listaProy.setOnClickListener(this);
        return new ViewHolderDatos(listaProy);
    }

    @Override
    public void onBindViewHolder(ViewHolderDatos holder, int position) {

        // Each call reads listaDeplegar.get(position) again; position is below getItemCount for
        // every bind the RecyclerView makes.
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
        return listaDeplegar.size();
    }

    void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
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
        LinearLayout line3, line4, line5, line6, line7;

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

            // Hidden once when the holder is built and never shown again in onBindViewHolder, so
            // recycled rows keep these sections gone.
            line3 = (LinearLayout) itemView.findViewById(R.id.line3);
            line3.setVisibility(View.GONE);

            line4 = (LinearLayout) itemView.findViewById(R.id.line4);
            line4.setVisibility(View.GONE);

            line5 = (LinearLayout) itemView.findViewById(R.id.line5);
            line5.setVisibility(View.GONE);

            line6 = (LinearLayout) itemView.findViewById(R.id.line6);
            line6.setVisibility(View.GONE);

            line7 = (LinearLayout) itemView.findViewById(R.id.line7);
            line7.setVisibility(View.GONE);
        }
    }
}

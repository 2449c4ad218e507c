/*
 * Lists ListaActividades entries in proyecto_list3 rows and remembers one tapped row as selected.
 * A tap notifies the old and new positions so both rebind. onBindViewHolder then sets each row's
 * selected state by comparing its position with selectedPos, and the click is passed on to the
 * listener set through setOnClickListener.
 */
package mss.project1;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterDatos3 extends RecyclerView.Adapter<AdapterDatos3.ViewHolderDatos> implements View.OnClickListener {

    /**
     * selectedPos begins as NO_POSITION, so no row is marked as selected until one is tapped.
     */
    private int selectedPos = RecyclerView.NO_POSITION;

    private ArrayList<ListaActividades> listaActividades;

    private View.OnClickListener listener;

    AdapterDatos3(ArrayList<ListaActividades> listaActividades) {
        this.listaActividades = listaActividades;
    }

    @Override
    public ViewHolderDatos onCreateViewHolder(ViewGroup parent, int viewType) {
        View listaProy = LayoutInflater.from(parent.getContext()).inflate(R.layout.proyecto_list3, parent, false);

        listaProy.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        listaProy.setOnClickListener(this);
        return new ViewHolderDatos(listaProy);
    }

    @Override
    public void onBindViewHolder(final ViewHolderDatos holder, int position) {

        // Setting the state on every bind, true or false, keeps a recycled view from showing a
        // stale selection.
        holder.itemView.setSelected(selectedPos == position);

        holder.getLayoutPosition();

        // Copies four getters of the entry into the row's TextViews.
        holder.activ.setText(listaActividades.get(position).getActividad());
        holder.fechaInAct.setText(listaActividades.get(position).getFechaInAct());
        holder.fechaTeAct.setText(listaActividades.get(position).getFechaTeAct());
        holder.durAct.setText(listaActividades.get(position).getDurAct());
    }

    @Override
    public int getItemCount() {
        return listaActividades.size();
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Redraws the previously selected row and the tapped one before the click is passed on.
        notifyItemChanged(selectedPos);
        // The cast needs the row view's direct parent to be the RecyclerView.
        selectedPos = ((RecyclerView) v.getParent()).getChildLayoutPosition(v);
        notifyItemChanged(selectedPos);
        if (listener != null) {
            listener.onClick(v);
        }
    }

    class ViewHolderDatos extends RecyclerView.ViewHolder {

        TextView activ, fechaInAct, fechaTeAct,durAct;

        ViewHolderDatos(View itemView) {
            super(itemView);

            activ = (TextView) itemView.findViewById(R.id.activ);

            fechaInAct = (TextView) itemView.findViewById(R.id.fechaInAct);
            fechaTeAct = (TextView) itemView.findViewById(R.id.fechaTeAct);

            durAct = (TextView) itemView.findViewById(R.id.durAct);
        }
    }
}

/*
 * Binds a list of ListaActividades entries to a RecyclerView, inflating one proyecto_list3 row per
 * entry that shows an activity name, a start text, an end text, a duration and an image. Every
 * clickable view in a row reports to one shared OnItemClickListener. All callbacks except the
 * plain row click receive the row position, the texts currently shown in the row, and the row's
 * ImageView, so the receiver sees what is on screen, including unsaved edits. The listener is
 * handed to each view holder when that holder is created, so it has to be registered before the
 * RecyclerView builds its first rows.
 */
package mss.project1;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The adapter keeps no copy of its own. getItemCount and onBindViewHolder read listaActividades
 * directly, so a change to that list appears only after the RecyclerView is told to rebind.
 */
public class AdapterDatos4Item extends RecyclerView.Adapter<AdapterDatos4Item.ViewHolderDatos>
{
   public ArrayList<ListaActividades> listaActividades;
   /**
    * Read only in onCreateViewHolder, so replacing it later does not reach holders that already
    * exist.
    */
   public OnItemClickListener mListener;
   /**
    * There is one callback per clickable view. The five non-row callbacks share one argument
    * order: position, activity text, start text, end text, duration text, and then the row's
    * ImageView itself.
    */
   public interface OnItemClickListener
   {
      void onItemClick(int position);
      void onActiv(int position, String activ, String fechaInAct, String fechaTeAct, String durAct, ImageView imgSubAct);
      void onFechaInAct(int position, String activ, String fechaInAct, String fechaTeAct, String durAct, ImageView imgSubAct);
      void onFechaTeAct(int position, String activ, String fechaInAct, String fechaTeAct, String durAct, ImageView imgSubAct);
      void onDurAct(int position, String activ, String fechaInAct, String fechaTeAct, String durAct, ImageView imgSubAct);
      void onBtnSubAct(int position, String activ, String fechaInAct, String fechaTeAct, String durAct, ImageView imgSubAct);
   }
   public void setOnItemClickListener(OnItemClickListener listener)
   {
      mListener = listener;
   }
   public static class ViewHolderDatos extends RecyclerView.ViewHolder
   {
      public EditText activ;
      public TextView fechaInAct;
      public TextView fechaTeAct;
      public EditText durAct;
      public ImageView imgSubAct;



      /**
       * Looks up the five views once and wires their click listeners. If listener is null, every
       * click on this holder is ignored for its whole life.
       */
      public ViewHolderDatos(View itemView, final OnItemClickListener listener) {
         super(itemView);
         activ = (EditText) itemView.findViewById(R.id.activ);
         fechaInAct = (TextView) itemView.findViewById(R.id.fechaInAct);
         fechaTeAct = (TextView) itemView.findViewById(R.id.fechaTeAct);
         durAct = (EditText) itemView.findViewById(R.id.durAct);
         imgSubAct = (ImageView) itemView.findViewById(R.id.imgSubAct);

         itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null)
               {
                  // getAdapterPosition returns NO_POSITION while the row is being removed or
                  // before layout has placed it, so such clicks are dropped rather than passed on
                  // with an invalid index.
                  int position = getAdapterPosition();
                  if (position != RecyclerView.NO_POSITION)
                  {
                     listener.onItemClick(position);
                  }
               }
            }
         });
         activ.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if (listener != null)
               {
                  int position = getAdapterPosition();
                  // The four texts are read at click time from the views, not from the bound
                  // ListaActividades. Text typed into activ or durAct but not yet stored is
                  // therefore what the listener receives.
                  String Activ = activ.getText().toString();
                  String FechaInAct = fechaInAct.getText().toString();
                  String FechaTeAct = fechaTeAct.getText().toString();
                  String DurAct = durAct.getText().toString();
                  if (position != RecyclerView.NO_POSITION)
                  {
                     listener.onActiv(position,Activ,FechaInAct,FechaTeAct,DurAct,imgSubAct);
                  }
               }
            }
         });
         fechaInAct.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if (listener != null)
               {
                  int position = getAdapterPosition();
                  String Activ = activ.getText().toString();
                  String FechaInAct = fechaInAct.getText().toString();
                  String FechaTeAct = fechaTeAct.getText().toString();
                  String DurAct = durAct.getText().toString();
                  if (position != RecyclerView.NO_POSITION)
                  {
                     listener.onFechaInAct(position,Activ,FechaInAct,FechaTeAct,DurAct,imgSubAct);
                  }
               }
            }
         });
         fechaTeAct.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if (listener != null)
               {
                  int position = getAdapterPosition();
                  String Activ = activ.getText().toString();
                  String FechaInAct = fechaInAct.getText().toString();
                  String FechaTeAct = fechaTeAct.getText().toString();
                  String DurAct = durAct.getText().toString();
                  if (position != RecyclerView.NO_POSITION)
                  {
                     listener.onFechaTeAct(position,Activ,FechaInAct,FechaTeAct,DurAct,imgSubAct);
                  }
               }
            }
         });
         durAct.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if (listener != null)
               {
                  int position = getAdapterPosition();
                  String Activ = activ.getText().toString();
                  String FechaInAct = fechaInAct.getText().toString();
                  String FechaTeAct = fechaTeAct.getText().toString();
                  String DurAct = durAct.getText().toString();
                  if (position != RecyclerView.NO_POSITION)
                  {
                     listener.onDurAct(position,Activ,FechaInAct,FechaTeAct,DurAct,imgSubAct);
                  }
               }
            }
         });
         // The image works as a button and reports to onBtnSubAct with the same snapshot of texts
         // as the other views.
         imgSubAct.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if (listener != null)
               {
                  int position = getAdapterPosition();
                  String Activ = activ.getText().toString();
                  String FechaInAct = fechaInAct.getText().toString();
                  String FechaTeAct = fechaTeAct.getText().toString();
                  String DurAct = durAct.getText().toString();
                  if (position != RecyclerView.NO_POSITION)
                  {
                     listener.onBtnSubAct(position,Activ,FechaInAct,FechaTeAct,DurAct,imgSubAct);
                  }
               }
            }
         });


      }
   }
   /**
    * Stores the given list by reference. Later additions or removals in the caller's list change
    * what the adapter shows.
    */
   public AdapterDatos4Item(ArrayList<ListaActividades> ListaActividades)
   {
      this.listaActividades=ListaActividades;
   }
   @Override
   public ViewHolderDatos onCreateViewHolder(ViewGroup parent, int viewType)
   {
      // attachToRoot is false because RecyclerView adds the row itself. The parent is still passed
      // so that the layout params of the row's root are applied.
      View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.proyecto_list3,parent,false);
      // mListener is captured here, once per holder. Because holders are recycled, a listener set
      // after the first rows exist never replaces the one those holders already hold.
      return new ViewHolderDatos(v,mListener);
   }
   @Override
   public void onBindViewHolder(ViewHolderDatos holder, int position)
   {
      // RecyclerView passes a position from 0 to getItemCount() - 1, so the get never goes out of
      // range while the list matches the count.
      ListaActividades listaActividades1=listaActividades.get(position);
      holder.activ.setText(listaActividades1.getActividad());
      holder.fechaInAct.setText(listaActividades1.getFechaInAct());
      holder.fechaTeAct.setText(listaActividades1.getFechaTeAct());
      holder.durAct.setText(listaActividades1.getDurAct());
      // getImgSubAct has to yield a drawable resource id, because setImageResource takes an int
      // id.
      holder.imgSubAct.setImageResource(listaActividades1.getImgSubAct());
   }
   @Override
   public int getItemCount()
   {
      return listaActividades.size();
   }
}

/*
 * Binds a list of Mision objects to RecyclerView rows inflated from item_mision, each showing "id-
 * name" and a checkbox. Ticking the checkbox updates the Mision in memory, saves the mark through
 * FavoritosStore and broadcasts the SENIAL_ACTUALIZAR_FAVORITO action, the same action
 * Pantalla_Trucos listens for to reload its list. Taps on the row go to the OnMisionClickListener
 * given at construction.
 */
package es.aldatec.gtasancheats;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import es.aldatec.gtasancheats.utilidades.FavoritosStore;

public class MisionAdapter extends RecyclerView.Adapter {

	private List<Mision> misiones;
	private final OnMisionClickListener listener;
	Context contexto;

	public interface OnMisionClickListener {
		void onMisionClick(Mision mision);
	}

	public static class MisionViewHolder extends RecyclerView.ViewHolder{
		public CardView tarjeta;
		public CheckBox checkbox;
		public TextView textoTitulo;

		public MisionViewHolder(View itemView){
			super(itemView);
			tarjeta = (CardView)itemView.findViewById(R.id.card_view);
			checkbox = (CheckBox)itemView.findViewById(R.id.checklistmisiones);
			textoTitulo = (TextView)itemView.findViewById(R.id.textlistmisiones);

		}

		public void asignarClick(final Mision mision, final OnMisionClickListener listener){
			a.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onMisionClick(mision);

				}
			});

		}
	}
	public MisionAdapter(Context context, List<Mision> lista, OnMisionClickListener listener){
		contexto=context;
		misiones=lista;
		this.listener=listener;
	}
	
	@Override public int a() {
		// A null list is reported as zero rows instead of failing.
		return misiones == null ? 0 : misiones.size();
	}
	
	@Override public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
		return crearMisionViewHolder(parent, viewType);
	}
	
	@Override public void a(RecyclerView.ViewHolder holder, int position) {
		vincularMision((MisionViewHolder) holder, position);
	}

	@Override public void a(RecyclerView recyclerView) {
		super.a(recyclerView);
	}
	
	public void vincularMision(MisionViewHolder holder, final int posicion) {
		
		final Mision mision = misiones.get(posicion);

		// Handlers are set again on every bind because holders are recycled; otherwise a reused
		// row would still report the mission it showed before.
		holder.asignarClick(misiones.get(posicion), listener);

		// For example, id 3 and name "Intro" give the text "3- Intro".
		holder.textoTitulo.setText(mision.getId()+"- "+mision.getNombre());
		// The box is set both ways because a recycled row keeps whatever state it last showed.
		if(mision.isMarcada())
			holder.checkbox.setChecked(true);   
		else
			holder.checkbox.setChecked(false);   
		
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkbox = (CheckBox)v;
				
				mision.setMarcada(checkbox.isChecked());
				
				// The mark is stored under the mission id, the same key
				// FavoritosStore.esMisionMarcada reads in the Mision constructor.
				FavoritosStore.guardarMisionMarcada(contexto, mision.getId(), checkbox.isChecked());
				//NOTIFICAMOS EL CAMBIO A LA ACTIVIDAD
				Intent intent = new Intent();
		        intent.setAction("es.aldatec.intent.action.SENIAL_ACTUALIZAR_FAVORITO");
		        contexto.sendBroadcast(intent);
				
			}
		});
		 
		
	}

	public MisionViewHolder crearMisionViewHolder(ViewGroup parent, int viewType) {
		View vista = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_mision, parent, false);
		return new MisionViewHolder(vista);
	}



}

/*
 * Binds the cheat list to rows inflated from item_truco, each with an optional section header, a
 * title, the codes, a favorite star and a share icon. In favorites mode the star is hidden;
 * otherwise its image follows isFavorito, and a tap goes through Pantalla_Trucos.toggleFavorito,
 * which saves the change and triggers a reload. Tapping the card opens Pantalla_Truco_Ampliado
 * with the cheat, and the share icon hands the title and codes to Compartidor.
 */
package es.aldatec.gtasancheats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import es.aldatec.gtasancheats.utilidades.Compartidor;

public class TrucoAdapter extends RecyclerView.Adapter {

	private List<Truco> trucos;
	private final OnTrucoClickListener listener;
	/**
	 * Copied from the screen at construction; decides whether the star is shown.
	 */
	private boolean soloFavoritos;
	Context contexto;
	public TrucoAdapter(Context contexto, List<Truco> lista, boolean favoritos, OnTrucoClickListener listener){
		this.contexto=contexto;
		trucos=lista;
		this.listener=listener;
		this.soloFavoritos = favoritos;
	}
	
	@Override public int a() {
		// A null list counts as zero rows.
		return trucos == null ? 0 : trucos.size();
	}
	
	@Override public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
		return crearTrucoViewHolder(parent, viewType);
	}
	
	@Override public void a(RecyclerView.ViewHolder holder, int position) {
		vincularTruco((TrucoViewHolder) holder, position);
	}

	@Override public void a(RecyclerView recyclerView) {
		super.a(recyclerView);
	}
	
	public void vincularTruco(TrucoViewHolder holder, final int posicion) {
		
		final Truco truco = trucos.get(posicion);
		holder.asignarClick(trucos.get(posicion), listener);
		//Set the text
		//No se si sera muy correcto esto hacerlo en el adaptador, pero me funciona
		
		if(truco.isPrimero()){
			holder.nombreCategoria.setText(truco.getCategoria());
			holder.nombreCategoria.setVisibility(View.VISIBLE);
		}else{
			holder.nombreCategoria.setVisibility(View.GONE);
		}
		holder.titulo.setText(truco.getTitulo());
		holder.codigos.setText(truco.getCodigos());
		
		if(soloFavoritos){
			holder.estrella.setVisibility(View.GONE);
		}else{
			holder.estrella.setVisibility(View.VISIBLE);
			if(truco.isFavorito()){
				holder.estrella.setImageResource(R.drawable.estrella_favoritos_on);
			}else{
				holder.estrella.setImageResource(R.drawable.estrella_favoritos_off);
			}
		}
		
		holder.estrella.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//CAMBIAR MEDIANTE ESTATICO AQUI
				Pantalla_Trucos.toggleFavorito(contexto, posicion);
				
			}
		});
		holder.compartir.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//COMPARTIR MEDIANTE ESTATICO AQUI
				Compartidor.compartir(contexto, truco.getTitulo(), truco.getCodigos());
			}
		});
		// Sends the whole serialized Truco. NEW_TASK is required when contexto is not an
		// Activity.
		holder.tarjeta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// truco is captured as final at bind time, so the detail screen receives the cheat
				// this row was showing.
				Intent truco_ampliado = new Intent(contexto, Pantalla_Truco_Ampliado.class);
			    Bundle bundle = new Bundle();
			    //string_clave_putextra_truco
			    bundle.putSerializable("es.aldatec.TRUCO", truco);
			    truco_ampliado.putExtras(bundle);
			    truco_ampliado.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    contexto.startActivity(truco_ampliado);
			}
		});
	}

	public TrucoViewHolder crearTrucoViewHolder(ViewGroup parent, int viewType) {
		View vista = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_truco, parent, false);
		return new TrucoViewHolder(vista);
	}
	
	public static class TrucoViewHolder extends RecyclerView.ViewHolder {
		public CardView tarjeta;
		public TextView nombreCategoria, titulo, codigos;
		public ImageView estrella, compartir;

		public TrucoViewHolder(View itemView) {
			super(itemView);
			tarjeta = (CardView)itemView.findViewById(R.id.card_view);
			nombreCategoria = (TextView)itemView.findViewById(R.id.texto_nombre_categoria);
			estrella = (ImageView)itemView.findViewById(R.id.image_estrella);
			titulo = (TextView)itemView.findViewById(R.id.texto_truco_titulo);
			codigos = (TextView)itemView.findViewById(R.id.texto_truco_codigos);
			compartir = (ImageView)itemView.findViewById(R.id.image_compartir);
		}
		
		/**
		 * Registers a click handler that hands this cheat to the listener supplied by the screen.
		 */
		public void asignarClick(final Truco truco, final OnTrucoClickListener listener){
		    a.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onTrucoClick(truco);

				}
			});
		    
		}
	}
	
	public interface OnTrucoClickListener {
		void onTrucoClick(Truco truco);
	}
}

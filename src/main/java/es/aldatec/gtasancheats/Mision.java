/*
 * Holds one mission's number, name and checked state; the checked state is read from
 * FavoritosStore when the object is built and afterwards changes only through setMarcada.
 */
package es.aldatec.gtasancheats;

import android.content.Context;

import es.aldatec.gtasancheats.utilidades.FavoritosStore;

public class Mision {

	private int id;
	private String nombre;
	private boolean marcada;
	
	public Mision(Context contexto, int id, String nombre){
		this.id=id;
		this.nombre=nombre;
		marcada = FavoritosStore.esMisionMarcada(contexto, id);
	}
	
	public int getId(){
		return id;
	}
	
	public void setMarcada(boolean marcada){
		this.marcada=marcada;
	}
	public String getNombre(){
		return nombre;
	}
	/**
	 * @return Si esta marcada o no. No accedemos directamente a la variable
	 */
	public boolean isMarcada(){
		return marcada;
	}

	
}

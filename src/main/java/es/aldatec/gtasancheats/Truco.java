/*
 * Value object for one cheat: id, title, code text, section name and a primero flag that makes the
 * adapter show the section header above it. The favorite flag is read from FavoritosStore at
 * construction. The class is Serializable so a cheat can travel in a Bundle, and the Context is
 * used only in the constructor, never stored.
 */
package es.aldatec.gtasancheats;

import android.content.Context;

import es.aldatec.gtasancheats.utilidades.FavoritosStore;

import java.io.Serializable;

public class Truco implements Serializable {

	private int id;
	private String titulo;
	private String codigos;
	private boolean primero;
	private String categoria;
	private boolean favorito;

	public Truco(Context context, int id,  String titulo, String codigos, boolean first, String categoria){
		this.id=id;
		this.titulo=titulo;
		this.codigos = codigos;
		this.primero = first;
		this.categoria=categoria;
		favorito = FavoritosStore.esFavorito(context, id);
	}
	
	public int getId(){
		return id;
	}
	
	public void setFavorito(boolean favorito){
		this.favorito=favorito;
	}
	public String getTitulo(){
		return titulo;
	}
	public String getCodigos(){
		return codigos;
	}
	
	public boolean isPrimero(){
		return primero;
	}
	
	public String getCategoria(){
		return categoria;
	}
	/**
	 * @return Si esta en favoritos o no. No accedemos directamente a la variable
	 */
	public boolean isFavorito(){
		return favorito;
	}
	
}

/*
 * Lists cheats read from the trucos.json asset, showing either all of them or only the saved
 * favorites, with the code text chosen by the selected platform. onCreate wires the views, reads
 * preferences, registers a broadcast receiver, builds the adapter over the static trucos list and
 * then triggers the first load through actualizarPlataforma. cargarTrucos refills that same list
 * in place and refreshes the adapter. Star taps in TrucoAdapter call toggleFavorito, which saves
 * the change and broadcasts an action whose receiver here runs cargarTrucos again.
 */
package es.aldatec.gtasancheats;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import es.aldatec.gtasancheats.utilidades.FavoritosStore;

public class Pantalla_Trucos extends android.support.v7.app.c {


	private boolean favoritos = false;
	private int numCategorias = 0;
	/**
	 * 0 PlayStation, 1 Xbox, 2 PC/Mac; the same order as the selector dialog items and the code
	 * keys chosen in cargarTrucos.
	 */
	private int plataforma = 0;
	private TextView textoPlataforma;
	private TextView botonCambiar;
	private RecyclerView lista;
	private RecyclerView.Adapter adaptador;
	private LinearLayoutManager layoutManager;
	/**
	 * Static so that toggleFavorito, called from TrucoAdapter without a reference to this screen,
	 * reaches the same list the adapter shows; the positions passed in are indexes into it.
	 */
	private static List<Truco> trucos;
	SharedPreferences preferencias;
	SharedPreferences.Editor editor;
	boolean pantallaEncendida;
	private LinearLayout layoutMain;
	FavoritoReceiver favoritoReceiver;
	AlertDialog dialogo;
    AdView anuncio;

	//METODO ESTATICO PARA CAMBIAR EL ESTADO DE FAVORITOS, LO LLAMAREMOS DESDE EL ADAPTADOR
	public static void toggleFavorito(Context contexto, int posicion){
		if(trucos.get(posicion).isFavorito()){
			trucos.get(posicion).setFavorito(false);
		}else{
			trucos.get(posicion).setFavorito(true);
		}
		// Saved under the cheat's id, which cargarTrucos assigns from a running counter, so the
		// stored flag matches the same cheat on the next load.
		FavoritosStore.guardarFavorito(contexto, trucos.get(posicion).getId(), trucos.get(posicion).isFavorito());
		//NOTIFICAMOS EL CAMBIO A LA ACTIVIDAD
		Intent intent = new Intent();
        intent.setAction("es.aldatec.intent.action.SENIAL_ACTUALIZAR_FAVORITO");
        // The receiver registered in onCreate reacts to this action by reloading the list, which
        // redraws the star.
        contexto.sendBroadcast(intent);
	}
	private void configurarLista(){
		// The list is static and may still hold items from an earlier instance of this screen, so
		// it is emptied before a new adapter is built on it.
		if(trucos==null){
			trucos = new ArrayList<Truco>();
			}
		trucos.clear();
		lista = (RecyclerView)findViewById(R.id.recyclelist);
		layoutManager = new LinearLayoutManager(this);
		lista.setLayoutManager(layoutManager);
		//SOBREESCRIBIMOS EL ONCLICK DEL ADAPTADOR POR ESTE: 
		adaptador = new TrucoAdapter(this, trucos, favoritos, new TrucoAdapter.OnTrucoClickListener(){
			
			@Override
			public void onTrucoClick(Truco truco) {
				
			}
		});
		lista.setAdapter(adaptador);
	}
	private void actualizarLista(){
		adaptador.c();
	}
	private void cargarTrucos() {
			if(trucos==null){
				trucos = new ArrayList<Truco>();
				}
			// Emptied in place rather than replaced, because the adapter built in configurarLista
			// holds this very list object.
			trucos.clear();
			try{
				
				JSONObject json = new JSONObject(leerTrucosJson());
							
				if (json!=null){
				//LEEMOS EL NUMERO DE CATEGORIAS:
				
	            for (int i=0;i<json.getJSONArray("config").length();i++){
	            	 // Each pass overwrites the value, so when config has several entries the last
	            	 // one sets the category count.
	            	 numCategorias = json.getJSONArray("config").getJSONObject(i).getInt("num_categorias");
	            
	            }
				
				// Global cheat id. It starts at 1 and counts across all categories in file order,
				// and it advances for every cheat, favorite or not, so ids agree between the full
				// view and the favorites view.
				int contador = 1;
	            //AHORA RECORREMOS LAS CATEGORIAS
				for (int i=1;i<=numCategorias;i++){
					int contadorfav = 0;
					String actual="categoria_"+i;
					String nombreseccion="";
						
					for (int e=0;e<json.getJSONArray(actual).length();e++){
						JSONObject truco = json.getJSONArray(actual).getJSONObject(e);
						// Element 0 of each category array carries only the section name; cheats
						// start at element 1.
						if(e==0){
						//string_variable_nombre_seccion
						nombreseccion = truco.getString(getString(R.string.variable_nombre_seccion));
						
						}else{
							
							String titulocodigo = truco.getString(getString(R.string.variable_truco_titulo));
							String codigo="";
							// Any value other than 1 or 2, including 0, reads the PS3 code key.
							switch(plataforma){
							case 1: 
								codigo = truco.getString(getString(R.string.variable_truco_codigo_xbox360));
								break;
							case 2: 
								codigo = truco.getString(getString(R.string.variable_truco_codigo_pc));
								break;
							default: 
								codigo = truco.getString(getString(R.string.variable_truco_codigo_ps3));
								break;
							}
							if(favoritos==false){
								
							Truco nuevoTruco;
							// In the full view the first cheat of each category is flagged
							// primero, so the adapter shows the section header above it.
							if(e==1){
								//CON TRUE
								 nuevoTruco = new Truco(this, contador, titulocodigo, codigo, true, nombreseccion);
							}else{
								//CON FALSE
								 nuevoTruco = new Truco(this, contador, titulocodigo, codigo, false, nombreseccion);
							}
								//AÑADIMOS A LA LISTA: 
								trucos.add(nuevoTruco);
								
							}else{
								// In favorites mode non-favorites are skipped, the first favorite
								// in a category carries the header and the rest get an empty
								// section name. Example: categoria_1 = [name, A, B] and
								// categoria_2 = [name, C] give ids A=1, B=2, C=3; if only B and C
								// are favorites, both are flagged as first of their category.
								if(FavoritosStore.esFavorito(this,contador)){
									contadorfav = contadorfav + 1;
									if(contadorfav==1){
										Truco nuevoTruco = new Truco(this, contador, titulocodigo, codigo, true, nombreseccion);
										//AÑADIMOS A LA LISTA: 
										trucos.add(nuevoTruco);
									}else{
										Truco nuevoTruco = new Truco(this, contador, titulocodigo, codigo, false, "");
										//AÑADIMOS A LA LISTA: 
										trucos.add(nuevoTruco);
									}
								}
							}
							contador=contador+1;
						}//FIN ELSE
						
					}
					
				}
				
				 
				}   
			actualizarLista();
		}catch(Exception e){
			
			}
	}
	private void registrarReceptor() {
	    IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction("es.aldatec.intent.action.SENIAL_ACTUALIZAR_FAVORITO");
	    favoritoReceiver = new FavoritoReceiver();
	    registerReceiver(favoritoReceiver, intentFilter);
	}
	private void cargarPublicidad() {
	    // Ads load only when the mododepruebagoogleadmob string resource is not "true"; onCreate
	    // also checks the user preference before calling this.
	    if (!getString(R.string.mododepruebagoogleadmob).equals("true")) {
	        anuncio = new AdView(this);
	        anuncio.setAdSize(AdSize.g);
	        anuncio.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
	        LinearLayout layoutpublic = (LinearLayout) findViewById(R.id.mainAD2);
	        layoutpublic.addView(anuncio);
	        AdRequest peticion = new AdRequest.Builder().build();
	        anuncio.loadAd(peticion);
	    }
	}
	/**
	 * Returns the whole asset as UTF-8 text, or null after printing the stack trace when an
	 * IOException occurs.
	 */
	public String leerTrucosJson(){
		String json = null;
		try {
		InputStream is = getAssets().open("trucos.json");
		
		int size = is.available();
		
		byte[] buffer = new byte[size];
		
		is.read(buffer);
		
		is.close();
		
		json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
		ex.printStackTrace();
		return null;
		}
		return json;
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_trucos);
       
        g().a(true);

        // The launching intent must carry extras; the boolean under this key selects favorites
        // mode, which also decides the title.
        favoritos = getIntent().getExtras().getBoolean("com.example.ES_PANTALLA_FAVORITO");

        if(favoritos){
        	this.setTitle(R.string.trucosfavoritos);
        }else{
        	this.setTitle(R.string.todoslostrucos);
        }
        
        textoPlataforma = (TextView)findViewById(R.id.textnombreplataforma);
        botonCambiar = (TextView)findViewById(R.id.texto_boton_cambiar);
        botonCambiar.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						mostrarSelectorPlataforma();
					}
		});
       
        // Mode 0 is private mode; the stored platform defaults to 0 (PlayStation) and
        // keep-screen-on defaults to off.
        preferencias = getSharedPreferences("preferen", 0);
    	editor = preferencias.edit();
        
    	plataforma = preferencias.getInt("numplataforma", 0);
    	
    	pantallaEncendida = preferencias.getBoolean("valpantallaencendida", false);
   	
    	layoutMain = (LinearLayout) findViewById(R.id.linear_main_pantalla);

        layoutMain.setKeepScreenOn(pantallaEncendida);
        
        registrarReceptor();
        
		// configurarLista must run before actualizarPlataforma, because that call ends in
		// cargarTrucos, which refreshes the adapter created here.
		configurarLista();
		
		actualizarPlataforma();
		
		if(preferencias.getBoolean("valpublicidadactiva", true)){
			cargarPublicidad();
		}
		
    }
	@Override
    public void onDestroy() {
        unregisterReceiver(favoritoReceiver);
        if (anuncio != null) {
            anuncio.c();
        }
        super.onDestroy();
    }

    public class FavoritoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both star taps through toggleFavorito and checkbox clicks in MisionAdapter send this
            // action; either way the cheat list is rebuilt from the asset with the current
            // favorites.
            if(intent.getAction().equals("es.aldatec.intent.action.SENIAL_ACTUALIZAR_FAVORITO")) {
                cargarTrucos();
            }
        }
    }
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				res = true;
				break;
			default:
				res = super.onOptionsItemSelected(item);
		}
		return res;
	}
	@Override
	public void onPause() {
	    if (anuncio != null) {
	      anuncio.b();
	    }
	    super.onPause();
	}
	@Override
	public void onResume() {
	    super.onResume();
	    if (anuncio != null) {
	      anuncio.a();
	    }
	}
	private void mostrarSelectorPlataforma() {
		
		//CogemosLos textos del array a través de los recursos:
		
		CharSequence [] plataformas = {
				getResources().getText(R.string.playstation),
				getResources().getText(R.string.xbox),
				getResources().getText(R.string.pcmac) 
				};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getText(R.string.seleccioneplataforma));
		
		// The current platform is preselected, because the platform values and the dialog items
		// use the same indexes 0 to 2 in the same order.
		builder.setSingleChoiceItems(plataformas, plataforma, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					plataforma = 0;
					actualizarPlataforma();
					break;

				case 1:
					plataforma = 1;
					actualizarPlataforma();
					break;
					
				case 2:
					plataforma = 2;
					actualizarPlataforma();
					break;	
				}
				
				editor.putInt("numplataforma", plataforma);
				editor.commit();
				// dialogo is assigned by create() before show(), so it is already set by the time
				// any button can be tapped.
				dialogo.dismiss();
			}
		
	}).setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialogo.dismiss();
		}
	});
		
		dialogo = builder.create();
		dialogo.show();

	}
	private void actualizarPlataforma() {
		
		// After the label is set the cheats are reloaded, because the code shown for each cheat
		// depends on plataforma.
		switch(plataforma){
		case 0: textoPlataforma.setText(R.string.playstation);
		break;
		case 1: textoPlataforma.setText(R.string.xbox);
		break;
		case 2: textoPlataforma.setText(R.string.pcmac);
		break;
		}
		
		cargarTrucos();
		
	}
}

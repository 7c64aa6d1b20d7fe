package es.aldatec.gtasancheats;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Main menu. Each button records a choice and may show a once-a-day interstitial before opening
 * that screen.
 */
public class MainActivity extends android.support.v7.app.c {

	// DB guardada como preferencia
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	// Propiedades
	private RelativeLayout favoritesButton, trucosButton, extrasButton;
	private TextView gtaButton, aboutButton;

	// AdMob
	AdView bannerAd;
	private InterstitialAd interstitialAd = null;
	private int lastAdDay, lastAdMonth, lastAdYear;

	// Opcion seleccionada por el usuario (para lanzar despues del anuncio, si hubiera)
	private int selectedOption = 0; // 1=favoritos 2=trucos 3=extras 4=gta 5=about

	// Dialog de nuevos trucos
	private void showVersionDialog(final int iVersion){
		// The dialog is not cancelable, so only Aceptar closes it. Until Aceptar is pressed, the
		// stored version stays unchanged and the dialog returns on every creation.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.nuevostrucos).setIcon(R.mipmap.ic_launcher)
			.setMessage(R.string.listamisiones)
			.setCancelable(false)
			.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int idaceptar) {
					// Saving iVersion is what stops onCreate from showing this dialog again.
					prefsEditor.putInt("numversiontrucos", iVersion);
					prefsEditor.commit();
				}
			});
		builder.create();
		builder.show();
	}

	// Muestra un anuncio intersticial si toca y luego lanza lo que el usuario pidio
	private void showInterstitialThenOpen(int option){
		// Guardar que opcion quiere el usuario
		selectedOption = option;

		if(interstitialAd != null){

			// In this branch the option is not opened here. The listener set in loadInterstitialAd
			// opens it from c() using selectedOption.
			if(interstitialAd.a()){
				// Mostrar anuncio
				interstitialAd.b();

				// Guardar fecha de hoy
				prefsEditor.putInt("publivistamonthday", lastAdDay);
				// The lastAd* values were filled by wasAdShownToday when it returned false. The
				// month is 1-based, as wasAdShownToday reads it back.
				prefsEditor.putInt("publivistamonth", lastAdMonth);
				prefsEditor.putInt("publivistayear", lastAdYear);
				prefsEditor.commit();
			}else{
				// Lanzar opcion
				openSelectedOption();
			}
		}else{
			// Lanzar opcion
			openSelectedOption();
		}
	}

	/**
	 * The banner requires the test-mode string to be anything but "true". The interstitial
	 * requires exactly "false", so any other value keeps the banner and drops the interstitial.
	 */
	private void loadBannerAd(){
		// Si no esta en modo de pruebas
		if(!getString(R.string.mododepruebagoogleadmob).equals("true")) {

			// Crear banner de AdMob
			bannerAd = new AdView(this);
			bannerAd.setAdSize(AdSize.g);
			bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        LinearLayout lay = (LinearLayout)findViewById(R.id.mainAD);
	        lay.addView(bannerAd);

	        // Iniciar la carga del anuncio
	        AdRequest adRequest = new AdRequest.Builder().build();
			bannerAd.loadAd(adRequest);

		}
	}

	/**
	 * wasAdShownToday also records today's date into lastAd* when it returns false, and that date
	 * is later saved once the ad is shown.
	 */
	private void loadInterstitialAd(){
		// Solo si no esta en modo de pruebas y no se ha visto un anuncio en el ultimo dia
		if(getString(R.string.mododepruebagoogleadmob).equals("false") && !wasAdShownToday()) {

			// Crear anuncio intersticial
			interstitialAd = new InterstitialAd(this);
	        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

	        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void a() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fallo al cargar
                }

                // This is the only path that opens the option after an ad. selectedOption must
                // still hold the clicked choice at that point.
                @Override
                public void c() {
                    // Lanzar lo que el usuario pidio
					openSelectedOption();
				}
            });

	        // Iniciar la carga del anuncio
	        AdRequest adRequest = new AdRequest.Builder().build();
			// interstitialAd is assigned before loading starts, so clicks can reach it while the
			// load is still in progress.
			interstitialAd.loadAd(adRequest);
		}
	}

	// Chequear si ya se vio un anuncio en el ultimo dia
	private boolean wasAdShownToday(){
		boolean shownRecently = false;

		// Fecha de hoy
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();

		// Fecha de la ultima vez en que se vio un anuncio
		Time lastTime = new Time(Time.getCurrentTimezone());
		// The defaults 1/1/2014 place a first run in the past, so an ad is allowed.
		lastTime.monthDay = prefs.getInt("publivistamonthday", 1);
		lastTime.month = prefs.getInt("publivistamonth", 1);
		lastTime.year = prefs.getInt("publivistayear", 2014);

		// Calendars
		Calendar todayCalendar = new GregorianCalendar();
		// Calendar months are 0-based like today.month. The stored month is 1-based, so it is
		// shifted back by one.
		todayCalendar.set(today.year, today.month, today.monthDay);
		Calendar lastTimeCalendar = (Calendar) todayCalendar.clone();
		lastTimeCalendar.set(lastTime.year, lastTime.month-1, lastTime.monthDay);

		// Chequear si ha pasado 1 dia
		Calendar timeDiff = Calendar.getInstance();
		// The second calendar is a copy of the first, so both keep the same time of day to the
		// millisecond and the difference is in whole days. For example, the same day gives 0 s,
		// which counts as shown. The previous day gives 86400 s, which allows the ad. A stored
		// future date gives a negative value, which also allows the ad.
		timeDiff.setTimeInMillis(todayCalendar.getTime().getTime()-lastTimeCalendar.getTime().getTime());

		// Si no es hoy ni han pasado mas de 1 dia, no mostrar el anuncio
		if(timeDiff.getTimeInMillis()/1000<86400 && timeDiff.getTimeInMillis()/1000>=0){
			shownRecently = true;
		}else{
			// Si se muestra, guardar la nueva fecha
			lastAdDay = today.monthDay;
			// The month is stored 1-based, and shifted back by one when read.
			lastAdMonth = today.month+1;
			lastAdYear = today.year;
		}

		return shownRecently;
	}

	// Lanza la accion seleccionada por el usuario
	private void openSelectedOption(){
		// With selectedOption still 0, nothing opens.
		switch(selectedOption){

			// Favoritos
			case 1:
				Intent favoritesIntent = new Intent(getApplicationContext(), Pantalla_Trucos.class);
				// Favourites and Trucos open the same activity and differ only in this extra.
				favoritesIntent.putExtra("com.example.ES_PANTALLA_FAVORITO", true);
				startActivity(favoritesIntent);
				break;

			// Trucos
			case 2:
				Intent intent = new Intent(getApplicationContext(), Pantalla_Trucos.class);
				intent.putExtra("com.example.ES_PANTALLA_FAVORITO", false);
				startActivity(intent);
				break;

			// Extras
			case 3:
				startActivity(new Intent(getApplicationContext(), PantallaExtras.class));
				break;

			// Juegos GTA
			case 4:
				startActivity(new Intent(getApplicationContext(), JuegosGTA.class));
				break;

			// Acerca de
			case 5:
				startActivity(new Intent(getApplicationContext(), Pantalla_Acercade_Desarrollador.class));
				break;

			// Ninguna cosa
			default:
				break;
		}
	}
	
	// Carga la actividad
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_main);

		// Asignar RelativeLayouts y TextView a propiedades y onClick
		favoritesButton = (RelativeLayout) findViewById(R.id.botonfavoritos);
		trucosButton = (RelativeLayout) findViewById(R.id.botontrucos);
		extrasButton = (RelativeLayout) findViewById(R.id.botonextras);
		gtaButton = (TextView) findViewById(R.id.botongta);
		aboutButton = (TextView) findViewById(R.id.botonacercade);

		favoritesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mostrar anuncio y luego lanzar opcion
				showInterstitialThenOpen(1);
			}
		});

		trucosButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mostrar anuncio y luego lanzar opcion
				showInterstitialThenOpen(2);
			}
		});

		extrasButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mostrar anuncio y luego lanzar opcion
				showInterstitialThenOpen(3);
			}
		});

		gtaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mostrar anuncio y luego lanzar opcion
				showInterstitialThenOpen(4);
			}
		});

		aboutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mostrar anuncio y luego lanzar opcion
				showInterstitialThenOpen(5);
			}
		});
	
		// Leer las preferencias guardadas
		prefs = getSharedPreferences("preferen", 0);
		prefsEditor = prefs.edit();


		// Leer si ya se han cargado los trucos antes.
		int savedVersion = prefs.getInt("numversiontrucos", 0);
		
		// Si es la primera vez de ejecucion, establecer por defecto la pantalla siempre encendida OFF
		if (savedVersion == 0) {
			// numversiontrucos stays 0 until the dialog is accepted, so keep-screen-on is reset to
			// off on every launch until then.
			prefsEditor.putBoolean("valpantallaencendida", false);
			prefsEditor.commit();
		}
		
		// Comparar versiones
		int dataversion = Integer.parseInt ((String) getResources().getText(R.string.versiontrucos));
		// versiontrucos must parse as an integer, or parseInt throws. Any mismatch, higher or
		// lower, shows the dialog.
		if (savedVersion != dataversion) {
			showVersionDialog(dataversion);
		}


		// Crear objeto AdView y anuncio intersticial, si procede.
		boolean publiOn = prefs.getBoolean("valpublicidadactiva", true);
		// A missing key counts as enabled.
		if(publiOn == true){
			// Crear publicidades
			loadBannerAd();
			loadInterstitialAd();
		}
	}
	
	// Creacion del menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflar el menu
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	// Al salir, destruir AdView
	@Override
	public void onDestroy() {
		// bannerAd is null when ads are off or in test mode.
		if (bannerAd != null) {
			bannerAd.c();
		}
		super.onDestroy();
	}

	// Al cerrar, pausar AdView
	@Override
	public void onPause() {
		if (bannerAd != null) {
			bannerAd.b();
		}
		super.onPause();
	}

	// Al volver, reanudar AdView
	@Override
	public void onResume() {
		super.onResume();
		if (bannerAd != null) {
			bannerAd.a();
		}
	}

	// Opciones del menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Estas son las acciones seleccionables del menu.
		switch (item.getItemId()) {
		case R.id.action_settings:
			// This opens the same screen as option 5, but without the interstitial.
			startActivity(new Intent(getApplicationContext(), Pantalla_Acercade_Desarrollador.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}

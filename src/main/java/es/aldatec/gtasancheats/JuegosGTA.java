package es.aldatec.gtasancheats;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class JuegosGTA extends android.support.v7.app.c {

	// Propiedades
    private ImageView game1Image, game2Image, game3Image;
	
	// AdMob
	AdView adView;
	SharedPreferences prefs;
	
	/**
	 * This needs the inflated layout, because it looks up mainAD4, so it can only run after
	 * setContentView. Each call adds another AdView and replaces the adView reference, and only
	 * the newest one gets the lifecycle calls below.
	 */
	private void loadBannerAd(){

		// No cargar anuncio si esta en modo de pruebas
		if(!getString(R.string.mododepruebagoogleadmob).equals("true")) {
			// Crear banner de AdMob
			adView = new AdView(this);
			adView.setAdSize(AdSize.g);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	        // Anadir el banner al layout
	        LinearLayout lay = (LinearLayout)findViewById(R.id.mainAD4);
	        // The banner is appended after any children the container already has.
	        lay.addView(adView);

	        // Iniciar la carga del anuncio
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
		}
	}
	
	// Carga la actividad
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.juegosgta);
        
        // Activar barra
        g().a(true);

        // Asignar ImageView a propiedades y onClick
		game1Image = (ImageView) findViewById(R.id.image1mas);
		game2Image = (ImageView) findViewById(R.id.image2mas);
		game3Image = (ImageView) findViewById(R.id.image3mas);

		game1Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.gtavicecheats"));
                startActivity(intent);
			}
		});

		game2Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.gta4cheats"));
                startActivity(intent);
			}
		});

		game3Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.gtacheats"));
                startActivity(intent);
			}
		});
        
		// Chequear si la publicidad esta activa
		prefs = getSharedPreferences("preferen", 0);
		// Same store and key as MainActivity. Ads stay on unless the value was explicitly saved as
		// false.
		boolean publiOn = prefs.getBoolean("valpublicidadactiva", true);
		
		// This only checks the preference. The test-mode check is done inside loadBannerAd.
		if(publiOn == true){
			// Cargar AdMob
			loadBannerAd();
		}
    }

	// Opciones del menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        // The home (up) arrow finishes this activity, which returns to MainActivity or
	        // whatever is below it.
	        case android.R.id.home:
	        	finish();
	            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
	// Al salir, destruir AdView
	@Override
	public void onDestroy() {
		// adView is null when ads were turned off by either check, and calling through it would
		// throw a NullPointerException.
		if (adView != null) {
			adView.c();
		}
		super.onDestroy();
	}

	// Al cerrar, pausar AdView
	@Override
	public void onPause() {
		// The ad is handled before super.onPause here, while onResume calls super first, so the
		// two mirror each other.
		if (adView != null) {
			adView.b();
		}
		super.onPause();
	}

	// Al volver, reanudar AdView
	@Override
	public void onResume() {
		super.onResume();
		// The same null guard is needed, because onResume also runs right after onCreate when no
		// banner was created.
		if (adView != null) {
			adView.a();
		}
	}
}

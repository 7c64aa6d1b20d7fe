/*
 * Shows one cheat, passed in the launching intent as a serializable extra, with buttons to toggle
 * it as a favourite, share its title and codes, or close the screen. A toggle flips the favourite
 * flag on the held object and swaps the star image. It then saves the new state through
 * FavoritosStore under the cheat's id and broadcasts the update action that
 * Pantalla_Extras_ListaMisiones listens for. onCreate wires every listener first and calls
 * loadTruco last to fill the views.
 */
package es.aldatec.gtasancheats;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.aldatec.gtasancheats.utilidades.Compartidor;
import es.aldatec.gtasancheats.utilidades.FavoritosStore;

public class Pantalla_Truco_Ampliado
		extends android.support.v7.app.c
{
	private TextView titleText;
	private TextView codeText;
	private LinearLayout favoriteButton;
	private LinearLayout shareButton;
	private LinearLayout closeButton;
	private ImageView favoriteStar;
	private Truco truco;

	private void loadTruco()
	{
		Bundle extras = getIntent().getExtras();
		this.truco = ((Truco)extras.getSerializable("es.aldatec.TRUCO"));
		// If the extra is missing, the views keep their layout defaults; otherwise the star
		// reflects the cheat's stored favourite flag.
		if (this.truco != null)
		{
			this.titleText.setText(this.truco.getTitulo());
			this.codeText.setText(this.truco.getCodigos());
			if (this.truco.isFavorito()) {
				this.favoriteStar.setImageResource(R.drawable.estrella_favoritos_on);
			} else {
				this.favoriteStar.setImageResource(R.drawable.estrella_favoritos_off);
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_truco_ampliado);

		g().a(true);
		this.titleText = ((TextView)findViewById(R.id.texto_truco_titulo));
		this.codeText = ((TextView)findViewById(R.id.texto_truco_codigo));
		this.favoriteButton = ((LinearLayout)findViewById(R.id.linear_boton_favorito));
		this.shareButton = ((LinearLayout)findViewById(R.id.linear_boton_compartir));
		this.closeButton = ((LinearLayout)findViewById(R.id.linear_boton_cerrar));
		this.favoriteStar = ((ImageView)findViewById(R.id.image_estrella_favorito));

		this.favoriteButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if (truco.isFavorito())
				{
					truco.setFavorito(false);
					favoriteStar.setImageResource(R.drawable.estrella_favoritos_off);
				}
				else
				{
					truco.setFavorito(true);
					favoriteStar.setImageResource(R.drawable.estrella_favoritos_on);
				}
				// The saved value is read from the object after the flip, so storage always
				// receives the new state.
				FavoritosStore.guardarFavorito(getApplicationContext(), truco.getId(), truco.isFavorito());
				// Sent after the save, so any screen that refreshes on this broadcast sees the
				// stored state.
				sendBroadcast(new Intent("es.aldatec.intent.action.SENIAL_ACTUALIZAR_FAVORITO"));
			}
		});
		this.shareButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// Shares the same title and codes shown on screen.
				Compartidor.compartir(getApplicationContext(), truco.getTitulo(), truco.getCodigos());
			}
		});
		this.closeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				finish();
			}
		});
		loadTruco();
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		switch (item.getItemId())
		{
			default:
				handled = super.onOptionsItemSelected(item);
				break;
			// The home button only closes; this screen has no settings to save.
			case android.R.id.home:
				finish();
				handled = true;
		}
		return handled;
	}
}

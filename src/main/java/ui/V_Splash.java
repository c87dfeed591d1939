/*
 * Decides how the app starts and whether the player enters as a logged-in user or a guest. A saved
 * "logged" value of 0 sends the player on as a guest after 500 ms. Otherwise peticionAut runs
 * after 100 ms and, if the device is online, starts PeticionAut with this activity. respuestaAut
 * saves the returned profile to the preferences, or falls back to a guest identity. Both routes
 * open V_Principal and finish this screen.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;

import com.txl.escoba.R;

import java.util.HashMap;

import net.PeticionAut;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import util.Util;

public class V_Splash extends Activity {

	static String DOMINIO;
	static int ID_GAME;
	static String SRV_CLUB_AUT;
	static String ip;

	private int myWidth;
	private int myHeight;

	private SharedPreferences pref;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Integer.valueOf throws NumberFormatException if the id_juego string resource is not a
		// whole number.
		ID_GAME = Integer
				.valueOf(getString(R.string.id_juego));
		ip = this.getString(R.string.host_ip);
		DOMINIO = "http://" + ip + ":8080";
		SRV_CLUB_AUT = getString(R.string.srv_club_aut);

		// Sin barra de titulo en la actividad
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Util.hideSystemBars(this);
		setContentView(R.layout.v_splash);
		// Obtenemos la resolucion del dispositivo para ajustar
		// el tamaño y posicion de los elementos de la actividad
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		myHeight = metrics.heightPixels;
		myWidth = metrics.widthPixels;
		// Obtenemos el estado de las preferencias
		pref = getSharedPreferences(getString(R.string.pref_name),
				Context.MODE_PRIVATE);

		init();
		adjust();

		// A missing "logged" value counts as 0 and takes the guest path.
		if (pref.getInt("logged", 0) == 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					goPrincipalInvitado();
				}
			}, 500);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					peticionAut();
				}
			}, 100);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {

	}

	private void adjust() {

	}

	private void goPrincipalInvitado() {

		// This resets the player to a guest: the uuid is cleared, a name of "invitado" plus
		// Util.generaCodigo() is saved, and logged is set to 0. commit writes synchronously, so
		// V_Principal reads the new values.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uuid", "");
		editor.putString("nombre", "invitado" + Util.generaCodigo());
		editor.putInt("logged", 0);
		editor.commit();

		Intent i = new Intent(getApplicationContext(), V_Principal.class);
		startActivity(i);
		overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
		// finish removes the splash screen, so back cannot return to it.
		finish();

	}

	private void goPrincipalLogged() {

		Intent i = new Intent(getApplicationContext(), V_Principal.class);
		startActivity(i);
		overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
		finish();

	}

	// Metodo para realizar la peticion de autentificacion; sin conexion
	// se entra como invitado
	public void peticionAut() {
		// Without a connection no request is made, and the player goes straight in as a guest.
		if (Util.isOnline(getApplicationContext())) {
			HashMap<String, String> hashMap = new HashMap<>();
			hashMap.put("nick", pref.getString("nombre", "jug"));
			hashMap.put("api_key", pref.getString("api_key", "aassddff"));
			hashMap.put("id_game", ID_GAME + "");
			new PeticionAut(hashMap, this).execute(DOMINIO + SRV_CLUB_AUT);
		} else {
			goPrincipalInvitado();
		}

	}

	// Metodo para procesar la respuesta del servidor a la peticion
	// de autentificacion.
	public void respuestaAut(String result, boolean error) {

		// A failed or empty reply falls back to the guest identity, which clears the earlier
		// login.
		if (error || result == null || "".equals(result)) {
			goPrincipalInvitado();
		} else {
			JSONObject json = (JSONObject) JSONValue.parse(result);
			String exito = json.get("exito").toString();
			@SuppressWarnings("unused")
			int error_ = Integer.valueOf(json.get("error").toString());

			// The "exito" value is compared as text, so only the string "true" counts as success.
			if (exito.equals("true")) {

				String api_key = json.get("api_key").toString();
				// Every profile field must be present and numeric where it is parsed. All are
				// stored together, with logged set to 1, before V_Principal opens.
				int avatar = Integer.valueOf(json.get("avatar").toString());
				long id_user = Long.valueOf(json.get("id_user").toString());
				String nick = json.get("nick").toString();
				long points_month = Long.valueOf(json.get("points_month")
						.toString());
				long points_total = Long.valueOf(json.get("points_total")
						.toString());

				// Guardamos los datos del usuario en las preferencias
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("api_key", api_key);
				editor.putString("nombre", nick);
				editor.putInt("ima", avatar);
				editor.putLong("id_user", id_user);
				editor.putInt("logged", 1);
				editor.putLong("points_month", points_month);
				editor.putLong("points_total", points_total);
				editor.commit();

				goPrincipalLogged();

			} else {

				goPrincipalInvitado();

			}
		}

	}

}

/*
 * Shows a ranking of the top 100 players, fetched from the server, for one of two periods.
 * onCreate reads the server settings into static fields and sizes every view from the screen's
 * pixel size. It fills the header from the shared preferences, then calls cargaLista. The two tab
 * buttons change TYPE and call cargaLista again. cargaLista shows a loading dialog, cancels any
 * request still running and posts "type" and "id_game" with AsyncHttpPost. Its onPostExecute
 * closes that dialog, then either turns the JSON "list" into rows for the ListView or shows an
 * error toast.
 */
package ui;

import ads.BannerAdHelper;
import ads.InterstitialHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.txl.escoba.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import util.Avatares;
import util.UserItemAdapter;
import util.UserRecord;
import util.Util;

public class V_Puntos extends Activity {

	/**
	 * These static fields are written again in every onCreate and are read when cargaLista builds
	 * the request URL.
	 */
	static String DOMINIO;
	static int ID_GAME;
	static String SRV_CLUB_SCORE_LIST;
	static String ip;

	/**
	 * Sent as the "type" form field; the tab listeners set it before each call to cargaLista.
	 */
	int TYPE = 1; // 0 Historico, 1 mensual

	// Shared preferences
	private SharedPreferences pref;

	// Controles pintables y personalizables.
	private ListView listaJugs; // Con lista de los mejores resultados actuales
	private TextView tpunt; // Titulo con la puntuacion del jugador
	private TextView tjug; // Titulo con el nombre del jugador
	private TextView ttipo; // Titulo con el tipo de ranking actual
	private ImageView barra; // Barra horizontal
	private ImageView avatar; // Avatar del jugador
	private Button bcerrar, bhistorico, bmensual;
	// ArrayList utilizado para el adaptador de la lista de mensajes
	private ArrayList<UserRecord> values;
	private UserItemAdapter adapt;
	// Toast utilizado para mostrar mensajes personalizados
	private Toast toast;
	// Dialog personalizado para la espera
	private Dialog dialogCargando;

	// Variables utilizadas para el ajuste de los controles en
	// ejecución, asi como de las fuentes
	private int myWidth;
	private int myHeight;

	// Objeto de ayuda para utilizar metodos genericos
	private Util utilHelper;

	/**
	 * Keeps the request still running, so that a new load can cancel it first.
	 */
	private AsyncHttpPost asyncHttpPost;

	private InterstitialHelper interstitialHelper;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Integer.valueOf throws NumberFormatException if the id_juego string resource is not a
		// whole number.
		ID_GAME = Integer.valueOf(getString(R.string.id_juego));
		ip = this.getString(R.string.host_ip);
		DOMINIO = "http://" + ip + ":8080";
		SRV_CLUB_SCORE_LIST = this.getString(R.string.srv_club_score_list);

		// Sin barra de titulo en la actividad
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title window feature must be requested before setContentView, or Android throws
		// an AndroidRuntimeException.
		Util.hideSystemBars(this);
		setContentView(R.layout.v_puntos);
		// Obtenemos la resolucion del dispositivo para ajustar
		// el tamaño y posicion de los elementos de la actividad
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Raw pixels, not dp; every size in adjust and in the dialogs is a fraction of these two
		// values.
		myHeight = metrics.heightPixels;
		myWidth = metrics.widthPixels;
		// Obtenemos el estado de las preferencias y creamos el objeto de
		// ayuda.
		pref = getSharedPreferences(getString(R.string.pref_name),
				Context.MODE_PRIVATE);
		utilHelper = new Util(getApplicationContext());

		// init must run before adjust, because adjust reads the view fields that init looks up.
		init();
		adjust();

		// The stored "ima" index picks the avatar drawable; 0 is used when nothing is stored.
		avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		tjug.setText(pref.getString("nombre", "jug"));
		ttipo.setText("TOP 100 " + getString(R.string.l_historico));
		// "%,d" groups digits with the locale's separator, so 1234567 becomes "1,234,567" in an
		// English locale.
		tpunt.setText(String.format("%,d",
				utilHelper.puntuacionActual(pref)));
		// The first load uses the default TYPE of 1.
		cargaLista();

		// Mostramos el banner
		BannerAdHelper.load(this, R.id.adView);

		interstitialHelper = new InterstitialHelper(this);
		// Two seconds after creation the interstitial is shown only when Util.aleatorio(0, 5)
		// returns exactly 5.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Util.aleatorio(0, 5) == 5) {
					interstitialHelper.showIfReady();
				}
			}
		}, 2000);

		// Si no esta loggeado ocultamos el titulo de puntacion
		if (pref.getInt("logged", 0) == 0) {
			tpunt.setVisibility(View.GONE);
		}
	}

	/**
	 * The toast is created first, because cargaToast reuses that one instance.
	 */
	private void init() {

		// Iniciamos el toast
		iniciaToast();

		// Instanciamos los controles
		listaJugs = (ListView) this.findViewById(R.id.listaJugs);
		ttipo = (TextView) this.findViewById(R.id.ttipo);
		tpunt = (TextView) this.findViewById(R.id.tpunt);
		tjug = (TextView) this.findViewById(R.id.tjug);
		avatar = (ImageView) this.findViewById(R.id.avatar);
		barra = (ImageView) this.findViewById(R.id.barra);
		bcerrar = (Button) this.findViewById(R.id.bcerrar);
		bcerrar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The pressed image shows on touch down; on release the normal image returns and
				// the activity closes. Returning false lets the button handle the event as usual.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcerrar.setBackgroundResource(R.drawable.boton_cerrar_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcerrar.setBackgroundResource(R.drawable.boton_cerrar);
					finish();
				}
				return false;
			}
		});

		bmensual = (Button) this.findViewById(R.id.bmensual);
		bmensual.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The reload starts on touch down. cargaLista then disables the active tab,
					// and Android delivers touches to an OnTouchListener only while the view is
					// enabled, so the tab cannot fire twice.
					TYPE = 1;
					cargaLista();
				}
				return false;
			}
		});

		bhistorico = (Button) this.findViewById(R.id.bhistorico);
		bhistorico.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					TYPE = 0;
					cargaLista();
				}
				return false;
			}
		});

	}

	/**
	 * All sizes are proportional to the screen. On a 1080x1920 screen the avatar is 120x137 px and
	 * the 6% text size is 64 px.
	 */
	private void adjust() {

		// AJUSTE DE FUENTES DE LA ACTIVIDAD

		Typeface tf_sabo = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");

		// AJUSTE DE CONTROLES PINTADOS DE LA ACTIVIDAD

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				myWidth / 9, myHeight / 14);
		avatar.setLayoutParams(layoutParams);

		// Copying the layout's own params keeps the width and height from the XML while the new
		// rules and margins are added.
		layoutParams = new RelativeLayout.LayoutParams(
				tjug.getLayoutParams());
		layoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		layoutParams.leftMargin = myWidth / 50;
		layoutParams.topMargin = myHeight / 80;
		tjug.setLayoutParams(layoutParams);
		tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
		tjug.setTypeface(tf_sabo);

		layoutParams = new RelativeLayout.LayoutParams(
				tpunt.getLayoutParams());
		layoutParams.addRule(RelativeLayout.RIGHT_OF, tjug.getId());
		layoutParams.leftMargin = myWidth / 50;
		layoutParams.topMargin = myHeight / 80;
		tpunt.setLayoutParams(layoutParams);
		tpunt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
		tpunt.setTypeface(tf_sabo);

		layoutParams = new RelativeLayout.LayoutParams(myWidth / 12,
				myHeight / 18);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.topMargin = myHeight / 140;
		layoutParams.rightMargin = myWidth / 100;
		bcerrar.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight / 14);
		barra.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				ttipo.getLayoutParams());
		layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin = myHeight / 20;
		ttipo.setLayoutParams(layoutParams);
		ttipo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
		ttipo.setTypeface(tf_sabo);

		layoutParams = new RelativeLayout.LayoutParams(myWidth / 3,
				myHeight / 10);
		layoutParams.addRule(RelativeLayout.BELOW, ttipo.getId());
		layoutParams.topMargin = myHeight / 50;
		// On a 1080 px wide screen this is 135 + 36 = 171 px, which places the first tab in from
		// the left edge.
		layoutParams.leftMargin = myWidth / 8 + myWidth / 30;
		bmensual.setLayoutParams(layoutParams);
		bmensual.setPadding(0, 0, 0, myHeight / 60);
		bmensual.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
		bmensual.setTypeface(tf_sabo);

		layoutParams = new RelativeLayout.LayoutParams(myWidth / 3,
				myHeight / 10);
		layoutParams.addRule(RelativeLayout.BELOW, ttipo.getId());
		// The historic tab sits to the right of the monthly one, so the monthly tab must be laid
		// out first.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, bmensual.getId());
		layoutParams.topMargin = myHeight / 50;
		layoutParams.leftMargin = myWidth / 40;
		bhistorico.setLayoutParams(layoutParams);
		bhistorico.setPadding(0, 0, 0, myHeight / 60);
		bhistorico.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
		bhistorico.setTypeface(tf_sabo);

		// Integer division runs first. With 1080x1920 the list is 1080/8*7 = 945 px wide and 960 +
		// 128 = 1088 px tall.
		layoutParams = new RelativeLayout.LayoutParams(myWidth / 8 * 7,
				myHeight / 2 + myHeight / 15);
		layoutParams.addRule(RelativeLayout.BELOW, bhistorico.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin = myHeight / 40;
		listaJugs.setLayoutParams(layoutParams);

		// PREDOMINIO DE LAS CAPAS

		barra.bringToFront();
		avatar.bringToFront();
		tjug.bringToFront();
		tpunt.bringToFront();
		avatar.bringToFront();
		bcerrar.bringToFront();
	}

	// Metodo para cargar la lista con los datos del servidor
	public void cargaLista() {

		// The tab being loaded gets the pressed image and is disabled, and the other tab is
		// re-enabled. Exactly one tab can be touched at any time.
		if (TYPE == 0) {
			cargaVentanaLoading(getString(R.string.app_name_formal),
					getString(R.string.l_cargando) + " TOP "
							+ getString(R.string.l_historico));
			ttipo.setText("TOP 100 " + getString(R.string.l_historico));
			bhistorico.setBackgroundResource(R.drawable.boton_verde_rect_press);
			bhistorico.setEnabled(false);
			bmensual.setBackgroundResource(R.drawable.boton_verde_rect);
			bmensual.setEnabled(true);
		} else {
			cargaVentanaLoading(getString(R.string.app_name_formal),
					getString(R.string.l_cargando) + " TOP "
							+ getString(R.string.l_mensual));
			ttipo.setText("TOP 100 " + getString(R.string.l_mensual));
			bhistorico.setBackgroundResource(R.drawable.boton_verde_rect);
			bhistorico.setEnabled(true);
			bmensual.setBackgroundResource(R.drawable.boton_verde_rect_press);
			bmensual.setEnabled(false);
		}

		// Both values go to the server as decimal strings, such as "0" and the game id.
		HashMap<String, String> hashMap = new HashMap<>();

		hashMap.put("type", TYPE + "");
		hashMap.put("id_game", ID_GAME + "");

		// cancel(true) may interrupt the old task; a cancelled AsyncTask skips onPostExecute, so
		// an older reply cannot replace the list just requested.
		if (asyncHttpPost != null) {
			asyncHttpPost.cancel(true);
		}

		asyncHttpPost = new AsyncHttpPost(hashMap);
		asyncHttpPost.execute(DOMINIO + SRV_CLUB_SCORE_LIST);

	}

	// Metodo para mostrar el mensaje de carga.
	private void cargaVentanaLoading(String title, String info) {

		// A new dialog is built on every load and stored in dialogCargando, which is the one
		// onPostExecute dismisses. The user can close it with back, since it is cancelable.
		Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");
		Typeface tf_main = Typeface.createFromAsset(getAssets(),
				"fonts/MAIANB.TTF");

		dialogCargando = new Dialog(this, R.style.cust_dialog);
		dialogCargando.setContentView(R.layout.dialog_loading);
		dialogCargando.setCancelable(true);

		ImageView fondo = (ImageView) dialogCargando.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				myWidth / 4 * 3, myHeight / 10 * 2);
		fondo.setLayoutParams(layoutParams);

		TextView ttitulo = (TextView) dialogCargando.findViewById(R.id.ttitulo);
		layoutParams = new RelativeLayout.LayoutParams(
				ttitulo.getLayoutParams());
		layoutParams.topMargin = myHeight / 50;
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(layoutParams);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 8) / 100);
		ttitulo.setTypeface(tf_main);
		ttitulo.setText(title);

		ProgressBar progreso = (ProgressBar) dialogCargando
				.findViewById(R.id.progreso);
		// The progress bar is a square, with both sides a width-based w/8.
		layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,
				myWidth / 8);
		layoutParams.addRule(RelativeLayout.BELOW, ttitulo.getId());
		layoutParams.topMargin = myHeight / 100;
		layoutParams.leftMargin = myWidth / 60;
		progreso.setLayoutParams(layoutParams);
		progreso.setVisibility(View.VISIBLE);

		TextView tinfo = (TextView) dialogCargando.findViewById(R.id.tinfo);
		layoutParams = new RelativeLayout.LayoutParams(tinfo.getLayoutParams());
		layoutParams.addRule(RelativeLayout.BELOW, ttitulo.getId());
		layoutParams.addRule(RelativeLayout.RIGHT_OF, progreso.getId());
		layoutParams.topMargin = myHeight / 40;
		layoutParams.leftMargin = myWidth / 20;
		tinfo.setLayoutParams(layoutParams);
		tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
		tinfo.setTypeface(tf_main);
		tinfo.setText(info);

		dialogCargando.show();

	}

	// Metodo que carga el Toast
	private void cargaToast(String text) {

		// The layout is inflated again on each call and placed into the single shared toast, which
		// keeps the top gravity and short duration set by iniciaToast.
		Typeface tf_sabo = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");

		View layout = getLayoutInflater().inflate(
				R.layout.custom_toast,
				(ViewGroup) findViewById(R.id.custom_toast));
		TextView txttoast = (TextView) layout.findViewById(R.id.text);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				myWidth, myHeight / 12);
		txttoast.setLayoutParams(layoutParams);
		txttoast.setGravity(Gravity.CENTER);
		txttoast.setText(text);
		txttoast.setTypeface(tf_sabo);
		txttoast.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 5) / 100);

		toast.setView(layout);
		toast.show();
	}

	// Metodo para inicializar el toast y situarlo arriba
	private void iniciaToast() {
		// Set up only once; later messages replace just the view of this toast.
		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
	}

	// Objeto clase utilizado para realizar consultas al servidor
	public class AsyncHttpPost extends AsyncTask<String, String, String> {

		/**
		 * These form fields are turned into the POST body in doInBackground.
		 */
		private HashMap<String, String> mData;
		/**
		 * Set on the background thread and read by onPostExecute on the UI thread after the task
		 * finishes.
		 */
		private boolean error;

		public AsyncHttpPost(HashMap<String, String> data) {
			mData = data;
			error = false;
		}

		@Override
		protected String doInBackground(String... params) {

			// Stays empty when any step fails, so onPostExecute treats the failure like an empty
			// reply.
			String result = "";

			BasicHttpParams paramC = new BasicHttpParams();
			// Both connecting and waiting for data give up after 5000 ms, and the resulting
			// IOException sets error.
			HttpConnectionParams.setConnectionTimeout(paramC, 5000);
			HttpConnectionParams.setSoTimeout(paramC, 5000);
			HttpClient httpclient = new DefaultHttpClient(paramC);

			HttpPost httppost = new HttpPost(params[0]);
			List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
			// Each map entry becomes one form field, in the order the HashMap iterates.
			for (String key : mData.keySet()) {
				nameValuePairs.add(new BasicNameValuePair(key, mData.get(key)));
			}

			try {
				// The fields are URL-encoded as UTF-8 into an application/x-www-form-urlencoded
				// body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						HTTP.UTF_8));

				try {
					HttpResponse response = httpclient.execute(httppost);
					// The whole response body is read into one string on the background thread.
					result = EntityUtils.toString(response.getEntity());
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					error = true;
				} catch (IOException e) {
					e.printStackTrace();
					error = true;
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				error = true;
			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {

			// A network error, a null body and an empty body all get the same error toast. The
			// dialog is dismissed on every path.
			if (error || result == null || "".equals(result)) {
				dialogCargando.dismiss();
				cargaToast(getString(R.string.m_error_cargando));
			} else {

				dialogCargando.dismiss();

				// JSONValue.parse returns null for text it cannot parse, and this check also
				// catches a reply with no "list" key. Either case ends with the error toast.
				JSONObject json = (JSONObject) JSONValue.parse(result);
				if (json == null || json.get("list") == null) {
					cargaToast(getString(R.string.m_error_cargando));
					return;
				}
				JSONArray array = (JSONArray) json.get("list");

				values = new ArrayList<>();
				UserRecord elemento;

				// The rank comes from the position in the array, so the third entry shows "3".
				// Each entry must have "nick", "avatar" and "points", and points must fit in an
				// int.
				for (int i = 0; i < array.size(); i++) {
					json = (JSONObject) array.get(i);
					elemento = new UserRecord(json.get("nick").toString(),
							(i + 1) + "", json.get("avatar").toString(),
							String.format("%,d",
									Integer.valueOf(json.get("points")
											.toString())));
					values.add(elemento);
				}

				// A new adapter is built on each successful load, which replaces the rows from the
				// other period.
				adapt = new UserItemAdapter(V_Puntos.this,
						R.layout.lista_puntuaciones, values,
						myWidth, myHeight);
				listaJugs.setAdapter(adapt);

			}

		}

	}

}

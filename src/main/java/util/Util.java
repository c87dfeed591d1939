/*
 * Gathers helpers for a networked game client: hashing and validating strings, random values,
 * timestamps, connectivity checks, a temporary ban stored in SharedPreferences, and a background
 * POST that refreshes the player's score. The constructor reads the game id, host and service path
 * from string resources into static fields, so the URL used by actualizaPuntuacionActual depends
 * on a Util having been built first. The ban methods share the keys penalizado and time_banned:
 * penaliza writes them, penalizado reads them and clears the flag once the time has passed, and
 * minutosPenalizacion reports what remains. Score updates go through the inner AsyncHttpPost,
 * which writes its result back into the same preferences.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.txl.escoba.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Util {
	
	static String ip;
	static String DOMINIO;
	static int ID_GAME;

	public static int VERSION_CODE = 3;
	
	static String SRV_CLUB_SCORE_INCREMENT;
	
	/**
	 * Ban length in seconds, compared against the difference of two second-resolution timestamps.
	 */
	private int TIEMPO_BANNED=300; // tiempo de bloqueo por trampas en segundos 
	
	private Context context;
	
	/**
	 * Holds the latest score request so that a new request can cancel it first.
	 */
	private AsyncHttpPost asyncHttpPost;
	
	
	public Util(Context c){
		context=c;
		
		// Every constructor call overwrites these static fields; Integer.valueOf throws
		// NumberFormatException if the resource is not a decimal integer.
		ID_GAME = Integer.valueOf(context.getString(R.string.id_juego));
		
		ip = context.getString(R.string.host_ip);
		// Builds a plain HTTP base URL on port 8080, to which service paths are appended.
		DOMINIO = "http://" + ip + ":8080";
		
		SRV_CLUB_SCORE_INCREMENT = context.getString(R.string.srv_club_score_increment);
		
	}
	
	
	/*
	 * Metodo para recoger el md5.
	 */
	public String md5(String in) {
	    MessageDigest digest;
	    try {
	        digest = MessageDigest.getInstance("MD5");
	        digest.update(in.getBytes());
	        byte[] a = digest.digest();

	        int len = a.length;
	        // An MD5 digest is 16 bytes, so a successful result is 32 lowercase hex characters;
	        // masking with 0xFF makes a byte such as -1 print as ff rather than a sign-extended
	        // value.
	        StringBuilder sb = new StringBuilder(len << 1);
	        
	        for (int i=0; i< len; i++) {
	    	    sb.append(String.format("%02x", a[i]& 0xFF));
	    	}
	        
	        return sb.toString();
	    } catch (NoSuchAlgorithmException e){
	        e.printStackTrace();
	    }
	    // Reached only when MD5 is unavailable, in which case the caller gets an empty string
	    // instead of an exception.
	    return "";
	}
	
	public boolean mailCorrecto(String email) {
        Pattern p = Pattern.compile("^\\D.+@.+\\.[a-z]+");
        Matcher m = p.matcher(email);

        if (m.matches()) {
        	return(true);
        } else {
        	return(false);
        }
    }
	
	public static void hideSystemBars(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Lets content draw behind the bars; once hidden, the bars reappear briefly when the user
        // swipes from an edge.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        final WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(activity.getWindow(), decorView);
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
    }
	
	
	public static int aleatorio(int min, int max)
	{
	    Random rand = new Random();
	    // Both bounds are inclusive: for min 1 and max 6, nextInt(6) yields 0–5, and adding 1
	    // gives 1–6.
	    return rand.nextInt((max - min) + 1) + min;
	}


	public boolean isOnline() {
		ConnectivityManager cm =
		    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network yields null, which counts as offline; a connection still being set up
		// counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		    return true;
		}
		return false;
	}
	
	
	public static boolean isOnline(Context contexto) {
		ConnectivityManager cm =
		    (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		    return true;
		}
		return false;
	}
	
	
	/*
	 * Obtiene marca de tiempo en ms long
	 */
	public static Long getTimestampLong(){
		return System.currentTimeMillis();
		
	}
	
	/*
	 * Obtiene marca de tiempo en segundos en formato string
	 */
	public static String getTimestamp(){
		// Whole seconds as decimal text; the ban methods parse it back with Long.valueOf.
		return (System.currentTimeMillis()/1000)+"";
		
	}
	
	/*
	 * Genera un código de numeros aleatorios
	 */
	public static String generaCodigo(){
		String[] abc={"0","1","2","3","4","5","6","7","8","9"};
		int tam=4;
		String codigo="";
		for(int i=0; i<tam; i++){
			// Each of the four digits is drawn independently, so repeats and leading zeros occur,
			// as in 0472.
			codigo=codigo+abc[(new Random().nextInt(abc.length))];
		}
		return(codigo);
	}
	
	public static boolean validMail(String email){
		
        Pattern p = Pattern.compile("^\\D.+@.+\\.[a-z]+");
        Matcher m = p.matcher(email);

        if (m.matches()) {
        	return(true);
        } else {
        	return(false);
        }
	}
	
	// Devuelve si el usuario esta penalizado por trampas o no 
	public boolean penalizado(SharedPreferences pref){
		// Flag 1 means banned; the default 0 for an absent key counts as not banned, and
		// time_banned is then not read.
		if(pref.getInt("penalizado", 0)==1){
			String now=Util.getTimestamp();
			String then=pref.getString("time_banned", "");
			
			// With a limit of 300, an elapsed time of exactly 300 seconds still counts as banned
			// and 301 releases the ban; on release only the flag is cleared and time_banned stays
			// stored.
			if((Long.valueOf(now)-Long.valueOf(then))>TIEMPO_BANNED){
				// Actualizo el estado a no penalizado
				SharedPreferences.Editor ed=pref.edit();
				ed.putInt("penalizado", 0);
				ed.commit();
				return(false);
			}
			else{
				return(true);
			}
		}
		else{
			return(false);
		}
	}
	
	public void penaliza(SharedPreferences pref){
		SharedPreferences.Editor ed=pref.edit();
		ed.putInt("penalizado", 1);
		// The flag and the start time are committed in one edit, so penalizado sees both together.
		ed.putString("time_banned", Util.getTimestamp());
		ed.commit();
	}
	
	public int minutosPenalizacion(SharedPreferences pref){
		// Integer division truncates: 130 seconds elapsed leaves 170, reported as 2 minutes; once
		// more than 300 seconds have passed, the result is zero or negative.
		int seconds=TIEMPO_BANNED-(int)(Long.valueOf(Util.getTimestamp())-Long.valueOf(pref.getString("time_banned", "")));
		return(seconds/60);
	}
	
	
	// Obtiene la puntuacion actual
	public long puntuacionActual(SharedPreferences pref) {
		// Reads the value last stored by AsyncHttpPost, which is 0 before any successful update.
		return(pref.getLong("points_month", 0));
		
	}
	
	
	// Actualiza la puntuacion actual
	public void actualizaPuntuacionActual(SharedPreferences pref) {

		HashMap<String, String> args = new HashMap<String, String>();
		args.put("nick", pref.getString("nombre", "jug"));
		args.put("api_key", pref.getString("api_key", "aassddff"));
		args.put("id_game", ""+ID_GAME);
		args.put("id_user", ""+pref.getLong("id_user", 0));

		// cancelamos cualquier otro intento
		if (asyncHttpPost != null) {
			// A cancelled AsyncTask does not run onPostExecute, so an older request cannot write
			// its points after this one starts.
			asyncHttpPost.cancel(true);
		}

		// API PUNTUACIONES
		asyncHttpPost = new AsyncHttpPost(args, 1, pref);
		asyncHttpPost.execute(new String[] { DOMINIO + SRV_CLUB_SCORE_INCREMENT });
	}
	

	public String getDeviceId(){
		return(Settings.System.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));

	}
	
	public String generaCadena(ArrayList<String> lista){
		// Joins the elements with commas inside brackets, so a and b give [a,b]; an empty list
		// makes get(0) throw IndexOutOfBoundsException.
		String cadena="["+lista.get(0);
		for(int a=1; a<lista.size(); a++){
			cadena=cadena+","+lista.get(a);
		}
		return(cadena+"]");
	}
	
	
	/*
	 * LLamada al servicio con post
	 */
	
	public class AsyncHttpPost extends AsyncTask<String, String, String> {

		private HashMap<String,String> mData = null;// post data
		private boolean error;
		/**
		 * Selects the handling in onPostExecute, where only type 1 is acted on.
		 */
		private int tipo;
		SharedPreferences pref;
		/**
		 * constructor
		 */
		public AsyncHttpPost(HashMap<String, String> data, int t, SharedPreferences p) {
			mData = data;
			error = false;
			tipo=t;
			pref=p;
		}


		/** Llamada al servicio */

		@Override
		protected String doInBackground(String... params) {
			String result = "";

			// configuro el tiempo de espera de la conexión en 5s
			HttpParams httpParams = new BasicHttpParams();
			int timeoutConnection = 5000;
			// The connect and read timeouts are both 5000 ms, so a server that does not answer
			// ends the request with an IOException.
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

			HttpClient client = new DefaultHttpClient(httpParams);
			HttpPost request = new HttpPost(params[0]);

			ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();

			// Each map entry becomes one form field; HashMap keeps no fixed order, and form
			// encoding does not need one.
			Iterator it = mData.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = mData.get(key);
				postParams.add(new BasicNameValuePair(key, value));
			}

			try {
				request.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
				try {
					HttpResponse response = client.execute(request);
					// The response body is returned unchanged; any failure leaves result empty and
					// sets error.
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

		
		/**
		 * Al acabar el post guardamos las puntuaciones recibidas
		 */

		@Override
		protected void onPostExecute(String content) {

			if(tipo==1){
				
				if(content!=null){
					// Empty or non-JSON bodies are ignored, including the empty result of a failed
					// request, so the stored points stay unchanged.
					if("".equals(content)==false && JSONValue.parse(content)!=null){
						JSONObject pedidoJSON = (JSONObject) JSONValue.parse(content);
						
						// Points are stored only when exito reads true, and both totals are
						// committed in a single edit.
						if(pedidoJSON.get("exito").toString().equals("true")){
							
							// Se ha actualizado correctamente la puntuacion
							// obtengo las nuevas puntuaciones
							long pointsMonth=Long.valueOf(pedidoJSON.get("points_month").toString());
							long pointsTotal=Long.valueOf(pedidoJSON.get("points_total").toString());
							SharedPreferences.Editor edit=pref.edit();
							edit.putLong("points_month", pointsMonth);
							edit.putLong("points_total", pointsTotal);
							edit.commit();
							
						}
					}
				}
			}

		}
	}
	
}

/*
 * Drives the client side of one four-seat card table: it polls a game server and redraws the
 * table, the player's hand, the opponents' face-down cards, chat and turn timer from each reply,
 * and turns the player's taps into moves sent back to the server. Control runs as one
 * self-rescheduling loop: pull waits TIEMPO_PULL, then sends whichever request PROX_PETICION
 * names, and respuestaPull handles the reply, redraws through actualizaEstadoMesa and calls pull
 * again. User actions never talk to the server directly; they store their payload in
 * SharedPreferences and set PROX_PETICION, so the next tick sends it and only one request is in
 * flight at a time. Seats from the server are absolute (0-3), while the three opponent slots on
 * screen are relative to part.id_jug: slots 1, 2 and 3 always show seats id_jug+1, +2 and +3
 * modulo 4. The chat, menu, options, penalty and recap dialogs all share the dialog field.
 */
package ui;

import ads.InterstitialHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.plattysoft.leonids.ParticleSystem;
import com.txl.escoba.R;

import dto.DTOjug;
import dto.DTOmensajes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import lista.ChatItemAdapter;
import lista.JugsItemAdapter;
import lista.MenuItemAdapter;
import lista.TerminaItemAdapter;

import log.Cartas;
import log.Partida;

import net.PeticionPullMesa;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import util.Avatares;
import util.Util;

public class V_Mesa extends Activity
{
	private RelativeLayout relhabla, relhabla1, relexito, reltermina;
	private ImageView mesa, iexito, avatar, ihabla, madero, ijug1, ijug2, ijug3, barra;
	/**
	 * Up to three hand-card views, mano0 to mano2; index i shows carts.mano[i] once recargaMano
	 * has sorted the hand.
	 */
	private ImageView[] manos;
	/**
	 * Opponents' face-down cards: the first index is the on-screen opponent slot (0 right edge, 1
	 * top, 2 left edge), the second the card position in that slot, looked up as atras<i><j>.
	 */
	private ImageView[][] atras;
	/**
	 * ip, DOMINIO and SRV_ESCOBA are filled from string resources in onCreate, DOMINIO as http on
	 * port 8080 of ip; all five request types post to DOMINIO+SRV_ESCOBA.
	 */
	static String ip;
	static String DOMINIO, SRV_ESCOBA;
	/**
	 * Delay in milliseconds between handling one reply and sending the next request from pull.
	 */
	static int TIEMPO_PULL=2000;
	/**
	 * The twelve table-card views carta0 to carta11, laid out in up to three rows of four; slot i
	 * shows carts.juego[i].
	 */
	private ImageView[] cartas;
	private TextView tjug, tpunt, tinfohabla, ttiempohabla, tnombrehabla, texito, tinfo1, tinfo2, tespera, tresultado,tjug1,tjug2,tjug3;
	private Button bchat, baccion, bsi, bno, bjug1, bjug2, bjug3, bcerrar,bajustes;
	private ListView listaJugs, listaChat;
	private ProgressBar progreso;
	private Dialog dialog, dialogAvatar;
	private Toast toast;
	private Util util;
	/**
	 * One player per sound effect; each sonido method replaces its player before starting it.
	 */
	MediaPlayer mp_exito, mp_carta, mp_bien, mp_planto;
	private CountDownTimer countDown;
	/**
	 * jugando is false while the end-of-game panel is up; primeraEjecucion lets onResume skip the
	 * resume that follows onCreate; PULL_ACTIVO says whether a pull tick is still scheduled or a
	 * request is still pending.
	 */
	private boolean jugando, primeraEjecucion=false, PULL_ACTIVO;
	/**
	 * activa is 1 only while it is this player's turn and card taps are accepted; ultimoHabla and
	 * ultimaFase hold the last turn owner and phase applied, -1 before the first reply;
	 * ERROR_COUNT counts consecutive failed replies; PROX_PETICION picks the next request: 0 poll,
	 * 1 decision, 2 chat, 3 leave, 4 end-of-game answer, -1 stop.
	 */
	private int myHeight, myWidth, activa, ultimoHabla, ultimaFase, ERROR_COUNT, PROX_PETICION;
	private Cartas carts;
	private Partida part;
	/**
	 * Last JSON text of each reply section, compared as strings so unchanged sections are not
	 * redrawn; they all start empty so the first reply redraws everything.
	 */
	private String ultimoJuego, ultimoChat, ultimoJugs, ultimoPuntos, ultimaMano, ultimaManos;
	private SharedPreferences pref;
	private InterstitialHelper interstitialHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		// Server settings are read before anything can build a request.
		ip = getString(R.string.host_ip);
        DOMINIO = "http://"+ip+":8080";
        SRV_ESCOBA = getString(R.string.srv_path);

		// The title feature must be requested before setContentView, which is why it comes first
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
        Util.hideSystemBars(this);
		setContentView(R.layout.v_mesa);
		// Every size and margin in the class is a fraction of these raw pixel sizes; on a
		// 1080x1920 display a table card, for example, is 172x230 px.
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		myHeight = metrics.heightPixels;
		myWidth = metrics.widthPixels;
		// Start state: hand inactive, no errors, game treated as running, loop active with a plain
		// poll next, and -1 markers so the first reply counts as a turn change.
		activa=0;
		ERROR_COUNT=0;
		jugando=true;
		PULL_ACTIVO=true;
		PROX_PETICION=0;
		ultimoHabla=-1;
		ultimaFase=-1;
		ultimaMano="";
		ultimaManos="";
		ultimoJuego="";
		ultimoChat="";
		ultimoJugs="";
		ultimoPuntos="";
		// init must run first because adjust and the card initialisers use the views and toast it
		// sets up; the initialisers also need myWidth and myHeight read above.
		init();
		adjust();
        initCartas();
        initAtras();
        initMano();
		// pref must be loaded before actualizaAjustes and the avatar, name and score below, which
		// all read it.
		pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
		util= new Util(getApplicationContext());
		// Both game models are sized for four seats, matching the fixed loops over four seats and
		// three opponents throughout the class.
		carts = new Cartas(4);
		part = new Partida(4);
		mp_exito=MediaPlayer.create(this, R.raw.exito_epico);
		mp_carta=MediaPlayer.create(this, R.raw.repart);
		mp_bien=MediaPlayer.create(this, R.raw.exito);
		mp_planto=MediaPlayer.create(this, R.raw.planto);
		actualizaAjustes();
        avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		tjug.setText(pref.getString("nombre","jug")); 
		// The score is shown with grouping separators, e.g. 1234567 becomes 1,234,567 in an
		// English locale.
		long score=util.puntuacionActual(pref);
		tpunt.setText(String.format("%,d", score));
		// Starts the polling loop; from here on each handled reply schedules the next request
		// through pull.
		peticionPull();
        interstitialHelper = new InterstitialHelper(V_Mesa.this); //ads
		// Guests (logged 0) have no score to show, so the label is removed from the layout.
		if(pref.getInt("logged",0)==0)tpunt.setVisibility(View.GONE);
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key is left unconsumed; back opens the leave/summary menu instead of closing
        // the activity, and every other key is consumed with no action.
        if (keyCode == KeyEvent.KEYCODE_MENU) return false;
         else if (keyCode == KeyEvent.KEYCODE_BACK) cargaVentanaMenu();
        return true;
    }

	@Override
	protected void onResume()
	{
		// The first resume follows onCreate, which already started the loop, so it only sets the
		// flag. Later resumes restart the loop if it stopped; if a tick is still pending (onStop
		// set -1 but the delayed task has not run yet) resetting PROX_PETICION to 0 is enough to
		// keep it alive. Avatar and name are re-read in case the profile changed meanwhile.
		if (primeraEjecucion){
			if(!PULL_ACTIVO){
				PULL_ACTIVO=true;
				PROX_PETICION=0;
				peticionPull();
			}
			else PROX_PETICION=0;
            avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
			tjug.setText(pref.getString("nombre","jug"));
		}
		else primeraEjecucion=true;
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
    	// Cancelling the countdown stops label updates; -1 makes the next pull tick end the loop
    	// instead of sending a request.
    	if(countDown!=null)countDown.cancel();
        PROX_PETICION=-1;
		super.onDestroy();
	}	

	@Override
	public void onStart() {
		super.onStart();

	}
	
	@Override
	public void onStop() {
		// Leaving the screen ends the loop at its next tick; an action queued in PROX_PETICION is
		// dropped, and onResume later restarts with a plain poll.
		PROX_PETICION=-1;
		super.onStop();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Card taps count only on this player's turn and only on finger down; the event position
		// is tested against each view's bounds.
		if(activa==1 && event.getAction()==MotionEvent.ACTION_DOWN)
		{
			boolean encon = false;
			// Hand cards are checked first and the loop stops at the first hit. Tapping another
			// card lowers the raised one and raises the new one, so at most one hand card is
			// selected; tapping the raised card lowers it.
			int carseleccion = carts.dameCartaSeleccionada();	
			for(int i =0; i<carts.numeroCartas() && !encon;i++)
        	{
				if(carseleccion!=i && event.getY()>manos[i].getTop() && event.getY()<manos[i].getBottom() && event.getX()>manos[i].getLeft() && event.getX()<manos[i].getRight())
				{
					if(carts.hayCartaSeleccionada())bajaCarta(carseleccion);
					subeCarta(i);			
					encon=true;
				}
				else if(carseleccion==i && event.getY()>manos[i].getTop() && event.getY()<manos[i].getBottom() && event.getX()>manos[i].getLeft() && event.getX()<manos[i].getRight())
				{
					bajaCarta(carseleccion);
					encon=true;
				}
        	}
			// Only when no hand card was hit are table cards toggled: each hit card flips its
			// selectJuego flag and its look, dimmed on a green background or back to normal.
			if(!encon)
			{
				for(int i =0; i<carts.numeroEnJuego();i++)
				{
					if(!carts.selectJuego[i]==true && event.getY()>cartas[i].getTop() && event.getY()<cartas[i].getBottom() && event.getX()>cartas[i].getLeft() && event.getX()<cartas[i].getRight())
					{
						carts.selectJuego[i]=true;
						cartas[i].setAlpha(150);
						cartas[i].setBackgroundColor(Color.rgb(181, 230, 29));
					}
					else if(carts.selectJuego[i]==true && event.getY()>cartas[i].getTop() && event.getY()<cartas[i].getBottom() && event.getX()>cartas[i].getLeft() && event.getX()<cartas[i].getRight())
					{
						carts.selectJuego[i]=false;
						cartas[i].setAlpha(255);
						cartas[i].setBackgroundColor(Color.TRANSPARENT);
					}
				}
			}
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

	/**
	 * Long celebration: sound, the two banner texts and the player's avatar and name fade in,
	 * particle bursts leave tinfo2 at 500, 750 and 1000 ms, and everything is hidden again at 3000
	 * ms.
	 */
	private void animacionExitoEpico()
	{	
		sonidoExitoEpico();
		tinfo2.setText(getString(R.string.m_epico)+"!");
		tinfo1.setText(getString(R.string.m_epico)+"!");
        iexito.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		texito.setText(pref.getString("nombre","jug"));
		// Brought to the front so the banner draws over the table and cards.
		tinfo2.bringToFront();
		tinfo1.bringToFront();
		relexito.bringToFront();
		tinfo1.setVisibility(View.VISIBLE);
		tinfo2.setVisibility(View.VISIBLE);
		relexito.setVisibility(View.VISIBLE);
		// One fade-in animation is shared by the three views so they appear together.
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.drawable.fadein); 
		tinfo1.setAnimation(fadeIn);   
		tinfo2.setAnimation(fadeIn);
		relexito.setAnimation(fadeIn);
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() 
    		{
    			// 50 star particles, each living 300 ms, emitted in one burst from tinfo2.
    			new ParticleSystem(V_Mesa.this, 50, R.drawable.star3, 300)
    			.setSpeedRange(0.1f, 0.25f)
    			.oneShot(tinfo2, 50);
    		}
    	}, 500);
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() 
    		{
    			new ParticleSystem(V_Mesa.this, 25, R.drawable.star2, 600)
    			.setSpeedRange(0.1f, 0.3f)
    			.oneShot(tinfo2, 25);
    			new ParticleSystem(V_Mesa.this, 25, R.drawable.star3, 300)
    			.setSpeedRange(0.1f, 0.3f)
    			.oneShot(tinfo2, 25);
    		}
    	}, 750);
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() 
    		{
    			new ParticleSystem(V_Mesa.this, 25, R.drawable.star2, 300)
    			.setSpeedRange(0.1f, 0.35f)
    			.oneShot(tinfo2, 25);
    			new ParticleSystem(V_Mesa.this, 25, R.drawable.star3, 600)
    			.setSpeedRange(0.1f, 0.35f)
    			.oneShot(tinfo2, 25);
    		}
    	}, 1000);
		// The hide runs at 3000 ms, after the last burst at 1000 ms has been emitted.
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() 
            {
    			tinfo1.setVisibility(View.GONE);
    			tinfo2.setVisibility(View.GONE);
    			relexito.setVisibility(View.GONE);
    		}
    	}, 3000);
	}
	/**
	 * Shorter version of animacionExitoEpico with smaller bursts, hidden after 2200 ms;
	 * actualizaEstadoMesa calls it when a turn change brings a non-empty baza, the turn is now
	 * this player's and no escoba was detected.
	 */
	private void animacionExito()
	{	
		sonidoExito();
		tinfo2.setText(getString(R.string.m_ganas)+"!");
		tinfo1.setText(getString(R.string.m_ganas)+"!");
        iexito.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
        texito.setText(pref.getString("nombre","jug"));
		tinfo2.bringToFront();
		tinfo1.bringToFront();
		relexito.bringToFront();
		tinfo1.setVisibility(View.VISIBLE);
		tinfo2.setVisibility(View.VISIBLE);
		relexito.setVisibility(View.VISIBLE);
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.drawable.fadein); 
		tinfo1.setAnimation(fadeIn);   
		tinfo2.setAnimation(fadeIn);
		relexito.setAnimation(fadeIn);
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() 
    		{
    			new ParticleSystem(V_Mesa.this, 25, R.drawable.star3, 300)
    			.setSpeedRange(0.1f, 0.25f)
    			.oneShot(tinfo2, 25);
    		}
    	}, 500);
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() 
    		{
    			new ParticleSystem(V_Mesa.this, 15, R.drawable.star2, 600)
    			.setSpeedRange(0.1f, 0.3f)
    			.oneShot(tinfo2, 15);
    		}
    	}, 750);
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() 
    		{
    			new ParticleSystem(V_Mesa.this, 15, R.drawable.star3, 600)
    			.setSpeedRange(0.1f, 0.35f)
    			.oneShot(tinfo2, 15);
    		}
    	}, 1000);	
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() 
            {
    			tinfo1.setVisibility(View.GONE);
    			tinfo2.setVisibility(View.GONE);
    			relexito.setVisibility(View.GONE);

    		}
    	}, 2200);
	}
	/**
	 * Effects play only when the sonido preference is 1. The player is stopped, released and
	 * recreated before starting, so a repeated effect restarts from the beginning.
	 */
	private void sonidoExitoEpico(){
		if(pref.getInt("sonido", 0)==1){
        	if(mp_exito.isPlaying() || mp_exito!=null){
        		mp_exito.stop();
        		mp_exito.release();
        		mp_exito=MediaPlayer.create(this, R.raw.exito_epico);
        		}
        	mp_exito.start();
		}
	}
	/**
	 * Same pattern as sonidoExitoEpico for the regular success sound.
	 */
	private void sonidoExito(){
		if(pref.getInt("sonido", 0)==1){
        	if(mp_bien.isPlaying() || mp_bien!=null){
        		mp_bien.stop();
        		mp_bien.release();
        		mp_bien=MediaPlayer.create(this, R.raw.exito);
        		}
        	mp_bien.start();
		}
	}
	/**
	 * Card sound, played by accionDecision when a selected hand card is played.
	 */
	private void sonidoCarta(){
		if(pref.getInt("sonido", 0)==1){
        	if(mp_carta.isPlaying() || mp_carta!=null){
        		mp_carta.stop();
        		mp_carta.release();
        		mp_carta=MediaPlayer.create(this, R.raw.repart);
        	}
        	mp_carta.start();
		}
	}
	/**
	 * Played by accionDecision when the action button is released with no hand card selected.
	 */
	private void sonidoPlanto(){
		if(pref.getInt("sonido", 0)==1){
            if(mp_planto.isPlaying() || mp_planto!=null){
                mp_planto.stop();
                mp_planto.release();
                mp_planto=MediaPlayer.create(this, R.raw.planto);
            }
            mp_planto.start();
		}
	}
	
	// PULL
	
	public void pull()
	{
		// Single scheduler of the loop: after TIEMPO_PULL ms it sends the request PROX_PETICION
		// names at that moment, so an action set during the wait is sent instead of a poll. The
		// reply comes back to respuestaPull, which calls pull again. -1 or an unknown value ends
		// the loop and clears PULL_ACTIVO, which onResume checks to restart it.
		if(!(PROX_PETICION==-1))
		{
			new Handler().postDelayed(new Runnable()  
            {   
                public void run()  
                {  
                	// PROX_PETICION is read when the task runs, not when it is posted.
                	if(PROX_PETICION==0){peticionPull();}
                	else if(PROX_PETICION==1){peticionDecision();}
                	else if(PROX_PETICION==2){peticionEnviar();}
                	else if(PROX_PETICION==3){peticionSalirMesa();}
					else if(PROX_PETICION==4){peticionTermina();}
                	else
                	{
                		PULL_ACTIVO=false;
                	}
                }  
            },TIEMPO_PULL);
		}
		else
		{
			PULL_ACTIVO=false;
		}
	}
	
	// PETICIONES

	public void peticionPull()
	{
		// Builds the poll request (service quien_habla) with the session uuid and the table and
		// room ids from preferences; the 0 given to PeticionPullMesa is the type respuestaPull
		// later switches on.
		if (util.isOnline()) 
    	{ 
			Log.d("XXX", "peticionPullSalon");
			// Parameters travel as a string map; numeric ids default to 0 when absent from
			// preferences.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("service", "quien_habla");
			params.put("uuid", pref.getString("uuid", ""));
			params.put("id_mesa", pref.getInt("id_mesa",0)+"");
			params.put("id_salon", pref.getInt("id_salon",0)+"");
			params.put("logged", pref.getInt("logged",0)+"");
			params.put("api_key",pref.getString("api_key","aassddff"));
			new PeticionPullMesa(params, this, 0).execute(DOMINIO+SRV_ESCOBA);	
    	}
		else
    	{
    		// Without a connection the screen is closed rather than retried, and -1 keeps any
    		// pending tick from sending again.
    		cargaToast(getString(R.string.m_conexion));
    		overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
    		finish();
    		PROX_PETICION=-1;
    	}
	}

	/**
	 * Handles every reply. A non-empty, error-free reply resets ERROR_COUNT and is parsed as JSON;
	 * exito true dispatches on tipoPeticion, anything else closes the table. Failed or empty
	 * replies count towards ERROR_COUNT: the first two retry through pull, the third in a row
	 * closes the screen. Without connectivity it closes at once.
	 */
	public void respuestaPull(String respuesta, boolean err, int tipoPeticion) 
	{
		Log.d("XXX", "respuestaPullMesa ");	
		if (!err && respuesta != null && !"".equals(respuesta))
        {	
        	ERROR_COUNT=0;
			// The reply must be a JSON object carrying an exito field; its text is compared with
			// true.
			JSONObject object = (JSONObject) JSONValue.parse(respuesta);
			String result = object.get("exito").toString();
			if (result.equals("true")) 
			{
				// Type 0 is a plain poll: the table is redrawn and PROX_PETICION is left alone, so
				// an action queued while the poll was in flight is sent at the next tick.
				if(tipoPeticion==0)
				{
					actualizaEstadoMesa(object);
				}
				else if(tipoPeticion==1)
				{
					progreso.setVisibility(View.GONE);
					// Types 1, 2 and 4 go back to plain polling now that their action was sent;
					// the -1 check keeps a stop requested meanwhile, for example by onStop, from
					// being overwritten.
					if(!(PROX_PETICION==-1))PROX_PETICION=0;
					actualizaEstadoMesa(object);
				}
				else if(tipoPeticion==2)
				{
					if(!(PROX_PETICION==-1))PROX_PETICION=0;
					actualizaEstadoMesa(object);
				}
				else if(tipoPeticion==3)
				{
					// Type 3 confirms leaving: the activity finishes, an interstitial is shown
					// only when Util.aleatorio(0,3) returns 3, and -1 ends the loop at the pull
					// call below.
					progreso.setVisibility(View.GONE);
					overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
					if(Util.aleatorio(0,3)==3){
						interstitialHelper.showIfReady();
					}
					finish();
					PROX_PETICION=-1;
				}
				else if(tipoPeticion==4)
				{
					// Type 4 answers the end-of-game prompt with keep playing: jugando goes false
					// and the waiting text stays until a reply with gana -1 brings the table back.
					progreso.setVisibility(View.GONE);
					if(!(PROX_PETICION==-1))PROX_PETICION=0;
					jugando=false;
					tespera.setText(getString(R.string.m_esperando_jugadores));
					actualizaEstadoMesa(object);
				}
			}
			else
			{
				// Error 2 clears the stored uuid, stores a new guest name, resets logged and shows
				// the expired-session message before closing; any other error code closes the
				// table without touching the profile.
				int error = Integer.valueOf(object.get("error").toString());
				if(error==2) 
				{
					SharedPreferences.Editor editor = pref.edit();
                    editor.putString("uuid","");
                    editor.putString("nombre","invitado"+Util.generaCodigo());
					editor.putInt("logged",0);
					editor.commit();
					cargaToast(getString(R.string.m_error_sesion_expirada));
				}
				progreso.setVisibility(View.GONE);
				overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
				finish();
				PROX_PETICION=-1;
			}	
			// Called even after finish; there PROX_PETICION is -1 and pull only clears
			// PULL_ACTIVO.
			pull();
		}
		else
    	{
			if(util.isOnline()) 
			{
				// Two failed replies in a row retry; the third makes ERROR_COUNT 3 and closes the
				// screen. Any good reply resets the count to 0.
				ERROR_COUNT++;
				if(ERROR_COUNT>2)
				{
					cargaToast(getString(R.string.m_servidor_off));
					overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
					finish();
				    PROX_PETICION=-1;
				}
				else pull();
			}
			else
			{
				cargaToast(getString(R.string.m_conexion));
				overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
				finish();
			    PROX_PETICION=-1;
			}
		}
	}
	
	// DECISION
	
	public void accionDecision()
	{
		// Nothing is sent unless a hand card is selected; otherwise only the planto sound plays.
		if(carts.hayCartaSeleccionada())
		{
			sonidoCarta();
			int cartaE = carts.dameCartaSeleccionada();	
			String carRecibida=carts.mano[cartaE];
			// Hand entries are stored as carta_ followed by the card code (see recargaMano);
			// substring(6) drops that six-character prefix so only the code is sent.
			String cartaElegida=carRecibida.substring(6);
			// With table cards selected the decision lists the played card first and then every
			// selected table card in slot order; one hand card plus table slots 2 and 5 gives
			// three entries and num_decision 3.
			if(carts.tieneSelEnjuego())
			{	
				quitaMarcaCartasJuego();
				ArrayList<String> dec = new ArrayList<String>();
				dec.add(cartaElegida);
				for(int i =0; i<12;i++){
					if(carts.selectJuego[i]==true)
					{
						dec.add(carts.juego[i]);
					}
				}
				// The payload goes through SharedPreferences because peticionDecision runs later,
				// at the next pull tick, and reads it from there.
				String decision = util.generaCadena(dec);
				SharedPreferences.Editor editor = pref.edit();
                editor.putString("decision", decision);
                editor.putInt("num_decision", dec.size());
				editor.commit();
				// Queues the decision for the next tick, hides the action button, shows the
				// spinner and sets activa to 0 so taps are ignored until the server gives the turn
				// back.
				PROX_PETICION=1;
				baccion.setVisibility(View.GONE);
				progreso.setVisibility(View.VISIBLE);
				activa=0;
				// The selection flags are cleared here because quitaMarcaCartasJuego only resets
				// the views.
				carts.quitaTodasSelJuego();
			}
			else 
			{
				// A lone hand card is sent as a one-entry decision with num_decision 1.
				ArrayList<String> dec = new ArrayList<String>();
				dec.add(cartaElegida);
				String decision = util.generaCadena(dec);
				
				SharedPreferences.Editor editor = pref.edit();
                editor.putString("decision", decision);
                editor.putInt("num_decision", dec.size());
				editor.commit();
				PROX_PETICION=1;
				baccion.setVisibility(View.GONE);
				progreso.setVisibility(View.VISIBLE);
				activa=0;
			}
		}
		else {sonidoPlanto();}
	}

	public void peticionDecision()
	{
		// Sends the stored decision (service decision_jug) with its entry count; the type-1 reply
		// hides the spinner and returns the loop to polling.
		if (util.isOnline()) 
    	{ 
			Log.d("XXX", "peticionDecision");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("service", "decision_jug");
			params.put("uuid", pref.getString("uuid", ""));
			params.put("decision", pref.getString("decision",""));
			params.put("num", pref.getInt("num_decision",0)+"");
			params.put("id_mesa", pref.getInt("id_mesa",0)+"");
			params.put("id_salon", pref.getInt("id_salon",0)+"");
			new PeticionPullMesa(params, this, 1).execute(DOMINIO+SRV_ESCOBA);	
    	}
		else
    	{
    		cargaToast(getString(R.string.m_conexion));
    		overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
    		finish();
    		PROX_PETICION=-1;
    	}
	}
	
	// ENVIAR
	
	public void accionEnviar(String mensaje)
	{
		// Messages must be at least two characters; the text is stored and peticionEnviar sends it
		// at the next tick as type 2.
		if(mensaje.length()>1)
		{
			SharedPreferences.Editor editor = pref.edit();
            editor.putString("mensaje", mensaje);
			editor.commit();
			PROX_PETICION=2;
		}
		else cargaToast(getString(R.string.m_mensaje_invalido));
	}

	public void peticionEnviar()
	{
		// Posts the stored chat message (service mens_mesa); the chat list in the reply is redrawn
		// by recargaChat when it changed.
		if (util.isOnline()) 
    	{ 
			Log.d("XXX", "peticionEnviar");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("service", "mens_mesa");
			params.put("uuid", pref.getString("uuid", ""));
			params.put("mensaje", pref.getString("mensaje",""));
			params.put("id_mesa", pref.getInt("id_mesa",0)+"");
			params.put("id_salon", pref.getInt("id_salon",0)+"");
			new PeticionPullMesa(params, this, 2).execute(DOMINIO+SRV_ESCOBA);		
    		}
		else
    	{
    		cargaToast(getString(R.string.m_conexion));
    		overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
    		finish();
    		PROX_PETICION=-1;
    	}
	}
	
	// SALIR
	
	public void accionSalirMesa()
	{
		// Only queues the leave request; the screen stays until the server confirms it in a type-3
		// reply.
		progreso.setVisibility(View.VISIBLE);
		PROX_PETICION=3;
	}
	
	public void peticionSalirMesa()
	{
		// Asks the server to take this player off the table (service desc_mesa); the reply closes
		// the activity.
		if (util.isOnline()) 
    	{ 
			Log.d("XXX", "peticionSalirMesa");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("service", "desc_mesa");
			params.put("uuid", pref.getString("uuid", ""));
			params.put("id_mesa", pref.getInt("id_mesa",0)+"");
			params.put("id_salon", pref.getInt("id_salon",0)+"");
			new PeticionPullMesa(params, this, 3).execute(DOMINIO+SRV_ESCOBA);		
    	}
		else
    	{
    		cargaToast(getString(R.string.m_conexion));
    		overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
    		finish();
    		PROX_PETICION=-1;
    	}
	}
	
	// TERMINA
	
	public void accionTermina(int opcion)
	{
		// opcion 0, from the no button, leaves through the type-3 path; any other value, from the
		// yes button, sends termina_partida as type 4.
		progreso.setVisibility(View.VISIBLE);
		reltermina.setVisibility(View.GONE);
        if(opcion==0){PROX_PETICION=3;}
		else {PROX_PETICION=4;}
	}
	
	public void peticionTermina()
	{
		// otra is read from preferences with default 1 and is not written anywhere in this class.
		if (util.isOnline()) 
    	{ 
			Log.d("XXX", "peticionTermina");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("service", "termina_partida");
			params.put("uuid", pref.getString("uuid", ""));
			params.put("otra", pref.getInt("otra",1)+"");
			params.put("id_mesa", pref.getInt("id_mesa",0)+"");
			params.put("id_salon", pref.getInt("id_salon",0)+"");
			new PeticionPullMesa(params, this, 4).execute(DOMINIO+SRV_ESCOBA);		
			}
		else
    	{
    		cargaToast(getString(R.string.m_conexion));
    		overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
    		finish();
    		PROX_PETICION=-1;
    	}
	}
	
	// INIT
	 
	private void initCartas()
	{
		//inicio cartas juego
		cartas = new ImageView[12];		
		// Views are looked up by name, carta0 to carta11, so the layout must define all twelve
		// ids.
		for(int i =0; i<12;i++)
		{
			cartas[i] = (ImageView) findViewById(getResources().getIdentifier("carta"+i, "id", getPackageName()));
		}
		
		//inicio colocacion cartas juego
		
	    LayoutParams carta0 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		// Starting grid of three rows of four, each card 16% of width by 12% of height. Row one
		// sits H/5 from the top, the first card at W/8 and the rest W/25 apart; on 1080x1920 that
		// is top 384, left 135 and gaps of 43. All start invisible until actualizaEnJuego shows
		// the slots in use.
		carta0.topMargin=myHeight/5;
		carta0.leftMargin=myWidth/8;
		cartas[0].setLayoutParams(carta0);	
		cartas[0].setVisibility(View.INVISIBLE);
		
		LayoutParams carta1 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		carta1.addRule(RelativeLayout.RIGHT_OF,cartas[0].getId());
		carta1.topMargin=myHeight/5;
		carta1.leftMargin=myWidth/25;
		cartas[1].setLayoutParams(carta1);
		cartas[1].setVisibility(View.INVISIBLE);

		LayoutParams carta2 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		carta2.addRule(RelativeLayout.RIGHT_OF,cartas[1].getId());
		carta2.topMargin=myHeight/5;
		carta2.leftMargin=myWidth/25;
		cartas[2].setLayoutParams(carta2);	
		cartas[2].setVisibility(View.INVISIBLE);

		LayoutParams carta3 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		carta3.addRule(RelativeLayout.RIGHT_OF,cartas[2].getId());
		carta3.topMargin=myHeight/5;
		carta3.leftMargin=myWidth/25;
		cartas[3].setLayoutParams(carta3);
		cartas[3].setVisibility(View.INVISIBLE);
		
		
		LayoutParams carta4 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		// The second row hangs below carta0, H/40 lower, restarting at W/8.
		carta4.addRule(RelativeLayout.BELOW,cartas[0].getId());
		carta4.topMargin=myHeight/40;
		carta4.leftMargin=myWidth/8;
		cartas[4].setLayoutParams(carta4);
		cartas[4].setVisibility(View.INVISIBLE);
		
		LayoutParams carta5 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		carta5.addRule(RelativeLayout.BELOW,cartas[0].getId());
		carta5.addRule(RelativeLayout.RIGHT_OF,cartas[4].getId());
		carta5.topMargin=myHeight/40;
		carta5.leftMargin=myWidth/25;
		cartas[5].setLayoutParams(carta5);
		cartas[5].setVisibility(View.INVISIBLE);

		
		LayoutParams carta6 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		carta6.addRule(RelativeLayout.BELOW,cartas[0].getId());
		carta6.addRule(RelativeLayout.RIGHT_OF,cartas[5].getId());
		carta6.topMargin=myHeight/40;
		carta6.leftMargin=myWidth/25;
		cartas[6].setLayoutParams(carta6);	
		cartas[6].setVisibility(View.INVISIBLE);

		
		LayoutParams carta7 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		carta7.addRule(RelativeLayout.BELOW,cartas[0].getId());
		carta7.addRule(RelativeLayout.RIGHT_OF,cartas[6].getId());
		carta7.topMargin=myHeight/40;
		carta7.leftMargin=myWidth/25;
		cartas[7].setLayoutParams(carta7);
		cartas[7].setVisibility(View.INVISIBLE);
		
		
		LayoutParams carta8 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		// Third row: carta8 is placed below carta7 and carta9 to carta11 below carta4; both
		// anchors are in row two, so the row lines up.
		carta8.addRule(RelativeLayout.BELOW,cartas[7].getId());
		carta8.topMargin=myHeight/40;
		carta8.leftMargin=myWidth/8;
		cartas[8].setLayoutParams(carta8);
		cartas[8].setVisibility(View.INVISIBLE);

		LayoutParams carta9 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		carta9.addRule(RelativeLayout.BELOW,cartas[4].getId());
		carta9.addRule(RelativeLayout.RIGHT_OF,cartas[8].getId());
		carta9.topMargin=myHeight/40;
		carta9.leftMargin=myWidth/25;
		cartas[9].setLayoutParams(carta9);	
		cartas[9].setVisibility(View.INVISIBLE);

		
		LayoutParams carta10 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		carta10.addRule(RelativeLayout.BELOW,cartas[4].getId());
		carta10.addRule(RelativeLayout.RIGHT_OF,cartas[9].getId());
		carta10.topMargin=myHeight/40;
		carta10.leftMargin=myWidth/25;
		cartas[10].setLayoutParams(carta10);
		cartas[10].setVisibility(View.INVISIBLE);
		
		LayoutParams carta11 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
		carta11.addRule(RelativeLayout.BELOW,cartas[4].getId());
		carta11.addRule(RelativeLayout.RIGHT_OF,cartas[10].getId());
		carta11.topMargin=myHeight/40;
		carta11.leftMargin=myWidth/25;
		cartas[11].setLayoutParams(carta11);
		cartas[11].setVisibility(View.INVISIBLE);
	}
	
	private void initAtras()
	{
		//inicio cartas de espaldas de los rivales
		atras = new ImageView[3][3];		
		// Nine back-of-card views atras00 to atras22 must exist in the layout.
		for(int i =0; i<3;i++)
		{
			for(int j = 0; j<3; j++)
			{
				atras[i][j] = (ImageView) findViewById(getResources().getIdentifier("atras"+i+j, "id", getPackageName()));
			}
		}
		
		//inicio colocacion cartas juego atras

		int scale = 0;
		// Row 0 is a vertical stack at the right edge: 6% by 7% cards starting 35% down and moving
		// up by (11% of height)/3; on a 1920 px height the tops are 672, 602 and 532.
		for(int i =0; i<3;i++)
		{
			RelativeLayout.LayoutParams atras0 = new RelativeLayout.LayoutParams((myWidth*6/100),(myHeight*7/100));
			atras0.topMargin=((myHeight*35/100)-scale);
			atras0.leftMargin=myWidth-(myWidth*6/100);
			atras[0][i].setLayoutParams(atras0);	
			scale+=((myHeight*11/100)/3);
			atras[0][i].setVisibility(View.VISIBLE);
		}
		scale = 0;
		// Row 1 runs across the top, 6% down, starting at half the width and moving left by (19%
		// of width)/3; on a 1080 px width the left margins are 540, 472 and 404.
		for(int i =0; i<3;i++)
		{
			RelativeLayout.LayoutParams atras1 = new RelativeLayout.LayoutParams((myWidth*12/100),(myHeight*4/100));
			atras1.topMargin=(myHeight*6/100);
			atras1.leftMargin=(myWidth*50/100)-scale;
			atras[1][i].setLayoutParams(atras1);
			scale+=((myWidth*19/100)/3);
			atras[1][i].setVisibility(View.VISIBLE);
		}
		scale = 0;
		// Row 2 mirrors row 0 at the left edge, with no left margin.
		for(int i =0; i<3;i++)
		{
			RelativeLayout.LayoutParams atras2 = new RelativeLayout.LayoutParams((myWidth*6/100),(myHeight*7/100));
			atras2.topMargin=(myHeight*35/100)-scale;
			atras[2][i].setLayoutParams(atras2);	
			scale+=((myHeight*11/100)/3);
			atras[2][i].setVisibility(View.VISIBLE);
		}
	}
	
	private void initMano()
	{
		//inicio manos
		manos = new ImageView[3];
		
		// Hand views mano0 to mano2; ajustaManoPantalla places them once the hand size is known.
		for(int i =0; i<3;i++)
		{
			manos[i] = (ImageView) findViewById(getResources().getIdentifier("mano"+i, "id", getPackageName()));
		}	
	}
	
	// AJUSTA
	
	private void ajustaManoPantalla(int num)
	{
		// Centres num hand cards in a row 60% down the screen, each 20% of width by 17% of height,
		// and hides the unused views. On a 1080 px width: three cards at 226, 424 and 622, two at
		// 313 and 521, one at 432. It never makes a view visible; recargaMano does that first.
		// Values above 3 change nothing.
		int scale = 0;
		if(num==3){
			for(int i =0; i<num;i++)
			{
				RelativeLayout.LayoutParams rele0 = new RelativeLayout.LayoutParams((myWidth*20/100),(myHeight*17/100));
				rele0.topMargin=myHeight*60/100;
				rele0.leftMargin=(((myWidth*42/100)/2)+scale);
				manos[i].setLayoutParams(rele0);
				scale+=((myWidth*55/100)/3);
				// bringToFront keeps each hand card drawn over the table image.
				manos[i].bringToFront();
			}
		}
		else if(num==2){
			for(int i =0; i<num;i++)
			{
				RelativeLayout.LayoutParams rele0 = new RelativeLayout.LayoutParams((myWidth*20/100),(myHeight*17/100));
				rele0.topMargin=myHeight*60/100;
				rele0.leftMargin=(((myWidth*58/100)/2)+scale);
				manos[i].setLayoutParams(rele0);
				scale+=((myWidth*58/100)/3);
				manos[i].bringToFront();
			}
			manos[2].setVisibility(View.INVISIBLE);
		}
		else if(num==1){
			for(int i =0; i<num;i++)
			{
				RelativeLayout.LayoutParams rele0 = new RelativeLayout.LayoutParams((myWidth*20/100),(myHeight*17/100));
				rele0.topMargin=myHeight*60/100;
				rele0.leftMargin=(((myWidth*80/100)/2)+scale);
				manos[i].setLayoutParams(rele0);
				scale+=((myWidth*40/100)/3);
				manos[i].bringToFront();
			}
			manos[2].setVisibility(View.INVISIBLE);
			manos[1].setVisibility(View.INVISIBLE);
		}
		else if(num==0){
			manos[2].setVisibility(View.INVISIBLE);
			manos[1].setVisibility(View.INVISIBLE);
			manos[0].setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Re-lays out the table grid for num cards: up to 4 use one row H/4 from the top, up to 8 two
	 * rows from H/5, more three rows from H/7, so the grid grows upward as cards are added. Every
	 * view is hidden and then only slots 0 to num-1 are shown, so it must run after their images
	 * are set; num 0 leaves the table empty.
	 */
	private void ajustaJuegoPantalla(int num)
	{
		//inicio colocacion cartas juego
		if(num<=4)
		{
			LayoutParams carta0 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			// One row drops to H/4, 480 px on a 1920 px screen.
			carta0.topMargin=myHeight/4;
			carta0.leftMargin=myWidth/8;
			cartas[0].setLayoutParams(carta0);	
			cartas[0].setVisibility(View.INVISIBLE);
			
			LayoutParams carta1 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta1.addRule(RelativeLayout.RIGHT_OF,cartas[0].getId());
			carta1.topMargin=myHeight/4;
			carta1.leftMargin=myWidth/25;
			cartas[1].setLayoutParams(carta1);
			cartas[1].setVisibility(View.INVISIBLE);

			LayoutParams carta2 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta2.addRule(RelativeLayout.RIGHT_OF,cartas[1].getId());
			carta2.topMargin=myHeight/4;
			carta2.leftMargin=myWidth/25;
			cartas[2].setLayoutParams(carta2);	
			cartas[2].setVisibility(View.INVISIBLE);

			LayoutParams carta3 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta3.addRule(RelativeLayout.RIGHT_OF,cartas[2].getId());
			carta3.topMargin=myHeight/4;
			carta3.leftMargin=myWidth/25;
			cartas[3].setLayoutParams(carta3);
			cartas[3].setVisibility(View.INVISIBLE);
			
			cartas[4].setVisibility(View.INVISIBLE);
			cartas[5].setVisibility(View.INVISIBLE);
			cartas[6].setVisibility(View.INVISIBLE);
			cartas[7].setVisibility(View.INVISIBLE);
			cartas[8].setVisibility(View.INVISIBLE);
			cartas[9].setVisibility(View.INVISIBLE);
			cartas[10].setVisibility(View.INVISIBLE);
			cartas[11].setVisibility(View.INVISIBLE);
		}
		else if(num<=8)
		{
			LayoutParams carta0 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			// Two rows start at H/5, 384 px on a 1920 px screen.
			carta0.topMargin=myHeight/5;
			carta0.leftMargin=myWidth/8;
			cartas[0].setLayoutParams(carta0);	
			cartas[0].setVisibility(View.INVISIBLE);
			
			LayoutParams carta1 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta1.addRule(RelativeLayout.RIGHT_OF,cartas[0].getId());
			carta1.topMargin=myHeight/5;
			carta1.leftMargin=myWidth/25;
			cartas[1].setLayoutParams(carta1);
			cartas[1].setVisibility(View.INVISIBLE);

			LayoutParams carta2 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta2.addRule(RelativeLayout.RIGHT_OF,cartas[1].getId());
			carta2.topMargin=myHeight/5;
			carta2.leftMargin=myWidth/25;
			cartas[2].setLayoutParams(carta2);	
			cartas[2].setVisibility(View.INVISIBLE);

			LayoutParams carta3 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta3.addRule(RelativeLayout.RIGHT_OF,cartas[2].getId());
			carta3.topMargin=myHeight/5;
			carta3.leftMargin=myWidth/25;
			cartas[3].setLayoutParams(carta3);
			cartas[3].setVisibility(View.INVISIBLE);
			
			LayoutParams carta4 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta4.addRule(RelativeLayout.BELOW,cartas[0].getId());
			carta4.topMargin=myHeight/40;
			carta4.leftMargin=myWidth/8;
			cartas[4].setLayoutParams(carta4);
			cartas[4].setVisibility(View.INVISIBLE);
			
			LayoutParams carta5 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta5.addRule(RelativeLayout.BELOW,cartas[0].getId());
			carta5.addRule(RelativeLayout.RIGHT_OF,cartas[4].getId());
			carta5.topMargin=myHeight/40;
			carta5.leftMargin=myWidth/25;
			cartas[5].setLayoutParams(carta5);
			cartas[5].setVisibility(View.INVISIBLE);

			
			LayoutParams carta6 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta6.addRule(RelativeLayout.BELOW,cartas[0].getId());
			carta6.addRule(RelativeLayout.RIGHT_OF,cartas[5].getId());
			carta6.topMargin=myHeight/40;
			carta6.leftMargin=myWidth/25;
			cartas[6].setLayoutParams(carta6);	
			cartas[6].setVisibility(View.INVISIBLE);

			
			LayoutParams carta7 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta7.addRule(RelativeLayout.BELOW,cartas[0].getId());
			carta7.addRule(RelativeLayout.RIGHT_OF,cartas[6].getId());
			carta7.topMargin=myHeight/40;
			carta7.leftMargin=myWidth/25;
			cartas[7].setLayoutParams(carta7);
			cartas[7].setVisibility(View.INVISIBLE);
			
			cartas[8].setVisibility(View.INVISIBLE);
			cartas[9].setVisibility(View.INVISIBLE);
			cartas[10].setVisibility(View.INVISIBLE);
			cartas[11].setVisibility(View.INVISIBLE);
		}
		else 
		{
			LayoutParams carta0 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			// Three rows start at H/7, 274 px on a 1920 px screen, leaving room for the third row
			// above the hand.
			carta0.topMargin=myHeight/7;
			carta0.leftMargin=myWidth/8;
			cartas[0].setLayoutParams(carta0);	
			cartas[0].setVisibility(View.INVISIBLE);
			
			LayoutParams carta1 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta1.addRule(RelativeLayout.RIGHT_OF,cartas[0].getId());
			carta1.topMargin=myHeight/7;
			carta1.leftMargin=myWidth/25;
			cartas[1].setLayoutParams(carta1);
			cartas[1].setVisibility(View.INVISIBLE);

			LayoutParams carta2 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta2.addRule(RelativeLayout.RIGHT_OF,cartas[1].getId());
			carta2.topMargin=myHeight/7;
			carta2.leftMargin=myWidth/25;
			cartas[2].setLayoutParams(carta2);	
			cartas[2].setVisibility(View.INVISIBLE);

			LayoutParams carta3 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta3.addRule(RelativeLayout.RIGHT_OF,cartas[2].getId());
			carta3.topMargin=myHeight/7;
			carta3.leftMargin=myWidth/25;
			cartas[3].setLayoutParams(carta3);
			cartas[3].setVisibility(View.INVISIBLE);
			
			
			LayoutParams carta4 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta4.addRule(RelativeLayout.BELOW,cartas[0].getId());
			carta4.topMargin=myHeight/40;
			carta4.leftMargin=myWidth/8;
			cartas[4].setLayoutParams(carta4);
			cartas[4].setVisibility(View.INVISIBLE);
			
			LayoutParams carta5 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta5.addRule(RelativeLayout.BELOW,cartas[0].getId());
			carta5.addRule(RelativeLayout.RIGHT_OF,cartas[4].getId());
			carta5.topMargin=myHeight/40;
			carta5.leftMargin=myWidth/25;
			cartas[5].setLayoutParams(carta5);
			cartas[5].setVisibility(View.INVISIBLE);

			
			LayoutParams carta6 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta6.addRule(RelativeLayout.BELOW,cartas[0].getId());
			carta6.addRule(RelativeLayout.RIGHT_OF,cartas[5].getId());
			carta6.topMargin=myHeight/40;
			carta6.leftMargin=myWidth/25;
			cartas[6].setLayoutParams(carta6);	
			cartas[6].setVisibility(View.INVISIBLE);

			
			LayoutParams carta7 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta7.addRule(RelativeLayout.BELOW,cartas[0].getId());
			carta7.addRule(RelativeLayout.RIGHT_OF,cartas[6].getId());
			carta7.topMargin=myHeight/40;
			carta7.leftMargin=myWidth/25;
			cartas[7].setLayoutParams(carta7);
			cartas[7].setVisibility(View.INVISIBLE);
			
			
			LayoutParams carta8 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta8.addRule(RelativeLayout.BELOW,cartas[7].getId());
			carta8.topMargin=myHeight/40;
			carta8.leftMargin=myWidth/8;
			cartas[8].setLayoutParams(carta8);
			cartas[8].setVisibility(View.INVISIBLE);

			LayoutParams carta9 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta9.addRule(RelativeLayout.BELOW,cartas[4].getId());
			carta9.addRule(RelativeLayout.RIGHT_OF,cartas[8].getId());
			carta9.topMargin=myHeight/40;
			carta9.leftMargin=myWidth/25;
			cartas[9].setLayoutParams(carta9);	
			cartas[9].setVisibility(View.INVISIBLE);

			
			LayoutParams carta10 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta10.addRule(RelativeLayout.BELOW,cartas[4].getId());
			carta10.addRule(RelativeLayout.RIGHT_OF,cartas[9].getId());
			carta10.topMargin=myHeight/40;
			carta10.leftMargin=myWidth/25;
			cartas[10].setLayoutParams(carta10);
			cartas[10].setVisibility(View.INVISIBLE);
			
			LayoutParams carta11 = new RelativeLayout.LayoutParams((myWidth*16/100),(myHeight*12/100));
			carta11.addRule(RelativeLayout.BELOW,cartas[4].getId());
			carta11.addRule(RelativeLayout.RIGHT_OF,cartas[10].getId());
			carta11.topMargin=myHeight/40;
			carta11.leftMargin=myWidth/25;
			cartas[11].setLayoutParams(carta11);
			cartas[11].setVisibility(View.INVISIBLE);
		}
		// Shown last because each branch above hides all twelve views.
		for(int i =0; i<num; i++)
		{
			cartas[i].setVisibility(View.VISIBLE);
		}
	}

	// RECARGA
	
		private void terminaPartida(JSONArray recuento)
		{
			// Each recuento entry supplies name, avatar index and a text for the recap dialog; the
			// list keeps the order received.
			ArrayList<DTOjug> jugs = new ArrayList<DTOjug>(); 
			for(int i =0; i<recuento.size(); i++)
			{
				JSONObject jug = (JSONObject) recuento.get(i);
				
				jugs.add(new DTOjug(jug.get("nombre").toString(),
						Integer.valueOf(jug.get("ima").toString()),
						"",
						0,
						jug.get("texto").toString()));
			}
			// Swaps the opponent buttons for the end panel: yes/no buttons, the sorted score list
			// and the keep-playing question.
			cargaVentanaTermina(jugs);
			bjug1.setVisibility(View.GONE);
			bjug2.setVisibility(View.GONE);
			bjug3.setVisibility(View.GONE);
			ijug1.setVisibility(View.GONE);
			ijug2.setVisibility(View.GONE);
			ijug3.setVisibility(View.GONE);
			bsi.setVisibility(View.VISIBLE);
			bno.setVisibility(View.VISIBLE);
			listaJugs.setVisibility(View.VISIBLE);
			tresultado.setVisibility(View.VISIBLE);
			tespera.setVisibility(View.VISIBLE);
			tespera.setText(getString(R.string.m_seguir_jugando));
			reltermina.setVisibility(View.VISIBLE);
			recargaJugadoresTermina();
			// The player counts as best when no other seat has strictly more points, so ties
			// count; with points {10,12,12,5} seats 1 and 2 are both best. Only then is the stored
			// score updated, and only for logged-in players, before the label is refreshed.
			boolean mejor = true;
			for(int i=0; i<4 && mejor; i++)
			{
				if((part.id_jug!=i) && part.puntos[part.id_jug] < part.puntos[i])
				{
					mejor=false;
				}
			}
			if(mejor)
			{
				if(pref.getInt("logged",0)==1) util.actualizaPuntuacionActual(pref);
				long score = util.puntuacionActual(pref);
				tpunt.setText(String.format("%,d", score));
			}
		}

		private void ocultaTerminaPartida()
		{
			// Undoes the end panel of terminaPartida and brings the opponent buttons and avatars
			// back.
			bjug1.setVisibility(View.VISIBLE);
			bjug2.setVisibility(View.VISIBLE);
			bjug3.setVisibility(View.VISIBLE);
			ijug1.setVisibility(View.VISIBLE);
			ijug2.setVisibility(View.VISIBLE);
			ijug3.setVisibility(View.VISIBLE);
			listaJugs.setVisibility(View.GONE);
			tresultado.setVisibility(View.GONE);
			tespera.setVisibility(View.GONE);
			tresultado.setVisibility(View.GONE);
			listaJugs.setVisibility(View.GONE);
			reltermina.setVisibility(View.GONE);
			for(int i=0; i<4;i++)
			{
				cartas[i].setVisibility(View.VISIBLE);
			}
		}
		
		public int numeroJugadoresReales()
		{
			// Counts seats whose name is not exactly bot; the menu uses it to decide whether
			// leaving mid-game goes through the penalty dialog.
			int res=0;
			for(int i =0; i< 4; i++)
				if(!part.nombres[i].equals("bot"))res++;
			return res;
		}

		private void recargaMano(JSONArray mano)
		{		
	    	// Each entry holds a card code or - for an empty slot; codes become drawable names
	    	// carta_<code>, empty slots a single space. Slots past mano.size() keep their previous
	    	// value.
	    	for(int i =0; i< mano.size(); i++)
	    	{
	    		JSONObject carta = (JSONObject) mano.get(i);
	    		if(!carta.get("carta").toString().equals("-"))
	    			carts.mano[i] = "carta_"+carta.get("carta").toString();
	    		else carts.mano[i] = " ";
	    	}
			// Sorting runs before drawing: the draw loop reads only indices 0 to numeroCartas()-1,
			// so it relies on these calls leaving the filled slots first. tipo_orden 0 uses
			// ordenaCartasNumeroPalo, any other value ordenaCartasNumero.
			if(carts.numeroCartas()>0)carts.ordenaCartasVacias();
	    	if(pref.getInt("tipo_orden",0)==0) carts.ordenaCartasNumeroPalo();
	    	else carts.ordenaCartasNumero();
			for(int i =0;i< carts.numeroCartas(); i++)
			{
				// Drawables are resolved by name at run time, so every card code the server sends
				// needs a matching carta_ drawable.
				manos[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(carts.mano[i], "drawable", getPackageName())));
				manos[i].setVisibility(View.VISIBLE);
			}
			ajustaManoPantalla(carts.numeroCartas());
		}

		private void recargaPuntos(JSONArray puntos)
		{
			// Game points per absolute seat from pjug; read by the end ranking, the best-player
			// check and the profile dialog.
			for(int i =0; i< puntos.size(); i++)
	    	{
	    		JSONObject punt = (JSONObject) puntos.get(i);
	    		part.puntos[i]=Integer.valueOf(punt.get("pjug").toString());
	    	}
		}

		private void recargaJuego(JSONArray juego)
		{
			// Always reads exactly 12 entries, one per table slot, so the juego array must have at
			// least 12; sjuego holds the code in that slot.
			for(int i =0; i< 12; i++)
	    	{
	    		JSONObject carta = (JSONObject) juego.get(i);
	    		carts.juego[i]=carta.get("sjuego").toString();
	    	}
	    	actualizaEnJuego();
		}

		private void actualizaEnJuego()
		{
			// While the end panel is up the table views are not touched, though carts.juego is
			// still updated.
			if(jugando)
			{
				int num=carts.numeroEnJuego();
				for(int i =0;i< num; i++)
				{
					// Slots beyond numeroEnJuego keep their old image but are hidden by
					// ajustaJuegoPantalla.
					cartas[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+carts.juego[i], "drawable", getPackageName())));
					cartas[i].setVisibility(View.VISIBLE);
				}
				// ajustaJuegoPantalla hides and re-shows the slots, so the visibility set above
				// only stands for the slots it shows again.
				ajustaJuegoPantalla(num);
			}
		}

		private void recargaAtras(JSONArray manos)
		{
			//mis jugadores
			for(int i =0; i< manos.size(); i++)
	    	{
	    		// carts.manos holds the hand size of each absolute seat, read from num.
	    		JSONObject man = (JSONObject) manos.get(i);
	    		carts.manos[i] = Integer.valueOf(man.get("num").toString());
	    	}
			// All nine backs start visible with the idle images; actualizaNumeroAtras then hides
			// those a smaller hand does not need.
			for(int i =0; i< 3; i++)
			{
				for(int j = 0; j< 3; j++)
				{
					atras[i][j].setVisibility(View.VISIBLE);
				}
			}
			for(int i =0; i< 3; i++)
			{
				atras[0][i].setVisibility(View.VISIBLE);
				atras[1][i].setVisibility(View.VISIBLE);
				atras[2][i].setVisibility(View.VISIBLE);
				
				atras[0][i].setImageResource(R.drawable.atras0_d);
				atras[1][i].setImageResource(R.drawable.atras0_f);
				atras[2][i].setImageResource(R.drawable.atras0_i);
			}
			// Rows follow the seat rotation: row 0 shows seat id_jug+1, row 1 id_jug+2, row 2
			// id_jug+3, all modulo 4; with id_jug 2 the rows show seats 3, 0 and 1.
			if(part.id_jug==0)
			{	
				actualizaNumeroAtras(0, carts.manos[1]);
				actualizaNumeroAtras(1, carts.manos[2]);
				actualizaNumeroAtras(2, carts.manos[3]);
			}
			else if(part.id_jug==1)
			{
				actualizaNumeroAtras(0, carts.manos[2]);
				actualizaNumeroAtras(1, carts.manos[3]);
				actualizaNumeroAtras(2, carts.manos[0]);
			}
			else if(part.id_jug==2)
			{
				actualizaNumeroAtras(0, carts.manos[3]);
				actualizaNumeroAtras(1, carts.manos[0]);
				actualizaNumeroAtras(2, carts.manos[1]);
			}
			else if(part.id_jug==3)
			{
				actualizaNumeroAtras(0, carts.manos[0]);
				actualizaNumeroAtras(1, carts.manos[1]);
				actualizaNumeroAtras(2, carts.manos[2]);
			}
			// The row of the opponent whose turn it is switches to the atras1 images through the
			// same rotation; nothing is highlighted on the player's own turn or when habla matches
			// no opponent.
			if(part.habla!=part.id_jug)
			{
				if(part.id_jug==0)
				{
					if(part.habla==1)
					{
						for(int i =0; i< 3; i++){
							atras[0][i].setImageResource(R.drawable.atras1_d);}
					}
					else if(part.habla==2)
					{
						for(int i =0; i< 3; i++){
							atras[1][i].setImageResource(R.drawable.atras1_f);}
					}
					else if(part.habla==3)
					{
						for(int i =0; i< 3; i++){
							atras[2][i].setImageResource(R.drawable.atras1_i);}
					}
				}
				else if(part.id_jug==1)
				{
					if(part.habla==2)
					{
						for(int i =0; i< 3; i++){
							atras[0][i].setImageResource(R.drawable.atras1_d);}
					}
					else if(part.habla==3)
					{
						for(int i =0; i< 3; i++){
							atras[1][i].setImageResource(R.drawable.atras1_f);}
					}
					else if(part.habla==0)
					{
						for(int i =0; i< 3; i++){
							atras[2][i].setImageResource(R.drawable.atras1_i);}
					}
				}
				else if(part.id_jug==2)
				{
					if(part.habla==3)
					{
						for(int i =0; i< 3; i++){
							atras[0][i].setImageResource(R.drawable.atras1_d);}
					}
					else if(part.habla==0)
					{
						for(int i =0; i< 3; i++){
							atras[1][i].setImageResource(R.drawable.atras1_f);}
					}
					else if(part.habla==1)
					{
						for(int i =0; i< 3; i++){
							atras[2][i].setImageResource(R.drawable.atras1_i);}
					}
				}
				else if(part.id_jug==3)
				{
					if(part.habla==0)
					{
						for(int i =0; i< 3; i++){
							atras[0][i].setImageResource(R.drawable.atras1_d);}
					}
					else if(part.habla==1)
					{
						for(int i =0; i< 3; i++){
							atras[1][i].setImageResource(R.drawable.atras1_f);}
					}
					else if(part.habla==2)
					{
						for(int i =0; i< 3; i++){
							atras[2][i].setImageResource(R.drawable.atras1_i);}
					}
				}
			}
		}

		private void actualizaNumeroAtras(int fila, int num)
		{
			// Hides 3-num backs from the ends inward (index 0, then 2, then 1) so the rest stay
			// centred: num 2 hides index 0, num 1 hides 0 and 2, num 0 hides all three, 3 or more
			// hides none.
			int tot=3-num;
	        int j=0;
	        int k=2;
	        for(int i =0; i< tot; i++)
	        {
	        	if(i%2==0)
	        	{
	        		atras[fila][j].setVisibility(View.INVISIBLE);
	        		j=j+1;
	        	}
	        	else 
	        	{
		        	atras[fila][k].setVisibility(View.INVISIBLE);
		        	k=k-1;
	        	}
	        }
		}

		private void recargaChat(JSONArray chatting)
		{
			// Rebuilds the whole chat list from nombre, ima and mensaje of each entry and sets a
			// new adapter whenever the chat section changes.
			ArrayList<DTOmensajes> jugs = new ArrayList<DTOmensajes>(); 
			for(int i =0; i< chatting.size(); i++)
			{
				JSONObject jug = (JSONObject) chatting.get(i);
				jug.get("avatar");
				jug.get("nombre");
				jug.get("mensaje");
				
				jugs.add(new DTOmensajes(jug.get("nombre").toString(),
							Integer.valueOf(jug.get("ima").toString()),
							jug.get("mensaje").toString()));
			}
			ChatItemAdapter adapter = new ChatItemAdapter(this, R.layout.lista_chat, jugs, myHeight,myWidth,1);
			listaChat.setAdapter(adapter);	
		}

		private void recargaJugadores(JSONArray jugadores)
		{
			// Copies name, avatar index, points (puntos into prestigios) and ready flag for each
			// absolute seat.
			for(int i =0; i< jugadores.size(); i++)
			{
				JSONObject jug = (JSONObject) jugadores.get(i);
				part.nombres[i]=jug.get("nombre").toString();
				part.imagenes[i]=Integer.valueOf(jug.get("ima").toString());		
				part.prestigios[i]=Integer.valueOf(jug.get("puntos").toString());
				part.listos[i]=Integer.valueOf(jug.get("listo").toString());
			}
			// Opponent buttons and avatars are shown only while the game runs, so a players update
			// during the end panel leaves the panel uncovered.
			if(jugando)
			{
				bjug1.setVisibility(View.VISIBLE);
				ijug1.setVisibility(View.VISIBLE);
				bjug2.setVisibility(View.VISIBLE);
				ijug2.setVisibility(View.VISIBLE);
				bjug3.setVisibility(View.VISIBLE);
				ijug3.setVisibility(View.VISIBLE);
			}
			// Same rotation as recargaAtras: ijug1, ijug2 and ijug3 show seats id_jug+1, +2 and +3
			// modulo 4, matching the bjug touch handlers in init.
			if(part.id_jug==0)
			{
				ijug1.setImageResource(Avatares.getAvatar(part.imagenes[1]));
				ijug2.setImageResource(Avatares.getAvatar(part.imagenes[2]));
				ijug3.setImageResource(Avatares.getAvatar(part.imagenes[3]));
			}
			else if(part.id_jug==1)
			{
				ijug1.setImageResource(Avatares.getAvatar(part.imagenes[2]));
				ijug2.setImageResource(Avatares.getAvatar(part.imagenes[3]));
				ijug3.setImageResource(Avatares.getAvatar(part.imagenes[0]));
			}
			else if(part.id_jug==2)
			{
				ijug1.setImageResource(Avatares.getAvatar(part.imagenes[3]));
				ijug2.setImageResource(Avatares.getAvatar(part.imagenes[0]));
				ijug3.setImageResource(Avatares.getAvatar(part.imagenes[1]));
			}
			else if(part.id_jug==3)
			{
				ijug1.setImageResource(Avatares.getAvatar(part.imagenes[0]));
				ijug2.setImageResource(Avatares.getAvatar(part.imagenes[1]));
				ijug3.setImageResource(Avatares.getAvatar(part.imagenes[2]));
			}
		}
		
		private void recargaJugadoresTermina()
		{
			// Points are kept as text with a trailing space in DTOjug; the comparator strips
			// spaces, parses and negates the difference to sort descending, so 12 against 5 gives
			// -7 and 12 comes first.
			ArrayList<DTOjug> ts = new ArrayList<DTOjug>();
			for(int i=0; i<4;i++)
			{
				ts.add(new DTOjug(part.nombres[i],
					part.imagenes[i],
					"",
					part.listos[i],
					part.puntos[i]+" "));
			}
			Collections.sort(ts, new Comparator<DTOjug>() {
			    @Override
			    public int compare(final DTOjug object1, final DTOjug object2) 
			    {
			    	int myInt1 = Integer.valueOf(object1.puntos.replace(" ", ""));
			    	int myInt2 = Integer.valueOf(object2.puntos.replace(" ", ""));
			        return - (myInt1-myInt2);
			    }
			});
			JugsItemAdapter adapterTermina = new JugsItemAdapter(this, R.layout.lista_jugadores, ts, myHeight, myWidth);
			listaJugs.setAdapter(adapterTermina);	
		}
		
		private void actualizaHabla(int habla, int gana, String tiempo, String tserver)
		{
			tinfohabla.setVisibility(View.VISIBLE);
			tnombrehabla.setVisibility(View.VISIBLE);
			ihabla.setVisibility(View.VISIBLE);
			ttiempohabla.setVisibility(View.VISIBLE);
			// tt is the time already elapsed, server time minus the turn start, both from the
			// reply; iniciaTimer uses it as seconds.
			Long tt=Long.valueOf(tserver)-Long.valueOf(tiempo);
			// With habla -1 the panel shows the winner gana instead of the turn owner, with a
			// limit of 45 instead of 30.
			if(habla!=-1)
			{
				// A turn arriving while the end panel is up means a new game is running, so the
				// panel is hidden.
				if(!jugando)
				{
					jugando=true;
					ocultaTerminaPartida();
				}
				tinfohabla.setText(getString(R.string.l_habla));
				// part.nombres must already hold seat habla, which actualizaEstadoMesa ensures by
				// loading players before calling here.
				tnombrehabla.setText(part.nombres[habla]);
				int ima=part.imagenes[habla];
				// Avatar index -1 shows the sombra image.
				if(!(ima==-1))ihabla.setImageResource(Avatares.getAvatar(ima));
				else ihabla.setImageResource(R.drawable.sombra);
				// Turn length is 30 divided by num_velocidad, which must be nonzero; num_velocidad
				// 2 with tt 5 shows 00:10 and starts a 10-second countdown. The label is set first
				// so it is right before the first tick.
				ttiempohabla.setText("00:"+((30 / part.num_velocidad) - tt));
				iniciaTimer(tt.intValue(), 30 / part.num_velocidad);
			}
			else
			{
				tinfohabla.setText(getString(R.string.l_gana));
				tnombrehabla.setText(part.nombres[gana]);
				int ima=part.imagenes[gana];
				if(!(ima==-1))ihabla.setImageResource(Avatares.getAvatar(ima));
				else ihabla.setImageResource(R.drawable.sombra);
				ttiempohabla.setText("00:"+((45 / part.num_velocidad) - tt));
				// The winner panel counts 45 divided by num_velocidad, 22 with speed 2, minus the
				// elapsed time.
				iniciaTimer(tt.intValue(), 45 / part.num_velocidad);
			}
			// On this player's turn the hand is enabled through activa, the Tirar button is shown
			// and chat is disabled.
			if(habla==part.id_jug) 
			{
				bchat.setEnabled(false);
				bchat.setBackgroundResource(R.drawable.boton_azul_rect_press);
				activa=1;
				baccion.setVisibility(View.VISIBLE);
				baccion.setBackgroundResource(R.drawable.boton_verde_rect);
				baccion.setText(getString(R.string.l_tirar));
			}
			else {
				//desactivar mano
				if(carts.hayCartaSeleccionada())
				{
					// Off turn only the selection flag is cleared; the card view's position is not
					// changed here.
					carts.setCartaSeleccionada(carts.dameCartaSeleccionada(), false);
				}
				bchat.setEnabled(true);
				bchat.setBackgroundResource(R.drawable.boton_azul_rect);
				activa=0;
				baccion.setVisibility(View.GONE);
			}
		}

		public void bajaCarta(int cartaE)
		{	
			// Moves hand card cartaE back to the row at 60% of height and clears its selection; a
			// negative index is ignored.
			if(cartaE>-1)
			{
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) manos[cartaE].getLayoutParams();
				// Only the top margin changes; the left margin from ajustaManoPantalla is kept.
				rl.setMargins(rl.leftMargin, myHeight*60/100, rl.rightMargin, rl.bottomMargin);
				manos[cartaE].setLayoutParams(rl);
				carts.setCartaSeleccionada(cartaE, false);
			}	
		}
		
		public void subeCarta(int cartaE)
		{
			// Raises the card 7% of the screen height above the row, 1152 to 1018 px on a 1920 px
			// screen, and marks it selected; a negative index is ignored.
			if(cartaE>-1)
			{
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) manos[cartaE].getLayoutParams();
				rl.setMargins(rl.leftMargin, (myHeight*60/100)-(myHeight*7/100), rl.rightMargin, rl.bottomMargin);
				manos[cartaE].setLayoutParams(rl);
				carts.setCartaSeleccionada(cartaE, true);
			}
		}
		
		/**
		 * Applies one server state to the screen. Each section's JSON text is compared with the
		 * last one applied and redrawn only when it changed, except the table, which is reloaded
		 * every time. A change of turn or phase drives escoba detection, highlights, the turn
		 * panel and the opponents' backs; a change of gana switches between the running game and
		 * the end panel.
		 */
		public void actualizaEstadoMesa(JSONObject partida){
			//actualizo puntos
			long score = util.puntuacionActual(pref);
			tpunt.setText(String.format("%,d", score));
			// These casts expect every key to be present as an array in each state reply.
			JSONArray chatting = ((JSONArray) ((JSONArray) partida.get("mensajes")));
			JSONArray j_juego = ((JSONArray) ((JSONArray) partida.get("juego")));
			JSONArray j_mano = ((JSONArray) ((JSONArray) partida.get("mano")));
			JSONArray j_manos = ((JSONArray) ((JSONArray) partida.get("manos")));
			JSONArray j_jugadores = ((JSONArray) ((JSONArray) partida.get("jugadores")));
			JSONArray j_puntos = ((JSONArray) ((JSONArray) partida.get("puntos")));
			JSONArray j_recuento = ((JSONArray) ((JSONArray) partida.get("recuento")));
			JSONArray j_baza = ((JSONArray) ((JSONArray) partida.get("baza")));
			
			String tiempo = partida.get("tiempo").toString();
			String tserver = partida.get("tserver").toString();	
			// Seat, speed, phase, turn owner and winner are overwritten on every reply before any
			// redraw reads them.
			part.id_jug=Integer.valueOf(partida.get("id_jugador").toString());
			part.num_velocidad=Integer.valueOf(partida.get("num_velocidad").toString());
			part.fase=Integer.valueOf(partida.get("fase").toString());
			part.habla=Integer.valueOf(partida.get("habla").toString());
			part.gana=Integer.valueOf(partida.get("gana").toString());
			
			if(!j_mano.toString().equals(ultimaMano))
			{
				ultimaMano=j_mano.toString();
				//actualizo mano jugador
				recargaMano(j_mano);
			}
			if(!j_puntos.toString().equals(ultimoPuntos)) 
			{
				ultimoPuntos=j_puntos.toString();
				//actualizo puntos de la partida
				recargaPuntos(j_puntos);
			}
			// The table is reloaded before the turn check so compruebaEscoba counts the cards of
			// the new state.
			ultimoJuego=j_juego.toString();
			recargaJuego(j_juego);
			if(!chatting.toString().equals(ultimoChat))
			{
				ultimoChat=chatting.toString();
				//actualizo chat
				recargaChat(chatting);
			}
			// Players are loaded before the turn panel, which reads names and avatars from part.
			if(!j_jugadores.toString().equals(ultimoJugs)) 
			{
				ultimoJugs=j_jugadores.toString();
				//actualizo jugadores
				recargaJugadores(j_jugadores);
				if(!jugando)recargaJugadoresTermina();
			}
			//hablar
			if(ultimoHabla!=part.habla || ultimaFase!=part.fase)
			{
				// compruebaEscoba receives the previous turn owner, read before ultimoHabla is
				// updated, as the player who just emptied the table.
				boolean escoba=compruebaEscoba(ultimoHabla, part.habla);
				ultimoHabla=part.habla;
				// Old highlights are cleared before the new baza is marked.
				quitaMarcaCartasJuego();
				actualizaHabla(part.habla, part.gana, tiempo, tserver);
				ultimaFase=part.fase;
				//actualizo baza
				if(j_baza.size()>0) 
	    		{
					// baza lists the cards named in the reply; they are highlighted on the table,
					// and the regular success animation plays when the turn is now this player's
					// and no escoba fired.
					ArrayList<String> baza = new ArrayList<String>();
		    		for(int i =0; i< j_baza.size(); i++)
	            	{
	            		JSONObject cartaJug = (JSONObject) j_baza.get(i);
	            		baza.add(cartaJug.get("sbaza").toString());
	            	}
		    		//mostramos cartas de baza
		    		marcaCartasJuego(baza);
		    		if(part.habla==part.id_jug && !escoba) animacionExito();
	    		}

				// Backs are redrawn on every turn change so the highlighted row follows the turn
				// owner.
				ultimaManos=j_manos.toString();
				//actualizo atras
				recargaAtras(j_manos);
				// Phase 1 keeps the hand disabled even on this player's turn.
				if(part.fase==1)
				{
					baccion.setVisibility(View.GONE);
					activa=0;
				}
			}	
			// gana other than -1 ends the game: the end panel opens once, since jugando goes
			// false, and the turn panel is redrawn to show the winner.
			if(jugando && part.gana!=-1) 
			{
				jugando=false;
				terminaPartida(j_recuento);
				actualizaHabla(part.habla, part.gana, tiempo, tserver);
			}
			else if(!jugando && part.gana==-1) 
			{
				// The server reports no winner again, so the running table comes back.
				jugando=true;
				ocultaTerminaPartida();
			}
		}

		private boolean compruebaEscoba(int antes, int ahora)
		{
			// An empty table while someone has the turn counts as an escoba by the previous turn
			// owner antes. An opponent antes shows the label above that opponent's slot through
			// the usual rotation (id_jug 1 and antes 0 gives slot 3, tjug3); any other antes plays
			// the long animation for the player.
			int num=carts.numeroEnJuego();
			boolean obj=false;
			if(num==0 && ahora!=-1)
			{
				obj=true;
				if(part.id_jug==0)
				{
					if(antes==1)
					{
						tjug1.setVisibility(View.VISIBLE);
					}
					else if(antes==2){
						tjug2.setVisibility(View.VISIBLE);
					}
					else if(antes==3){
						tjug3.setVisibility(View.VISIBLE);
					}
					else animacionExitoEpico();
				}
				else if(part.id_jug==1)
				{
					if(antes==2)
					{
						tjug1.setVisibility(View.VISIBLE);
					}
					else if(antes==3){
						tjug2.setVisibility(View.VISIBLE);
					}
					else if(antes==0){
						tjug3.setVisibility(View.VISIBLE);
					}
					else animacionExitoEpico();
				}
				else if(part.id_jug==2)
				{
					if(antes==3)
					{
						tjug1.setVisibility(View.VISIBLE);
					}
					else if(antes==0){
						tjug2.setVisibility(View.VISIBLE);
					}
					else if(antes==1){
						tjug3.setVisibility(View.VISIBLE);
					}
					else animacionExitoEpico();
				}
				else if(part.id_jug==3)
				{
					if(antes==0)
					{
						tjug1.setVisibility(View.VISIBLE);
					}
					else if(antes==1){
						tjug2.setVisibility(View.VISIBLE);
					}
					else if(antes==2){
						tjug3.setVisibility(View.VISIBLE);
					}
					else animacionExitoEpico();
				}
			}
			// The labels are hidden 1500 ms later on every call, whether or not one was shown.
			new Handler().postDelayed(new Runnable() 
			{
				public void run() 
				{
					tjug1.setVisibility(View.GONE);
					tjug2.setVisibility(View.GONE);
					tjug3.setVisibility(View.GONE);
				}
			},1500);
			// true tells actualizaEstadoMesa to skip the regular success animation.
			return obj;
		}

		private void marcaCartasJuego(ArrayList<String> cartas)
		{
			// The parameter shadows the cartas field, hence this.cartas for the views. Every table
			// slot whose code equals a baza code gets the same dimmed, tinted look as a manual
			// selection.
			for(int i =0; i<cartas.size();i++)
			{
				for(int j = 0; j<carts.numeroEnJuego(); j++)
				{
					if(cartas.get(i).equals(carts.juego[j])){
						this.cartas[j].setAlpha(150);
						this.cartas[j].setBackgroundColor(Color.rgb(181, 230, 29));
					}	
				}
			}
		}
		
		private void quitaMarcaCartasJuego()
		{
			// Resets the look of all twelve slots; the selectJuego flags are left as they are.
			for(int i =0; i<12;i++)
			{
				this.cartas[i].setAlpha(255);
				this.cartas[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		private void actualizaAjustes()
		{
			// color_mesa 0 selects the mesa image and any other value mesa_azul; called at start
			// and after the colour and sound dialogs.
			if(pref.getInt("color_mesa", 0)==0)
			{
				mesa.setImageResource(R.drawable.mesa);
			}
			else
			{
				mesa.setImageResource(R.drawable.mesa_azul);
			}
		}
		
		private void iniciaTimer(int a, int b)
		{
			// Only one countdown runs at a time: the previous one is cancelled before a new one
			// counts b-a seconds, ticking every second.
			if(countDown!=null)countDown.cancel();
					
			countDown = new CountDownTimer((b-a) * 1000, 1000) 
			{
				public void onTick(long millisUntilFinished) 
				{
					// Formats the remaining seconds as mm:ss with leading zeros, so 75 gives 01:15
					// and 9 gives 00:09.
					long seconds = millisUntilFinished / 1000;
					if(seconds>=0)
					{
						if(seconds%60<10)
						{
							if(seconds/60<10)
							{
								ttiempohabla.setText("0"+seconds/60+":0"+seconds%60);
							}
							else 
							{
								ttiempohabla.setText(seconds/60+":0"+seconds%60);
							}
						}
						else 
						{
							if(seconds/60<10)
							{
								ttiempohabla.setText("0"+seconds/60+":"+seconds%60);
							}
							else 
							{
								ttiempohabla.setText(seconds/60+":"+seconds%60);
							}
						}
					}
				}
				// Nothing happens at zero; the next turn change starts a new countdown.
				public void onFinish() 
				{
				}
			}.start();
		}
		

		// INIT y ADJUST
		
		private void init()
		{
	        // The toast is created first because cargaToast reuses it.
	        iniciaToast();
			progreso = (ProgressBar) findViewById(R.id.progreso);	
			relhabla = (RelativeLayout) findViewById(R.id.relhabla);
			relhabla1 = (RelativeLayout) findViewById(R.id.relhabla1);
			reltermina = (RelativeLayout) findViewById(R.id.reltermina);
			relexito = (RelativeLayout) findViewById(R.id.relexito);	
			listaJugs = (ListView) findViewById(R.id.listaJugs);
			listaChat = (ListView) findViewById(R.id.listaChat);
			tjug = (TextView) findViewById(R.id.tjug);		
			tpunt = (TextView) findViewById(R.id.tpunt);
			tespera = (TextView) findViewById(R.id.tespera);
			tresultado = (TextView) findViewById(R.id.tresultado);
			tinfohabla= (TextView) findViewById(R.id.tinfohabla);
		    ttiempohabla= (TextView) findViewById(R.id.ttiempohabla);
		    tnombrehabla= (TextView) findViewById(R.id.tnombrehabla);
			tjug1 = (TextView) findViewById(R.id.tjug1);
			tjug2 = (TextView) findViewById(R.id.tjug2);
			tjug3 = (TextView) findViewById(R.id.tjug3);
			tinfo1 = (TextView) findViewById(R.id.tinfo1);
			tinfo2 = (TextView) findViewById(R.id.tinfo2);
			texito = (TextView) findViewById(R.id.texito);
			madero = (ImageView) findViewById(R.id.madero);
			ijug1 = (ImageView) findViewById(R.id.ijug1);
			ijug2 = (ImageView) findViewById(R.id.ijug2);
			ijug3 = (ImageView) findViewById(R.id.ijug3);
			mesa = (ImageView) findViewById(R.id.mesa);
			avatar = (ImageView) findViewById(R.id.avatar);
			barra = (ImageView) findViewById(R.id.barra);
			ihabla = (ImageView) findViewById(R.id.ihabla);
			iexito = (ImageView) findViewById(R.id.iexito);
			
			// bsi answers the end-of-game question with keep playing through accionTermina(1); bno
			// below leaves with accionTermina(0).
			bsi = (Button) findViewById(R.id.bsi);
			// Every button listener swaps to a pressed background on down and back on up, runs its
			// action on up, and returns false so the event is not consumed.
			bsi.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
						 if (e.getAction() == MotionEvent.ACTION_DOWN)																				{bsi.setBackgroundResource(R.drawable.boton_verde_rect_press);}
					else if (e.getAction() == MotionEvent.ACTION_UP)	{bsi.setBackgroundResource(R.drawable.boton_verde_rect);accionTermina(1);}
					return false;
				}
			});
			bno = (Button) findViewById(R.id.bno);
			bno.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN) 																				{bno.setBackgroundResource(R.drawable.boton_rojo_rect_press);}
					else if (e.getAction() == MotionEvent.ACTION_UP)	{bno.setBackgroundResource(R.drawable.boton_rojo_rect);accionTermina(0);}
					return false;
				}
			});
			bchat = (Button) findViewById(R.id.bchat);
			bchat.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
						 if (e.getAction() == MotionEvent.ACTION_DOWN)																				{bchat.setBackgroundResource(R.drawable.boton_azul_rect_press);}
					else if (e.getAction() == MotionEvent.ACTION_UP)	{bchat.setBackgroundResource(R.drawable.boton_azul_rect);cargaVentanaChat();}
					return false;
				}
			});
			baccion = (Button) findViewById(R.id.baccion);
			// The action button always calls accionDecision on release; its colour depends on
			// activa, and accionDecision itself checks for a selected card.
			baccion.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					 if (e.getAction() == MotionEvent.ACTION_DOWN){if(activa==1)baccion.setBackgroundResource(R.drawable.boton_verde_rect_press);
																   else baccion.setBackgroundResource(R.drawable.boton_rojo_rect_press);}
					else if (e.getAction() == MotionEvent.ACTION_UP){if(activa==1)baccion.setBackgroundResource(R.drawable.boton_verde_rect);
																  else baccion.setBackgroundResource(R.drawable.boton_rojo_rect);
																  accionDecision();
																}
					return false;
				}
			});
			baccion.setVisibility(View.GONE);
			// The close button opens the same menu as the back key.
			bcerrar = (Button) findViewById(R.id.bcerrar);
			bcerrar.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
						 if (e.getAction() == MotionEvent.ACTION_DOWN)																				{bcerrar.setBackgroundResource(R.drawable.boton_cerrar_press);}
					else if (e.getAction() == MotionEvent.ACTION_UP)	{bcerrar.setBackgroundResource(R.drawable.boton_cerrar);cargaVentanaMenu();}
					return false;
				}
			});
			bajustes = (Button) findViewById(R.id.bajustes);
			bajustes.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
						 if (e.getAction() == MotionEvent.ACTION_DOWN)																				{bajustes.setBackgroundResource(R.drawable.boton_opciones_rect_press);}
					else if (e.getAction() == MotionEvent.ACTION_UP)	{bajustes.setBackgroundResource(R.drawable.boton_opciones_rect);cargaVentanaOpciones();}
					return false;
				}
			});
			// Each opponent button opens that seat's profile dialog on finger down, mapped through
			// the seat rotation (bjug1 shows seat id_jug+1), and cancels it on finger up, so the
			// profile is visible only while the button is held; the up branch cancels the dialog
			// the down branch created.
			bjug1 = (Button) findViewById(R.id.bjug1);
			bjug1.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
						 if (e.getAction() == MotionEvent.ACTION_DOWN){bjug1.setBackgroundResource(R.drawable.customshapedark_press);
						 												if(part.id_jug==0)cargaVentanaAvatar(1);
						 												else if(part.id_jug==1)cargaVentanaAvatar(2);
						 												else if(part.id_jug==2)cargaVentanaAvatar(3);
						 												else if(part.id_jug==3)cargaVentanaAvatar(0);}
					else if (e.getAction() == MotionEvent.ACTION_UP)	{bjug1.setBackgroundResource(R.drawable.customshapedark);dialogAvatar.cancel();}
					return false;
				}
			});
			bjug2 = (Button) findViewById(R.id.bjug2);
			bjug2.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
						 if (e.getAction() == MotionEvent.ACTION_DOWN){bjug2.setBackgroundResource(R.drawable.customshapedark_press);
						 												if(part.id_jug==0)cargaVentanaAvatar(2);
						 												else if(part.id_jug==1)cargaVentanaAvatar(3);
						 												else if(part.id_jug==2)cargaVentanaAvatar(0);
						 												else if(part.id_jug==3)cargaVentanaAvatar(1);}
					else if (e.getAction() == MotionEvent.ACTION_UP)	{bjug2.setBackgroundResource(R.drawable.customshapedark);dialogAvatar.cancel();}
					return false;
				}
			});
			bjug3 = (Button) findViewById(R.id.bjug3);
			bjug3.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
						 if (e.getAction() == MotionEvent.ACTION_DOWN){bjug3.setBackgroundResource(R.drawable.customshapedark_press);
						 												if(part.id_jug==0)cargaVentanaAvatar(3);
						 												else if(part.id_jug==1)cargaVentanaAvatar(0);
						 												else if(part.id_jug==2)cargaVentanaAvatar(1);
						 												else if(part.id_jug==3)cargaVentanaAvatar(2);}
					else if (e.getAction() == MotionEvent.ACTION_UP)	{bjug3.setBackgroundResource(R.drawable.customshapedark);dialogAvatar.cancel();}
					return false;
				}
			});
		}
		
		/**
		 * Sizes and places the fixed views as fractions of the screen size; text sizes are in
		 * pixels, so 6% of a 1080 px width gives 64 px text.
		 */
		private void adjust()
		{
			// Both font files must be in the assets fonts folder; the dialogs load them again on
			// every opening.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); 
			Typeface resultTypeface = Typeface.createFromAsset(getAssets(), "fonts/Comix.ttf");
			RelativeLayout.LayoutParams relAvatar = new RelativeLayout.LayoutParams((myWidth/9),(myHeight/14));
			avatar.setLayoutParams(relAvatar);
			RelativeLayout.LayoutParams relJugadorNombre = new RelativeLayout.LayoutParams(tjug.getLayoutParams());
			relJugadorNombre.addRule(RelativeLayout.RIGHT_OF,avatar.getId());
			relJugadorNombre.leftMargin=myWidth/50;
			relJugadorNombre.topMargin=myHeight/80;
			tjug.setLayoutParams(relJugadorNombre);
			tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
	        tjug.setTypeface(myTypeface);	
			RelativeLayout.LayoutParams relPrestigioNombre = new RelativeLayout.LayoutParams(tpunt.getLayoutParams());
			relPrestigioNombre.addRule(RelativeLayout.RIGHT_OF,tjug.getId());
			relPrestigioNombre.leftMargin=myWidth/50;
			relPrestigioNombre.topMargin=myHeight/80;
			tpunt.setLayoutParams(relPrestigioNombre);
			tpunt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			tpunt.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relCerrar = new RelativeLayout.LayoutParams((myWidth/12),(myHeight/18));
			relCerrar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relCerrar.topMargin=myHeight/140;
			relCerrar.rightMargin=myWidth/100;
			bcerrar.setLayoutParams(relCerrar);
			RelativeLayout.LayoutParams relAjustes = new RelativeLayout.LayoutParams((myWidth/12),(myHeight/18));
			// The settings button sits one button-plus-gap left of the close button: at 1080 px
			// width its left margin is 1080 - 2*(90+10) = 880.
			relAjustes.leftMargin=myWidth-((myWidth/12)+(myWidth/100))*2;
			relAjustes.topMargin=myHeight/140;
			relAjustes.rightMargin=myWidth/100;
			bajustes.setLayoutParams(relAjustes);
			RelativeLayout.LayoutParams relBarra = new RelativeLayout.LayoutParams((myWidth),(myHeight/14));
			barra.setLayoutParams(relBarra);
			// The table image runs from below the bar for 2/3 + 1/30 of the height, and the wood
			// strip below it takes one third.
			RelativeLayout.LayoutParams relMesa = new RelativeLayout.LayoutParams((myWidth),(myHeight-(myHeight/3)+myHeight/30));
			relMesa.addRule(RelativeLayout.BELOW,barra.getId());
			mesa.setLayoutParams(relMesa);
			RelativeLayout.LayoutParams relMadero = new RelativeLayout.LayoutParams((myWidth),(myHeight/3));
			relMadero.addRule(RelativeLayout.BELOW,mesa.getId());
			madero.setLayoutParams(relMadero);
			RelativeLayout.LayoutParams relEspera = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
			relEspera.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relEspera.addRule(RelativeLayout.BELOW,listaJugs.getId());
			relEspera.topMargin=myHeight/40;
			tespera.setLayoutParams(relEspera);
			tespera.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*6)/100));
			tespera.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relRes = new RelativeLayout.LayoutParams(tresultado.getLayoutParams());
			relRes.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relRes.addRule(RelativeLayout.BELOW,barra.getId());
			relRes.topMargin=myHeight/30;		
			tresultado.setLayoutParams(relRes);
			tresultado.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*6)/100));
			tresultado.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relListaJugs = new RelativeLayout.LayoutParams(((myWidth/3)*2), ((myHeight/4)+(myHeight/30)));
			relListaJugs.addRule(RelativeLayout.BELOW,barra.getId());
			relListaJugs.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relListaJugs.topMargin=myHeight/8;
			listaJugs.setLayoutParams(relListaJugs);
			RelativeLayout.LayoutParams relListaChat = new RelativeLayout.LayoutParams(((myWidth/3)*2), (myHeight/4));
			relListaChat.addRule(RelativeLayout.BELOW,mesa.getId());
			relListaChat.topMargin=myHeight/250;
			relListaChat.rightMargin=myWidth/150;
			listaChat.setLayoutParams(relListaChat);
			RelativeLayout.LayoutParams relRelHabla = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/8));
			relRelHabla.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
			relRelHabla.addRule(RelativeLayout.BELOW,mesa.getId());
			relhabla.setLayoutParams(relRelHabla);
			RelativeLayout.LayoutParams relRelHabla1 = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/8));	
			relhabla1.setLayoutParams(relRelHabla1);
			RelativeLayout.LayoutParams relIHabla = new RelativeLayout.LayoutParams((myWidth/10), (myWidth/10));
			relIHabla.leftMargin=myWidth/60;
			relIHabla.topMargin=myHeight/80;
			ihabla.setLayoutParams(relIHabla);
			// ihabla and the three turn texts start invisible; actualizaHabla shows them on the
			// first turn.
			ihabla.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams relTInfoHabla = new RelativeLayout.LayoutParams((myWidth/3), tinfohabla.getLayoutParams().height);
			relTInfoHabla.addRule(RelativeLayout.RIGHT_OF,ihabla.getId());
			relTInfoHabla.leftMargin=myWidth/60;
			tinfohabla.setLayoutParams(relTInfoHabla);
			tinfohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*4)/100));
			tinfohabla.setVisibility(View.INVISIBLE);
			tinfohabla.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relTTiempoHabla = new RelativeLayout.LayoutParams((myWidth/3), ttiempohabla.getLayoutParams().height);
			relTTiempoHabla.addRule(RelativeLayout.BELOW,tinfohabla.getId());
			relTTiempoHabla.addRule(RelativeLayout.RIGHT_OF,ihabla.getId());
			relTTiempoHabla.leftMargin=myWidth/60;
			relTTiempoHabla.topMargin=myHeight/80;
			ttiempohabla.setLayoutParams(relTTiempoHabla);
			ttiempohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*4)/100));
			ttiempohabla.setVisibility(View.INVISIBLE);
			ttiempohabla.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relTNombreHabla = new RelativeLayout.LayoutParams((myWidth/3), tnombrehabla.getLayoutParams().height);
			relTNombreHabla.addRule(RelativeLayout.BELOW,ihabla.getId());
			relTNombreHabla.leftMargin=myWidth/60;
			tnombrehabla.setLayoutParams(relTNombreHabla);
			tnombrehabla.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*4)/100));
			tnombrehabla.setVisibility(View.INVISIBLE);
			tnombrehabla.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relChat = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/10));
			relChat.addRule(RelativeLayout.BELOW,relhabla.getId());
			relChat.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
			relChat.topMargin=myHeight/250;
			bchat.setLayoutParams(relChat);
			bchat.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*6)/100));
			bchat.setPadding(0,0,0,myHeight/60);
			bchat.setTypeface(myTypeface);
			// baccion gets exactly the same size and place as bchat; actualizaHabla shows baccion
			// on the player's turn and hides it otherwise.
			RelativeLayout.LayoutParams relAccionHabla = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/10));
			relAccionHabla.addRule(RelativeLayout.BELOW,relhabla.getId());
			relAccionHabla.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
			relAccionHabla.topMargin=myHeight/250;
			baccion.setLayoutParams(relAccionHabla);
			baccion.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*6)/100));
			baccion.setPadding(0,0,0,myHeight/60);
			baccion.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relJ1 = new RelativeLayout.LayoutParams((myWidth/8),(myWidth/8));
			relJ1.addRule(RelativeLayout.BELOW,barra.getId());
			relJ1.topMargin=myHeight/12;
			relJ1.leftMargin=myWidth-(myWidth/8);
			bjug1.setLayoutParams(relJ1);
			RelativeLayout.LayoutParams relIJ1 = new RelativeLayout.LayoutParams((myWidth/8),(myWidth/8));
			relIJ1.addRule(RelativeLayout.BELOW,barra.getId());
			relIJ1.topMargin=myHeight/12;
			relIJ1.leftMargin=myWidth-(myWidth/8);
			ijug1.setLayoutParams(relIJ1);
			RelativeLayout.LayoutParams relTJ1 = new RelativeLayout.LayoutParams((myWidth/4),(myWidth/8));
			relTJ1.addRule(RelativeLayout.BELOW,barra.getId());
			relTJ1.leftMargin=myWidth-((myWidth/4)+(myWidth/8));
			relTJ1.topMargin=myHeight/12;
			tjug1.setLayoutParams(relTJ1);
			tjug1.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*6)/100));
			tjug1.setGravity(Gravity.CENTER);
			tjug1.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relJ2 = new RelativeLayout.LayoutParams((myWidth/8),(myWidth/8));
			relJ2.addRule(RelativeLayout.BELOW,barra.getId());
			relJ2.leftMargin=(myWidth/8);
			bjug2.setLayoutParams(relJ2);
			RelativeLayout.LayoutParams relIJ2 = new RelativeLayout.LayoutParams((myWidth/8),(myWidth/8));
			relIJ2.addRule(RelativeLayout.BELOW,barra.getId());
			relIJ2.leftMargin=(myWidth/8);
			ijug2.setLayoutParams(relIJ2);
			RelativeLayout.LayoutParams relTJ2 = new RelativeLayout.LayoutParams((myWidth/4),(myWidth/8));
			relTJ2.addRule(RelativeLayout.BELOW,barra.getId());
			relTJ2.addRule(RelativeLayout.RIGHT_OF,bjug2.getId());
			tjug2.setLayoutParams(relTJ2);
			tjug2.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*6)/100));
			tjug2.setGravity(Gravity.CENTER);
			tjug2.setTypeface(myTypeface);

			RelativeLayout.LayoutParams relJ3 = new RelativeLayout.LayoutParams((myWidth/8),(myWidth/8));
			relJ3.addRule(RelativeLayout.BELOW,barra.getId());
			relJ3.topMargin=((myHeight/3)+(myWidth/40));
			bjug3.setLayoutParams(relJ3);
			RelativeLayout.LayoutParams relIJ3 = new RelativeLayout.LayoutParams((myWidth/8),(myWidth/8));
			relIJ3.addRule(RelativeLayout.BELOW,barra.getId());
			relIJ3.topMargin=((myHeight/3)+(myWidth/40));
			ijug3.setLayoutParams(relIJ3);
			RelativeLayout.LayoutParams relTJ3 = new RelativeLayout.LayoutParams((myWidth/4),(myWidth/8));
			relTJ3.addRule(RelativeLayout.BELOW,barra.getId());
			relTJ3.addRule(RelativeLayout.RIGHT_OF,bjug3.getId());
			relTJ3.topMargin=((myHeight/3)+(myWidth/10));
			tjug3.setLayoutParams(relTJ3);
			tjug3.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*6)/100));
			tjug3.setGravity(Gravity.CENTER);
			tjug3.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relProgreso = new RelativeLayout.LayoutParams((myWidth/14),(myWidth/14));
			relProgreso.addRule(RelativeLayout.BELOW,barra.getId());
			relProgreso.leftMargin=myWidth/40;
			relProgreso.topMargin=myWidth/40;
			progreso.setLayoutParams(relProgreso);	
			// The spinner stays hidden until an action is queued.
			progreso.setVisibility(View.GONE);
			RelativeLayout.LayoutParams relTermina = new RelativeLayout.LayoutParams(((myWidth/3)*2), (myHeight/4));
			relTermina.addRule(RelativeLayout.BELOW,tespera.getId());
			relTermina.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relTermina.topMargin=myWidth/40;
			reltermina.setLayoutParams(relTermina);
			// The end panel with the yes/no buttons starts hidden; terminaPartida shows it.
			reltermina.setVisibility(View.GONE);
			RelativeLayout.LayoutParams relSi = new RelativeLayout.LayoutParams((myWidth/3)-(myWidth/50), (myHeight/10));
			bsi.setLayoutParams(relSi);
			bsi.setPadding(0,0,0,myHeight/60);
			bsi.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*6)/100));
			bsi.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relNo = new RelativeLayout.LayoutParams((myWidth/3)-(myWidth/50), (myHeight/10));
			relNo.addRule(RelativeLayout.RIGHT_OF, bsi.getId());
			relNo.leftMargin=myWidth/25;
			bno.setLayoutParams(relNo);
			bno.setPadding(0,0,0,myHeight/60);
			bno.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*6)/100));
			bno.setTypeface(myTypeface);
			RelativeLayout.LayoutParams relTinfo1 = new RelativeLayout.LayoutParams(tinfo1.getLayoutParams());
			relTinfo1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relTinfo1.topMargin=myHeight/4;			
			tinfo1.setLayoutParams(relTinfo1);
			tinfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*8)/100));
			tinfo1.setTypeface(resultTypeface);
			tinfo1.setGravity(Gravity.CENTER);
			tinfo1.setVisibility(View.GONE);
			// A vertical gradient over the first 250 px is painted into tinfo1's text; tinfo2
			// stays plain and sits at the same position.
			Shader textShader = new LinearGradient(0, 0, 0, 250,
					new int[]{Color.parseColor("#AE8913"),Color.parseColor("#FFEEB5")},
					new float[]{0, 1}, TileMode.CLAMP);
			tinfo1.getPaint().setShader(textShader);
			RelativeLayout.LayoutParams relTinfo2 = new RelativeLayout.LayoutParams(tinfo2.getLayoutParams());
			relTinfo2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relTinfo2.topMargin=myHeight/4;		
			tinfo2.setLayoutParams(relTinfo2);
			tinfo2.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*8)/100));
			tinfo2.setTypeface(resultTypeface);
			tinfo2.setGravity(Gravity.CENTER);
			tinfo2.setVisibility(View.GONE);
			RelativeLayout.LayoutParams relExito = new RelativeLayout.LayoutParams((myWidth/2),(myWidth/8));
			relExito.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relExito.addRule(RelativeLayout.BELOW,tinfo2.getId());
			relexito.setLayoutParams(relExito);
			relexito.setGravity(Gravity.CENTER);
			relexito.setVisibility(View.GONE);
			RelativeLayout.LayoutParams relIExito = new RelativeLayout.LayoutParams((myWidth/8),(myWidth/8));
			iexito.setLayoutParams(relIExito);
			RelativeLayout.LayoutParams relTExito = new RelativeLayout.LayoutParams(texito.getLayoutParams());
			relTExito.addRule(RelativeLayout.RIGHT_OF,iexito.getId());
			relTExito.topMargin=myHeight/75;		
			texito.setLayoutParams(relTExito);
			texito.setTextSize(TypedValue.COMPLEX_UNIT_PX,((myWidth*8)/100));
			texito.setTypeface(myTypeface);

			// Brought to the front last so the top bar and its controls draw over the table and
			// madero images.
			barra.bringToFront(); 
			avatar.bringToFront(); 
			tjug.bringToFront(); 
			tpunt.bringToFront();
			avatar.bringToFront(); 
			bcerrar.bringToFront();  
			bajustes.bringToFront();  
		}	
		
		// VENTANAS

		//cargaVentanaAvatar
	
		private void cargaVentanaAvatar(int pos) 
		{
			// Builds a new profile dialog for absolute seat pos on every call, with its avatar,
			// name and game points; it is kept in dialogAvatar so the opponent button's release
			// can cancel it.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			dialogAvatar = new Dialog(this, R.style.cust_dialog);
			dialogAvatar.setContentView(R.layout.dialog_avatar_partida);
			ImageView fondo = (ImageView) dialogAvatar.findViewById(R.id.fondo);
			// The dialog background is three quarters of the screen width by one seventh of its
			// height.
			fondo.setLayoutParams(new RelativeLayout.LayoutParams(	myWidth/4*3,myHeight/7));
			ImageView imagenavatar = (ImageView) dialogAvatar.findViewById(R.id.imagenavatar);
	        RelativeLayout.LayoutParams relImagen = new RelativeLayout.LayoutParams((myHeight/9), (myHeight/9));
	        relImagen.topMargin=myHeight/80;
	        relImagen.leftMargin=myWidth/60;
	        imagenavatar.setLayoutParams(relImagen);
	        imagenavatar.setImageResource(Avatares.getAvatar(part.imagenes[pos]));
			TextView nombreavatar = (TextView) dialogAvatar.findViewById(R.id.tnombreavatar);
	        RelativeLayout.LayoutParams relNombre = new RelativeLayout.LayoutParams(nombreavatar.getLayoutParams());
	        relNombre.topMargin=myHeight/75;
	        relNombre.leftMargin=myWidth/50;
	        relNombre.addRule(RelativeLayout.RIGHT_OF,imagenavatar.getId());
	        nombreavatar.setLayoutParams(relNombre);
			nombreavatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*7)/100));
			nombreavatar.setText(part.nombres[pos]);
			nombreavatar.setTypeface(myTypeface);
	        TextView puntosavatar = (TextView) dialogAvatar.findViewById(R.id.tpuntosavatar);
	        RelativeLayout.LayoutParams relPuntos = new RelativeLayout.LayoutParams(puntosavatar.getLayoutParams());
	        relPuntos.addRule(RelativeLayout.BELOW,nombreavatar.getId());
	        relPuntos.addRule(RelativeLayout.RIGHT_OF,imagenavatar.getId());
	        relPuntos.leftMargin=myWidth/50;
	        relPuntos.topMargin=myHeight/100;
	        puntosavatar.setLayoutParams(relPuntos);
	        puntosavatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
	        // Game points of that seat from recargaPuntos, with grouping separators.
	        puntosavatar.setText(String.format("%,d", part.puntos[pos])+" ");
	        puntosavatar.setTypeface(myTypeface);
			ImageView amarraco = (ImageView) dialogAvatar.findViewById(R.id.amarraco);
			RelativeLayout.LayoutParams relAmarraco = new RelativeLayout.LayoutParams((myHeight/32), (myHeight/32));
			relAmarraco.addRule(RelativeLayout.BELOW,nombreavatar.getId());
			relAmarraco.addRule(RelativeLayout.RIGHT_OF,puntosavatar.getId());
			relAmarraco.topMargin=myHeight/60;
			amarraco.setLayoutParams(relAmarraco);
			dialogAvatar.setOnDismissListener(new DialogInterface.OnDismissListener() 
			{
			    @Override
			    public void onDismiss(DialogInterface dialog) 
			    {
			    }
			});
			dialogAvatar.setOnCancelListener(new DialogInterface.OnCancelListener() 
			{
			    @Override
			    public void onCancel(DialogInterface dialog) 
			    {
			    }
			});
			dialogAvatar.show();
		}

		//cargaVentanaChat
	
		private void cargaVentanaChat() 
		{
			// Chat entry dialog: accept closes it and hands the text to accionEnviar, which queues
			// it for the next tick; cancel only closes.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			Typeface typeface_new = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
			dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.dialog_chat_partida);
			// chat keeps this instance for the button listeners, since the shared dialog field can
			// be replaced by a later dialog.
			final Dialog chat = dialog;
			ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
			fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3, (myHeight/3)-(myHeight/9)));
			TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
	        RelativeLayout.LayoutParams relTit = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
	        relTit.topMargin=myHeight/50;
			relTit.addRule(RelativeLayout.CENTER_HORIZONTAL);	
			ttitulo.setLayoutParams(relTit);
			ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			ttitulo.setTypeface(myTypeface);
			ttitulo.setText(getString(R.string.m_enviar_mensaje));
			final EditText mensaje = (EditText) dialog.findViewById(R.id.mensaje);
			RelativeLayout.LayoutParams relMsg = new RelativeLayout.LayoutParams((myWidth/3)*2, (myHeight/12));		
			relMsg.topMargin=myHeight/12;
			relMsg.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mensaje.setLayoutParams(relMsg);
			mensaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			mensaje.setTypeface(typeface_new);
	        RelativeLayout rel0 = (RelativeLayout) dialog.findViewById(R.id.rel0);
	        RelativeLayout.LayoutParams relrel0 = new RelativeLayout.LayoutParams(myWidth/2, (myHeight/10));	
	        relrel0.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        relrel0.addRule(RelativeLayout.BELOW,mensaje.getId());
	        relrel0.topMargin=myHeight/50;
	        rel0.setLayoutParams(relrel0);
			final Button baceptar = (Button) dialog.findViewById(R.id.baceptar);
			RelativeLayout.LayoutParams relrelA = new RelativeLayout.LayoutParams(	(myWidth/4)-(myWidth/100), (myHeight/13));	
			baceptar.setLayoutParams(relrelA);
			baceptar.setPadding(0,0,0,myHeight/60);
			baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*5)/100));
			baceptar.setTypeface(myTypeface);
			final Button bcancelar = (Button) dialog.findViewById(R.id.bcancelar);
			RelativeLayout.LayoutParams relrelC = new RelativeLayout.LayoutParams(	(myWidth/4)-(myWidth/100), (myHeight/13));
			relrelC.leftMargin=myWidth/50;
			relrelC.addRule(RelativeLayout.RIGHT_OF,baceptar.getId());
			bcancelar.setLayoutParams(relrelC);
			bcancelar.setPadding(0,0,0,myHeight/60);
			bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*5)/100));
			bcancelar.setTypeface(myTypeface);
			baceptar.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					// The dialog closes first; a too-short message is then reported by toast and
					// has to be typed again.
					if (e.getAction() == MotionEvent.ACTION_DOWN){baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);}
					else if (e.getAction() == MotionEvent.ACTION_UP){baceptar.setBackgroundResource(R.drawable.boton_azul_rect);chat.cancel();accionEnviar(mensaje.getText().toString());}
					return false;
				}
			});
			bcancelar.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN){bcancelar.setBackgroundResource(R.drawable.boton_rojo_rect_press);}
					else if (e.getAction() == MotionEvent.ACTION_UP){bcancelar.setBackgroundResource(R.drawable.boton_rojo_rect);chat.cancel();}
					return false;
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
			{
			    @Override
			    public void onDismiss(DialogInterface dialog) 
			    {
			    }
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
			{
			    @Override
			    public void onCancel(DialogInterface dialog) 
			    {
			    }
			});
			mensaje.setLongClickable(false);
			mensaje.setOnEditorActionListener(new OnEditorActionListener() {
		        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		        {
		            // acciones del teclado en pantalla llegan sin KeyEvent
		            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		            {
		                // Enter from a hardware key only hides the soft keyboard and is consumed;
		                // it does not send the message.
		                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		                imm.hideSoftInputFromWindow(mensaje.getWindowToken(), 0);
		                return true;
		            }
		            return false;
		        }
		    });
			// Input is capped at 100 characters; accionEnviar also rejects fewer than 2.
			mensaje.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
			dialog.show();
		}

		//cargaVentanaMenu
	
		private void cargaVentanaMenu() 
		{
			// Leave/summary menu opened by the back key and the close button; it lists the four
			// seats sorted by game points, as the end panel does, and offers leaving.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.dialog_menu_mesa);
			ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
			fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/3*2, (myHeight/2)+(myHeight/75)));
			TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
	        RelativeLayout.LayoutParams relTit = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
	        relTit.topMargin=myHeight/50;
			relTit.addRule(RelativeLayout.CENTER_HORIZONTAL);	
			ttitulo.setLayoutParams(relTit);
			ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			ttitulo.setTypeface(myTypeface);
			ttitulo.setText(getString(R.string.m_resumen_partida));
			ListView lista = (ListView) dialog.findViewById(R.id.listaMenu);
			RelativeLayout.LayoutParams relLista = new RelativeLayout.LayoutParams(myWidth/2, (myHeight/4)+(myHeight/30));
			relLista.topMargin=myHeight/12;
			relLista.leftMargin=myWidth/11;
			lista.setLayoutParams(relLista);
			final Button borrar = (Button)  dialog.findViewById(R.id.bsalir);
			RelativeLayout.LayoutParams relBorr = new RelativeLayout.LayoutParams(	myWidth/2, (myHeight/10));
			relBorr.topMargin=myHeight/60;
			relBorr.addRule(RelativeLayout.BELOW,lista.getId());
			relBorr.addRule(RelativeLayout.CENTER_HORIZONTAL);
			borrar.setLayoutParams(relBorr);
			borrar.setPadding(0,0,0,myHeight/60);
			borrar.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			borrar.setTypeface(myTypeface);
			borrar.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						borrar.setBackgroundResource(R.drawable.boton_rojo_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						borrar.setBackgroundResource(R.drawable.boton_rojo_rect);
						// The menu closes before the next dialog opens because both go through the
						// shared dialog field. Leaving a running game with more than one non-bot
						// player goes through the penalty dialog; otherwise the leave request is
						// queued directly.
						dialog.cancel();
						if((numeroJugadoresReales()>1) && (part.habla!=-1)) cargaVentanaPenalizacion();
						else accionSalirMesa();
						
					}
					return false;
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
			{
			    @Override
			    public void onDismiss(DialogInterface dialog) 
			    {
			    }
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
			{
			    @Override
			    public void onCancel(DialogInterface dialog) 
			    {
			    }
			});
			ArrayList<DTOjug> ts = new ArrayList<DTOjug>();
			for(int i=0; i<4;i++)
			{
				ts.add(new DTOjug(part.nombres[i],
					part.imagenes[i],
					"",
					part.listos[i],
					part.puntos[i]+" "));
			}
			// Same descending sort on the numeric part of puntos as recargaJugadoresTermina.
			Collections.sort(ts, new Comparator<DTOjug>() {
			    @Override
			    public int compare(final DTOjug object1, final DTOjug object2) 
			    {
			    	int myInt1 = Integer.valueOf(object1.puntos.replace(" ", ""));
			    	int myInt2 = Integer.valueOf(object2.puntos.replace(" ", ""));
			        return - (myInt1-myInt2);
			    }
			});
			MenuItemAdapter adapterTop = new MenuItemAdapter(
					this, 
					R.layout.lista_menu, 
					ts, 
					myHeight,
					myWidth);
				lista.setAdapter(adapterTop);
			dialog.show();
		}

		//cargaVentanaOpciones
	
		private void cargaVentanaOpciones() 
		{
			// Settings dialog; each button closes it before opening its own dialog, since all of
			// them share the dialog field.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.dialog_opciones_mesa_multi);
			ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
			fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/3*2, (myHeight/3)+(myHeight/8)));
			TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
	        RelativeLayout.LayoutParams relTit = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
	        relTit.topMargin=myHeight/50;
			relTit.addRule(RelativeLayout.CENTER_HORIZONTAL);	
			ttitulo.setLayoutParams(relTit);
			ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			ttitulo.setTypeface(myTypeface);
			ttitulo.setText(getString(R.string.m_ajustes_partida));
			ImageView isonido = (ImageView) dialog.findViewById(R.id.isonido);
			RelativeLayout.LayoutParams relImaS = new RelativeLayout.LayoutParams((myHeight/10)-(myHeight/100), (myHeight/10)-(myHeight/100));
			relImaS.topMargin=myHeight/12;
			relImaS.leftMargin=myWidth/11;
			isonido.setLayoutParams(relImaS);
			// The icon shows the current sonido preference: 0 off, any other value on.
			int t = pref.getInt("sonido", 0);
			if(t==0)isonido.setImageResource(R.drawable.sonido_off);
			else isonido.setImageResource(R.drawable.sonido_on);
			final Button bsonido = (Button)  dialog.findViewById(R.id.bsonido);
			RelativeLayout.LayoutParams relBotS = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/10));			
			relBotS.addRule(RelativeLayout.RIGHT_OF,isonido.getId());
			relBotS.topMargin=myHeight/12;
			relBotS.leftMargin=myWidth/70;
			bsonido.setLayoutParams(relBotS);
			bsonido.setPadding(0,0,0,myHeight/60);
			bsonido.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*5)/100));
			bsonido.setTypeface(myTypeface);
			ImageView icolor = (ImageView) dialog.findViewById(R.id.icolor);
			RelativeLayout.LayoutParams relImaC = new RelativeLayout.LayoutParams((myHeight/10)-(myHeight/100), (myHeight/10)-(myHeight/100));
			relImaC.addRule(RelativeLayout.BELOW,bsonido.getId());
			relImaC.topMargin=myHeight/60;
			relImaC.leftMargin=myWidth/11;
			icolor.setLayoutParams(relImaC);
			
			final Button bcolor = (Button)  dialog.findViewById(R.id.bcolor);
			RelativeLayout.LayoutParams relColor = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/10));			
			relColor.addRule(RelativeLayout.BELOW,bsonido.getId());
			relColor.addRule(RelativeLayout.RIGHT_OF,icolor.getId());
			relColor.topMargin=myHeight/60;
			relColor.leftMargin=myWidth/70;
			bcolor.setLayoutParams(relColor);
			bcolor.setPadding(0,0,0,myHeight/60);
			bcolor.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*5)/100));
			bcolor.setTypeface(myTypeface);
			ImageView ireglas = (ImageView) dialog.findViewById(R.id.ireglas);
			RelativeLayout.LayoutParams relImaR = new RelativeLayout.LayoutParams((myHeight/10)-(myHeight/100), (myHeight/10)-(myHeight/100));
			relImaR.addRule(RelativeLayout.BELOW,bcolor.getId());
			relImaR.topMargin=myHeight/60;
			relImaR.leftMargin=myWidth/11;
			ireglas.setLayoutParams(relImaR);
			
			final Button breglas = (Button)  dialog.findViewById(R.id.breglas);
			RelativeLayout.LayoutParams relReglas = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/10));			
			relReglas.addRule(RelativeLayout.BELOW,bcolor.getId());
			relReglas.addRule(RelativeLayout.RIGHT_OF,ireglas.getId());
			relReglas.topMargin=myHeight/60;
			relReglas.leftMargin=myWidth/70;
			breglas.setLayoutParams(relReglas);
			breglas.setPadding(0,0,0,myHeight/60);
			breglas.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*5)/100));
			breglas.setTypeface(myTypeface);
			bsonido.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						bsonido.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						bsonido.setBackgroundResource(R.drawable.boton_verde_rect);
						dialog.cancel();
						cargaVentanaSonido();
					}
					return false;
				}
			});
			bcolor.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						bcolor.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						bcolor.setBackgroundResource(R.drawable.boton_verde_rect);
						dialog.cancel();
						cargaVentanaColor();
					}
					return false;
				}
			});
			breglas.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						breglas.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						breglas.setBackgroundResource(R.drawable.boton_verde_rect);
						dialog.cancel();
						cargaVentanaReglas();
					}
					return false;
				}
			});
			dialog.show();
		}

		//cargaVentanaColor
	
		private void cargaVentanaColor() 
		{
			// Writes color_mesa, 0 from bverde and 1 from bazul, with commit and applies it at
			// once through actualizaAjustes.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.dialog_color_mesa);
			ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
			fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/3));
			TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
	        RelativeLayout.LayoutParams relTit = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
	        relTit.topMargin=myHeight/50;
			relTit.addRule(RelativeLayout.CENTER_HORIZONTAL);	
			ttitulo.setLayoutParams(relTit);
			ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			ttitulo.setTypeface(myTypeface);
			ttitulo.setText(getString(R.string.m_color_mesa));
			ImageView iverde = (ImageView) dialog.findViewById(R.id.iverde);
			RelativeLayout.LayoutParams relImag = new RelativeLayout.LayoutParams((myHeight/10)-(myHeight/100), (myHeight/10)-(myHeight/100));
			relImag.topMargin=myHeight/12;
			relImag.leftMargin=myWidth/11;
			iverde.setLayoutParams(relImag);
			final Button bverde = (Button)  dialog.findViewById(R.id.bverde);
			RelativeLayout.LayoutParams relBot = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/10));			
			relBot.addRule(RelativeLayout.RIGHT_OF,iverde.getId());
			relBot.topMargin=myHeight/12;
			relBot.leftMargin=myWidth/70;
			bverde.setLayoutParams(relBot);
			bverde.setPadding(0,0,0,myHeight/60);
			bverde.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			bverde.setTypeface(myTypeface);
			ImageView iazul = (ImageView) dialog.findViewById(R.id.iazul);
			RelativeLayout.LayoutParams relImaA = new RelativeLayout.LayoutParams((myHeight/10)-(myHeight/100), (myHeight/10)-(myHeight/100));
			relImaA.addRule(RelativeLayout.BELOW,iverde.getId());
			relImaA.topMargin=myHeight/60;
			relImaA.leftMargin=myWidth/11;
			iazul.setLayoutParams(relImaA);
			
			final Button bazul = (Button)  dialog.findViewById(R.id.bazul);
			RelativeLayout.LayoutParams relBotA = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/10));			
			relBotA.addRule(RelativeLayout.BELOW,iverde.getId());
			relBotA.addRule(RelativeLayout.RIGHT_OF,iazul.getId());
			relBotA.topMargin=myHeight/60;
			relBotA.leftMargin=myWidth/70;
			bazul.setLayoutParams(relBotA);
			bazul.setPadding(0,0,0,myHeight/60);
			bazul.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			bazul.setTypeface(myTypeface);
			bverde.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						bverde.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						bverde.setBackgroundResource(R.drawable.boton_verde_rect);
						dialog.cancel();
						SharedPreferences.Editor editor = pref.edit();
						editor.putInt("color_mesa",0);
						editor.commit();
						actualizaAjustes();
					}
					return false;
				}
			});
			bazul.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						bazul.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						bazul.setBackgroundResource(R.drawable.boton_verde_rect);
						dialog.cancel();
						SharedPreferences.Editor editor = pref.edit();
						editor.putInt("color_mesa",1);
						editor.commit();
						actualizaAjustes();
					}
					return false;
				}
			});
			dialog.show();
		}

		//cargaVentanaReglas
	
		private void cargaVentanaReglas() 
		{
			// Shows the rules text in a scroll view; the dialog has no buttons of its own.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
			dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.dialog_reglas);
			ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
			fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3, myHeight/2));
			ScrollView scroll = (ScrollView) dialog.findViewById(R.id.scroll);
			RelativeLayout.LayoutParams relScroll = new RelativeLayout.LayoutParams(myWidth/4*3, (myHeight/2)-(myHeight/15));
			relScroll.topMargin=myHeight/30;
			relScroll.leftMargin=myWidth/15;
			scroll.setLayoutParams(relScroll);
			TextView treglas = (TextView) dialog.findViewById(R.id.treglas);
			treglas.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*5)/100));
			treglas.setTypeface(myTypeface);
			dialog.show();
		}

		//cargaVentanaPenalizacion
	
		private void cargaVentanaPenalizacion() 
		{
			// Confirms leaving a running game: bsalir applies util.penaliza to the stored profile
			// and then queues the leave request, bcancelar only closes.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			Typeface typeface_new = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
			dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.dialog_penalizacion);
			ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
			fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3, (myHeight/2)-(myHeight/15)));
			ScrollView scroll = (ScrollView) dialog.findViewById(R.id.scroll);
			RelativeLayout.LayoutParams relScroll = new RelativeLayout.LayoutParams(myWidth/4*3, (myHeight/3)-(myHeight/15));
			relScroll.topMargin=myHeight/30;
			relScroll.leftMargin=myWidth/15;
			scroll.setLayoutParams(relScroll);
			TextView tpenalizacion = (TextView) dialog.findViewById(R.id.tpenalizacion);	
			tpenalizacion.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*4)/100));
			tpenalizacion.setTypeface(typeface_new);
	        RelativeLayout rel0 = (RelativeLayout) dialog.findViewById(R.id.rel0);
	        RelativeLayout.LayoutParams relrel0 = new RelativeLayout.LayoutParams(	myWidth/2, (myHeight/10));	
	        relrel0.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        relrel0.addRule(RelativeLayout.BELOW,scroll.getId());
	        relrel0.topMargin=myHeight/50;
	        rel0.setLayoutParams(relrel0);
			final Button bsalir = (Button) dialog.findViewById(R.id.bsalir);
			RelativeLayout.LayoutParams relrelA = new RelativeLayout.LayoutParams(	(myWidth/4)-(myWidth/100), (myHeight/13));	
			bsalir.setLayoutParams(relrelA);
			bsalir.setPadding(0,0,0,myHeight/60);
			bsalir.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*5)/100));
			bsalir.setTypeface(myTypeface);
			final Button bcancelar = (Button) dialog.findViewById(R.id.bcancelar);
			RelativeLayout.LayoutParams relrelC = new RelativeLayout.LayoutParams(	(myWidth/4)-(myWidth/100), (myHeight/13));
			relrelC.leftMargin=myWidth/50;
			relrelC.addRule(RelativeLayout.RIGHT_OF,bsalir.getId());
			bcancelar.setLayoutParams(relrelC);
			bcancelar.setPadding(0,0,0,myHeight/60);
			bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*5)/100));
			bcancelar.setTypeface(myTypeface);		
			dialog.show();
			bsalir.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						bsalir.setBackgroundResource(R.drawable.boton_rojo_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						bsalir.setBackgroundResource(R.drawable.boton_rojo_rect);
						dialog.cancel();
						// util.penaliza runs before the leave request is queued.
						util.penaliza(pref);
						accionSalirMesa();
					}
					return false;
				}
			});
			bcancelar.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						bcancelar.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						bcancelar.setBackgroundResource(R.drawable.boton_verde_rect);
						dialog.cancel();
					}
					return false;
				}
			});
		}
		
		//cargaVentanaTermina
		
		private void cargaVentanaTermina(ArrayList<DTOjug> jugadores) 
		{
			// Recap dialog opened by terminaPartida with the recuento entries; its close button
			// only dismisses it, and the yes/no choice is made on the panel behind it.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.dialog_termina);
			ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
			fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3, (myHeight/2)+(myHeight/20)));
			TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
	        RelativeLayout.LayoutParams relTit = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
	        relTit.topMargin=myHeight/60;
			relTit.addRule(RelativeLayout.CENTER_HORIZONTAL);	
			ttitulo.setLayoutParams(relTit);
			ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			ttitulo.setTypeface(myTypeface);
			ttitulo.setText(getString(R.string.m_recuento_partida));
			ListView lista = (ListView) dialog.findViewById(R.id.listaTermina);
			RelativeLayout.LayoutParams relLista = new RelativeLayout.LayoutParams((myWidth/2)+(myWidth/8), myHeight/3);
			relLista.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relLista.topMargin=myHeight/12;
			lista.setLayoutParams(relLista);
			final Button bcerrar = (Button)  dialog.findViewById(R.id.bcerrar);
			RelativeLayout.LayoutParams relCer = new RelativeLayout.LayoutParams(	(myWidth/3)+(myWidth/10), (myHeight/10));
			relCer.topMargin=myHeight/50;
			relCer.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relCer.addRule(RelativeLayout.BELOW,lista.getId());
			bcerrar.setLayoutParams(relCer);
			bcerrar.setPadding(0,0,0,myHeight/60);
			bcerrar.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			bcerrar.setTypeface(myTypeface);
			bcerrar.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						bcerrar.setBackgroundResource(R.drawable.boton_azul_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						bcerrar.setBackgroundResource(R.drawable.boton_azul_rect);
						dialog.cancel();
					}
					return false;
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
			{
			    @Override
			    public void onDismiss(DialogInterface dialog) 
			    {
			    }
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
			{
			    @Override
			    public void onCancel(DialogInterface dialog) 
			    {
			    }
			});
			TerminaItemAdapter adapterTermina = new TerminaItemAdapter(this, R.layout.lista_termina, jugadores, myHeight, myWidth);
			lista.setAdapter(adapterTermina);
			dialog.show();
		}
		
		//cargaVentanaSonido
		
		private void cargaVentanaSonido() 
		{
			// Reuses the colour dialog layout, relabelled with on/off icons and texts. It writes
			// sonido 1 or 0; the sonido methods read the preference on every play, so the change
			// applies at once, while actualizaAjustes only re-applies the table colour.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.dialog_color_mesa);
			ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
			fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/3));
			TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
	        RelativeLayout.LayoutParams relTit = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
	        relTit.topMargin=myHeight/50;
			relTit.addRule(RelativeLayout.CENTER_HORIZONTAL);	
			ttitulo.setLayoutParams(relTit);
			ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			ttitulo.setTypeface(myTypeface);
			ttitulo.setText(getString(R.string.m_sonido_partida));
			ImageView iverde = (ImageView) dialog.findViewById(R.id.iverde);
			RelativeLayout.LayoutParams relImag = new RelativeLayout.LayoutParams((myHeight/10)-(myHeight/100), (myHeight/10)-(myHeight/100));
			relImag.topMargin=myHeight/12;
			relImag.leftMargin=myWidth/11;
			iverde.setLayoutParams(relImag);
			iverde.setImageResource(R.drawable.sonido_on);
			final Button bverde = (Button)  dialog.findViewById(R.id.bverde);
			RelativeLayout.LayoutParams relBot = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/10));			
			relBot.addRule(RelativeLayout.RIGHT_OF,iverde.getId());
			relBot.topMargin=myHeight/12;
			relBot.leftMargin=myWidth/70;
			bverde.setLayoutParams(relBot);
			bverde.setPadding(0,0,0,myHeight/60);
			bverde.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			bverde.setTypeface(myTypeface);
			bverde.setText(getString(R.string.m_sonido_on));
			ImageView iazul = (ImageView) dialog.findViewById(R.id.iazul);
			RelativeLayout.LayoutParams relImaA = new RelativeLayout.LayoutParams((myHeight/10)-(myHeight/100), (myHeight/10)-(myHeight/100));
			relImaA.addRule(RelativeLayout.BELOW,iverde.getId());
			relImaA.topMargin=myHeight/60;
			relImaA.leftMargin=myWidth/11;
			iazul.setLayoutParams(relImaA);
			iazul.setImageResource(R.drawable.sonido_off);
			final Button bazul = (Button)  dialog.findViewById(R.id.bazul);
			RelativeLayout.LayoutParams relBotA = new RelativeLayout.LayoutParams((myWidth/3), (myHeight/10));			
			relBotA.addRule(RelativeLayout.BELOW,iverde.getId());
			relBotA.addRule(RelativeLayout.RIGHT_OF,iazul.getId());
			relBotA.topMargin=myHeight/60;
			relBotA.leftMargin=myWidth/70;
			bazul.setLayoutParams(relBotA);
			bazul.setPadding(0,0,0,myHeight/60);
			bazul.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
			bazul.setTypeface(myTypeface);
			bazul.setText(getString(R.string.m_sonido_off));
			bverde.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						bverde.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						bverde.setBackgroundResource(R.drawable.boton_verde_rect);
						dialog.cancel();
						SharedPreferences.Editor editor = pref.edit();
						editor.putInt("sonido",1);
						editor.commit();
                        actualizaAjustes();
					}
					return false;
				}
			});
			bazul.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent e) 
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						bazul.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}
					else if (e.getAction() == MotionEvent.ACTION_UP)
					{
						bazul.setBackgroundResource(R.drawable.boton_verde_rect);
						dialog.cancel();
						SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("sonido",0);
                        editor.commit();
                        actualizaAjustes();
					}
					return false;
				}
			});
			dialog.show();
		}

		private void cargaToast(String msg){
			// Inflates a fresh view for each message into the single Toast from iniciaToast, so a
			// new message replaces the previous content.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			View layout = getLayoutInflater().inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast));
	        TextView tv = (TextView) layout.findViewById(R.id.text);
	        tv.setLayoutParams(new RelativeLayout.LayoutParams(	myWidth, myHeight/12));
	        tv.setGravity(Gravity.CENTER);
	        tv.setText(msg);
	        tv.setTypeface(myTypeface);
	        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*5)/100));
	        toast.setView(layout);
	        toast.show();
		}
		
		private void iniciaToast(){
		    // One short toast pinned to the top of the screen, built from the application context
		    // and reused for every message.
		    toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
	}

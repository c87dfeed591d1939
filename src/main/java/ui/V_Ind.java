/*
 * Runs a single-player escoba table on Android: seat 0 is the local player and seats 1 to
 * NUM_JUGADORES-1 play automatically. Card state lives in a Cartas object; names, avatars, points
 * and turn order live in a Partida object. onCreate builds the views, deals, and hands control to
 * actualizaHabla, which either enables the action button for seat 0 or schedules siguienteHabla
 * for a computer seat. Each played card goes through decisionJugador or siguienteHabla, then
 * delayComprueba resolves captures a second later, advances part.habla and calls actualizaHabla
 * again, so the turn loop is a chain of Handler callbacks. When the deal is exhausted,
 * terminaPartida scores the hand, stores results in SharedPreferences and, in adventure mode,
 * checks the level goals.
 */
package ui;

import ads.BannerAdHelper;
import ads.InterstitialHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.plattysoft.leonids.ParticleSystem;
import com.txl.escoba.R;

import dto.DTOjug;
import dto.DTOnivel;
import dto.DTOresnivel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lista.JugsItemAdapter;
import lista.MenuItemAdapter;
import lista.TerminaItemAdapter;

import log.Cartas;
import log.Partida;

import util.Avatares;
import util.NivelSingle;
import util.Util;

/**
 * Every callback here runs on the main thread: each Handler is created from code already on that
 * thread, and touch listeners and CountDownTimer deliver there too. So the fields below are read
 * and written from a single thread, and a delayed Runnable always sees the latest state at the
 * moment it fires.
 */
public class V_Ind extends Activity{
	
	/**
	 * 1 while seat 0 may pick cards and press baccion; onTouchEvent ignores taps otherwise.
	 * actualizaHabla sets it to 1 on the local turn, and decisionJugador and the computer branch
	 * of actualizaHabla put it back to 0.
	 */
	private int activa;
	
	/**
	 * Seat count from the num_jugs preference, default 4. Seat 0 is the local player, the atras
	 * rows number NUM_JUGADORES-1, and many branches test NUM_JUGADORES>1, >2 and >3 to decide
	 * which opponent views exist.
	 */
	private int NUM_JUGADORES;
	
	/**
	 * Opened in onCreate and read throughout for sound, speed, table colour, sort order, adventure
	 * mode and level progress; written when a hand ends, a level is resolved or a setting changes.
	 */
	private SharedPreferences pref;
	
	/**
	 * carts holds hands, table, deck position, bazas and table selection flags; part holds names,
	 * avatars, points, part.mano (moved one seat per hand) and part.habla, the seat whose turn it
	 * is.
	 */
	private Cartas carts;
	private Partida part;
	
	/**
	 * Adventure level in play, taken from nivel_ind in cargaAventuraInicial. It is 1-based, so niv
	 * is read from list index NIVEL_ACTUAL-1.
	 */
	int NIVEL_ACTUAL;
	
	/**
	 * Shared by every full-screen dialog. Each cargaVentana method overwrites it, so a listener
	 * that calls dialog.cancel() acts on whichever dialog was assigned last when the touch
	 * arrives.
	 */
	private Dialog dialog;
	
	/**
	 * Created on ACTION_DOWN of an opponent button and cancelled on ACTION_UP, so the player card
	 * stays open only while the finger is down.
	 */
	private Dialog dialogAvatar;
		
	/**
	 * Base delay in milliseconds for computer turns and overlays. It is static, so the value set
	 * by actualizaAjustes (3000 at normal speed, 1500 fast) is shared by all instances. Delays
	 * already posted keep the length they were posted with.
	 */
	static int TIEMPO=3000; 
	
	/**
	 * iniciaTimer cancels this before starting a new one, so only one countdown writes
	 * ttiempohabla at a time.
	 */
	private CountDownTimer countDown;

	/**
	 * Display size in pixels captured once in onCreate; nearly every size and margin below is a
	 * fraction of these two values.
	 */
	private int myHeight, myWidth;
	
	private Util util;
	
	private Toast toast;
	
	private ListView listaJugs;
	
	private RelativeLayout relhabla,relhabla1,reltermina,relexito;
	
	private Button baccion,baventura,bajustes,bcerrar,bjug1,bjug2,bjug3;
	
	private Button bsi,bno,bcontinuar;
	
	/**
	 * tinfohabla, tnombrehabla and ttiempohabla form the turn panel. tjug1 to tjug3 are the
	 * opponents' escoba labels, tinfo1/tinfo2/texito the success overlay, and tresultado/tespera
	 * the end-of-hand panel.
	 */
	private TextView tjug,tespera,tresultado,ttiempohabla,tnombrehabla,tjug1,tjug2,tjug3,tinfohabla,tinfo1,tinfo2,texito;
	
	private ImageView madero,avatar,barra,ihabla,iexito,ijug1,ijug2,ijug3,mesa;
	
	private ProgressBar progreso;
	
	private InterstitialHelper interstitialHelper;
	
	/**
	 * niv is the current level definition and res_nivel the running tally against it. Both are set
	 * only in adventure mode. Every read is guarded by the aventura preference or reachable only
	 * through baventura, which adjust hides outside that mode.
	 */
	DTOnivel niv;
	DTOresnivel res_nivel;
	
	private int ultimoHabla;
	
	/**
	 * One player per sound effect. Each sonido method stops, releases and recreates its player
	 * before starting it, so a repeated effect restarts from the beginning.
	 */
	MediaPlayer mp_carta;
	MediaPlayer mp_exito;
	MediaPlayer mp_bien;
	MediaPlayer mp_planto;
	
	/**
	 * manos are the three hand slots (mano0..mano2) and cartas the twelve table slots
	 * (carta0..carta11). Array index equals the position in carts.mano or carts.juego.
	 */
	private ImageView[] manos;
	private ImageView[] cartas;
	
	/**
	 * Backs per opponent: row i belongs to seat i+1 and has three columns. Ids follow
	 * atras<row><col>, so atras12 is the third back of seat 2.
	 */
	private ImageView[][] atras;
	
	public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; requesting it after
        // content is added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Util.hideSystemBars(this);
        setContentView(R.layout.v_ind);
		DisplayMetrics metrics = new DisplayMetrics(); 
		// Full display size in pixels at creation time, used for all proportional layout below.
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		myHeight = metrics.heightPixels; 
		myWidth = metrics.widthPixels;
        // Mode 0 is Context.MODE_PRIVATE.
        pref = getSharedPreferences(getString(R.string.pref_name), 0);
        NUM_JUGADORES = pref.getInt("num_jugs", 4); 
       	util = new Util(this.getApplicationContext());
       	// Cartas and Partida are sized by the same seat count, so seat indexes agree between them.
       	carts = new Cartas(NUM_JUGADORES);
       	part = new Partida(NUM_JUGADORES);
       	mp_exito = (MediaPlayer) MediaPlayer.create(V_Ind.this, R.raw.exito_epico);
        mp_carta = (MediaPlayer) MediaPlayer.create(V_Ind.this, R.raw.repart);
        mp_bien = (MediaPlayer) MediaPlayer.create(V_Ind.this, R.raw.exito);
        mp_planto = (MediaPlayer) MediaPlayer.create(V_Ind.this, R.raw.planto);
		// Order matters here. init finds the views that adjust sizes. iniciaPartida fills
		// part.imagenes before initJugadores reads them. initCartas, initAtras and initMano create
		// the view arrays before the actualiza methods index into them. actualizaHabla starts the
		// turn loop by enabling baccion or posting the first computer move.
		init();
		adjust();
		iniciaPartida();
		iniciaCartas();
		initCartas();
		initAtras();
		initMano();
		initJugadores();
		actualizaAjustes();
		actualizaMano();
        actualizaJuego();
        actualizaHabla();
        actualizaAtras();
		BannerAdHelper.load(this, R.id.adView);
		// Adds a layout listener that shrinks the action row when the banner's reserved height
		// would overlap it.
		ajustaBotonSobreBanner();
		interstitialHelper=new InterstitialHelper(V_Ind.this);
		// In adventure mode the level briefing opens over the table. res_nivel starts at zeros and
		// is filled as hands are scored. Its first reads come from callbacks that run after this
		// line, because the turn loop started above only acts after a delay or a touch.
		if(pref.getInt("aventura",0)==1){
			cargaAventuraInicial();
			res_nivel=new DTOresnivel(0, 0, 0, 0, 0);
		}
      }
	
	public void onStart(){
		super.onStart();
	}
	
	public void onStop(){
		super.onStop();
	}
	
	/**
	 * The menu key is left unhandled (false). Back opens the in-game menu instead of closing the
	 * activity. Every other key-up is reported as consumed.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_MENU){
			return false;
		}
		else
		if(keyCode==KeyEvent.KEYCODE_BACK){
			cargaVentanaMenu();
		}
		return true;
	}
	
	/**
	 * Handles taps on the table area while activa is 1. A tap on a hand card raises it, lowering
	 * any other raised card, or lowers it if it was already raised. b stops the loop after the
	 * first hand card hit. If no hand card was hit, the tap toggles one table card's selection
	 * instead. Always returns false.
	 */
	public boolean onTouchEvent(MotionEvent event) {
        if(activa==1){
	   		if(event.getAction()==MotionEvent.ACTION_DOWN){
	   			boolean b=false;
	   			// Index of the currently raised hand card; compared with i to tell a new pick from
	   			// a second tap on the same card.
	   			int seleccion=carts.dameCartaSeleccionada();
	   			for(int i=0;i<carts.numeroCartas()&&b==false;i++){
	   				if(seleccion!=i
	   						&&event.getY()>manos[i].getTop()
					   		&&event.getY()<manos[i].getBottom()
					   		&&event.getX()>manos[i].getLeft()
							&&event.getX()<manos[i].getRight()){
	   					// The old card is lowered first, so at most one hand card is raised and
	   					// selected at a time.
	   					if(carts.hayCartaSeleccionada()==true){
	   						bajaCarta(seleccion);
	   					}
			   			subeCarta(i);
      					b=true;
	   				}
	   				else
	    			if(seleccion==i
					   		&&event.getY()>manos[i].getTop()
       					   	&&event.getY()<manos[i].getBottom()
	  	      			   	&&event.getX()>manos[i].getLeft()
      						&&event.getX()<manos[i].getRight()){
      					bajaCarta(seleccion);
      					b=true;
      				}
	   			}
	   			// si no se ha tocado la mano, se marcan o desmarcan cartas de la mesa
	   			if(b==false){
					// Only the first numeroEnJuego slots hold cards. carts.selectJuego is what
					// decisionJugador later sums, so the flag and the look change together:
					// selected means alpha 150 on the highlight background, unselected means alpha
					// 255 and transparent.
					for(int i=0;i<carts.numeroEnJuego();i++){
						if(carts.selectJuego[i]==false
								&&event.getY()>cartas[i].getTop()
		   						&&event.getY()<cartas[i].getBottom()
		   						&&event.getX()>cartas[i].getLeft()
								&&event.getX()<cartas[i].getRight()){
	 						carts.selectJuego[i]=true;
		   					cartas[i].setAlpha(150);
		   					cartas[i].setBackgroundColor(Color.rgb(181,230,29));
						}
						else
						if(carts.selectJuego[i]==true
								&&event.getY()>cartas[i].getTop()
		   						&&event.getY()<cartas[i].getBottom()
		   						&&event.getX()>cartas[i].getLeft()
								&&event.getX()<cartas[i].getRight()){
	 						carts.selectJuego[i]=false;
		   					cartas[i].setAlpha(255);
		   					cartas[i].setBackgroundColor(Color.TRANSPARENT);
						}
					}
				}
        	}
        }
      	return false;
    }
	
	/**
	 * Success overlay for an escoba by seat 0 (cartelEscoba sends any id other than 1, 2 and 3
	 * here). In adventure mode it counts the escoba in res_nivel.nescobas. It fades in the banner
	 * with the player's avatar and name, fires star bursts from tinfo2 at 500, 750 and 1000 ms,
	 * and hides everything after TIEMPO ms.
	 */
	private void animacionExitoEpico(){
		if(pref.getInt("aventura", 0)==1){
			res_nivel.nescobas++;
		}
		sonidoExitoEpico();
		
		// Brought to the front before showing, so the overlay draws above the card views.
		tinfo2.bringToFront();
		tinfo1.bringToFront();
		relexito.bringToFront();
		
		tinfo1.setVisibility(View.VISIBLE);
		tinfo2.setVisibility(View.VISIBLE);
		relexito.setVisibility(View.VISIBLE);
		
		tinfo2.setText(getString(R.string.m_epico)+"!");
		tinfo1.setText(getString(R.string.m_epico)+"!");
		
		iexito.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		texito.setText(pref.getString("nombre", "jug"));
		
		// One Animation instance is shared by the three views, so they fade in together.
		Animation anim=AnimationUtils.loadAnimation(V_Ind.this, R.drawable.fadein);
		tinfo1.setAnimation(anim);
		tinfo2.setAnimation(anim);
		relexito.setAnimation(anim);
		
		// First burst: a ParticleSystem holding up to 50 star3 particles that live 300 ms each,
		// speed 0.1 to 0.25; oneShot emits 50 of them from tinfo2 at once.
		new Handler().postDelayed(new Runnable() {
	         public void run() {
				     new ParticleSystem(V_Ind.this, 50, R.drawable.star3, 300)
	        	     .setSpeedRange(0.1f, 0.25f)
	        	     .oneShot(tinfo2, 50);
				 }
		}, 500);
		
		new Handler().postDelayed(new Runnable() {
	         public void run() {
				    new ParticleSystem(V_Ind.this, 25, R.drawable.star2, 600)
	           	     .setSpeedRange(0.1f, 0.3f)
	        	     .oneShot(tinfo2, 25);
				    new ParticleSystem(V_Ind.this, 25, R.drawable.star3, 300)
	        	     .setSpeedRange(0.1f, 0.3f)
	        	     .oneShot(tinfo2, 25);
				 }
		}, 750);

		new Handler().postDelayed(new Runnable() {
	         public void run() {
				    new ParticleSystem(V_Ind.this, 25, R.drawable.star2, 300)
	        	     .setSpeedRange(0.1f, 0.35f)
	        	     .oneShot(tinfo2, 25);
				    new ParticleSystem(V_Ind.this, 25, R.drawable.star3, 600)
	        	     .setSpeedRange(0.1f, 0.35f)
	        	     .oneShot(tinfo2, 25);
				 }
		}, 1000);
		
		// Hides the overlay after TIEMPO ms: 3000 at normal speed, 1500 fast. The bursts above all
		// start before 1500, so they run in both modes.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				tinfo1.setVisibility(View.GONE);
				tinfo2.setVisibility(View.GONE);
				relexito.setVisibility(View.GONE);
			}
		}, TIEMPO);
		
	}
	
	/**
	 * Lighter overlay for an ordinary capture: fewer particles and no adventure tally.
	 * delayComprueba calls it only when part.habla is 0.
	 */
	private void animacionExito(){
		sonidoExito();
		
		tinfo2.bringToFront();
		tinfo1.bringToFront();
		relexito.bringToFront();
		
		tinfo1.setVisibility(View.VISIBLE);
		tinfo2.setVisibility(View.VISIBLE);
		relexito.setVisibility(View.VISIBLE);
		
		tinfo2.setText(getString(R.string.m_ganas)+"!");
		tinfo1.setText(getString(R.string.m_ganas)+"!");
		
		iexito.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		texito.setText(pref.getString("nombre", "jug"));
		
		Animation anim=AnimationUtils.loadAnimation(V_Ind.this, R.drawable.fadein);
		tinfo1.setAnimation(anim);
		tinfo2.setAnimation(anim);
		relexito.setAnimation(anim);
		
		new Handler().postDelayed(new Runnable() {
	         public void run() {
				     new ParticleSystem(V_Ind.this, 25, R.drawable.star3, 300)
	        	     .setSpeedRange(0.1f, 0.25f)
	        	     .oneShot(tinfo2, 25);
				 }
		}, 500);
		
		new Handler().postDelayed(new Runnable() {
	         public void run() {
				    new ParticleSystem(V_Ind.this, 15, R.drawable.star2, 600)
	           	     .setSpeedRange(0.1f, 0.3f)
	        	     .oneShot(tinfo2, 15);
				 }
		}, 750);

		new Handler().postDelayed(new Runnable() {
	         public void run() {
				    new ParticleSystem(V_Ind.this, 15, R.drawable.star3, 600)
	        	     .setSpeedRange(0.1f, 0.35f)
	        	     .oneShot(tinfo2, 15);
				 }
		}, 1000);
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
				tinfo1.setVisibility(View.GONE);
				tinfo2.setVisibility(View.GONE);
				relexito.setVisibility(View.GONE);
			}
		}, TIEMPO);
		
	}
	
	/**
	 * Plays only when the sonido preference is 1. A non-null player is stopped, released and
	 * replaced by a fresh one from the same raw resource before start, so each call plays from the
	 * start.
	 */
	private void sonidoExitoEpico(){
		if(pref.getInt("sonido",0)==1){
			if(mp_exito.isPlaying()||mp_exito!=null){
				mp_exito.stop();
				mp_exito.release();
				mp_exito=null;
				mp_exito = (MediaPlayer) MediaPlayer.create(V_Ind.this, R.raw.exito_epico);
			}
			mp_exito.start();
		}
	}
	
	/**
	 * Same pattern as sonidoExitoEpico, for the ordinary capture sound.
	 */
	private void sonidoExito(){
		if(pref.getInt("sonido",0)==1){
			if(mp_bien.isPlaying()||mp_bien!=null){
				mp_bien.stop();
				mp_bien.release();
				mp_bien=null;
				mp_bien = (MediaPlayer) MediaPlayer.create(V_Ind.this, R.raw.exito);
			}
			mp_bien.start();
		}
	}
	
	/**
	 * Same pattern for the card-play sound, used by decisionJugador when seat 0 lays a card.
	 */
	private void sonidoCarta(){
		if(pref.getInt("sonido",0)==1){
			if(mp_carta.isPlaying()||mp_carta!=null){
				mp_carta.stop();
				mp_carta.release();
				mp_carta=null;
				mp_carta = (MediaPlayer) MediaPlayer.create(V_Ind.this, R.raw.repart);
			}
			mp_carta.start();
		}
	}

	/**
	 * Same pattern for the sound decisionJugador plays when baccion is pressed with no hand card
	 * raised.
	 */
	private void sonidoPlanto(){
		if(pref.getInt("sonido",0)==1){
			if(mp_planto.isPlaying()||mp_planto!=null){
				mp_planto.stop();
				mp_planto.release();
				mp_planto=null;
				mp_planto = (MediaPlayer) MediaPlayer.create(V_Ind.this, R.raw.planto);
			}
			mp_planto.start();
		}
	}

	/**
	 * Seats the local player from the nombre and ima preferences. Each opponent seat gets a random
	 * name and avatar from the female or male lists, chosen per seat by Avatares.generaGenero.
	 * Points start at 0, a random seat gets part.mano, and the turn goes to the next seat: with 4
	 * seats and mano 3, habla is (3+1)%4 = 0, so the local player opens.
	 */
	private void iniciaPartida(){
		avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		tjug.setText(pref.getString("nombre", "jug"));
		part.nombres[0]=pref.getString("nombre", "jug");
		part.imagenes[0]=pref.getInt("ima", 0);
		
		// The three blocks differ only in seat number; each runs only if that seat exists.
		if(NUM_JUGADORES>1){
			if(Avatares.generaGenero()==1){
				part.nombres[1]=Avatares.NOMBRE_MUJERES[Util.aleatorio(0, Avatares.NOMBRE_MUJERES.length-1)];
				part.imagenes[1]=Avatares.ava_mujer[Util.aleatorio(0, Avatares.ava_mujer.length-1)];
			}
			else{
				part.nombres[1]=Avatares.NOMBRE_HOMBRES[Util.aleatorio(0, Avatares.NOMBRE_HOMBRES.length-1)];
				part.imagenes[1]=Avatares.ava_hombre[Util.aleatorio(0, Avatares.ava_hombre.length-1)];
			}
		}
		if(NUM_JUGADORES>2){
			if(Avatares.generaGenero()==1){
				part.nombres[2]=Avatares.NOMBRE_MUJERES[Util.aleatorio(0, Avatares.NOMBRE_MUJERES.length-1)];
				part.imagenes[2]=Avatares.ava_mujer[Util.aleatorio(0, Avatares.ava_mujer.length-1)];
			}
			else{
				part.nombres[2]=Avatares.NOMBRE_HOMBRES[Util.aleatorio(0, Avatares.NOMBRE_HOMBRES.length-1)];
				part.imagenes[2]=Avatares.ava_hombre[Util.aleatorio(0, Avatares.ava_hombre.length-1)];
			}
		}
		if(NUM_JUGADORES>3){
			if(Avatares.generaGenero()==1){
				part.nombres[3]=Avatares.NOMBRE_MUJERES[Util.aleatorio(0, Avatares.NOMBRE_MUJERES.length-1)];
				part.imagenes[3]=Avatares.ava_mujer[Util.aleatorio(0, Avatares.ava_mujer.length-1)];
			}
			else{
				part.nombres[3]=Avatares.NOMBRE_HOMBRES[Util.aleatorio(0, Avatares.NOMBRE_HOMBRES.length-1)];
				part.imagenes[3]=Avatares.ava_hombre[Util.aleatorio(0, Avatares.ava_hombre.length-1)];
			}
		}
		
		// Points are reset only here, not in nuevaPartida, so totals accumulate across the hands
		// of one session.
		for(int i=0;i<NUM_JUGADORES;i++){
			part.puntos[i]=0;
		}
		
		part.mano=Util.aleatorio(0, NUM_JUGADORES-1);
		part.habla=(part.mano+1)%NUM_JUGADORES;
	}
	
	/**
	 * Deals a fresh hand and converts card codes to drawable names. carts.imanos keeps raw codes,
	 * while carts.mano and carts.juego hold names with the six-character carta_ prefix. That split
	 * is why other methods add the prefix or strip it with substring(6).
	 */
	private void iniciaCartas(){
		// Every seat's card count starts at 3; actualizaAtras turns these counts into visible
		// backs.
		for(int i=0;i<NUM_JUGADORES;i++){
			carts.manos[i]=3;
		}

		// The eight table entries are set to a single space, which the prefix loop below treats as
		// empty.
		for(int i=0;i<8;i++){
			carts.juego[i]=" ";
		}
		
		carts.iniciaCartasInd();
		carts.barajaCartasInd();
		carts.reparteCartas();
		
		// An empty hand slot (a space in imanos) becomes - in carts.mano; any other code x becomes
		// carta_x, the drawable name.
		for(int i=0;i<3;i++){
			if(carts.imanos[0][i].equals(" ")){
				carts.mano[i]="-";
			}
			else{
				carts.mano[i]="carta_"+carts.imanos[0][i];
			}
		}
		
		for(int i=0;i<8;i++){
			if(!carts.juego[i].equals(" ")){
				carts.juego[i]="carta_"+carts.juego[i];
			}
		}
	}
	
	/**
	 * Computer turn for seat part.habla. It plays the first slot of that seat's imanos row that is
	 * neither - nor a space, redraws, and after one second runs delayComprueba with the raw code.
	 * A seat with no cards only refreshes the display, and actualizaHabla then deals again or ends
	 * the hand.
	 */
	private void siguienteHabla(){
		if(carts.numeroCartasInd(part.habla)>0){
			// primera carta disponible en la mano del jugador que habla
			int i=-1;
			for(int j=0;j<3&&i==-1;j++){
				if(!carts.imanos[part.habla][j].equals("-")&&!carts.imanos[part.habla][j].equals(" ")){
					i=j;
				}
			}
			// The code stays raw here; the table entry gets the carta_ prefix so it matches the
			// names iniciaCartas built.
			final String carta=carts.imanos[part.habla][i];
			carts.actualizaJuegoInd("carta_"+carta);
			carts.actualizaManoInd(carta, part.habla);
			// This count is what actualizaNumeroAtras uses to decide how many of the seat's backs
			// to hide.
			carts.manos[part.habla]--;
			actualizaAtras();
			actualizaJuego();
			// The one-second pause leaves the played card visible before any capture is
			// highlighted.
			new Handler().postDelayed(new Runnable() {
		         public void run() {
					 delayComprueba(carta);
				}
			}, 1000);
		}
		else{
			actualizaHabla();
			actualizaAtras();
			actualizaJuego();
		}
	}
	
	/**
	 * Resolves the card part.habla just played (raw code, no prefix). If the escoba check holds,
	 * the whole table is highlighted and announced, and after one second every table card goes to
	 * the seat's bazas with 1 point. Otherwise combinaBaza looks for a capture among the other
	 * table cards. In every branch the turn passes to the next seat and actualizaHabla continues
	 * the loop.
	 */
	public void delayComprueba(final String carta){
					quitaMarcaCartasJuego();
					if(carts.tieneEscoba()){
						Log.d("ESCOBA","TIENE ESCOBA!");
						// total and cartasBaza are fixed now, before the delayed removal, so the
						// Runnable removes exactly the cards that were highlighted.
						final int total=carts.numeroEnJuego();
						final ArrayList<String> cartasBaza=new ArrayList<String>();
						for(int i=0;i<total;i++){
							cartasBaza.add(carts.juego[i]);
						}
						marcaCartasJuego(cartasBaza);
						cartelEscoba(part.habla);
						new Handler().postDelayed(new Runnable() {
					         public void run() {
								    	quitaMarcaCartasJuego();
										carts.actualizaJuegoQuitaBaza(cartasBaza);
										carts.guardaBazas(cartasBaza, part.habla);
										// An escoba is the only play in this loop that adds a
										// point during the hand. ultimoGana records who will
										// collect the leftover table cards at the end.
										part.puntos[part.habla]++;
					    				part.ultimoGana=part.habla;
										part.habla=(part.habla+1)%NUM_JUGADORES;
								    	actualizaHabla();
								    	actualizaAtras();
								    	actualizaJuego();
								 }
						}, 1000);
					}
					else{
						// juego gets the translated value of every table card except the one just
						// played, and lista_aux a 0 per entry at the same position. Both go to
						// combinaBaza together with the played card's translated value.
						boolean comparable=false;
						ArrayList<Integer> juego=new ArrayList<Integer>();
						ArrayList<Integer> lista_aux=new ArrayList<Integer>();
						int tot=carts.numeroEnJuego();
						for(int k=0;k<tot;k++){
							if(!carts.juego[k].equals("carta_"+carta)){
								juego.add(Cartas.traduceNumeroInd(carts.dameNumero(carts.juego[k])));
								lista_aux.add(0);
							}
						}
						if(juego.size()>0){
							// combinaBaza runs only if another card is on the table; with the
							// played card alone, comparable stays false and the turn passes.
							comparable=carts.combinaBaza(juego,lista_aux, 0,false, Cartas.traduceNumeroInd(carts.dameNumero("carta_"+carta)));
						}
						if(comparable){
							Log.d("ESCOBA","TIENE BAZA!");
		    				if(part.habla==0){
		    					animacionExito();
		    				}
		    				final ArrayList<String> cartasBaza=new ArrayList<String>();
							cartasBaza.add("carta_"+carta);
		    				// cont walks juego and lista_aux in step and advances only for cards
		    				// that were added to them, skipping the played card, so position cont
		    				// refers to the same table card that built entry cont. Cards whose
		    				// lista_aux entry reads 1 after combinaBaza, and whose value still
		    				// matches, join the capture with the played card.
		    				int cont=0;
			    			for(int i=0;i<tot;i++){
			    				if(!carts.juego[i].equals("carta_"+carta)){
			    					if(lista_aux.get(cont)==1&& Cartas.traduceNumeroInd(carts.dameNumero(carts.juego[i]))==juego.get(cont)){
				    					cartasBaza.add(carts.juego[i]);
				    				}
			    					cont++;
			    				}
			    			}
			    			marcaCartasJuego(cartasBaza);
			    			
							// An ordinary capture adds no point; only the bazas and ultimoGana
							// change.
							new Handler().postDelayed(new Runnable() {
						         public void run() {
						        	 quitaMarcaCartasJuego();
									 carts.actualizaJuegoQuitaBaza(cartasBaza);
									 carts.guardaBazas(cartasBaza, part.habla);
						    		 part.ultimoGana=part.habla;
									 part.habla=(part.habla+1)%NUM_JUGADORES;
						    		 actualizaHabla();
						    		 actualizaAtras();
						    		 actualizaJuego();
								 }
							 }, 1000);
						}
						else{
							// No capture: the played card stays on the table and the next seat
							// plays.
							Log.d("ESCOBA","NO TIENE NAH!");
							part.habla=(part.habla+1)%NUM_JUGADORES;
							actualizaHabla();
							actualizaAtras();
							actualizaJuego();
						}
					}
		
	}
	
	/**
	 * Runs when seat 0 releases baccion. With no hand card raised, it only plays the planto sound
	 * and the turn stays with the player. If table cards are selected and cuantoSumanSelJuego
	 * gives 15 with the raised card, those cards are captured directly. Otherwise the card is laid
	 * on the table and delayComprueba searches for a capture one second later.
	 */
	private void decisionJugador(){
		if(carts.hayCartaSeleccionada()){
			// card is a drawable name such as carta_x. substring(6) drops the six characters of
			// carta_ to get the raw code that the hand and delayComprueba work with.
			final String card=carts.mano[carts.dameCartaSeleccionada()];
			
			if(carts.tieneSelEnjuego()){
				sonidoCarta();
				quitaMarcaCartasJuego();
				// Only a total of exactly 15 captures the selection. Any other total, higher or
				// lower, goes to the else branch below, which lays the card down and ignores the
				// player's selection.
				if(carts.cuantoSumanSelJuego(card)==15){
					carts.actualizaJuegoInd(card);
					carts.actualizaManoInd(card.substring(6), part.habla);
					carts.manos[part.habla]--;
		    		
					actualizaAtras();
		    		actualizaJuego();
		    		actualizaMano();
		    		
		    		// Hiding baccion and setting activa to 0 blocks further taps until
		    		// actualizaHabla gives the turn back.
		    		baccion.setVisibility(View.GONE);
		    		activa=0;
		    		
		    		if(carts.tieneEscoba()){
						Log.d("ESCOBA","TIENE ESCOBA!");
						final int total=carts.numeroEnJuego();
						final ArrayList<String> cartasBaza=new ArrayList<String>();
						for(int i=0;i<total;i++){
							cartasBaza.add(carts.juego[i]);
						}
						marcaCartasJuego(cartasBaza);
						cartelEscoba(part.habla);
						new Handler().postDelayed(new Runnable() {
					         public void run() {
										quitaMarcaCartasJuego();
										carts.actualizaJuegoQuitaBaza(cartasBaza);
										carts.guardaBazas(cartasBaza, part.habla);
										part.puntos[part.habla]++;
					    				part.ultimoGana=part.habla;
										part.habla=(part.habla+1)%NUM_JUGADORES;
								    	actualizaHabla();
								    	actualizaAtras();
								    	actualizaJuego();
								 }
						}, 1000);
					}
		    		else{
		    			// The capture is the played card plus every selected table card other than
		    			// it. The list is built now, before quitaTodasSelJuego below clears the
		    			// flags, so the delayed removal still follows the player's choice.
		    			final int total=carts.numeroEnJuego();
		    			final ArrayList<String> cartasBaza=new ArrayList<String>();
		    			cartasBaza.add(card);
		    			for(int i=0;i<total;i++){
		    				if(!carts.juego[i].equals(card)&&carts.selectJuego[i]==true){
		    					cartasBaza.add(carts.juego[i]);
		    				}
		    			}
		    			marcaCartasJuego(cartasBaza);
		    			
		    			new Handler().postDelayed(new Runnable() {
				         public void run() {
			        	    quitaMarcaCartasJuego();
							carts.actualizaJuegoQuitaBaza(cartasBaza);
							carts.guardaBazas(cartasBaza, part.habla);
				    		 part.ultimoGana=part.habla;
							part.habla=(part.habla+1)%NUM_JUGADORES;
				    		 actualizaHabla();
				    		 actualizaAtras();
				    		 actualizaJuego();
						 }
						}, 1000);
		    		}
				}
				else{
					carts.actualizaJuegoInd(card);
					carts.actualizaManoInd(card.substring(6), part.habla);
					carts.manos[part.habla]--;
		    		actualizaAtras();
		    		actualizaJuego();
		    		actualizaMano();
		    		
		    		baccion.setVisibility(View.GONE);
		    		activa=0;		
		    		
					new Handler().postDelayed(new Runnable() {
				         public void run() {
						    delayComprueba(card.substring(6));
						}
					}, 1000);
		    		
				}
				// Runs immediately, while the capture Runnables are still pending; those use the
				// lists built above, not the flags.
				carts.quitaTodasSelJuego();
			}
			else{
				sonidoCarta();
				carts.actualizaJuegoInd(card);
				carts.actualizaManoInd(card.substring(6), part.habla);
				carts.manos[part.habla]--;
	    		actualizaAtras();
	    		actualizaJuego();
	    		actualizaMano();
	    		
	    		baccion.setVisibility(View.GONE);
	    		activa=0;	
	    				    		
				new Handler().postDelayed(new Runnable() {
			         public void run() {
						  delayComprueba(card.substring(6));
					}
				}, 1000);
	    		
			}
		}
		else{
			// No hand card raised: nothing is played, activa stays 1 and the player can still
			// choose.
			sonidoPlanto();
		}
	}
	
	/**
	 * Highlights each table slot whose name equals an entry of cartasBaza. Matching is by name,
	 * not position, so the list can be in any order.
	 */
	private void marcaCartasJuego(final ArrayList<String> cartasBaza){
		for(int i=0;i<cartasBaza.size();i++){
			for(int j=0;j<carts.numeroEnJuego();j++){
				if(cartasBaza.get(i).equals(carts.juego[j])){
					cartas[j].setAlpha(150);
					cartas[j].setBackgroundColor(Color.rgb(181,230,29));
				}
			}
		}
	}
	
	/**
	 * All 12 slots are reset, not just the occupied ones, so a highlight on a slot that has since
	 * emptied is cleared as well.
	 */
	private void quitaMarcaCartasJuego(){
		for(int i=0;i<12;i++){
			cartas[i].setAlpha(255);
			cartas[i].setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	/**
	 * Announces an escoba. Seats 1 to 3 show their text label for TIEMPO/2 ms (1500 at normal
	 * speed, 750 fast). Any other id, which is seat 0 since habla never exceeds 3, gets the full
	 * success animation. The hide callback clears all three labels whichever was shown.
	 */
	private void cartelEscoba(int id){
		if(id==1){
			tjug1.setVisibility(View.VISIBLE);
		}
		else
		if(id==2){
			tjug2.setVisibility(View.VISIBLE);
		}
		else
		if(id==3){
			tjug3.setVisibility(View.VISIBLE);
		}
		else{
			animacionExitoEpico();
		}
		new Handler().postDelayed(new Runnable() {
			public void run() {
				tjug1.setVisibility(View.GONE);
				tjug2.setVisibility(View.GONE);
				tjug3.setVisibility(View.GONE);
			}
		}, TIEMPO/2);
	}
		
	/**
	 * Ends a hand once the deal is exhausted. cargaVentanaTermina runs first because it adds the
	 * end-of-hand awards to part.puntos, so the comparisons below use the new totals. Then the
	 * results panel opens with bsi and bno to keep playing or stop. After the level's last hand in
	 * adventure mode, it shows the level summary and bcontinuar instead.
	 */
	private void terminaPartida(){
		Log.d("XXX","TERMINA");
		cargaVentanaTermina();
		// Highest opponent total over seats 1 to 3. Seat 0 wins when it equals or beats it: totals
		// 7, 7, 5, 2 give mayor 7, and that counts as a win.
		int mayor=0;
		for(int i=1;i<4;i++){
			if(part.puntos[i]>mayor)
				mayor=part.puntos[i];
		}
		if(part.puntos[0]>=mayor){
			SharedPreferences.Editor editor=pref.edit();
			// On a win the stored puntos_ind goes up by exactly 1, whatever the margin.
			int puntos=pref.getInt("puntos_ind", 0)+1;
			editor.putInt("puntos_ind", puntos);
			editor.commit();
		}
		// dif_puntos is seat 0's total minus the best opponent's. Totals carry over between hands,
		// so with 9 against 6 it is 3.
		if(pref.getInt("aventura", 0)==1){
			res_nivel.num_manos++;
			res_nivel.puntos=part.puntos[0];
			mayor=0;
			for(int i=1;i<4;i++){
				if(part.puntos[i]>mayor)
					mayor=part.puntos[i];
			}
			res_nivel.dif_puntos=res_nivel.puntos-mayor;
		}
		if(NUM_JUGADORES>1){
			bjug1.setVisibility(View.GONE);
		}
		if(NUM_JUGADORES>2){
			bjug2.setVisibility(View.GONE);
		}
		if(NUM_JUGADORES>3){
			bjug3.setVisibility(View.GONE);
		}
		if(NUM_JUGADORES>1){
			ijug1.setVisibility(View.GONE);
		}
		if(NUM_JUGADORES>2){
			ijug2.setVisibility(View.GONE);
		}
		if(NUM_JUGADORES>3){
			ijug3.setVisibility(View.GONE);
		}
		bcontinuar.setVisibility(View.GONE);
		bsi.setVisibility(View.VISIBLE);
		bno.setVisibility(View.VISIBLE);
		listaJugs.setVisibility(View.VISIBLE);
		tresultado.setVisibility(View.VISIBLE);
		tespera.setVisibility(View.VISIBLE);
		tespera.setText(getString(R.string.m_seguir_jugando));
		reltermina.setVisibility(View.VISIBLE);
		if(pref.getInt("aventura", 0)==1){
			// The level is resolved only when hands played equal the level's num_manos; earlier
			// hands just update res_nivel.
			if(res_nivel.num_manos==niv.num_manos){
				cargaAventura();
				tresultado.setText(getString(R.string.m_resumen_nivel)+" "+NIVEL_ACTUAL);
				bsi.setVisibility(View.GONE);
				bno.setVisibility(View.GONE);
				bcontinuar.setVisibility(View.VISIBLE);
				if(nivelSuperado()){
					tespera.setText(getString(R.string.m_exito_nivel_1)+" "+NIVEL_ACTUAL+" "+getString(R.string.m_exito_nivel_2));
					SharedPreferences.Editor editor=pref.edit();
					// nivel_ind rises by one but never past 150: 149 becomes 150, and 150 stays. A
					// pass also restores reintentos_ind to 3.
					if(pref.getInt("nivel_ind", 1)<150){
						editor.putInt("nivel_ind", pref.getInt("nivel_ind", 1)+1);
					}
					editor.putInt("reintentos_ind", 3);
					editor.commit();
				}
				else{
					tespera.setText(getString(R.string.m_fallo_nivel)+" "+NIVEL_ACTUAL);
					SharedPreferences.Editor editor=pref.edit();
					// A failed level costs one retry; with the default of 3 it becomes 2.
					editor.putInt("reintentos_ind",pref.getInt("reintentos_ind",3)-1);
					editor.commit();
				}
			}
		}
	}
	
	/**
	 * All goals must hold at once. The level's hands must be played, seat 0 must be at least level
	 * with the best opponent, and dif_puntos, puntos and nsietes must each meet the level minimum.
	 * An escoba is required only when niv.conescobas is true. A minimum of -1, shown as - in the
	 * level dialogs, always passes: tallies start at 0 and only grow, and the tie check keeps
	 * dif_puntos at 0 or more.
	 */
	private boolean nivelSuperado(){
		if(res_nivel.num_manos==niv.num_manos){
			int mayor=0;
			for(int i=1;i<4;i++){
				if(part.puntos[i]>mayor)
					mayor=part.puntos[i];
			}
			if(res_nivel.puntos>=mayor){
				if(res_nivel.dif_puntos>=niv.dif_puntos){
					if(res_nivel.puntos>=niv.puntos){
						if((niv.conescobas==true&&res_nivel.nescobas>0)||niv.conescobas==false){
							if(res_nivel.nsietes>=niv.num_sietes){
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Starts the next hand after bsi. It restores the opponent buttons and avatars, hides the
	 * results panel, moves part.mano one seat on and gives the first turn to the seat after it:
	 * with 4 seats, mano 3 becomes 0 and habla 1. part.puntos is kept, then the same
	 * deal-and-redraw sequence as onCreate runs.
	 */
	private void nuevaPartida(){
		if(NUM_JUGADORES>1){
			bjug1.setVisibility(View.VISIBLE);
		}
		if(NUM_JUGADORES>2){
			bjug2.setVisibility(View.VISIBLE);
		}
		if(NUM_JUGADORES>3){
			bjug3.setVisibility(View.VISIBLE);
		}
		if(NUM_JUGADORES>1){
			ijug1.setVisibility(View.VISIBLE);
		}
		if(NUM_JUGADORES>2){
			ijug2.setVisibility(View.VISIBLE);
		}
		if(NUM_JUGADORES>3){
			ijug3.setVisibility(View.VISIBLE);
		}
		listaJugs.setVisibility(View.GONE);
		tresultado.setVisibility(View.GONE);
		tespera.setVisibility(View.GONE);
		tresultado.setVisibility(View.GONE);
		listaJugs.setVisibility(View.GONE);
		reltermina.setVisibility(View.GONE);
		// The modulo wraps the rotation: the last seat is followed by seat 0.
		part.mano=(part.mano+1)%NUM_JUGADORES;
		part.habla=(part.mano+1)%NUM_JUGADORES;
		iniciaCartas();
		initCartas();
		initAtras();
		initMano();
		initJugadores();
        actualizaMano();
        actualizaJuego();
        actualizaHabla();
        actualizaAtras();
	}
	
	/**
	 * Finds the twelve table views by the ids carta0..carta11 and lays them out as three rows of
	 * four. Each card is 16% of the width and 12% of the height. Row one starts at height/5 and
	 * width/8, and each card sits RIGHT_OF its neighbour with a width/25 gap. With width 1080:
	 * card 172, first left 135, gap 43, so a row ends at 135+4*172+3*43 = 952. All start
	 * INVISIBLE.
	 */
	private void initCartas(){
		cartas=new ImageView[12];
		for(int i=0;i<12;i++){
			cartas[i]=(ImageView)V_Ind.this.findViewById(V_Ind.this.getResources().getIdentifier("carta"+i, "id",V_Ind.this.getPackageName()));
		}
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params.topMargin=myHeight/5;
		params.leftMargin=myWidth/8;
		cartas[0].setLayoutParams(params);
		cartas[0].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params2.addRule(RelativeLayout.RIGHT_OF, cartas[0].getId());
		params2.topMargin=myHeight/5;
		params2.leftMargin=myWidth/25;
		cartas[1].setLayoutParams(params2);
		cartas[1].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params3.addRule(RelativeLayout.RIGHT_OF, cartas[1].getId());
		params3.topMargin=myHeight/5;
		params3.leftMargin=myWidth/25;
		cartas[2].setLayoutParams(params3);
		cartas[2].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params4.addRule(RelativeLayout.RIGHT_OF, cartas[2].getId());
		params4.topMargin=myHeight/5;
		params4.leftMargin=myWidth/25;
		cartas[3].setLayoutParams(params4);
		cartas[3].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		// Rows two and three hang BELOW an earlier row with a height/40 gap and restart at the
		// width/8 left margin.
		params5.addRule(RelativeLayout.BELOW, cartas[0].getId());
		params5.topMargin=myHeight/40;
		params5.leftMargin=myWidth/8;
		cartas[4].setLayoutParams(params5);
		cartas[4].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params6=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params6.addRule(RelativeLayout.BELOW, cartas[0].getId());
		params6.addRule(RelativeLayout.RIGHT_OF, cartas[4].getId());
		params6.topMargin=myHeight/40;
		params6.leftMargin=myWidth/25;
		cartas[5].setLayoutParams(params6);
		cartas[5].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params7=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params7.addRule(RelativeLayout.BELOW, cartas[0].getId());
		params7.addRule(RelativeLayout.RIGHT_OF, cartas[5].getId());
		params7.topMargin=myHeight/40;
		params7.leftMargin=myWidth/25;
		cartas[6].setLayoutParams(params7);
		cartas[6].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params8=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params8.addRule(RelativeLayout.BELOW, cartas[0].getId());
		params8.addRule(RelativeLayout.RIGHT_OF, cartas[6].getId());
		params8.topMargin=myHeight/40;
		params8.leftMargin=myWidth/25;
		cartas[7].setLayoutParams(params8);
		cartas[7].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params9=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		// Slot 8 hangs below slot 7 and slots 9 to 11 below slot 4. Both anchors are in row two,
		// so row three lines up either way.
		params9.addRule(RelativeLayout.BELOW, cartas[7].getId());
		params9.topMargin=myHeight/40;
		params9.leftMargin=myWidth/8;
		cartas[8].setLayoutParams(params9);
		cartas[8].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params10=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params10.addRule(RelativeLayout.BELOW, cartas[4].getId());
		params10.addRule(RelativeLayout.RIGHT_OF, cartas[8].getId());
		params10.topMargin=myHeight/40;
		params10.leftMargin=myWidth/25;
		cartas[9].setLayoutParams(params10);
		cartas[9].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params11=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params11.addRule(RelativeLayout.BELOW, cartas[4].getId());
		params11.addRule(RelativeLayout.RIGHT_OF, cartas[9].getId());
		params11.topMargin=myHeight/40;
		params11.leftMargin=myWidth/25;
		cartas[10].setLayoutParams(params11);
		cartas[10].setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params12=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
		params12.addRule(RelativeLayout.BELOW, cartas[4].getId());
		params12.addRule(RelativeLayout.RIGHT_OF, cartas[10].getId());
		params12.topMargin=myHeight/40;
		params12.leftMargin=myWidth/25;
		cartas[11].setLayoutParams(params12);
		cartas[11].setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Creates NUM_JUGADORES-1 rows of back views and places them: seat 1 stacked up the right
	 * edge, seat 2 across the top, seat 3 stacked up the left edge.
	 */
	private void initAtras(){
		atras=new ImageView[NUM_JUGADORES-1][3];
		for(int i=0;i<NUM_JUGADORES-1;i++){
			for(int j=0;j<3;j++){
				atras[i][j]=(ImageView)V_Ind.this.findViewById(V_Ind.this.getResources().getIdentifier("atras"+i+j,"id",V_Ind.this.getPackageName()));
			}
		}
		if(NUM_JUGADORES>1){
			int margen=0;
			for(int j=0;j<3;j++){
				// Seat 1: each back is 6% wide and 7% high, flush with the right edge, and each
				// next back moves up by height*11/100/3. With height 1920 the start is 672 and the
				// step 211/3 = 70, so the tops are 672, 602 and 532.
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*6/100,myHeight*7/100);
				params.topMargin=myHeight*35/100-margen;
				params.leftMargin=myWidth-myWidth*6/100;
				atras[0][j].setLayoutParams(params);
				margen+=myHeight*11/100/3;
				atras[0][j].setVisibility(View.VISIBLE);
			}
		}
		if(NUM_JUGADORES>2){
			int margen=0;
			for(int j=0;j<3;j++){
				// Seat 2: 12% wide and 4% high, 6% from the top, each next back moving left by
				// width*19/100/3. With width 1080 the step is 205/3 = 68, giving left margins 540,
				// 472 and 404.
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*12/100,myHeight*4/100);
				params.topMargin=myHeight*6/100;
				params.leftMargin=myWidth*50/100-margen;
				atras[1][j].setLayoutParams(params);	
				margen+=myWidth*19/100/3;
				atras[1][j].setVisibility(View.VISIBLE);
			}
		}
		if(NUM_JUGADORES>3){
			int margen=0;
			for(int j=0;j<3;j++){
				// Seat 3 uses seat 1's size and vertical steps but sets no left margin, so its
				// backs sit at the left edge.
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*6/100,myHeight*7/100);
				params.topMargin=myHeight*35/100-margen;
				atras[2][j].setLayoutParams(params);
				margen+=myHeight*11/100/3;
				atras[2][j].setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Finds the three hand views mano0..mano2. The index is the hand position shared with
	 * carts.mano and the touch hit test.
	 */
	private void initMano(){
		manos=new ImageView[3];
		for(int i=0;i<3;i++){
			manos[i]=(ImageView)V_Ind.this.findViewById(getResources().getIdentifier("mano"+i,"id",getPackageName()));
		}
	}
	
	/**
	 * Shows the button and avatar for each opponent seat that exists, using the avatar index
	 * chosen in iniciaPartida.
	 */
	private void initJugadores(){
		if(NUM_JUGADORES>1){
			bjug1.setVisibility(View.VISIBLE);
			ijug1.setVisibility(View.VISIBLE);
			ijug1.setImageResource(Avatares.getAvatar(part.imagenes[1]));
		}
		if(NUM_JUGADORES>2){
			bjug2.setVisibility(View.VISIBLE);
			ijug2.setVisibility(View.VISIBLE);
			ijug2.setImageResource(Avatares.getAvatar(part.imagenes[2]));
		}
		if(NUM_JUGADORES>3){
			bjug3.setVisibility(View.VISIBLE);
			ijug3.setVisibility(View.VISIBLE);
			ijug3.setImageResource(Avatares.getAvatar(part.imagenes[3]));
		}
	}
	
	/**
	 * Applies the speed and table-colour preferences. velocidad 0 keeps TIEMPO at 3000 ms and any
	 * other value sets 1500. color_mesa 0 shows the default table image and any other value the
	 * blue one. Sound needs nothing here, because each sonido method reads its preference when
	 * called.
	 */
	private void actualizaAjustes(){
		if(pref.getInt("velocidad",0)==0)
			TIEMPO=3000;
		else
			TIEMPO=1500;
		if(pref.getInt("color_mesa",0)==0)
			mesa.setImageResource(R.drawable.mesa);
		else
			mesa.setImageResource(R.drawable.mesa_azul);
	}
	
	/**
	 * Redraws the local hand. A raised card is lowered first because sorting can move cards
	 * between positions, and the raise belongs to a position, not a card. Sorting follows
	 * tipo_orden (0 uses ordenaCartasNumeroPalo, otherwise ordenaCartasNumero) after
	 * ordenaCartasVacias when any card remains. Each slot loads the drawable named in carts.mano,
	 * and ajustaManoPantalla spaces the slots for the count.
	 */
	private void actualizaMano(){
		if(carts.hayCartaSeleccionada()){
			bajaCarta(carts.dameCartaSeleccionada());
		}
		if(carts.numeroCartas()>0)
			carts.ordenaCartasVacias();
		if(pref.getInt("tipo_orden",0)==0){
			carts.ordenaCartasNumeroPalo();
		}
		else{
			carts.ordenaCartasNumero();
		}
		
		for(int i=0;i<carts.numeroCartas();i++){
			// getIdentifier turns a name such as carta_x into a drawable id at run time; it
			// returns 0 when no resource has that name.
			manos[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(carts.mano[i], "drawable",getPackageName())));
        	manos[i].setVisibility(View.VISIBLE);
		}
		ajustaManoPantalla(carts.numeroCartas());
	}
	
	/**
	 * Draws the first numeroEnJuego table entries by drawable name, then ajustaJuegoPantalla picks
	 * the row layout and hides unused slots.
	 */
	private void actualizaJuego(){
		int total=carts.numeroEnJuego();
		for(int i=0;i<total;i++){
			Log.d("XXX","pinta "+carts.juego[i]);
			cartas[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(carts.juego[i],"drawable",getPackageName())));
			cartas[i].setVisibility(View.VISIBLE);
		}
		ajustaJuegoPantalla(total);
	}
	
	/**
	 * Called after every move. It shows who plays, restarts the countdown and branches on the
	 * seat: seat 0 gets baccion, any other seat gets siguienteHabla after TIEMPO ms. If that seat
	 * holds no cards, every seat is dealt three more while carts.indiceActual is below 40. Once it
	 * is not, the table goes to part.ultimoGana and the hand ends.
	 */
	private void actualizaHabla(){
		tinfohabla.setVisibility(View.VISIBLE);
		tnombrehabla.setVisibility(View.VISIBLE);
		ihabla.setVisibility(View.VISIBLE);
		if(part.habla!=0)
			ttiempohabla.setVisibility(View.VISIBLE);
		else
			ttiempohabla.setVisibility(View.INVISIBLE);
		tinfohabla.setText(getString(R.string.l_habla));
		tnombrehabla.setText(part.nombres[part.habla]);
		
		int img=part.imagenes[part.habla];
		// An avatar index of -1 falls back to the plain sombra drawable.
		if(img!=-1)
			ihabla.setImageResource(Avatares.getAvatar(img));
		else
			ihabla.setImageResource(R.drawable.sombra);
		
		ttiempohabla.setText("00:03");
		// iniciaTimer(0, 4) counts (4-0)*1000 = 4000 ms in one-second ticks; the label is preset
		// to 00:03 until the first tick writes it.
		iniciaTimer(0,4); 
		if(part.habla==0){
			if(carts.numeroCartasInd(part.habla)==0){
				// Redeal: every seat's count goes back to 3, and seat 0's hand names are rebuilt
				// from imanos as in iniciaCartas, with empty slots becoming -.
				if(carts.indiceActual<40){
					for(int i=0;i<NUM_JUGADORES;i++){
						carts.manos[i]=3;
					}
					carts.reparteMasCartas();
					for(int i=0;i<3;i++){
						if(carts.imanos[0][i].equals(" ")){
							carts.mano[i]="-";
						}
						else{
							carts.mano[i]="carta_"+carts.imanos[0][i];
						}
					}
	        		actualizaMano();
	        		actualizaAtras();
					activa=1;
					baccion.setVisibility(View.VISIBLE);
					baccion.setBackgroundResource(R.drawable.boton_verde_rect);
			        baccion.setText(getString(R.string.l_tirar));
				}
				else{
					// sin cartas en el mazo: la mesa es para el último que ganó baza
					int total=carts.numeroEnJuego();
					// With an empty table nothing is moved, but terminaPartida still runs. The
					// moved cards reach the bazas that cargaVentanaTermina counts.
					if(total>0){
						ArrayList<String> cartasBaza=new ArrayList<String>();
						for(int i=0;i<total;i++){
							cartasBaza.add(carts.juego[i]);
						}
						carts.actualizaJuegoQuitaBaza(cartasBaza);
						carts.guardaBazas(cartasBaza, part.ultimoGana);
					}
					terminaPartida();
				}
			}
			else{
				activa=1;
				baccion.setVisibility(View.VISIBLE);
				baccion.setBackgroundResource(R.drawable.boton_verde_rect);
		        baccion.setText(getString(R.string.l_tirar));
			}
		}
		else{
			if(carts.numeroCartasInd(part.habla)==0){
				if(carts.indiceActual<40){
					for(int i=0;i<NUM_JUGADORES;i++){
						carts.manos[i]=3;
					}
					carts.reparteMasCartas();
					for(int i=0;i<3;i++){
						if(carts.imanos[0][i].equals(" ")){
							carts.mano[i]="-";
						}
						else{
							carts.mano[i]="carta_"+carts.imanos[0][i];
						}
					}

					actualizaMano();
					actualizaAtras();
					// A hand card left raised from seat 0's turn is cleared, and baccion hidden
					// with activa 0, so nothing can be played out of turn.
					if(carts.hayCartaSeleccionada()){
						carts.setCartaSeleccionada(carts.dameCartaSeleccionada(), false);
					}
					activa=0;
		    		baccion.setVisibility(View.GONE);
					new Handler().postDelayed(new Runnable() {
				         public void run() {
				        	 // The check runs when the delay expires: if part.habla is -1 at that
				        	 // moment, siguienteHabla is skipped.
				        	 if(part.habla!=-1)
				        		 siguienteHabla();
						 }
					}, TIEMPO);
				}
				else{
					int total=carts.numeroEnJuego();
					if(total>0){
						ArrayList<String> cartasBaza=new ArrayList<String>();
						for(int i=0;i<total;i++){
							cartasBaza.add(carts.juego[i]);
						}
						carts.actualizaJuegoQuitaBaza(cartasBaza);
						carts.guardaBazas(cartasBaza, part.ultimoGana);
					}
					terminaPartida();
				}
			}
			else{
				if(carts.hayCartaSeleccionada()){
					carts.setCartaSeleccionada(carts.dameCartaSeleccionada(), false);
				}
	    		activa=0;
	    		baccion.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
			         public void run() {
			        	 if(part.habla!=-1)
			        		 siguienteHabla();
					}
				}, TIEMPO);
			}
		}
	}
	
	/**
	 * Redraws all opponent backs. Every back is made visible with its idle image,
	 * actualizaNumeroAtras hides those beyond each seat's card count, and the current speaker's
	 * backs switch to the highlighted image. Seat s maps to row s-1, so carts.manos[1] drives row
	 * 0.
	 */
	private void actualizaAtras(){
		for(int i=0;i<NUM_JUGADORES-1;i++){
			for(int j=0;j<3;j++)
				atras[i][j].setVisibility(View.VISIBLE);
		}
		for(int j=0;j<3;j++){
			if(NUM_JUGADORES>1){
				atras[0][j].setVisibility(View.VISIBLE);
			}
			if(NUM_JUGADORES>2){
				atras[1][j].setVisibility(View.VISIBLE);
			}
			if(NUM_JUGADORES>3){
				atras[2][j].setVisibility(View.VISIBLE);
			}
			
			if(NUM_JUGADORES>1){
				atras[0][j].setImageResource(R.drawable.atras0_d);
			}
			if(NUM_JUGADORES>2){
				atras[1][j].setImageResource(R.drawable.atras0_f);
			}
			if(NUM_JUGADORES>3){
				atras[2][j].setImageResource(R.drawable.atras0_i);
			}
		}
		if(NUM_JUGADORES>1){
			actualizaNumeroAtras(0,carts.manos[1]);
		}
		if(NUM_JUGADORES>2){
			actualizaNumeroAtras(1,carts.manos[2]);
		}
		if(NUM_JUGADORES>3){
			actualizaNumeroAtras(2,carts.manos[3]);
		}
		if(part.habla!=0){
			if(part.habla==1){
				for(int j=0;j<3;j++){
					atras[0][j].setImageResource(R.drawable.atras1_d);
				}
			}
			else
			if(part.habla==2){
				for(int j=0;j<3;j++){
					atras[1][j].setImageResource(R.drawable.atras1_f);
				}
			}
			else
			if(part.habla==3){
				for(int j=0;j<3;j++){
					atras[2][j].setImageResource(R.drawable.atras1_i);
				}
			}
		}
	}
	
	/**
	 * Picks a table layout from the card count. Up to 4 cards use one row at height/4, up to 8 use
	 * two rows from height/5, and more use three rows from height/7, so the block moves up as it
	 * grows. Every slot is first set INVISIBLE and the last loop shows only the first total: 6
	 * cards use two rows, with slots 0 to 5 showing as 4 above 2.
	 */
	private void ajustaJuegoPantalla(int total){
		if(total<=4){
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params.topMargin=myHeight/4;
			params.leftMargin=myWidth/8;
			cartas[0].setLayoutParams(params);
			cartas[0].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params2.addRule(RelativeLayout.RIGHT_OF, cartas[0].getId());
			params2.topMargin=myHeight/4;
			params2.leftMargin=myWidth/25;
			cartas[1].setLayoutParams(params2);
			cartas[1].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params3.addRule(RelativeLayout.RIGHT_OF, cartas[1].getId());
			params3.topMargin=myHeight/4;
			params3.leftMargin=myWidth/25;
			cartas[2].setLayoutParams(params3);
			cartas[2].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params4.addRule(RelativeLayout.RIGHT_OF, cartas[2].getId());
			params4.topMargin=myHeight/4;
			params4.leftMargin=myWidth/25;
			cartas[3].setLayoutParams(params4);
			cartas[3].setVisibility(View.INVISIBLE);
			
			// One-row layout: slots 4 to 11 are not used.
			cartas[4].setVisibility(View.INVISIBLE);
			cartas[5].setVisibility(View.INVISIBLE);
			cartas[6].setVisibility(View.INVISIBLE);
			cartas[7].setVisibility(View.INVISIBLE);
			cartas[8].setVisibility(View.INVISIBLE);
			cartas[9].setVisibility(View.INVISIBLE);
			cartas[10].setVisibility(View.INVISIBLE);
			cartas[11].setVisibility(View.INVISIBLE);
		}
		else
		if(total<=8){
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params.topMargin=myHeight/5;
			params.leftMargin=myWidth/8;
			cartas[0].setLayoutParams(params);
			cartas[0].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params2.addRule(RelativeLayout.RIGHT_OF, cartas[0].getId());
			params2.topMargin=myHeight/5;
			params2.leftMargin=myWidth/25;
			cartas[1].setLayoutParams(params2);
			cartas[1].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params3.addRule(RelativeLayout.RIGHT_OF, cartas[1].getId());
			params3.topMargin=myHeight/5;
			params3.leftMargin=myWidth/25;
			cartas[2].setLayoutParams(params3);
			cartas[2].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params4.addRule(RelativeLayout.RIGHT_OF, cartas[2].getId());
			params4.topMargin=myHeight/5;
			params4.leftMargin=myWidth/25;
			cartas[3].setLayoutParams(params4);
			cartas[3].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params5.addRule(RelativeLayout.BELOW, cartas[0].getId());
			params5.topMargin=myHeight/40;
			params5.leftMargin=myWidth/8;
			cartas[4].setLayoutParams(params5);
			cartas[4].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params6=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params6.addRule(RelativeLayout.BELOW, cartas[0].getId());
			params6.addRule(RelativeLayout.RIGHT_OF, cartas[4].getId());
			params6.topMargin=myHeight/40;
			params6.leftMargin=myWidth/25;
			cartas[5].setLayoutParams(params6);
			cartas[5].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params7=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params7.addRule(RelativeLayout.BELOW, cartas[0].getId());
			params7.addRule(RelativeLayout.RIGHT_OF, cartas[5].getId());
			params7.topMargin=myHeight/40;
			params7.leftMargin=myWidth/25;
			cartas[6].setLayoutParams(params7);
			cartas[6].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params8=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params8.addRule(RelativeLayout.BELOW, cartas[0].getId());
			params8.addRule(RelativeLayout.RIGHT_OF, cartas[6].getId());
			params8.topMargin=myHeight/40;
			params8.leftMargin=myWidth/25;
			cartas[7].setLayoutParams(params8);
			cartas[7].setVisibility(View.INVISIBLE);
			
			cartas[8].setVisibility(View.INVISIBLE);
			cartas[9].setVisibility(View.INVISIBLE);
			cartas[10].setVisibility(View.INVISIBLE);
			cartas[11].setVisibility(View.INVISIBLE);
		}
		else{
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params.topMargin=myHeight/7;
			params.leftMargin=myWidth/8;
			cartas[0].setLayoutParams(params);
			cartas[0].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params2.addRule(RelativeLayout.RIGHT_OF, cartas[0].getId());
			params2.topMargin=myHeight/7;
			params2.leftMargin=myWidth/25;
			cartas[1].setLayoutParams(params2);
			cartas[1].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params3.addRule(RelativeLayout.RIGHT_OF, cartas[1].getId());
			params3.topMargin=myHeight/7;
			params3.leftMargin=myWidth/25;
			cartas[2].setLayoutParams(params3);
			cartas[2].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params4.addRule(RelativeLayout.RIGHT_OF, cartas[2].getId());
			params4.topMargin=myHeight/7;
			params4.leftMargin=myWidth/25;
			cartas[3].setLayoutParams(params4);
			cartas[3].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params5.addRule(RelativeLayout.BELOW, cartas[0].getId());
			params5.topMargin=myHeight/40;
			params5.leftMargin=myWidth/8;
			cartas[4].setLayoutParams(params5);
			cartas[4].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params6=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params6.addRule(RelativeLayout.BELOW, cartas[0].getId());
			params6.addRule(RelativeLayout.RIGHT_OF, cartas[4].getId());
			params6.topMargin=myHeight/40;
			params6.leftMargin=myWidth/25;
			cartas[5].setLayoutParams(params6);
			cartas[5].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params7=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params7.addRule(RelativeLayout.BELOW, cartas[0].getId());
			params7.addRule(RelativeLayout.RIGHT_OF, cartas[5].getId());
			params7.topMargin=myHeight/40;
			params7.leftMargin=myWidth/25;
			cartas[6].setLayoutParams(params7);
			cartas[6].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params8=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params8.addRule(RelativeLayout.BELOW, cartas[0].getId());
			params8.addRule(RelativeLayout.RIGHT_OF, cartas[6].getId());
			params8.topMargin=myHeight/40;
			params8.leftMargin=myWidth/25;
			cartas[7].setLayoutParams(params8);
			cartas[7].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params9=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params9.addRule(RelativeLayout.BELOW, cartas[7].getId());
			params9.topMargin=myHeight/40;
			params9.leftMargin=myWidth/8;
			cartas[8].setLayoutParams(params9);
			cartas[8].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params10=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params10.addRule(RelativeLayout.BELOW, cartas[4].getId());
			params10.addRule(RelativeLayout.RIGHT_OF, cartas[8].getId());
			params10.topMargin=myHeight/40;
			params10.leftMargin=myWidth/25;
			cartas[9].setLayoutParams(params10);
			cartas[9].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params11=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params11.addRule(RelativeLayout.BELOW, cartas[4].getId());
			params11.addRule(RelativeLayout.RIGHT_OF, cartas[9].getId());
			params11.topMargin=myHeight/40;
			params11.leftMargin=myWidth/25;
			cartas[10].setLayoutParams(params11);
			cartas[10].setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params12=new RelativeLayout.LayoutParams(myWidth*16/100,myHeight*12/100);
			params12.addRule(RelativeLayout.BELOW, cartas[4].getId());
			params12.addRule(RelativeLayout.RIGHT_OF, cartas[10].getId());
			params12.topMargin=myHeight/40;
			params12.leftMargin=myWidth/25;
			cartas[11].setLayoutParams(params12);
			cartas[11].setVisibility(View.INVISIBLE);
		}
		// Slots past total stay hidden, so a capture that shortens the table leaves no stale
		// images.
		for(int i=0;i<total;i++){
			cartas[i].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Places the hand at 60% of the height; each card is 20% wide and 17% high, and the start and
	 * step depend on the count. With width 1080, three cards start at 1080*42/100/2 = 226 with
	 * steps of 594/3 = 198 (226, 424, 622). Two start at 313 with a step of 208, and one sits at
	 * 432. Slots beyond the count are hidden, all three at 0.
	 */
	private void ajustaManoPantalla(int numero){
		if(numero==3){
			int margen=myWidth*42/100/2;
			for(int i=0;i<numero;i++){
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*20/100,myHeight*17/100);
				params.topMargin=myHeight*60/100;
				params.leftMargin=margen;
				manos[i].setLayoutParams(params);
				margen+=myWidth*55/100/3;
				// bringToFront draws the card above its sibling views, so a raised card is not
				// covered by the table.
				manos[i].bringToFront();
			}
		}
		else
		if(numero==2){
			int margen=myWidth*58/100/2;
			for(int i=0;i<numero;i++){
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*20/100,myHeight*17/100);
				params.topMargin=myHeight*60/100;
				params.leftMargin=margen;
				manos[i].setLayoutParams(params);
				margen+=myWidth*58/100/3;
				manos[i].bringToFront();
			}
			manos[2].setVisibility(View.INVISIBLE);
		}
		else
		if(numero==1){
			int margen=myWidth*80/100/2;
			for(int i=0;i<numero;i++){
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth*20/100,myHeight*17/100);
				params.topMargin=myHeight*60/100;
				params.leftMargin=margen;
				manos[i].setLayoutParams(params);
				margen+=myWidth*40/100/3;
				manos[i].bringToFront();
			}
			manos[2].setVisibility(View.INVISIBLE);
			manos[1].setVisibility(View.INVISIBLE);
		}
		else
		if(numero==0){
			manos[2].setVisibility(View.INVISIBLE);
			manos[1].setVisibility(View.INVISIBLE);
			manos[0].setVisibility(View.INVISIBLE);
		}
	}
	
	// oculta los reversos que sobran, alternando desde los extremos
	private void actualizaNumeroAtras(int jug,int manos){
		// cartasAMostrar is 3 minus the cards held, i.e. the number of backs this loop hides. Even
		// steps hide from the left end and odd steps from the right: with 1 card, 0 and 2 are
		// hidden, leaving the middle; with 2 cards only 0; with 0 cards 0, 2 and then 1.
		int cartasAMostrar=3-manos;
		int i=0,j=2;
		for(int k=0;k<cartasAMostrar;k++){
			if(k%2==0){
				atras[jug][i].setVisibility(View.INVISIBLE);
				i++;
			}
			else{
				atras[jug][j].setVisibility(View.INVISIBLE);
				j--;
			}
		}
	}
	
	/**
	 * Puts hand card cual back at 60% of the height and clears its selection in carts; only the
	 * top margin changes. An index below 0 does nothing.
	 */
	public void bajaCarta(final int cual){
		if(cual>-1){
    		RelativeLayout.LayoutParams x=(RelativeLayout.LayoutParams)manos[cual].getLayoutParams();
    	    x.setMargins(x.leftMargin, myHeight*60/100,x.rightMargin,x.bottomMargin);
    	   	manos[cual].setLayoutParams(x);
    	   	carts.setCartaSeleccionada(cual, false);
    	}
	}
	
	/**
	 * Lifts hand card cual by 7% of the height and marks it selected: with height 1920 its top
	 * goes from 1152 to 1152-134 = 1018.
	 */
	public void subeCarta(final int cual){
		if(cual>-1){
    		RelativeLayout.LayoutParams x=(RelativeLayout.LayoutParams)manos[cual].getLayoutParams();
    	    x.setMargins(x.leftMargin, myHeight*60/100-myHeight*7/100,x.rightMargin,x.bottomMargin);
    	    manos[cual].setLayoutParams(x);
    	    carts.setCartaSeleccionada(cual, true);
    	}
	}
	
	/**
	 * Counts (b-a) seconds in one-second ticks and writes the remaining whole seconds after a 00:0
	 * prefix; that format fits spans under ten seconds, and actualizaHabla passes 0 and 4.
	 * Cancelling first keeps an older timer from overwriting the label for the new turn.
	 */
	private void iniciaTimer(int a, int b){
				if(countDown!=null)
					countDown.cancel();
				countDown=new CountDownTimer((b - a)*1000, 1000) {
					public void onFinish() {
					}
					public void onTick(long millisUntilFinished) {
						long cl=millisUntilFinished/1000;
						if(cl>=0)
							ttiempohabla.setText("00:0"+cl);
					}
				}.start();
	}

	/**
	 * Finds the fixed views and wires every button. Each touch listener swaps the background on
	 * ACTION_DOWN and ACTION_UP for a pressed look and acts on ACTION_UP. Returning false leaves
	 * the event to the button's own handling.
	 */
	private void init(){
		iniciaToast();
		progreso=(ProgressBar)V_Ind.this.findViewById(R.id.progreso);
		relhabla=(RelativeLayout)V_Ind.this.findViewById(R.id.relhabla);
		relhabla1=(RelativeLayout)V_Ind.this.findViewById(R.id.relhabla1);
		reltermina=(RelativeLayout)V_Ind.this.findViewById(R.id.reltermina);
		relexito=(RelativeLayout)V_Ind.this.findViewById(R.id.relexito);
		listaJugs=(ListView)V_Ind.this.findViewById(R.id.listaJugs);
		tjug=(TextView)V_Ind.this.findViewById(R.id.tjug);
		tespera=(TextView)V_Ind.this.findViewById(R.id.tespera);
		tresultado=(TextView)V_Ind.this.findViewById(R.id.tresultado);
		tinfohabla=(TextView)V_Ind.this.findViewById(R.id.tinfohabla);
		ttiempohabla=(TextView)V_Ind.this.findViewById(R.id.ttiempohabla);
		tnombrehabla=(TextView)V_Ind.this.findViewById(R.id.tnombrehabla);
		tjug1=(TextView)V_Ind.this.findViewById(R.id.tjug1);
		tjug2=(TextView)V_Ind.this.findViewById(R.id.tjug2);
		tjug3=(TextView)V_Ind.this.findViewById(R.id.tjug3);
		tinfo1=(TextView)V_Ind.this.findViewById(R.id.tinfo1);
		tinfo2=(TextView)V_Ind.this.findViewById(R.id.tinfo2);
		texito=(TextView)V_Ind.this.findViewById(R.id.texito);
		madero=(ImageView)V_Ind.this.findViewById(R.id.madero);
		ijug1=(ImageView)V_Ind.this.findViewById(R.id.ijug1);
		ijug2=(ImageView)V_Ind.this.findViewById(R.id.ijug2);
		ijug3=(ImageView)V_Ind.this.findViewById(R.id.ijug3);
		mesa=(ImageView)V_Ind.this.findViewById(R.id.mesa);
		avatar=(ImageView)V_Ind.this.findViewById(R.id.avatar);
		barra=(ImageView)V_Ind.this.findViewById(R.id.barra);
		ihabla=(ImageView)V_Ind.this.findViewById(R.id.ihabla);
		iexito=(ImageView)V_Ind.this.findViewById(R.id.iexito);
		bsi=(Button)V_Ind.this.findViewById(R.id.bsi);
		bsi.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bsi.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bsi.setBackgroundResource(R.drawable.boton_verde_rect);
		        	// Starts the next hand with the accumulated part.puntos.
		        	nuevaPartida();
		        }
		        return false;
		    }
		});
		bno=(Button)V_Ind.this.findViewById(R.id.bno);
		bno.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bno.setBackgroundResource(R.drawable.boton_rojo_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bno.setBackgroundResource(R.drawable.boton_rojo_rect);
		        	// In adventure mode leaving goes through cargaVentanaRendirse, which costs a
		        	// retry if confirmed; otherwise the activity closes directly.
		        	if(pref.getInt("aventura", 0)==1){
		        		cargaVentanaRendirse();
					}
					else{
						overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
						finish();
					}
		        }
		        return false;
		    }
		});
		bcontinuar=(Button)V_Ind.this.findViewById(R.id.bcontinuar);
		bcontinuar.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bcontinuar.setBackgroundResource(R.drawable.boton_naranja_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bcontinuar.setBackgroundResource(R.drawable.boton_naranja_rect);
		        	// bcontinuar is shown only after a level's final hand and simply closes the
		        	// activity.
		        	overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
		        }
		        return false;
		    }
		});
		baccion=(Button)V_Ind.this.findViewById(R.id.baccion);
		baccion.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	// The pressed colour follows activa, green when the player may act and red
		        	// otherwise; the play itself happens on ACTION_UP in decisionJugador.
		        	if(activa==1)
		        		baccion.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        	else
		        		baccion.setBackgroundResource(R.drawable.boton_rojo_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	if(activa==1)
		        		baccion.setBackgroundResource(R.drawable.boton_verde_rect);
		        	else
		        		baccion.setBackgroundResource(R.drawable.boton_rojo_rect);
		        	decisionJugador();
		        }
		        return false;
		    }
		});
		// Hidden until actualizaHabla gives seat 0 its turn.
		baccion.setVisibility(View.GONE);
		
		bjug1=(Button)V_Ind.this.findViewById(R.id.bjug1);
		bjug1.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bjug1.setBackgroundResource(R.drawable.customshapedark_press);
		        	// Each opponent button opens the card of seat (part.id_jug + k) % 4, with k =
		        	// 1, 2, 3 for bjug1, bjug2, bjug3. With id_jug 2, bjug1 shows seat 3 and bjug2
		        	// seat 0. The card closes on ACTION_UP, so it is visible only while pressed.
		        	if(part.id_jug==0){
		        		cargaVentanaAvatar(1);
		        	}
		        	else
		        	if(part.id_jug==1){
		        		cargaVentanaAvatar(2);
		        	}
		        	else
		        	if(part.id_jug==2){
		        		cargaVentanaAvatar(3);
		        	}
		        	else
		        	if(part.id_jug==3){
		        		cargaVentanaAvatar(0);
		        	}
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bjug1.setBackgroundResource(R.drawable.customshapedark);
		        	dialogAvatar.cancel();
		        }
		        return false;
		    }
		});
		bjug2=(Button)V_Ind.this.findViewById(R.id.bjug2);
		bjug2.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bjug2.setBackgroundResource(R.drawable.customshapedark_press);
		        	// Same mapping with k = 2: id_jug 0 opens seat 2, and id_jug 3 wraps to seat
		        	// 1.
		        	if(part.id_jug==0){
		        		cargaVentanaAvatar(2);
		        	}
		        	else
		        	if(part.id_jug==1){
		        		cargaVentanaAvatar(3);
		        	}
		        	else
		        	if(part.id_jug==2){
		        		cargaVentanaAvatar(0);
		        	}
		        	else
		        	if(part.id_jug==3){
		        		cargaVentanaAvatar(1);
		        	}
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bjug2.setBackgroundResource(R.drawable.customshapedark);
		        	dialogAvatar.cancel();
		        }
		        return false;
		    }
		});
		bjug3=(Button)V_Ind.this.findViewById(R.id.bjug3);
		bjug3.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bjug3.setBackgroundResource(R.drawable.customshapedark_press);
		        	// Same mapping with k = 3: id_jug 0 opens seat 3, and id_jug 1 wraps to seat
		        	// 0.
		        	if(part.id_jug==0){
		        		cargaVentanaAvatar(3);
		        	}
		        	else
		        	if(part.id_jug==1){
		        		cargaVentanaAvatar(0);
		        	}
		        	else
		        	if(part.id_jug==2){
		        		cargaVentanaAvatar(1);
		        	}
		        	else
		        	if(part.id_jug==3){
		        		cargaVentanaAvatar(2);
		        	}
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bjug3.setBackgroundResource(R.drawable.customshapedark);
		        	dialogAvatar.cancel();
		        }
		        return false;
		    }
		});
		bcerrar=(Button)V_Ind.this.findViewById(R.id.bcerrar);
		bcerrar.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bcerrar.setBackgroundResource(R.drawable.boton_cerrar_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bcerrar.setBackgroundResource(R.drawable.boton_cerrar);
		        	// bcerrar opens the in-game menu, the same as the Back key.
		        	cargaVentanaMenu();
		        }
		        return false;
		    }
		});
		bajustes=(Button)V_Ind.this.findViewById(R.id.bajustes);
		bajustes.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bajustes.setBackgroundResource(R.drawable.boton_opciones_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bajustes.setBackgroundResource(R.drawable.boton_opciones_rect);
		        	// Opens the settings dialog, whose sub-dialogs write preferences and call
		        	// actualizaAjustes.
		        	cargaVentanaOpciones();
		        }
		        return false;
		    }
		});
		baventura=(Button)V_Ind.this.findViewById(R.id.baventura);
		baventura.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	baventura.setBackgroundResource(R.drawable.boton_aventura_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	baventura.setBackgroundResource(R.drawable.boton_aventura);
		        	// Shows current level progress; the button is visible only in adventure mode,
		        	// when niv and res_nivel exist.
		        	cargaAventura();
		        }
		        return false;
		    }
		});
	}
	
	// ajusta la altura del botón de acción para que no lo tape el banner
	private void ajustaBotonSobreBanner() {
		// The root is baccion's parent. Heights are computed on each global layout pass because
		// relhabla's top is known only after layout.
		final View raiz = (View) baccion.getParent();
		final int reservado = BannerAdHelper.reservedHeightPx(this);
		final int separacion = (int) (4 * getResources().getDisplayMetrics().density);
		raiz.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Space between relhabla's top and the banner's reserved area minus a 4 dp gap,
				// capped at height/8 and floored at 1. Example: root 1920, relhabla top 1600,
				// reserved 150, density 2.75 (gap 11): 1920-1600-150-11 = 159, below 1920/8 = 240,
				// so 159.
				int disponible = raiz.getHeight() - relhabla.getTop() - reservado - separacion;
				int nuevo = Math.max(Math.min(myHeight / 8, disponible), 1);
				// requestLayout below starts another layout pass and calls this listener again;
				// returning when the height already matches ends that cycle.
				if (baccion.getLayoutParams().height == nuevo) return;
				baccion.getLayoutParams().height = nuevo;
				// relhabla and relhabla1 take the same height as baccion, so the bottom row stays
				// even.
				relhabla.getLayoutParams().height = nuevo;
				relhabla1.getLayoutParams().height = nuevo;
				baccion.requestLayout();
				relhabla.requestLayout();
				relhabla1.requestLayout();
			}
		});
	}

	/**
	 * Sizes and places the fixed views as fractions of the screen and applies the two asset fonts.
	 * It runs once, after init has found the views it changes.
	 */
	private void adjust(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		Typeface faceE= Typeface.createFromAsset(getAssets(),"fonts/Comix.ttf");
		RelativeLayout.LayoutParams params_avatar=new RelativeLayout.LayoutParams(myWidth/9,myHeight/14);
		avatar.setLayoutParams(params_avatar);
		RelativeLayout.LayoutParams params10=new RelativeLayout.LayoutParams(tjug.getLayoutParams());
		params10.addRule(RelativeLayout.RIGHT_OF,avatar.getId());
		params10.leftMargin=myWidth/50;
		params10.topMargin=myHeight/80;
		tjug.setLayoutParams(params10);
		tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tjug.setTypeface(face);
		
		// The top-right buttons are width/12 wide and spaced width/12 + width/100 apart from the
		// right edge. With width 1080 that is 90 + 10 = 100, so bcerrar ends 10 from the edge,
		// bajustes starts at 1080-200 = 880 and baventura at 780.
		RelativeLayout.LayoutParams b9=new RelativeLayout.LayoutParams(myWidth/12,myHeight/18);
		b9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		b9.topMargin=myHeight/140;
		b9.rightMargin=myWidth/100;
		bcerrar.setLayoutParams(b9);
		
		RelativeLayout.LayoutParams b6=new RelativeLayout.LayoutParams(myWidth/12,myHeight/18);
		b6.leftMargin=myWidth-(myWidth/12+myWidth/100)*2;
		b6.topMargin=myHeight/140;
		b6.rightMargin=myWidth/100;
		bajustes.setLayoutParams(b6);
		
		RelativeLayout.LayoutParams b5=new RelativeLayout.LayoutParams(myWidth/12,myHeight/18);
		b5.leftMargin=myWidth-(myWidth/12+myWidth/100)*3;
		b5.topMargin=myHeight/140;
		b5.rightMargin=myWidth/100;
		baventura.setLayoutParams(b5);
		// baventura exists only in adventure mode, which keeps cargaAventura from running before
		// niv and res_nivel are set.
		if(pref.getInt("aventura", 0)==0){
			baventura.setVisibility(View.GONE);
		}
		else{
			baventura.setVisibility(View.VISIBLE);
		}
		
		RelativeLayout.LayoutParams params_barra=new RelativeLayout.LayoutParams(myWidth,myHeight/14);
		barra.setLayoutParams(params_barra);
		
		// Table height is height - height/3 + height/30, e.g. 1920 - 640 + 64 = 1344 below barra,
		// with madero height/3 below it.
		RelativeLayout.LayoutParams params_mesa=new RelativeLayout.LayoutParams(myWidth,myHeight-myHeight/3+myHeight/30);
		params_mesa.addRule(RelativeLayout.BELOW,barra.getId());
		mesa.setLayoutParams(params_mesa);
		
		RelativeLayout.LayoutParams params_madero=new RelativeLayout.LayoutParams(myWidth,myHeight/3);
		params_madero.addRule(RelativeLayout.BELOW,mesa.getId());
		madero.setLayoutParams(params_madero);
		
		RelativeLayout.LayoutParams params11=new RelativeLayout.LayoutParams(tespera.getLayoutParams());
		params11.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params11.addRule(RelativeLayout.BELOW,listaJugs.getId());
		params11.topMargin=myHeight/40;
		tespera.setLayoutParams(params11);
		tespera.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tespera.setTypeface(face);
		
		RelativeLayout.LayoutParams params12=new RelativeLayout.LayoutParams(tresultado.getLayoutParams());
		params12.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params12.addRule(RelativeLayout.BELOW,barra.getId());
		params12.topMargin=myHeight/30;
		tresultado.setLayoutParams(params12);
		tresultado.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tresultado.setTypeface(face);
		
		//Pantalla termina
		RelativeLayout.LayoutParams params21=new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/4+myHeight/30);
		params21.addRule(RelativeLayout.BELOW,barra.getId());
		params21.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params21.topMargin=myHeight/8;
		listaJugs.setLayoutParams(params21);
		
		// relhabla takes the right third of the row under the table, and baccion (params22) the
		// left two thirds.
		RelativeLayout.LayoutParams params_relhabla=new RelativeLayout.LayoutParams(myWidth/3, myHeight/8);
		params_relhabla.leftMargin=myWidth/3*2;
		params_relhabla.addRule(RelativeLayout.BELOW, mesa.getId());
		relhabla.setLayoutParams(params_relhabla);
		
		RelativeLayout.LayoutParams params_relhabla1=new RelativeLayout.LayoutParams(myWidth/3, myHeight/8);
		relhabla1.setLayoutParams(params_relhabla1);
		
		RelativeLayout.LayoutParams params_ihabla=new RelativeLayout.LayoutParams(myWidth/10,myWidth/10);
		params_ihabla.leftMargin=myWidth/60;
		params_ihabla.topMargin=myHeight/80;
		ihabla.setLayoutParams(params_ihabla);
		ihabla.setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params13=new RelativeLayout.LayoutParams(myWidth/3,tinfohabla.getLayoutParams().height);
		params13.addRule(RelativeLayout.RIGHT_OF,ihabla.getId());
		params13.leftMargin=myWidth/60;
		tinfohabla.setLayoutParams(params13);
		tinfohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
		tinfohabla.setVisibility(View.INVISIBLE);
		tinfohabla.setTypeface(face);
		
		RelativeLayout.LayoutParams params14=new RelativeLayout.LayoutParams(myWidth/3,ttiempohabla.getLayoutParams().height);
		params14.addRule(RelativeLayout.BELOW,tinfohabla.getId());
		params14.addRule(RelativeLayout.RIGHT_OF,ihabla.getId());
		params14.leftMargin=myWidth/60;
		params14.topMargin=myHeight/80;
		ttiempohabla.setLayoutParams(params14);
		ttiempohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
		ttiempohabla.setVisibility(View.INVISIBLE);
		ttiempohabla.setTypeface(face);
		
		RelativeLayout.LayoutParams params15=new RelativeLayout.LayoutParams(myWidth/3,tnombrehabla.getLayoutParams().height);
		params15.addRule(RelativeLayout.BELOW,ihabla.getId());
		params15.leftMargin=myWidth/60;
		tnombrehabla.setLayoutParams(params15);
		tnombrehabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
		tnombrehabla.setVisibility(View.INVISIBLE);
		tnombrehabla.setTypeface(face);
		
		RelativeLayout.LayoutParams params22=new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/8);
		params22.addRule(RelativeLayout.BELOW, mesa.getId());
		baccion.setLayoutParams(params22);
		baccion.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		baccion.setPadding(0, 0, 0, myHeight/60);
		baccion.setTypeface(face);
		
		// Each opponent's button and avatar get identical size and position, so the two overlap in
		// one square width/8 per side.
		RelativeLayout.LayoutParams params__ijug1=new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
		params__ijug1.addRule(RelativeLayout.BELOW,barra.getId());
		params__ijug1.topMargin=myHeight/12;
		params__ijug1.leftMargin=myWidth-myWidth/8;
		bjug1.setLayoutParams(params__ijug1);
		
		RelativeLayout.LayoutParams params__ijugi1=new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
		params__ijugi1.addRule(RelativeLayout.BELOW,barra.getId());
		params__ijugi1.topMargin=myHeight/12;
		params__ijugi1.leftMargin=myWidth-myWidth/8;
		ijug1.setLayoutParams(params__ijugi1);
		
		RelativeLayout.LayoutParams params__jug1=new RelativeLayout.LayoutParams(myWidth/4, myWidth/8);
		params__jug1.addRule(RelativeLayout.BELOW,barra.getId());
		params__jug1.leftMargin=myWidth-(myWidth/4+myWidth/8);
		params__jug1.topMargin=myHeight/12;
		tjug1.setLayoutParams(params__jug1);
		tjug1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tjug1.setGravity(Gravity.CENTER);
		tjug1.setTypeface(face);
		
		RelativeLayout.LayoutParams params__ijug2=new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
		params__ijug2.addRule(RelativeLayout.BELOW, barra.getId());
		params__ijug2.leftMargin=myWidth/8;
		bjug2.setLayoutParams(params__ijug2);
		
		RelativeLayout.LayoutParams params__ijugi2=new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
		params__ijugi2.addRule(RelativeLayout.BELOW, barra.getId());
		params__ijugi2.leftMargin=myWidth/8;
		ijug2.setLayoutParams(params__ijugi2);
		
		RelativeLayout.LayoutParams params__jug2=new RelativeLayout.LayoutParams(myWidth/4, myWidth/8);
		params__jug2.addRule(RelativeLayout.BELOW,barra.getId());
		params__jug2.addRule(RelativeLayout.RIGHT_OF,bjug2.getId());
		tjug2.setLayoutParams(params__jug2);
		tjug2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tjug2.setGravity(Gravity.CENTER);
		tjug2.setTypeface(face);
		
		RelativeLayout.LayoutParams params__ijug3=new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
		params__ijug3.addRule(RelativeLayout.BELOW, barra.getId());
		params__ijug3.topMargin=myHeight/3+myWidth/10;
		bjug3.setLayoutParams(params__ijug3);
		
		RelativeLayout.LayoutParams params__ijugi3=new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
		params__ijugi3.addRule(RelativeLayout.BELOW, barra.getId());
		params__ijugi3.topMargin=myHeight/3+myWidth/10;
		ijug3.setLayoutParams(params__ijugi3);
		
		RelativeLayout.LayoutParams params__jug3=new RelativeLayout.LayoutParams(myWidth/4, myWidth/8);
		params__jug3.addRule(RelativeLayout.BELOW, barra.getId());
		params__jug3.addRule(RelativeLayout.RIGHT_OF,bjug3.getId());
		params__jug3.topMargin=myHeight/3+myWidth/10;
		tjug3.setLayoutParams(params__jug3);
		tjug3.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tjug3.setGravity(Gravity.CENTER);
		tjug3.setTypeface(face);
		
		RelativeLayout.LayoutParams cargando=new RelativeLayout.LayoutParams(myWidth/14,myWidth/14);
		cargando.addRule(RelativeLayout.BELOW,barra.getId());
		cargando.leftMargin=myWidth/40;
		cargando.topMargin=myWidth/40;
		progreso.setLayoutParams(cargando);
		progreso.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams params_reltermina=new RelativeLayout.LayoutParams(myWidth/3*2,myHeight/4);
		params_reltermina.addRule(RelativeLayout.BELOW,tespera.getId());
		params_reltermina.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params_reltermina.topMargin=myWidth/40;
		reltermina.setLayoutParams(params_reltermina);
		reltermina.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams b1=new RelativeLayout.LayoutParams(myWidth/3-myWidth/50,myHeight/10);
		bsi.setLayoutParams(b1);
		bsi.setPadding(0, 0, 0, myHeight/60);
		bsi.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bsi.setTypeface(face);
		
		RelativeLayout.LayoutParams b2=new RelativeLayout.LayoutParams(myWidth/3-myWidth/50,myHeight/10);
		b2.addRule(RelativeLayout.RIGHT_OF,bsi.getId());
		b2.leftMargin=myWidth/25;
		bno.setLayoutParams(b2);
		bno.setPadding(0, 0, 0, myHeight/60);
		bno.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bno.setTypeface(face);
		
		RelativeLayout.LayoutParams b8=new RelativeLayout.LayoutParams(myWidth/3*2,myHeight/10);
		bcontinuar.setLayoutParams(b8);
		bcontinuar.setPadding(0, 0, 0, myHeight/60);
		bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bcontinuar.setTypeface(face);
		
		RelativeLayout.LayoutParams x=new RelativeLayout.LayoutParams(tinfo1.getLayoutParams());
		x.addRule(RelativeLayout.CENTER_HORIZONTAL);
		x.topMargin=myHeight/4;
		tinfo1.setLayoutParams(x);
		tinfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/100);
		tinfo1.setTypeface(faceE);
		tinfo1.setGravity(Gravity.CENTER);
		tinfo1.setVisibility(View.GONE);
		// Vertical gradient over the first 250 px of the text, clamped beyond that. tinfo2 is laid
		// out at the same place with the same text, so the two overlap.
		Shader textShader=new LinearGradient(0, 0, 0, 250,
        new int[]{ Color.parseColor("#AE8913"), Color.parseColor("#FFEEB5")},
        new float[]{0, 1}, TileMode.CLAMP);
		tinfo1.getPaint().setShader(textShader);
		
		RelativeLayout.LayoutParams y=new RelativeLayout.LayoutParams(tinfo2.getLayoutParams());
		y.addRule(RelativeLayout.CENTER_HORIZONTAL);
		y.topMargin=myHeight/4;
		tinfo2.setLayoutParams(y);
		tinfo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/100);
		tinfo2.setTypeface(faceE);
		tinfo2.setGravity(Gravity.CENTER);
		tinfo2.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams z=new RelativeLayout.LayoutParams(myWidth/2,myWidth/8);
		z.addRule(RelativeLayout.CENTER_HORIZONTAL);
		z.addRule(RelativeLayout.BELOW,tinfo2.getId());
		relexito.setLayoutParams(z);
		relexito.setGravity(Gravity.CENTER);
		relexito.setVisibility(View.GONE);
		RelativeLayout.LayoutParams k=new RelativeLayout.LayoutParams(myWidth/8,myWidth/8);
		iexito.setLayoutParams(k);
		RelativeLayout.LayoutParams q=new RelativeLayout.LayoutParams(texito.getLayoutParams());
    	q.addRule(RelativeLayout.RIGHT_OF,iexito.getId());
    	q.topMargin=myHeight/75;
		texito.setLayoutParams(q);
		texito.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/100);
		texito.setTypeface(face);
		
		// Keeps the top bar and its buttons above the table views drawn later.
		barra.bringToFront();
		avatar.bringToFront();
		tjug.bringToFront();
		avatar.bringToFront();
		bcerrar.bringToFront();
		bajustes.bringToFront();
		baventura.bringToFront();
		
	}
	
	/**
	 * Player card for seat id with avatar, name and points. The points use %,d grouping plus a
	 * trailing space, so 1234 shows as 1,234 in an English locale. The dismiss and cancel
	 * listeners do nothing; the opponent button's ACTION_UP closes the card.
	 */
	private void cargaVentanaAvatar(final int id){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		dialogAvatar=new Dialog(this, R.style.cust_dialog);
		dialogAvatar.setContentView(R.layout.dialog_avatar_partida);
		ImageView fondo=(ImageView)V_Ind.this.dialogAvatar.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/7);
		fondo.setLayoutParams(params);
		
		ImageView imagenavatar=(ImageView)V_Ind.this.dialogAvatar.findViewById(R.id.imagenavatar);
		RelativeLayout.LayoutParams parametros=new RelativeLayout.LayoutParams(myHeight/9,myHeight/9);
		parametros.topMargin=myHeight/80;
		parametros.leftMargin=myWidth/60;
		imagenavatar.setLayoutParams(parametros);
		imagenavatar.setImageResource(Avatares.getAvatar(part.imagenes[id]));
		
		TextView nombreavatar=(TextView)V_Ind.this.dialogAvatar.findViewById(R.id.tnombreavatar);
    	RelativeLayout.LayoutParams x=new RelativeLayout.LayoutParams(nombreavatar.getLayoutParams());
    	x.topMargin=myHeight/75;
    	x.leftMargin=myWidth/50;
    	x.addRule(RelativeLayout.RIGHT_OF,imagenavatar.getId());
    	nombreavatar.setLayoutParams(x);
    	nombreavatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*7/100);
    	nombreavatar.setText(part.nombres[id]);
    	nombreavatar.setTypeface(face);
    	
    	TextView puntosavatar=(TextView)V_Ind.this.dialogAvatar.findViewById(R.id.tpuntosavatar);
    	RelativeLayout.LayoutParams y=new RelativeLayout.LayoutParams(puntosavatar.getLayoutParams());
    	y.addRule(RelativeLayout.BELOW,nombreavatar.getId());
    	y.addRule(RelativeLayout.RIGHT_OF,imagenavatar.getId());
    	y.leftMargin=myWidth/50;
    	y.topMargin=myHeight/100;
    	puntosavatar.setLayoutParams(y);
    	puntosavatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
    	puntosavatar.setText(String.format("%,d",part.puntos[id])+" ");
    	puntosavatar.setTypeface(face);
    	
    	ImageView amarraco=(ImageView)V_Ind.this.dialogAvatar.findViewById(R.id.amarraco);
    	RelativeLayout.LayoutParams zero=new RelativeLayout.LayoutParams(myHeight/32,myHeight/32);
    	zero.addRule(RelativeLayout.BELOW,nombreavatar.getId());
    	zero.addRule(RelativeLayout.RIGHT_OF,puntosavatar.getId());
    	zero.topMargin=myHeight/60;
    	amarraco.setLayoutParams(zero);

		dialogAvatar.setOnDismissListener(new DialogInterface.OnDismissListener() {
	        public void onDismiss(DialogInterface dialog) {
	        }
	    });
		
		dialogAvatar.setOnCancelListener(new OnCancelListener(){
			public void onCancel(DialogInterface arg0) {
			}
		});
		
		dialogAvatar.show();
	     
	}
	
	private void cargaVentanaTermina(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_termina);
		// termina keeps this dialog for bcerrar's listener, because the dialog field can be
		// replaced by a later dialog before the button is pressed.
		final Dialog termina=dialog;
		
		ImageView imparticipa=(ImageView)V_Ind.this.dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams participa=new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2+myHeight/20);
		imparticipa.setLayoutParams(participa);
		
		TextView tsubtitulo=(TextView)V_Ind.this.dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(tsubtitulo.getLayoutParams());
		params.topMargin=myHeight/60;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tsubtitulo.setLayoutParams(params);
		tsubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo.setTypeface(face);
		tsubtitulo.setText(getString(R.string.m_recuento_partida));
		
		ListView listaTermina=(ListView)V_Ind.this.dialog.findViewById(R.id.listaTermina);
		RelativeLayout.LayoutParams y=new RelativeLayout.LayoutParams(myWidth/2+myWidth/8,myHeight/3);
		y.addRule(RelativeLayout.CENTER_HORIZONTAL);
		y.topMargin=myHeight/12;
		listaTermina.setLayoutParams(y);
		
		final Button bcerrar=(Button)V_Ind.this.dialog.findViewById(R.id.bcerrar);
		RelativeLayout.LayoutParams x=new RelativeLayout.LayoutParams(myWidth/3+myWidth/10,myHeight/10);
		x.addRule(RelativeLayout.CENTER_HORIZONTAL);
		x.addRule(RelativeLayout.BELOW,listaTermina.getId());
		x.topMargin=myHeight/50;
		bcerrar.setLayoutParams(x);
		bcerrar.setPadding(0, 0, 0, myHeight/60);
		bcerrar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bcerrar.setTypeface(face);
		bcerrar.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bcerrar.setBackgroundResource(R.drawable.boton_azul_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bcerrar.setBackgroundResource(R.drawable.boton_azul_rect);
		        	termina.cancel();
		        }
		        return false;
		    }
		});
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	        public void onDismiss(DialogInterface dialog) {
	        }
	    });
		dialog.setOnCancelListener(new OnCancelListener(){
			public void onCancel(DialogInterface arg0) {
			}
		});
		
		// Scores cards taken, sietes and oros in that order. For each, a result other than -1 from
		// the carts tie check gives +1 to every seat listed for that value. Otherwise the single
		// leader gets +1, or +2 for the sweep case. The seat from quieneGanaSieteOros then always
		// gets +1. Each award adds one row to lista.
		DTOjug jug;
		ArrayList<DTOjug> lista=new ArrayList<DTOjug>();
		int mayor=0;
		
		//LISTA EMPATAN
		mayor=carts.empatanBazasNumCartas();
		// -1 from empatanBazasNumCartas selects the single-leader branch below.
		if(mayor!=-1){
			ArrayList<Integer> jugs_empatan=carts.quienesEmpatanNumCartas(mayor);
			for(int i=0;i<jugs_empatan.size();i++){
				jug=new DTOjug(part.nombres[jugs_empatan.get(i)],
						part.imagenes[jugs_empatan.get(i)],
						"",part.listos[jugs_empatan.get(i)], getString(R.string.m_empate_cartas)+": +1 ");
    			lista.add(jug);
    			part.puntos[jugs_empatan.get(i)]++;
			}
		}
		else{
			// más de 30 cartas vale 2 puntos, si no 1
			mayor=carts.quieneGanaNumCartas();
			// 31 cards in the leader's bazas give +2; exactly 30 give +1.
			if(carts.ibazas.get(mayor).size()>30){
				jug=new DTOjug(part.nombres[mayor], part.imagenes[mayor],
						"",part.listos[mayor], getString(R.string.m_mas_cartas_dominio)+": +2 ");
    			part.puntos[mayor]=part.puntos[mayor]+2;
    			lista.add(jug);
			}
			else{
				jug=new DTOjug(part.nombres[mayor], part.imagenes[mayor],
						"",part.listos[mayor], getString(R.string.m_mas_cartas)+": +1 ");
    			part.puntos[mayor]++;
    			lista.add(jug);
			}
		}
		mayor=carts.empatanBazasNumSietes();
		if(mayor!=-1){
			//lista EMPATAN
			ArrayList<Integer> jugs_empatan=carts.quienesEmpatanNumSietes(mayor);
			for(int i=0;i<jugs_empatan.size();i++){
				jug=new DTOjug(part.nombres[jugs_empatan.get(i)],
						part.imagenes[jugs_empatan.get(i)],
						"",part.listos[jugs_empatan.get(i)], getString(R.string.m_empate_sietes)+": +1 ");
    			lista.add(jug);
    			part.puntos[jugs_empatan.get(i)]++;
			}
		}
		else{
			//Comprobar quien tiene todos
			mayor=carts.quieneGanaNumSietes();
			// A count of 4 for the leader gives +2; any other count +1.
			if(carts.numeroDeSietes(mayor)==4){
				jug=new DTOjug(part.nombres[mayor], part.imagenes[mayor],
						"",part.listos[mayor], getString(R.string.m_todos_sietes)+": +2 ");
    			part.puntos[mayor]=part.puntos[mayor]+2;
    			lista.add(jug);
			}
			else{
				jug=new DTOjug(part.nombres[mayor], part.imagenes[mayor],
						"",part.listos[mayor], getString(R.string.m_mas_sietes)+": +1 ");
    			part.puntos[mayor]++;
    			lista.add(jug);
			}
		}
		mayor=carts.empatanBazasNumOros();
		if(mayor!=-1){
			//lista EMPATAN
			ArrayList<Integer> jugs_empatan=carts.quienesEmpatanNumOros(mayor);
			for(int i=0;i<jugs_empatan.size();i++){
				jug=new DTOjug(part.nombres[jugs_empatan.get(i)],
						part.imagenes[jugs_empatan.get(i)],
						"",part.listos[jugs_empatan.get(i)], getString(R.string.m_empate_oros)+": +1 ");
    			lista.add(jug);
    			part.puntos[jugs_empatan.get(i)]++;
			}
		}
		else{
			//Comprobar quien tiene todos
			mayor=carts.quieneGanaNumOros();
			// A count of 10 for the leader gives +2; any other count +1.
			if(carts.numeroDeOros(mayor)==10){
				jug=new DTOjug(part.nombres[mayor], part.imagenes[mayor],
						"",part.listos[mayor], getString(R.string.m_todos_oros)+": +2 ");
    			part.puntos[mayor]=part.puntos[mayor]+2;
    			lista.add(jug);
			}
			else{
				jug=new DTOjug(part.nombres[mayor], part.imagenes[mayor],
						"",part.listos[mayor], getString(R.string.m_mas_oros)+": +1 ");
    			part.puntos[mayor]++;
    			lista.add(jug);
			}
		}
		mayor=carts.quieneGanaSieteOros();
		jug=new DTOjug(part.nombres[mayor], part.imagenes[mayor],
				"",part.listos[mayor], getString(R.string.m_siete_oro)+": +1 ");
		part.puntos[mayor]++;
		lista.add(jug);
		
		// mayor still holds the quieneGanaSieteOros seat, so nsietes counts the hands in which
		// seat 0 was that seat.
		if(pref.getInt("aventura", 0)==1){
			if(mayor==0){
				res_nivel.nsietes++;
			}
		}
		TerminaItemAdapter adapterTermina=new TerminaItemAdapter(this,R.layout.lista_termina,lista,myHeight,myWidth);
		listaTermina.setAdapter(adapterTermina);

		// The side panel is refilled after all awards are added, so it shows the new totals.
		recargaJugadoresTermina();
		// The interstitial is attempted only when Util.aleatorio(0, 3) returns 3.
		if(Util.aleatorio(0, 3)==3){
			interstitialHelper.showIfReady();
		}
		dialog.show();
	     
	}
	
	/**
	 * In-game menu opened by Back or bcerrar. It lists every seat's current points, highest first,
	 * with an exit button that goes through cargaVentanaRendirse in adventure mode.
	 */
	private void cargaVentanaMenu(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_menu_mesa);
		
		ImageView fondo=(ImageView)V_Ind.this.dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams participa=new RelativeLayout.LayoutParams(myWidth/3*2,myHeight/2+myHeight/75);
		fondo.setLayoutParams(participa);
		
		TextView tsubtitulo=(TextView)V_Ind.this.dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(tsubtitulo.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tsubtitulo.setLayoutParams(params);
		tsubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo.setTypeface(face);
		tsubtitulo.setText(getString(R.string.m_resumen_partida));
		
		ListView listaMenu=(ListView)V_Ind.this.dialog.findViewById(R.id.listaMenu);
		RelativeLayout.LayoutParams y=new RelativeLayout.LayoutParams(myWidth/2,myHeight/4+myHeight/30);
		y.topMargin=myHeight/12;
		y.leftMargin=myWidth/11;
		listaMenu.setLayoutParams(y);
		
		final Button bsesion=(Button)V_Ind.this.dialog.findViewById(R.id.bsalir);
		RelativeLayout.LayoutParams x=new RelativeLayout.LayoutParams(myWidth/2, myHeight/10);
		x.addRule(RelativeLayout.CENTER_HORIZONTAL);
		x.addRule(RelativeLayout.BELOW, listaMenu.getId());
		x.topMargin=myHeight/60;
		bsesion.setLayoutParams(x);
		bsesion.setPadding(0, 0, 0, myHeight/60);
		bsesion.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bsesion.setTypeface(face);
		bsesion.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bsesion.setBackgroundResource(R.drawable.boton_rojo_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bsesion.setBackgroundResource(R.drawable.boton_rojo_rect);
		        	if(pref.getInt("aventura", 0)==1){
		        		cargaVentanaRendirse();
					}
					else{
						overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
						finish();
					}
		        }
		        return false;
		    }
		});
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	        public void onDismiss(DialogInterface dialog) {
	        }
	    });
		dialog.setOnCancelListener(new OnCancelListener(){
			public void onCancel(DialogInterface arg0) {
			}
		});
		
		ArrayList<DTOjug> lista=new ArrayList<DTOjug>(); 
		for(int i=0;i<NUM_JUGADORES;i++){
			DTOjug oponente=new DTOjug(part.nombres[i], part.imagenes[i],"",part.listos[i], part.puntos[i]+" ");
			lista.add(oponente);
		}
		// orden descendente por puntos
		Collections.sort(lista, new Comparator<DTOjug>(){
		    public int compare(DTOjug uno, DTOjug otro){
		        // puntos is stored as text with a trailing space, as in 12 followed by a space.
		        // The space is removed before parsing so values compare as integers (9 before 12
		        // would be wrong as text), and negating sorts highest first.
		        return -(Integer.valueOf(uno.puntos.replace(" ","")).compareTo(Integer.valueOf(otro.puntos.replace(" ","")))); 
		    }
		});
		MenuItemAdapter adapterLista=new MenuItemAdapter(this,R.layout.lista_menu,lista,myHeight,myWidth);
		listaMenu.setAdapter(adapterLista);
		dialog.show();
	     
	}
	
	/**
	 * Settings menu with four entries. Each button cancels this dialog before opening its
	 * sub-dialog, and the order matters: the sub-dialog replaces the dialog field, so cancelling
	 * afterwards would close the new dialog instead.
	 */
	private void cargaVentanaOpciones(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_opciones_mesa);
		
		ImageView fondo=(ImageView)V_Ind.this.dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams participa=new RelativeLayout.LayoutParams(myWidth/3*2,myHeight/2+myHeight/15);
		fondo.setLayoutParams(participa);
		
		TextView tsubtitulo=(TextView)V_Ind.this.dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(tsubtitulo.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tsubtitulo.setLayoutParams(params);
		tsubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo.setTypeface(face);
		tsubtitulo.setText(getString(R.string.m_ajustes_partida));
		
		ImageView logo_velocidad=(ImageView)V_Ind.this.dialog.findViewById(R.id.ivelocidad);
		RelativeLayout.LayoutParams velocidad1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		velocidad1.topMargin=myHeight/12;
		velocidad1.leftMargin=myWidth/11;
		logo_velocidad.setLayoutParams(velocidad1);
		// The icons reflect the stored values when the menu opens; they are not redrawn while it
		// is open.
		if(pref.getInt("velocidad",0)==0)
			logo_velocidad.setImageResource(R.drawable.tiempo_normal);
		else
			logo_velocidad.setImageResource(R.drawable.tiempo_rojo);
		
		final Button bvelocidad=(Button)V_Ind.this.dialog.findViewById(R.id.bvelocidad);
		RelativeLayout.LayoutParams velocidad2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		velocidad2.addRule(RelativeLayout.RIGHT_OF,logo_velocidad.getId());
		velocidad2.topMargin=myHeight/12;
		velocidad2.leftMargin=myWidth/70;
		bvelocidad.setLayoutParams(velocidad2);
		bvelocidad.setPadding(0, 0, 0, myHeight/60);
		bvelocidad.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		bvelocidad.setTypeface(face);
		
		ImageView logo_sonido=(ImageView)V_Ind.this.dialog.findViewById(R.id.isonido);
		RelativeLayout.LayoutParams sonido1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		sonido1.addRule(RelativeLayout.BELOW, bvelocidad.getId());
		sonido1.topMargin=myHeight/60;
		sonido1.leftMargin=myWidth/11;
		logo_sonido.setLayoutParams(sonido1);
		if(pref.getInt("sonido",0)==0)
			logo_sonido.setImageResource(R.drawable.sonido_off);
		else
			logo_sonido.setImageResource(R.drawable.sonido_on);
		
		final Button bsonido=(Button)V_Ind.this.dialog.findViewById(R.id.bsonido);
		RelativeLayout.LayoutParams sonido2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		sonido2.addRule(RelativeLayout.BELOW, bvelocidad.getId());
		sonido2.addRule(RelativeLayout.RIGHT_OF,logo_sonido.getId());
		sonido2.topMargin=myHeight/60;
		sonido2.leftMargin=myWidth/70;
		bsonido.setLayoutParams(sonido2);
		bsonido.setPadding(0, 0, 0, myHeight/60);
		bsonido.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		bsonido.setTypeface(face);
		
		ImageView logo_color=(ImageView)V_Ind.this.dialog.findViewById(R.id.icolor);
		RelativeLayout.LayoutParams color1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		color1.addRule(RelativeLayout.BELOW, bsonido.getId());
		color1.topMargin=myHeight/60;
		color1.leftMargin=myWidth/11;
		logo_color.setLayoutParams(color1);
		if(pref.getInt("color_mesa",0)==0)
			logo_color.setImageResource(R.drawable.color_verde);
		else
			logo_color.setImageResource(R.drawable.color_azul);
		
		final Button bcolor=(Button)V_Ind.this.dialog.findViewById(R.id.bcolor);
		RelativeLayout.LayoutParams color2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		color2.addRule(RelativeLayout.BELOW, bsonido.getId());
		color2.addRule(RelativeLayout.RIGHT_OF,logo_color.getId());
		color2.topMargin=myHeight/60;
		color2.leftMargin=myWidth/70;
		bcolor.setLayoutParams(color2);
		bcolor.setPadding(0, 0, 0, myHeight/60);
		bcolor.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		bcolor.setTypeface(face);
		
		ImageView logo_reglas=(ImageView)V_Ind.this.dialog.findViewById(R.id.ireglas);
		RelativeLayout.LayoutParams reglas1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		reglas1.addRule(RelativeLayout.BELOW, bcolor.getId());
		reglas1.topMargin=myHeight/60;
		reglas1.leftMargin=myWidth/11;
		logo_reglas.setLayoutParams(reglas1);
		
		final Button breglas=(Button)V_Ind.this.dialog.findViewById(R.id.breglas);
		RelativeLayout.LayoutParams reglas2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		reglas2.addRule(RelativeLayout.BELOW, bcolor.getId());
		reglas2.addRule(RelativeLayout.RIGHT_OF,logo_reglas.getId());
		reglas2.topMargin=myHeight/60;
		reglas2.leftMargin=myWidth/70;
		breglas.setLayoutParams(reglas2);
		breglas.setPadding(0, 0, 0, myHeight/60);
		breglas.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		breglas.setTypeface(face);
		
		bvelocidad.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bvelocidad.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bvelocidad.setBackgroundResource(R.drawable.boton_verde_rect);
		        	// Cancel reads the dialog field now, while it still refers to this menu.
		        	dialog.cancel();
		        	cargaVentanaVelocidad();
		        }
		        return false;
		    }
		});
		
		bsonido.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bsonido.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bsonido.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        	cargaVentanaSonido();
		        }
		        return false;
		    }
		});
		
		bcolor.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bcolor.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bcolor.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        	cargaVentanaColor();
		        }
		        return false;
		    }
		});
		
		breglas.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	breglas.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	breglas.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        	cargaVentanaReglas();
		        }
		        return false;
		    }
		});
		
		
		dialog.show();
	     
	}
	
	/**
	 * Speed picker. bnormal stores velocidad 0 and brapido 1, and actualizaAjustes applies the
	 * value to TIEMPO at once. Delays already posted keep their old length.
	 */
	private void cargaVentanaVelocidad(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_velocidad);
		
		ImageView fondo=(ImageView)V_Ind.this.dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams participa=new RelativeLayout.LayoutParams(myWidth/3*2,myHeight/3);
		fondo.setLayoutParams(participa);
		
		TextView tsubtitulo=(TextView)V_Ind.this.dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(tsubtitulo.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tsubtitulo.setLayoutParams(params);
		tsubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo.setTypeface(face);
		tsubtitulo.setText(getString(R.string.m_velocidad_juego));
		
		ImageView inormal=(ImageView)V_Ind.this.dialog.findViewById(R.id.inormal);
		RelativeLayout.LayoutParams inormal1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		inormal1.topMargin=myHeight/12;
		inormal1.leftMargin=myWidth/11;
		inormal.setLayoutParams(inormal1);
		
		final Button bnormal=(Button)V_Ind.this.dialog.findViewById(R.id.bnormal);
		RelativeLayout.LayoutParams mini2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		mini2.addRule(RelativeLayout.RIGHT_OF,inormal.getId());
		mini2.topMargin=myHeight/12;
		mini2.leftMargin=myWidth/70;
		bnormal.setLayoutParams(mini2);
		bnormal.setPadding(0, 0, 0, myHeight/60);
		bnormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bnormal.setTypeface(face);
		
		ImageView irapido=(ImageView)V_Ind.this.dialog.findViewById(R.id.irapido);
		RelativeLayout.LayoutParams normal1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		normal1.addRule(RelativeLayout.BELOW, inormal.getId());
		normal1.topMargin=myHeight/60;
		normal1.leftMargin=myWidth/11;
		irapido.setLayoutParams(normal1);
		
		final Button brapido=(Button)V_Ind.this.dialog.findViewById(R.id.brapido);
		RelativeLayout.LayoutParams normal2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		normal2.addRule(RelativeLayout.BELOW, inormal.getId());
		normal2.addRule(RelativeLayout.RIGHT_OF,irapido.getId());
		normal2.topMargin=myHeight/60;
		normal2.leftMargin=myWidth/70;
		brapido.setLayoutParams(normal2);
		brapido.setPadding(0, 0, 0, myHeight/60);
		brapido.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		brapido.setTypeface(face);
		
		bnormal.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bnormal.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bnormal.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        	SharedPreferences.Editor editor=pref.edit();
					editor.putInt("velocidad",0);
					// commit updates the preferences before actualizaAjustes reads velocidad back
					// from them.
					editor.commit();
					actualizaAjustes();
		        }
		        return false;
		    }
		});
		
		brapido.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	brapido.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	brapido.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        	SharedPreferences.Editor editor=pref.edit();
					editor.putInt("velocidad",1);
					editor.commit();
					actualizaAjustes();
		        }
		        return false;
		    }
		});
		dialog.show();
	     
	}
	
	/**
	 * Table colour picker: bverde stores color_mesa 0 and bazul 1, and actualizaAjustes swaps the
	 * table image at once.
	 */
	private void cargaVentanaColor(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_color_mesa);
		
		ImageView fondo=(ImageView)V_Ind.this.dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams participa=new RelativeLayout.LayoutParams(myWidth/3*2,myHeight/3);
		fondo.setLayoutParams(participa);
		
		TextView tsubtitulo=(TextView)V_Ind.this.dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(tsubtitulo.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tsubtitulo.setLayoutParams(params);
		tsubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo.setTypeface(face);
		tsubtitulo.setText(getString(R.string.m_color_mesa));
		
		ImageView iverde=(ImageView)V_Ind.this.dialog.findViewById(R.id.iverde);
		RelativeLayout.LayoutParams verde1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		verde1.topMargin=myHeight/12;
		verde1.leftMargin=myWidth/11;
		iverde.setLayoutParams(verde1);
		
		final Button bverde=(Button)V_Ind.this.dialog.findViewById(R.id.bverde);
		RelativeLayout.LayoutParams verde2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		verde2.addRule(RelativeLayout.RIGHT_OF,iverde.getId());
		verde2.topMargin=myHeight/12;
		verde2.leftMargin=myWidth/70;
		bverde.setLayoutParams(verde2);
		bverde.setPadding(0, 0, 0, myHeight/60);
		bverde.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bverde.setTypeface(face);
		
		ImageView iazul=(ImageView)V_Ind.this.dialog.findViewById(R.id.iazul);
		RelativeLayout.LayoutParams azul1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		azul1.addRule(RelativeLayout.BELOW, iverde.getId());
		azul1.topMargin=myHeight/60;
		azul1.leftMargin=myWidth/11;
		iazul.setLayoutParams(azul1);
		
		final Button bazul=(Button)V_Ind.this.dialog.findViewById(R.id.bazul);
		RelativeLayout.LayoutParams azul2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		azul2.addRule(RelativeLayout.BELOW, iverde.getId());
		azul2.addRule(RelativeLayout.RIGHT_OF,iazul.getId());
		azul2.topMargin=myHeight/60;
		azul2.leftMargin=myWidth/70;
		bazul.setLayoutParams(azul2);
		bazul.setPadding(0, 0, 0, myHeight/60);
		bazul.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bazul.setTypeface(face);
		
		bverde.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bverde.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bverde.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        	SharedPreferences.Editor editor=pref.edit();
					editor.putInt("color_mesa",0);
					editor.commit();
					actualizaAjustes();
		        }
		        return false;
		    }
		});
		
		bazul.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bazul.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bazul.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        	SharedPreferences.Editor editor=pref.edit();
					editor.putInt("color_mesa",1);
					editor.commit();
					actualizaAjustes();
		        }
		        return false;
		    }
		});
		
		dialog.show();
	     
	}
	
	/**
	 * Rules text in a scroll view, set in the lighter BRLNSD font; the text itself comes from the
	 * dialog layout.
	 */
	private void cargaVentanaReglas(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_reglas);
		
		ImageView fondo=(ImageView)V_Ind.this.dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams dos=new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2);
		fondo.setLayoutParams(dos);
	
		ScrollView scroll=(ScrollView)V_Ind.this.dialog.findViewById(R.id.scroll);
		RelativeLayout.LayoutParams seis=new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2-myHeight/15);
		seis.topMargin=myHeight/30;
		seis.leftMargin=myWidth/15;
		scroll.setLayoutParams(seis);
		
		TextView treglas=(TextView)V_Ind.this.dialog.findViewById(R.id.treglas);
		treglas.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		treglas.setTypeface(face);
		
		
		dialog.show();
	     
	}
	
	/**
	 * Reuses the colour dialog layout, replacing its icons and labels: bverde turns sound on
	 * (sonido 1) and bazul turns it off (sonido 0). The sonido methods read the flag on every
	 * call, so the change applies from the next effect.
	 */
	private void cargaVentanaSonido(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_color_mesa);
		
		ImageView fondo=(ImageView)V_Ind.this.dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams participa=new RelativeLayout.LayoutParams(myWidth/3*2,myHeight/3);
		fondo.setLayoutParams(participa);
		
		TextView tsubtitulo=(TextView)V_Ind.this.dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(tsubtitulo.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tsubtitulo.setLayoutParams(params);
		tsubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo.setTypeface(face);
		tsubtitulo.setText(getString(R.string.m_sonido_partida));
		
		ImageView iverde=(ImageView)V_Ind.this.dialog.findViewById(R.id.iverde);
		RelativeLayout.LayoutParams verde1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		verde1.topMargin=myHeight/12;
		verde1.leftMargin=myWidth/11;
		iverde.setLayoutParams(verde1);
		iverde.setImageResource(R.drawable.sonido_on);
		
		final Button bverde=(Button)V_Ind.this.dialog.findViewById(R.id.bverde);
		RelativeLayout.LayoutParams verde2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		verde2.addRule(RelativeLayout.RIGHT_OF,iverde.getId());
		verde2.topMargin=myHeight/12;
		verde2.leftMargin=myWidth/70;
		bverde.setLayoutParams(verde2);
		bverde.setPadding(0, 0, 0, myHeight/60);
		bverde.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bverde.setTypeface(face);
		bverde.setText(getString(R.string.m_sonido_on));
		
		ImageView iazul=(ImageView)V_Ind.this.dialog.findViewById(R.id.iazul);
		RelativeLayout.LayoutParams azul1=new RelativeLayout.LayoutParams((myHeight/10)-myHeight/100, myHeight/10-myHeight/100);
		azul1.addRule(RelativeLayout.BELOW, iverde.getId());
		azul1.topMargin=myHeight/60;
		azul1.leftMargin=myWidth/11;
		iazul.setLayoutParams(azul1);
		iazul.setImageResource(R.drawable.sonido_off);
		
		final Button bazul=(Button)V_Ind.this.dialog.findViewById(R.id.bazul);
		RelativeLayout.LayoutParams azul2=new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
		azul2.addRule(RelativeLayout.BELOW, iverde.getId());
		azul2.addRule(RelativeLayout.RIGHT_OF,iazul.getId());
		azul2.topMargin=myHeight/60;
		azul2.leftMargin=myWidth/70;
		bazul.setLayoutParams(azul2);
		bazul.setPadding(0, 0, 0, myHeight/60);
		bazul.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		bazul.setTypeface(face);
		bazul.setText(getString(R.string.m_sonido_off));
		
		bverde.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bverde.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bverde.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        	SharedPreferences.Editor editor=pref.edit();
					editor.putInt("sonido",1);
					editor.commit();
					actualizaAjustes();
		        }
		        return false;
		    }
		});
		
		bazul.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bazul.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bazul.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        	SharedPreferences.Editor editor=pref.edit();
					editor.putInt("sonido",0);
					editor.commit();
					actualizaAjustes();
		        }
		        return false;
		    }
		});
		
		dialog.show();
	     
	}
	
	/**
	 * Level briefing at activity start. It reads nivel_ind into NIVEL_ACTUAL, loads that level
	 * into niv and lists its goals. A numeric goal of -1 shows as -, and the boolean ones as the
	 * yes/no strings.
	 */
	private void cargaAventuraInicial(){
		NIVEL_ACTUAL=pref.getInt("nivel_ind",1);
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		Typeface faceLight= Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_aventura_inicial);
		
		ImageView imparticipa=(ImageView)dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams participa=new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/3+myHeight/10);
		imparticipa.setLayoutParams(participa);
		
		TextView tsubtitulo=(TextView)dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(tsubtitulo.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tsubtitulo.setLayoutParams(params);
		tsubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo.setTypeface(face);
		tsubtitulo.setText(getString(R.string.l_aventura));
		
		TextView tsubtitulo2=(TextView)dialog.findViewById(R.id.tsubtitulo);
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(tsubtitulo2.getLayoutParams());
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params2.addRule(RelativeLayout.BELOW,tsubtitulo.getId());
		tsubtitulo2.setLayoutParams(params2);
		tsubtitulo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo2.setTypeface(face);
		tsubtitulo2.setText(getString(R.string.l_nivel)+" "+NIVEL_ACTUAL);
		
		ScrollView scroll=(ScrollView)V_Ind.this.dialog.findViewById(R.id.scroll);
		RelativeLayout.LayoutParams y=new RelativeLayout.LayoutParams(scroll.getLayoutParams());
		y.addRule(RelativeLayout.BELOW, tsubtitulo2.getId());
    	y.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	y.topMargin=myHeight/50;
		scroll.setLayoutParams(y);
		
		TextView treglas=(TextView)dialog.findViewById(R.id.treglas);
		treglas.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		treglas.setTypeface(faceLight);
		treglas.setPadding(myWidth/30, myHeight/50, myWidth/30, myHeight/50);
		// Levels are 1-based and the list 0-based, so level 1 is index 0. niv must be set here
		// because terminaPartida, nivelSuperado and cargaAventura read it later.
		niv=NivelSingle.getInstance(this).niveles.get(NIVEL_ACTUAL-1);
		final int num_manos=niv.num_manos;
		String dif_puntos="-";
		if(niv.dif_puntos!=-1)
			dif_puntos=""+niv.dif_puntos;
		String puntos="-";
		if(niv.puntos!=-1)
			puntos=""+niv.puntos;
		String reintento=getString(R.string.l_si);
		if(niv.reintento!=true){
			reintento=getString(R.string.l_no);
		}
		String escobas=getString(R.string.l_si);
		if(niv.conescobas!=true){
			escobas=getString(R.string.l_no);
		}
		String sietes="-";
		if(niv.num_sietes!=-1)
			sietes=""+niv.num_sietes;
		String texto="";
		texto+=getString(R.string.m_num_manos)+": "+num_manos+"\n";
		texto+=getString(R.string.m_dif_puntos)+": "+dif_puntos+"\n";
		texto+=getString(R.string.m_puntos_min)+": "+puntos+"\n";
		texto+=getString(R.string.m_con_reintentos)+": "+reintento+"\n";
		texto+=getString(R.string.m_con_escobas)+": "+escobas+"\n";
		texto+=getString(R.string.m_sietes_min)+": "+sietes;
		treglas.setText(texto);
		
		dialog.show();
	     
	}
	
	/**
	 * Level progress dialog. The label column and value column show res_nivel against niv,
	 * followed by the same goal text as the briefing. It opens from baventura, and from
	 * terminaPartida after the level's last hand.
	 */
	private void cargaAventura(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		Typeface faceLight= Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_aventura);
		
		ImageView imparticipa=(ImageView)dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams participa=new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2+myHeight/5+myHeight/30);
		imparticipa.setLayoutParams(participa);
		
		TextView tsubtitulo=(TextView)dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(tsubtitulo.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tsubtitulo.setLayoutParams(params);
		tsubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo.setTypeface(face);
		tsubtitulo.setText(getString(R.string.l_aventura));
		
		TextView tsubtitulo2=(TextView)dialog.findViewById(R.id.tsubtitulo);
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(tsubtitulo2.getLayoutParams());
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params2.addRule(RelativeLayout.BELOW,tsubtitulo.getId());
		tsubtitulo2.setLayoutParams(params2);
		tsubtitulo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tsubtitulo2.setTypeface(face);
		tsubtitulo2.setText(getString(R.string.l_nivel)+" "+NIVEL_ACTUAL);
		
		TextView tregla0=(TextView)dialog.findViewById(R.id.tregla0);
		RelativeLayout.LayoutParams reglas0=new RelativeLayout.LayoutParams(tregla0.getLayoutParams());
		reglas0.addRule(RelativeLayout.BELOW,tsubtitulo2.getId());
		reglas0.leftMargin=myWidth/20;
		reglas0.topMargin=myHeight/70;
		tregla0.setLayoutParams(reglas0);
		tregla0.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla0.setTypeface(face);
		tregla0.setText(getString(R.string.m_num_manos)+": ");
		
		TextView tregla01=(TextView)dialog.findViewById(R.id.tregla01);
		RelativeLayout.LayoutParams lista0=new RelativeLayout.LayoutParams(tregla01.getLayoutParams());
		lista0.addRule(RelativeLayout.BELOW,tsubtitulo2.getId());
		lista0.addRule(RelativeLayout.RIGHT_OF,tregla0.getId());
		lista0.topMargin=myHeight/70;
		tregla01.setLayoutParams(lista0);
		tregla01.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla01.setTypeface(face);
		// Hands played over hands required, e.g. 2 / 3 before the final hand.
		tregla01.setText(res_nivel.num_manos+" / "+niv.num_manos);
		
		TextView tregla1=(TextView)dialog.findViewById(R.id.tregla1);
		RelativeLayout.LayoutParams reglas1=new RelativeLayout.LayoutParams(tregla1.getLayoutParams());
		reglas1.addRule(RelativeLayout.BELOW,tregla0.getId());
		reglas1.leftMargin=myWidth/20;
		tregla1.setLayoutParams(reglas1);
		tregla1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla1.setTypeface(face);
		tregla1.setText(getString(R.string.m_dif_puntos)+": ");
		
		TextView tregla11=(TextView)dialog.findViewById(R.id.tregla11);
		RelativeLayout.LayoutParams lista1=new RelativeLayout.LayoutParams(tregla11.getLayoutParams());
		lista1.addRule(RelativeLayout.BELOW,tregla0.getId());
		lista1.addRule(RelativeLayout.RIGHT_OF,tregla1.getId());
		tregla11.setLayoutParams(lista1);
		tregla11.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla11.setTypeface(face);
		tregla11.setText(""+res_nivel.dif_puntos);
		
		TextView tregla2=(TextView)dialog.findViewById(R.id.tregla2);
		RelativeLayout.LayoutParams reglas2=new RelativeLayout.LayoutParams(tregla2.getLayoutParams());
		reglas2.addRule(RelativeLayout.BELOW,tregla1.getId());
		reglas2.leftMargin=myWidth/20;
		tregla2.setLayoutParams(reglas2);
		tregla2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla2.setTypeface(face);
		tregla2.setText(getString(R.string.m_puntos_actuales)+": ");
		
		TextView tregla21=(TextView)dialog.findViewById(R.id.tregla21);
		RelativeLayout.LayoutParams lista2=new RelativeLayout.LayoutParams(tregla21.getLayoutParams());
		lista2.addRule(RelativeLayout.BELOW,tregla1.getId());
		lista2.addRule(RelativeLayout.RIGHT_OF,tregla2.getId());
		tregla21.setLayoutParams(lista2);
		tregla21.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla21.setTypeface(face);
		tregla21.setText(""+res_nivel.puntos);
		
		TextView tregla3=(TextView)dialog.findViewById(R.id.tregla3);
		RelativeLayout.LayoutParams reglas3=new RelativeLayout.LayoutParams(tregla3.getLayoutParams());
		reglas3.addRule(RelativeLayout.BELOW,tregla2.getId());
		reglas3.leftMargin=myWidth/20;
		tregla3.setLayoutParams(reglas3);
		tregla3.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla3.setTypeface(face);
		tregla3.setText(getString(R.string.m_numero_escobas)+": ");
		
		TextView tregla31=(TextView)dialog.findViewById(R.id.tregla31);
		RelativeLayout.LayoutParams lista3=new RelativeLayout.LayoutParams(tregla31.getLayoutParams());
		lista3.addRule(RelativeLayout.BELOW,tregla2.getId());
		lista3.addRule(RelativeLayout.RIGHT_OF,tregla3.getId());
		tregla31.setLayoutParams(lista3);
		tregla31.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla31.setTypeface(face);
		tregla31.setText(""+res_nivel.nescobas);
		
		TextView tregla4=(TextView)dialog.findViewById(R.id.tregla4);
		RelativeLayout.LayoutParams reglas4=new RelativeLayout.LayoutParams(tregla4.getLayoutParams());
		reglas4.addRule(RelativeLayout.BELOW,tregla3.getId());
		reglas4.leftMargin=myWidth/20;
		tregla4.setLayoutParams(reglas4);
		tregla4.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla4.setTypeface(face);
		tregla4.setText(getString(R.string.m_numero_sietes)+": ");
		
		TextView tregla41=(TextView)dialog.findViewById(R.id.tregla41);
		RelativeLayout.LayoutParams lista4=new RelativeLayout.LayoutParams(tregla41.getLayoutParams());
		lista4.addRule(RelativeLayout.BELOW,tregla3.getId());
		lista4.addRule(RelativeLayout.RIGHT_OF,tregla4.getId());
		tregla41.setLayoutParams(lista4);
		tregla41.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tregla41.setTypeface(face);
		tregla41.setText(""+res_nivel.nsietes);
		
		TextView treglasnivel=(TextView)dialog.findViewById(R.id.treglasnivel);
		RelativeLayout.LayoutParams nivel=new RelativeLayout.LayoutParams(treglasnivel.getLayoutParams());
    	nivel.addRule(RelativeLayout.BELOW, tregla4.getId());
    	nivel.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	nivel.topMargin=myHeight/70;
    	treglasnivel.setLayoutParams(nivel);
    	treglasnivel.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
    	treglasnivel.setTypeface(face);
    	treglasnivel.setText(getString(R.string.m_reglas_nivel));
    	
		ScrollView scroll=(ScrollView)V_Ind.this.dialog.findViewById(R.id.scroll);
		RelativeLayout.LayoutParams y=new RelativeLayout.LayoutParams(scroll.getLayoutParams());
		y.addRule(RelativeLayout.BELOW, treglasnivel.getId());
    	y.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	y.topMargin=myHeight/50;
		scroll.setLayoutParams(y);
		
		TextView treglas=(TextView)dialog.findViewById(R.id.treglas);
		treglas.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		treglas.setTypeface(faceLight);
		treglas.setPadding(myWidth/30, myHeight/50, myWidth/30, myHeight/50);
		final int num_manos=niv.num_manos;
		String dif_puntos="-";
		if(niv.dif_puntos!=-1)
			dif_puntos=""+niv.dif_puntos;
		String puntos="-";
		if(niv.puntos!=-1)
			puntos=""+niv.puntos;
		String reintento=getString(R.string.l_si);
		if(niv.reintento!=true){
			reintento=getString(R.string.l_no);
		}
		String escobas=getString(R.string.l_si);
		if(niv.conescobas!=true){
			escobas=getString(R.string.l_no);
		}
		String sietes="-";
		if(niv.num_sietes!=-1)
			sietes=""+niv.num_sietes;
		String texto="";
		texto+=getString(R.string.m_num_manos)+": "+num_manos+"\n";
		texto+=getString(R.string.m_dif_puntos)+": "+dif_puntos+"\n";
		texto+=getString(R.string.m_puntos_min)+": "+puntos+"\n";
		texto+=getString(R.string.m_con_reintentos)+": "+reintento+"\n";
		texto+=getString(R.string.m_con_escobas)+": "+escobas+"\n";
		texto+=getString(R.string.m_sietes_min)+": "+sietes;
		treglas.setText(texto);
		
		final Button baceptar=(Button)dialog.findViewById(R.id.baceptar);
		RelativeLayout.LayoutParams x=new RelativeLayout.LayoutParams(myWidth/3, myHeight/12);
		x.addRule(RelativeLayout.CENTER_HORIZONTAL);
		x.addRule(RelativeLayout.BELOW,scroll.getId());
		x.topMargin=myHeight/80;
		baceptar.setLayoutParams(x);
		baceptar.setPadding(0, 0, 0, myHeight/60);
		baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		baceptar.setTypeface(face);
		baceptar.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
		        	// Closing the summary leaves the table as it is; after the final hand
		        	// bcontinuar is the way out.
		        	dialog.cancel();
		        }
		        return false;
		    }
		});
		
		dialog.show();
	     
	}
	
	/**
	 * Leave confirmation in adventure mode. bsalir spends one retry (reintentos_ind defaults to 3,
	 * so it becomes 2) and closes the activity; bcancelar only closes the dialog.
	 */
	private void cargaVentanaRendirse(){
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		Typeface faceL= Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
		dialog=new Dialog(V_Ind.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_rendirse);
		
		ImageView fondo=(ImageView)V_Ind.this.dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams mitad=new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2-myHeight/15);
		fondo.setLayoutParams(mitad);
		
		TextView tinfo=(TextView)V_Ind.this.dialog.findViewById(R.id.tinfo);
		RelativeLayout.LayoutParams info=new RelativeLayout.LayoutParams(tinfo.getLayoutParams());
		info.topMargin=myHeight/50;
		info.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tinfo.setLayoutParams(info);
		tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tinfo.setTypeface(face);
		
		ScrollView scrollConf=(ScrollView)V_Ind.this.dialog.findViewById(R.id.scroll);
		RelativeLayout.LayoutParams textoScroll=new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/3-myHeight/10);
		textoScroll.addRule(RelativeLayout.BELOW,tinfo.getId());
		textoScroll.topMargin=myHeight/40;
		textoScroll.leftMargin=myWidth/15;
		scrollConf.setLayoutParams(textoScroll);
		TextView treintentos=(TextView)V_Ind.this.dialog.findViewById(R.id.treintentos);
		treintentos.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
		treintentos.setTypeface(faceL);
		
		RelativeLayout rel0=(RelativeLayout)V_Ind.this.dialog.findViewById(R.id.rel0);
		RelativeLayout.LayoutParams lrel0=new RelativeLayout.LayoutParams(myWidth/2, myHeight/10);
		lrel0.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lrel0.addRule(RelativeLayout.BELOW,scrollConf.getId());
		lrel0.topMargin=myHeight/50;
		rel0.setLayoutParams(lrel0);
		
		
		final Button bsalir=(Button)V_Ind.this.dialog.findViewById(R.id.bsalir);
		RelativeLayout.LayoutParams x=new RelativeLayout.LayoutParams(myWidth/4-myWidth/100, myHeight/13);
		bsalir.setLayoutParams(x);
		bsalir.setPadding(0, 0, 0, myHeight/80);
		bsalir.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5/100));
		bsalir.setTypeface(face);
		
		final Button bcancelar=(Button)V_Ind.this.dialog.findViewById(R.id.bcancelar);
		RelativeLayout.LayoutParams y=new RelativeLayout.LayoutParams(myWidth/4-myWidth/100, myHeight/13);
		y.leftMargin=myWidth/50;
		y.addRule(RelativeLayout.RIGHT_OF,bsalir.getId());
		bcancelar.setLayoutParams(y);
		bcancelar.setPadding(0, 0, 0, myHeight/80);
		bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5/100));
		bcancelar.setTypeface(face);
		
		dialog.show();
		bsalir.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bsalir.setBackgroundResource(R.drawable.boton_rojo_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bsalir.setBackgroundResource(R.drawable.boton_rojo_rect);
		        	dialog.cancel();
					SharedPreferences.Editor editor=pref.edit();
					editor.putInt("reintentos_ind",pref.getInt("reintentos_ind",3)-1);
					editor.commit();
		        	overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
		        }
		        return false;
		    }
		});
		bcancelar.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	bcancelar.setBackgroundResource(R.drawable.boton_verde_rect_press);
		        } 
		        else 
		        if(event.getAction() == MotionEvent.ACTION_UP) {
		        	bcancelar.setBackgroundResource(R.drawable.boton_verde_rect);
		        	dialog.cancel();
		        }
		        return false;
		    }
		});
		
	     
	}
	
	/**
	 * Fills the side results list. Seat 0 is added first with 0 as the fourth DTOjug argument and
	 * the others with 1, then the list is sorted by points, highest first. Collections.sort is
	 * stable, so on equal points seat 0 stays ahead and opponents keep seat order.
	 */
	private void recargaJugadoresTermina(){
		ArrayList<DTOjug> lista=new ArrayList<DTOjug>(); 
		lista.add(new DTOjug(part.nombres[0],part.imagenes[0],"",0,part.puntos[0]+" "));
		for(int i=1;i<NUM_JUGADORES;i++){
			DTOjug oponente=new DTOjug(part.nombres[i],part.imagenes[i],"",1,part.puntos[i]+" ");
			lista.add(oponente);
		}
		Collections.sort(lista, new Comparator<DTOjug>(){
		    public int compare(DTOjug uno, DTOjug otro) {
				return -(Integer.valueOf(uno.puntos.replace(" ","")).compareTo(Integer.valueOf(otro.puntos.replace(" ","")))); 
		    }
		});
		JugsItemAdapter adapterLista=new JugsItemAdapter(this,R.layout.lista_jugadores,lista,myHeight,myWidth);
		listaJugs.setAdapter(adapterLista);
	}
	
	/**
	 * Toast shown at the top of the screen; duration 0 equals Toast.LENGTH_SHORT.
	 */
	private void iniciaToast(){
		toast=new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(0);
	}

}

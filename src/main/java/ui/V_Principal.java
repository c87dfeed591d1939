/*
 * Runs the main menu of a card game. It sizes the home screen in pixels from the display, stores
 * the player's identity in SharedPreferences and drives the club account and multiplayer lobby
 * flows through custom dialogs. Every server call follows one pattern: a peticion* method checks
 * its input, opens the dialogCargando spinner and hands a parameter map plus this activity to a
 * Peticion* task. The matching respuesta* method then cancels the spinner, parses the JSON reply
 * and updates prefs and the views. Only one general dialog is tracked at a time, in the dialog
 * field, and each carga* method overwrites it.
 */
package ui;

import ads.AdsInit;
import ads.InterstitialHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.txl.escoba.R;

import dto.DTOavatares;
import dto.DTOsalones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import lista.GridItemAdapter;
import lista.SalonesItemAdapter;

import net.PeticionAvatarSet;
import net.PeticionChangePass;
import net.PeticionConectarSalon;
import net.PeticionForgotPass;
import net.PeticionGSignIn;
import net.PeticionLogin;
import net.PeticionRegister;
import net.PeticionVersion;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import util.Avatares;
import util.Util;

public class V_Principal extends Activity implements View.OnClickListener{
    
    /**
     * Server settings are static and filled from string resources in onCreate. Every request URL
     * is DOMINIO plus one of the SRV_* paths, so onCreate must have run before any peticion*
     * method fires. ID_GAME is sent as id_game to the club login, register and Google sign-in
     * services.
     */
    static int ID_GAME;
    static String ip;
    static String DOMINIO;
    static String SRV_ESCOBA;
    static String SRV_CLUB_LOGIN;
    static String SRV_CLUB_GSIGNIN;
    static String SRV_CLUB_REGISTER;
    static String SRV_CLUB_AVATAR_SET;
    static String SRV_CLUB_CHANGE_PASS;
    static String SRV_CLUB_FORGOT_PASS;

    /**
     * Built in onCreate and used by signIn to create the account-picker intent; sesionExpirada
     * builds its own client to sign out.
     */
    GoogleSignInClient mGoogleSignInClient;
	
    /**
     * Holds all player state: nombre, ima, logged (0 guest, 1 club member), gsign (true when the
     * last club login came through Google), uuid, api_key, id_user, points_month, points_total,
     * id_salon, nombre_salon, num_jugs, last_nick_email and the avatar picker's temporary select
     * value.
     */
    private SharedPreferences pref;
    /**
     * The single Toast created by iniciaToast; cargaToast swaps a freshly inflated view into it
     * before every show.
     */
    private Toast toast;
    private Util util;
    /**
     * The one tracked general dialog. Every carga* dialog method assigns a new Dialog here, so the
     * previous one must be cancelled first, or it stays on screen with no reference left to close
     * it. Response handlers cancel it on success to close the form that started the request.
     */
    private Dialog dialog;
    /**
     * Spinner dialog built by cargaVentanaLoading. Each respuesta* method cancels it as its first
     * step, so a respuesta* method expects the matching peticion* method to have opened it; before
     * the first request this field is still null.
     */
    private Dialog dialogCargando;

    /**
     * Loaded in onCreate; adjust loads its own local Animation from the same resource.
     */
    Animation shake;

    /**
     * Display size in pixels, captured once in onCreate before init and adjust run. Every view
     * size, margin and text size in this class is an integer fraction of these two values, so they
     * must be set before any layout or dialog code runs.
     */
    private int myWidth;
    private int myHeight;
    /**
     * Player count edited by the cargaVentanaJugadores stepper; the stepper keeps it within 2..4,
     * and accept saves it as num_jugs.
     */
    private int num_jugs;

    /**
     * Touch targets that adjust places exactly over avatar (vcuadro) and over tnombre (vcuadro1),
     * so touching the avatar or the name reaches these views.
     */
    private View vcuadro;
    private View vcuadro1;

    private ImageView avatar;

    private ImageView palo0;
    private ImageView palo1;
    private ImageView palo2;
    private ImageView palo3;

    private ImageView logo;

    private TextView tnombre;
    private TextView ttitulo;

    private Button bindividual;
    private Button bmultijugador;
    private Button btop;

    private EditText nombre;

    private ImageView adClasico;

    private InterstitialHelper interstitialHelper;

    /**
     * Request code passed to startActivityForResult in signIn; onActivityResult compares against
     * it to recognise the Google result.
     */
    static int RC_SIGN_IN =6969;

    private ConsentInformation consentInformation;

    /**
     * Nick length limit applied by an InputFilter in the registration form; cargaVentanaChat
     * applies the same limit as a literal 12.
     */
    public static int MAX_NICK_LENGTH=12;

    /**
     * Form fields shared between dialogs. cargaVentanaLogin, cargaVentanaRegister,
     * cargaVentanaCambiaPass and cargaVentanaRecuperar reassign them when they build their views,
     * and each peticion* method reads whatever view was assigned last. pass in particular points
     * at a different EditText depending on the form opened last, so each peticion* method must
     * only be triggered from the form that set its fields.
     */
    private EditText pass;
    private EditText new_pass;
    private EditText repeat_pass;
    private EditText mail;
    private EditText repeat_mail;
    private EditText nombremail;

    private final AtomicBoolean isMobileAdsInitializeCalled=new AtomicBoolean(false);
    

    //ATENCION HAY GOOGLE SIGNIN

    boolean askForGoogle=false;
    
    /**
     * The order of steps matters. The server statics are filled first. requestWindowFeature comes
     * before setContentView, because Android rejects it once content is set. The display metrics
     * are read before init and adjust, since both size views from them. init runs before adjust
     * because adjust positions the views that init looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	// Integer.valueOf throws NumberFormatException if the id_juego resource is not a plain
	// integer, which would stop the activity from starting.
	ID_GAME=Integer.valueOf(getString(R.string.id_juego));
	ip=getString(R.string.host_ip);
	// The base URL is plain HTTP on the host_ip resource with a fixed port 8080; the SRV_* paths
	// below are appended to it for each request.
	DOMINIO="http://"+ip+":8080";
	SRV_ESCOBA=getString(R.string.srv_path);
	SRV_CLUB_GSIGNIN=getString(R.string.srv_club_gsignin);
	SRV_CLUB_LOGIN=getString(R.string.srv_club_login);
	SRV_CLUB_REGISTER=getString(R.string.srv_club_register);
	SRV_CLUB_AVATAR_SET=getString(R.string.srv_club_avatar_set);
	SRV_CLUB_CHANGE_PASS=getString(R.string.srv_club_change_pass);
	SRV_CLUB_FORGOT_PASS=getString(R.string.srv_club_forgot_pass);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Util.hideSystemBars(this);
        
        setContentView(R.layout.v_principal);
        
        // Captured once per creation; all later sizing, including every dialog built later, uses
        // these numbers.
        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        myHeight=metrics.heightPixels;
        myWidth=metrics.widthPixels;

        // Opened in private mode under the name from the pref_name resource; every read and write
        // in this class goes through this one instance.
        pref=getSharedPreferences(getString(R.string.pref_name),Context.MODE_PRIVATE);

        init();
        adjust();

        // Shows the stored avatar index (0 when none is stored) and nick (jug when none is
        // stored). onResume repeats this so changes made on other screens show up on return.
        avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima",0)));
        tnombre.setText(pref.getString("nombre","jug"));

        shake=AnimationUtils.loadAnimation(this,R.drawable.shake);

    	// Instance used by the respuesta* handlers for isOnline checks. The request methods call
    	// the static Util.isOnline(context) instead.
    	util=new Util(getApplicationContext());

	interstitialHelper=new InterstitialHelper(this);

    	// After a 2 second delay, showIfReady is called only when Util.aleatorio(0,5) returns 5;
    	// on every other draw no interstitial is attempted for this creation.
    	new Handler().postDelayed(new Runnable(){
               		@Override
               		public void run() {
			   if(Util.aleatorio(0,5)==5){
	                     interstitialHelper.showIfReady();
             	               }
                       	}
          }, 2000);

	// Client configured for default sign-in with an ID token and the e-mail; signIn uses it to
	// build the picker intent, and updateUI later reads the given name, e-mail and id from the
	// account.
	mGoogleSignInClient=GoogleSignIn.getClient(this, new GoogleSignInOptions
				.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
				.requestEmail()
				.build());

	// initAdmob can run up to three times per creation: here unconditionally, again after the
	// consent form closes if ads may be requested, and once more below. Each run goes through
	// AdsInit.ensureInitialized.
	initAdmob();
 
	ConsentRequestParameters params=new ConsentRequestParameters
					.Builder()
					.build();

	// requestConsentInfoUpdate is asynchronous. On success it shows the consent form only if one
	// is required, and once the form is done, ads are initialised if consent now allows them. The
	// empty second callback ignores failures of the update.
	consentInformation=UserMessagingPlatform.getConsentInformation(this);
	consentInformation.requestConsentInfoUpdate(this,params,
					()->{
						UserMessagingPlatform.loadAndShowConsentFormIfRequired(
								this, (FormError formError) -> {
								if(consentInformation.canRequestAds()) {
									initAdmob();
								}
					});
					}, (FormError formError) -> {
					});

	// Checked immediately with the consent state the library already holds, without waiting for
	// the asynchronous update above.
	if(consentInformation.canRequestAds()) {
		initAdmob();
	}

    }

	private void initAdmob() {
	 	AdsInit.ensureInitialized(this);
	}
	
	/**
	 * Only the SignInButton built in cargaVentanaClub registers this activity as its click
	 * listener; a click from any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.sign_in_button){
			signIn();
		}
	}

	/**
	 * Opens the Google account picker; its result comes back to onActivityResult under RC_SIGN_IN.
	 */
	private void signIn(){
		askForGoogle=true;

		Intent signInIntent=mGoogleSignInClient.getSignInIntent();
		startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	/**
	 * getResult throws ApiException when the picker is cancelled or sign-in fails. That case is
	 * only logged, and the club dialog stays open so the player can try again. A successful
	 * account is handed to updateUI, which starts the club server sign-in.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==RC_SIGN_IN){
			Task<GoogleSignInAccount> task=GoogleSignIn.getSignedInAccountFromIntent(data);
			try{
				GoogleSignInAccount account=task.getResult(ApiException.class);
				Log.d("XXX", "firebaseAuthWithGoogle:"+account.getId());
				updateUI(account);
			}catch(ApiException e){
				Log.w("XXX","Google sign in failed",e);
			}
		}
	}		

	/**
	 * Cancels whatever dialog is tracked, normally the club dialog that held the Google button.
	 * For a non-null account it sends the given name, e-mail and account id to the club server
	 * through peticionSignIn. A null account, which onStart passes when no Google session remains,
	 * is only logged.
	 */
	private void updateUI(GoogleSignInAccount o){
		if(dialog!=null){
		   	dialog.cancel();
		 }

		if(o!=null){

		    	Log.d("STUDIO","Hey google logged! "+o.getEmail()); 
		    	Log.d("STUDIO","Hey google logged! "+o.getGivenName()); 
		    	Log.d("STUDIO","Hey google logged! "+o.getId());

			peticionSignIn(o.getGivenName(),o.getEmail(),o.getId());

		 }else{
		    	Log.d("STUDIO","NOT google logged!");
		}

	 }

	/**
	 * When the last club login came through Google (gsign), every start runs the club sign-in
	 * again with the cached Google account. This re-reads api_key, nick, avatar and points from
	 * the server each time the screen becomes visible, and shows the spinner while it does.
	 */
	@Override
	public void onStart(){
		super.onStart();
			if(pref.getBoolean("gsign",false)){
        			updateUI(GoogleSignIn.getLastSignedInAccount(this));
        		}
	}	

	
    @Override
    public void onStop() {
        super.onStop();
        
    }
    
    /**
     * Repaints avatar and nick from prefs and colours the nick white for guests (logged 0) or gold
     * for club members. Logins, logouts and avatar changes made on other screens therefore show up
     * on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima",0)));
        tnombre.setText(pref.getString("nombre","jug"));

	if(pref.getInt("logged",0)==0){
        	tnombre.setTextColor(Color.parseColor("#ffffff"));
	}else{
        	tnombre.setTextColor(Color.rgb(247, 181, 0));
	}
        
    }
        
    /**
     * Returning false for Menu leaves that key unconsumed. Back closes the activity. Every other
     * key is reported as handled.
     */
    @Override
    public boolean onKeyUp(int keyCode,KeyEvent event){
    	if(keyCode==KeyEvent.KEYCODE_MENU){
            return false;
    	}else if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();   
    	}
        
    	return true;
    }

    /**
     * Entry point of the multiplayer button. Guests are sent to the club dialog to log in or
     * register. Members need connectivity, and then peticionVersion asks the server for the
     * version and the room list.
     */
    public void accionConectar(){

	if(pref.getInt("logged",0)==0){
		cargaVentanaClub();
	}else{
	     if(util.isOnline()){
		peticionVersion();
	     }else{
		cargaToast(getString(R.string.m_conexion));
	     }
	}
     }

	 /**
	  * First step of joining a room: it checks the client version, and respuestaVersion then picks
	  * the busiest room and calls peticionConectar.
	  */
	 public void peticionVersion(){
	 	Log.d("XXX","peticionVersion");

        	// The spinner must be open before the request starts, because respuestaVersion cancels
        	// dialogCargando unconditionally.
        	cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_comprobando_estado));

     		// service=version_code selects the server operation. The task receives this activity,
     		// and respuestaVersion is written to handle its reply.
     		Map<String,String> params=new HashMap<String,String>();
     		params.put("service","version_code");

	 	(new PeticionVersion(params,V_Principal.this)).execute(DOMINIO+SRV_ESCOBA);
	 }


	/**
	 * A failed, null or empty reply shows the server-off message when the device is online, and
	 * the connection message otherwise. The same fallback ends every respuesta* method in this
	 * class.
	 */
	public void respuestaVersion(String respuesta,boolean error){
	 	dialogCargando.cancel();
	 
	 	if(!error&&respuesta!=null&&!"".equals(respuesta)){
	 		// The reply must be a JSON object holding exito and, on success, version_code and
	 		// salones. Each value is read with toString, so these keys are expected to be present.
	 		JSONObject jobject=(JSONObject)JSONValue.parse(respuesta);
        
	 		String exito=jobject.get("exito").toString();
		
	 		if(exito.equals("true")){ 
			   int version_code=Integer.valueOf(jobject.get("version_code").toString());

			   // Any difference from the built-in Util.VERSION_CODE, higher or lower, blocks play
			   // and shows the update dialog instead of connecting.
			   if(version_code!=Util.VERSION_CODE){
				cargaVentanaVersion();
			   }else{
 				// Element 0 of salones is skipped, so only the entries from index 1 on are
 				// candidates for the automatic choice; cargaVentanaSalones treats element 0
 				// separately.
 				JSONArray jsalones=(JSONArray)jobject.get("salones");
                		
				ArrayList<DTOsalones> salones=new ArrayList<DTOsalones>();
				for(int i=1;i<jsalones.size();i++){
				   JSONObject jsalon=(JSONObject)jsalones.get(i);
				   salones.add(
					new DTOsalones(
						jsalon.get("nombre").toString(),
						Integer.valueOf(jsalon.get("id_salon").toString()),
						Integer.valueOf(jsalon.get("num_con").toString())
					));
				   }

				// Sorts rooms by num_con in descending order: negating a.num_con-b.num_con ranks
				// the larger count first. For example, counts 5, 12 and 3 come out as 12, 5, 3.
				Collections.sort(salones,new Comparator<DTOsalones>(){
			   		@Override    
			   		public int compare(DTOsalones a, DTOsalones b){
					   return -(a.num_con-b.num_con);
			  		}
		 		});

				// The busiest room is chosen without asking: its name is saved as nombre_salon and
				// its id is passed to peticionConectar. commit writes synchronously, so the name
				// is stored before the join request starts.
				SharedPreferences.Editor editor=pref.edit();
				editor.putString("nombre_salon",salones.get(0).nombre);	       
				editor.commit();
                	     	peticionConectar(salones.get(0).id_salon);
			   }


			}else{
	            	   if(util.isOnline()){
                  		cargaToast(getString(R.string.m_servidor_off));
               		   }else{
	                        cargaToast(getString(R.string.m_conexion));
        	           }
		}
	}else{
	 	if(util.isOnline()){
         		cargaToast(getString(R.string.m_servidor_off));
       		}else{
	 		cargaToast(getString(R.string.m_conexion));
		 }
	}
     }

     /**
      * Asks the server to join room t with the player's current identity from prefs: nick, avatar
      * index, monthly points, session uuid (empty right after a login) and the logged flag. The
      * reply goes to respuestaConectar.
      */
     public void peticionConectar(int t){

        Log.d("XXX","peticionConectar");

        cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_conectando_salon));
        
    	Map<String,String> params=new HashMap<String,String>();
    	params.put("service","con_id_salon");
	params.put("nombre",pref.getString("nombre","jug"));
	params.put("ima",pref.getInt("ima",0)+"");
	params.put("puntos",+pref.getLong("points_month",0)+"");
	params.put("uuid",pref.getString("uuid",""));
	params.put("id_salon",t+"");	
	params.put("logged",pref.getInt("logged",0)+"");	


     	(new PeticionConectarSalon(params,V_Principal.this)).execute(DOMINIO+SRV_ESCOBA);

     }
    
     /**
      * On success, the server's uuid and id_salon replace the stored values before V_Salon starts,
      * so both are in prefs when that screen opens. The id stored is the one the server returns,
      * not necessarily the one requested.
      */
     public void respuestaConectar(String respuesta,boolean error){

        dialogCargando.cancel();

    	if(!error&&respuesta!=null&&!"".equals(respuesta)){
            JSONObject jobject=(JSONObject)JSONValue.parse(respuesta);
            
            String exito=jobject.get("exito").toString();

            if(exito.equals("true")){

                String uuid=jobject.get("uuid").toString();
	  	int id_salon=Integer.valueOf(jobject.get("id_salon").toString());

           	SharedPreferences.Editor editor=pref.edit();    
           	editor.putString("uuid",uuid);
	        editor.putInt("id_salon",id_salon);
           	editor.commit();    
                
    		Intent i=new Intent(getApplicationContext(),V_Salon.class);
            	startActivity(i);
            	// Called right after startActivity so the fade animations apply to this
            	// transition.
            	overridePendingTransition(R.drawable.fadein,R.drawable.fadeout);                

            }else{
                if(util.isOnline()){
                    cargaToast(getString(R.string.m_servidor_off));
                }else{
                    cargaToast(getString(R.string.m_conexion));
                }
            }
    	}else{
            if(util.isOnline()){
                cargaToast(getString(R.string.m_servidor_off));
            }else{
                cargaToast(getString(R.string.m_conexion));
            }
    	}  
     }
     
     /**
      * Sends the Google identity (given name, e-mail, account id) and the game id to the club
      * Google sign-in service. An offline device gets a toast only, with no spinner and no
      * request.
      */
     public void peticionSignIn(String nombre,String mail,String id){

	Context context=getApplicationContext();
        
    	if(Util.isOnline(context)){

            cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_conectando_server));

	    Map<String,String> params=new HashMap<String,String>();
     	    params.put("givename",nombre);
 	    params.put("mail",mail);
     	    params.put("id",id);
     	    params.put("id_game",ID_GAME+"");

            (new PeticionGSignIn(params,V_Principal.this)).execute(DOMINIO+SRV_CLUB_GSIGNIN);
    	}else{
            cargaToast(getString(R.string.m_conexion));
    	}  
     }

     /**
      * Handles the club reply to a Google sign-in; it is the twin of respuestaLogin except for the
      * gsign value it stores and for which dialog it must close.
      */
     public void respuestaSignIn(String respuesta,boolean error){

	dialogCargando.cancel();

    	if(!error&&respuesta!=null&&!"".equals(respuesta)){
            JSONObject jobject=(JSONObject)JSONValue.parse(respuesta);

	    String exito=jobject.get("exito").toString();
	    // error is parsed before exito is checked, so the reply needs an integer error field even
	    // when it reports success.
	    int err=Integer.valueOf(jobject.get("error").toString());

	    if(exito.equals("true")){
            	// A success stores the full club identity and marks the player as logged in. uuid
            	// is cleared so the next room join starts a fresh session. gsign=true makes
            	// onStart repeat this sign-in and makes the settings dialog open with tipo 1.
            	String api_key=jobject.get("api_key").toString();	
	    	int ima=Integer.valueOf(jobject.get("avatar").toString());	
	    	long id_user=Long.valueOf(jobject.get("id_user").toString());	
	    	String nick=jobject.get("nick").toString();
	    	long points_month=Long.valueOf(jobject.get("points_month").toString());
	    	long points_total=Long.valueOf(jobject.get("points_total").toString());	 	

            	SharedPreferences.Editor editor=pref.edit();
            	editor.putString("api_key",api_key);	
            	editor.putString("nombre",nick);	
            	editor.putInt("ima",ima);	
            	editor.putLong("id_user",id_user);	
	 	editor.putInt("logged",1);
		editor.putLong("points_month",points_month);
            	editor.putLong("points_total",points_total);
            	editor.putString("uuid","");
            	editor.putBoolean("gsign",true);
            	editor.commit();


		// Updates the header immediately, since onResume does not run again while this activity
		// stays in front.
		avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima",0)));
        	tnombre.setText(pref.getString("nombre","jug"));
	        tnombre.setTextColor(Color.rgb(247, 181, 0));


	    }else{ //NO EXITO
               // Error codes: 8 wrong password; 7 unknown e-mail or nick; 6 banned, which also
               // opens the ban dialog; 5 e-mail not validated, which also opens the validation
               // dialog; 2 invalid e-mail or nick. Anything else falls back to the server-off or
               // connection message. updateUI already cancelled the club dialog, so the new
               // dialogs can take over the dialog field directly.
               if(err==8){
                   cargaToast(getString(R.string.m_error_wrong_pass));
	       }else if(err==7){
                   cargaToast(getString(R.string.m_error_emailnick_inexistentes));
               }else if(err==6){
                   cargaToast(getString(R.string.m_error_usuario_baneado));
	           cargaVentanaBan();
		}else if(err==5){
	           cargaToast(getString(R.string.m_error_mail_no_validado));
		   cargaVentanaValidar();
               }else if(err==2){
                   cargaToast(getString(R.string.m_error_emailnick_invalidos));
               }else{
                  if(util.isOnline()){
                      cargaToast(getString(R.string.m_servidor_off));
                  }else{
                      cargaToast(getString(R.string.m_conexion));
                  }
               }	
            }	
    	}else{
	   //ERROR
           if(util.isOnline()){
               cargaToast(getString(R.string.m_servidor_off));
           }else{
               cargaToast(getString(R.string.m_conexion));
           }
    	} 
     }

     /**
      * Reads the login form created by cargaVentanaLogin, so it only works after that method has
      * assigned nombremail and pass.
      */
     public void peticionLogin(){

     	// The keyboard is hidden for both fields before validation, so it closes whatever the
     	// outcome.
     	InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(pass.getWindowToken(),0);
    	imm.hideSoftInputFromWindow(nombremail.getWindowToken(),0);
        
    	Context context=getApplicationContext();
        
    	String n=pass.getText().toString();
    	String nm=nombremail.getText().toString();

    	// Both fields must be non-empty; otherwise only the invalid-credentials toast appears and
    	// no request is made.
    	if(nm.length()>0&&pass.length()>0){
    	
    	    if(Util.isOnline(context)){

                cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_conectando_server));
            	
            	// The typed nick or e-mail is saved before the request, whatever its result, so
            	// cargaVentanaLogin can prefill it next time.
            	SharedPreferences.Editor editor=pref.edit();
            	editor.putString("last_nick_email",nm);
            	editor.commit();

            	Map<String,String> params=new HashMap<String,String>();
            	params.put("nick_email",nm);
            	params.put("pass",n);
             	params.put("id_game",ID_GAME+"");

                (new PeticionLogin(params,V_Principal.this)).execute(DOMINIO+SRV_CLUB_LOGIN);
        	
        	}else{
                    cargaToast(getString(R.string.m_conexion));
        	}
    	}else{
            cargaToast(getString(R.string.m_error_credenciales_invalidos));
    	}    
    }    
   
    /**
     * Handles the reply to peticionLogin; the login form is still open and tracked in dialog when
     * this runs.
     */
    public void respuestaLogin(String respuesta,boolean error){

  	dialogCargando.cancel();

    	if(!error&&respuesta!=null&&!"".equals(respuesta)){
            JSONObject jobject=(JSONObject)JSONValue.parse(respuesta);
            
            String exito=jobject.get("exito").toString();
	    int err=Integer.valueOf(jobject.get("error").toString());

            if(exito.equals("true")){

                String api_key=jobject.get("api_key").toString();
	        int ima=Integer.valueOf(jobject.get("avatar").toString());
	        long id_user=Long.valueOf(jobject.get("id_user").toString());	
	 	String nick=jobject.get("nick").toString();
	        long points_month=Long.valueOf(jobject.get("points_month").toString());
	        long points_total=Long.valueOf(jobject.get("points_total").toString());	 	
               
           	// Stores the same identity as respuestaSignIn, except gsign=false. That lets the
           	// settings dialog offer a password change and stops onStart from repeating a Google
           	// sign-in.
           	SharedPreferences.Editor editor=pref.edit();
           	editor.putString("api_key",api_key);	
           	editor.putString("nombre",nick);	
           	editor.putInt("ima",ima);	
           	editor.putLong("id_user",id_user);	
	 	editor.putInt("logged",1);
	        editor.putLong("points_month",points_month);
           	editor.putLong("points_total",points_total);
           	editor.putString("uuid","");
           	editor.putBoolean("gsign",false);
           	editor.commit();

		avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima",0)));
        	tnombre.setText(pref.getString("nombre","jug"));
	        tnombre.setTextColor(Color.rgb(247, 181, 0));

		// The login form closes only on success. On codes 8, 7 and 2 and on the fallback messages
		// it stays open so the player can correct the input.
		dialog.cancel();

	    }else{ //NO EXITO
               // Same codes as respuestaSignIn. For 6 and 5 the login form is cancelled first,
               // because cargaVentanaBan and cargaVentanaValidar overwrite the dialog field, and
               // the form would otherwise stay visible with nothing able to close it.
               if(err==8){
                   cargaToast(getString(R.string.m_error_wrong_pass));
	       }else if(err==7){
                   cargaToast(getString(R.string.m_error_emailnick_inexistentes));
               }else if(err==6){
                   cargaToast(getString(R.string.m_error_usuario_baneado));
		   dialog.cancel();
	           cargaVentanaBan();
		}else if(err==5){
	           cargaToast(getString(R.string.m_error_mail_no_validado));
		   dialog.cancel();
		   cargaVentanaValidar();
               }else if(err==2){
                   cargaToast(getString(R.string.m_error_emailnick_invalidos));
               }else{
                  if(util.isOnline()){
                      cargaToast(getString(R.string.m_servidor_off));
                  }else{
                      cargaToast(getString(R.string.m_conexion));
                  }
               }	
            }	
    	}else{
           //ERROR
           if(util.isOnline()){
               cargaToast(getString(R.string.m_servidor_off));
           }else{
               cargaToast(getString(R.string.m_conexion));
           }
    	}   
    }
    
    /**
     * Reads the registration form assigned by cargaVentanaRegister: nombre, mail, repeat_mail and
     * pass.
     */
    public void peticionRegister(){

     	InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
    	imm.hideSoftInputFromWindow(pass.getWindowToken(),0);
    	imm.hideSoftInputFromWindow(nombre.getWindowToken(),0);
    	imm.hideSoftInputFromWindow(mail.getWindowToken(),0);
    	imm.hideSoftInputFromWindow(repeat_mail.getWindowToken(),0);
        
    	Context context=getApplicationContext();
        
    	String n=pass.getText().toString();
    	String nn=nombre.getText().toString();
    	String m=mail.getText().toString();
    	String rm=repeat_mail.getText().toString();
    
    	// Checks run in order: all four fields filled, e-mail and its repeat identical,
    	// Util.validMail accepting the address, then connectivity. The first check that fails
    	// picks the toast and stops; no request is made.
    	if(nn.length()>0&&m.length()>0&&rm.length()>0&&pass.length()>0){
    	
    	    if(m.equals(rm)){

                if(Util.validMail(m)){
	
                    if(Util.isOnline(context)){

                        cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_conectando_server));

                        Map<String,String> params=new HashMap<String,String>();
                        params.put("nick",nn);
                        params.put("mail",m);
                        params.put("pass",n);
                        params.put("id_game",ID_GAME+"");

                        (new PeticionRegister(params,V_Principal.this)).execute(DOMINIO+SRV_CLUB_REGISTER);
                    }else{
                        cargaToast(getString(R.string.m_conexion));
                    }
        	}else{
                    cargaToast(getString(R.string.m_error_email_invalido));
        	}  
    	     }else{
                cargaToast(getString(R.string.m_error_email_coinciden));
    	     }
   	}else{
            cargaToast(getString(R.string.m_error_credenciales_invalidos));
    	}    
    }

	/**
	 * Handles the reply to peticionRegister while the registration form is still the tracked
	 * dialog.
	 */
	public void respuestaRegister(String respuesta,boolean error){
 
		dialogCargando.cancel();

		if(!error&&respuesta!=null&&!"".equals(respuesta)){
		    JSONObject jobject=(JSONObject)JSONValue.parse(respuesta);

		    String exito=jobject.get("exito").toString();
		    int err=Integer.valueOf(jobject.get("error").toString());

		    // Registration leaves logged and the stored identity unchanged. The form closes, the
		    // validation dialog takes its place, and logging in later goes through the login form.
		    if(exito.equals("true")){
			cargaToast(getString(R.string.m_usuario_registrado));
			dialog.cancel();
			cargaVentanaValidar();
		    }else{
			// Error codes: 6 e-mail or nick already in use, 3 invalid e-mail, 2 invalid nick. The
			// form stays open for corrections, and other codes fall back to the server-off or
			// connection message.
			if (err==6){
                        	cargaToast(getString(R.string.m_error_emailnick_en_uso));
	    		}else if(err==3){
			   cargaToast(getString(R.string.m_error_email_invalido));
	    		}else if(err==2){
			   cargaToast(getString(R.string.m_error_nick_invalido));
			}else{
	                   if(util.isOnline()){
        	               cargaToast(getString(R.string.m_servidor_off));
	                   }else{
                	       cargaToast(getString(R.string.m_conexion));
	                   }
			}	
		    }	
		}else{
		   //ERROR
		   if(util.isOnline()){
	               cargaToast(getString(R.string.m_servidor_off));
        	   }else{
	               cargaToast(getString(R.string.m_conexion));
		   }
		}   
    }

    /**
     * Stores avatar t on the server for the stored nick, using the stored api_key. The avatar
     * picker calls it only for club members; guests change ima locally without a request.
     */
    public void peticionAvatarSet(int t){

    	Context context=getApplicationContext();
        
    	if(Util.isOnline(context)){

            cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_conectando_server));
        	
            Map<String,String> params=new HashMap<String,String>();
     	    params.put("nick",pref.getString("nombre","jug"));
            params.put("api_key",pref.getString("api_key","aassddff"));
            params.put("num_avatar",t+"");

            (new PeticionAvatarSet(params,V_Principal.this)).execute(DOMINIO+SRV_CLUB_AVATAR_SET);
    	}else{
            cargaToast(getString(R.string.m_conexion));
    	}  
    }

    /**
     * Handles the avatar reply while the picker is still open; the picker is closed here on
     * success or on an expired session.
     */
    public void respuestaAvatarSet(String respuesta,boolean error){

	dialogCargando.cancel();

	if(!error&&respuesta!=null&&!"".equals(respuesta)){

	    JSONObject jobject=(JSONObject)JSONValue.parse(respuesta);
            
            String exito=jobject.get("exito").toString();
	    int err=Integer.valueOf(jobject.get("error").toString());

	    if(exito.equals("true")){

	        // The index stored is the num_avatar echoed by the server, not the value that was
	        // sent.
	        int ima=Integer.valueOf(jobject.get("num_avatar").toString());

            	SharedPreferences.Editor editor=pref.edit();
            	editor.putInt("ima",ima);
            	editor.commit();

		avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima",0)));

		dialog.cancel();

	    }else{ //NO EXITO
               // Code 4 reports an expired session: the picker closes and sesionExpirada drops the
               // player back to a guest identity. Other codes keep the picker open and show the
               // server-off or connection message.
               if(err==4){
                   cargaToast(getString(R.string.m_error_sesion_expirada));
		   dialog.cancel();
		   sesionExpirada();
               }else{
                  if(util.isOnline()){
                      cargaToast(getString(R.string.m_servidor_off));
                  }else{
                      cargaToast(getString(R.string.m_conexion));
                  }
               }	
            }	
    	}else{
	   //ERROR
           if(util.isOnline()){
               cargaToast(getString(R.string.m_servidor_off));
           }else{
               cargaToast(getString(R.string.m_conexion));
           }
    	}    
    }
    
    /**
     * Reads the change-password form built by cargaVentanaCambiaPass, where pass points at the
     * current-password field.
     */
    public void peticionChangePass(){
     
    	InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(pass.getWindowToken(),0);
    	imm.hideSoftInputFromWindow(new_pass.getWindowToken(),0);
    	imm.hideSoftInputFromWindow(repeat_pass.getWindowToken(),0);
        
    	Context context=getApplicationContext();
        
    	String n=pass.getText().toString();
    	String np=new_pass.getText().toString();
    	String rp=repeat_pass.getText().toString();

    	// All three fields must be filled. Connectivity is checked before the new password is
    	// compared with its repeat, so an offline device reports the connection error even when
    	// the two differ.
    	if(n.length()>0 && np.length()>0 && rp.length()>0){
    	
    	    if(Util.isOnline(context)){

		if(np.equals(rp)){

                    cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_conectando_server));
            	
           	    // The account is identified by the stored nick together with the current password;
           	    // no api_key is sent.
           	    Map<String,String> params=new HashMap<String,String>();
     	    	    params.put("nick",pref.getString("nombre","jug"));
        	    params.put("pass",n);
	    	    params.put("new_pass",np);

                    (new PeticionChangePass(params,V_Principal.this)).execute(DOMINIO+SRV_CLUB_CHANGE_PASS);

	    	}else{
	    	    cargaToast(getString(R.string.m_error_mismatch_pass));
	    	}

        	}else{
                    cargaToast(getString(R.string.m_conexion));
        	}
    	}else{
            cargaToast(getString(R.string.m_error_credenciales_invalidos));
    	}    
    }

    /**
     * Handles the reply to peticionChangePass; on success the form closes, and on errors it stays
     * open.
     */
    public void respuestaChangePass(String respuesta,boolean error){

	dialogCargando.cancel();

	if(!error&&respuesta!=null&&!"".equals(respuesta)){

	    JSONObject jobject=(JSONObject)JSONValue.parse(respuesta);
            
            String exito=jobject.get("exito").toString();
	    int err=Integer.valueOf(jobject.get("error").toString());

	    if(exito.equals("true")){

		cargaToast(getString(R.string.m_pass_cambiada));
		dialog.cancel();

	    }else{ //NO EXITO
               // This service has its own codes: 4 wrong current password, 5 unknown account, 2
               // invalid account. Here 4 is not the expired-session code that respuestaAvatarSet
               // handles.
               if(err==4){
                   cargaToast(getString(R.string.m_error_wrong_pass));
	       }else if(err==5){
                   cargaToast(getString(R.string.m_error_emailnick_inexistentes));
               }else if(err==2){
                   cargaToast(getString(R.string.m_error_emailnick_invalidos));
               }else{
                  if(util.isOnline()){
                      cargaToast(getString(R.string.m_servidor_off));
                  }else{
                      cargaToast(getString(R.string.m_conexion));
                  }
               }	
            }	
    	}else{
	   //ERROR
           if(util.isOnline()){
               cargaToast(getString(R.string.m_servidor_off));
           }else{
               cargaToast(getString(R.string.m_conexion));
           }
    	}    
    }


    /**
     * Reads the recovery form built by cargaVentanaRecuperar, which assigns mail.
     */
    public void peticionForgotPass(){

     	InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(mail.getWindowToken(),0);
        
    	Context context=getApplicationContext();
        
    	String m=mail.getText().toString();


    	// Only a non-empty check is done here, with no Util.validMail as in registration;
    	// respuestaForgotPass handles the server's codes 5 and 2.
    	if(m.length()>0){
    	
    	    if(Util.isOnline(context)){

                cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_conectando_server));
            	
           	Map<String,String> params=new HashMap<String,String>();
     	    	params.put("email",m);

                (new PeticionForgotPass(params,V_Principal.this)).execute(DOMINIO+SRV_CLUB_FORGOT_PASS);

        	}else{
                    cargaToast(getString(R.string.m_conexion));
        	}
    	}else{
            cargaToast(getString(R.string.m_error_credenciales_invalidos));
    	}    
    }

    /**
     * Handles the reply to peticionForgotPass while the recovery form is still the tracked dialog.
     */
    public void respuestaForgotPass(String respuesta,boolean error){
	
	dialogCargando.cancel();

	if(!error&&respuesta!=null&&!"".equals(respuesta)){

	    JSONObject jobject=(JSONObject)JSONValue.parse(respuesta);
            
            String exito=jobject.get("exito").toString();
	    int err=Integer.valueOf(jobject.get("error").toString());

	    // Success shows the same password-changed message as respuestaChangePass and closes the
	    // recovery form.
	    if(exito.equals("true")){

		cargaToast(getString(R.string.m_pass_cambiada));
		dialog.cancel();

	    }else{ //NO EXITO
               // Codes: 5 unknown e-mail, 2 invalid e-mail; the form stays open, and other codes
               // fall back to the server-off or connection message.
               if(err==5){
                   cargaToast(getString(R.string.m_error_emailnick_inexistentes));
               }else if(err==2){
                   cargaToast(getString(R.string.m_error_emailnick_invalidos));
               }else{
                  if(util.isOnline()){
                      cargaToast(getString(R.string.m_servidor_off));
                  }else{
                      cargaToast(getString(R.string.m_conexion));
                  }
               }	
            }	
    	}else{
	   //ERROR
           if(util.isOnline()){
               cargaToast(getString(R.string.m_servidor_off));
           }else{
               cargaToast(getString(R.string.m_conexion));
           }
    	}    
    }


    /**
     * Logs the player out locally. Google sign-out happens only when the last login used Google.
     * Prefs are then reset to a guest with a generated invitado nick, no session uuid, logged 0
     * and gsign false. api_key, ima, id_user and points are left as they are, so the avatar
     * redrawn below stays the same. The logout button of the settings dialog calls this too.
     */
    private void sesionExpirada(){

	if(pref.getBoolean("gsign",false)){
       		GoogleSignIn.getClient(getApplicationContext(),GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        }	

        SharedPreferences.Editor editor=pref.edit();
	editor.putString("uuid","");
        editor.putString("nombre","invitado"+Util.generaCodigo());
	editor.putInt("logged",0);
	editor.putBoolean("gsign",false);
	editor.commit();
               
	avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima",0)));
        tnombre.setText(pref.getString("nombre","jug"));
	tnombre.setTextColor(Color.parseColor("#ffffff"));

     }

    /**
     * Looks up the home-screen views and wires their touch listeners; adjust sizes them
     * afterwards. iniciaToast runs first so cargaToast has a Toast before any listener can fire.
     */
    private void init(){

       iniciaToast();

    	vcuadro=(View)findViewById(R.id.vcuadro);
        // Touch listeners in this class return false, so the view's own touch handling still runs
        // after each listener.
        vcuadro.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
            			// The avatar picker opens as soon as the finger goes down, without waiting
            			// for release.
            			if(event.getAction()==MotionEvent.ACTION_DOWN){
						    cargaVentanaAvatares();
			    		}
				return false;
        			}
    	});

    	vcuadro1=(View)findViewById(R.id.vcuadro1);
        vcuadro1.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
            			if(event.getAction()==MotionEvent.ACTION_DOWN){
	        				// Routes by account state. Guests get the club login/register dialog.
	        				// Password members get settings with password change enabled (tipo 0).
	        				// Google members get settings with it disabled (tipo 1).
	        				if(pref.getInt("logged",0)==0){
                				cargaVentanaClub();
		        			}else if(!pref.getBoolean("gsign",false)){
                                               cargaVentanaSettingsClub(0);
		        			}else{
                                               cargaVentanaSettingsClub(1);
		        			}
			    		}
				return false;
        			}
    	});

    	avatar=(ImageView)findViewById(R.id.avatar);
    	
    	palo0=(ImageView)findViewById(R.id.palo0);
    	palo1=(ImageView)findViewById(R.id.palo1);
    	palo2=(ImageView)findViewById(R.id.palo2);
    	palo3=(ImageView)findViewById(R.id.palo3);
    	
   	logo=(ImageView)findViewById(R.id.logo);
   	logo.setOnTouchListener(
        	new View.OnTouchListener() {
				public boolean onTouch(View v,MotionEvent event){
		        	// Opens the web page in a browser on touch down.
		        	if(event.getAction()==MotionEvent.ACTION_DOWN){
			    		Intent intent=new Intent(Intent.ACTION_VIEW);
                                	intent.setData(
					      Uri.parse("http://www.studio.example/"));
	                        	startActivity(intent);

		    		}
				return false;
            		}
    	});

    	tnombre=(TextView)findViewById(R.id.tnombre);
    	ttitulo=(TextView)findViewById(R.id.ttitulo);    	

    	bindividual=(Button)findViewById(R.id.bindividual);
    	// Press feedback pattern used by every button: the pressed background on ACTION_DOWN, then
    	// the normal background and the action on ACTION_UP. Any ACTION_UP triggers the action,
    	// even if the finger slid off the button before lifting.
    	bindividual.setOnTouchListener(
        	new View.OnTouchListener() {
				public boolean onTouch(View v,MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						bindividual.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}else if(event.getAction()==MotionEvent.ACTION_UP){    			
						bindividual.setBackgroundResource(R.drawable.boton_verde_rect);

		
                                	// Single player goes straight to V_Ind with the fade
                                	// transition.
                                	Intent i=new Intent(getApplicationContext(),V_Ind.class);
                                	startActivity(i);
                                	overridePendingTransition(R.drawable.fadein,R.drawable.fadeout);
					}
					return false;
            		}
    	});
    	bmultijugador=(Button)findViewById(R.id.bmultijugador);
    	bmultijugador.setOnTouchListener(
        	new View.OnTouchListener() {
				public boolean onTouch(View v,MotionEvent event){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						bmultijugador.setBackgroundResource(R.drawable.boton_verde_rect_press);
					}else if(event.getAction()== MotionEvent.ACTION_UP){
						bmultijugador.setBackgroundResource(R.drawable.boton_verde_rect);
						
						// Multiplayer path; accionConectar decides between the club dialog and the
						// version request.
						accionConectar();
					}
				return false;
        			}
    	});
    	btop=(Button)findViewById(R.id.btop);
	btop.setOnTouchListener(
        	new View.OnTouchListener() {
				public boolean onTouch(View v,MotionEvent event) {
                    			if(event.getAction()==MotionEvent.ACTION_DOWN){    		
						btop.setBackgroundResource(R.drawable.boton_copa_press);
                    			}else if(event.getAction()==MotionEvent.ACTION_UP){    			
                        		btop.setBackgroundResource(R.drawable.boton_copa);
                        	
                            		// Opens the V_Puntos screen with the same fade transition as
                            		// the other buttons.
                            		Intent i=new Intent(getApplicationContext(),V_Puntos.class);
                            		startActivity(i);
                            		overridePendingTransition(R.drawable.fadein,R.drawable.fadeout);                
                    			}
					return false;
            		};
        });

    	adClasico=(ImageView)findViewById(R.id.adClasico);
    	adClasico.setOnTouchListener(
        	new View.OnTouchListener() {
            			public boolean onTouch(View v,MotionEvent event){
            				// Opens a store listing through a market URI on touch down.
            				if(event.getAction()==MotionEvent.ACTION_DOWN){
						Intent intent=new Intent(Intent.ACTION_VIEW);
                                        	intent.setData(Uri.parse("market://details?id=com.txl.clasicos"));
                                        	startActivity(intent); 
            				}
            			return false;
            			}
    	});

    }
    
    /**
     * Positions and sizes every home-screen view from myWidth and myHeight using integer
     * arithmetic, replacing the XML layout params. Views are chained with BELOW and RIGHT_OF
     * rules, so each view's place depends on the views set before it.
     */
    private void adjust(){
        
    	// createFromAsset throws if the named file is missing from assets/fonts, so these names
    	// must match the packaged files exactly.
    	Typeface typex=Typeface.createFromAsset(getAssets(),"fonts/Comix.ttf");
    	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typet=Typeface.createFromAsset(getAssets(),"fonts/MAIAN.TTF");
    	Typeface typetb=Typeface.createFromAsset(getAssets(),"fonts/MAIANB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
    	
        Animation shake=AnimationUtils.loadAnimation(this, R.drawable.shake);
        Animation dissolve1=AnimationUtils.loadAnimation(this, R.drawable.dissolve1);
        
        RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
        		ttitulo.getLayoutParams());
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.topMargin=myHeight/40;
        ttitulo.setLayoutParams(params1);
        // Text size in pixels is 16% of the width: with myWidth 1080, 80*1080/500 = 172 px,
        // because integer division drops the .8.
        ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,80*myWidth/500); 
        ttitulo.setTypeface(typetb);
        ttitulo.startAnimation(dissolve1);
            
        // The four suit images are squares, each 18% of the width. With myWidth 1080 the side is
        // (18*1080)/100 = 194, the first has a left margin of 129 and the rest have 21 between
        // them, so the row spans 129+4*194+3*21 = 968 px.
        RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
            (18*myWidth)/100,(18*myWidth)/100 );
        params2.addRule(RelativeLayout.BELOW,ttitulo.getId());
        params2.leftMargin=(12*myWidth)/100;
        params2.topMargin=myHeight/120;
        palo0.setLayoutParams(params2);
        
        RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(
                (18*myWidth)/100,(18*myWidth)/100 );
        params3.addRule(RelativeLayout.BELOW,ttitulo.getId());
        params3.addRule(RelativeLayout.RIGHT_OF,palo0.getId());
        params3.leftMargin=(2*myWidth)/100;
        params3.topMargin=myHeight/120;
        palo1.setLayoutParams(params3);

        
        RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(
                (18*myWidth)/100,(18*myWidth)/100 );
        params4.addRule(RelativeLayout.BELOW,ttitulo.getId());
        params4.addRule(RelativeLayout.RIGHT_OF,palo1.getId());
        params4.leftMargin=(2*myWidth)/100;
        params4.topMargin=myHeight/120;
        palo2.setLayoutParams(params4);


        
        RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(
                (18*myWidth)/100,(18*myWidth)/100 );
        params5.addRule(RelativeLayout.BELOW,ttitulo.getId());
        params5.addRule(RelativeLayout.RIGHT_OF,palo2.getId());
        params5.leftMargin=(2*myWidth)/100;
        params5.topMargin=myHeight/120;
        palo3.setLayoutParams(params5);
        

        // vcuadro and avatar get identical params, a square of width/5 under the suit row, so the
        // touch target covers the avatar exactly. With myWidth 1080 that is 216 px, with a left
        // margin of 135+7 = 142. bringToFront puts vcuadro on top so it receives the touches.
        RelativeLayout.LayoutParams params6=new RelativeLayout.LayoutParams(
        		myWidth/5,myWidth/5);
        params6.addRule(RelativeLayout.BELOW,palo3.getId());
        params6.topMargin=myHeight/30;
        params6.leftMargin=(myWidth/8)+(myWidth/150);
        vcuadro.setLayoutParams(params6);
        vcuadro.bringToFront();
        
        RelativeLayout.LayoutParams params7=new RelativeLayout.LayoutParams(
        	    myWidth/5,myWidth/5);
        params7.addRule(RelativeLayout.BELOW,palo3.getId());
        params7.topMargin=myHeight/30;
        params7.leftMargin=(myWidth/8)+(myWidth/150);
        avatar.setLayoutParams(params7);
 
        
        // vcuadro1 and tnombre share the same box, right of vcuadro and (w/2)+(w/25) wide, 540+43
        // = 583 px for a width of 1080. vcuadro1 is brought to the front so it receives the
        // touches meant for the name.
        RelativeLayout.LayoutParams params8=new RelativeLayout.LayoutParams(
        		 (myWidth/2)+(myWidth/25),myWidth/5);
        params8.addRule(RelativeLayout.BELOW,palo3.getId());
        params8.addRule(RelativeLayout.RIGHT_OF,vcuadro.getId());
        params8.topMargin=myHeight/30;
        vcuadro1.setLayoutParams(params8);
        vcuadro1.bringToFront();
        
        RelativeLayout.LayoutParams params9=new RelativeLayout.LayoutParams(
        		 (myWidth/2)+(myWidth/25),myWidth/5);
        params9.addRule(RelativeLayout.BELOW,palo3.getId());
        params9.addRule(RelativeLayout.RIGHT_OF,vcuadro.getId());
        params9.topMargin=myHeight/30;
        tnombre.setLayoutParams(params9);
        tnombre.setTypeface(typeb);
        // Nick text is 6% of the width in pixels, about 64 px at width 1080; Gravity.CENTER
        // centres it in the 583 by 216 box.
        tnombre.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
        tnombre.setGravity(Gravity.CENTER);
 
        // The single-player button is (w/3)*2+w/13 wide, 720+83 = 803 px at width 1080, and one
        // seventh of the height tall; the bottom padding lifts the label.
        RelativeLayout.LayoutParams params10=new RelativeLayout.LayoutParams(
       		 (myWidth/3)*2 +(myWidth/13),myHeight/7);
        params10.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params10.addRule(RelativeLayout.BELOW,vcuadro1.getId());
        params10.topMargin=myHeight/80;
        bindividual.setLayoutParams(params10);
        bindividual.setPadding(0,0,0,myHeight/60);
        bindividual.setTextSize(TypedValue.COMPLEX_UNIT_PX,7*myWidth/100); 
        bindividual.setTypeface(typec);

  
        // Multiplayer and the top-scores button share one row. At width 1080: left margin 142,
        // multiplayer 540, gap 13, top scores 270-30 = 240, so the row spans 935 px.
        RelativeLayout.LayoutParams params11=new RelativeLayout.LayoutParams(
                myWidth/2 ,myHeight/7);
        params11.addRule(RelativeLayout.BELOW,bindividual.getId());
        params11.topMargin=myHeight/80;
        params11.leftMargin=(myWidth/8)+(myWidth/150);
        bmultijugador.setLayoutParams(params11);
        bmultijugador.setPadding(0,0,0,myHeight/60);
        bmultijugador.setTextSize(TypedValue.COMPLEX_UNIT_PX,7*myWidth/100); 
        bmultijugador.setTypeface(typec);

        RelativeLayout.LayoutParams params13=new RelativeLayout.LayoutParams(
            (myWidth/4)-(myWidth/35),myHeight/7);
        params13.addRule(RelativeLayout.RIGHT_OF,bmultijugador.getId());
        params13.addRule(RelativeLayout.BELOW,bindividual.getId());
        params13.topMargin=myHeight/80;
        params13.leftMargin=myWidth/80;
        btop.setLayoutParams(params13);
        btop.setPadding(0,0,0,myHeight/60);
        btop.setTextSize(TypedValue.COMPLEX_UNIT_PX,7*myWidth/100); 
        btop.setTypeface(typec);
        
        RelativeLayout.LayoutParams params12=new RelativeLayout.LayoutParams(
                myWidth/3,myHeight/12);
        params12.addRule(RelativeLayout.BELOW,bmultijugador.getId());
        params12.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params12.topMargin=myHeight/30;
        logo.setLayoutParams(params12);


        // The banner image spans the full width, is one eighth of the height tall and is pinned to
        // the bottom with a margin of one thirtieth of the height.
        RelativeLayout.LayoutParams params14=new RelativeLayout.LayoutParams(
            (myWidth),myHeight/8);
        params14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params14.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params14.bottomMargin=myHeight/30;
        adClasico.setLayoutParams(params14);
        
    }
    
    /**
     * Builds a new spinner dialog in dialogCargando with title t and message m, replacing the
     * reference each call. It is cancelable, so Back can close it, and the respuesta* handler
     * still calls cancel on it when the reply arrives.
     */
    private void cargaVentanaLoading(String t,String m){
        
        Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typetb=Typeface.createFromAsset(getAssets(),"fonts/MAIANB.TTF");
         
        dialogCargando=new Dialog(this,R.style.cust_dialog);
        dialogCargando.setContentView(R.layout.dialog_loading);
        dialogCargando.setCancelable(true);
        
        ImageView fondo=(ImageView)dialogCargando.findViewById(R.id.fondo);
        // The background is three quarters of the width by one fifth of the height, 810 by 384 px
        // on a 1080 by 1920 display.
        RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
                (myWidth/4)*3,(myHeight/10)*2 );
        fondo.setLayoutParams(paramsf);
        
        TextView titulo=(TextView)dialogCargando.findViewById(R.id.ttitulo);
        RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
            titulo.getLayoutParams());
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.topMargin=myHeight/50;
        titulo.setLayoutParams(params2);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,8*myWidth/100); 
        titulo.setTypeface(typetb);
        titulo.setText(t);
        
        ProgressBar progreso=(ProgressBar)dialogCargando.findViewById(R.id.progreso);
        RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(
            myWidth/8,myWidth/8);
        params3.addRule(RelativeLayout.BELOW,titulo.getId());
        params3.topMargin=myHeight/100;
        params3.leftMargin=myWidth/60;
        progreso.setLayoutParams(params3);
        progreso.setVisibility(View.VISIBLE);
        
        TextView info=(TextView)dialogCargando.findViewById(R.id.tinfo);
        RelativeLayout.LayoutParams paramsx=new RelativeLayout.LayoutParams(
                info.getLayoutParams());
        paramsx.addRule(RelativeLayout.BELOW,titulo.getId());
        paramsx.addRule(RelativeLayout.RIGHT_OF,progreso.getId());
        paramsx.topMargin=myHeight/40;
        paramsx.leftMargin=myWidth/20;
        info.setLayoutParams(paramsx);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX,4*myWidth/100); 
        info.setTypeface(typetb);
        info.setText(m);

        dialogCargando.show();
        
    }
    
    /**
     * Inflates the custom toast layout and sizes its text to the full width and one twelfth of the
     * height, 1080 by 160 px on a 1080 by 1920 display. The result is shown through the shared
     * toast object.
     */
    private void cargaToast(String aviso){

    	Typeface typenb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	LayoutInflater li=getLayoutInflater();
        
    	View toastView=li.inflate(R.layout.custom_toast, (ViewGroup)findViewById(R.id.custom_toast));

    	TextView tv=(TextView)toastView.findViewById(R.id.text);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(myWidth,(myHeight/12)));
        tv.setGravity(Gravity.CENTER);
        tv.setText(aviso);
    	tv.setTypeface(typenb);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 

    	toast.setView(toastView);
    	toast.show();
    }

    /**
     * Avatar picker. It stages the choice in the select pref and applies it only when the close
     * button is released.
     */
    private void cargaVentanaAvatares(){
    	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
        
    	// select starts equal to ima, so closing without picking anything counts as no change.
    	SharedPreferences.Editor editor=pref.edit();	
    	editor.putInt("select",pref.getInt("ima",0));	
    	editor.commit();

    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_avatares);

        ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
                (myWidth/4)*3,(myHeight/2)+(myHeight/18) );
        fondo.setLayoutParams(paramsf);
        
        
        TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams paramst=new RelativeLayout.LayoutParams(
    			tinfo.getLayoutParams());
    	paramst.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramst.topMargin=myHeight/50;
    	tinfo.setLayoutParams(paramst);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
        tinfo.setTypeface(typec);
 
    	final GridView grid=(GridView)dialog.findViewById(R.id.grid);
    	RelativeLayout.LayoutParams paramsg=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/3 );
    	paramsg.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	paramsg.addRule(RelativeLayout.BELOW,tinfo.getId());
    	paramsg.topMargin=myHeight/50;
    	grid.setLayoutParams(paramsg);
    	
    	final Button bcerrar=(Button)dialog.findViewById(R.id.bcerrar);
    	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/10),myHeight/10 );
    	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params2.addRule(RelativeLayout.BELOW,grid.getId());
    	params2.topMargin=myHeight/50;
    	bcerrar.setLayoutParams(params2);
    	bcerrar.setPadding(0,0,0,myHeight/60);
    	bcerrar.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100); 
    	bcerrar.setTypeface(typec);

    	bcerrar.setOnTouchListener(
    			new View.OnTouchListener() {
    				public boolean onTouch(View v,MotionEvent event){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						bcerrar.setBackgroundResource(R.drawable.boton_azul_rect_press);
					}else if (event.getAction()==MotionEvent.ACTION_UP){
						bcerrar.setBackgroundResource(R.drawable.boton_azul_rect);
				
						// Close applies the choice only if select differs from ima. Guests save it
						// locally and the picker closes at once. Members send it with
						// peticionAvatarSet, and the picker stays open until respuestaAvatarSet
						// closes it.
						if( pref.getInt("select",0) != pref.getInt("ima",0) ){
                                                   if(pref.getInt("logged",0)==0){
						       dialog.cancel();
                            	                       SharedPreferences.Editor editor=pref.edit();
                            	                       editor.putInt("ima",pref.getInt("select",0));
                            	                       editor.commit();
			                               avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima",0)));
						   }else{
						       peticionAvatarSet(pref.getInt("select",0));
						   }
					    }else{
						dialog.cancel();
					    }
					}
					return false;
    				}
    	});

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

    	dialog.show();

    	// The grid is filled after show. Each DTOavatares holds an index and a flag, 1 for the
    	// current avatar and 0 for the rest; with ima 3 the flags read 0,0,0,1,0 and so on up to
    	// NUM_AVATARES.
    	ArrayList<DTOavatares> temas=new ArrayList<DTOavatares>();
    	for(int i=0;i<Avatares.NUM_AVATARES;i++){

			if(i==pref.getInt("ima",0)){temas.add(new DTOavatares(i,1));}
			else{temas.add(new DTOavatares(i,0));}
		}  

    	grid.setAdapter(new GridItemAdapter(this,temas,myHeight,myWidth));
    	grid.setSelection(pref.getInt("ima",0));

    	grid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            
        	// A tap rebuilds the whole adapter with the flag moved to the tapped position, scrolls
        	// there and saves that position as select. ima is not touched until close.
        	public void onItemClick(AdapterView<?> parent, View v,int position,long id) {	
            		ArrayList<DTOavatares> tema=new ArrayList<DTOavatares>();
            		for(int i=0;i<Avatares.NUM_AVATARES;i++){

                		if(i==position){tema.add(new DTOavatares(i,1));}
                		else{tema.add(new DTOavatares(i,0));}
            		}  
            		grid.setAdapter(new GridItemAdapter(V_Principal.this,tema,myHeight,myWidth));
            		grid.setSelection(position);

			SharedPreferences.Editor editor=pref.edit();	
            		editor.putInt("select",position);	
            		editor.commit();

		}
        });

    }
    
    /**
     * Local nick editor, prefilled with the stored nombre and limited to 12 characters.
     */
    private void cargaVentanaChat(){
    	
        Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_nombre_partida);
    	
        ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
                (myWidth/4)*3,(myHeight/4)+(myHeight/22) );
        fondo.setLayoutParams(paramsf);
        
        TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams paramstinfo=new RelativeLayout.LayoutParams(
    			tinfo.getLayoutParams());
    	paramstinfo.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	paramstinfo.topMargin=myHeight/50;
    	tinfo.setLayoutParams(paramstinfo);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
    	tinfo.setTypeface(typec);
    
    	final EditText nombre=(EditText)dialog.findViewById(R.id.nombre);
    	RelativeLayout.LayoutParams paramsn=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
    	paramsn.topMargin=myHeight/50;
    	paramsn.addRule(RelativeLayout.BELOW,tinfo.getId());
    	paramsn.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	nombre.setLayoutParams(paramsn);
    	nombre.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
        nombre.setText(pref.getString("nombre","jug"));   
    	nombre.setTypeface(typeb);

   	final Button bcerrar=(Button)dialog.findViewById(R.id.bcerrar);
    	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/10),myHeight/10 );
    	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params2.addRule(RelativeLayout.BELOW,nombre.getId());
    	params2.topMargin=myHeight/50;
    	bcerrar.setLayoutParams(params2);
    	bcerrar.setPadding(0,0,0,myHeight/80);
    	bcerrar.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100); 
    	bcerrar.setTypeface(typec);

    	bcerrar.setOnTouchListener(
    			new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
                        			if(event.getAction()==MotionEvent.ACTION_DOWN){  
                            				bcerrar.setBackgroundResource(R.drawable.boton_azul_rect_press);
                        			}else if (event.getAction()==MotionEvent.ACTION_UP){ 
                            				bcerrar.setBackgroundResource(R.drawable.boton_azul_rect);
                            				// Close always dismisses the dialog, but the nick is
                            				// saved and shown only when it has at least 3
                            				// characters; shorter input is dropped without a
                            				// message.
                            				dialog.cancel();
                            				if(nombre.getText().toString().length()>2){
                                    				tnombre.setText(nombre.getText().toString());
                                        				SharedPreferences.Editor editor=pref.edit();
                                        				editor.putString("nombre",nombre.getText().toString());
                                        				editor.commit();
                            				}
                        			}
					return false;
    					}
    	});

    	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        	@Override
        	public void onDismiss(DialogInterface dialog) {
        	}
    	});

    	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        	@Override
        	public void onCancel(DialogInterface dialog) {
        	}
    	});

    	nombre.setLongClickable(false);

    	// Enter hides the keyboard and consumes the key; every other editor action falls through
    	// to default handling.
    	nombre.setOnEditorActionListener(
        	new EditText.OnEditorActionListener() {
        			public boolean onEditorAction(TextView v,int actionId,KeyEvent event){   					
                			if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
                    				InputMethodManager imm=(InputMethodManager)getSystemService(
                            				Context.INPUT_METHOD_SERVICE);
                    				imm.hideSoftInputFromWindow(nombre.getWindowToken(),0);
                    				return true;
                			} 
                			return false;
            			}
    	});
	nombre.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        dialog.show();
    }
    
    /**
     * Single-player mode chooser with a quick-game button and a second mode button.
     */
    private void cargaVentanaIndividual(){
    	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_individual);
       	dialog.setCancelable(true);
        
       	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
       	RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
               myWidth/3*2,(myHeight/4*2)-(myHeight/8) -(myHeight/20));
       	fondo.setLayoutParams(paramsf);
        
       	TextView titulo=(TextView)dialog.findViewById(R.id.ttitulo);
       	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
           		titulo.getLayoutParams());
       	params2.topMargin=myHeight/50;
      	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
       	titulo.setLayoutParams(params2);
       	titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
       	titulo.setTypeface(typec);
       	titulo.setText(getString(R.string.l_ind));
       	
       	ImageView imagen=(ImageView)dialog.findViewById(R.id.imagen);
       	RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(
       			(myHeight/10)-(myHeight/100),(myHeight/10)-(myHeight/100));
       	params3.topMargin=myHeight/40;
        params3.addRule(RelativeLayout.BELOW,titulo.getId());
    	params3.leftMargin=myWidth/11;
       	imagen.setLayoutParams(params3);
       	
    	final Button brapida=(Button)dialog.findViewById(R.id.brapida);
    	RelativeLayout.LayoutParams paramsb=new RelativeLayout.LayoutParams(
    			myWidth/3,myHeight/10);
    	paramsb.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
    	paramsb.addRule(RelativeLayout.BELOW,titulo.getId());
    	paramsb.topMargin=myHeight/40;
    	paramsb.leftMargin=myWidth/70;
        brapida.setLayoutParams(paramsb);
   	brapida.setPadding(0,0,0,myHeight/80);
        brapida.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 
        brapida.setTypeface(typec);

	final Button baventura=(Button)dialog.findViewById(R.id.baventura);
    	RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(
    			myWidth/3,myHeight/10);
    	params4.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
    	params4.addRule(RelativeLayout.BELOW,brapida.getId());
    	params4.topMargin=myHeight/60;
    	params4.leftMargin=myWidth/70;
        baventura.setLayoutParams(params4);

   	ImageView imagen1=(ImageView)dialog.findViewById(R.id.imagen1);
       	RelativeLayout.LayoutParams params6=new RelativeLayout.LayoutParams(
       			(myHeight/10)-(myHeight/100),(myHeight/10)-(myHeight/100));
       	params6.topMargin=myHeight/60;
        params6.addRule(RelativeLayout.BELOW,brapida.getId());
    	params6.leftMargin=myWidth/11;
       	imagen1.setLayoutParams(params6);
	
	baventura.setPadding(0,0,0,myHeight/80);
        baventura.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 
        baventura.setTypeface(typec);
           
    	brapida.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event) {
	        			if(event.getAction()==MotionEvent.ACTION_DOWN){    		
		      			brapida.setBackgroundResource(R.drawable.boton_verde_rect_press);
	             			}else if(event.getAction()==MotionEvent.ACTION_UP){    			
	        			brapida.setBackgroundResource(R.drawable.boton_verde_rect);

		     			// The chooser closes before V_Ind starts, so it is gone when the player
		     			// returns.
		     			dialog.cancel();
		     			Intent i=new Intent(getApplicationContext(),V_Ind.class);
		     			startActivity(i);
		     			overridePendingTransition(R.drawable.fadein,R.drawable.fadeout);
	                    		}
					return false;
            			}
        		});

   	baventura.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event) {
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							baventura.setBackgroundResource(R.drawable.boton_verde_rect_press);
						}else if(event.getAction()==MotionEvent.ACTION_UP){    			
		      				    	baventura.setBackgroundResource(R.drawable.boton_verde_rect);
 		      				    	// The second mode only shows the coming-soon toast; the dialog
 		      				    	// stays open.
 		      				    	cargaToast(getString(R.string.l_proximamente));
	                    		}
					return false;
            			}
        		});
           	
    	dialog.show();
    }

    /**
     * Shown by respuestaVersion when the server's version_code differs from this build. Accept
     * only closes it, leaving the player on the home screen with no connection made.
     */
    private void cargaVentanaVersion(){
    	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_version);
       	dialog.setCancelable(true);
        
       	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
       	RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
               myWidth/3*2,(myHeight/3)+(myHeight/12));
       	fondo.setLayoutParams(paramsf);

     	ImageView imagen=(ImageView)dialog.findViewById(R.id.imagen);
       	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
       			(myHeight/9),(myHeight/9));
      	params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.topMargin=myHeight/80;
        imagen.setLayoutParams(params1);	

	     
        TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,tinfo.getLayoutParams().height);
    	params2.addRule(RelativeLayout.BELOW,imagen.getId());
    	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.topMargin=myHeight/100;
        params2.leftMargin=myWidth/50;
    	tinfo.setLayoutParams(params2);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        tinfo.setTypeface(typeb);
 	tinfo.setGravity(Gravity.CENTER);

    	final Button baceptar=(Button)dialog.findViewById(R.id.baceptar);
    	RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(
    			myWidth/3,myHeight/12);
    	params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params4.addRule(RelativeLayout.BELOW,tinfo.getId());
    	params4.topMargin=myHeight/50;
        baceptar.setLayoutParams(params4);
   	baceptar.setPadding(0,0,0,myHeight/80);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 
        baceptar.setTypeface(typec);
   
      	dialog.show();

    	baceptar.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
	            			if(event.getAction()==MotionEvent.ACTION_DOWN){  
		        			baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
		    			}else if (event.getAction()==MotionEvent.ACTION_UP){ 
		        			baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
		        			dialog.cancel();
					}
					return false;
	    			}
    	});

           	
    }
        
    /**
     * Rules dialog; the scroll view is slightly shorter than the background so long text scrolls
     * inside it.
     */
    private void cargaVentanaReglas(){
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_reglas);
        
        ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
               (myWidth/4)*3,myHeight/2);
        fondo.setLayoutParams(paramsf);
        
	ScrollView scroll=(ScrollView)dialog.findViewById(R.id.scroll);
        RelativeLayout.LayoutParams paramss=new RelativeLayout.LayoutParams(
               (myWidth/4)*3,(myHeight/2)-(myHeight/15));
        paramss.topMargin=myHeight/30;
        paramss.leftMargin=myWidth/15;
        scroll.setLayoutParams(paramss);

    	TextView treglas=(TextView)dialog.findViewById(R.id.treglas);
    	treglas.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        treglas.setTypeface(typeb);

    	dialog.show();
    }

    /**
     * Room chooser built from a salones array. Entries from index 1 are sorted by num_con in
     * descending order, and entry 0 is placed first for guests or last for members.
     */
    private void cargaVentanaSalones(JSONArray jsalones){
        
        Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_salones);
        
    	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
    	RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
                (myWidth/4)*3,(myHeight/2)+(myHeight/25) );
    	fondo.setLayoutParams(paramsf);
 
	TextView titulo=(TextView)dialog.findViewById(R.id.ttitulo);
    	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
    			titulo.getLayoutParams());
    	params1.topMargin=myHeight/60;
    	params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	titulo.setLayoutParams(params1);
    	titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
    	titulo.setTypeface(typec);
 	titulo.setText(getString(R.string.m_elige_salon));

    	ListView listaSalones=(ListView)dialog.findViewById(R.id.listaSalones);
    	RelativeLayout.LayoutParams paramsl=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,(myHeight/3)+(myHeight/10)-(myHeight/150));
    	paramsl.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	paramsl.addRule(RelativeLayout.BELOW,titulo.getId());
        paramsl.topMargin=myHeight/60;
        listaSalones.setLayoutParams(paramsl);
        
    	final ArrayList<DTOsalones> values=new ArrayList<DTOsalones>();
        for(int i=1;i<jsalones.size();i++){
		JSONObject jsalon=(JSONObject)jsalones.get(i);
		values.add(
		    new DTOsalones(
			jsalon.get("nombre").toString(),
			Integer.valueOf(jsalon.get("id_salon").toString()),
			Integer.valueOf(jsalon.get("num_con").toString())
		    ));
        }

	Collections.sort(values,new Comparator<DTOsalones>(){
            	@Override    
            	public int compare(DTOsalones a, DTOsalones b){
                    	return -(a.num_con-b.num_con);
            	}
        });

	// Entry 0 goes to the top for guests (logged 0) and to the bottom for members; the adapter
	// also receives logged.
	JSONObject jsalon=(JSONObject)jsalones.get(0);

	if(pref.getInt("logged",0)==0){	

	   values.add(0,new DTOsalones(
		jsalon.get("nombre").toString(),
		Integer.valueOf(jsalon.get("id_salon").toString()),
		Integer.valueOf(jsalon.get("num_con").toString())
	   ));
	}else{
	   values.add(new DTOsalones(
		jsalon.get("nombre").toString(),
		Integer.valueOf(jsalon.get("id_salon").toString()),
		Integer.valueOf(jsalon.get("num_con").toString())
	   ));
	}

 	
	SalonesItemAdapter adapter=new SalonesItemAdapter(this, R.layout.lista_salones,
		values,myHeight,myWidth,pref.getInt("logged",0));
      
	listaSalones.setAdapter(adapter);
       
   	listaSalones.setOnItemClickListener(
            		new AdapterView.OnItemClickListener() {
                		public void onItemClick(AdapterView<?> lista,View v,int posicion,
                        long id) {

				// Selection rules use the room id. A member tapping room id 0 gets
				// m_salon_invitados, and a guest tapping any other id gets m_salon_registrados.
				// Otherwise the dialog closes, the room name is saved as nombre_salon and
				// peticionConectar joins that room.
				if(values.get(posicion).id_salon==0&&pref.getInt("logged",0)==1){
					cargaToast(getString(R.string.m_salon_invitados));
				}else if(values.get(posicion).id_salon!=0&&pref.getInt("logged",0)==0){
					cargaToast(getString(R.string.m_salon_registrados));
				}else{
                    		dialog.cancel();
                    		
	    			SharedPreferences.Editor editor=pref.edit();	
            			editor.putString("nombre_salon",values.get(posicion).nombre);	
            			editor.commit();
                    		peticionConectar(values.get(posicion).id_salon);
		    		}
                }
    	});

       	dialog.show();
    }
    
    /**
     * Player-count stepper that saves num_jugs and then starts V_Ind.
     */
    private void cargaVentanaJugadores(){
        
        // Starts from the stored num_jugs, which defaults to 4.
        num_jugs=pref.getInt("num_jugs",4);

    	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_num_bots);
        
        ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
        		(myWidth/3)*2,(myHeight/4)+(myHeight/28) );
        fondo.setLayoutParams(paramsf);
        
	TextView titulo=(TextView)dialog.findViewById(R.id.ttitulo);
    	RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
    			titulo.getLayoutParams());
    	params.topMargin=myHeight/50;
    	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	titulo.setLayoutParams(params);
    	titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
    	titulo.setTypeface(typec);
 	titulo.setText(getString(R.string.m_num_jugs));
        
 	RelativeLayout rel0=(RelativeLayout)dialog.findViewById(R.id.rel0);
    	RelativeLayout.LayoutParams params0=new RelativeLayout.LayoutParams(
    			rel0.getLayoutParams());
    	params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params0.topMargin=myHeight/16;
    	rel0.setLayoutParams(params0);
 	
    	final Button bmenos=(Button)dialog.findViewById(R.id.bmenos);
    	RelativeLayout.LayoutParams paramsm=new RelativeLayout.LayoutParams(
    			myWidth/8,myWidth/8);
    	paramsm.topMargin=myHeight/70;
    	bmenos.setLayoutParams(paramsm);
    	bmenos.setTextSize(TypedValue.COMPLEX_UNIT_PX,10*myWidth/100);
    	bmenos.setTypeface(typec);
    	bmenos.setPadding(0,0,0,myHeight/60);
        
	final TextView tnum =(TextView)dialog.findViewById(R.id.tnum);
	RelativeLayout.LayoutParams paramsg=new RelativeLayout.LayoutParams(
		tnum.getLayoutParams());
	paramsg.addRule(RelativeLayout.RIGHT_OF,bmenos.getId());
	paramsg.topMargin=myHeight/70;
	paramsg.leftMargin=myWidth/15;
	paramsg.rightMargin=myWidth/15;
	tnum.setLayoutParams(paramsg);
	tnum.setTextSize(TypedValue.COMPLEX_UNIT_PX,10*myWidth/100);
	tnum.setTypeface(typec);
	tnum.setText(num_jugs+"");
        
    	final Button bmas=(Button)dialog.findViewById(R.id.bmas);
    	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
    			myWidth/8,myWidth/8);
    	params2.addRule(RelativeLayout.RIGHT_OF,tnum.getId());
	params2.topMargin=myHeight/70;
    	bmas.setLayoutParams(params2);
    	bmas.setTextSize(TypedValue.COMPLEX_UNIT_PX,10*myWidth/100);
    	bmas.setTypeface(typec);
    	bmas.setPadding(0,0,0,myHeight/60);
        
	final Button baceptar=(Button)dialog.findViewById(R.id.baceptar);
    	RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(
    			(myWidth/3)-(myWidth/50),myHeight/11);
    	params4.addRule(RelativeLayout.BELOW,rel0.getId());
    	params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params4.topMargin=myHeight/70;
    	baceptar.setLayoutParams(params4);
    	baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
    	baceptar.setTypeface(typec);
    	baceptar.setPadding(0,0,0,myHeight/60);
        
	bmenos.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event) {
		    			if(event.getAction()==MotionEvent.ACTION_DOWN){    		
		        			bmenos.setBackgroundResource(R.drawable.boton_verde_rect_press);
		    			}else if(event.getAction()==MotionEvent.ACTION_UP){    			
		        			bmenos.setBackgroundResource(R.drawable.boton_verde_rect);
					
					// Minus stops at 2 and plus stops at 4, so num_jugs never leaves 2..4 through
					// this dialog.
					if(num_jugs>2){
						num_jugs--;
						tnum.setText(num_jugs+"");
					}
		    			}
					return false;
            			}
        		});
    	bmas.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event) {
		    			if(event.getAction()==MotionEvent.ACTION_DOWN){    		
		        			bmas.setBackgroundResource(R.drawable.boton_verde_rect_press);
		    			}else if(event.getAction()==MotionEvent.ACTION_UP){    			
		        			bmas.setBackgroundResource(R.drawable.boton_verde_rect);
					
					if(num_jugs<4){
						num_jugs++;
						tnum.setText(num_jugs+"");
					}
		    			}
					return false;
            			}
        		});
           	
    	baceptar.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event) {
		    			if(event.getAction()==MotionEvent.ACTION_DOWN){    		
		        			baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
				}else if(event.getAction()==MotionEvent.ACTION_UP){    			
	        			baceptar.setBackgroundResource(R.drawable.boton_azul_rect);

					// The count is committed before V_Ind starts, so the new value is already in
					// prefs when that screen opens.
					dialog.cancel();
					SharedPreferences.Editor editor=pref.edit();
					editor.putInt("num_jugs",num_jugs);
					editor.commit();

		     			Intent i=new Intent(getApplicationContext(),V_Ind.class);
		     			startActivity(i);
		     			overridePendingTransition(R.drawable.fadein,R.drawable.fadeout);
		        		}
					return false;
            			}
        		});
           
    	dialog.show();
    }
        
    
    /**
     * Club settings showing the avatar and nick, a change-password button and a logout button;
     * tipo 1 marks a Google login.
     */
    private void cargaVentanaSettingsClub(int tipo){
 	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_settings_club);
       	dialog.setCancelable(true);
        
       	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
       	RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
               myWidth/3*2,(myHeight/3)+(myHeight/12));
       	fondo.setLayoutParams(paramsf);

     	ImageView imagen=(ImageView)dialog.findViewById(R.id.imagen);

      	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
       			(myHeight/9),(myHeight/9));
      	params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.topMargin=myHeight/80;

	imagen.setLayoutParams(params1);	

	imagen.setImageResource(Avatares.getAvatar(pref.getInt("ima",0)));
	     
        TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,tinfo.getLayoutParams().height);
    	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params2.addRule(RelativeLayout.BELOW,imagen.getId());
        params2.topMargin=myHeight/100;
	params2.leftMargin=myWidth/50;
    	tinfo.setLayoutParams(params2);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        tinfo.setTypeface(typeb);
 	tinfo.setGravity(Gravity.CENTER);
	tinfo.setText(pref.getString("nombre","jug"));


    	final Button bpass=(Button)dialog.findViewById(R.id.bpass);
    	RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/12),myHeight/12);
    	params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params3.addRule(RelativeLayout.BELOW,tinfo.getId());
    	params3.topMargin=myHeight/40;
        bpass.setLayoutParams(params3);
   	bpass.setPadding(0,0,0,myHeight/80);
        bpass.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 
        bpass.setTypeface(typec);

	// For tipo 1 the password button is disabled and drawn pressed. A disabled view does not pass
	// touches to its OnTouchListener, so Google members cannot reach the change-password form.
	if(tipo==1){
		bpass.setEnabled(false);
		bpass.setBackgroundResource(R.drawable.boton_verde_rect_press);
	}else{
		bpass.setEnabled(true);
		bpass.setBackgroundResource(R.drawable.boton_verde_rect);
	}

	final Button bsesion=(Button)dialog.findViewById(R.id.bsesion);
    	RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/12),myHeight/12);
    	params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params4.addRule(RelativeLayout.BELOW,bpass.getId());
    	params4.topMargin=myHeight/50;
        bsesion.setLayoutParams(params4);
   	bsesion.setPadding(0,0,0,myHeight/80);
        bsesion.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 
        bsesion.setTypeface(typec);
   
      	dialog.show();

    	// The pressed state is set on ACTION_DOWN; ACTION_UP closes settings before the
    	// change-password form takes over the dialog field.
    	bpass.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
	            			if(event.getAction()==MotionEvent.ACTION_DOWN){  
		        			bpass.setBackgroundResource(R.drawable.boton_verde_rect_press);
		    			}else if (event.getAction()==MotionEvent.ACTION_UP){ 
		        			bpass.setBackgroundResource(R.drawable.boton_verde_rect);
		    			   	dialog.cancel();
		        			cargaVentanaCambiaPass();
		    			}
					return false;
            				}
    	});
    	// Logout goes through sesionExpirada, the same reset used when the server reports an
    	// expired session.
    	bsesion.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
	            			if(event.getAction()==MotionEvent.ACTION_DOWN){  
		        			bsesion.setBackgroundResource(R.drawable.boton_rojo_rect_press);
		    			}else if (event.getAction()==MotionEvent.ACTION_UP){ 
		        			bsesion.setBackgroundResource(R.drawable.boton_rojo_rect);
		    			   	dialog.cancel();
		        			sesionExpirada();
		    			}
					return false;
            				}
    	});
   
    }

    /**
     * Guest entry to the club, offering Google sign-in, password login or registration.
     */
    private void cargaVentanaClub(){
 	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_club);
       	dialog.setCancelable(true);
        
       	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
       	RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
               myWidth/3*2,(myHeight/3)+(myHeight/6));
       	fondo.setLayoutParams(paramsf);

     	ImageView imagen=(ImageView)dialog.findViewById(R.id.imagen);
       	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
       			(myHeight/9),(myHeight/9));
      	params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.topMargin=myHeight/80;
        imagen.setLayoutParams(params1);	
	     
        TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,tinfo.getLayoutParams().height);
    	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params2.addRule(RelativeLayout.BELOW,imagen.getId());
        params2.topMargin=myHeight/100;
	params2.leftMargin=myWidth/50;
    	tinfo.setLayoutParams(params2);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        tinfo.setTypeface(typeb);
 	tinfo.setGravity(Gravity.CENTER);

	
	SignInButton signButton=dialog.findViewById(R.id.sign_in_button);
   	RelativeLayout.LayoutParams params6=new RelativeLayout.LayoutParams(
    			signButton.getLayoutParams());
    	params6.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params6.addRule(RelativeLayout.BELOW,tinfo.getId());
    	params6.topMargin=myHeight/40;
        signButton.setLayoutParams(params6);
	// The SignInButton reports to this activity's onClick, which starts signIn; updateUI later
	// cancels this dialog.
	signButton.setOnClickListener(this);


    	final Button blogin=(Button)dialog.findViewById(R.id.blogin);
    	RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/12),myHeight/12);
    	params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params4.addRule(RelativeLayout.BELOW,signButton.getId());
    	params4.topMargin=myHeight/40;
        blogin.setLayoutParams(params4);
   	blogin.setPadding(0,0,0,myHeight/80);
        blogin.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 
        blogin.setTypeface(typec);
   	
	final Button bregister=(Button)dialog.findViewById(R.id.bregister);
    	RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/12),myHeight/12);
    	params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params5.addRule(RelativeLayout.BELOW,blogin.getId());
    	params5.topMargin=myHeight/50;
        bregister.setLayoutParams(params5);
   	bregister.setPadding(0,0,0,myHeight/80);
        bregister.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 
        bregister.setTypeface(typec);

    	dialog.show();

    	blogin.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
	            			if(event.getAction()==MotionEvent.ACTION_DOWN){  
		        			blogin.setBackgroundResource(R.drawable.boton_azul_rect_press);
		    			}else if (event.getAction()==MotionEvent.ACTION_UP){ 
		        			blogin.setBackgroundResource(R.drawable.boton_azul_rect);
		    			   	// The club dialog is cancelled before the next form overwrites the
		    			   	// dialog field.
		    			   	dialog.cancel();
		        			cargaVentanaLogin();
		    			}
					return false;
            				}
    	});
    	bregister.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
	            			if(event.getAction()==MotionEvent.ACTION_DOWN){  
		        			bregister.setBackgroundResource(R.drawable.boton_azul_rect_press);
		    			}else if (event.getAction()==MotionEvent.ACTION_UP){ 
		        			bregister.setBackgroundResource(R.drawable.boton_azul_rect);
		    			   	dialog.cancel();
		        			cargaVentanaRegister();
		    			}
					return false;
            				}
    	});
    }

    /**
     * Login form. It assigns the shared nombremail and pass fields that peticionLogin reads.
     */
    private void cargaVentanaLogin(){
	
	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");

    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_login); 

	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
    	RelativeLayout.LayoutParams params00=new RelativeLayout.LayoutParams(
                (myWidth/4)*3,(myHeight/4)+(myHeight/7)+(myHeight/15));
    	fondo.setLayoutParams(params00);

	// Touching the background hides the keyboard for both fields and returns false, so the touch
	// is not consumed.
	fondo.setOnTouchListener(
        new View.OnTouchListener() {
                       public boolean onTouch(View v,MotionEvent event){
						InputMethodManager imm=(InputMethodManager)getSystemService(
                            				Context.INPUT_METHOD_SERVICE);
                    				imm.hideSoftInputFromWindow(nombremail.getWindowToken(),0);
                    				imm.hideSoftInputFromWindow(pass.getWindowToken(),0);
            			return false;
            			}
    	});

 	TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams params0=new RelativeLayout.LayoutParams(
    			tinfo.getLayoutParams());
    	params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params0.topMargin=myHeight/50;
    	tinfo.setLayoutParams(params0);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
    	tinfo.setTypeface(typec);

    	nombremail=(EditText)dialog.findViewById(R.id.nombremail);
    	RelativeLayout.LayoutParams paramNA=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
    	paramNA.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	paramNA.addRule(RelativeLayout.BELOW,tinfo.getId());
	paramNA.topMargin=myHeight/50;
	nombremail.setLayoutParams(paramNA);
    	nombremail.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        nombremail.setTypeface(typeb);
	// Prefilled with the nick or e-mail saved by the last login attempt; empty when none has been
	// made.
	nombremail.setText(pref.getString("last_nick_email",""));

    	pass=(EditText)dialog.findViewById(R.id.pass);
    	RelativeLayout.LayoutParams paramsp=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
    	paramsp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	paramsp.addRule(RelativeLayout.BELOW,nombremail.getId());
	paramsp.topMargin=myHeight/70;
	pass.setLayoutParams(paramsp);
    	pass.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        pass.setTypeface(typeb);
    
	TextView tolvido=(TextView)dialog.findViewById(R.id.tolvido);
    	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
    			tolvido.getLayoutParams());
    	params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params1.addRule(RelativeLayout.BELOW,pass.getId());
    	params1.topMargin=myHeight/60;
    	tolvido.setLayoutParams(params1);
    	tolvido.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        tolvido.setTypeface(typec);
    	
	final Button bentrar=(Button)dialog.findViewById(R.id.bentrar);
    	RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/10),myHeight/10 );
    	params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params3.addRule(RelativeLayout.BELOW,tolvido.getId());
    	params3.topMargin=myHeight/40;
    	bentrar.setLayoutParams(params3);
    	bentrar.setPadding(0,0,0,myHeight/80);
    	bentrar.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100); 
    	bentrar.setTypeface(typec);
    	   	
    	bentrar.setOnTouchListener(
        		new View.OnTouchListener() {
            			public boolean onTouch(View v,MotionEvent event){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						bentrar.setBackgroundResource(R.drawable.boton_azul_rect_press);
					}else if (event.getAction()==MotionEvent.ACTION_UP){
						bentrar.setBackgroundResource(R.drawable.boton_azul_rect);
					    	peticionLogin();
					}
					return false;
            			}
    	});

	// The forgot-password link closes the login form and opens the recovery form on touch down.
	tolvido.setOnTouchListener(
        		new View.OnTouchListener() {
            			public boolean onTouch(View v,MotionEvent event){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						dialog.cancel();
						cargaVentanaRecuperar();
			    		}
			    	return false;
            			}
        	});

    	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            	@Override
            	public void onDismiss(DialogInterface dialog) {
            	}
    	});

    	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            	@Override
            	public void onCancel(DialogInterface dialog) {
            	}
    	});
   
    	// Disabling long-click on both fields blocks the long-press text selection and paste menu.
    	nombremail.setLongClickable(false);
    	pass.setLongClickable(false);
      
    	dialog.show();
    	
    }  
    
    /**
     * Registration form. It assigns the shared nombre, mail, repeat_mail and pass fields that
     * peticionRegister reads.
     */
    private void cargaVentanaRegister(){
        
    	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_register);
            
    	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
    	RelativeLayout.LayoutParams params00=new RelativeLayout.LayoutParams(
                (myWidth/4)*3,(myHeight/4)+(myHeight/6)+(myHeight/6));
    	fondo.setLayoutParams(params00);

	// Touching the background hides the keyboard for all four fields and returns false, so the
	// touch is not consumed.
	fondo.setOnTouchListener(
        new View.OnTouchListener() {
                       public boolean onTouch(View v,MotionEvent event){
						InputMethodManager imm=(InputMethodManager)getSystemService(
                            				Context.INPUT_METHOD_SERVICE);
                    				imm.hideSoftInputFromWindow(nombre.getWindowToken(),0);
                    				imm.hideSoftInputFromWindow(mail.getWindowToken(),0);
                    				imm.hideSoftInputFromWindow(repeat_mail.getWindowToken(),0);
                    				imm.hideSoftInputFromWindow(pass.getWindowToken(),0);
            			return false;
            			}
    	});

        TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams params0=new RelativeLayout.LayoutParams(
    			tinfo.getLayoutParams());
    	params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params0.topMargin=myHeight/50;
    	tinfo.setLayoutParams(params0);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
    	tinfo.setTypeface(typec);
    	
    	nombre=(EditText)dialog.findViewById(R.id.nombre);
    	RelativeLayout.LayoutParams paramsn=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
    	paramsn.topMargin=myHeight/50;
    	paramsn.addRule(RelativeLayout.BELOW,tinfo.getId());
    	paramsn.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	nombre.setLayoutParams(paramsn);
    	nombre.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
    	nombre.setTypeface(typeb);

        mail=(EditText)dialog.findViewById(R.id.mail);
    	RelativeLayout.LayoutParams paramsm=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
    	paramsm.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	paramsm.addRule(RelativeLayout.BELOW,nombre.getId());
	paramsm.topMargin=myHeight/70;
	mail.setLayoutParams(paramsm);
    	mail.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        mail.setTypeface(typeb);
        
        repeat_mail=(EditText)dialog.findViewById(R.id.repeat_mail);
    	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
	params1.topMargin=myHeight/70;
    	params1.addRule(RelativeLayout.BELOW,mail.getId());
    	params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	repeat_mail.setLayoutParams(params1);
    	repeat_mail.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        repeat_mail.setTypeface(typeb);

    	pass=(EditText)dialog.findViewById(R.id.pass);
    	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
	params2.topMargin=myHeight/70;
    	params2.addRule(RelativeLayout.BELOW,repeat_mail.getId());
    	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
	pass.setLayoutParams(params2);
    	pass.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        pass.setTypeface(typeb);
    	
	final Button bentrar=(Button)dialog.findViewById(R.id.bentrar);
    	RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/10),myHeight/10 );
    	params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params3.addRule(RelativeLayout.BELOW,pass.getId());
    	params3.topMargin=myHeight/50;
    	bentrar.setLayoutParams(params3);
    	bentrar.setPadding(0,0,0,myHeight/80);
    	bentrar.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100); 
    	bentrar.setTypeface(typec);
    	   	

    	bentrar.setOnTouchListener(
        		new View.OnTouchListener() {
            			public boolean onTouch(View v,MotionEvent event){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						bentrar.setBackgroundResource(R.drawable.boton_azul_rect_press);
					}else if (event.getAction()==MotionEvent.ACTION_UP){
						bentrar.setBackgroundResource(R.drawable.boton_azul_rect);
					    	peticionRegister();
					}
					return false;
            			}
        	});

    	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            	@Override
            	public void onDismiss(DialogInterface dialog) {
            	}
    	});

    	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            	@Override
            	public void onCancel(DialogInterface dialog) {
            	}
    	});

    	nombre.setLongClickable(false);
    	mail.setLongClickable(false);
    	pass.setLongClickable(false);

	// Caps the nick at MAX_NICK_LENGTH characters, whether typed or pasted.
	InputFilter[] FilterArray=new InputFilter[1];
	FilterArray[0]=new InputFilter.LengthFilter(MAX_NICK_LENGTH);
	nombre.setFilters(FilterArray);

    	dialog.show();

    }

    /**
     * Information dialog opened after a successful registration and after a login or Google
     * sign-in answered with code 5. Accept only closes it.
     */
    private void cargaVentanaValidar(){
 	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_valida_mail);
       	dialog.setCancelable(true);
        
       	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
       	RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
               myWidth/3*2,(myHeight/3)+(myHeight/12));
       	fondo.setLayoutParams(paramsf);

     	ImageView imagen=(ImageView)dialog.findViewById(R.id.imagen);
       	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
       			(myHeight/9),(myHeight/9));
      	params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.topMargin=myHeight/80;
        imagen.setLayoutParams(params1);	
	     
        TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,tinfo.getLayoutParams().height);
    	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params2.addRule(RelativeLayout.BELOW,imagen.getId());
        params2.topMargin=myHeight/100;
	params2.leftMargin=myWidth/50;
    	tinfo.setLayoutParams(params2);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        tinfo.setTypeface(typeb);
 	tinfo.setGravity(Gravity.CENTER);

	final Button baceptar=(Button)dialog.findViewById(R.id.baceptar);
    	RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(
    			(myWidth/3),myHeight/12);
    	params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params4.addRule(RelativeLayout.BELOW,tinfo.getId());
    	params4.topMargin=myHeight/50;
        baceptar.setLayoutParams(params4);
   	baceptar.setPadding(0,0,0,myHeight/80);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 
        baceptar.setTypeface(typec);
   
      	dialog.show();

    	baceptar.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
	            			if(event.getAction()==MotionEvent.ACTION_DOWN){  
		        			baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
		    			}else if (event.getAction()==MotionEvent.ACTION_UP){ 
		        			baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
		    			   	dialog.cancel();
		    			}
					return false;
            				}
    	});
    }

    /**
     * Information dialog opened after a login or Google sign-in answered with code 6. Accept only
     * closes it, and prefs are left unchanged.
     */
    private void cargaVentanaBan(){
 	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_baneado);
       	dialog.setCancelable(true);
        
       	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
       	RelativeLayout.LayoutParams paramsf=new RelativeLayout.LayoutParams(
               myWidth/3*2,(myHeight/3)+(myHeight/12));
       	fondo.setLayoutParams(paramsf);

     	ImageView imagen=(ImageView)dialog.findViewById(R.id.imagen);
       	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
       			(myHeight/9),(myHeight/9));
      	params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.topMargin=myHeight/80;
        imagen.setLayoutParams(params1);	
	     
        TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,tinfo.getLayoutParams().height);
    	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params2.addRule(RelativeLayout.BELOW,imagen.getId());
        params2.topMargin=myHeight/100;
	params2.leftMargin=myWidth/50;
    	tinfo.setLayoutParams(params2);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        tinfo.setTypeface(typeb);
 	tinfo.setGravity(Gravity.CENTER);

	final Button baceptar=(Button)dialog.findViewById(R.id.baceptar);
    	RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(
    			(myWidth/3),myHeight/12);
    	params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params4.addRule(RelativeLayout.BELOW,tinfo.getId());
    	params4.topMargin=myHeight/50;
        baceptar.setLayoutParams(params4);
   	baceptar.setPadding(0,0,0,myHeight/80);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100); 
        baceptar.setTypeface(typec);
   
      	dialog.show();

    	baceptar.setOnTouchListener(
        		new View.OnTouchListener() {
					public boolean onTouch(View v,MotionEvent event){
	            			if(event.getAction()==MotionEvent.ACTION_DOWN){  
		        			baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
		    			}else if (event.getAction()==MotionEvent.ACTION_UP){ 
		        			baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
		    			   	dialog.cancel();
		    			}
					return false;
            				}
    	});
    }

    /**
     * Change-password form, reached only from settings with tipo 0. It points pass at the ori_pass
     * field and assigns new_pass and repeat_pass, which peticionChangePass reads.
     */
    private void cargaVentanaCambiaPass(){

	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");

    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_change_pass); 

	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
    	RelativeLayout.LayoutParams params00=new RelativeLayout.LayoutParams(
                (myWidth/4)*3,(myHeight/4)+(myHeight/6)+(myHeight/15));
    	fondo.setLayoutParams(params00);

	// Touching the background hides the keyboard for all three fields and returns false, so the
	// touch is not consumed.
	fondo.setOnTouchListener(
        new View.OnTouchListener() {
                       public boolean onTouch(View v,MotionEvent event){
						InputMethodManager imm=(InputMethodManager)getSystemService(
                            				Context.INPUT_METHOD_SERVICE);
                    				imm.hideSoftInputFromWindow(repeat_pass.getWindowToken(),0);
                    				imm.hideSoftInputFromWindow(new_pass.getWindowToken(),0);
                    				imm.hideSoftInputFromWindow(pass.getWindowToken(),0);
            			return false;
            			}
    	});

    	TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams params0=new RelativeLayout.LayoutParams(
    			tinfo.getLayoutParams());
    	params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params0.topMargin=myHeight/50;
    	tinfo.setLayoutParams(params0);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
    	tinfo.setTypeface(typec);

    	pass=(EditText)dialog.findViewById(R.id.ori_pass);
    	RelativeLayout.LayoutParams paramNA=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
    	paramNA.topMargin=myHeight/50;
    	paramNA.addRule(RelativeLayout.BELOW,tinfo.getId());
    	paramNA.addRule(RelativeLayout.CENTER_HORIZONTAL);
	pass.setLayoutParams(paramNA);
    	pass.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        pass.setTypeface(typeb);
 
    	new_pass=(EditText)dialog.findViewById(R.id.new_pass);
    	RelativeLayout.LayoutParams paramsp=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
    	paramsp.topMargin=myHeight/70;
    	paramsp.addRule(RelativeLayout.BELOW,pass.getId());
    	paramsp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	new_pass.setLayoutParams(paramsp);
    	new_pass.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        new_pass.setTypeface(typeb);
    
	repeat_pass=(EditText)dialog.findViewById(R.id.repeat_new_pass);
    	RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
    	params1.topMargin=myHeight/70;
    	params1.addRule(RelativeLayout.BELOW,new_pass.getId());
    	params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	repeat_pass.setLayoutParams(params1);
    	repeat_pass.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        repeat_pass.setTypeface(typeb);
    	
	final Button bcambiar=(Button)dialog.findViewById(R.id.bcambiar);
    	RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/10),myHeight/10 );
    	params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params3.addRule(RelativeLayout.BELOW,repeat_pass.getId());
    	params3.topMargin=myHeight/50;
    	bcambiar.setLayoutParams(params3);
    	bcambiar.setPadding(0,0,0,myHeight/80);
    	bcambiar.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100); 
    	bcambiar.setTypeface(typec);
   
	bcambiar.setOnTouchListener(
        	new View.OnTouchListener() {
            			public boolean onTouch(View v,MotionEvent event){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						bcambiar.setBackgroundResource(R.drawable.boton_azul_rect_press);
					}else if (event.getAction()==MotionEvent.ACTION_UP){
						bcambiar.setBackgroundResource(R.drawable.boton_azul_rect);
						peticionChangePass();
					}
					return false;
            			}
    	});

    	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            	@Override
            	public void onDismiss(DialogInterface dialog) {
            	}
    	});

    	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            	@Override
            	public void onCancel(DialogInterface dialog) {
            	}
    	});
   
    	repeat_pass.setLongClickable(false);
    	new_pass.setLongClickable(false);
    	pass.setLongClickable(false);
      
    	dialog.show();
    	
    }
    
    /**
     * Password recovery form. It points the shared mail field at this form's input for
     * peticionForgotPass.
     */
    private void cargaVentanaRecuperar(){
        
    	Typeface typec=Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
    	Typeface typeb=Typeface.createFromAsset(getAssets(),"fonts/BRLNSD.ttf");
        
    	dialog=new Dialog(this,R.style.cust_dialog);
    	dialog.setContentView(R.layout.dialog_recuperar_pass);
        
    	ImageView fondo=(ImageView)dialog.findViewById(R.id.fondo);
    	RelativeLayout.LayoutParams params00=new RelativeLayout.LayoutParams(
                (myWidth/4)*3,(myHeight/4)+(myHeight/22));
    	fondo.setLayoutParams(params00);
        
        TextView tinfo=(TextView)dialog.findViewById(R.id.tinfo);
    	RelativeLayout.LayoutParams params0=new RelativeLayout.LayoutParams(
    			tinfo.getLayoutParams());
    	params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params0.topMargin=myHeight/50;
    	tinfo.setLayoutParams(params0);
    	tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100);
    	tinfo.setTypeface(typec);
    	

        mail=(EditText)dialog.findViewById(R.id.mail);
    	RelativeLayout.LayoutParams paramsm=new RelativeLayout.LayoutParams(
    			(myWidth/3)*2,myHeight/12 );
    	paramsm.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	paramsm.topMargin=myHeight/50;
    	paramsm.addRule(RelativeLayout.BELOW,tinfo.getId());
	
	mail.setLayoutParams(paramsm);
    	mail.setTextSize(TypedValue.COMPLEX_UNIT_PX,5*myWidth/100);
        mail.setTypeface(typeb);
        
    	final Button brecuperar=(Button)dialog.findViewById(R.id.brecuperar);
    	RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(
    			(myWidth/3)+(myWidth/10),myHeight/10 );
    	params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params3.addRule(RelativeLayout.BELOW,mail.getId());
    	params3.topMargin=myHeight/50;
    	brecuperar.setLayoutParams(params3);
    	brecuperar.setPadding(0,0,0,myHeight/80);
    	brecuperar.setTextSize(TypedValue.COMPLEX_UNIT_PX,6*myWidth/100); 
    	brecuperar.setTypeface(typec);
    	   	
    	brecuperar.setOnTouchListener(
        		new View.OnTouchListener() {
            			public boolean onTouch(View v,MotionEvent event){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						brecuperar.setBackgroundResource(R.drawable.boton_azul_rect_press);
					}else if (event.getAction()==MotionEvent.ACTION_UP){
						brecuperar.setBackgroundResource(R.drawable.boton_azul_rect);
						peticionForgotPass();
					}
					return false;
            			}
        	});

    	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            	@Override
            	public void onDismiss(DialogInterface dialog) {
            	}
    	});

    	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            	@Override
            	public void onCancel(DialogInterface dialog) {
            	}
    	});
    	
    	brecuperar.setLongClickable(false);
    	dialog.show();
    }

    /**
     * Creates the single Toast that cargaToast reuses, pinned to the top edge with short duration.
     * init calls this first, so the toast exists before any listener can show a message.
     */
    private void iniciaToast(){
      toast=new Toast(getApplicationContext());
      toast.setGravity(Gravity.TOP,0,0);
      toast.setDuration(Toast.LENGTH_SHORT);
    }
}

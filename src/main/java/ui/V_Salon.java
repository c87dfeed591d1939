/*
 * Shows the tables of the salon stored in preferences and keeps them current by polling. onCreate
 * sends the first request; respuestaPull redraws the list and calls pull, which waits TIEMPO_PULL
 * ms and sends the next one. PROX_PETICION decides whether the chain goes on (0) or stops (-1),
 * and PULL_ACTIVO records whether a chain is still running. onStop, onResume and the error paths
 * steer the chain only through these two fields. Tapping a table stores its number and opens
 * V_Mesa, while server, session or connection failures close the activity.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.txl.escoba.R;

import dto.DTOmesa;

import java.util.ArrayList;
import java.util.HashMap;

import lista.MesasItemAdapter;

import net.PeticionPullSalon;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import util.Util;

/**
 * Salon: lista de mesas del salon, refrescada cada TIEMPO_PULL. Tocar una mesa abre V_Mesa.
 */
public class V_Salon extends Activity
{
	/**
	 * The host and path are read from resources in onCreate, before the first request uses them.
	 */
	static String ip;
	static String DOMINIO, SRV_ESCOBA;
	/**
	 * This is the delay in ms between a response and the next request. A value of 2000 gives one
	 * request about every two seconds plus the round trip.
	 */
	static int TIEMPO_PULL=2000;
	private TextView ttitulo;
	private ListView listaMesas;
	private Button bcerrar;
	private Toast toast;
	private Util util;
	/**
	 * primeraEjecucion lets the first onResume, which follows onCreate, pass without starting a
	 * second chain. PULL_ACTIVO is true while a request or delayed callback is pending.
	 */
	private boolean primeraEjecucion=false, PULL_ACTIVO;
	/**
	 * ERROR_COUNT counts failed responses in a row. PROX_PETICION is 0 to keep polling and -1 to
	 * stop.
	 */
	private int myHeight, myWidth, ERROR_COUNT, PROX_PETICION;
	/**
	 * The list is rebuilt on every successful poll. Click positions index into it and match the
	 * adapter built from the same list.
	 */
	private ArrayList<DTOmesa> mesas = new ArrayList<DTOmesa>();
	private SharedPreferences pref;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ip = getString(R.string.host_ip);
        DOMINIO = "http://"+ip+":8080";
        SRV_ESCOBA = getString(R.string.srv_path);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        Util.hideSystemBars(this);
		setContentView(R.layout.v_salon);
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen size in pixels is the base for every size here and is also passed on to the
		// table adapter.
		myHeight = metrics.heightPixels;
		myWidth = metrics.widthPixels;
		ERROR_COUNT=0;
		PULL_ACTIVO=true;
		PROX_PETICION=0;
		pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
		util= new Util(getApplicationContext());
		// init must run before the title is set, because init is where ttitulo is looked up.
		init();
		ttitulo.setText(pref.getString("nombre_salon",""));
		// Starts the poll chain; every later request comes only from pull.
		peticionPull();
	}

	@Override
	protected void onResume()
	{
		// If the chain ended while the activity was stopped, a new one starts here. If a delayed
		// callback is still pending, resetting PROX_PETICION to 0 lets that callback send, so no
		// second chain is started.
		if (primeraEjecucion){
			if(!PULL_ACTIVO){
				PULL_ACTIVO=true;
				PROX_PETICION=0;
				peticionPull();
			}
			else PROX_PETICION=0;
		}
		else primeraEjecucion=true;
		super.onResume();
	}

	@Override
	public void onStop() {
		// Setting -1 does not cancel a request or callback already queued. The chain ends at its
		// next pull or callback, which then clears PULL_ACTIVO.
		PROX_PETICION=-1;
		super.onStop();
	}

	// PULL

	public void pull()
	{
		// PROX_PETICION is checked twice, here before scheduling and again in the callback,
		// because onStop may run during the delay.
		if(!(PROX_PETICION==-1))
		{
			// new Handler() binds to the calling thread's looper. pull is called from
			// respuestaPull, which runs on the UI thread, so the callback runs there too.
			new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                	if(PROX_PETICION==0){peticionPull();}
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

	public void peticionPull()
	{
		// Without a connection no request is made. The activity shows a message and closes, and -1
		// keeps the chain from resuming.
		if (util.isOnline())
    	{
			Log.d("XXX", "peticionPullSalon");
			// These are the form fields for the mesas_salon service. Session values and the salon
			// id come from preferences, with id_salon and logged sent as decimal text.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("service", "mesas_salon");
			params.put("uuid", pref.getString("uuid", ""));
			params.put("id_salon", pref.getInt("id_salon",0)+"");
			params.put("logged", pref.getInt("logged",0)+"");
			params.put("api_key",pref.getString("api_key","aassddff"));
			new PeticionPullSalon(params, this).execute(DOMINIO+SRV_ESCOBA);
    	}
		else
    	{
    		cargaToast(getString(R.string.m_conexion));
    		finish();
    		PROX_PETICION=-1;
    	}
	}

	public void respuestaPull(String respuesta, boolean err)
	{
		// Peticion already marks non-JSON bodies as errors, so a body that reaches the parse is
		// JSON. It must contain exito, or the toString call throws.
		if (!err && respuesta != null && !"".equals(respuesta))
        {
        	ERROR_COUNT=0;
			JSONObject object = (JSONObject) JSONValue.parse(respuesta);
			if (object.get("exito").toString().equals("true"))
			{
				recargaMesas((JSONArray) object.get("mesas"));
			}
			else
			{
				// Error 2 ends the session: uuid is cleared, the name becomes a new guest name and
				// logged goes to 0 before closing. Any other error code closes without touching
				// preferences.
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
				overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
				finish();
				PROX_PETICION=-1;
			}
			// pull is called in both branches. After a server error PROX_PETICION is already -1,
			// so pull only clears PULL_ACTIVO.
			pull();
		}
		else
    	{
			// A failed response while the device is online is retried up to twice. The third
			// failure in a row (ERROR_COUNT 3 > 2) closes the activity with the server message,
			// and any success in between resets the count to 0.
			if(util.isOnline())
			{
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
				// When the device is offline, an error closes the activity at once, without
				// retries.
				cargaToast(getString(R.string.m_conexion));
				overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
				finish();
			    PROX_PETICION=-1;
			}
		}
	}

	private void recargaMesas(JSONArray jmesas)
	{
		// A new list replaces the old one instead of clearing it, so the previous adapter keeps
		// its own data until the new adapter is set.
		mesas = new ArrayList<DTOmesa>();
		for(int i=0; i<jmesas.size(); i++)
		{
			JSONObject jmesa = (JSONObject) jmesas.get(i);
			JSONArray jugadores = (JSONArray) jmesa.get("jugadores");
			int[] imas = new int[4];
			String[] nombres = new String[4];
			int[] puntos = new int[4];
			// Exactly four seats are read per table, so each jugadores array needs at least four
			// entries. ima and puntos must be integers in text form.
			for(int j=0; j<4; j++)
			{
				JSONObject jug = (JSONObject) jugadores.get(j);
				nombres[j] = jug.get("nombre").toString();
				imas[j] = Integer.valueOf(jug.get("ima").toString());
				puntos[j] = Integer.valueOf(jug.get("puntos").toString());
			}
			mesas.add(new DTOmesa(Integer.valueOf(jmesa.get("num").toString()),
					Integer.valueOf(jmesa.get("num_velocidad").toString()),
					Integer.valueOf(jmesa.get("num_bots").toString()),
					Integer.valueOf(jmesa.get("admin").toString()),
					imas, nombres, puntos));
		}
		// A new adapter per poll redraws the list. The screen size and the logged flag from
		// preferences are passed along with it.
		listaMesas.setAdapter(new MesasItemAdapter(this, R.layout.lista_mesas, mesas, myHeight, myWidth, pref.getInt("logged",0)));
	}

	// INIT

	private void init()
	{
		iniciaToast();
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		ttitulo = (TextView) findViewById(R.id.ttitulo);
		// Copies the title's params from the layout, then sets margins of width/50 and height/80.
		// The text is 6% of the width, which is 64 px for 1080.
		RelativeLayout.LayoutParams relTit = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		relTit.leftMargin=myWidth/50;
		relTit.topMargin=myHeight/80;
		ttitulo.setLayoutParams(relTit);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((myWidth*6)/100));
		ttitulo.setTypeface(myTypeface);
		listaMesas = (ListView) findViewById(R.id.listaMesas);
		listaMesas.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> lista, View v, int posicion, long id)
			{
				// A penalised player gets the remaining minutes appended to the message and stays
				// in the salon.
				if(util.penalizado(pref))
				{
					cargaToast(getString(R.string.m_penalizado)+" "+util.minutosPenalizacion(pref));
				}
				else
				{
					SharedPreferences.Editor editor = pref.edit();
					// The chosen table number is stored as id_mesa. commit writes it
					// synchronously, so it is saved before startActivity runs.
					editor.putInt("id_mesa", mesas.get(posicion).num);
					editor.commit();
					startActivity(new Intent(getApplicationContext(), V_Mesa.class));
					overridePendingTransition (R.drawable.fadein, R.drawable.fadeout);
				}
			}
		});
		bcerrar = (Button) findViewById(R.id.bcerrar);
		// The close button is width/12 by height/18 at the top right, for example 90 by 106 px on
		// a 1080 by 1920 screen.
		RelativeLayout.LayoutParams relCerrar = new RelativeLayout.LayoutParams((myWidth/12),(myHeight/18));
		relCerrar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relCerrar.topMargin=myHeight/140;
		relCerrar.rightMargin=myWidth/100;
		bcerrar.setLayoutParams(relCerrar);
		bcerrar.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent e)
			{
					 // Pressing down shows the pressed drawable, and releasing restores it and
					 // closes the activity. Returning false leaves the event to the button's own
					 // handling.
					 if (e.getAction() == MotionEvent.ACTION_DOWN)	{bcerrar.setBackgroundResource(R.drawable.boton_cerrar_press);}
				else if (e.getAction() == MotionEvent.ACTION_UP)	{bcerrar.setBackgroundResource(R.drawable.boton_cerrar);finish();}
				return false;
			}
		});
	}

	private void cargaToast(String msg){
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		// One Toast is reused. Each call inflates a new layout, sizes the text to the full width
		// and a twelfth of the height, and swaps it in.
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
	    // Created once in init, shown at the top of the screen for a short time; cargaToast needs
	    // it to exist first.
	    toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
	}
}

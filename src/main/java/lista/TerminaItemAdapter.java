/*
 * Binds each DTOjug entry to a reused or freshly inflated lista_termina row. Each row shows an
 * image on the left, with o.nombre beside it and o.puntos right-aligned below the name. Every size
 * comes from the width w, which also sets the height field.
 */
package lista;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.txl.escoba.R;

import dto.DTOjug;

import java.util.ArrayList;

import util.Avatares;

public class TerminaItemAdapter extends ArrayAdapter<DTOjug> {
		 
		private ArrayList<DTOjug> users;
		private Context context;
		private int myWidth,myHeight;
		
		public TerminaItemAdapter(Context context, int textViewResourceId,ArrayList<DTOjug> users,int sel,int w) {
		       super(context, textViewResourceId, users);
		       this.users = users;
		       this.context=context;
		       this.myWidth=w;
		       this.myHeight=w;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		       View v = convertView;
		       // Rows are recycled, so the image and both texts are set on every call; a null
		       // entry returns the row unchanged.
		       if (v == null) {
		            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            v = vi.inflate(R.layout.lista_termina, null);
		       }
		       
		       Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/BRLNSDB.TTF");
		       
		       DTOjug o = users.get(position);
		       if (o != null) {
		    	   ImageView jug = (ImageView) v.findViewById(R.id.ijug);
		    	   TextView njug = (TextView) v.findViewById(R.id.tjug);
		    	   njug.setSelected(true);
		    	   TextView puntos = (TextView) v.findViewById(R.id.tpuntos);
		    	   puntos.setSelected(true);
		    	   
		    	   RelativeLayout.LayoutParams paramsJug = new RelativeLayout.LayoutParams(myWidth/10,myWidth/10);
					paramsJug.bottomMargin = myHeight/140;
					paramsJug.topMargin = myHeight/140;
					jug.setLayoutParams(paramsJug);
					
					// -1 in ima shows sombra; any other value is passed to Avatares.getAvatar for
					// the drawable id.
					if(o.ima!=-1)
					jug.setImageResource(Avatares.getAvatar(o.ima));
					else
					jug.setImageResource(R.drawable.sombra);
					
					// At w=720 the image is 72 px (720/10), the name box is 396 px wide
					// (720*55/100) and 36 px tall (720/20), and the font is 720*6/120 = 36 px.
					RelativeLayout.LayoutParams paramsJugN = new RelativeLayout.LayoutParams(myWidth*55/100,myHeight/20);
					paramsJugN.addRule(RelativeLayout.RIGHT_OF, jug.getId());
					njug.setLayoutParams(paramsJugN);
					njug.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*6/120);
					njug.setTypeface(type);
					njug.setText(o.nombre);
		        
					// Anchored right of the image and below the name, with a wider box (60% of w)
					// than the name so the right-aligned text extends further.
					RelativeLayout.LayoutParams paramsJugP = new RelativeLayout.LayoutParams(myWidth*60/100,myHeight/20);
					paramsJugP.addRule(RelativeLayout.RIGHT_OF, jug.getId());
					paramsJugP.addRule(RelativeLayout.BELOW, njug.getId());
					puntos.setLayoutParams(paramsJugP);
					puntos.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*6/120);
					puntos.setTypeface(type);
					puntos.setGravity(Gravity.RIGHT);
					puntos.setText(o.puntos);
		       }
		       return v;
		}
	
	
}

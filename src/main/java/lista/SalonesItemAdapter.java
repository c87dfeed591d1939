/*
 * Binds each DTOsalones entry to a reused or freshly inflated lista_salones row. The code sizes an
 * icon, a name line and a count line from the width w. It then picks the row background from
 * logged and id_salon. All sizes scale from w, since the height field is also set from w.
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

import dto.DTOsalones;

import java.util.ArrayList;

public class SalonesItemAdapter extends ArrayAdapter<DTOsalones> {
		 
		private ArrayList<DTOsalones> users;
		private Context context;
		private int myWidth,myHeight;
		private int logged;
		
		public SalonesItemAdapter(Context context, int textViewResourceId,ArrayList<DTOsalones> users,int sel,int w,int logged) {
		       super(context, textViewResourceId, users);
		       this.users = users;
		       this.context=context;
		       this.myWidth=w;
		       // Height is taken from w too, so a row keeps the same proportions on any screen
		       // height.
		       this.myHeight=w;
		       this.logged=logged;
		       
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		       View v = convertView;
		       // Rows are recycled, so the background and texts are set again on every call, and
		       // both branches of the background choice are covered.
		       if (v == null) {
		            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            v = vi.inflate(R.layout.lista_salones, null);
		       }
		       
		       Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/BRLNSDB.TTF");
		       
		       DTOsalones o = users.get(position);
		       // A null entry leaves the recycled row as it was.
		       if (o != null) {
		    	   RelativeLayout rel = (RelativeLayout) v.findViewById(R.id.relativeLayout1);
		    	   ImageView get_ready = (ImageView) v.findViewById(R.id.ilisto);
		    	   TextView nombre = (TextView) v.findViewById(R.id.tnombre);
		    	   nombre.setSelected(true);
		    	   TextView conectados = (TextView) v.findViewById(R.id.tconectados);
		    	   conectados.setSelected(true);
		    	   
		    	   
		    	   
		    	   // At w=720 the icon is a 40 px square (720/18) with a top margin of 24 (720/30)
		    	   // and a left margin of 8 (720/90).
		    	   RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(myWidth/18,myWidth/18);
					paramsImg.bottomMargin = myHeight/140;
					paramsImg.leftMargin = myWidth/90;
					paramsImg.topMargin = myHeight/30;
					get_ready.setLayoutParams(paramsImg);
					
					
					RelativeLayout.LayoutParams paramsNombre = new RelativeLayout.LayoutParams(myWidth*55/100,nombre.getLayoutParams().height);
					paramsNombre.addRule(RelativeLayout.RIGHT_OF,get_ready.getId());
					paramsNombre.topMargin = myHeight/75;
					paramsNombre.leftMargin = myWidth/75;
					nombre.setLayoutParams(paramsNombre);
					nombre.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
					// Prefixes the localized l_salon string and a space to o.nombre. The count
					// line below shows num_con followed by " jugs", right-aligned.
					nombre.setText(context.getString(R.string.l_salon)+" "+o.nombre);
					nombre.setTypeface(type);
					
					RelativeLayout.LayoutParams paramsConectados = new RelativeLayout.LayoutParams(myWidth*60/100,conectados.getLayoutParams().height);
					paramsConectados.addRule(RelativeLayout.BELOW, nombre.getId());
					paramsConectados.addRule(RelativeLayout.RIGHT_OF, get_ready.getId());
					paramsConectados.rightMargin = myWidth/30;
					paramsConectados.topMargin = myHeight/85;
					conectados.setLayoutParams(paramsConectados);
					conectados.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
					conectados.setText(o.num_con+" jugs");
					conectados.setGravity(Gravity.RIGHT);
					conectados.setTypeface(type);
					
					// Greys out the row when logged is 0 and id_salon is not 0, or when logged is
					// 1 and id_salon is 0. For example, logged 0 with id_salon 0 gets box. Any
					// other logged value always gets box.
					if(logged==0&&o.id_salon!=0){
						rel.setBackgroundResource(R.drawable.box_disabled);
					}else if(logged==1&&o.id_salon==0){
						rel.setBackgroundResource(R.drawable.box_disabled);
					}else{
						rel.setBackgroundResource(R.drawable.box);
					}
		       }
		       return v;
		}
	
	
}

/*
 * Turns a list of DTOjug into one-line player rows. getView reuses or inflates the layout given as
 * the resource, then sets the avatar, name and points side by side with sizes derived from the
 * width. myWidth and myHeight are protected, so a subclass can call super.getView and size extra
 * views in the row it gets back.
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

/**
 * Row adapter for DTOjug entries in the table menu: avatar, name and points in one line, all
 * sized from the width passed in. The row layout is the resource passed in.
 */
public class MenuItemAdapter extends ArrayAdapter<DTOjug> {

		private ArrayList<DTOjug> users;
		private Context context;
		private int resource;
		/**
		 * Both fields take the width passed in. They are the base for every size in this row and
		 * in subclass rows.
		 */
		protected int myWidth,myHeight;

		/**
		 * w is stored as both myWidth and myHeight, so heights scale with the width.
		 */
		public MenuItemAdapter(Context context, int textViewResourceId,ArrayList<DTOjug> users,int sel,int w) {
		       super(context, textViewResourceId, users);
		       this.users = users;
		       this.context=context;
		       this.resource=textViewResourceId;
		       this.myWidth=w;
		       this.myHeight=w;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		       View v = convertView;
		       if (v == null) {
		            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            // The inflated layout is the resource given to the constructor, so it must
		            // contain ijug, tjug and tpuntos.
		            v = vi.inflate(resource, null);
		       }

		       Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/BRLNSDB.TTF");

		       DTOjug o = users.get(position);
		       if (o != null) {
		    	   ImageView jug = (ImageView) v.findViewById(R.id.ijug);
		    	   TextView njug = (TextView) v.findViewById(R.id.tjug);
		    	   TextView puntos = (TextView) v.findViewById(R.id.tpuntos);

		    	   // The avatar is width/10 square, which is 108 px for 1080, with width/140 (7
		    	   // px) above and below.
		    	   RelativeLayout.LayoutParams paramsJug = new RelativeLayout.LayoutParams(myWidth/10,myWidth/10);
					paramsJug.topMargin = myHeight/140;
					paramsJug.bottomMargin = myHeight/140;
					jug.setLayoutParams(paramsJug);
					// An ima of -1 shows the shadow drawable instead of an avatar.
					if(o.ima!=-1)
					jug.setImageResource(Avatares.getAvatar(o.ima));
					else
					jug.setImageResource(R.drawable.sombra);

					// The name box is 28% of the width by width/10 high, which is 302 px by 108 px
					// for 1080. Its text is centred vertically to line up with the avatar.
					RelativeLayout.LayoutParams paramsJugN = new RelativeLayout.LayoutParams(myWidth*28/100,myWidth/10);
					paramsJugN.addRule(RelativeLayout.RIGHT_OF, jug.getId());
					paramsJugN.leftMargin = myWidth/90;
					njug.setLayoutParams(paramsJugN);
					njug.setGravity(Gravity.CENTER_VERTICAL);
					njug.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
					njug.setTypeface(type);
					njug.setText(o.nombre);

					// The points take a width/10 box to the right of the name and are
					// right-aligned. puntos is shown exactly as the text in the DTOjug.
					RelativeLayout.LayoutParams paramsJugP = new RelativeLayout.LayoutParams(myWidth/10,myWidth/10);
					paramsJugP.addRule(RelativeLayout.RIGHT_OF, njug.getId());
					puntos.setLayoutParams(paramsJugP);
					puntos.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
					puntos.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
					puntos.setTypeface(type);
					puntos.setText(o.puntos);
		       }
		       return v;
		}


}

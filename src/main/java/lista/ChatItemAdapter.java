/*
 * Builds the table chat rows from a list of DTOmensajes. Each row is reused or inflated, and then
 * the avatar, sender and message are placed with RelativeLayout rules. Every size is computed from
 * the width given to the constructor. The adapter shows the same list the caller passed in.
 */
package lista;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.txl.escoba.R;

import dto.DTOmensajes;

import java.util.ArrayList;

import util.Avatares;

/**
 * Row adapter for the table chat: avatar, sender and message below it, sized from the width.
 */
public class ChatItemAdapter extends ArrayAdapter<DTOmensajes> {

		private ArrayList<DTOmensajes> mensajes;
		private Context context;
		private int myWidth,myHeight;

		/**
		 * w is stored as both myWidth and myHeight. tipo 1 is the table chat.
		 */
		public ChatItemAdapter(Context context, int textViewResourceId,ArrayList<DTOmensajes> mensajes,int sel,int w,int tipo) {
		       super(context, textViewResourceId, mensajes);
		       this.mensajes = mensajes;
		       this.context=context;
		       this.myWidth=w;
		       this.myHeight=w;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		       View v = convertView;
		       // A recycled row already has its layout, so only a new row is inflated. It is
		       // inflated without a parent so that the ListView can attach it.
		       if (v == null) {
		            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            v = vi.inflate(R.layout.lista_chat, null);
		       }

		       Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/BRLNSD.ttf");

		       DTOmensajes o = mensajes.get(position);
		       if (o != null) {
		    	   ImageView jug = (ImageView) v.findViewById(R.id.ijug);
		    	   TextView njug = (TextView) v.findViewById(R.id.tjug);
		    	   TextView mensaje = (TextView) v.findViewById(R.id.tmensaje);

		    	   // The avatar is a square of width/12. With w = 1080 it is 90 px, with a top
		    	   // margin of 7 px from 1080/140 in integer division.
		    	   RelativeLayout.LayoutParams paramsJug = new RelativeLayout.LayoutParams(myWidth/12,myWidth/12);
					paramsJug.topMargin = myHeight/140;
					jug.setLayoutParams(paramsJug);
					// An ima of -1 means no avatar and shows the shadow drawable. Any other value
					// must be a valid index for Avatares.getAvatar.
					if(o.ima!=-1)
					jug.setImageResource(Avatares.getAvatar(o.ima));
					else
					jug.setImageResource(R.drawable.sombra);

					// The sender name sits to the right of the avatar and is half the width wide.
					// Its text is 3% of the width, which is 32 px for 1080.
					RelativeLayout.LayoutParams paramsJugN = new RelativeLayout.LayoutParams(myWidth/2,RelativeLayout.LayoutParams.WRAP_CONTENT);
					paramsJugN.addRule(RelativeLayout.RIGHT_OF, jug.getId());
					paramsJugN.leftMargin = myWidth/90;
					njug.setLayoutParams(paramsJugN);
					njug.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*3/100);
					njug.setTypeface(type);
					njug.setText(o.nombre);

					// The message goes to the right of the avatar and below the name. Its text is
					// larger, 4% of the width, which is 43 px for 1080.
					RelativeLayout.LayoutParams paramsMensaje = new RelativeLayout.LayoutParams(myWidth/2,RelativeLayout.LayoutParams.WRAP_CONTENT);
					paramsMensaje.addRule(RelativeLayout.RIGHT_OF, jug.getId());
					paramsMensaje.addRule(RelativeLayout.BELOW, njug.getId());
					paramsMensaje.leftMargin = myWidth/90;
					mensaje.setLayoutParams(paramsMensaje);
					mensaje.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*4/100);
					mensaje.setTypeface(type);
					mensaje.setText(o.mensaje);
		       }
		       return v;
		}


}

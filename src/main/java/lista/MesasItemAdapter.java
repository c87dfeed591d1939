/*
 * Binds each DTOmesa in the list to one row of the lista_mesas layout, reusing the recycled row
 * when one is passed in. Every size, margin and font size is computed in code from the single
 * width w given to the constructor. A narrow left column shows the num_velocidad icon and
 * multiplier and the num_bots count, with a vertical line to its right. Beside it sits a
 * two-by-two grid of four slots indexed 0 to 3, each built from imas, nombres and puntos at that
 * index plus a badge marked by o.admin. A final check on logged can hide all four scores.
 */
package lista;

import android.content.Context;
import android.graphics.Color;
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

import dto.DTOmesa;

import java.util.ArrayList;

import util.Avatares;

/**
 * Keeps the same ArrayList handed to ArrayAdapter, so users.get(position) reads the list whose
 * size the adapter reports.
 */
public class MesasItemAdapter extends ArrayAdapter<DTOmesa> {
		 
		private ArrayList<DTOmesa> users;
		private Context context;
		/**
		 * Both are set from the one w argument, so every size and margin below scales with w
		 * alone, including the ones divided from myHeight.
		 */
		private int myWidth,myHeight;
		/**
		 * Read only at the end of getView, where 0 hides all four score texts.
		 */
		private int logged;
		
		public MesasItemAdapter(Context context, int textViewResourceId,ArrayList<DTOmesa> users,int sel,int w,int logged) {
		       super(context, textViewResourceId, users);
		       this.users = users;
		       this.context=context;
		       this.myWidth=w;
		       this.myHeight=w;
		       this.logged=logged;
		       
		}

		/**
		 * Sets up the row's views in a fixed order because later LayoutParams anchor on earlier
		 * views through getId(): the time icon and label, the bot icon and label, the line, slots
		 * 0 and 1 with their names and scores, then slots 2 and 3, and finally the four badges.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		       // Rows are recycled, so each call sets every property again, including visibility
		       // in both branches; otherwise a row would keep values from the entry it showed
		       // before.
		       View v = convertView;
		       if (v == null) {
		            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            v = vi.inflate(R.layout.lista_mesas, null);
		       }
		       
		       // Loaded from the assets on each call and applied to every text in the row.
		       Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/BRLNSDB.TTF");
		       
		       
		       DTOmesa o = users.get(position);
		       // A null entry returns the row untouched, so it keeps whatever the recycled view
		       // last showed.
		       if (o != null) {
		    	   ImageView linea = (ImageView) v.findViewById(R.id.ilinea);
		    	   ImageView stime = (ImageView) v.findViewById(R.id.itiempo);
		    	   ImageView sbot = (ImageView) v.findViewById(R.id.ibots);
		    	   TextView ttime = (TextView) v.findViewById(R.id.ttiempo);
		    	   TextView tbot = (TextView) v.findViewById(R.id.tbots);
		    	   ImageView admin0 = (ImageView) v.findViewById(R.id.iadmin0);
		    	   ImageView admin1 = (ImageView) v.findViewById(R.id.iadmin1);
		    	   ImageView admin2 = (ImageView) v.findViewById(R.id.iadmin2);
		    	   ImageView admin3 = (ImageView) v.findViewById(R.id.iadmin3);
		    	   ImageView jug0 = (ImageView) v.findViewById(R.id.ijug0);
		    	   ImageView jug1 = (ImageView) v.findViewById(R.id.ijug1);
		    	   ImageView jug2 = (ImageView) v.findViewById(R.id.ijug2);
		    	   ImageView jug3 = (ImageView) v.findViewById(R.id.ijug3);
		    	   TextView jug0n = (TextView) v.findViewById(R.id.tjug0);
		    	   TextView jug1n = (TextView) v.findViewById(R.id.tjug1);
		    	   TextView jug2n = (TextView) v.findViewById(R.id.tjug2);
		    	   TextView jug3n = (TextView) v.findViewById(R.id.tjug3);
		    	   TextView jug0p = (TextView) v.findViewById(R.id.pjug0);
		    	   TextView jug1p = (TextView) v.findViewById(R.id.pjug1);
		    	   TextView jug2p = (TextView) v.findViewById(R.id.pjug2);
		    	   TextView jug3p = (TextView) v.findViewById(R.id.pjug3);
		    	   
		    	   int num = o.num; //mesa
		    	   
		    	   
		    	   
		    	   // With w=720 the icon is a 48 px square (720/15), 9 px from the left (720/80)
		    	   // and 24 px from the top (720/30).
		    	   RelativeLayout.LayoutParams paramsStime = new RelativeLayout.LayoutParams(myWidth/15,myWidth/15);
		    	   paramsStime.leftMargin = myWidth/80;
					paramsStime.topMargin = myHeight/30;
					stime.setLayoutParams(paramsStime);
					
					// 0 gets tiempo_normal; any other value gets tiempo_rojo.
					if(o.num_velocidad==0){
						stime.setImageResource(R.drawable.tiempo_normal);
					}else{
						stime.setImageResource(R.drawable.tiempo_rojo);
					}
					
					RelativeLayout.LayoutParams paramsTTime = new RelativeLayout.LayoutParams(myWidth/10,ttime.getLayoutParams().height);
					paramsTTime.addRule(RelativeLayout.BELOW, stime.getId());
					ttime.setLayoutParams(paramsTTime);
					// Size is in raw pixels: w=720 gives 720*3/100 = 21 after integer division.
					// The label shows the value plus one, so num_velocidad 0 reads "x 1".
					ttime.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*3/100);
					ttime.setText("x "+(o.num_velocidad+1));
					ttime.setGravity(Gravity.CENTER);
					ttime.setTypeface(type);
					
					RelativeLayout.LayoutParams paramsSBot = new RelativeLayout.LayoutParams(myWidth/15,myWidth/15);
					paramsSBot.addRule(RelativeLayout.BELOW, ttime.getId());
					paramsSBot.leftMargin = myWidth/80;
					sbot.setLayoutParams(paramsSBot);
					
					// The bot count stacks below its icon the same way the time label stacks below
					// the time icon, with the same width and font size.
					RelativeLayout.LayoutParams paramsTBot = new RelativeLayout.LayoutParams(myWidth/10,tbot.getLayoutParams().height);
					paramsTBot.addRule(RelativeLayout.BELOW, sbot.getId());
					tbot.setLayoutParams(paramsTBot);
					tbot.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*3/100);
					tbot.setText("x "+o.num_bots);
					tbot.setGravity(Gravity.CENTER);
					tbot.setTypeface(type);
					
					//LINEA
					RelativeLayout.LayoutParams paramsLinea = new RelativeLayout.LayoutParams(myWidth/200,linea.getLayoutParams().height);
					// A bar w/200 wide (3 px at w=720), placed w/10 from the left, which is the
					// same offset used for the slot 0 and slot 1 images.
					paramsLinea.leftMargin = myWidth/10;
					linea.setLayoutParams(paramsLinea);
					
					//IMAGENES CON AVATAR
					RelativeLayout.LayoutParams paramsJug0 = new RelativeLayout.LayoutParams(myWidth/9,myWidth/9);
					// Slot 0 is the top-left cell: a w/9 square (80 px at w=720) with margins of
					// 72 px left and 5 px top.
					paramsJug0.bottomMargin = myHeight/140;
					paramsJug0.leftMargin = myWidth/10;
					paramsJug0.topMargin = myHeight/140;
					jug0.setLayoutParams(paramsJug0);
					
					// -1 in imas marks an empty slot, shown with sombra; any other value goes
					// through Avatares.getAvatar to get the drawable id.
					if(o.imas[0]!=-1)
						jug0.setImageResource(Avatares.getAvatar(o.imas[0]));
					else
						jug0.setImageResource(R.drawable.sombra);
					
					// Slot 1 sits directly below slot 0 with the same left margin, so the two form
					// the first column.
					RelativeLayout.LayoutParams paramsJug1 = new RelativeLayout.LayoutParams(myWidth/9,myWidth/9);
					paramsJug1.addRule(RelativeLayout.BELOW, jug0.getId());
					paramsJug1.leftMargin = myWidth/10;
					paramsJug1.topMargin = myHeight/140;
					jug1.setLayoutParams(paramsJug1);
					if(o.imas[1]!=-1)
						jug1.setImageResource(Avatares.getAvatar(o.imas[1]));
					else
						jug1.setImageResource(R.drawable.sombra);
					
					// w/10*3 divides first, so w=725 gives 72*3 = 216 rather than 217. The name
					// box and the score box both anchor right of the same image, and the score
					// box's larger top margin places it under the name.
					RelativeLayout.LayoutParams paramsJug0N = new RelativeLayout.LayoutParams(myWidth/10*3,myHeight/10);
					paramsJug0N.addRule(RelativeLayout.RIGHT_OF, jug0.getId());
					paramsJug0N.bottomMargin = myHeight/140;
					paramsJug0N.leftMargin = myWidth/90;
					jug0n.setLayoutParams(paramsJug0N);
					jug0n.setGravity(Gravity.CENTER_VERTICAL);
					
					
					jug0n.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
					jug0n.setText(o.nombres[0]);
					// Only the name whose index equals o.admin gets rgb(247,181,0); the others get
					// rgb(240,251,207). A value outside 0 to 3 leaves all four names in the second
					// color.
					if(o.admin==0){
						jug0n.setTextColor(Color.rgb(247, 181, 0));
					}else{
						jug0n.setTextColor(Color.rgb(240, 251, 207));
					}
					jug0n.setTypeface(type);
					
					RelativeLayout.LayoutParams paramsJug1N = new RelativeLayout.LayoutParams(myWidth/10*3,myHeight/10);
					paramsJug1N.addRule(RelativeLayout.RIGHT_OF, jug1.getId());
					// Anchored below slot 0's name as well as right of slot 1's image, so the
					// second-row name follows the first-row name box.
					paramsJug1N.addRule(RelativeLayout.BELOW, jug0n.getId());
					paramsJug1N.bottomMargin = myHeight/140;
					paramsJug1N.leftMargin = myWidth/90;
					paramsJug1N.topMargin = myHeight/60;
					jug1n.setLayoutParams(paramsJug1N);
					jug1n.setGravity(Gravity.CENTER_VERTICAL);
					jug1n.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
					jug1n.setText(o.nombres[1]);
					if(o.admin==1){
						jug1n.setTextColor(Color.rgb(247, 181, 0));
					}else{
						jug1n.setTextColor(Color.rgb(240, 251, 207));
					}
					jug1n.setTypeface(type);
					
		    	   
		    	   
					RelativeLayout.LayoutParams paramsJug0P = new RelativeLayout.LayoutParams(myWidth/10*3,myHeight/10);
					paramsJug0P.addRule(RelativeLayout.RIGHT_OF, jug0.getId());
					paramsJug0P.bottomMargin = myHeight/140;
					paramsJug0P.leftMargin = myWidth/90;
					paramsJug0P.topMargin = myHeight/24;
					jug0p.setLayoutParams(paramsJug0P);
					jug0p.setGravity(Gravity.CENTER_VERTICAL);
					
					
					jug0p.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*4/100);
					// %,d groups digits by the default locale, so 12345 shows as 12,345 in English
					// locales. A score of -1 is still formatted, but the text is then hidden.
					jug0p.setText(String.format("%,d", o.puntos[0]));
					jug0p.setTypeface(type);
					
					if(o.puntos[0]==-1)
						jug0p.setVisibility(View.INVISIBLE);
					else
						jug0p.setVisibility(View.VISIBLE);
					
					RelativeLayout.LayoutParams paramsJug1P = new RelativeLayout.LayoutParams(myWidth/10*3,myHeight/10);
					paramsJug1P.addRule(RelativeLayout.RIGHT_OF, jug1.getId());
					paramsJug1P.addRule(RelativeLayout.BELOW, jug0n.getId());
					paramsJug1P.bottomMargin = myHeight/140;
					paramsJug1P.leftMargin = myWidth/90;
					// Same anchors as the slot 1 name, with a top margin of w/16 (45 px at w=720)
					// instead of w/60, so the score falls under that name.
					paramsJug1P.topMargin = myHeight/16;
					jug1p.setLayoutParams(paramsJug1P);
					jug1p.setGravity(Gravity.CENTER_VERTICAL);
					jug1p.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*4/100);
					jug1p.setText(String.format("%,d", o.puntos[1]));
					jug1p.setTypeface(type);
					
					if(o.puntos[1]==-1)
						jug1p.setVisibility(View.INVISIBLE);
					else
						jug1p.setVisibility(View.VISIBLE);
					
					
					// Slot 2 opens the second column by anchoring right of slot 0's name box,
					// which is w/10*3 wide, with a left gap of w/90.
					RelativeLayout.LayoutParams paramsJug2 = new RelativeLayout.LayoutParams(myWidth/9,myWidth/9);
					paramsJug2.addRule(RelativeLayout.RIGHT_OF,jug0n.getId());
					paramsJug2.bottomMargin = myHeight/140;
					paramsJug2.leftMargin = myWidth/90;
					paramsJug2.topMargin = myHeight/140;
					jug2.setLayoutParams(paramsJug2);
					if(o.imas[2]!=-1)
						jug2.setImageResource(Avatares.getAvatar(o.imas[2]));
					else
						jug2.setImageResource(R.drawable.sombra);
					
					// Slot 3 takes the row below slot 0 and the column right of slot 1's name,
					// mirroring slot 2 one row down.
					RelativeLayout.LayoutParams paramsJug3 = new RelativeLayout.LayoutParams(myWidth/9,myWidth/9);
					paramsJug3.addRule(RelativeLayout.BELOW, jug0.getId());
					paramsJug3.addRule(RelativeLayout.RIGHT_OF, jug1n.getId());
					
					paramsJug3.leftMargin = myWidth/90;
					paramsJug3.topMargin = myHeight/140;
					jug3.setLayoutParams(paramsJug3);
					if(o.imas[3]!=-1)
						jug3.setImageResource(Avatares.getAvatar(o.imas[3]));
					else
						jug3.setImageResource(R.drawable.sombra);
					
					RelativeLayout.LayoutParams paramsJug2N = new RelativeLayout.LayoutParams(myWidth/10*3,myHeight/10);
					paramsJug2N.addRule(RelativeLayout.RIGHT_OF, jug2.getId());
					paramsJug2N.bottomMargin = myHeight/140;
					paramsJug2N.leftMargin = myWidth/90;
					jug2n.setLayoutParams(paramsJug2N);
					jug2n.setGravity(Gravity.CENTER_VERTICAL);
					
					
					
					jug2n.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
					jug2n.setText(o.nombres[2]);
					if(o.admin==2){
						jug2n.setTextColor(Color.rgb(247, 181, 0));
					}else{
						jug2n.setTextColor(Color.rgb(240, 251, 207));
					}
					jug2n.setTypeface(type);
					
					// Anchors below slot 2's name, matching how the slot 1 name follows the slot 0
					// name.
					RelativeLayout.LayoutParams paramsJug3N = new RelativeLayout.LayoutParams(myWidth/10*3,myHeight/10);
					paramsJug3N.addRule(RelativeLayout.RIGHT_OF, jug3.getId());
					paramsJug3N.addRule(RelativeLayout.BELOW, jug2n.getId());
					paramsJug3N.leftMargin = myWidth/90;
					paramsJug3N.topMargin = myHeight/60;
					jug3n.setLayoutParams(paramsJug3N);
					jug3n.setGravity(Gravity.CENTER_VERTICAL);
					jug3n.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
					jug3n.setText(o.nombres[3]);
					if(o.admin==3){
						jug3n.setTextColor(Color.rgb(247, 181, 0));
					}else{
						jug3n.setTextColor(Color.rgb(240, 251, 207));
					}
					jug3n.setTypeface(type);
		    	   
					RelativeLayout.LayoutParams paramsJug2P = new RelativeLayout.LayoutParams(myWidth/10*3,myHeight/10);
					paramsJug2P.addRule(RelativeLayout.RIGHT_OF, jug2.getId());
					paramsJug2P.bottomMargin = myHeight/140;
					paramsJug2P.leftMargin = myWidth/90;
					paramsJug2P.topMargin = myHeight/24;
					jug2p.setLayoutParams(paramsJug2P);
					jug2p.setGravity(Gravity.CENTER_VERTICAL);
					
					
					jug2p.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*4/100);
					jug2p.setText(String.format("%,d", o.puntos[2]));
					jug2p.setTypeface(type);
					if(o.puntos[2]==-1)
						jug2p.setVisibility(View.INVISIBLE);
					else
						jug2p.setVisibility(View.VISIBLE);
					
					RelativeLayout.LayoutParams paramsJug3P = new RelativeLayout.LayoutParams(myWidth/10*3,myHeight/10);
					paramsJug3P.addRule(RelativeLayout.RIGHT_OF, jug3.getId());
					paramsJug3P.addRule(RelativeLayout.BELOW, jug2n.getId());
					paramsJug3P.leftMargin = myWidth/90;
					paramsJug3P.topMargin = myHeight/16;
					jug3p.setLayoutParams(paramsJug3P);
					jug3p.setGravity(Gravity.CENTER_VERTICAL);
					jug3p.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*4/100);
					jug3p.setText(String.format("%,d", o.puntos[3]));
					jug3p.setTypeface(type);
					if(o.puntos[3]==-1)
						jug3p.setVisibility(View.INVISIBLE);
					else
						jug3p.setVisibility(View.VISIBLE);
					
					//IMAGENES ADMIN
					int sizeE = myWidth/30;
					// Places the badge in the bottom-right corner of the slot 0 image. At w=720,
					// sizeE=24 and the image is 80, so the left margin is 72+(80-24)=128 and the
					// top is 5+56=61. The badge spans 128 to 152 and 61 to 85, which are the
					// image's right and bottom edges.
					RelativeLayout.LayoutParams paramsAdmin0 = new RelativeLayout.LayoutParams(sizeE, sizeE);
					paramsAdmin0.bottomMargin = myHeight/140;
					paramsAdmin0.leftMargin = myWidth/10 + (myWidth/9-sizeE);
					paramsAdmin0.topMargin = myHeight/140+(myWidth/9-sizeE);
					admin0.setLayoutParams(paramsAdmin0);
					// The badge overlaps the image, so it is raised in z-order to draw on top of
					// it.
					admin0.bringToFront();
					// Shown only for the index equal to o.admin, so at most one of the four badges
					// is visible.
					if(o.admin!=0)
						admin0.setVisibility(View.INVISIBLE);
					else
						admin0.setVisibility(View.VISIBLE);
					
					RelativeLayout.LayoutParams paramsAdmin1 = new RelativeLayout.LayoutParams(sizeE, sizeE);
					paramsAdmin1.addRule(RelativeLayout.BELOW, jug0.getId());
					paramsAdmin1.leftMargin = myWidth/10 + (myWidth/9-sizeE);
					paramsAdmin1.topMargin = myHeight/140+(myWidth/9-sizeE);
					admin1.setLayoutParams(paramsAdmin1);
					admin1.bringToFront();
					if(o.admin!=1)
						admin1.setVisibility(View.INVISIBLE);
					else
						admin1.setVisibility(View.VISIBLE);
					
					RelativeLayout.LayoutParams paramsAdmin2 = new RelativeLayout.LayoutParams(sizeE, sizeE);
					paramsAdmin2.addRule(RelativeLayout.RIGHT_OF,jug0n.getId());
					paramsAdmin2.bottomMargin = myHeight/140;
					// The second column's images start at w/90 from their anchor instead of w/10,
					// so the badge offset uses the same base to land on slot 2's corner.
					paramsAdmin2.leftMargin = myWidth/90 + (myWidth/9-sizeE);
					paramsAdmin2.topMargin = myHeight/140+(myWidth/9-sizeE);
					admin2.setLayoutParams(paramsAdmin2);
					admin2.bringToFront();
					if(o.admin!=2)
						admin2.setVisibility(View.INVISIBLE);
					else
						admin2.setVisibility(View.VISIBLE);
					
					RelativeLayout.LayoutParams paramsAdmin3 = new RelativeLayout.LayoutParams(sizeE, sizeE);
					paramsAdmin3.addRule(RelativeLayout.BELOW, jug0.getId());
					paramsAdmin3.addRule(RelativeLayout.RIGHT_OF, jug1n.getId());
					
					paramsAdmin3.leftMargin = myWidth/90 + (myWidth/9-sizeE);
					paramsAdmin3.topMargin = myHeight/140+(myWidth/9-sizeE);
					admin3.setLayoutParams(paramsAdmin3);
					admin3.bringToFront();
					if(o.admin!=3)
						admin3.setVisibility(View.INVISIBLE);
					else
						admin3.setVisibility(View.VISIBLE);
					
					
					// Runs after the per-slot visibility checks and overrides them: with logged 0
					// no score shows, even when puntos holds a value other than -1.
					if(logged==0){
						jug0p.setVisibility(View.INVISIBLE);
						jug1p.setVisibility(View.INVISIBLE);
						jug2p.setVisibility(View.INVISIBLE);
						jug3p.setVisibility(View.INVISIBLE);
					}
		       }
		       return v;
		}
	
	
}

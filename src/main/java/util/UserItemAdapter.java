/*
 * Builds each row of a score list from a UserRecord, showing position, avatar, name and points
 * from left to right. Android calls getView for each visible row. The row layout is inflated only
 * when no recycled view is supplied, and every call then sets text, font and layout parameters
 * again, so a reused view never keeps another row's values. All sizes scale with the width and
 * height given to the constructor.
 */
package util;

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

import java.util.ArrayList;

public class UserItemAdapter extends ArrayAdapter<UserRecord> {
	 
    /**
     * This is the same list object handed to the superclass, so getView reads the entries the
     * adapter itself reports.
     */
    private ArrayList<UserRecord> users;
    private Context context;
    /**
     * Reference dimensions in pixels, used to scale margins, text size and avatar size.
     */
    private int myWidth;
    private int myHeight;
 
    public UserItemAdapter(Context c, int textViewResourceId,
            ArrayList<UserRecord> countries, int w, int h) {
        super(c, textViewResourceId, countries);

        this.users = countries;
        context = c;
        myWidth = w;
        myHeight = h;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
 
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.lista_puntuaciones, null);
        }
        
        // The font asset is loaded again on every getView call, not cached.
        Typeface myTF=Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
 
        UserRecord u = users.get(position);
        
 
        if (u != null) {
                TextView tn = (TextView) v.findViewById(R.id.lnombre);
                TextView tp = (TextView) v.findViewById(R.id.lpuntuacion);
                TextView tpos = (TextView) v.findViewById(R.id.lposicion);
                ImageView ia = (ImageView) v.findViewById(R.id.iavatar);
 
                if (tpos != null) {
                	tpos.setText(u.posicion+" ");
                	RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(tpos.getLayoutParams());
                	// Example with width 720 and height 1280: top margin 25, left margin 9 and
                	// text size 36 pixels.
                	lp.topMargin=myHeight/50;
                	lp.leftMargin=myWidth/80;
                    tpos.setLayoutParams(lp);                  
                    tpos.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*myWidth/100);
                    tpos.setTypeface(myTF);
                }
                
                // avatar de la lista
                if (ia != null){
                	 // The avatar is a square one eighth of the width (90 pixels for a width of
                	 // 720) and sits to the right of the position label.
                	 RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
                	 lp.addRule(RelativeLayout.RIGHT_OF, tpos.getId());
                	 ia.setLayoutParams(lp);
                	 ia.setImageResource(Avatares.getAvatar(Integer.valueOf(u.avatar)));
                }

                if (tn != null) {
                	tn.setText(" "+u.nombre);
                	RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(tn.getLayoutParams());
                	// The name follows the avatar and the points follow the name, which completes
                	// the RIGHT_OF chain that starts at the position label.
                	lp.addRule(RelativeLayout.RIGHT_OF, ia.getId());
                	lp.topMargin=myHeight/50;
                    tn.setLayoutParams(lp);
                    tn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*myWidth/100);
                    tn.setTypeface(myTF);
                }
                if(tp != null) {              	
                	
                	tp.setText(" "+u.puntos);
                	RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(tp.getLayoutParams());
                	lp.addRule(RelativeLayout.RIGHT_OF, tn.getId());
                	lp.topMargin=myHeight/50;
                	lp.rightMargin=myWidth/80;
                	tp.setLayoutParams(lp);
                	tp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*myWidth/100);
                	tp.setTypeface(myTF);
                	
                }

        }
        return v;
    }
 
}

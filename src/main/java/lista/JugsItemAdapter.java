/*
 * Extends the menu row for players at the end of a hand. MenuItemAdapter fills in the avatar, name
 * and points. This class then places the ready mark to the right of the points view, using the
 * same width-based sizes.
 */
package lista;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.txl.escoba.R;

import dto.DTOjug;

import java.util.ArrayList;

/**
 * Player list at the end of a hand: the menu row plus a ready mark, shown when listos is 1.
 */
public class JugsItemAdapter extends MenuItemAdapter {

		public JugsItemAdapter(Context context, int textViewResourceId,ArrayList<DTOjug> users,int sel,int w) {
		       super(context, textViewResourceId, users, sel, w);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		       View v = super.getView(position, convertView, parent);
		       ImageView listo = (ImageView) v.findViewById(R.id.ilisto);
		       // The mark is width/15 square with margins of width/60, so 72 px and 18 px for a
		       // 1080 px width. The row layout must contain ilisto and tpuntos.
		       RelativeLayout.LayoutParams paramsListo = new RelativeLayout.LayoutParams(myWidth/15,myWidth/15);
		       paramsListo.addRule(RelativeLayout.RIGHT_OF, R.id.tpuntos);
		       paramsListo.leftMargin = myWidth/60;
		       paramsListo.topMargin = myHeight/60;
		       listo.setLayoutParams(paramsListo);
		       // Visibility is set on every call because a recycled row may still show another
		       // player's mark. INVISIBLE keeps the mark's space in the row.
		       listo.setVisibility(getItem(position).listos==1 ? View.VISIBLE : View.INVISIBLE);
		       return v;
		}
}

/*
 * Fills the avatar picker grid from a list of DTOavatares, with one square cell per entry sized
 * from the width passed in.
 */
package lista;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.txl.escoba.R;

import dto.DTOavatares;

import java.util.ArrayList;

import util.Avatares;

/**
 * Grid cell adapter for the avatar picker. The selected avatar (sel 1) gets a green background.
 */
public class GridItemAdapter extends ArrayAdapter<DTOavatares> {

		private ArrayList<DTOavatares> avatares;
		private Context context;
		private int myWidth;

		public GridItemAdapter(Context context, ArrayList<DTOavatares> avatares,int h,int w) {
		       super(context, R.layout.lista_avatares, avatares);
		       this.avatares = avatares;
		       this.context=context;
		       this.myWidth=w;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		       View v = convertView;
		       // A recycled cell keeps its layout, so only a new cell is inflated.
		       if (v == null) {
		            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            v = vi.inflate(R.layout.lista_avatares, null);
		       }

		       DTOavatares o = avatares.get(position);
		       if (o != null) {
		    	   ImageView avatar = (ImageView) v.findViewById(R.id.iavatar);
		    	   // Cells are width/7 square, which is 154 px for a 1080 px width.
		    	   RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(myWidth/7,myWidth/7);
		    	   avatar.setLayoutParams(params);
		    	   avatar.setImageResource(Avatares.getAvatar(o.num));
		    	   // The background is set in both branches because a recycled cell may still
		    	   // carry the colour from the avatar it showed before.
		    	   if(o.sel==1)
		    		   avatar.setBackgroundColor(Color.rgb(181, 230, 29));
		    	   else
		    		   avatar.setBackgroundColor(Color.TRANSPARENT);
		       }
		       return v;
		}
}

package ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Capturas extends Pruebas {
    static void png(View v, String nombre) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/" + nombre + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
    static void png(Activity a, String n) throws Exception { png(a.findViewById(android.R.id.content), n); }
    static void png(Dialog d, String n) throws Exception { png(d.getWindow().getDecorView(), n); }

    @Test
    public void ind() throws Exception {
        V_Ind a = Robolectric.buildActivity(V_Ind.class).setup().get();
        pasa(100);
        png(a, "ind0");
        pasa(20000);
        png(a, "ind1");
    }
}

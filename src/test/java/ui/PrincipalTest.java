/*
 * Checks the start as a guest and the main menu's buttons. arranca, also used by ClubTest, IndTest
 * and MesaTest, builds the splash and lets half a second of looper time pass. It then builds the
 * screen the splash started if that is V_Principal, so every app test begins with the splash's
 * start-up work. avatar reads which drawable resource an ImageView was created from.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.txl.escoba.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.Util;

/** The start and the main menu as a guest. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTest extends Pruebas {

    static V_Principal arranca() {
        V_Splash splash = Robolectric.buildActivity(V_Splash.class).setup().get();
        pasa(500);
        // The splash must already be finishing after those 500 ms of looper time.
        assertTrue(splash.isFinishing());
        return siguiente(splash, V_Principal.class);
    }

    static int avatar(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void arrancaComoInvitado() {
        V_Principal p = arranca();
        String nombre = pref().getString("nombre", "");
        // With no saved account the guest gets invitado plus four digits, logged 0 and avatar0.
        assertTrue(nombre, nombre.matches("invitado\\d{4}"));
        assertEquals(0, pref().getInt("logged", -1));
        assertEquals(nombre, ((TextView) p.findViewById(R.id.tnombre)).getText().toString());
        assertEquals(R.drawable.avatar0, avatar(p.findViewById(R.id.avatar)));
    }

    @Test
    public void eligeAvatarComoInvitado() {
        V_Principal p = arranca();
        pulsa(p.findViewById(R.id.vcuadro));
        Dialog d = dialogo();
        GridView grid = d.findViewById(R.id.grid);
        // Selecting cell 5 marks it with a colored background, and after bcerrar ima is 5 and the
        // menu shows avatar5.
        grid.performItemClick(null, 5, 5);
        // getView rebuilds cell 5 from the adapter, so its background reflects the selection.
        ImageView celda = grid.getAdapter().getView(5, null, grid).findViewById(R.id.iavatar);
        assertEquals(Color.rgb(181, 230, 29), ((ColorDrawable) celda.getBackground()).getColor());

        toca(d.findViewById(R.id.bcerrar));
        assertFalse(d.isShowing());
        assertEquals(5, pref().getInt("ima", 0));
        assertEquals(R.drawable.avatar5, avatar(p.findViewById(R.id.avatar)));
    }

    @Test
    public void losBotonesDelMenuAbrenSusPantallas() {
        V_Principal p = arranca();
        toca(p.findViewById(R.id.bindividual));
        assertEquals(V_Ind.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        toca(p.findViewById(R.id.btop));
        assertEquals(V_Puntos.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        // The logo and the ad react to a press alone, and each starts an intent with a data URI.
        pulsa(p.findViewById(R.id.logo));
        Intent web = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.studio.example/", web.getDataString());
        pulsa(p.findViewById(R.id.adClasico));
        assertEquals("market://details?id=com.txl.clasicos", shadowOf(p).getNextStartedActivity().getDataString());
    }

    @Test
    public void unaRespuestaQueNoEsJsonCuentaComoFallo() throws Exception {
        // The page takes port 8080, so every request from the app gets a non-JSON answer until it
        // is stopped in finally.
        HttpServer pagina = responde(PAGINA_DE_ERROR);
        try {
            pref().edit().putInt("logged", 1).commit();
            V_Principal p = arranca();
            // The saved login cannot be confirmed, so the start drops it.
            assertEquals(0, pref().getInt("logged", -1));

            ClubTest.entra(p, "ana", "secreta");
            assertEquals(getString(R.string.m_servidor_off), toast());

            pref().edit().putLong("points_month", 7).commit();
            // A failed update of the month's points leaves the stored value as it was.
            new Util(p).actualizaPuntuacionActual(pref());
            idle();
            assertEquals(7, pref().getLong("points_month", 0));
        } finally {
            pagina.stop(0);
        }
    }
}

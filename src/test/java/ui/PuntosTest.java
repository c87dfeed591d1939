/*
 * Robolectric tests of the rankings activity V_Puntos, which abre opens from the main activity.
 * listasMensualEHistorica starts the local game server and fills it through socio before opening
 * the screen. It then checks the order, text and avatar of the rows, and the switch to the
 * historic list. The other two tests run with no server, or with a server from responde that sends
 * one fixed body, and expect the loading-error toast.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.txl.escoba.R;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import servidor.Servidor;
import util.UserRecord;

/** The rankings screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class PuntosTest extends Pruebas {

    /**
     * Taps the menu's rankings button and returns the activity that tap started. idle runs before
     * returning, so work the new screen queued on start is done before the caller asserts.
     */
    static V_Puntos abre() {
        V_Principal p = PrincipalTest.arranca();
        toca(p.findViewById(R.id.btop));
        V_Puntos v = siguiente(p, V_Puntos.class);
        idle();
        return v;
    }

    /** A club account with 10 points per won hand. */
    static void socio(String nick, int avatar, int manosGanadas) throws Exception {
        post("/club/register", "nick=" + nick + "&mail=" + nick + "@example.com&pass=x");
        // The login reply is a JSON object whose api_key, sent with the nick, authorises the
        // avatar and score calls.
        JSONObject perfil = (JSONObject) JSONValue.parse(post("/club/login", "nick_email=" + nick + "&pass=x"));
        String clave = "nick=" + nick + "&api_key=" + perfil.get("api_key");
        post("/club/avatar_set", clave + "&num_avatar=" + avatar);
        // Each call adds one won hand, so 2 calls give 20 points.
        for (int i = 0; i < manosGanadas; i++) post("/club/score_increment", clave);
    }

    @Test
    public void listasMensualEHistorica() throws Exception {
        Servidor servidor = arrancaServidor();
        try {
            // The accounts are created with 0, 20 and 10 points, so the expected order ana, beto,
            // cris shows the list is sorted by points and not by creation.
            socio("cris", 2, 0);
            socio("ana", 4, 2);
            socio("beto", 1, 1);
            V_Puntos v = abre();
            ListView lista = v.findViewById(R.id.listaJugs);
            assertEquals(3, lista.getAdapter().getCount());
            String[][] esperado = {{"1", "ana", "20"}, {"2", "beto", "10"}, {"3", "cris", "0"}};
            for (int i = 0; i < 3; i++) {
                assertEquals(esperado[i][0] + " ", fila(lista, i, R.id.lposicion));
                assertEquals(" " + esperado[i][1], fila(lista, i, R.id.lnombre));
                assertEquals(" " + esperado[i][2], fila(lista, i, R.id.lpuntuacion));
            }
            // Row 0 is ana, who set avatar 4.
            ImageView avatar = lista.getAdapter().getView(0, null, lista).findViewById(R.id.iavatar);
            assertEquals(R.drawable.avatar4, shadowOf(avatar.getDrawable()).getCreatedFromResId());
            assertEquals("TOP 100 " + getString(R.string.l_mensual), ((TextView) v.findViewById(R.id.ttipo)).getText().toString());

            // dora, with 30 points, is added after the monthly list has loaded. The historic list
            // then has four rows with her first, so switching lists makes a new request.
            socio("dora", 0, 3);
            pulsa(v.findViewById(R.id.bhistorico));
            assertEquals("TOP 100 " + getString(R.string.l_historico), ((TextView) v.findViewById(R.id.ttipo)).getText().toString());
            // The button for the list on show is disabled.
            assertFalse(v.findViewById(R.id.bhistorico).isEnabled());
            assertEquals(4, lista.getAdapter().getCount());
            assertEquals(" dora", fila(lista, 0, R.id.lnombre));
        } finally {
            servidor.para();
        }
    }

    @Test
    public void sinServidorAvisaDelError() {
        V_Puntos v = abre();
        assertEquals(getString(R.string.m_error_cargando), toast());
        assertEquals(View.GONE, v.findViewById(R.id.tpunt).getVisibility());
    }

    @Test
    public void unaRespuestaSinListaAvisaDelError() throws Exception {
        // An HTML error page and a JSON reply with exito false must both give the same toast.
        for (String cuerpo : new String[] {PAGINA_DE_ERROR, "{\"exito\":false,\"error\":1}"}) {
            HttpServer otro = responde(cuerpo);
            try {
                // Reset on each round, so the second round cannot pass on the toast left by the
                // first.
                ShadowToast.reset();
                abre();
                assertEquals(getString(R.string.m_error_cargando), toast());
            } finally {
                otro.stop(0);
            }
        }
    }
}

/*
 * Robolectric tests of the multiplayer path: the main activity's multiplayer button, the salon
 * activity V_Salon with its list of tables, and how the salon reacts to an unknown session, a
 * server of another version and replies that are not JSON. otroJugador seats extra players through
 * the server's /escoba service, and pasa moves time on so the open salon refreshes. Shared
 * preferences carry the login flag, session uuid, chosen table and penalty between the test and
 * the activities.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.txl.escoba.R;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servidor.Servidor;
import util.Util;

/** Multiplayer from the menu: the version check, the salon and its tables. */
@RunWith(RobolectricTestRunner.class)
public class SalonTest extends Pruebas {

    /** Another player, seated at a table of salon "Uno" through the server's own services. */
    static void otroJugador(String nombre, int mesa) throws Exception {
        // con_id_salon joins salon 1 and answers a JSON object with this player's uuid.
        // quien_habla then seats that uuid at table mesa; table 1 is row 0 of the salon's list.
        JSONObject r = (JSONObject) JSONValue.parse(post("/escoba",
                "service=con_id_salon&nombre=" + nombre + "&ima=6&puntos=70&uuid=&id_salon=1&logged=1"));
        post("/escoba", "service=quien_habla&uuid=" + r.get("uuid") + "&id_mesa=" + mesa + "&id_salon=1");
    }

    @Test
    public void unInvitadoVaAlClub() {
        // With no login stored, the button opens the login dialog instead of the salon.
        V_Principal p = PrincipalTest.arranca();
        toca(p.findViewById(R.id.bmultijugador));
        assertNotNull(dialogo().findViewById(R.id.blogin));
    }

    @Test
    public void unSocioEntraEnElSalonYEligeMesa() throws Exception {
        Servidor servidor = arrancaServidor();
        try {
            otroJugador("otro", 1);
            // A logged-in club member is needed, since a guest only gets the login dialog.
            V_Principal p = ClubTest.socio("ivan");
            toca(p.findViewById(R.id.bmultijugador));
            V_Salon salon = siguiente(p, V_Salon.class);
            idle();
            assertEquals("Uno", ((TextView) salon.findViewById(R.id.ttitulo)).getText().toString());
            ListView mesas = salon.findViewById(R.id.listaMesas);
            // Four tables are listed, and only table 1 has a human so far.
            assertEquals(4, mesas.getAdapter().getCount());
            assertEquals("otro", fila(mesas, 0, R.id.tjug0));
            // One human at table 1 leaves three bots, shown as x 3.
            assertEquals("x 3", fila(mesas, 0, R.id.tbots));
            assertEquals("x 1", fila(mesas, 0, R.id.ttiempo));
            assertEquals("x 2", fila(mesas, 2, R.id.ttiempo));
            View fila0 = mesas.getAdapter().getView(0, null, mesas);
            // otro is the only human, so the first seated, and gets the admin mark on seat 0; the
            // empty seat 1 shows the sombra drawable.
            assertEquals(View.VISIBLE, fila0.findViewById(R.id.iadmin0).getVisibility());
            assertEquals(R.drawable.sombra,
                    shadowOf(((ImageView) fila0.findViewById(R.id.ijug1)).getDrawable()).getCreatedFromResId());

            // A second player joins table 2 while the salon is open; after pasa(2000) the
            // refreshed list shows the player in row 1.
            otroJugador("nuevo", 2);
            pasa(2000);
            assertEquals("nuevo", fila(mesas, 1, R.id.tjug0));

            // Row 2 stores id_mesa 3 (row + 1) and starts V_Mesa.
            mesas.performItemClick(null, 2, 2);
            assertEquals(3, pref().getInt("id_mesa", 0));
            assertEquals(V_Mesa.class.getName(), shadowOf(salon).getNextStartedActivity().getComponent().getClassName());

            // a penalty that began 30 s ago, as V_Mesa writes it
            pref().edit().putInt("penalizado", 1).putString("time_banned", (Long.valueOf(Util.getTimestamp()) - 30) + "").commit();
            // With time_banned 30 s in the past, the salon refuses the table and shows the penalty
            // text followed by 4, the value it derives from that time; no activity may start.
            mesas.performItemClick(null, 1, 1);
            assertEquals(getString(R.string.m_penalizado) + " 4", toast());
            assertEquals(null, shadowOf(salon).getNextStartedActivity());
        } finally {
            servidor.para();
        }
    }

    @Test
    public void otraVersionDelServidorLoAvisa() throws Exception {
        // Every request gets version_code 2, which the version check must reject.
        HttpServer viejo = responde("{\"exito\":true,\"error\":0,\"version_code\":2}");
        try {
            V_Principal p = PrincipalTest.arranca();
            // logged is set after launch but before the tap, so the tap gets past the guest check
            // and reaches the version check.
            pref().edit().putInt("logged", 1).commit();
            toca(p.findViewById(R.id.bmultijugador));
            assertNotNull(dialogo().findViewById(R.id.baceptar));
            assertEquals(null, shadowOf(p).getNextStartedActivity());
        } finally {
            viejo.stop(0);
        }
    }

    @Test
    public void unaSesionCaducadaCierraElSalon() throws Exception {
        Servidor servidor = arrancaServidor();
        try {
            // The server does not know this uuid, so the salon's first request fails as an expired
            // session. The salon must finish, show the toast and write logged as 0; the default -1
            // below proves the value was written.
            pref().edit().putString("uuid", "caducada").putInt("logged", 1).commit();
            V_Salon salon = Robolectric.buildActivity(V_Salon.class).setup().get();
            idle();
            assertTrue(salon.isFinishing());
            assertEquals(getString(R.string.m_error_sesion_expirada), toast());
            assertEquals(0, pref().getInt("logged", -1));
        } finally {
            servidor.para();
        }
    }

    @Test
    public void unaRespuestaQueNoEsJsonCierraElSalonALaTercera() throws Exception {
        // Every request is answered with the HTML error page.
        HttpServer pagina = responde(PAGINA_DE_ERROR);
        try {
            V_Salon salon = Robolectric.buildActivity(V_Salon.class).setup().get();
            // The request made at setup and the one after the first 2000 ms do not close the
            // salon. The next one, after another 2000 ms, closes it with the server-off toast.
            pasa(2000);
            assertFalse(salon.isFinishing());
            pasa(2000);
            assertTrue(salon.isFinishing());
            assertEquals(getString(R.string.m_servidor_off), toast());
        } finally {
            pagina.stop(0);
        }
    }
}

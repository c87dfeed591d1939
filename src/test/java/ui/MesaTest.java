/*
 * Plays a multiplayer table on V_Mesa. sienta logs in a new member, opens the salon from the menu
 * and sits at its first table, keeping the screen's carts and part by reflection. The screen sees
 * server changes only when it asks for them, so each action is followed by poll to advance the
 * looper. Some tests rewrite the server's own table through its private mesas map and let the
 * screen pick up the change on its next request.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.txl.escoba.R;

import dto.DTOjug;
import dto.DTOmensajes;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import log.Cartas;
import log.Partida;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.Servidor;

/** A multiplayer table reached from the menu and the salon, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MesaTest extends Pruebas {

    Servidor servidor;
    V_Mesa m;
    Cartas c;
    Partida part;

    /**
     * Started before and stopped after each test, unlike in ClubTest, so every test begins with an
     * empty server.
     */
    @Before
    public void arranca() throws Exception {
        servidor = arrancaServidor();
    }

    @After
    public void para() {
        servidor.para();
    }

    void sienta(String nick) {
        V_Principal p = ClubTest.socio(nick);
        toca(p.findViewById(R.id.bmultijugador));
        V_Salon salon = siguiente(p, V_Salon.class);
        // idle lets the salon's list of tables arrive before its first row is clicked.
        idle();
        ((ListView) salon.findViewById(R.id.listaMesas)).performItemClick(null, 0, 0);
        m = siguiente(salon, V_Mesa.class);
        idle();
        c = campo(m, "carts");
        part = campo(m, "part");
    }

    /** The next poll of the table, two seconds on. */
    static void poll() {
        pasa(2000);
    }

    boolean miTurno() {
        return (Integer) campo(m, "activa") == 1;
    }

    void esperaTurno() {
        // Up to 100 polls, 200 seconds of looper time; the assert fails the test if the turn never
        // comes.
        for (int i = 0; i < 100 && !miTurno(); i++) poll();
        assertTrue(miTurno());
    }

    /** The server's own table 1 of salon "Uno". */
    Object mesa() {
        // Read from the Servidor by reflection; changes made to it reach the screen on the next
        // poll.
        Map<String, Object> mesas = campo(servidor, "mesas");
        return mesas.get("1/1");
    }

    void tira(int carta, int... mesa) {
        ImageView[] manos = campo(m, "manos");
        ImageView[] cartas = campo(m, "cartas");
        // Here hand cards are picked by slot index, not by name.
        tocaPantalla(m, manos[carta]);
        for (int i : mesa) tocaPantalla(m, cartas[i]);
        toca(m.findViewById(R.id.baccion));
        // One poll after the play lets the server's answer reach the screen.
        poll();
    }

    @Test
    public void sentadoVeLaManoYJuegaSuTurno() {
        sienta("jon");
        assertEquals(3, c.numeroCartas());
        assertEquals(4, c.numeroEnJuego());
        assertEquals(View.VISIBLE, m.findViewById(R.id.mano2).getVisibility());
        // The three other seats are bots named bot.
        assertEquals(3, Arrays.stream(part.nombres).filter("bot"::equals).count());
        assertEquals(part.nombres[part.habla], ((TextView) m.findViewById(R.id.tnombrehabla)).getText().toString());

        esperaTurno();
        int enMesa = c.numeroEnJuego();
        tira(0);
        assertEquals(2, c.numeroCartas());
        // Either the turn moved on or part.fase became 1; when part.fase is 1 the table count is
        // not checked.
        assertTrue(part.habla != part.id_jug || part.fase == 1);
        assertTrue(c.numeroEnJuego() == enMesa + 1 || part.fase == 1);

        // where the played card was, nothing is left to raise
        esperaTurno();
        View hueco = m.findViewById(R.id.mano2);
        // The third slot, emptied now that one card has been played, stays invisible, and a tap on
        // its right edge selects nothing.
        assertEquals(View.INVISIBLE, hueco.getVisibility());
        tocaBordeDerecho(m, hueco);
        assertFalse(c.hayCartaSeleccionada());
    }

    @Test
    public void bazaDeQuinceYEscoba() {
        sienta("kai");
        esperaTurno();
        Object mesa = mesa();
        String[][] manos = campo(mesa, "manos");
        // The player's hand and the table are rigged on the server: 5o with 7c and 3b makes 15 and
        // empties the table.
        manos[part.id_jug] = new String[] {"3e", "5o", "12c"};
        List<String> juego = campo(mesa, "juego");
        juego.clear();
        juego.addAll(Arrays.asList("7c", "3b"));
        poll();
        tira(Arrays.asList(c.mano).indexOf("carta_5o"), 0, 1);
        // Right after the play part.fase is 1 and the win message shows. One poll later the table
        // is empty, the point is counted and the epic message replaces it.
        assertEquals(1, part.fase);
        assertEquals(getString(R.string.m_ganas) + "!", ((TextView) m.findViewById(R.id.tinfo1)).getText().toString());

        poll();
        assertEquals(0, c.numeroEnJuego());
        assertEquals(1, part.puntos[part.id_jug]);
        assertEquals(getString(R.string.m_epico) + "!", ((TextView) m.findViewById(R.id.tinfo1)).getText().toString());
    }

    void juegaLaMano() {
        // Up to 300 rounds: on each of the player's turns it plays the first hand card, otherwise
        // it waits a poll, until part.gana is set.
        for (int i = 0; i < 300 && part.gana == -1; i++) {
            if (miTurno()) tira(0);
            else poll();
        }
    }

    @Test
    public void recuentoPuntosDelClubYOtraMano() {
        sienta("lia");
        poll();
        ((int[]) campo(mesa(), "puntos"))[part.id_jug] = 20;
        juegaLaMano();
        assertEquals(View.VISIBLE, m.findViewById(R.id.reltermina).getVisibility());
        ListAdapter recuento = ((ListView) dialogo().findViewById(R.id.listaTermina)).getAdapter();
        String ultimo = ((DTOjug) recuento.getItem(recuento.getCount() - 1)).puntos;
        assertEquals("Siete de oros: +1 ", ultimo);
        assertEquals(part.id_jug, part.gana);
        // The member's month points are stored as 10 at once, but the score label shows them only
        // after the next poll.
        assertEquals(10, pref().getLong("points_month", 0));
        poll();
        assertEquals("10", ((TextView) m.findViewById(R.id.tpunt)).getText().toString());

        // bsi starts another hand: gana goes back to -1, the result panel is gone and three new
        // cards are dealt.
        toca(m.findViewById(R.id.bsi));
        poll();
        assertEquals(-1, part.gana);
        assertEquals(View.GONE, m.findViewById(R.id.reltermina).getVisibility());
        assertEquals(3, c.numeroCartas());

        juegaLaMano();
        toca(m.findViewById(R.id.bno));
        poll();
        assertTrue(m.isFinishing());
    }

    @Test
    public void chatDeLaMesa() {
        sienta("mar");
        if (miTurno()) tira(0); // the chat is closed during the player's own turn
        toca(m.findViewById(R.id.bchat));
        Dialog d = dialogo();
        // A one-letter message is refused with a toast.
        escribe(d, R.id.mensaje, "a");
        toca(d.findViewById(R.id.baceptar));
        assertEquals(getString(R.string.m_mensaje_invalido), toast());

        toca(m.findViewById(R.id.bchat));
        escribe(dialogo(), R.id.mensaje, "hola mesa");
        toca(dialogo().findViewById(R.id.baceptar));
        poll();
        ListAdapter chat = ((ListView) m.findViewById(R.id.listaChat)).getAdapter();
        // The sent message comes back through the poll as the chat's first row, with the member's
        // nick as sender.
        DTOmensajes mensaje = (DTOmensajes) chat.getItem(0);
        assertEquals("mar", mensaje.nombre);
        assertEquals("hola mesa", mensaje.mensaje);
    }

    @Test
    public void salirDeLaMesaSoloConBots() {
        sienta("nil");
        toca(m.findViewById(R.id.bcerrar));
        toca(dialogo().findViewById(R.id.bsalir));
        poll();
        assertTrue(m.isFinishing());
        // Leaving a table with only bots carries no penalty.
        assertEquals(0, pref().getInt("penalizado", 0));
    }

    @Test
    public void salirConOtroJugadorPenaliza() throws Exception {
        SalonTest.otroJugador("otro", 1);
        sienta("ona");
        assertTrue(part.habla != -1);
        toca(m.findViewById(R.id.bcerrar));
        toca(dialogo().findViewById(R.id.bsalir));
        Dialog penalizacion = dialogo();
        // With another player seated, leaving first asks through a penalty dialog with a text, and
        // confirming stores penalizado as 1.
        assertTrue(texto(penalizacion, R.id.tpenalizacion).length() > 0);
        toca(penalizacion.findViewById(R.id.bsalir));
        poll();
        assertTrue(m.isFinishing());
        assertEquals(1, pref().getInt("penalizado", 0));
    }

    @Test
    public void erroresDelServidorCierranLaMesa() throws Exception {
        sienta("pau");
        // A restarted server no longer knows the session, so the next poll closes the table with
        // the session-expired toast and logs out.
        servidor.para();
        servidor = arrancaServidor();
        poll();
        assertTrue(m.isFinishing());
        assertEquals(getString(R.string.m_error_sesion_expirada), toast());
        assertEquals(0, pref().getInt("logged", -1));

        sienta("quim");
        servidor.para();
        // With no server, the table survives two failed polls and closes on the third with the
        // server-off toast.
        poll();
        poll();
        assertTrue(!m.isFinishing());
        poll();
        assertTrue(m.isFinishing());
        assertEquals(getString(R.string.m_servidor_off), toast());
        servidor = arrancaServidor();

        sienta("rut");
        servidor.para();
        // A server that answers every request with a non-JSON page is handled like one that is
        // down, and the table closes within three polls.
        HttpServer pagina = responde(PAGINA_DE_ERROR);
        try {
            poll();
            poll();
            poll();
        } finally {
            pagina.stop(0);
        }
        assertTrue(m.isFinishing());
        assertEquals(getString(R.string.m_servidor_off), toast());
        // Restarted so that para, run after the test, has a running server to stop.
        servidor = arrancaServidor();
    }
}

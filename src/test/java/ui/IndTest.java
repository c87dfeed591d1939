/*
 * Plays the single-player game screen, V_Ind, opened from the menu, and reaches into its private
 * fields by reflection to read and rig the game. empieza builds the screen and keeps its carts and
 * part objects. reparte overwrites the player's hand and the table, both in the Cartas arrays and
 * in the images, and tira plays through screen taps. Together they let a test set up an exact play
 * once esperaTurno has let the bots reach the player's turn. Time moves only when pasa advances
 * the main looper, so the bots' moves and the delayed clearing of the table happen inside those
 * waits.
 */
package ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.txl.escoba.R;

import dto.DTOjug;

import java.util.Arrays;

import log.Cartas;
import log.Partida;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The single-player game against three bots, started from the menu. */
@RunWith(RobolectricTestRunner.class)
public class IndTest extends Pruebas {

    /**
     * Set by empieza before anything else; every helper reads them.
     */
    V_Ind a;
    Cartas c;
    Partida part;

    void empieza() {
        V_Principal p = PrincipalTest.arranca();
        toca(p.findViewById(R.id.bindividual));
        a = siguiente(p, V_Ind.class);
        c = campo(a, "carts");
        part = campo(a, "part");
    }

    boolean miTurno() {
        // activa equal to 1 is the state in which the player may play.
        return (Integer) campo(a, "activa") == 1;
    }

    /** Lets the bots play until it is the player's turn or the hand is over. */
    void esperaTurno() {
        // At most 400 steps of 250 ms, which is 100 seconds of looper time, before handing control
        // back to the caller whatever the state.
        for (int i = 0; i < 400 && !miTurno() && !terminada(); i++) pasa(250);
    }

    boolean terminada() {
        return a.findViewById(R.id.reltermina).getVisibility() == View.VISIBLE;
    }

    /** Puts these cards in the player's hand and on the table, as drawn by the screen. */
    void reparte(String[] mano, String... mesa) {
        // imanos holds the card codes of player 0's hand and mano the drawable names shown for
        // them; 5o becomes carta_5o. A "-" code leaves the slot as a blank " ", the marker
        // tiraLaPrimera skips.
        for (int i = 0; i < 3; i++) {
            c.imanos[0][i] = mano[i];
            c.mano[i] = mano[i].equals("-") ? " " : "carta_" + mano[i];
        }
        // The table has twelve slots; those past the given cards are blanked.
        for (int i = 0; i < 12; i++) c.juego[i] = i < mesa.length ? "carta_" + mesa[i] : " ";
        // The private redraw methods are called by reflection, so the images match the rigged
        // arrays before any tap.
        llama(a, "actualizaMano");
        llama(a, "actualizaJuego");
        pasa(50);
    }

    /** Raises the hand card, selects the table cards and presses Tirar. */
    void tira(String carta, int... mesa) {
        ImageView[] manos = campo(a, "manos");
        ImageView[] cartas = campo(a, "cartas");
        // The hand slot is looked up by drawable name, so the card must be in c.mano; otherwise
        // indexOf gives -1 and the array access fails.
        tocaPantalla(a, manos[Arrays.asList(c.mano).indexOf("carta_" + carta)]);
        pasa(50);
        // Table cards are picked by slot index, in the order the screen lays them out.
        for (int i : mesa) tocaPantalla(a, cartas[i]);
        toca(a.findViewById(R.id.baccion));
    }

    void tiraLaPrimera() {
        int i = 0;
        while (c.mano[i].equals(" ")) i++;
        // Drops the six-character carta_ prefix, so carta_12c becomes 12c for tira.
        tira(c.mano[i].substring(6));
    }

    @Test
    public void empiezaConTresCartasCadaUnoYCuatroEnLaMesa() {
        empieza();
        for (int i = 0; i < 4; i++) assertEquals(3, c.numeroCartasInd(i));
        assertEquals(4, c.numeroEnJuego());
        // The turn opens with the player after the one holding mano, wrapping round: if mano is 3,
        // habla is 0.
        assertEquals((part.mano + 1) % 4, part.habla);
        assertEquals(pref().getString("nombre", ""), part.nombres[0]);
        assertTrue(Arrays.asList(util.Avatares.NOMBRE_MUJERES).contains(part.nombres[1])
                || Arrays.asList(util.Avatares.NOMBRE_HOMBRES).contains(part.nombres[1]));
        assertEquals(part.nombres[part.habla], ((TextView) a.findViewById(R.id.tnombrehabla)).getText().toString());
        ImageView mano0 = a.findViewById(R.id.mano0);
        assertEquals(View.VISIBLE, mano0.getVisibility());
        // The first hand image must have been created from the drawable named in c.mano[0].
        assertEquals(a.getResources().getIdentifier(c.mano[0], "drawable", a.getPackageName()),
                shadowOf(mano0.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unaBazaDeQuinceYUnaEscoba() {
        empieza();
        esperaTurno();
        // 5o with 7c and 3b adds up to 15, so all three go to player 0's pile. 1e is left alone on
        // the table and the turn passes to player 1.
        reparte(new String[] {"5o", "3e", "12c"}, "7c", "3b", "1e");
        tira("5o", 0, 1);
        pasa(1000);
        assertEquals(Arrays.asList("carta_5o", "carta_7c", "carta_3b"), c.ibazas.get(0));
        assertEquals(1, c.numeroEnJuego());
        // No point yet, because the table was not emptied.
        assertEquals(0, part.puntos[0]);
        assertEquals(1, part.habla);

        esperaTurno();
        // Again both table cards are taken. Emptying the table shows the epic message at once and,
        // a second later, gives player 0 one point.
        reparte(new String[] {"12c", "3e", "-"}, "12b", "2b");
        tira("3e", 0, 1);
        TextView tinfo = a.findViewById(R.id.tinfo1);
        assertEquals(getString(R.string.m_epico) + "!", tinfo.getText().toString());
        assertEquals(View.VISIBLE, tinfo.getVisibility());
        pasa(1000);
        assertEquals(0, c.numeroEnJuego());
        assertEquals(1, part.puntos[0]);
    }

    @Test
    public void laCartaSinQuinceSeQuedaEnLaMesaYLosBotsJuegan() {
        empieza();
        esperaTurno();
        // 1e is laid on the table with 12c alone selected, growing the table from two cards to
        // three, and nothing is collected.
        reparte(new String[] {"1e", "5o", "6c"}, "12c", "11b");
        tira("1e", 0);
        pasa(1000);
        assertEquals(3, c.numeroEnJuego());
        assertEquals(0, c.ibazas.get(0).size());
        assertEquals(1, part.habla);

        esperaTurno();
        reparte(new String[] {"5o", "6c", "-"}, "10c", "2e", "1b");
        // The third hand slot is empty, so a tap at its right edge must not select a card.
        tocaBordeDerecho(a, a.findViewById(R.id.mano2));
        assertFalse(c.hayCartaSeleccionada());
        tira("5o");
        pasa(1000);
        assertEquals(Arrays.asList("carta_5o", "carta_10c", "carta_2e"), c.ibazas.get(0));

        // indiceActual counts the cards taken from the deck. The loop plays the first card on
        // every turn until a new deal takes 12 more, three for each of the four players.
        int repartidas = c.indiceActual;
        while (c.indiceActual == repartidas) {
            esperaTurno();
            tiraLaPrimera();
        }
        assertEquals(repartidas + 12, c.indiceActual);
        for (int i = 0; i < 4; i++) assertTrue(c.numeroCartasInd(i) >= 2);
    }

    void juegaLaMano() {
        while (!terminada()) {
            esperaTurno();
            if (!terminada()) tiraLaPrimera();
        }
    }

    @Test
    public void alFinalDeLaManoElRecuentoYOtraMano() {
        empieza();
        juegaLaMano();
        assertEquals(40, c.indiceActual);
        int cartas = 0;
        // All 40 cards of the deck end up in someone's pile.
        for (int i = 0; i < 4; i++) cartas += c.ibazas.get(i).size();
        assertEquals(40, cartas);
        ListAdapter recuento = ((ListView) dialogo().findViewById(R.id.listaTermina)).getAdapter();
        String ultimo = ((DTOjug) recuento.getItem(recuento.getCount() - 1)).puntos;
        assertEquals(getString(R.string.m_siete_oro) + ": +1 ", ultimo);
        int premios = 0;
        for (int i = 0; i < recuento.getCount(); i++) {
            // Each row ends in "+N " and the regex keeps N, so "+1 " gives 1. The sum of these
            // awards must be at least 4 and no more than the total score.
            premios += Integer.parseInt(((DTOjug) recuento.getItem(i)).puntos.replaceAll(".*\\+(\\d) $", "$1"));
        }
        int total = part.puntos[0] + part.puntos[1] + part.puntos[2] + part.puntos[3];
        assertTrue(premios >= 4 && premios <= total);
        assertEquals(4, ((ListView) a.findViewById(R.id.listaJugs)).getAdapter().getCount());

        int[] puntos = part.puntos.clone();
        // bsi deals a new hand of four table cards and three for each player, and the scores are
        // kept.
        toca(a.findViewById(R.id.bsi));
        assertFalse(terminada());
        assertEquals(4, c.numeroEnJuego());
        for (int i = 0; i < 4; i++) assertEquals(3, c.numeroCartasInd(i));
        assertArrayEquals(puntos, part.puntos);

        juegaLaMano();
        toca(a.findViewById(R.id.bno));
        // bno ends the game and finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void elMenuOrdenaPorPuntosYPermiteSalir() {
        empieza();
        // With scores {1, 5, 0, 3} the menu must list players 1, 3, 0 and 2, highest first.
        System.arraycopy(new int[] {1, 5, 0, 3}, 0, part.puntos, 0, 4);
        toca(a.findViewById(R.id.bcerrar));
        ListAdapter lista = ((ListView) dialogo().findViewById(R.id.listaMenu)).getAdapter();
        String[] orden = new String[4];
        for (int i = 0; i < 4; i++) orden[i] = ((DTOjug) lista.getItem(i)).nombre;
        assertArrayEquals(new String[] {part.nombres[1], part.nombres[3], part.nombres[0], part.nombres[2]}, orden);
        dialogo().cancel();

        // The back key, on release, opens the game menu dialog, and its bsalir finishes the
        // screen.
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog menu = dialogo();
        assertTrue(menu.isShowing());
        toca(menu.findViewById(R.id.bsalir));
        assertTrue(a.isFinishing());
    }

    @Test
    public void ajustesDeLaPartidaYAvatarDeUnBot() {
        empieza();
        toca(a.findViewById(R.id.bajustes));
        toca(dialogo().findViewById(R.id.bvelocidad));
        // The fast speed is stored as 1 and sets the static V_Ind.TIEMPO to 1500.
        toca(dialogo().findViewById(R.id.brapido));
        assertEquals(1, pref().getInt("velocidad", 0));
        assertEquals(1500, V_Ind.TIEMPO);

        toca(a.findViewById(R.id.bajustes));
        toca(dialogo().findViewById(R.id.bcolor));
        toca(dialogo().findViewById(R.id.bazul));
        assertEquals(R.drawable.mesa_azul, shadowOf(((ImageView) a.findViewById(R.id.mesa)).getDrawable()).getCreatedFromResId());

        toca(a.findViewById(R.id.bajustes));
        toca(dialogo().findViewById(R.id.bsonido));
        toca(dialogo().findViewById(R.id.bverde));
        assertEquals(1, pref().getInt("sonido", 0));

        toca(a.findViewById(R.id.bajustes));
        toca(dialogo().findViewById(R.id.breglas));
        assertTrue(texto(dialogo(), R.id.treglas).contains("15"));

        // Holding a bot's slot shows its avatar dialog only while the finger is down; releasing it
        // closes the dialog.
        pulsa(a.findViewById(R.id.bjug2));
        Dialog avatar = dialogo();
        assertTrue(avatar.isShowing());
        assertEquals(part.nombres[2], texto(avatar, R.id.tnombreavatar));
        suelta(a.findViewById(R.id.bjug2));
        assertFalse(avatar.isShowing());
    }
}

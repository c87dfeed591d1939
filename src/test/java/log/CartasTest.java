/*
 * Checks the card rules through the public methods of Cartas: combining table cards to fifteen,
 * mapping card numbers to values, detecting escoba, finding winners and ties over stored bazas,
 * and a two-player deal.
 */
package log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules the games rest on, through log.Cartas as it is. */
public class CartasTest {

    private static ArrayList<Integer> lista(Integer... v) {
        return new ArrayList<>(Arrays.asList(v));
    }

    private static boolean combina(int carta, ArrayList<Integer> mesa, ArrayList<Integer> usadas) {
        // combinaBaza expects one usage flag per table card, all 0 at the start, and writes 1 on
        // the cards it picks.
        for (int i = 0; i < mesa.size(); i++) usadas.add(0);
        return new Cartas(4).combinaBaza(mesa, usadas, 0, false, carta);
    }

    @Test
    public void combinaBazaMarcaLasCartasQueSumanQuince() {
        ArrayList<Integer> usadas = new ArrayList<>();
        // 5 + 3 + 7 = 15, so the first two cards are marked and the 2 is left.
        assertTrue(combina(5, lista(3, 7, 2), usadas));
        assertEquals(lista(1, 1, 0), usadas);

        // the first card does not fit: the search backs out of it
        usadas = new ArrayList<>();
        // 8 + 5 = 13, and neither 4 nor 3 makes 15 with it (17 and 16). 8 + 4 + 3 = 15 is the
        // combination that is kept.
        assertTrue(combina(8, lista(5, 4, 3), usadas));
        assertEquals(lista(0, 1, 1), usadas);

        usadas = new ArrayList<>();
        // 10 + 2 = 12, 10 + 4 = 14 and 10 + 2 + 4 = 16, so there is no fifteen and no flag is left
        // set.
        assertFalse(combina(10, lista(2, 4), usadas));
        assertEquals(lista(0, 0), usadas);
    }

    @Test
    public void traduceNumeroIndDaElValorDeJuego() {
        int[] numeros = {0, 1, 2, 3, 4, 5, 6, 7, 10, 11, 12};
        // Ranks 1 to 7 keep their value, 10, 11 and 12 count as 8, 9 and 10, and 0 gives -1.
        int[] valores = {-1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        for (int i = 0; i < numeros.length; i++) {
            assertEquals(valores[i], Cartas.traduceNumeroInd(numeros[i]));
        }
    }

    @Test
    public void tieneEscobaCuandoLaMesaSumaQuince() {
        Cartas c = new Cartas(4);
        // A 5 and a 12 worth 10 make 15 when only these two slots are filled; adding a 1 makes 16.
        c.juego[0] = "carta_5o";
        c.juego[1] = "carta_12c";
        assertTrue(c.tieneEscoba());
        c.juego[2] = "carta_1e";
        assertFalse(c.tieneEscoba());
    }

    private static Cartas conBazas(String[]... bazas) {
        Cartas c = new Cartas(4);
        // iniciaCartasInd is called before guardaBazas. Each array becomes the bazas of the seat
        // at its position.
        c.iniciaCartasInd();
        for (int i = 0; i < bazas.length; i++) c.guardaBazas(new ArrayList<>(Arrays.asList(bazas[i])), i);
        return c;
    }

    @Test
    public void ganadoresYEmpatesDelRecuento() {
        Cartas c = conBazas(
                new String[] {"carta_7e", "carta_1o"},
                new String[] {"carta_7b", "carta_7o", "carta_2o", "carta_3o"},
                new String[] {"carta_7c", "carta_4c", "carta_5c", "carta_6c"},
                new String[] {});
        // cartas: seats 1 and 2 tie with 4
        assertEquals(4, c.empatanBazasNumCartas());
        // empatanBazasNumCartas gives the shared top count, quienesEmpatanNumCartas gives the
        // seats holding it, and quieneGanaNumCartas still names one seat, the first of the tie
        // here.
        assertEquals(Arrays.asList(1, 2), c.quienesEmpatanNumCartas(4));
        assertEquals(1, c.quieneGanaNumCartas());
        // sietes: seat 1 holds two, seats 0 and 2 one each
        assertEquals(-1, c.empatanBazasNumSietes());
        // Seat 1's two sevens beat one seven each, so the tie check above gives -1 and seat 1
        // wins.
        assertEquals(1, c.quieneGanaNumSietes());
        // oros: seat 1 alone with three
        assertEquals(-1, c.empatanBazasNumOros());
        assertEquals(1, c.quieneGanaNumOros());
        // Seat 1 is the one holding carta_7o.
        assertEquals(1, c.quieneGanaSieteOros());

        Cartas empate = conBazas(new String[] {"carta_1o"}, new String[] {"carta_2o"});
        // Each seat has one oro, so the tie count is 1 over seats 0 and 1 and seat 0 is named
        // winner. No carta_7o was dealt, so quieneGanaSieteOros gives -1.
        assertEquals(1, empate.empatanBazasNumOros());
        assertEquals(Arrays.asList(0, 1), empate.quienesEmpatanNumOros(1));
        assertEquals(0, empate.quieneGanaNumOros());
        assertEquals(-1, empate.quieneGanaSieteOros());
    }

    @Test
    public void conDosJugadoresSoloSeCuentanSusManosYLasBazasGuardadas() {
        Cartas c = new Cartas(2);
        c.iniciaCartasInd();
        // Hands are set directly as strings without the carta_ prefix. Seat 1 holds one card next
        // to the "-" and " " entries.
        c.imanos[0] = new String[] {"1e", "2e", "3e"};
        c.imanos[1] = new String[] {"4e", "-", " "};
        assertEquals(-1, c.quienEmpiezaInd());
        assertEquals(1, c.puntosGanaInd(0));
        assertEquals(3, c.puntosGanaInd(1));
        // Two bazas stored for seat 1 count as 2 there and leave seat 0 at 0.
        c.guardaBazas(new ArrayList<>(Arrays.asList("carta_7o", "carta_12b")), 1);
        assertEquals(0, c.numeroBazasInd(0));
        assertEquals(2, c.numeroBazasInd(1));
    }
}

/* Part of the stand-in game server (see Servidor.java): one table of four seats and its game. */
package servidor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import log.Cartas;

/**
 * Seats hold a uuid (a human) or none (a bot while a hand runs). The state moves on by requests:
 * each automatic step (first deal, end of a capture, a bot's move) waits until the current state
 * has been held espera ms, and one request makes at most one step.
 */
class Mesa {
    static final String[] PALOS = {"e", "o", "b", "c"};
    static final int[] NUMEROS = {1, 2, 3, 4, 5, 6, 7, 10, 11, 12};

    final int velocidad; // 0 normal, 1 rapida
    final long espera;
    final String[] uuids = new String[4];
    final boolean[] bots = new boolean[4];
    final long[] sentado = new long[4]; // orden de llegada de cada humano
    long llegadas;
    final String[][] manos = new String[4][3];
    final List<String> juego = new ArrayList<>(), mazo = new ArrayList<>(), baza = new ArrayList<>();
    final List<List<String>> bazas = new ArrayList<>();
    final int[] puntos = new int[4], escobas = new int[4], listos = new int[4];
    final List<String[]> recuento = new ArrayList<>(); // {asiento, texto}
    final List<String[]> mensajes = new ArrayList<>(); // {nombre, ima, mensaje}, el mas nuevo primero
    int habla = -1, gana = -1, fase = -1, dealer = (int) (Math.random() * 4), ultimoGana = -1;
    long inicio = System.currentTimeMillis(); // cuando empezo el estado actual

    Mesa(int velocidad, long espera) {
        this.velocidad = velocidad;
        this.espera = espera;
        for (int i = 0; i < 4; i++) bazas.add(new ArrayList<String>());
    }

    int humanos() {
        int n = 0;
        for (String u : uuids) if (u != null) n++;
        return n;
    }

    int asiento(String uuid) {
        for (int i = 0; i < 4; i++) if (uuid.equals(uuids[i])) return i;
        return -1;
    }

    /** Seats uuid in the lowest seat without a human; -1 when four humans sit already. */
    int sienta(String uuid, long ahora) {
        if (humanos() == 4) return -1;
        if (humanos() == 0) {
            reinicia();
            for (int i = 0; i < 4; i++) bots[i] = true;
            inicio = ahora;
        }
        int s = 0;
        while (uuids[s] != null) s++;
        uuids[s] = uuid;
        bots[s] = false;
        sentado[s] = ++llegadas;
        return s;
    }

    /** The seat becomes a bot while a hand runs, else free; without humans the table resets. */
    void sale(String uuid, long ahora) {
        int s = asiento(uuid);
        if (s == -1) return;
        uuids[s] = null;
        bots[s] = habla != -1;
        if (humanos() == 0) reinicia();
        else listo(s, ahora);
    }

    private void reinicia() {
        habla = gana = fase = -1;
        juego.clear();
        baza.clear();
        recuento.clear();
        mensajes.clear();
        for (int i = 0; i < 4; i++) {
            bots[i] = false;
            puntos[i] = escobas[i] = listos[i] = 0;
            manos[i] = new String[3];
        }
    }

    /** Seat of the human seated first, -1 without humans. */
    int admin() {
        int a = -1;
        for (int i = 0; i < 4; i++)
            if (uuids[i] != null && (a == -1 || sentado[i] < sentado[a])) a = i;
        return a;
    }

    /** One automatic step, once the current state has been held ESPERA ms. */
    void avanza(long ahora) {
        if (humanos() == 0 || ahora - inicio < espera) return;
        if (fase == -1) { // no hand dealt yet
            reparte(ahora);
        } else if (fase == 1) {
            recoge(ahora);
        } else if (habla != -1 && uuids[habla] == null) {
            juegaBot(ahora);
        }
    }

    void reparte(long ahora) {
        mazo.clear();
        for (int n : NUMEROS) for (String p : PALOS) mazo.add(n + p);
        Collections.shuffle(mazo);
        juego.clear();
        baza.clear();
        recuento.clear();
        for (int i = 0; i < 4; i++) {
            bazas.get(i).clear();
            escobas[i] = listos[i] = 0;
            bots[i] = uuids[i] == null;
        }
        dealer = (dealer + 1) % 4;
        reparteManos();
        for (int k = 0; k < 4; k++) juego.add(mazo.remove(0));
        habla = (dealer + 1) % 4;
        fase = 0;
        gana = -1;
        ultimoGana = -1;
        inicio = ahora;
    }

    private void reparteManos() {
        for (int i = 0; i < 4; i++)
            for (int k = 0; k < 3; k++) manos[i][k] = mazo.remove(0);
    }

    static int valor(String carta) {
        return Cartas.traduceNumeroInd(Integer.parseInt(carta.substring(0, carta.length() - 1)));
    }

    /** The talker's move; false (nothing changes) when it is not a valid move. */
    boolean jugada(int s, String carta, List<String> mesa, long ahora) {
        int slot = -1;
        for (int k = 0; k < 3; k++) if (carta.equals(manos[s][k])) slot = k;
        if (s != habla || fase != 0 || slot == -1 || !juego.containsAll(mesa)
                || mesa.size() != mesa.stream().distinct().count()) return false;
        manos[s][slot] = null;
        juego.add(carta);
        int suma = valor(carta);
        for (String c : mesa) suma += valor(c);
        if (!mesa.isEmpty() && suma == 15) {
            fase = 1;
            baza.add(carta);
            baza.addAll(mesa);
            inicio = ahora;
        } else {
            pasaTurno(ahora);
        }
        return true;
    }

    /** A bot plays its first card and the first table cards that make 15 with it. */
    private void juegaBot(long ahora) {
        String carta = null;
        for (int k = 0; k < 3 && carta == null; k++) carta = manos[habla][k];
        ArrayList<Integer> numeros = new ArrayList<>(), usadas = new ArrayList<>();
        for (String c : juego) {
            numeros.add(valor(c));
            usadas.add(0);
        }
        List<String> mesa = new ArrayList<>();
        if (!numeros.isEmpty() && new Cartas(4).combinaBaza(numeros, usadas, 0, false, valor(carta)))
            for (int i = 0; i < juego.size(); i++) if (usadas.get(i) == 1) mesa.add(juego.get(i));
        jugada(habla, carta, mesa, ahora);
    }

    /** End of a capture: the cards go to the talker's pile; an empty table is an escoba. */
    private void recoge(long ahora) {
        juego.removeAll(baza);
        bazas.get(habla).addAll(baza);
        ultimoGana = habla;
        if (juego.isEmpty()) {
            puntos[habla]++;
            escobas[habla]++;
        }
        pasaTurno(ahora);
    }

    private void pasaTurno(long ahora) {
        fase = 0;
        baza.clear();
        inicio = ahora;
        habla = (habla + 1) % 4;
        for (String[] m : manos) for (String c : m) if (c != null) return;
        if (!mazo.isEmpty()) reparteManos();
        else finMano();
    }

    private void finMano() {
        if (ultimoGana != -1) bazas.get(ultimoGana).addAll(juego);
        juego.clear();
        int[] cartas = new int[4], sietes = new int[4], oros = new int[4], sieteOros = new int[4];
        for (int i = 0; i < 4; i++) {
            if (escobas[i] > 0) recuento.add(new String[] {i + "", "Escobas: +" + escobas[i] + " "});
            for (String c : bazas.get(i)) {
                cartas[i]++;
                if (c.startsWith("7")) sietes[i]++;
                if (c.endsWith("o")) oros[i]++;
                if (c.equals("7o")) sieteOros[i]++;
            }
        }
        premia(cartas, "Más cartas");
        premia(sietes, "Más sietes");
        premia(oros, "Más oros");
        premia(sieteOros, "Siete de oros");
        habla = -1;
        fase = 0;
        gana = 0;
        for (int i = 1; i < 4; i++) if (puntos[i] > puntos[gana]) gana = i;
        for (int i = 0; i < 4; i++) listos[i] = uuids[i] == null ? 1 : 0;
    }

    /** +1 to every seat with the highest count (a tie rewards each tied seat). */
    private void premia(int[] cuenta, String texto) {
        int max = 0;
        for (int c : cuenta) max = Math.max(max, c);
        for (int i = 0; i < 4 && max > 0; i++) {
            if (cuenta[i] == max) {
                puntos[i]++;
                recuento.add(new String[] {i + "", texto + ": +1 "});
            }
        }
    }

    /** The human in seat s is ready; when every human is, the next hand is dealt (true). */
    boolean listo(int s, long ahora) {
        listos[s] = 1;
        for (int i = 0; i < 4; i++) if (listos[i] == 0) return false;
        if (gana == -1) return false;
        reparte(ahora);
        return true;
    }

    void mensaje(String nombre, int ima, String texto) {
        mensajes.add(0, new String[] {nombre, ima + "", texto});
        if (mensajes.size() > 20) mensajes.remove(20);
    }
}

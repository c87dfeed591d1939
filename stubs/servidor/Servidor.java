/*
 * Stand-in for the game's server, which can't be had here (a game's server is not rebuilt): a
 * small HTTP server on port 8080 with the club accounts, rankings, salons and tables in memory,
 * so that the app's own code runs. Every answer is computed from the requests received.
 * Start (after mvn compile): java -cp target/classes servidor.Servidor [port]. Each table state is
 * held 3 s before the next automatic step, so that the app's 2 s poll sees it.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Servidor {

    static final String[] SALONES = {"Invitados", "Uno", "Dos"};

    static class Cuenta {
        int id, avatar;
        String nick, mail, pass, apiKey = "";
        long puntosMes, puntosTotal;
    }

    /** What con_id_salon tells of a uuid. */
    static class Usuario {
        String nombre;
        int ima, idSalon;
        long puntos;
        Mesa mesa;
    }

    private final List<Cuenta> cuentas = new ArrayList<>();
    private final Map<String, Usuario> usuarios = new HashMap<>();
    private final Map<String, Mesa> mesas = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long espera;
    private HttpServer http;

    /** espera: ms a table state is held before the next automatic step. */
    public Servidor(long espera) {
        this.espera = espera;
    }

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new Servidor(3000).arranca(puerto);
        System.out.println("Servidor escuchando en el puerto " + puerto);
    }

    public void arranca(int puerto) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        http.createContext("/", this::atiende);
        http.start();
    }

    public void para() {
        http.stop(0);
    }

    private void atiende(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String cuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String par : cuerpo.split("&")) {
            if (par.isEmpty()) continue;
            int i = par.indexOf('=');
            String clave = URLDecoder.decode(i < 0 ? par : par.substring(0, i), StandardCharsets.UTF_8);
            p.put(clave, i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
        }
        String respuesta;
        synchronized (this) {
            respuesta = responde(ex.getRequestURI().getPath(), p, System.currentTimeMillis());
        }
        byte[] datos = respuesta.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, datos.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(datos);
        }
    }

    private String responde(String ruta, Map<String, String> p, long ahora) {
        switch (ruta) {
            case "/club/register": return registra(p);
            case "/club/login": return login(p);
            case "/club/gsignin": return gsignin(p);
            case "/club/aut": return conCuenta(p, c -> cuentaJson(c));
            case "/club/avatar_set": return conCuenta(p, c -> {
                c.avatar = Integer.parseInt(p.get("num_avatar"));
                return ok("\"num_avatar\":" + c.avatar);
            });
            case "/club/change_pass": return cambiaPass(p);
            case "/club/forgot_pass": return porMail(p.get("email")) == null ? fallo(5) : ok("");
            case "/club/score_increment": return conCuenta(p, c -> {
                c.puntosMes += 10;
                c.puntosTotal += 10;
                return ok("\"points_month\":" + c.puntosMes + ",\"points_total\":" + c.puntosTotal);
            });
            case "/club/score_list": return ranking("1".equals(p.get("type")));
            case "/escoba": return juego(p, ahora);
            default: return fallo(1);
        }
    }

    // ---- club

    private String registra(Map<String, String> p) {
        if (porNick(p.get("nick")) != null || porMail(p.get("mail")) != null) return fallo(6);
        nuevaCuenta(p.get("nick"), p.get("mail"), p.get("pass"));
        return ok("");
    }

    private String login(Map<String, String> p) {
        String nm = p.get("nick_email");
        Cuenta c = porNick(nm) != null ? porNick(nm) : porMail(nm);
        if (c == null) return fallo(7);
        if (!c.pass.equals(p.get("pass"))) return fallo(8);
        c.apiKey = claveNueva();
        return cuentaJson(c);
    }

    private String gsignin(Map<String, String> p) {
        String mail = p.get("mail");
        Cuenta c = porMail(mail);
        if (c == null) {
            String nick = p.getOrDefault("givename", "");
            if (nick.isEmpty()) nick = mail.substring(0, Math.max(0, mail.indexOf('@')));
            String libre = nick;
            for (int n = 2; porNick(libre) != null; n++) libre = nick + n;
            c = nuevaCuenta(libre, mail, "");
        }
        c.apiKey = claveNueva();
        return cuentaJson(c);
    }

    private String cambiaPass(Map<String, String> p) {
        Cuenta c = porNick(p.get("nick"));
        if (c == null) return fallo(5);
        if (!c.pass.equals(p.get("pass"))) return fallo(4);
        c.pass = p.get("new_pass");
        return ok("");
    }

    private String ranking(boolean mensual) {
        List<Cuenta> orden = new ArrayList<>(cuentas);
        Comparator<Cuenta> porPuntos = Comparator.comparingLong(c -> mensual ? c.puntosMes : c.puntosTotal);
        orden.sort(porPuntos.reversed().thenComparingInt(c -> c.id));
        StringBuilder lista = new StringBuilder();
        for (Cuenta c : orden.subList(0, Math.min(100, orden.size()))) {
            lista.append(lista.length() > 0 ? "," : "").append("{\"nick\":").append(q(c.nick))
                    .append(",\"avatar\":").append(c.avatar)
                    .append(",\"points\":").append(mensual ? c.puntosMes : c.puntosTotal).append('}');
        }
        return ok("\"list\":[" + lista + "]");
    }

    private interface Accion {
        String con(Cuenta c);
    }

    /** Runs the action for the account whose nick and api_key match, else error 4. */
    private String conCuenta(Map<String, String> p, Accion accion) {
        Cuenta c = porNick(p.get("nick"));
        if (c == null || c.apiKey.isEmpty() || !c.apiKey.equals(p.get("api_key"))) return fallo(4);
        return accion.con(c);
    }

    private Cuenta nuevaCuenta(String nick, String mail, String pass) {
        Cuenta c = new Cuenta();
        c.id = cuentas.size() + 1;
        c.nick = nick;
        c.mail = mail;
        c.pass = pass;
        cuentas.add(c);
        return c;
    }

    private Cuenta porNick(String nick) {
        for (Cuenta c : cuentas) if (c.nick.equals(nick)) return c;
        return null;
    }

    private Cuenta porMail(String mail) {
        for (Cuenta c : cuentas) if (c.mail.equals(mail)) return c;
        return null;
    }

    private String claveNueva() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private String cuentaJson(Cuenta c) {
        return ok("\"api_key\":" + q(c.apiKey) + ",\"avatar\":" + c.avatar + ",\"id_user\":" + c.id
                + ",\"nick\":" + q(c.nick) + ",\"points_month\":" + c.puntosMes + ",\"points_total\":" + c.puntosTotal);
    }

    // ---- salones y mesas

    private String juego(Map<String, String> p, long ahora) {
        String servicio = p.getOrDefault("service", "");
        if (servicio.equals("version_code")) return versionCode();
        if (servicio.equals("con_id_salon")) return conectaSalon(p);
        Usuario u = usuarios.get(p.getOrDefault("uuid", ""));
        if (u == null) return fallo(2);
        if (servicio.equals("mesas_salon")) return mesasSalon(Integer.parseInt(p.get("id_salon")));
        Mesa m = mesa(p.get("id_salon"), p.get("id_mesa"));
        String uuid = p.get("uuid");
        if (servicio.equals("desc_mesa")) {
            m.sale(uuid, ahora);
            if (u.mesa == m) u.mesa = null;
            return ok("");
        }
        if (!Arrays.asList("quien_habla", "decision_jug", "mens_mesa", "termina_partida").contains(servicio)) {
            return fallo(1);
        }
        if (u.mesa != m) {
            if (u.mesa != null) u.mesa.sale(uuid, ahora);
            u.mesa = null;
            if (m.sienta(uuid, ahora) == -1) return fallo(3);
            u.mesa = m;
        }
        int s = m.asiento(uuid);
        boolean paso = false; // one step per request: a move, a deal or an automatic step
        if (servicio.equals("decision_jug")) {
            List<String> cartas = Arrays.asList(p.get("decision").replace("[", "").replace("]", "").split(","));
            paso = m.jugada(s, cartas.get(0), new ArrayList<>(cartas.subList(1, cartas.size())), ahora);
        } else if (servicio.equals("mens_mesa")) {
            m.mensaje(u.nombre, u.ima, p.get("mensaje"));
        } else if (servicio.equals("termina_partida")) {
            paso = m.listo(s, ahora);
        }
        if (!paso) m.avanza(ahora);
        return estado(m, s, ahora);
    }

    private String versionCode() {
        StringBuilder salones = new StringBuilder();
        for (int i = 0; i < SALONES.length; i++) {
            int conectados = 0;
            for (Usuario u : usuarios.values()) if (u.idSalon == i) conectados++;
            salones.append(i > 0 ? "," : "").append("{\"nombre\":").append(q(SALONES[i]))
                    .append(",\"id_salon\":").append(i).append(",\"num_con\":").append(conectados).append('}');
        }
        return ok("\"version_code\":3,\"salones\":[" + salones + "]");
    }

    private String conectaSalon(Map<String, String> p) {
        String uuid = p.getOrDefault("uuid", "");
        if (!usuarios.containsKey(uuid)) {
            uuid = UUID.randomUUID().toString();
            usuarios.put(uuid, new Usuario());
        }
        Usuario u = usuarios.get(uuid);
        u.nombre = p.get("nombre");
        u.ima = Integer.parseInt(p.get("ima"));
        u.puntos = Long.parseLong(p.get("puntos"));
        u.idSalon = Integer.parseInt(p.get("id_salon"));
        return ok("\"uuid\":" + q(uuid) + ",\"id_salon\":" + u.idSalon);
    }

    private Mesa mesa(String idSalon, String idMesa) {
        return mesas.computeIfAbsent(idSalon + "/" + idMesa, k -> new Mesa(Integer.parseInt(idMesa) <= 2 ? 0 : 1, espera));
    }

    private String mesasSalon(int idSalon) {
        StringBuilder lista = new StringBuilder();
        for (int n = 1; n <= 4; n++) {
            Mesa m = mesa(idSalon + "", n + "");
            int bots = 0;
            StringBuilder jugs = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                if (m.bots[i]) bots++;
                Usuario u = usuarios.get(m.uuids[i]);
                jugs.append(i > 0 ? "," : "").append(u == null ? "{\"nombre\":\"\",\"ima\":-1,\"puntos\":-1}"
                        : "{\"nombre\":" + q(u.nombre) + ",\"ima\":" + u.ima + ",\"puntos\":" + u.puntos + "}");
            }
            lista.append(n > 1 ? "," : "").append("{\"num\":").append(n).append(",\"num_velocidad\":").append(m.velocidad)
                    .append(",\"num_bots\":").append(bots).append(",\"admin\":").append(m.admin())
                    .append(",\"jugadores\":[").append(jugs).append("]}");
        }
        return ok("\"mesas\":[" + lista + "]");
    }

    /** The table as seat s sees it. */
    private String estado(Mesa m, int s, long ahora) {
        StringBuilder e = new StringBuilder();
        e.append("\"id_jugador\":").append(s).append(",\"num_velocidad\":").append(m.velocidad + 1)
                .append(",\"fase\":").append(m.fase).append(",\"habla\":").append(m.habla)
                .append(",\"gana\":").append(m.gana).append(",\"tiempo\":").append(m.inicio / 1000)
                .append(",\"tserver\":").append(ahora / 1000);
        List<String> mano = new ArrayList<>(), manos = new ArrayList<>(), juego = new ArrayList<>(),
                baza = new ArrayList<>(), puntos = new ArrayList<>(), jugadores = new ArrayList<>(),
                mensajes = new ArrayList<>(), recuento = new ArrayList<>();
        for (String c : m.manos[s]) mano.add("{\"carta\":" + q(c == null ? "-" : c) + "}");
        for (int i = 0; i < 4; i++) {
            int n = 0;
            for (String c : m.manos[i]) if (c != null) n++;
            manos.add("{\"num\":" + n + "}");
            puntos.add("{\"pjug\":" + m.puntos[i] + "}");
            Usuario u = usuarios.get(m.uuids[i]);
            jugadores.add("{" + quien(m, i) + ",\"puntos\":" + (u == null ? 0 : u.puntos) + ",\"listo\":" + m.listos[i] + "}");
        }
        for (String c : m.juego) juego.add("{\"sjuego\":" + q(c) + "}");
        while (juego.size() < 12) juego.add("{\"sjuego\":\" \"}");
        for (String c : m.baza) baza.add("{\"sbaza\":" + q(c) + "}");
        for (String[] msg : m.mensajes) {
            mensajes.add("{\"nombre\":" + q(msg[0]) + ",\"ima\":" + msg[1] + ",\"mensaje\":" + q(msg[2]) + "}");
        }
        for (String[] r : m.recuento) {
            recuento.add("{" + quien(m, Integer.parseInt(r[0])) + ",\"texto\":" + q(r[1]) + "}");
        }
        String[] claves = {"mano", "manos", "juego", "baza", "puntos", "jugadores", "mensajes", "recuento"};
        List<List<String>> valores = Arrays.asList(mano, manos, juego, baza, puntos, jugadores, mensajes, recuento);
        for (int i = 0; i < claves.length; i++) {
            e.append(",\"").append(claves[i]).append("\":[").append(String.join(",", valores.get(i))).append(']');
        }
        return ok(e.toString());
    }

    /** Name and avatar of seat i: its human, else a bot with avatar i. */
    private String quien(Mesa m, int i) {
        Usuario u = usuarios.get(m.uuids[i]);
        return "\"nombre\":" + q(u == null ? "bot" : u.nombre) + ",\"ima\":" + (u == null ? i : u.ima);
    }

    // ---- JSON

    static String ok(String campos) {
        return "{\"exito\":true,\"error\":0" + (campos.isEmpty() ? "" : "," + campos) + "}";
    }

    static String fallo(int error) {
        return "{\"exito\":false,\"error\":" + error + "}";
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}

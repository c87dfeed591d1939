/*
 * Drives the club account dialogs of the menu screen through touches and checks the toasts, dialog
 * state and saved preferences they leave, against one Servidor started for the whole class. The
 * helpers build on one another: club opens the dialog, registro and entra fill and submit its
 * sub-dialogs, and socio combines them into a registered, logged-in member. Because the server
 * keeps its accounts across the class's tests, each test registers a nick of its own; reusing one
 * would hit the already-in-use error. Screens are rebuilt through PrincipalTest.arranca, which
 * always passes through the splash.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.txl.escoba.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.Servidor;

/** The club account jobs of V_Principal and V_Splash, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest extends Pruebas {

    /**
     * Shared by all tests and stopped once after the last. It binds port 8080, so only one server
     * may run at a time.
     */
    static Servidor servidor;

    @BeforeClass
    public static void arranca() throws Exception {
        servidor = arrancaServidor();
    }

    @AfterClass
    public static void para() {
        servidor.para();
    }

    /** Opens the club dialog from the name area as a guest. */
    static Dialog club(V_Principal p) {
        // A finger down alone on the name area opens the dialog, and dialogo then returns it as
        // the newest one.
        pulsa(p.findViewById(R.id.vcuadro1));
        return dialogo();
    }

    /**
     * Returns the registration dialog still open, so a caller can correct a field and press
     * bentrar again. The password is always the one socio later hands to entra.
     */
    static Dialog registro(V_Principal p, String nick, String mail, String otroMail) {
        toca(club(p).findViewById(R.id.bregister));
        Dialog d = dialogo();
        escribe(d, R.id.nombre, nick);
        escribe(d, R.id.mail, mail);
        escribe(d, R.id.repeat_mail, otroMail);
        escribe(d, R.id.pass, "secreta");
        toca(d.findViewById(R.id.bentrar));
        return d;
    }

    static void entra(V_Principal p, String nickOMail, String pass) {
        toca(club(p).findViewById(R.id.blogin));
        Dialog d = dialogo();
        escribe(d, R.id.nombremail, nickOMail);
        escribe(d, R.id.pass, pass);
        toca(d.findViewById(R.id.bentrar));
    }

    /** A new club account, logged in from the menu. */
    static V_Principal socio(String nick) {
        V_Principal p = PrincipalTest.arranca();
        registro(p, nick, nick + "@example.com", nick + "@example.com");
        entra(p, nick, "secreta");
        // logged becomes 1 only after a successful login, so this fails early if registration or
        // login was refused.
        assertEquals(1, pref().getInt("logged", 0));
        return p;
    }

    static String nombre(Activity a) {
        return ((TextView) a.findViewById(R.id.tnombre)).getText().toString();
    }

    @Test
    public void registroAbreLaValidacionDelEmail() {
        V_Principal p = PrincipalTest.arranca();
        Dialog d = registro(p, "ana", "ana@example.com", "otra@example.com");
        // Mismatched mail fields are caught with a toast, and the dialog stays open for a retry.
        assertEquals(getString(R.string.m_error_email_coinciden), toast());
        assertTrue(d.isShowing());

        escribe(d, R.id.repeat_mail, "ana@example.com");
        toca(d.findViewById(R.id.bentrar));
        assertEquals(getString(R.string.m_usuario_registrado), toast());
        assertFalse(d.isShowing());
        // A successful registration does not log in: logged stays 0, and a new dialog opens whose
        // info text mentions email.
        assertTrue(texto(dialogo(), R.id.tinfo).contains("email"));
        assertEquals(0, pref().getInt("logged", -1));

        // A second registration with the same nick but a new mail is refused as a duplicate.
        registro(p, "ana", "ana2@example.com", "ana2@example.com");
        assertEquals(getString(R.string.m_error_emailnick_en_uso), toast());
    }

    @Test
    public void entrarGuardaYMuestraElPerfil() {
        V_Principal p = PrincipalTest.arranca();
        registro(p, "beto", "beto@example.com", "beto@example.com");
        entra(p, "beto", "mala");
        assertEquals(getString(R.string.m_error_wrong_pass), toast());
        assertEquals(0, pref().getInt("logged", -1));

        entra(p, "beto@example.com", "secreta");
        assertEquals(1, pref().getInt("logged", 0));
        assertEquals("beto", pref().getString("nombre", ""));
        // The saved api_key must be 32 characters long, as the login answer hands it back.
        assertEquals(32, pref().getString("api_key", "").length());
        assertEquals("beto", nombre(p));
        assertEquals(Color.rgb(247, 181, 0), ((TextView) p.findViewById(R.id.tnombre)).getCurrentTextColor());
    }

    @Test
    public void entrarConGoogle() {
        V_Principal p = PrincipalTest.arranca();
        // The Google request goes out as an activity started for a result, so the test takes it
        // from that queue.
        club(p).findViewById(R.id.sign_in_button).performClick();
        Intent pedido = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", pedido.getAction());

        // The fake result carries id, email and given_name extras. idle lets the screen process
        // it, after which the given name, not the mail, is shown.
        Intent cuenta = new Intent().putExtra("id", "g-1").putExtra("email", "carla@example.com")
                .putExtra("given_name", "Carla");
        shadowOf(p).receiveResult(pedido, Activity.RESULT_OK, cuenta);
        idle();
        assertEquals(1, pref().getInt("logged", 0));
        assertTrue(pref().getBoolean("gsign", false));
        assertEquals("Carla", nombre(p));
    }

    @Test
    public void cambiarLaContrasena() {
        V_Principal p = socio("dani");
        pulsa(p.findViewById(R.id.vcuadro1));
        toca(dialogo().findViewById(R.id.bpass));
        Dialog d = dialogo();
        escribe(d, R.id.ori_pass, "mala");
        escribe(d, R.id.new_pass, "nueva");
        escribe(d, R.id.repeat_new_pass, "nueva");
        toca(d.findViewById(R.id.bcambiar));
        assertEquals(getString(R.string.m_error_wrong_pass), toast());

        // The change dialog stays open after the wrong password, so the same one is refilled and
        // sent again.
        escribe(d, R.id.ori_pass, "secreta");
        toca(d.findViewById(R.id.bcambiar));
        assertEquals(getString(R.string.m_pass_cambiada), toast());
        assertFalse(d.isShowing());

        pulsa(p.findViewById(R.id.vcuadro1));
        // bsesion logs out, so the following login shows that the server now holds the new
        // password.
        toca(dialogo().findViewById(R.id.bsesion));
        entra(p, "dani", "nueva");
        assertEquals("dani", nombre(p));
    }

    @Test
    public void recuperarLaContrasena() {
        V_Principal p = PrincipalTest.arranca();
        registro(p, "eva", "eva@example.com", "eva@example.com");
        toca(club(p).findViewById(R.id.blogin));
        pulsa(dialogo().findViewById(R.id.tolvido));
        Dialog d = dialogo();
        escribe(d, R.id.mail, "nadie@example.com");
        toca(d.findViewById(R.id.brecuperar));
        assertEquals(getString(R.string.m_error_emailnick_inexistentes), toast());

        escribe(d, R.id.mail, "eva@example.com");
        toca(d.findViewById(R.id.brecuperar));
        assertEquals(getString(R.string.m_pass_cambiada), toast());
    }

    @Test
    public void cerrarSesionVuelveAInvitado() {
        V_Principal p = socio("fede");
        pulsa(p.findViewById(R.id.vcuadro1));
        toca(dialogo().findViewById(R.id.bsesion));
        assertEquals(0, pref().getInt("logged", -1));
        // After logout, a guest name of invitado followed by four digits replaces the nick.
        assertTrue(nombre(p).matches("invitado\\d{4}"));
    }

    @Test
    public void arrancaConLaSesionGuardada() {
        socio("gema");
        // An avatar stored only locally is overwritten on a start that restores the saved session,
        // here with 0.
        pref().edit().putInt("ima", 7).commit();
        V_Principal p = PrincipalTest.arranca();
        assertEquals(1, pref().getInt("logged", 0));
        assertEquals(0, pref().getInt("ima", -1));
        assertEquals("gema", nombre(p));

        // An api_key the server does not know makes the next start drop the session and the nick.
        pref().edit().putString("api_key", "caducada").commit();
        p = PrincipalTest.arranca();
        assertEquals(0, pref().getInt("logged", -1));
        assertNotEquals("gema", nombre(p));
    }

    static void eligeAvatar(V_Principal p, int avatar) {
        pulsa(p.findViewById(R.id.vcuadro));
        ((GridView) dialogo().findViewById(R.id.grid)).performItemClick(null, avatar, avatar);
        // The avatar dialog is still the newest one, so bcerrar closes it and the choice is sent.
        toca(dialogo().findViewById(R.id.bcerrar));
    }

    @Test
    public void avatarDeUnSocio() {
        V_Principal p = socio("hugo");
        eligeAvatar(p, 3);
        assertEquals(3, pref().getInt("ima", 0));

        // Clearing ima locally and restarting shows that the avatar comes back from the server's
        // copy of the account.
        pref().edit().putInt("ima", 0).commit();
        p = PrincipalTest.arranca();
        assertEquals(3, pref().getInt("ima", 0));

        // With a stale key the avatar change is refused: the session ends and the earlier avatar 3
        // is kept.
        pref().edit().putString("api_key", "caducada").commit();
        eligeAvatar(p, 1);
        assertEquals(getString(R.string.m_error_sesion_expirada), toast());
        assertEquals(0, pref().getInt("logged", -1));
        assertEquals(3, pref().getInt("ima", 0));
    }
}

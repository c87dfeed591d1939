/*
 * Gives the screen tests a shared toolkit on top of Robolectric. It controls main-looper time,
 * touches views or the activity directly, reads the newest toast and dialog, opens the screens an
 * activity started, and reaches private fields and methods by reflection. Network tests use port
 * 8080 on the loopback address, taken either by a Servidor or by a fixed-answer HttpServer, one at
 * a time.
 */
package ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.txl.escoba.R;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import servidor.Servidor;

/** Helpers shared by the screen tests: time, touches, toasts, dialogs and the stand-in server. */
public abstract class Pruebas {

    /** The stand-in server on port 8080, holding no state between steps. */
    static Servidor arrancaServidor() throws Exception {
        // It binds 8080, the same port post and responde use, so a running server must be stopped
        // with para before another one starts.
        Servidor s = new Servidor(0);
        s.arranca(8080);
        return s;
    }

    /**
     * Not JSON, so any attempt by the app to parse it as JSON fails.
     */
    static final String PAGINA_DE_ERROR = "<html>502 Bad Gateway</html>";

    /** In the stand-in's place on port 8080, a server that answers every request with this body. */
    static HttpServer responde(String cuerpo) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        s.createContext("/", e -> {
            byte[] b = cuerpo.getBytes(StandardCharsets.UTF_8);
            // Every path gets status 200 with this exact body; the caller must stop the server to
            // free the port.
            e.sendResponseHeaders(200, b.length);
            e.getResponseBody().write(b);
            e.close();
        });
        s.start();
        return s;
    }

    @Before
    public void peticionesEnLinea() {
        // requests run at execute(); their answers arrive when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A request to the stand-in server, as the app sends them; the answer's body. */
    static String post(String ruta, String cuerpo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + ruta).openConnection();
        // setDoOutput makes the connection send the body as a POST. getInputStream throws on an
        // error status, so such an answer fails the caller.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(cuerpo.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static SharedPreferences pref() {
        Context c = RuntimeEnvironment.getApplication();
        // The preferences file is the one named by R.string.pref_name, opened in private mode.
        return c.getSharedPreferences(c.getString(R.string.pref_name), Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs everything already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pasa(long ms) {
        // Moves the looper's clock ahead by ms and runs every task that falls due within that
        // time, such as delayed posts.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** A finger down and up on the middle of the view. */
    static void toca(View v) {
        pulsa(v);
        suelta(v);
    }

    static void pulsa(View v) {
        toque(v, MotionEvent.ACTION_DOWN);
    }

    static void suelta(View v) {
        toque(v, MotionEvent.ACTION_UP);
    }

    private static void toque(View v, int accion) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are in the view's own space, so a 200×100 view is touched at (100, 50). The
        // event goes to that view alone, and the idle afterwards runs the work its handler posts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, accion, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        idle();
    }

    /** A tap on the screen of the activity over the middle of a view laid out in its root. */
    static void tocaPantalla(Activity a, View v) {
        // Uses layout positions relative to the parent, so the point matches the activity's
        // coordinates only for a view whose parent sits at the origin. Left 100 and right 200 give
        // x 150.
        tocaPantalla(a, (v.getLeft() + v.getRight()) / 2f, (v.getTop() + v.getBottom()) / 2f);
    }

    /** The same just inside the view's right edge, clear of a card laid over its left part. */
    static void tocaBordeDerecho(Activity a, View v) {
        // One pixel inside the right edge: left 0 and right 120 give x 119.
        tocaPantalla(a, v.getRight() - 1, (v.getTop() + v.getBottom()) / 2f);
    }

    private static void tocaPantalla(Activity a, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Only a finger-down is sent, and it goes to the activity's own onTouchEvent rather than
        // through the view tree.
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
    }

    static String toast() {
        // Reads the newest toast shown, so if an action shows none, the text of an earlier toast
        // comes back.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    static Dialog dialogo() {
        // The newest dialog shown, whether or not it is still open; tests check isShowing
        // themselves.
        return ShadowDialog.getLatestDialog();
    }

    static String texto(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The text of a view in row i of a list, as its adapter draws it. */
    static String fila(ListView lista, int i, int id) {
        // A fresh row view is built from the adapter, so the text can be read even for rows that
        // are not on screen.
        return ((TextView) lista.getAdapter().getView(i, null, lista).findViewById(id)).getText().toString();
    }

    /**
     * Sets the field's text directly, with no key events.
     */
    static void escribe(Dialog d, int id, String texto) {
        ((TextView) d.findViewById(id)).setText(texto);
    }

    /** Builds the screen the activity started last, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T siguiente(Activity a, Class<T> clase) {
        // Taking the intent removes it from the activity's queue, so the next call sees the
        // following one. An intent for another class gives null and is used up all the same.
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(clase.getName())) return null;
        return Robolectric.buildActivity(clase, i).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object o, String nombre) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones. A
            // missing name fails the test with an AssertionError.
            Field f = o.getClass().getDeclaredField(nombre);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object llama(Object o, String metodo) {
        try {
            // Only methods that take no arguments can be called this way.
            Method m = o.getClass().getDeclaredMethod(metodo);
            m.setAccessible(true);
            return m.invoke(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

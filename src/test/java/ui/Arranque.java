/*
 * Starts the app the way the home-screen launcher would, follows it from screen to screen, then
 * prints the class of the screen it ends on and saves that screen as a PNG. When the nick property
 * is set, the account is first created and logged in through post to the server on port 8080. The
 * returned api_key is saved with nombre and logged=1, so the first screen finds a logged session.
 * The launcher activity is found through the package manager and built, and each activity it
 * starts then replaces it as the current one.
 */
package ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (not one of the tests): Robolectric runs the manifest's launcher
 * activity and lets it go on, building each screen it starts, then prints the screen reached and
 * writes target/arranque.png. With -Dnick=... -Dpass=... and the stand-in server running, that
 * club account is registered if new and logged in first, so the start is a logged one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque extends Pruebas {

    @Test
    public void arranca() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String nick = System.getProperty("nick");
        if (nick != null) {
            String pass = System.getProperty("pass", "secreta");
            // The answer to the registration is not read; only the login answer supplies the
            // api_key.
            post("/club/register", "nick=" + nick + "&mail=" + nick + "@example.com&pass=" + pass + "&id_game=1");
            JSONObject perfil = (JSONObject) JSONValue.parse(post("/club/login", "nick_email=" + nick + "&pass=" + pass + "&id_game=1"));
            pref().edit().putString("nombre", nick).putString("api_key", perfil.get("api_key").toString())
                    .putInt("logged", 1).commit();
        }
        Intent inicio = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher match is taken and its class is loaded by name through reflection.
        String lanzador = app.getPackageManager().queryIntentActivities(inicio, 0).get(0).activityInfo.name;
        Activity a = Robolectric.buildActivity(Class.forName(lanzador).asSubclass(Activity.class), inicio).setup().get();
        // Thirty steps of 100 ms give the app three seconds of main-looper time. After each step
        // only the current activity's queue of started intents is checked, and an intent with no
        // component is passed over.
        for (int i = 0; i < 30; i++) {
            pasa(100);
            Intent otra = shadowOf(a).getNextStartedActivity();
            if (otra != null && otra.getComponent() != null) {
                a = Robolectric.buildActivity(Class.forName(otra.getComponent().getClassName()).asSubclass(Activity.class), otra).setup().get();
            }
        }
        System.out.println("Pantalla alcanzada: " + a.getClass().getName());
        View v = a.findViewById(android.R.id.content);
        // The bitmap takes the content view's laid-out size, and drawing into it gives real pixels
        // because of the NATIVE graphics mode set on the class.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/arranque.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Maps avatar indices to drawable resources and keeps the bot name lists and the avatar index
 * lists for each gender.
 */
package util;

import com.txl.escoba.R;

public class Avatares {

	private static final int[] AVATARES = { R.drawable.avatar0, R.drawable.avatar1, R.drawable.avatar2,
			R.drawable.avatar3, R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6, R.drawable.avatar7,
			R.drawable.avatar8, R.drawable.avatar9, R.drawable.avatar10, R.drawable.avatar11 };

	/**
	 * This follows the table length, 12 here, so adding a drawable to AVATARES extends the valid
	 * range.
	 */
	public static int NUM_AVATARES = AVATARES.length;

	// Nombres e indices de avatar de los bots
	public static String[] NOMBRE_MUJERES = { "Lucia", "Carmen", "Marta", "Elena", "Paula", "Rosa" };
	public static String[] NOMBRE_HOMBRES = { "Pepe", "Antonio", "Manuel", "Javier", "Luis", "Paco" };
	public static int[] ava_mujer = { 0, 2, 4, 7, 9, 11 };
	public static int[] ava_hombre = { 1, 3, 5, 6, 8, 10 };

	// Recurso drawable del avatar i (0..NUM_AVATARES-1)
	public static int getAvatar(int i) {
		// Any index outside 0..NUM_AVATARES-1, including -1, throws
		// ArrayIndexOutOfBoundsException, which is why the adapters check for -1 first.
		return AVATARES[i];
	}

	// 1 mujer, 0 hombre
	public static int generaGenero() {
		return Util.aleatorio(0, 1);
	}
}

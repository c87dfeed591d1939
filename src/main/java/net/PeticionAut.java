/*
 * Sends the auth request and delivers its body and error flag to V_Splash.respuestaAut on the UI
 * thread.
 */
package net;

import java.util.Map;

import ui.V_Splash;

public class PeticionAut extends Peticion {

	private V_Splash actividad;

	public PeticionAut(Map<String, String> params, V_Splash actividad) {
		super(params);
		this.actividad = actividad;
	}

	@Override
	protected void respuesta(String body, boolean error) {
		actividad.respuestaAut(body, error);
	}
}

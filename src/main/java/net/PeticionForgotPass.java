/*
 * Sends the forgotten password request and passes its body and error flag to
 * V_Principal.respuestaForgotPass on the UI thread.
 */
package net;

import java.util.Map;

import ui.V_Principal;

public class PeticionForgotPass extends Peticion {

	private V_Principal actividad;

	public PeticionForgotPass(Map<String, String> params, V_Principal actividad) {
		super(params);
		this.actividad = actividad;
	}

	@Override
	protected void respuesta(String body, boolean error) {
		actividad.respuestaForgotPass(body, error);
	}
}

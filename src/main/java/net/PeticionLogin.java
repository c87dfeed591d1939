/*
 * Sends the login request and passes its body and error flag to V_Principal.respuestaLogin on the
 * UI thread.
 */
package net;

import java.util.Map;

import ui.V_Principal;

public class PeticionLogin extends Peticion {

	private V_Principal actividad;

	public PeticionLogin(Map<String, String> params, V_Principal actividad) {
		super(params);
		this.actividad = actividad;
	}

	@Override
	protected void respuesta(String body, boolean error) {
		actividad.respuestaLogin(body, error);
	}
}

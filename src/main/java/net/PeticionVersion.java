/*
 * Sends the version request and passes its body and error flag to V_Principal.respuestaVersion on
 * the UI thread.
 */
package net;

import java.util.Map;

import ui.V_Principal;

public class PeticionVersion extends Peticion {

	private V_Principal actividad;

	public PeticionVersion(Map<String, String> params, V_Principal actividad) {
		super(params);
		this.actividad = actividad;
	}

	@Override
	protected void respuesta(String body, boolean error) {
		actividad.respuestaVersion(body, error);
	}
}

/*
 * Sends the mesas_salon poll built by V_Salon and returns the body and error flag to
 * V_Salon.respuestaPull on the UI thread.
 */
package net;

import java.util.Map;

import ui.V_Salon;

public class PeticionPullSalon extends Peticion {

	private V_Salon actividad;

	public PeticionPullSalon(Map<String, String> params, V_Salon actividad) {
		super(params);
		this.actividad = actividad;
	}

	@Override
	protected void respuesta(String body, boolean error) {
		actividad.respuestaPull(body, error);
	}
}

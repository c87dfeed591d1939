/*
 * Sends one table request and returns the body, the error flag and the tipo given at creation to
 * V_Mesa.respuestaPull, so one handler can tell the request kinds apart.
 */
package net;

import java.util.Map;

import ui.V_Mesa;

public class PeticionPullMesa extends Peticion {

	private V_Mesa actividad;
	private int tipo; // 0 pull, 1 decision, 2 mensaje, 3 salir, 4 termina

	public PeticionPullMesa(Map<String, String> params, V_Mesa actividad, int tipo) {
		super(params);
		this.actividad = actividad;
		this.tipo = tipo;
	}

	@Override
	protected void respuesta(String body, boolean error) {
		actividad.respuestaPull(body, error, tipo);
	}
}

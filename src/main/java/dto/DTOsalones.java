/*
 * Describes one salon in the salon list: its name, the id used in requests, and how many players
 * are connected.
 */
package dto;

public class DTOsalones {
	public String nombre;
	public int id_salon;
	public int num_con; // jugadores conectados

	public DTOsalones(String nombre, int id_salon, int num_con) {
		this.nombre = nombre;
		this.id_salon = id_salon;
		this.num_con = num_con;
	}
}

/*
 * Holds one player row for the menu lists: name, avatar index, ready flag and the points already
 * formatted as text.
 */
package dto;

public class DTOjug {
	public String nombre;
	public int ima; // avatar, -1 sin avatar
	public int listos; // 1 si esta listo
	public String puntos; // texto a mostrar

	public DTOjug(String nombre, int ima, String x, int listos, String puntos) {
		this.nombre = nombre;
		this.ima = ima;
		this.listos = listos;
		this.puntos = puntos;
	}
}

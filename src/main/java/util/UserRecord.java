/*
 * Holds one user entry with every field as text, so the avatar index must be parsed to an int
 * before Avatares.getAvatar can use it.
 */
package util;

public class UserRecord {
	public String nombre;
	public String posicion;
	public String avatar; // indice del avatar en texto
	public String puntos;

	public UserRecord(String nombre, String posicion, String avatar, String puntos) {
		this.nombre = nombre;
		this.posicion = posicion;
		this.avatar = avatar;
		this.puntos = puntos;
	}
}

/*
 * Describes one table in a salon as V_Salon builds it from a poll: table number, speed and bot
 * counts, the admin seat, and the imas, nombres and puntos arrays, all indexed by the same seat
 * 0..3.
 */
package dto;

public class DTOmesa {
	public int num; // numero de mesa
	public int num_velocidad;
	public int num_bots;
	public int admin; // asiento del administrador
	public int[] imas; // 4 asientos, -1 vacio
	public String[] nombres;
	public int[] puntos; // -1 oculto

	public DTOmesa(int num, int num_velocidad, int num_bots, int admin, int[] imas, String[] nombres, int[] puntos) {
		this.num = num;
		this.num_velocidad = num_velocidad;
		this.num_bots = num_bots;
		this.admin = admin;
		this.imas = imas;
		this.nombres = nombres;
		this.puntos = puntos;
	}
}

/*
 * Holds the targets of one level: num_manos, dif_puntos and puntos to reach, the reintento and
 * conescobas flags, and num_sietes.
 */
package dto;

public class DTOnivel {
	public int num_manos;
	public int dif_puntos;
	public int puntos;
	public boolean reintento;
	public boolean conescobas;
	public int num_sietes;

	public DTOnivel(int nivel, int num_manos, int dif_puntos, int puntos, boolean reintento, boolean conescobas, int num_sietes, int tipo) {
		this.num_manos = num_manos;
		this.dif_puntos = dif_puntos;
		this.puntos = puntos;
		this.reintento = reintento;
		this.conescobas = conescobas;
		this.num_sietes = num_sietes;
	}
}

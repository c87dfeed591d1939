/*
 * Holds the figures reached in a level: the same num_manos, dif_puntos and puntos as DTOnivel,
 * plus counts of escobas and sietes.
 */
package dto;

public class DTOresnivel {
	public int num_manos;
	public int dif_puntos;
	public int puntos;
	public int nescobas;
	public int nsietes;

	public DTOresnivel(int num_manos, int dif_puntos, int puntos, int nescobas, int nsietes) {
		this.num_manos = num_manos;
		this.dif_puntos = dif_puntos;
		this.puntos = puntos;
		this.nescobas = nescobas;
		this.nsietes = nsietes;
	}
}

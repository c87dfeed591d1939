/*
 * Carries one avatar picker cell: its avatar index and whether it is marked selected.
 */
package dto;

public class DTOavatares {
	public int num; // indice del avatar
	public int sel; // 1 si esta seleccionado

	public DTOavatares(int num, int sel) {
		this.num = num;
		this.sel = sel;
	}
}

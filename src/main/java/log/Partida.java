package log;

/**
 * Per-player arrays are sized to num_j. Every other field starts at 0.
 */
public class Partida
{
    //datos de cada jugador
   public String[] nombres; //nombre de cada usuario
   public int[] puntos; //puntos de todos los jugadores
   public int[] prestigios;
   public int[] imagenes;
   public int[] listos;
   
   public int ultimoGana;
   public int fase;
   public int gana; 
   public int habla; //quien quiere hablar
   public int mano;
   public int id_jug;
   public int num_velocidad;
   private int NUM_JUGS;
   
   public Partida(int num_j)
   {
       NUM_JUGS=num_j;
       nombres = new String[NUM_JUGS];
       puntos = new int[NUM_JUGS];
       prestigios = new int[NUM_JUGS];
       imagenes = new int[NUM_JUGS];
       listos = new int[NUM_JUGS];
       
 
   }
}

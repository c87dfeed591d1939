/*
 * Holds the card state for a game of up to four players with a 40-card deck of suits e, o, b and c
 * and ranks 1 to 7 and 10 to 12. It keeps the deck names, a shuffled order, each player's
 * three-card hand, up to twelve table cards and each player's captured pile. The expected order of
 * calls is iniciaCartasInd, then barajaCartasInd, then reparteCartas, then reparteMasCartas for
 * later rounds, with indiceActual shared between the dealing methods. Other helpers remove played
 * or captured cards, sort and select hand slots, and sum card values looking for 15. The remaining
 * helpers compare captured piles by size, sevens, oros and one named card.
 */
package log;

import java.util.ArrayList;
import java.util.Random;

public class Cartas
{
 public int[] manos;//numeros de cartas en posesion de cada jug
 public String[] mano;//cartas que se tiene en la mano
 public String[] juego;//cartas sobre la mesa
 /**
  * Runs parallel to juego; a true entry marks a table card the user picked, read by
  * tieneSelEnjuego and cuantoSumanSelJuego.
  */
 public boolean[] selectJuego;   
 /**
  * If several are set, dameCartaSeleccionada reports only the lowest index.
  */
 boolean sel0, sel1, sel2; //seleccionar cartas de la mano
 /**
  * Next unused position in icartas; after reparteCartas it equals 3 times the player count plus 4,
  * for example 16 with four players.
  */
 public int indiceActual; // por donde ibamos repartiendo las cartas
 private int NUM_JUGS;
//************** Cartas en Individual
 public ArrayList<ArrayList<String>> ibazas = new ArrayList();//cartas en las bazas de cada uno 
 /**
  * Holds decimal strings of indices into imazo, with " " marking a slot not yet filled.
  */
 public String[] icartas; //posicion de las cartas barajadas
 public String[] imazo; //nombres de las cartas del mazo
 public String[][] imanos; // cartas de cada jugador

  /**
    * constructor
   * @param num_j numero de jugadores
     */
   public Cartas(int num_j)
    {
         // Sizes manos here and imanos later; the dealing methods handle at most four players.
         NUM_JUGS=num_j;
         sel0=false;
         sel1=false;
         sel2=false;
         manos = new int [NUM_JUGS];
         mano = new String [3];
         // Twelve fixed table slots, where " " means empty.
         juego = new String[12];
         selectJuego = new boolean[12];
         indiceActual=0;
         
         for(int i=0;i<12; i++)
         {
             juego[i]=" ";
             selectJuego[i]=false;
         }
     }
   
 
    //*************************/
   //*****INDIVIDUAL*************/
   //*************************/
//_______________________________________CARTAS___Y___BARAJA___________________
 public void iniciaCartasInd()
 {
  // Four piles are created regardless of the player count, because later loops read indices 0 to
  // 3.
  ibazas=new ArrayList();
  ibazas.add(new ArrayList());
  ibazas.add(new ArrayList());
  ibazas.add(new ArrayList());
  ibazas.add(new ArrayList());
  icartas = new String[40];
  imazo = new String[40];
  imanos=new String[NUM_JUGS][3]; 
  int k=0;

  // Deck order is rank ascending, and within each rank e, o, b, c, so index / 4 gives the rank
  // position and index % 4 the suit; for example, index 37 is 37 / 4 = 9, the tenth rank (12), and
  // 37 % 4 = 1, giving "12o".
  imazo[k++]="1e";
  imazo[k++]="1o";
  imazo[k++]="1b";
  imazo[k++]="1c";
  
  imazo[k++]="2e";
  imazo[k++]="2o";
  imazo[k++]="2b";
  imazo[k++]="2c";
  
  imazo[k++]="3e";
  imazo[k++]="3o";
  imazo[k++]="3b";
  imazo[k++]="3c";

  imazo[k++]="4e";
  imazo[k++]="4o";
  imazo[k++]="4b";
  imazo[k++]="4c";
  
  imazo[k++]="5e";
  imazo[k++]="5o";
  imazo[k++]="5b";
  imazo[k++]="5c";
  
  imazo[k++]="6e";
  imazo[k++]="6o";
  imazo[k++]="6b";
  imazo[k++]="6c";
  
  imazo[k++]="7e";
  imazo[k++]="7o";
  imazo[k++]="7b";
  imazo[k++]="7c";
  
 imazo[k++]="10e";
  imazo[k++]="10o";
  imazo[k++]="10b";
  imazo[k++]="10c";
  
  imazo[k++]="11e";
  imazo[k++]="11o";
  imazo[k++]="11b";
  imazo[k++]="11c";
  
  
  imazo[k++]="12e";
  imazo[k++]="12o";
  imazo[k++]="12b";
  imazo[k++]="12c";
  

   //" " es que la posicion esta libre
   for(int i=0;i<40;i++)
   {      
            // A blank marks a free slot; quedanHuecosInd and insertaCartaInd depend on it.
            icartas[i]=" ";
    }
   for (int i = 0; i < NUM_JUGS; i++) 
   {
       for (int j = 0; j < 3; j++) 
       {
           // A blank means the slot has not been dealt; numeroCartasInd treats both " " and "-" as
           // no card.
           imanos[i][j]=" ";  //ninguno tiene cartas
       }
   } 
   
 }
 // barajeamos todas las cartas
 public void barajaCartasInd()
 {
     int num;     
      // Draws random indices 0 to 39, inserting only unseen ones, until no blank remains, so
      // icartas ends as a permutation of all 40 indices; each draw builds a new Random.
      while (quedanHuecosInd()) 
              {
                  num = new Random().nextInt(40);
                  if (!yaEstaCartaInd(num)) insertaCartaInd(num);
              }
 }    
 //ahora simplemente damos las cartas a cada jugador
 public void reparteCartas()
 {
  //en orden, segun haya mas o menos jugadores
  int k=0;
  for(int i=0;i<3;i++)
          {
              // Player 0 takes shuffled positions 0 to 2; each stored string is parsed back to an
              // int to index imazo.
              imanos[0][k++]=imazo[Integer.parseInt(icartas[i])];
          }
       indiceActual = 3;
  k=0;
  if(NUM_JUGS>1)
  {for(int i=3;i<6;i++)
          {
              imanos[1][k++]=imazo[Integer.parseInt(icartas[i])];
          }
       indiceActual = indiceActual+3;
  }
  k=0;
  if(NUM_JUGS>2)
  {for(int i=6;i<9;i++)
           {
              imanos[2][k++]=imazo[Integer.parseInt(icartas[i])];
          }
  indiceActual = indiceActual+3;
    }
  k=0;
  if(NUM_JUGS>3)
  {for(int i=9;i<12;i++)
          {
              imanos[3][k++]=imazo[Integer.parseInt(icartas[i])];
          } 
  indiceActual = indiceActual+3;
  }
  k=0;
  // Four table cards follow the players' cards; with two players the table gets positions 6 to 9
  // and indiceActual ends at 10.
  for(int i=0;i<4;i++)
          {
              juego[k++]=imazo[Integer.parseInt(icartas[indiceActual+i])];
          }
      indiceActual = indiceActual+4;
  }
 public void reparteMasCartas()
 {
     //ahora simplemente damos las cartas a cada jugador
  //en orden, segun haya mas o menos jugadores
  int k=0;
  // Continues from indiceActual, giving each player the next three positions and leaving the table
  // alone; for example, with two players starting at 10, player 0 gets 10 to 12, player 1 gets 13
  // to 15, and indiceActual ends at 16. All three slots are overwritten, and positions past 39
  // throw.
  for(int i=0;i<3;i++)
          {
              imanos[0][k++]=imazo[Integer.parseInt(icartas[indiceActual+i])];
          }
       indiceActual = indiceActual+3;
  k=0;
  if(NUM_JUGS>1)
  {for(int i=0;i<3;i++)
          {
              imanos[1][k++]=imazo[Integer.parseInt(icartas[indiceActual+i])];
          }
       indiceActual = indiceActual+3;
  }
  k=0;
  if(NUM_JUGS>2)
  {for(int i=0;i<3;i++)
           {
              imanos[2][k++]=imazo[Integer.parseInt(icartas[indiceActual+i])];
          }
  indiceActual = indiceActual+3;
    }
  k=0;
  if(NUM_JUGS>3)
  {for(int i=0;i<3;i++)
          {
              imanos[3][k++]=imazo[Integer.parseInt(icartas[indiceActual+i])];
          } 
  indiceActual = indiceActual+3;
  }
 }
//_____________________________FUNCIONES__________AUXILIARES
public void insertaCartaInd( int valor)
{                    
        // Writes into the first blank slot only; setting i to 40 ends the loop, and a full array
        // is left unchanged.
        for(int i=0;i<40;i++)
        {      
             if(icartas[i].equals(" "))
             {
                 icartas[i]=""+valor;
                                     
                 i=40;
             }
             
        }
}
/**
 * Compares strings, so valor matches only in the same decimal form that insertaCartaInd writes.
 */
public boolean yaEstaCartaInd( int valor)
{
         boolean esta=false;
         int i=0;

         while(i<40 && !esta) 
         {
            if(icartas[i].equals(""+valor)) esta=true;
            i++;
       }

       return esta;

}
public boolean quedanHuecosInd()
{
         boolean sum=false;
         int i=0;
          
         while(i<40 && !sum) 
         {
            if(icartas[i].equals(" ")) sum=true;
            i++;
       }
       return sum;
}
/**
 * Returns the index of the first "5o", or -1; no entry may be null, since equals is called on
 * each.
 */
public int posicionCincoOrosInd(String[] cartas)
{
    int pos=-1; //no esta
    int i=0;
    while(i<cartas.length && pos==-1)
                    {
                        if(cartas[i].equals("5o"))
                                {
                                    pos=i; //numero de la mano
                                }
                        i++;
                    }
    return pos;
}
/**
 * The lowest-numbered player whose hand holds "5o", or -1 if none does.
 */
public int quienEmpiezaInd()
{
    int jug=-1; //no esta
    int i=0;
    while(i<NUM_JUGS && jug==-1)
     {
         if(posicionCincoOrosInd(imanos[i]) != -1)
                 {
                     jug=i; //numero de la mano
                 }
         i++;
     }
    return jug;
}

public void actualizaJuegoInd(String carta)
{
    int nextPos=-1;
    // Uses the count of non-blank table cards as the next slot, so it assumes occupied slots are
    // packed at the front, as actualizaJuegoQuitaBaza leaves them; with all 12 occupied, juego[12]
    // throws.
    nextPos = numeroEnJuego();
    juego[nextPos] = carta;
}
   public void actualizaManoInd(String carta, int usuario)
   {
       for(int i=0;i<3;i++) //el usuario tiene que tirar esta carta
        {
            // A played card becomes "-" rather than " ", so the slot stays but numeroCartasInd
            // stops counting it.
            if(imanos[usuario][i].equals(carta)) imanos[usuario][i]="-";
        }
       if(usuario==0)
       {
           for (int i=0;i<3;i++)
           {
                // For player 0 the display hand is also cleared where the text after the first six
                // characters equals carta; blanks are tested first because " ".substring(6) would
                // throw.
                if(!mano[i].equals(" ") && mano[i].substring(6).equals(carta)) mano[i] = " ";
           }
       }
   }

   
   /**
    * Rebuilds the table with the remaining cards packed to the front in their old order; for
    * example, [a,b,c,d] minus {b,d} becomes [a,c," ",...]. The juego reference is replaced, so an
    * old reference keeps the previous table.
    */
   public void actualizaJuegoQuitaBaza(ArrayList<String> cartasBaza)
{
    String[] aux2 = new String[12];
    for (int i=0;i<12;i++) aux2[i]=" ";
    int cont = 0;
    for (int i=0;i<12;i++) //quita todas las bazas del juego
    {
        if(!juego[i].equals(" ")) //quitamos cartas vacias
        {
            if(!estaEnBaza(juego[i],cartasBaza)) //no se debe quitar
            { 
                aux2[cont] = juego[i];
                cont++;
            }
        }
    }
    juego = aux2; //actualizar el juego sin esas bazas
}
   public boolean estaEnBaza(String juegoAux,ArrayList<String> cartasBaza)
{
    boolean esta = false;
    int i =0;
    while (i<cartasBaza.size() && !esta)
    {
        if(cartasBaza.get(i).equals(juegoAux)) esta =true;
        i++;
    }
    return esta;
}

   public int numeroCartasInd(int i)   //en la mano de esta persona
   {
       int aux = 0;
       
       for (int j=0;j<3;j++)
        {
            if(!imanos[i][j].equals("-") && !imanos[i][j].equals(" ")) //no se ha tirado
            {
                aux++;
            }
        }
        return aux;
   }
   /**
    * Sum of the cards still held by the other players.
    */
   public int puntosGanaInd(int i)
{
    // Skips player i; for example, if the other three hold 3, 2 and 0 cards, the result is 5.
    int aux = 0;
    for(int k = 0;k<NUM_JUGS;k++) //cada jugador
    {
        if(k!=i)
        {
            aux += numeroCartasInd(k);
        }
    }
    return aux;
 }
   



/**
 * Counts pile entries other than "-".
 */
public int numeroBazasInd(int i)
{
    int aux = 0;
    
    for(int k=0;k<ibazas.get(i).size();k++)
    {
        if(!ibazas.get(i).get(k).equals("-")) aux++; //si no esta vacia
    }
    
    return aux;
}
/**
 * Appends to pile pos in place; pos must be 0 to 3.
 */
public void guardaBazas(ArrayList<String> cartasBaza,int pos)
   {
       ArrayList<String> aux = ibazas.get(pos);
       
       for (int i=0;i<cartasBaza.size();i++)
       {
           aux.add(cartasBaza.get(i));
       }
       
       ibazas.set(pos,aux);
   }
   
/**
 * Counts non-blank slots in the display hand mano, not in imanos.
 */
public int numeroCartas()
    {
        int numero=0;
        
        for (int i=0;i<3;i++)
        {
            if(!mano[i].equals(" ")) numero++;
        }
        
        return numero;
    }
/**
 * This count doubles as the next free slot for actualizaJuegoInd and as the loop bound in
 * tieneEscoba.
 */
public int numeroEnJuego()
    {
        int numero=0;
        
        for (int i=0;i<12;i++)
        {
            if(!juego[i].equals(" ")) numero++;
        }
        
        return numero;
    }
public boolean puedeTirar()
{
    return false;
}
public boolean puedeTirarCarta(String carta)
{
    return false;
}


/**
 * Weights the rank by suit: espadas 1, oros 100, bastos 2000, copas 30000. Since ranks stop at 12,
 * 12 * 100 = 1200 < 2000 and 12 * 2000 = 24000 < 30000, so sorting groups by suit first, then by
 * rank; for example, "carta_12o" gives 1200 and "carta_1b" gives 2000.
 */
public int dameNumeroPalo(String carta) //carta_12o el espacio vacio devuelve 0
    { 
        if(carta.equals(" ")) return 0; //caso especial
        
        int numero;
        int palo=damePalo(carta);
        
        if(palo==0) numero=1;  //espadas
        else if(palo==1) numero=100; //oros
        else if(palo==2) numero=2000; //bastos
        else numero=30000; //copas
        
        // Drops the six-character prefix and the trailing suit letter: "carta_12o" yields "12".
        numero *= Integer.parseInt((String) carta.subSequence(6, carta.length() -1));
        
        return numero;
    }

    public int dameNumero(String carta)   //carta_12o el espacio vacio devuelve 0
    {       
        if(carta.equals(" ")) return 0; //caso especial
        
        int numero = Integer.parseInt((String) carta.subSequence(6, carta.length() -1));
        return numero;
    }
  
    /**
     * Reads only the last character; any letter other than e, o or b, a blank included, counts as
     * copas.
     */
    public int damePalo(String carta)
    {
        if(carta.charAt(carta.length() -1) =='e') return 0; //espadas
        else if(carta.charAt(carta.length() -1) =='o') return 1; //oros
        else if(carta.charAt(carta.length() -1) =='b') return 2; //bastos
        else return 3; //copas
    }
//auxiliar
     public void ordenaCartasVacias()
    {
        // Moves blanks to the end. Tracing [" ",A,B]: swapping slots 0 and 1 gives [A," ",B],
        // swapping 0 and 2 gives [B," ",A], and swapping 1 and 2 gives [B,A," "].
        for (int i=0;i<2;i++)
        {
            if(mano[i].equals(" "))
            {
                for (int j=i+1;j<3;j++)
                {
                    if(!mano[j].equals(" "))
                    {
                        intercambiaCartas(mano[i],mano[j],i,j);
                    }
                 }
            }
        }
    }

    public void ordenaCartasNumero()
    {
        // Compares each pair of non-blank slots and swaps when the left rank is larger; for
        // example, ranks [7,3,5] become [3,7,5] and then [3,5,7].
        for (int i=0;i<2;i++)
        {
            if(!mano[i].equals(" "))
            {
                for (int j=i+1;j<3;j++)
                {
                    if(!mano[j].equals(" "))
                    {
                        if(dameNumero(mano[i])>dameNumero(mano[j])) intercambiaCartas(mano[i],mano[j],i,j);
                    }
                 }
            }
        }
    }
    
    /**
     * Same pairwise pass as ordenaCartasNumero, but keyed by the suit-weighted value.
     */
    public void ordenaCartasNumeroPalo()
    {
        
        for (int i=0;i<2;i++)
        {
            if(!mano[i].equals(" "))
            {
                for (int j=i+1;j<3;j++)
                {
                    if(!mano[j].equals(" "))
                    {
                        if(dameNumeroPalo(mano[i])>dameNumeroPalo(mano[j])) intercambiaCartas(mano[i],mano[j],i,j);
                    }
                 }
            }
        }
    }
    
    public void setCartaSeleccionada(int cual, boolean v)
    {
        if(cual==0) sel0=v;
        else if(cual==1) sel1=v;
        else if(cual==2) sel2=v;
    }

    /**
     * Returns the lowest selected slot, or -1 when none is set.
     */
    public int dameCartaSeleccionada()
    {
        if(sel0) return 0;
        else if(sel1) return 1;
        else if(sel2) return 2;
        return -1; //ninguna
    }
    
    public boolean hayCartaSeleccionada()
    {
        return sel0 || sel1 || sel2;
    }
    
    public boolean tieneSelEnjuego()
    {
        return selectJuego[0] || selectJuego[1] || selectJuego[2] || selectJuego[3]
                || selectJuego[4] || selectJuego[5] || selectJuego[6] || selectJuego[7]
                || selectJuego[8] || selectJuego[9] || selectJuego[10] || selectJuego[11];
    }
    
        public void quitaTodasSelJuego()
    {
        for (int i=0;i<12;i++) selectJuego[i] = false;
    }
    /**
     * Adds the value of the hand card to the values of every selected table card; for example, a
     * 10 (value 8) with a selected 5 and 2 sums to 15. A selected blank slot adds -1.
     */
    public int cuantoSumanSelJuego(String carta)
    {
       int total=0;
       total+=traduceNumeroInd(dameNumero(carta));
        for(int i=0;i<12;i++)
        {
            if(selectJuego[i]) total+=traduceNumeroInd(dameNumero(juego[i]));
        }
        return total;
    }

   
   
   
    /**
     * Callers pass mano[i] as aux, so the old value of slot i lands in slot j.
     */
    public void intercambiaCartas(String aux,String aux2,int i,int j)
    {
        mano[i] = mano[j];
        mano[j] = aux;
    }
      // busca recursivamente una combinacion de numeros no usados que junto a quitarCarta sume 15
      public  boolean combinaBaza(ArrayList<Integer> numeros,ArrayList<Integer> usadas,int suma,boolean fin,int quitarCarta)
    {
        // Depth-first search: it takes each unused number that keeps suma at 15 or below, marks it
        // 1 in usadas, and succeeds when suma plus quitarCarta is 15, otherwise undoing the mark
        // and trying the next. On success the marks stay set and show the chosen cards. numeros
        // must be non-empty and the same length as usadas. For example, quitarCarta 8 with [5,2,4]
        // takes 5 (13), then 2 (15), and returns true with usadas [1,1,0].
        int i=0;
        do
        {
            if(suma + numeros.get(i) <= 15 && usadas.get(i) != 1)
            {
                suma += numeros.get(i);
                usadas.set(i,1);
                if (suma + quitarCarta == 15)
                {
                    System.out.println("EXITO");
                    return true;
                }
                fin = combinaBaza(numeros,usadas,suma,fin,quitarCarta);
                if (!fin)
                {
                    suma -= numeros.get(i);
                    usadas.set(i,0);
                }
            }
            i++;
        }
        while(!fin && i<numeros.size());
        return fin; 
    }
 
    public boolean tieneEscoba()
{
    int total = 0;
    
    // Sums only the first numeroEnJuego() slots, relying on the table being packed.
    for(int i=0;i<numeroEnJuego();i++)
    {
        total+=traduceNumeroInd(dameNumero(juego[i]));
    }
    
    return total == 15;
}
    
    /**
     * Finds the largest pile size, then returns it if another player shares it, else -1; for
     * example, sizes [10,10,5,0] return 10. When every pile is empty, it returns 0.
     */
    public int empatanBazasNumCartas()
    {
        int maximo = 0;
        int jugador = 0;
        for(int i=0;i<4;i++)
        {
            if(ibazas.get(i).size() > maximo)
            {
                maximo = ibazas.get(i).size();
                jugador = i;
            }
        }
        int aux = -1;
        for(int i=0;i<4;i++)
        {
            if(jugador != i && ibazas.get(i).size()==maximo) aux=maximo;
        }
        return aux;
    }
    
    /**
     * Same tie check as empatanBazasNumCartas, counted over sevens.
     */
    public int empatanBazasNumSietes()
    {
        int maximo = 0;
        int jugador = 0;
        for(int i=0;i<4;i++)
        {
            if(numeroDeSietes(i) > maximo)
            {
                maximo = numeroDeSietes(i);
                jugador = i;
            }
        }
        int aux = -1;
        for(int i=0;i<4;i++)
        {
            if(jugador != i && numeroDeSietes(i)==maximo) aux=maximo;
        }
        return aux;
    }
    
    /**
     * Counts cards of rank 7 in pile i.
     */
    public int numeroDeSietes(int i)
    {
        int aux = 0;
        
        for(int j=0;j<ibazas.get(i).size();j++)
        {
            if(dameNumero(ibazas.get(i).get(j))==7) aux++;
        }
        
        return aux;
    }
    
    /**
     * Same tie check, counted over oros cards.
     */
    public int empatanBazasNumOros()
    {
        int maximo = 0;
        int jugador = 0;
        for(int i=0;i<4;i++)
        {
            if(numeroDeOros(i) > maximo)
            {
                maximo = numeroDeOros(i);
                jugador = i;
            }
        }
        int aux = -1;
        for(int i=0;i<4;i++)
        {
            if(jugador != i && numeroDeOros(i)==maximo) aux=maximo;
        }
        return aux;
    }
    
    public int numeroDeOros(int i)
    {
        int aux = 0;
        
        for(int j=0;j<ibazas.get(i).size();j++)
        {
            if(damePalo(ibazas.get(i).get(j))==1) aux++;
        }
        
        return aux;
    }
    /**
     * Lists every player whose pile size equals maximo, such as the value returned by
     * empatanBazasNumCartas.
     */
    public ArrayList<Integer> quienesEmpatanNumCartas(int maximo)
    {
        ArrayList<Integer> jugadores = new ArrayList();
        for(int i=0;i<4;i++)
        {
            if(ibazas.get(i).size()==maximo) jugadores.add(i);
        }
        return jugadores;
    }
    
    public ArrayList<Integer> quienesEmpatanNumSietes(int maximo)
    {
        ArrayList<Integer> jugadores = new ArrayList();
        for(int i=0;i<4;i++)
        {
            if(numeroDeSietes(i)==maximo) jugadores.add(i);
        }
        return jugadores;
    }
    
    
    public ArrayList<Integer> quienesEmpatanNumOros(int maximo)
    {
        ArrayList<Integer> jugadores = new ArrayList();
        for(int i=0;i<4;i++)
        {
            if(numeroDeOros(i)==maximo) jugadores.add(i);
        }
        return jugadores;
    }
    
    /**
     * A strict comparison means the lowest index keeps a tie; the result is -1 when every pile is
     * empty.
     */
    public int quieneGanaNumCartas()
    {
        int jugador = -1;
        int cartas = 0;
        for(int i=0;i<4;i++)
        {
            if(ibazas.get(i).size() > cartas)
            {
                cartas = ibazas.get(i).size();
                jugador = i;
            }
        }
        return jugador;
    }
    
    public int quieneGanaNumSietes()
    {
        int jugador = -1;
        int sietes = 0;
        for(int i=0;i<4;i++)
        {
            if(numeroDeSietes(i) > sietes)
            {
                sietes = numeroDeSietes(i);
                jugador = i;
            }
        }
        return jugador;
    }
    
    public int quieneGanaNumOros()
    {
        int jugador = -1;
        int oros = 0;
        for(int i=0;i<4;i++)
        {
            if(numeroDeOros(i) > oros)
            {
                oros = numeroDeOros(i);
                jugador = i;
            }
        }
        return jugador;
    }
    
    /**
     * The last index whose pile holds "carta_7o" is returned, or -1 when none does.
     */
    public int quieneGanaSieteOros()
    {
        int jugador = -1;
        for(int i=0;i<4;i++)
        {
            if(tieneSieteOros(i)) jugador = i;
        }
        return jugador;
    }
    
    public boolean tieneSieteOros(int i)
    {
        boolean tiene = false;
        for(int j=0;j<ibazas.get(i).size();j++)
        {
            if(ibazas.get(i).get(j).equals("carta_7o")) tiene = true;
        }
        return tiene;
    }
    
    /**
     * Maps a rank to its count value: 1 to 7 stay the same, 10 becomes 8, 11 becomes 9, and any
     * other value, 12 included, becomes 10; 0, which is what a blank gives, becomes -1.
     */
    public static int traduceNumeroInd(int numero)
    {
        if(numero == 0) return -1;
        else if(numero == 1) return 1;
        else if(numero == 2) return 2;
        else if(numero == 3) return 3;
        else if(numero == 4) return 4;
        else if(numero == 5) return 5;
        else if(numero == 6) return 6;
        else if(numero == 7) return 7;
        else if(numero == 10) return 8;
        else if(numero == 11) return 9;
        else return 10;
    }
}

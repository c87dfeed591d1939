/*
 * Holds one shared, lazily created list of level descriptors built from a fixed table. Callers get
 * the single instance through getInstance, then call iniciaNiveles to fill the public niveles list
 * before reading it. Until that call the list is null, and each later call throws the old list
 * away and builds a new one. The 50-row table is emitted three times, so every group has the same
 * parameters and differs only in its numbering and in the final constructor argument.
 */
package util;

import android.content.Context;

import dto.DTOnivel;

import java.util.ArrayList;

public class NivelSingle{
	
	/**
	 * Once created, the instance lives for the whole process with no reset, so the Context passed
	 * first stays attached to it.
	 */
	private static NivelSingle instance = null;
	
	/**
	 * Public and mutable: readers get the same list object that iniciaNiveles builds, ordered by
	 * the first constructor argument from 1 to 150.
	 */
	public ArrayList<DTOnivel> niveles;
	private Context ctx;
	
    protected NivelSingle(Context cont) {
    	ctx = cont;
    }
    
    /** Static method to always return the same instance. */
    public static NivelSingle getInstance(Context cont) {
       // Only the first call creates the instance; later calls ignore their Context argument and
       // return the existing object.
       if(instance == null) {
          instance = new NivelSingle(cont);
       }
       
       return instance;
    }
    
    /*
     * Inicializa el array con los datos de los niveles:
     * tres grupos de 50 niveles cada uno.
     */
    public void iniciaNiveles(){
    	
    	// A new list is assigned on every call, so references taken after an earlier call still
    	// point at the old list.
    	niveles=new ArrayList<DTOnivel>();
    	// El tercer grupo usa el mismo tipo que el segundo
    	for (int y=0;y<3;y++){
    		// zz becomes the last constructor argument: 0 for y=0 and 1 for both y=1 and y=2.
    		int zz = y;
    		if(y == 2){
    			zz = 1;
    		}
        	// The first argument is y*50 plus the row number, giving 1–50, 51–100 and 101–150; for
        	// example, y=2 with row 7 yields 107 with zz 1.
        	niveles.add(new DTOnivel(((y*50)+1),1,-1,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+2),3,-1,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+3),5,-1,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+4),5,-1,10,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+5),5,-1,15,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+6),5,-1,20,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+7),5,-1,22,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+8),3,-1,8,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+9),3,-1,10,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+10),3,-1,12,false,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+11),3,-1,13,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+12),1,-1,2,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+13),1,-1,3,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+14),1,-1,4,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+15),5,5,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+16),5,7,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+17),5,10,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+18),3,4,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+19),3,5,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+20),3,6,-1,false,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+21),1,1,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+22),1,2,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+23),1,3,-1,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+24),5,5,22,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+25),1,-1,3,true,true,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+26),3,-1,8,true,false,1,zz));
        	niveles.add(new DTOnivel(((y*50)+27),3,-1,-1,true,true,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+28),3,-1,-1,true,true,2,zz));
        	niveles.add(new DTOnivel(((y*50)+29),1,-1,-1,true,false,1,zz));
        	niveles.add(new DTOnivel(((y*50)+30),5,-1,10,false,false,2,zz));
        	niveles.add(new DTOnivel(((y*50)+31),5,-1,15,true,false,3,zz));
        	niveles.add(new DTOnivel(((y*50)+32),5,-1,20,true,false,4,zz));
        	niveles.add(new DTOnivel(((y*50)+33),3,-1,8,true,true,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+34),3,-1,10,true,true,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+35),3,-1,12,true,true,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+36),1,-1,2,true,false,1,zz));
        	niveles.add(new DTOnivel(((y*50)+37),1,-1,3,true,false,1,zz));
        	niveles.add(new DTOnivel(((y*50)+38),1,-1,4,true,true,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+39),3,8,13,true,false,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+40),3,-1,10,false,true,-1,zz));
        	niveles.add(new DTOnivel(((y*50)+41),5,5,10,true,false,3,zz));
        	niveles.add(new DTOnivel(((y*50)+42),5,7,15,true,false,4,zz));
        	niveles.add(new DTOnivel(((y*50)+43),5,10,20,true,false,4,zz));
        	niveles.add(new DTOnivel(((y*50)+44),3,4,8,true,false,1,zz));
        	niveles.add(new DTOnivel(((y*50)+45),3,5,10,true,false,2,zz));
        	niveles.add(new DTOnivel(((y*50)+46),3,6,12,true,false,2,zz));
        	niveles.add(new DTOnivel(((y*50)+47),1,2,4,false,true,1,zz));
        	niveles.add(new DTOnivel(((y*50)+48),3,6,13,false,true,2,zz));
        	niveles.add(new DTOnivel(((y*50)+49),5,11,22,true,false,4,zz));
        	niveles.add(new DTOnivel(((y*50)+50),5,12,24,false,true,4,zz));
		}
    }
}

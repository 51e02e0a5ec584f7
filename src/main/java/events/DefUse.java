/*
 * Records one register definition or use by an instruction, named by a register-file letter and
 * number, and links the records into chains. A def sets next to the record it comes from and makes
 * that record's prev point back to it. A use attaches to the record it comes from, takes that
 * record's earlier use as its own next, and becomes its use, so uses pile up as a list headed at
 * that record. resolveOrder repeats this linking for an existing record.
 */
package events;

public class DefUse{
	private boolean def;
	private boolean satisfied;
	private Ppc ppc;
	private DefUse prev;
	private DefUse next;
	private DefUse use;
	private char rf;
	private int num;
	private int thread;

	public DefUse(boolean isdef, Ppc instr, char regfile,int regnum, int instrThread, DefUse comesFrom){
		def=isdef;
		satisfied=false;
		rf=regfile;
		num=regnum;
		thread=instrThread;
		prev=null;
		if(def){
			use=null;
			next=comesFrom;
			if(next!=null){
				next.setPrev(this);
			}
		}
		else{
			use=comesFrom;
			if(use!=null){
				next=use.getUse();
				use.setUse(this);
			}			
		}
		ppc=instr;
	}

	/**
	 * Builds a short label from rf: E, L and T alone; C, F, R and X with a two-digit num; V with
	 * num+32, so V with num 1 gives V33. Any other letter gives an empty string.
	 */
	public String depName(){
		String tempStr="";
		switch(rf){
			case 'E':
			case 'L':
			case 'T':
				tempStr=String.format("%c",rf);
				break;
			case 'C':
			case 'F':
			case 'R':
			case 'X':
				tempStr=String.format("%c%02d",rf,num);
				break;
			case 'V':
				tempStr=String.format("%c%02d",rf,num+32);
				break;
			default:
				break;
		}	
		return tempStr;	
	}

	public Ppc getInstr(){
		return ppc;
	}
	
	public DefUse getNext(){
		return next;
	}
	
	public int getNum(){
		return num;
	}
	
	public char getRF(){
		return rf;
	}

	public boolean getSatisfied(){
		return satisfied;
	}

	public int getThread(){
		return thread;
	}
	
	public DefUse getUse(){
		return use;
	}
	
	public boolean isDef(){
		return def;
	}
	
	public void resolveOrder(DefUse comesFrom){
		if(def){
			use=null;
			next=comesFrom;
			if(next!=null){
				next.setPrev(this);
			}
		}
		else{
			use=comesFrom;
			if(use!=null){
				next=use.getUse();
				use.setUse(this);
			}	
		}
	}
	
	public void setPrev(DefUse pri){
		prev=pri;
	}
	
	public void setSatisfied(boolean sat){
		satisfied=sat;
	}
	
	public void setUse(DefUse use2){
		use=use2;
	}
}

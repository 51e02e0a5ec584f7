/*
 * Ppc holds one decoded instruction for one thread together with the ops recorded for it. The
 * constructor builds a Decoder bound to this object and decodes the raw image at once, so most
 * type queries (isLoad, isBranch, getUnit and the rest) and the address, target and disassembly
 * are answered by that decoder. Ops join through addOp or setCommon, which also give each op a
 * back-reference to this Ppc. The per-op summary list stays null until allocInsSummary runs, so it
 * must be called before any summary print or process method.
 */
package events;

import data.InsSummary;

import java.util.ArrayList;
import java.util.List;

public class Ppc {

  private Decoder dc;
	private int 	tid;
	private int  	inum;
	private int		onum;		// Order number
	private long 	iaddr;
	private long 	daddr;
	private int     raw;        // raw (binary) instruction image
	private Ops     common;
	private BBInstance    instance;     
    private Dependency dependencies;
	private boolean completes = false;
	private List<Ops> opsList;
	private List<Ppc> flushed;
  /**
   * Shared by every Ppc; each constructor takes its current value as onum and then increments it,
   * so the first three instructions built, whatever their thread, get order numbers 0, 1 and 2.
   */
  private static int icount = 0;

	private Object ttn;

	private List<InsSummary> summary;
	private int type;

	/**
	 * dc is created before dependencies because Dependency is built from the decoder's model;
	 * decoding runs last, after every field has its starting value.
	 */
	public Ppc(int tI, long addr, int opcode) {
		tid = tI;
		iaddr = addr;
		raw = opcode;
		inum = 0;
		onum = icount;
    icount++;
		daddr = 0;
		common = null;
		completes=false;
		summary = null;
		opsList = new ArrayList<Ops>();
		flushed = new ArrayList<Ppc>();
		instance = null;
		ttn      = null; 
    type     = 255;
		dc = new Decoder(this, true);
		dependencies = new Dependency(dc.getModel());

    // Decode the instruction image
    dc.decodeInstruction(iaddr, raw);
	}

	/**
	 * Each op receives its position in opsList, so the index it is given matches what findOp
	 * returns for it.
	 */
	public void Fixup(int totalOps) {
		for (int iter=0;iter < opsList.size(); iter++) {
			opsList.get(iter).Fixup(iter, common, totalOps);
		}
	}


	public void addDep(DefUse d) {
	  dependencies.add(d);
	}
	public void addOp(Ops op) {
		op.setPpc(this);
		opsList.add(op);
	}

	/**
	 * One entry per op present now; ops added later get no entry, and processInsSummary with their
	 * index would throw IndexOutOfBoundsException.
	 */
	public void allocInsSummary() {
		summary = new ArrayList<InsSummary>();
		for (int n=0;n<this.opsList.size();n++) {
			summary.add(new InsSummary(this,n));
		}
	}
	
	public int findOp(Ops op) {
		return opsList.indexOf(op);
	}

	public Ops getCommon() {
		return common;
	}

	public long getDaddr() {
		return daddr;
	}



	public Dependency getDependency() {
	  return dependencies;
	}
  
  public String getDisasm() {
	  return dc.getDisasm();
	}

  public String getOpCode() {
	  return dc.getOpcode();
	}

	public List<Ppc> getFlushed() {
		return flushed;
	}
	public int getFlushedCount() {
		return flushed.size();
	}
	
	/**
	 * Comes from the decoder, not straight from the iaddr field passed to the constructor.
	 */
	public long getIaddr() {
		return dc.getAddr();
	}

	public int getImage() {
		return raw;
	}
	
	public BBInstance getInstance() {
		return instance;
	}
	
	public int getNum() {
		return inum;
	}

	public int getONum() {
		return onum;
	}

	/**
	 * Returns null past the end of the list, but a negative index is not checked and makes get
	 * throw.
	 */
	public Ops getOp(int opNum) {
		Ops op;
	  if (opNum < opsList.size()) {
			op = opsList.get(opNum);
		} else {
			op = null;
		}
		return op;
	}

	public int getSub() {
		return dc.getSub();
	}

	public long getTarget() {
		return dc.getTarget();
	}
	
	public int getThread() {
		return tid;
	}
	
	public Object getTtn() {
		return ttn;
	}
	
	public int getUnit() {
		return dc.getUnit();
	}
	
	public boolean hasFlushedIns() {
		if (flushed.size() > 0) {
		  return true;
		}
	  return false;
	}


 	public int iopCount() {
		return opsList.size();
	}


	public boolean isBranch() {
    return dc.isBranch();
	}

	public boolean isComplete() { return completes; }

	public boolean isConditional() {
    return dc.isConditional();
	}
  
  public boolean isLoad() {
    return dc.isLoad();
  }
  
  public boolean isStore() {
    return dc.isStore();
  }

  public boolean isAlu() {
    return dc.isAlu();
  }

  public boolean isCy() {
    return dc.isCy();
  }

  public boolean isDfu() {
    return dc.isDfu();
  }

  public boolean isDiv() {
    return dc.isDiv();
  }

  public boolean isDp() {
    return dc.isDp();
  }

  public boolean isDx() {
    return dc.isDx();
  }

  public boolean isLdl() {
    return dc.isLdl();
  }

  public boolean isPm() {
    return dc.isPm();
  }

  public boolean isStl() {
    return dc.isStl();
  }

  public boolean isNop() {
		return dc.isNop();
	}



	public void markComplete() { completes = true; }

  public void print(Model m) {
		System.out.format("%d:%05d (%05d) %016x %s%n", tid, inum, onum,getIaddr(),getDisasm());
		if (common != null) {
    System.out.format("    common: ");
			common.print(m);
		}
		for (int num = 0; num < opsList.size(); num++) {
    System.out.format("    %d: ",num);
			opsList.get(num).print(m);
		}
  }
  
	public void printDependencies() {
	  for (int i =0; i < dependencies.getNumDeps();i++) {
	  	dc.getModel().printDefUse(dependencies.getDep(i), false, true);
	  }
	}

	public void printCsvSummary() {
	  for (int i =0; i < summary.size();i++) {
	  	summary.get(i).printCsv();
	  }
	}
	
	public void printInsSummary() {
	  for (int i =0; i < summary.size();i++) {
	  	summary.get(i).print();
	  }
	}

	public void processInsSummary(boolean running, int num, Ops op) {
		summary.get(num).process(running, op);
	}
	
	public void resolveDependencyOrder() {
	  dependencies.getModel().dependencyOrder(dependencies);
	}

	/**
	 * The common op is not put in opsList, so findOp gives -1 for it and Fixup hands it to every
	 * listed op instead.
	 */
	public void setCommon(Ops op) {
		// Ensure we can get ppc from op under all circumstances
		op.setPpc(this);
		common = op;
	}


	public void setDaddr(long addr) {
		daddr = addr;	
	}


	/**
	 * Keeps the caller's list itself, so later changes to that list show through getFlushed and
	 * hasFlushedIns.
	 */
	public void setFlushed(List<Ppc> flush) {
		flushed = flush;
	}
	
	public void setInstance(BBInstance Instance) {
		instance = Instance;
	}
	
	public void setNum(int opNum) {
		inum = opNum;
	}
	
	public void setTtn(Object Ttn) {
		ttn = Ttn;
	}

	public void setType(int t) {
		type = t;
	}
	public int getType() {  return type; }

}
